// Stand-in for the Pangle (CSJ) ad SDK's TTImage (not served by any registry).
package com.bytedance.sdk.openadsdk;

public interface TTImage {
    boolean isValid();

    String getImageUrl();
}
