/*
 * Logs the result of the real-name query that AccountCallback starts after login: the verification
 * flag and age on success, or a fixed message on failure.
 */
package com.jalretro.channel.sxvivo;

import android.util.Log;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

final class RealNameCallback implements VivoRealNameInfoCallback {
    @Override
    public void onGetRealNameInfoSucc(boolean isRealName, int age) {
        Log.i("SXADS", "VivoUnionSDK isRealName: " + isRealName + " age: " + age);
    }

    @Override
    public void onGetRealNameInfoFailed() {
        Log.i("SXADS", "VivoUnionSDK get RealName Failed");
    }
}
