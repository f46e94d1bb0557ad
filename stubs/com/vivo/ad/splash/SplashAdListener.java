/*
 * Stand-in for the Vivo ads SDK (the ad service is not rebuilt here), with only the members the
 * project calls.
 */
package com.vivo.ad.splash;

import com.vivo.ad.model.AdError;

public interface SplashAdListener {

    void onADPresent();

    void onADClicked();

    void onADDismissed();

    void onNoAD(AdError error);
}
