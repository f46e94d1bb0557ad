/*
 * Coordinates startup of the Vivo ad SDK for the plugin and tracks its progress in initState. The
 * private constructor, reached through GetInstance, registers the singleton with SXPluginSDK for
 * activity events, as an SDK interface and for the user agreement. After the user agrees, the
 * state goes from -1 to 0 and permissions are requested. When every required permission is
 * granted, whether this is found by requestPermissions, Init, the permission result or
 * onActivityResume, startSdkOnce moves to state 1, schedules DelayedSplashTask and opens Splash if
 * a splash ID is set. Reward videos register through AddAds and receive PermissinLoad from
 * notifyPermissionListeners.
 */
package com.jalretro.ads.sxvivoads;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.jalretro.sxpluginsdk.ISXActivity;
import com.jalretro.sxpluginsdk.ISXUserAgreement;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPermission;
import com.jalretro.sxpluginsdk.SXPermissionMgr;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.vivo.mobilead.manager.VivoAdManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class VivoAdsSDK implements SXInterfaceSDK, ISXActivity, ISXUserAgreement {

    public static final int SDKID = 120;
    private static VivoAdsSDK instance;
    /**
     * The last touch position stored by TouchEvent. It is static, so it is kept even before the
     * singleton exists.
     */
    public static int TouchX;
    public static int TouchY;
    private String[] permissions;
    /**
     * Keyed by the required permissions. onActivityRequestPermissionsResult reacts only to results
     * whose permission is a key.
     */
    private Map<String, Boolean> permissionStateMap;
    private Activity activity;
    Timer initTimer;
    /**
     * Holds one ad per key; AddAds with an existing key replaces the earlier ad.
     */
    private Map<String, SXPermission> adsByKey;
    /**
     * onAgreeUserAgreement sets it to 0 on every call, and startSdkOnce runs its body only from 0.
     */
    int initState = -1;

    /** 单例类
     *    禁止外部使用 new 实例化
     */
    private VivoAdsSDK() {
        // Registration happens on the first GetInstance, so SXPluginSDK gets no activity or
        // agreement callbacks from this SDK until something asks for the instance.
        this.registerSXPluginActivity();
        this.regsiterSXInterfaceSDK();

        // 注册自己实现了 ISXUserAgreement 接口
        SXPluginSDK.RegisterISXUserAgreement(this);

        // 初始化变量
        adsByKey = new HashMap<String, SXPermission>();


        // 设置本SDK需要申请的MP列表
        permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };

        // 初始化 PermissionStateMap
        permissionStateMap = new PermissionStateMap(this);

        // 设置其他变量在属性
        activity = SXPluginSDK.GetActivity();
    }

    /**
     * SDK初始化函数
     */
    public static void ActivityOnCreate(){
        // Static and independent of the singleton. It initializes VivoAdManager with the app ID
        // from meta-data, and the result goes to AdInitCallback.
        Activity mainAcrivity = SXPluginSDK.GetActivity();
        ApplicationInfo appInfo = SXPluginSDK.GetAppInfo();
        String appId = appInfo.metaData.getString("VivoADS_APP_ID");
        VivoAdManager.getInstance().init(mainAcrivity.getApplication(), appId, new AdInitCallback());
    }


    /**
     * 单例类公共接口
     * @return 单例类对象
     */
    public static VivoAdsSDK GetInstance() {
        // Creates the singleton lazily on the first call, which runs the constructor's
        // registrations.
        if (instance == null) {
            instance = new VivoAdsSDK();
        }
        return instance;
    }

    /**
     * 用户触碰了屏幕，进行保存用户触碰的位置
     * @param x 触碰屏幕的x坐标
     * @param y 触碰屏幕的y坐标
     */
    public static void TouchEvent(int x, int y) {
        TouchX = x;
        TouchY = y;
    }

    /**
     * 请求权限
     */
    private void requestPermissions() {
        // 检测是否已经获取权限
        List<String> permissions = SXPermissionMgr.hasNecessaryPMSGranted(
                this.activity,
                this.permissions,
                this.permissionStateMap);
        // 如果缺少权限则开始请求权限
        if (permissions.size() > 0) {
            // 请求用户同意授权
            SXPermissionMgr.checkAndRequestPermissions(this.activity, permissions, 1024);
        } else {
            // With every permission already granted, the SDK starts at once. Otherwise the answer
            // arrives in onActivityRequestPermissionsResult under request code 1024.
            this.startSdkOnce();
        }
    }

    /**
     * 通知广告类已获得权限
     */
    final void notifyPermissionListeners() {
        // Every registered ad gets PermissinLoad in HashMap order, which is unspecified. A
        // RewardBasedVideo acts on it only while it waits in state 1.
        for ( Map.Entry<String, SXPermission> entry : adsByKey.entrySet()) {
            entry.getValue().PermissinLoad();
        }
    }

    /**
     * 保证了一次初试化
     */
    private VivoAdsSDK startSdkOnce() {
        // Runs only from state 0. Repeated calls from Init, the agreement, the permission result or
        // resume start it once, and calls before the agreement do nothing.
        if (0 == initState) {
            // The state moves to 1 before anything is scheduled, so any further call returns
            // without repeating the timer or the Splash launch.
            initState = 1;
            initTimer = new Timer(true);
            initTimer.schedule(new DelayedSplashTask(this), 100);

            ApplicationInfo appInfo = SXPluginSDK.GetAppInfo();
            String splashPosId = appInfo.metaData.getString("VivoADS_Splash_ID");
            // Splash reads the same VivoADS_Splash_ID key and closes itself when it is empty. No key
            // means no splash.
            if (splashPosId != null && !splashPosId.isEmpty()) {
                // Open Splash Activity
                activity.startActivity(new Intent(activity, Splash.class));
            }

        }
        return this;
    }

    /**
     * 按 adKey 登记广告类
     * @param adKey 广告的 key
     * @param ads 广告类
     */
    public void AddAds(String adKey, SXPermission ads ) {
        adsByKey.put(adKey, ads);
    }

    @Override
    public Integer GetSDKID() {
        return SDKID;
    }

    /**
     * 检测权限，已获得权限则开始初始化
     */
    public VivoAdsSDK Init() {

        // 检测是否已经获取权限
        SXPermissionMgr.hasNecessaryPMSGranted(
                this.activity,
                this.permissions,
                this.permissionStateMap);

        // The call above records each grant in the map; this map-only check decides whether to
        // start.
        if ( SXPermissionMgr.hasNecessaryPMSGranted(this.permissionStateMap) ) {
            this.startSdkOnce();
        }
        // Returns the instance so that RewardBasedVideo can chain AddAds after Init.
        return this;
    }

    /**
     * 初始化状态
     * @return -1： 用户尚未同意使用
     *          0： 等待获取权限
     *          1： 已开始初始化
     */
    public int IsInit() {
        return initState;
    }

    /**
     * 检测是否拥有所需的权限
     *
     * @return true：已经拥有权限
     */
    @Override
    public boolean IsPermission() {
        // Reads only the recorded map without asking the activity again, so the answer is as fresh
        // as the last recheck.
        return SXPermissionMgr.hasNecessaryPMSGranted(this.permissionStateMap);
    }

    /**
     * 返回按键事件
     *
     * @return true : 表示拦截
     * false：表示不拦截
     */
    @Override
    public boolean onActivityBackPressed() {
        // Never intercepts Back.
        return false;
    }

    @Override
    public void onActivityDestroy() {

    }

    @Override
    public void onActivityPause() {

    }

    /**
     * 权限请求结果
     *
     * @param requestCode  请求代码，用来区分 SDK 的申请
     * @param permissions  请求
     * @param grantResults 是否同意授权
     */
    @Override
    public void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results under other request codes are ignored and not logged.
        if (1024 == requestCode) {
            int i = permissions.length;
            // Walks the results from last to first. Each listed permission that is a map key
            // triggers a full recheck, and the loop stops once all are granted. For example, with
            // [READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE] both granted, i = 1 rechecks, starts the
            // SDK and breaks.
            while (--i >= 0) {
                if (this.permissionStateMap.containsKey(permissions[i])) {
                    // 检测是否已经获取权限
                    SXPermissionMgr.hasNecessaryPMSGranted(
                            this.activity,
                            this.permissions,
                            this.permissionStateMap);
                    if (SXPermissionMgr.hasNecessaryPMSGranted(this.permissionStateMap)) {
                        // 申请到权限
                        this.startSdkOnce();
                        break;
                    }
                }
            }

            Log.d("SXADS", "RequestCode: [" + requestCode + "]permissions: " + Arrays.toString(permissions));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onActivityResume() {
        // Checks only after the agreement and before start, so a permission granted while the
        // activity was away is picked up when it resumes.
        if (0 == this.initState) {
            // 检测是否已经获取权限
            SXPermissionMgr.hasNecessaryPMSGranted(
                    this.activity,
                    this.permissions,
                    this.permissionStateMap);

            if ( SXPermissionMgr.hasNecessaryPMSGranted(this.permissionStateMap) ) {
                this.startSdkOnce();
            }
        }
    }

    @Override
    public void onActivityStart() {

    }

    @Override
    public void onActivityStop() {

    }

    /**
     * 用户同意使用
     */
    @Override
    public void onAgreeUserAgreement() {
        // Sets state 0 before requesting, so startSdkOnce can run when requestPermissions finds
        // everything granted.
        this.initState = 0;
        this.requestPermissions();
    }

    /**
     * 注册 SXPlugin Activity
     */
    @Override
    public void registerSXPluginActivity() {
        SXPluginSDK.RegisterISXActivity(this);
    }

    /**
     * 注册 SXInterfaceSDK
     */
    @Override
    public void regsiterSXInterfaceSDK() {
        SXPluginSDK.RegisterSXInterfaceSDK(this);
    }

    @Override
    public void removeSXInterfaceSDK() {
        SXPluginSDK.RemoveSXInterfaceSDK(SDKID);
    }

    @Override
    public void removeSXPluginActivity() {
        SXPluginSDK.RemoveISXActivity(this);
    }

}
