/*
 * Tells the video's ads listener that its ad key has loaded. onAdReady starts it on a new thread.
 */
package com.jalretro.ads.sxvivoads;

class AdLoadedNotifier implements Runnable {
    final RewardBasedVideo video;
    AdLoadedNotifier(RewardBasedVideo video) {
        this.video = video;
    }
    @Override
    public void run() {
        video.adsListener.onAdLoaded(video.adKey);
    }
}
