/*
 * Only the start and the completion of playback are logged, tagged SXADS with the video's adKey
 * read at call time; no state changes and nothing reaches the ads listener.
 */
package com.jalretro.ads.sxvivoads;

import android.util.Log;

import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Logs the reward video's playback events under the video's adKey.
 */
class MediaEventListener implements MediaListener {
    final RewardBasedVideo video;

    MediaEventListener(RewardBasedVideo video) {
        this.video = video;
    }

    @Override
    public void onVideoStart() {
        Log.d("SXADS", "RewardBasedVideo onVideoStart: " + video.adKey);
    }

    @Override
    public void onVideoCompletion() {
        Log.d("SXADS", "RewardBasedVideo onVideoCompletion: " + video.adKey);
    }
}
