/*
 * Init takes an app id; the other methods report a named event with a map, or the begin,
 * completion or failure of a stage by id.
 */
package com.jalretro.sxpluginsdk;

import java.util.Map;

/**
 * An analytics backend that SXAnalysisWrapper forwards to.
 */
public interface SXInterfaceAnalysis {

    void Init(String appId);

    void CustomEvent(String id, Map map);

    void onBegin(String id);

    void onCompleted(String id);

    void onFaild(String id, String reason);
}
