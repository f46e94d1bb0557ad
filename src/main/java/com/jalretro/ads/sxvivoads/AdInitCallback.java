/*
 * Writes only debug lines tagged SXADS; neither result changes any state or is passed on, so other
 * code learns nothing of the outcome through it.
 */
package com.jalretro.ads.sxvivoads;

import android.util.Log;

import com.vivo.mobilead.manager.InitCallback;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Logs the result of the ad manager's initialisation.
 */
class AdInitCallback implements InitCallback {
    @Override
    public void onSuccess() {
        Log.d("SXADS", "VivoAdManager init success");
    }

    @Override
    public void onFailed(VivoAdError error) {
        Log.d("SXADS", "VivoAdManager init failed: " + error.getMsg());
    }
}
