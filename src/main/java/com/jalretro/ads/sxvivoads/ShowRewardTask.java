/*
 * Shows the reward ad on the UI thread, and only when an ad object exists and adReady is set.
 * Clearing adReady first means a repeat ShowAds shows nothing until the next onAdReady.
 */
package com.jalretro.ads.sxvivoads;

class ShowRewardTask implements Runnable {
    final RewardBasedVideo video;

    ShowRewardTask(RewardBasedVideo video) {
        this.video = video;
    }

    @Override
    public void run() {

        // Check this a null point ?
        if (video.rewardAd == null) {
            return;
        }
        
        if (video.adReady) {
            // 显示前赋值为 false
            video.adReady = false;
            video.rewardAd.showAd(video.activity);
        }
    }
}
