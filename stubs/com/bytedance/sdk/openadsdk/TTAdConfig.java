// Stand-in for the Pangle (CSJ) ad SDK's TTAdConfig (not served by any registry): the init
// settings, kept as the builder set them.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    String appName, appId;
    boolean useTextureView, allowShowNotify, debug, supportMultiProcess;
    int[] directDownloadNetworkType;
    String[] needClearTaskReset;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appName(String appName) { config.appName = appName; return this; }
        public Builder appId(String appId) { config.appId = appId; return this; }
        public Builder useTextureView(boolean use) { config.useTextureView = use; return this; }
        public Builder allowShowNotify(boolean allow) { config.allowShowNotify = allow; return this; }
        public Builder debug(boolean debug) { config.debug = debug; return this; }
        public Builder directDownloadNetworkType(int... types) { config.directDownloadNetworkType = types; return this; }
        public Builder supportMultiProcess(boolean support) { config.supportMultiProcess = support; return this; }
        public Builder needClearTaskReset(String... activities) { config.needClearTaskReset = activities; return this; }
        public TTAdConfig build() { return config; }
    }
}
