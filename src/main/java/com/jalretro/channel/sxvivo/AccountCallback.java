/*
 * Reacts to account events from the vivo union SDK: a successful login starts a real-name query
 * through VivoUnion, while a logout or a cancelled login starts a new login at once.
 */
package com.jalretro.channel.sxvivo;

import android.util.Log;

import com.vivo.unionsdk.open.VivoAccountCallback;

final class AccountCallback implements VivoAccountCallback {

    @Override
    public void onVivoAccountLogin(String userName, String openId, String authToken) {
        Log.i("SXADS", "VivoUnionSDK login success");
        //query RealName info
        VivoUnion.requestRealNameInfo();
    }

    @Override
    public void onVivoAccountLogout(int code) {
        Log.i("SXADS", "VivoUnionSDK logout");
        //need re-login
        VivoUnion.startLogin();
    }

    /**
     * A cancelled login loops straight back into login, so the user is asked to sign in again.
     */
    @Override
    public void onVivoAccountLoginCancel() {
        Log.i("SXADS", "VivoUnionSDK login failed");
        //login failed, need re-login
        VivoUnion.startLogin();
    }
}
