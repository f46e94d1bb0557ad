/*
 * Reads adsListener and adKey from the video when run, not when built, and passes the reward on
 * through onAdRewarded.
 */
package com.jalretro.ads.sxvivoads;

/**
 * Reports an earned reward under adKey. Started on its own thread only when adsListener is
 * non-null.
 */
class RewardVerifyNotifier implements Runnable {
    final RewardBasedVideo video;
    RewardVerifyNotifier(RewardBasedVideo video) {
        this.video = video;
    }
    @Override
    public void run() {
        video.adsListener.onAdRewarded(video.adKey);
    }
}
