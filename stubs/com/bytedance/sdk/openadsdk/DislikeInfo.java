// Stand-in for the Pangle (CSJ) ad SDK's DislikeInfo (not served by any registry).
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface DislikeInfo {
    List<FilterWord> getFilterWords();
}
