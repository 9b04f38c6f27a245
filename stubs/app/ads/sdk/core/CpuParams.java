// Stand-in for the Baidu ad SDK's content request parameters (not served by any registry): policy and user id,
// which the stand-in's content list has no use for.
package app.ads.sdk.core;

public class CpuParams {
    public static class Builder {
        public Builder setPolicy(int policy) {
            return this;
        }

        public Builder setUserId(String userId) {
            return this;
        }

        public CpuParams build() {
            return new CpuParams();
        }
    }
}
