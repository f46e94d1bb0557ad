/*
 * Connects the vivo union SDK to the plugin framework. The static ActivityOnCreate reads the app
 * id from the application meta-data, initialises the SDK, registers AccountCallback and starts
 * login. The account and real-name callbacks then call back into the static startLogin and
 * requestRealNameInfo. The instance side is set up by Init, which registers it as activity
 * listener, user-agreement listener and game-exit proxy. ExiteGame then shows the vivo exit
 * dialog, whose confirmation calls killApp.
 */
package com.jalretro.channel.sxvivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import com.jalretro.sxpluginsdk.ISXActivity;
import com.jalretro.sxpluginsdk.ISXGameExite;
import com.jalretro.sxpluginsdk.ISXUserAgreement;
import com.jalretro.sxpluginsdk.SXInterfaceOtherSDK;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONObject;

public class VivoUnion implements SXInterfaceOtherSDK, ISXGameExite, ISXActivity, ISXUserAgreement {

    private static String appId;
    private boolean initialized;
    private Activity activity;
    private String sdkName;

    public static void ActivityOnCreate()
    {
        Activity activity = SXPluginSDK.GetActivity();
        Bundle bundle = SXPluginSDK.GetAppInfo().metaData;
        // Assumes the application info carries meta-data containing VivoUnion_APP_ID; the id is
        // kept in a static so it does not depend on any instance.
        appId = bundle.getString("VivoUnion_APP_ID");
        VivoUnionSDK.initSdk(activity, appId, false);
        // The account callback is registered before login starts, so it is in place to receive the
        // login result.
        VivoUnionSDK.registerAccountCallback(activity, new AccountCallback());
        startLogin();
    }

    final void killApp()
    {
        int pid = Process.myPid();
        Process.killProcess(pid);
    }

    static void requestRealNameInfo()
    {
        Activity activity = SXPluginSDK.GetActivity();
        VivoUnionSDK.getRealNameInfo(activity, new RealNameCallback());
    }

    static void startLogin()
    {
        Activity activity = SXPluginSDK.GetActivity();
        VivoUnionSDK.login(activity);
    }

    @Override
    public void ExiteGame() {
        // Before Init has run, exit requests are ignored because the activity field is still
        // unset.
        if( !initialized ) {
            return;
        }
        ExitCallback callback = new ExitCallback(this);
        VivoUnionSDK.exit(activity, callback);
    }

    @Override
    public String GetSDKName() { return sdkName; }

    @Override
    public void Init(JSONObject JsonParam)
    {
        // Marks the instance ready for ExiteGame and captures the activity that will host the exit
        // dialog.
        initialized = true;
        activity = SXPluginSDK.GetActivity();

        registerSXPluginActivity();
        SXPluginSDK.RegisterISXUserAgreement(this);
        sdkName = JsonParam.optString("SDKName");
        // Installing this object as GameExiteProxy routes the framework's game-exit requests to
        // ExiteGame.
        SXPluginSDK.GameExiteProxy = this;
    }

    @Override
    public void registerSXPluginActivity() {
        SXPluginSDK.RegisterISXActivity(this);
    }

    @Override
    public void removeSXPluginActivity() {
        SXPluginSDK.RemoveISXActivity(this);
    }

    @Override
    public void onActivityDestroy()
    {

    }

    @Override
    public void onAgreeUserAgreement() {

    }

    @Override
    public boolean onActivityBackPressed() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onActivityPause() {

    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityStop() {

    }

    @Override
    public void onActivityStart() {

    }
}
