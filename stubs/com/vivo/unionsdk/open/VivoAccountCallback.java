/*
 * Stand-in for the Vivo union (account) SDK (the account service is not rebuilt here), with only
 * the members the project calls.
 */
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {

    void onVivoAccountLogin(String userName, String openId, String authToken);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
