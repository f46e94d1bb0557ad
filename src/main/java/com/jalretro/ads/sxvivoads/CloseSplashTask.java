/*
 * Holds its Splash so the close can be posted and run later, on whatever thread runs it.
 */
package com.jalretro.ads.sxvivoads;

/**
 * Closes the splash after a click.
 */
class CloseSplashTask implements Runnable {
    final Splash splash;

    CloseSplashTask(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        splash.closeSplash();
    }
}
