// Stand-in for the Pangle (CSJ) ad SDK's FilterWord (not served by any registry): a dislike reason.
package com.bytedance.sdk.openadsdk;

/**
 * Empty, unlike the SDK's dislike reason, which carries an id and a name.
 */
public class FilterWord {
}
