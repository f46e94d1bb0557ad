/*
 * Posted by ShowAds, HideAds and ForceUpdatePosition, so the banner's view is only changed from
 * the UI thread.
 */
package com.jalretro.ads.sxvivoads;

/**
 * Applies the banner's visibility and placement on the UI thread.
 */
class BannerUpdateTask implements Runnable {
    final Banner banner;

    BannerUpdateTask(Banner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        banner.updateView();
    }
}
