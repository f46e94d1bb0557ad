package com.jalretro.channel.sxvivo;

import android.util.Log;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

/**
 * The real-name result and age are only logged. Nothing in this class acts on them.
 */
final class RealNameCallback implements VivoRealNameInfoCallback {
    @Override
    public void onGetRealNameInfoSucc(boolean b, int i) {
        Log.i("SXADS", "VivoUnionSDK isRealName: " + b + " age: " + i);
    }

    @Override
    public void onGetRealNameInfoFailed() {
        Log.i("SXADS", "VivoUnionSDK get RealName Failed");
    }
}
