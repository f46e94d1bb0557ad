/*
 * Runs on the UI thread after Destory; bannerAd is set to null after destroy, so a repeated run
 * skips it, and removeView also does nothing once the view is gone.
 */
package com.jalretro.ads.sxvivoads;

/**
 * Destroys the banner ad and removes its view on the UI thread.
 */
class BannerDestroyTask implements Runnable {
    final Banner banner;

    BannerDestroyTask(Banner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        if (banner.bannerAd != null) {
            banner.bannerAd.destroy();
            banner.bannerAd = null;
        }
        banner.removeView();
    }
}
