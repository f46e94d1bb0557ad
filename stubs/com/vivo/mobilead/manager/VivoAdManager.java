/*
 * Stand-in for the Vivo ads SDK (the ad service is not rebuilt here), with only the members the
 * project calls. Initialisation always succeeds.
 */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class VivoAdManager {

    private static final VivoAdManager INSTANCE = new VivoAdManager();

    private String appId;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    public void init(Application application, String appId, final InitCallback callback) {
        this.appId = appId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
