/*
 * Builds and starts loading a banner ad for the given banner. It takes its parameters from the
 * banner's ad unit ID, sets a 30-second refresh interval and binds the ad to the banner's activity
 * and the supplied listener.
 */
package com.jalretro.ads.sxvivoads;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;

class BannerLoadTask implements Runnable {
    final UnifiedVivoBannerAdListener listener;
    final Banner banner;

    BannerLoadTask(Banner banner, UnifiedVivoBannerAdListener listener) {
        this.banner = banner;
        this.listener = listener;
    }

    @Override
    public void run() {
        AdParams.Builder builder = new AdParams.Builder(banner.adUnitId);
        builder.setRefreshIntervalSeconds(30);
        // The new ad replaces any earlier one held in banner.bannerAd, and loading starts right
        // after it is stored.
        banner.bannerAd = new UnifiedVivoBannerAd(banner.activity, builder.build(), listener);
        banner.bannerAd.loadAd();
    }
}
