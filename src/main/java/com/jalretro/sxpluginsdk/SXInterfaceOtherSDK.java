/*
 * Init receives the SDK's whole config object; GetSDKName names it in SXOtherSDKWrapper's log.
 */
package com.jalretro.sxpluginsdk;

import org.json.JSONObject;

/**
 * A channel SDK set up from its entry in the other-SDK config.
 */
public interface SXInterfaceOtherSDK {

    void Init(JSONObject JsonParam);

    String GetSDKName();
}
