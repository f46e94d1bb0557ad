/*
 * Stand-in for the Vivo ads SDK (the ad service is not rebuilt here), with only the members the
 * project calls.
 */
package com.vivo.ad.model;

public class AdError {

    private final String errorMsg;

    public AdError(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
