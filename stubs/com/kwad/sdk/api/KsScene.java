// Stand-in for the Kuaishou ad SDK's KsScene (not served by any registry): the request's pos id, ad count and width.
package com.kwad.sdk.api;

public class KsScene {

    final long posId;
    final int adNum;
    final int width;

    private KsScene(Builder builder) {
        posId = builder.posId;
        adNum = builder.adNum;
        width = builder.width;
    }

    public static class Builder {
        private int adNum = 1;
        private int width;
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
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
