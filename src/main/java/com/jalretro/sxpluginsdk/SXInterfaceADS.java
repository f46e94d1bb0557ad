/*
 * SXADSWrapper calls Init first, then Create, LoadAds and the rest; CreateCustom sets size and
 * position before Create. GetSDKID names the SDK that IsPermission asks.
 */
package com.jalretro.sxpluginsdk;

import org.json.JSONObject;

/**
 * One ad placement, made by SXADSWrapper from the ads config. Sizes and positions are in pixels.
 */
public interface SXInterfaceADS {

    void Init(String adKey, String adId);

    Integer GetSDKID();

    void Create();

    boolean IsCreated();

    void LoadAds();

    void ShowAds();

    void HideAds();

    boolean AdsIsReady();

    void Destory();

    void ForceUpdatePosition(int x, int y);

    void SetBannerPos(int gravity);

    void SetBannerPos(int x, int y);

    void SetBannerSize(int size);

    void SetBannerSize(int width, int height);

    void SetOtherParam(JSONObject jsonObj);
}
