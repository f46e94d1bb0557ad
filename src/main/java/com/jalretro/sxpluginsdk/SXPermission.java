/*
 * Called once the SDK's permissions are ready; Banner loads here only when Create deferred its
 * load.
 */
package com.jalretro.sxpluginsdk;

/**
 * An ad that waits for its SDK's permissions before it loads.
 */
public interface SXPermission {

    void PermissinLoad();
}
