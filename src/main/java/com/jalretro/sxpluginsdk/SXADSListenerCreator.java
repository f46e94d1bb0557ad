/*
 * Every callback may arrive on any thread, so each one queues a Runnable on the
 * Cocos2dxGLSurfaceView instance, and the matching native method then runs on the GL thread with
 * the same arguments. The parameters are final so that the anonymous Runnables can capture them.
 * Events reach native code in the order they were queued.
 */
package com.jalretro.sxpluginsdk;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Hands the ad events to the engine's script on the GL thread.
 */
public class SXADSListenerCreator implements SXADSListener {

    /**
     * Implemented in native code; calling one before its native library is loaded throws
     * UnsatisfiedLinkError.
     */
    public native static void nativeOnAdLoaded(String adKey);
    public native static void nativeOnAdFailedToLoad(String adKey, String error);
    public native static void nativeOnAdClosed(String adKey);
    public native static void nativeOnAdRewarded(String adKey);

    @Override
    public void onAdLoaded(final String adKey) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                nativeOnAdLoaded(adKey);
            }
        });
    }

    @Override
    public void onAdFailedToLoad(final String adKey, final String error) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                nativeOnAdFailedToLoad(adKey, error);
            }
        });
    }

    @Override
    public void onAdClosed(final String adKey) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                nativeOnAdClosed(adKey);
            }
        });
    }

    @Override
    public void onAdRewarded(final String adKey) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                nativeOnAdRewarded(adKey);
            }
        });
    }
}
