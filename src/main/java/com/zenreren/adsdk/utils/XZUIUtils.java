/*
 * Sets a native ad's action button text from the ad's call-to-action, and uses a fixed label when
 * that text is null or empty.
 */
package com.zenreren.adsdk.utils;

import android.widget.Button;

import com.qq.e.ads.nativ.NativeUnifiedADData;

public class XZUIUtils {
    /**
     * The creative button shows the ad's call to action, or a plain "查看详情".
     */
    public static void updateAdAction(Button button, NativeUnifiedADData data) {
        String ctaText = data.getCTAText();
        button.setText(CommonUtils.isEmpty(ctaText) ? "查看详情" : ctaText);
    }
}
