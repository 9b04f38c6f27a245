/*
 * Immutable option saying whether video ads start muted when they play automatically.
 */
package com.zenreren.sdk.api;

public class VideoConfig {
    private final boolean autoPlayMuted;

    public VideoConfig(boolean autoPlayMuted) {
        this.autoPlayMuted = autoPlayMuted;
    }

    public boolean isAutoPlayMuted() {
        return autoPlayMuted;
    }
}
