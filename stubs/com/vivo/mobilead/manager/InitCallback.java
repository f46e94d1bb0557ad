/*
 * Stand-in for the Vivo ads SDK (the ad service is not rebuilt here), with only the members the
 * project calls.
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface InitCallback {

    void onSuccess();

    void onFailed(VivoAdError error);
}
