/*
 * Stand-in for the Vivo ads SDK (the ad service is not rebuilt here), with only the members the
 * project calls.
 */
package com.vivo.mobilead.unified.base.callback;

public interface MediaListener {

    void onVideoStart();

    void onVideoCompletion();
}
