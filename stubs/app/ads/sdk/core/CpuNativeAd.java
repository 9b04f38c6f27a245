// Stand-in for the Baidu ad SDK's content item (not served by any registry): one entry of a content page.
package app.ads.sdk.core;

import app.ads.m0;

public class CpuNativeAd extends m0 {
}
