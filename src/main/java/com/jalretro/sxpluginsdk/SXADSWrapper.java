/*
 * Init reads the channel's entry, builds each ad from its ClassName, calls its Init with the
 * PlatformID and AdID, and keeps it under that PlatformID. Every other method looks the id up and
 * forwards the call. The density set by Init scales the values of CreateCustom and
 * ForceUpdatePosition. IsPermission goes from the ad to its SDK through SXPluginSDK's registry of
 * SDKs.
 */
package com.jalretro.sxpluginsdk;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds the ads of the channel's config entry by PlatformID. The engine's sizes and positions are
 * multiplied by the screen density to give pixels. An unknown PlatformID does nothing, or answers
 * false.
 */
public class SXADSWrapper {

    /**
     * One ad per PlatformID; an id seen again in a later Init replaces the earlier ad.
     */
    private final Map<String, SXInterfaceADS> m_Ads = new HashMap<String, SXInterfaceADS>();
    /**
     * Scale from engine units to pixels; it stays 1.0 until Init sets it.
     */
    private float m_Density = 1.0f;

    /**
     * Each key of the entry is a PlatformID with {"ClassName", "AdID", and optionally "Gravity"}.
     */
    public void Init(String JsonConfig, float density) {
        m_Density = density;
        JSONObject ChannelJobj = SXPluginSDK.GetChannelConfig(JsonConfig);
        if (ChannelJobj == null) return;

        for (Iterator<String> iter = ChannelJobj.keys(); iter.hasNext(); ) {
            String PlatformID = iter.next();
            JSONObject PlatformJobj = ChannelJobj.optJSONObject(PlatformID);
            // A value that is not an object, or a class that can't be made, is skipped, and that
            // PlatformID stays unknown.
            if (PlatformJobj == null) continue;
            SXInterfaceADS ads = (SXInterfaceADS) SXPluginSDK.CreateInstance(PlatformJobj.optString("ClassName"));
            if (ads == null) continue;
            ads.Init(PlatformID, PlatformJobj.optString("AdID"));
            // Gravity is passed only when present and not JSON null; otherwise the ad keeps its
            // own default.
            if (!PlatformJobj.isNull("Gravity")) {
                ads.SetBannerPos(PlatformJobj.optInt("Gravity"));
            }
            m_Ads.put(PlatformID, ads);
        }
    }

    private int ToPixel(int value) {
        // Truncates toward zero: with density 2.75, 100 gives 275 and 15 gives 41, since 41.25 is
        // cut.
        return (int) (value * m_Density);
    }

    public void Create(String PlatformID) {
        SXInterfaceADS ads = m_Ads.get(PlatformID);
        if (ads != null) ads.Create();
    }

    public void CreateCustom(String PlatformID, int w, int h, int x, int y) {
        SXInterfaceADS ads = m_Ads.get(PlatformID);
        if (ads == null) return;
        // Size and position are set before Create, so they are already in place when the ad is
        // created.
        ads.SetBannerSize(ToPixel(w), ToPixel(h));
        ads.SetBannerPos(ToPixel(x), ToPixel(y));
        ads.Create();
    }

    public void LoadAds(String PlatformID) {
        SXInterfaceADS ads = m_Ads.get(PlatformID);
        if (ads != null) ads.LoadAds();
    }

    public void ShowAds(String PlatformID) {
        SXInterfaceADS ads = m_Ads.get(PlatformID);
        if (ads != null) ads.ShowAds();
    }

    public void HideAds(String PlatformID) {
        SXInterfaceADS ads = m_Ads.get(PlatformID);
        if (ads != null) ads.HideAds();
    }

    public boolean AdsIsReady(String PlatformID) {
        SXInterfaceADS ads = m_Ads.get(PlatformID);
        return ads != null && ads.AdsIsReady();
    }

    public void ForceUpdatePosition(String PlatformID, int x, int y) {
        SXInterfaceADS ads = m_Ads.get(PlatformID);
        // Converted to pixels in the same way as the values of CreateCustom.
        if (ads != null) ads.ForceUpdatePosition(ToPixel(x), ToPixel(y));
    }

    public void Destory(String PlatformID) {
        SXInterfaceADS ads = m_Ads.get(PlatformID);
        if (ads != null) ads.Destory();
    }

    /**
     * Asks the SDK registered under the ad's GetSDKID() whether it holds its permissions.
     */
    public boolean IsPermission(String PlatformID) {
        SXInterfaceADS ads = m_Ads.get(PlatformID);
        if (ads == null) return false;
        SXInterfaceSDK sdk = SXPluginSDK.GetSXInterfaceSDK(ads.GetSDKID());
        return sdk != null && sdk.IsPermission();
    }
}
