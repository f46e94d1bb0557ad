/*
 * Stand-in for the Vivo ads SDK (the ad service is not rebuilt here), with only the members the
 * project calls.
 */
package com.vivo.mobilead.splash;

public class SplashAdParams {

    private final String positionId;

    private SplashAdParams(String positionId) {
        this.positionId = positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        /**
         * These setters ignore their argument; only the position id reaches the built params.
         */
        public Builder setFetchTimeout(int seconds) {
            return this;
        }

        public Builder setAppTitle(String title) {
            return this;
        }

        public Builder setAppDesc(String desc) {
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(positionId);
        }
    }
}
