package com.jalretro.ads.sxvivoads;

/**
 * Cancels any retry timer, drops the ad and marks the video uncreated. LoadAds and ShowAds are
 * ignored until Create.
 */
class ResetRewardTask implements Runnable {
    final RewardBasedVideo video;

    ResetRewardTask(RewardBasedVideo video) {
        this.video = video;
    }

    @Override
    public void run() {
        video.cancelTimer();
        video.rewardAd = null;
        video.created = false;
    }
}
