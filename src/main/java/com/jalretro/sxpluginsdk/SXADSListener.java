/*
 * SXADSListenerCreator passes these events to the engine; Banner and the notifiers call it only
 * when it is non-null.
 */
package com.jalretro.sxpluginsdk;

/**
 * Ad events, each reported under the ad's PlatformID.
 */
public interface SXADSListener {

    void onAdLoaded(String adKey);

    void onAdFailedToLoad(String adKey, String error);

    void onAdClosed(String adKey);

    void onAdRewarded(String adKey);
}
