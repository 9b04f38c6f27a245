// Stand-in for the Kuaishou ad SDK's KsScene (not served by any registry): the request's ad count and width.
package com.kwad.sdk.api;

public class KsScene {

    final int adNum;
    final int width;

    private KsScene(Builder builder) {
        adNum = builder.adNum;
        width = builder.width;
    }

    public static class Builder {
        private int adNum = 1;
        private int width;

        public Builder(long posId) {
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder needShowMiniWindow(boolean show) {
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
