// Stand-in for the Pangle (CSJ) ad SDK's PersonalizationPrompt (not served by any registry).
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {
}
