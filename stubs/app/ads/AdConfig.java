// Stand-in for the Baidu ad SDK's content request config (not served by any registry): user id and landing-page
// font size, which the stand-in's placeholders have no use for.
package app.ads;

import com.hnyf.budoubao.api.CpuLpFontSize;

public class AdConfig {
    public static class Builder {
        public Builder setUserId(String userId) {
            return this;
        }

        public Builder setFontSize(CpuLpFontSize fontSize) {
            return this;
        }

        public AdConfig build() {
            return new AdConfig();
        }
    }
}
