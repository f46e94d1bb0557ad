/*
 * Static entry points that the game side calls to drive ads, analytics and other SDKs. The Init
 * methods build the three wrappers through SXPluginSDK and store them. Every other method forwards
 * to a stored wrapper, so the matching Init must run first or the call meets a null field. Only
 * custom analytics events are transformed here, turning a JSON string into a map.
 */
package com.jalretro.sxpluginsdk;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SXPluginSDKCreator {

    /**
     * Each wrapper field is replaced whenever its Init is called again.
     */
    private static SXADSWrapper m_AdsWrapper = null;
    private static SXAnalysisWrapper m_AnalysisWrapper = null;
    private static SXOtherSDKWrapper m_OtherSDKWrapper = null;

    /**
     * Returns true whatever InitAds produced; the density is passed through unchanged.
     */
    public static boolean InitADS(String JsonConfig, float density) {
        m_AdsWrapper = SXPluginSDK.InitAds(JsonConfig, density, new SXADSListenerCreator());
        return true;
    }

    public static boolean InitAnalysis(String jasonConfig) {
        m_AnalysisWrapper = SXPluginSDK.InitAnalysis(jasonConfig);
        return true;
    }

    public static boolean InitOtherSDK(String JsonConfig) {
        m_OtherSDKWrapper = SXPluginSDK.InitOtherSDK(JsonConfig);
        return true;
    }

    /**
     * In-app purchase has no wrapper here, and the false result reports that to the caller.
     */
    public static boolean InitIAP(String JsonConfig) {
        return false;
    }

    public static void ADSWrapperCreate(final String PlatformID) {
        m_AdsWrapper.Create(PlatformID);
    }

    public static void ADSWrapperCreateCustom(final String PlatformID, int w, int h, int x, int y) {
        m_AdsWrapper.CreateCustom(PlatformID, w, h, x, y);
    }

    public static void ADSWrapperLoadAds(final String PlatformID) {
        m_AdsWrapper.LoadAds(PlatformID);
    }

    public static void ADSWrapperShowAds(final String PlatformID) {
        m_AdsWrapper.ShowAds(PlatformID);
    }

    public static void ADSWrapperHideAds(final String PlatformID) {
        m_AdsWrapper.HideAds(PlatformID);
    }

    public static boolean ADSWrapperAdsIsReady(final String PlatformID) {
        return m_AdsWrapper.AdsIsReady(PlatformID);
    }

    public static void ADSWrapperForceUpdatePosition(final String PlatformID, int x, int y) {
        m_AdsWrapper.ForceUpdatePosition(PlatformID, x, y);
    }

    public static void ADSWrapperDestory(final String PlatformID) {
        m_AdsWrapper.Destory(PlatformID);
    }

    public static boolean ADSWrapperAdsIsPermission(final String PlatformID) {
        return m_AdsWrapper.IsPermission(PlatformID);
    }

    /**
     * Params is a flat JSON object; for example {"level":3,"mode":"hard"} becomes a map of level
     * to 3 and mode to "hard", and nested objects are kept as JSONObject values.
     */
    public static void AnalysisWrapperCustomEvent(final String ID, final String Params) {
        Map datamap = null;
        // A null or empty Params sends the event with a null map, while Params that cannot be
        // parsed drops the event entirely.
        if (Params != null && !Params.isEmpty()) {
            JSONObject jobj;
            try {
                jobj = new JSONObject(Params);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            datamap = new HashMap();
            for (Iterator<String> iter = jobj.keys(); iter.hasNext(); ) {
                String key = iter.next();
                Object value = jobj.opt(key);
                datamap.put(key, value);
            }
        }
        m_AnalysisWrapper.CustomEvent(ID, datamap);
    }

    public static void AnalysisWrapperOnBegin(final String ID) {
        m_AnalysisWrapper.onBegin(ID);
    }

    public static void AnalysisWrapperOnCompleted(final String ID) {
        m_AnalysisWrapper.onCompleted(ID);
    }

    public static void AnalysisWrapperOnFaild(final String ID, final String Reason) {
        m_AnalysisWrapper.onFaild(ID, Reason);
    }

    public static void OtherSDKWrapperCustomMethod(final String Name, final String Param) {
        m_OtherSDKWrapper.CustomMethod(Name, Param);
    }
}
