/*
 * Reports a failed reward-video load to the video's ads listener, with the video's ad key and the
 * error message. onAdFailed starts it on a new thread.
 */
package com.jalretro.ads.sxvivoads;

import com.vivo.mobilead.unified.base.VivoAdError;

class AdFailedNotifier implements Runnable {
    final RewardBasedVideo video;

    final VivoAdError error;
    AdFailedNotifier(RewardBasedVideo video, VivoAdError error) {
        this.video = video;
        this.error = error;
    }
    @Override
    public void run() {
        video.adsListener.onAdFailedToLoad(video.adKey, error.getMsg());
    }
}
