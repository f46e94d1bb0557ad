/*
 * SXPluginSDK keys its registry by GetSDKID, so two SDKs with the same id replace each other.
 */
package com.jalretro.sxpluginsdk;

/**
 * A plugin SDK registered with SXPluginSDK under its id.
 */
public interface SXInterfaceSDK {

    Integer GetSDKID();

    /**
     * @return true when the SDK holds every permission it needs
     */
    boolean IsPermission();

    void regsiterSXInterfaceSDK();

    void removeSXInterfaceSDK();
}
