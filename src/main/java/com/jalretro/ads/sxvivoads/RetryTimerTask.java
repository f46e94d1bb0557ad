/*
 * Ends the reward video's retry window when the retry Timer fires, on that Timer's thread. It
 * drops the timer and clears retryPending, so onAdReady is handled again and the next failure can
 * start a fresh timer.
 */
package com.jalretro.ads.sxvivoads;

import android.util.Log;

import java.util.TimerTask;

class RetryTimerTask extends TimerTask {
    final RewardBasedVideo video;

    RetryTimerTask(RewardBasedVideo video) {
        this.video = video;
    }

    @Override
    public void run() {
        video.cancelTimer();
        video.retryPending = false;
        Log.d("SXADS", "Timer Schedule");
    }
}
