// Stand-in for the Baidu ad SDK's content item type (not served by any registry): what the content list hands
// back; app.ads.sdk.core.CpuNativeAd is one.
package app.ads;

public class m0 {
}
