/*
 * Stand-in for the TalkingData game analytics SDK (it cannot be had here), with only the members
 * the project calls. Each event is recorded as a log line under the tag "TalkingData", as the SDK
 * would send it.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TalkingDataGA {

    static final String TAG = "TalkingData";
    private static String appId;
    private static String channelId;

    public static void init(Context context, String appId, String channelId) {
        TalkingDataGA.appId = appId;
        TalkingDataGA.channelId = channelId;
        Log.i(TAG, "init app=" + appId + " channel=" + channelId);
    }

    public static void onEvent(String eventId, Map<String, Object> params) {
        send("event " + eventId + " " + params);
    }

    static void send(String event) {
        if (appId == null) {
            Log.w(TAG, "not initialised, dropped: " + event);
            return;
        }
        Log.i(TAG, "app=" + appId + " channel=" + channelId + " " + event);
    }
}
