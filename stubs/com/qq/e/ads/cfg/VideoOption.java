// Stand-in for the Tencent GDT ad SDK's VideoOption (not served by any registry): playback options of a video
// ad. The stand-in's ads are not videos, so the options are taken and not used.
package com.qq.e.ads.cfg;

public class VideoOption {
    public static class Builder {
        public Builder setAutoPlayMuted(boolean muted) { return this; }

        public Builder setAutoPlayPolicy(int policy) { return this; }

        public Builder setDetailPageMuted(boolean muted) { return this; }

        public VideoOption build() { return new VideoOption(); }
    }
}
