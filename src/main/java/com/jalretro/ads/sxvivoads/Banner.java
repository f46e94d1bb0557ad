/*
 * Runs one banner placement through its lifecycle. Init stores the key and unit id and registers
 * the banner with VivoAdsSDK. Create marks it created and, from the SDK's init state, decides
 * whether loading may start now or must wait for PermissinLoad; LoadAds then posts the load to the
 * UI thread. When an ad arrives, onAdReady swaps the new view into the frame layout, applies
 * placement and visibility, and reports the load. ShowAds, HideAds and ForceUpdatePosition only
 * change fields and post a BannerUpdateTask, so every view change happens on the UI thread.
 */
package com.jalretro.ads.sxvivoads;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXPermission;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.json.JSONObject;

/**
 * Banner ad registered with VivoAdsSDK under adKey. Its view goes into SXPluginSDK's frame layout
 * at the size and position set, else at the gravity set, else at the bottom centre.
 */
public class Banner implements SXInterfaceADS, SXPermission, UnifiedVivoBannerAdListener {

    String adKey;
    String adUnitId;
    Activity activity;
    /**
     * Destroyed and set to null by BannerDestroyTask.
     */
    UnifiedVivoBannerAd bannerAd;
    SXADSListener adsListener;
    /**
     * Is -1 until Create. It is 0 once loading may proceed and 1 while waiting for PermissinLoad.
     */
    private int initState = -1;
    boolean created = false;
    /**
     * True only from onAdReady until Create or Destory clears it.
     */
    boolean adReady;
    /**
     * The wanted visibility, which updateView applies; it outlives a reload, so a new view is
     * shown or hidden as last asked.
     */
    boolean showing = false;
    /**
     * The view currently added to the frame layout, or null when there is none.
     */
    View bannerView;
    /**
     * Width and height in pixels, WRAP_CONTENT until SetBannerSize(width, height) sets them.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    /**
     * -1 means no explicit position; updateView uses posX and posY only when both are 0 or more,
     * and uses gravity otherwise.
     */
    private int posX = -1;
    private int posY = -1;

    /**
     * Applies the visibility and placement to the view; runs on the UI thread.
     */
    final void updateView() {
        if (bannerView == null) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        // Example: SetBannerPos(10, 20) gives top-left gravity with left margin 10 and top margin
        // 20, while SetBannerPos(10, -1) falls back to gravity.
        if (posX >= 0 && posY >= 0) {
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.leftMargin = posX;
            params.topMargin = posY;
        } else {
            params.gravity = gravity;
        }
        bannerView.setLayoutParams(params);
        // Visibility is reapplied on every call, so a hidden banner stays GONE after a reload
        // replaces its view.
        bannerView.setVisibility(showing ? View.VISIBLE : View.GONE);
    }

    /**
     * Removes the view from the frame layout; runs on the UI thread.
     */
    final void removeView() {
        if (bannerView != null) {
            SXPluginSDK.GetFrameLayout().removeView(bannerView);
            // Set to null so that a second call does nothing.
            bannerView = null;
        }
    }

    @Override
    public boolean AdsIsReady() {
        return adReady;
    }

    @Override
    public void Create() {
        // Cleared on every Create, even when the id turns out empty.
        adReady = false;
        // An empty id leaves the ad uncreated, so LoadAds, ShowAds and Destory do nothing.
        if (adUnitId.isEmpty()) {
            return;
        }

        created = true;
        // Only state 2 from VivoAdsSDK lets loading go ahead; any other state parks the ad until
        // PermissinLoad. Create never loads by itself.
        if ( 2 == VivoAdsSDK.GetInstance().IsInit()) {
            initState = 0;
        } else {
            // waiting for permission...
            initState = 1;
        }
    }

    @Override
    public void Destory() {
        if (created) {
            created = false;
            adReady = false;
            // The flags drop on the calling thread, so later calls treat the ad as gone before the
            // UI task has run.
            activity.runOnUiThread(new BannerDestroyTask(this));
        }
    }

    @Override
    public void ForceUpdatePosition(int x, int y) {
        // Stores the position and reapplies it at once, whether or not the ad has been created.
        SetBannerPos(x, y);
        activity.runOnUiThread(new BannerUpdateTask(this));
    }

    @Override
    public Integer GetSDKID() {
        return VivoAdsSDK.SDKID;
    }

    @Override
    public void HideAds() {
        showing = false;
        // Not checked against created; the update task does nothing while no view exists.
        activity.runOnUiThread(new BannerUpdateTask(this));
    }

    @Override
    public void Init(String adKey, String adId) {
        this.adKey = adKey;
        adUnitId = adId;

        this.activity = SXPluginSDK.GetActivity();
        this.adsListener = SXPluginSDK.GetADSListener();

        // Registering under adKey is how the SDK can reach this banner later through
        // PermissinLoad.
        VivoAdsSDK.GetInstance().Init().AddAds(this.adKey, this);
    }

    @Override
    public boolean IsCreated() {
        return created;
    }

    @Override
    public void LoadAds() {
        // Does nothing before Create or after Destory; the load itself runs on the UI thread
        // through BannerLoadTask.
        if (created) {
            activity.runOnUiThread(new BannerLoadTask(this, this));
        }
    }

    @Override
    public void PermissinLoad() {
        // Only an ad that Create parked in state 1 loads here, and only once: the state moves to
        // 0, so repeated notices do nothing.
        if ( 1 == initState) {
            initState = 0;
            LoadAds();
        }
    }

    @Override
    public void SetBannerPos(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public void SetBannerPos(int x, int y) {
        posX = x;
        posY = y;
    }

    @Override
    public void SetBannerSize(int size) {

    }

    @Override
    public void SetBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void SetOtherParam(JSONObject jsonObj) {

    }

    @Override
    public void ShowAds() {
        // Before Create, showing stays false, so a view that loads later stays hidden.
        if (created) {
            showing = true;
            activity.runOnUiThread(new BannerUpdateTask(this));
        }
    }

    @Override
    public void onAdReady(View adView) {
        Log.d("SXADS", "Banner onAdReady");
        // A reload replaces the earlier view.
        removeView();
        bannerView = adView;
        SXPluginSDK.GetFrameLayout().addView(bannerView);
        updateView();
        // Marked ready only after the view is added and placed; the listener, when there is one,
        // then hears the load.
        adReady = true;
        if (null != adsListener) {
            adsListener.onAdLoaded(adKey);
        }
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        Log.d("SXADS", "Banner onAdFailed: " + vivoAdError.getMsg());
        // A failure leaves adReady and any earlier view as they were.
        if (null != adsListener) {
            adsListener.onAdFailedToLoad(adKey, vivoAdError.getMsg());
        }
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClose() {
        Log.d("SXADS", "Banner onAdClose");
        if (null != adsListener) {
            adsListener.onAdClosed(adKey);
        }
    }
}
