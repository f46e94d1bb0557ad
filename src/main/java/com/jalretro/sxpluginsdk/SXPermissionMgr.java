/*
 * Checks each permission once, writes its state into the caller's map, and returns the missing
 * ones so they can be requested. The map overload then says whether every recorded state is
 * granted. Requests go through the Activity's requestPermissions, and their result returns later
 * through the activity's permission-result callback.
 */
package com.jalretro.sxpluginsdk;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runtime permission checks and requests for the plugins.
 */
public class SXPermissionMgr {

    /**
     * Records each permission's grant state in stateMap.
     *
     * @return the permissions not granted
     */
    public static List<String> hasNecessaryPMSGranted(Activity activity, String[] permissions, Map<String, Boolean> stateMap) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            boolean granted = activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            stateMap.put(permission, granted);
            if (!granted) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /**
     * @return true when every permission in stateMap is granted
     */
    public static boolean hasNecessaryPMSGranted(Map<String, Boolean> stateMap) {
        // An empty map holds no false value, so it counts as fully granted.
        return !stateMap.containsValue(false);
    }

    public static void checkAndRequestPermissions(Activity activity, List<String> permissions, int requestCode) {
        // The list is copied into an array in its order; the outcome arrives later carrying the
        // same requestCode.
        activity.requestPermissions(permissions.toArray(new String[0]), requestCode);
    }
}
