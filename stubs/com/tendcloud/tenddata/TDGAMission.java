/*
 * Stand-in for the TalkingData game analytics SDK (it cannot be had here), with only the members
 * the project calls. Each event is recorded as a log line under the tag "TalkingData", as the SDK
 * would send it.
 */
package com.tendcloud.tenddata;

public class TDGAMission {

    public static void onBegin(String missionId) {
        TalkingDataGA.send("mission begin " + missionId);
    }

    public static void onCompleted(String missionId) {
        TalkingDataGA.send("mission completed " + missionId);
    }

    public static void onFailed(String missionId, String cause) {
        TalkingDataGA.send("mission failed " + missionId + " cause=" + cause);
    }
}
