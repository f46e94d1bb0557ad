/*
 * Stand-in for the Vivo union (account) SDK (the account service is not rebuilt here), with only
 * the members the project calls.
 */
package com.vivo.unionsdk.open;

public interface VivoRealNameInfoCallback {

    void onGetRealNameInfoSucc(boolean isRealName, int age);

    void onGetRealNameInfoFailed();
}
