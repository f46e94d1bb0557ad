/*
 * The SDK's initTimer is cancelled first so it fires no more, and initState becomes 2 before the
 * notice, so ads that check the state then see it as ready.
 */
package com.jalretro.ads.sxvivoads;

import java.util.TimerTask;

/**
 * Runs once, 100 ms after the splash opens: the SDK is ready (state 2) and the ads that wait for
 * permission start loading.
 */
class DelayedSplashTask extends TimerTask {
    final VivoAdsSDK sdk;

    DelayedSplashTask(VivoAdsSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        sdk.initTimer.cancel();
        sdk.initState = 2;
        sdk.notifyPermissionListeners();
    }
}
