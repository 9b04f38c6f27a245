// Stand-in for the Pangle (CSJ) ad SDK's TTAdLoadType (not served by any registry).
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType { LOAD, PRELOAD }
