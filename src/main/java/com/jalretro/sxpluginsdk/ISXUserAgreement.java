/*
 * Each listener is registered with SXPluginSDK once and called in registration order.
 */
package com.jalretro.sxpluginsdk;

/**
 * Told once the player has accepted the user agreement.
 */
public interface ISXUserAgreement {

    void onAgreeUserAgreement();
}
