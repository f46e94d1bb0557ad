/*
 * ActivityOnCreate must run first: it stores the activity and frame layout that the getters,
 * GetAppInfo and the ads depend on, then lets each known plugin class set itself up through
 * reflection. The engine then calls InitAds, InitAnalysis and InitOtherSDK with JSON configs, and
 * each reads the entry for the channel named in the manifest meta-data. Plugins register here for
 * lifecycle callbacks, the user-agreement notice and SDK lookup, and the host activity's callbacks
 * are fanned out to every registered listener. All state is static, so there is one hub per
 * process.
 */
package com.jalretro.sxpluginsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.FrameLayout;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static hub between the host activity, the engine and the plugins. Plugins register here for the
 * activity's lifecycle, the user agreement and the game exit.
 */
public class SXPluginSDK {

    /**
     * Tried in this order by ActivityOnCreate; a class not packaged in the build is skipped.
     */
    private static final String[] PLUGIN_CLASSES = {
            "com.jalretro.ads.sxvivoads.VivoAdsSDK",
            "com.jalretro.channel.sxvivo.VivoUnion",
    };

    private static Activity m_Activity = null;
    private static FrameLayout m_FrameLayout = null;
    private static SXADSListener m_ADSListener = null;
    /**
     * Copy-on-write lists let a listener add or remove itself during a loop; each loop sees the
     * list as it was when it started.
     */
    private static final List<ISXActivity> m_ActivityListeners = new CopyOnWriteArrayList<ISXActivity>();
    private static final List<ISXUserAgreement> m_UserAgreements = new CopyOnWriteArrayList<ISXUserAgreement>();
    /**
     * One SDK per id; a later registration with the same id replaces the earlier one.
     */
    private static final Map<Integer, SXInterfaceSDK> m_SDKs = new HashMap<Integer, SXInterfaceSDK>();

    /**
     * Handles the engine's exit request when set.
     */
    public static ISXGameExite GameExiteProxy = null;

    /**
     * The splash activity while it is open.
     */
    public static Activity SplashActivity = null;

