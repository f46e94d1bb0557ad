/*
 * Chooses and starts analytics back ends from a JSON config, then forwards events to one of them.
 * Init picks the section keyed by the current channel name, or the "defualt" section when that key
 * is absent or null. It then instantiates by reflection the classes named under TalkingData and
 * RangersApp and initialises each with its AppID. The event methods do nothing until Init has
 * stored a back end.
 */
package com.jalretro.sxpluginsdk;

import android.util.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SXAnalysisWrapper {

    private SXInterfaceAnalysis m_Analysis = null;

    public void Init(String JsonConfig) {
        String ChannelName = SXPluginSDK.GetChannelName();

        JSONObject jobj;
        try {
            jobj = new JSONObject(JsonConfig);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        JSONObject ChannelJobj;
        // For example, with channel "vivo" and config {"defualt":{...}} the default section is
        // used; if neither key is present Init returns with no back end, and later events are
        // dropped.
        if (jobj.isNull(ChannelName)) {
            if (jobj.isNull("defualt")) return;
            ChannelJobj = jobj.optJSONObject("defualt");
        } else {
            ChannelJobj = jobj.optJSONObject(ChannelName);
        }

        if (!ChannelJobj.isNull("TalkingData")) {
            JSONObject PlatformJobj = ChannelJobj.optJSONObject("TalkingData");
            m_Analysis = GetSXInterfaceAnalysis(PlatformJobj.optString("ClassName"));
            m_Analysis.Init(PlatformJobj.optString("AppID"));
        }

        // RangersApp is initialised whenever it is configured, but it receives events only if
        // TalkingData was not configured, because TalkingData fills m_Analysis first.
        if (!ChannelJobj.isNull("RangersApp")) {
            JSONObject PlatformJobj = ChannelJobj.optJSONObject("RangersApp");
            SXInterfaceAnalysis RangersApp = GetSXInterfaceAnalysis(PlatformJobj.optString("ClassName"));
            RangersApp.Init(PlatformJobj.optString("AppID"));
            if (m_Analysis == null) {
                m_Analysis = RangersApp;
            }
        }
    }

    public void CustomEvent(String id, Map map) {
        if (m_Analysis != null) {
            m_Analysis.CustomEvent(id, map);
        }
    }

    public void onBegin(String id) {
        if (m_Analysis != null) {
            m_Analysis.onBegin(id);
        }
    }

    public void onCompleted(String id) {
        if (m_Analysis != null) {
            m_Analysis.onCompleted(id);
        }
    }

    public void onFaild(String id, String reason) {
        if (m_Analysis != null) {
            m_Analysis.onFaild(id, reason);
        }
    }

    /**
     * Creates the named class through its no-argument constructor; if the class is missing or
     * cannot be instantiated, it logs the problem and returns null.
     */
    private SXInterfaceAnalysis GetSXInterfaceAnalysis(final String ClassName) {
        SXInterfaceAnalysis classInstace = null;
        try {
            Class clazz = Class.forName(ClassName);
            classInstace = (SXInterfaceAnalysis) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            Log.e("SXPluginSDK", "Don't Have [" + ClassName + "] Class(SXInterfaceAnalysis)");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return classInstace;
    }
}
