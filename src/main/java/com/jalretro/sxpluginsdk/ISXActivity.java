/*
 * Each method mirrors the Activity callback of the same name; SXPluginSDK calls each registered
 * listener once per event, in the order they registered.
 */
package com.jalretro.sxpluginsdk;

import android.content.Intent;

/**
 * A plugin that follows the host activity. SXPluginSDK hands each lifecycle call to every
 * registered listener.
 */
public interface ISXActivity {

    void registerSXPluginActivity();

    void removeSXPluginActivity();

    void onActivityStart();

    void onActivityResume();

    void onActivityPause();

    void onActivityStop();

    void onActivityDestroy();

    /**
     * Every listener receives every result, so each one must match requestCode itself.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * @return true when the back press is consumed and the activity must not handle it
     */
    boolean onActivityBackPressed();
}
