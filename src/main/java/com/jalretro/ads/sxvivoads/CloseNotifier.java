/*
 * Reads adsListener and adKey from the video only when run, so values changed after construction
 * are the ones reported.
 */
package com.jalretro.ads.sxvivoads;

/**
 * Reports a closed ad under adKey. Started on its own thread only when adsListener is non-null.
 */
class CloseNotifier implements Runnable {
    final RewardBasedVideo video;
    CloseNotifier(RewardBasedVideo video) {
        this.video = video;
    }
    @Override
    public void run() {
        video.adsListener.onAdClosed(video.adKey);
    }
}
