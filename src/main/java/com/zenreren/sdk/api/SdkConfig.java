/*
 * Immutable settings made through Builder; the fields are package-private, so ADSDK in this
 * package reads them directly. Unset builder fields leave a null name and logging off.
 */
package com.zenreren.sdk.api;

public final class SdkConfig {
    final String appName;
    final boolean openLog;

    private SdkConfig(Builder builder) {
        appName = builder.appName;
        openLog = builder.openLog;
    }

    public static class Builder {
        private String appName;
        private boolean openLog;

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setOpenLog(boolean openLog) {
            this.openLog = openLog;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
