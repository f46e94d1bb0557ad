/*
 * Adapts the plugin SDK's analytics interface to TalkingData's game analytics. Init starts
 * TalkingDataGA with the host activity, the configured app id and the host's channel name.
 * CustomEvent forwards a named event with its map, and the begin, completed and failed calls
 * report a mission id to TDGAMission.
 */
package com.jalretro.sxtalkingdata;

import com.jalretro.sxpluginsdk.SXInterfaceAnalysis;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Map;

/**
 * TalkingData analytics backend, named by the analytics config under "TalkingData" or
 * "RangersApp". Missions report a level's start, completion and failure.
 */
public class TalkingDataAnalysis implements SXInterfaceAnalysis {

    @Override
    public void Init(String appId) {
        TalkingDataGA.init(SXPluginSDK.GetActivity(), appId, SXPluginSDK.GetChannelName());
    }

    @Override
    public void CustomEvent(String id, Map map) {
        TalkingDataGA.onEvent(id, map);
    }

    @Override
    public void onBegin(String id) {
        TDGAMission.onBegin(id);
    }

    @Override
    public void onCompleted(String id) {
        TDGAMission.onCompleted(id);
    }

    @Override
    public void onFaild(String id, String reason) {
        // onFaild passes the reason on as the mission's failure cause.
        TDGAMission.onFailed(id, reason);
    }
}
