package com.jalretro.ads.sxvivoads;

/**
 * Cancels any retry timer, closes the retry window, drops the ad and marks the video uncreated.
 * LoadAds and ShowAds are ignored until Create.
 */
class ResetRewardTask implements Runnable {
    final RewardBasedVideo video;

    ResetRewardTask(RewardBasedVideo video) {
        this.video = video;
    }

    @Override
    public void run() {
        video.cancelTimer();
        video.retryPending = false;
        video.rewardAd = null;
        video.created = false;
    }
}