    /**
     * Keeps the host activity and its frame layout, then calls the static ActivityOnCreate() of
     * each plugin class. An absent class or method is skipped.
     */
    public static void ActivityOnCreate(Activity activity, FrameLayout frameLayout) {
        m_Activity = activity;
        m_FrameLayout = frameLayout;

        for (String ClassName : PLUGIN_CLASSES) {
            try {
                // Calls a public static no-argument ActivityOnCreate, with null as the receiver
                // because the method is static; an exception thrown inside it is printed and the
                // next class still runs.
                Class.forName(ClassName).getMethod("ActivityOnCreate").invoke(null);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                Log.d("SXPluginSDK", "Skip [" + ClassName + "]: " + e);
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    public static Activity GetActivity() {
        return m_Activity;
    }

    public static FrameLayout GetFrameLayout() {
        return m_FrameLayout;
    }

    /**
     * The application's info with the manifest meta-data, or null when it can't be read.
     */
    public static ApplicationInfo GetAppInfo() {
        try {
            // GET_META_DATA is needed for metaData to be filled, which GetChannelName reads.
            return m_Activity.getPackageManager().getApplicationInfo(
                    m_Activity.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String GetChannelName() {
        // A missing SXPluginSDK_ChannelName key gives null.
        return GetAppInfo().metaData.getString("SXPluginSDK_ChannelName");
    }

    /**
     * The config's entry for this channel, else its "defualt" entry, else null. Malformed JSON
     * gives null.
     */
    static JSONObject GetChannelConfig(String JsonConfig) {
        JSONObject jobj;
        try {
            jobj = new JSONObject(JsonConfig);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        String ChannelName = GetChannelName();
        // A channel key that is absent or JSON null falls back to "defualt"; e.g. a config holding
        // only "defualt" serves every channel. A channel entry that is not an object gives null.
        if (!jobj.isNull(ChannelName)) {
            return jobj.optJSONObject(ChannelName);
        }
        return jobj.optJSONObject("defualt");
    }

    /**
     * Makes a plugin by class name through its public no-argument constructor; null on failure.
     */
    static Object CreateInstance(String ClassName) {
        try {
            // Needs a public no-argument constructor; a missing class, a missing constructor or
            // one that throws all give null, and the callers skip that entry.
            return Class.forName(ClassName).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            Log.e("SXPluginSDK", "Can't create [" + ClassName + "]: " + e);
            return null;
        }
    }

    public static SXADSWrapper InitAds(String JsonConfig, float density, SXADSListener listener) {
        // Stored before the wrapper is built, so each ad's Init already finds it through
        // GetADSListener.
        m_ADSListener = listener;
        SXADSWrapper wrapper = new SXADSWrapper();
        wrapper.Init(JsonConfig, density);
        return wrapper;
    }

    public static SXADSListener GetADSListener() {
        return m_ADSListener;
    }

    public static SXAnalysisWrapper InitAnalysis(String JsonConfig) {
        SXAnalysisWrapper wrapper = new SXAnalysisWrapper();
        wrapper.Init(JsonConfig);
        return wrapper;
    }

    public static SXOtherSDKWrapper InitOtherSDK(String JsonConfig) {
        SXOtherSDKWrapper wrapper = new SXOtherSDKWrapper();
        wrapper.Init(JsonConfig);
        return wrapper;
    }

    public static void RegisterISXActivity(ISXActivity listener) {
        // The contains check keeps each listener once, so registering twice still gives one call
        // per event.
        if (!m_ActivityListeners.contains(listener)) {
            m_ActivityListeners.add(listener);
        }
    }

    public static void RemoveISXActivity(ISXActivity listener) {
        m_ActivityListeners.remove(listener);
    }

    public static void RegisterSXInterfaceSDK(SXInterfaceSDK sdk) {
        // Keyed by the SDK's own id, which RemoveSXInterfaceSDK and GetSXInterfaceSDK take.
        m_SDKs.put(sdk.GetSDKID(), sdk);
    }

    public static void RemoveSXInterfaceSDK(int SDKID) {
        m_SDKs.remove(SDKID);
    }

    public static SXInterfaceSDK GetSXInterfaceSDK(int SDKID) {
        return m_SDKs.get(SDKID);
    }

    public static void RegisterISXUserAgreement(ISXUserAgreement listener) {
        if (!m_UserAgreements.contains(listener)) {
            m_UserAgreements.add(listener);
        }
    }

    /**
     * Called by the engine once the player accepts the user agreement.
     */
    public static void AgreeUserAgreement() {
        // Called in registration order; a listener added during this loop is not called this time.
        for (ISXUserAgreement listener : m_UserAgreements) {
            listener.onAgreeUserAgreement();
        }
    }

    /**
     * The engine's exit request, handled by GameExiteProxy when one is set.
     */
    public static void ExiteGame() {
        // Without a proxy the request is ignored.
        if (GameExiteProxy != null) {
            GameExiteProxy.ExiteGame();
        }
    }

    public static void onActivityStart() {
        for (ISXActivity listener : m_ActivityListeners) {
            listener.onActivityStart();
        }
    }

    public static void onActivityResume() {
        for (ISXActivity listener : m_ActivityListeners) {
            listener.onActivityResume();
        }
    }

    public static void onActivityPause() {
        for (ISXActivity listener : m_ActivityListeners) {
            listener.onActivityPause();
        }
    }

    public static void onActivityStop() {
        for (ISXActivity listener : m_ActivityListeners) {
            listener.onActivityStop();
        }
    }

    public static void onActivityDestroy() {
        for (ISXActivity listener : m_ActivityListeners) {
            listener.onActivityDestroy();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ISXActivity listener : m_ActivityListeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (ISXActivity listener : m_ActivityListeners) {
            listener.onActivityRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * @return true when any listener consumes the back press; every listener is asked
     */
    public static boolean onActivityBackPressed() {
        // The |= operator evaluates every call, unlike ||, which would stop at the first true;
        // e.g. answers false, true, false give true with all three listeners called.
        boolean consumed = false;
        for (ISXActivity listener : m_ActivityListeners) {
            consumed |= listener.onActivityBackPressed();
        }
        return consumed;
    }
}
