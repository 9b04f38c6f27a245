// Stand-in for the Pangle (CSJ) ad SDK's "openvk" TTVfConfig (not served by any registry): keeps the app id and name.
package com.bykv.vk.openvk;

public class TTVfConfig {
    private final String appId;
    private final String appName;

    private TTVfConfig(String appId, String appName) {
        this.appId = appId;
        this.appName = appName;
    }

    public static class Builder {
        private String appId;
        private String appName;

        public Builder appId(String id) {
            appId = id;
            return this;
        }

        public Builder appName(String name) {
            appName = name;
            return this;
        }

        public TTVfConfig build() {
            return new TTVfConfig(appId, appName);
        }
    }
}
