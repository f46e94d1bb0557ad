/*
 * A HashMap from permission name to granted flag that also keeps the VivoAdsSDK it belongs to.
 */
package com.jalretro.ads.sxvivoads;

import java.util.HashMap;

/**
 * Grant state of each permission that the SDK asks for, filled by SXPermissionMgr.
 */
class PermissionStateMap extends HashMap<String, Boolean> {
    final VivoAdsSDK sdk;

    PermissionStateMap(VivoAdsSDK sdk) {
        this.sdk = sdk;
    }
}
