// Stand-in for the Baidu ad SDK's native video view (not served by any registry): a placeholder with a word on
// it, inflated from the SDK's layout; it plays nothing.
package com.hnyf.budoubao.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bd.mobpack.internal.Ui;

public class XNativeView extends TextView {
    public XNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Ui.word(this, "Video");
    }

    public void setNativeItem(NativeResponse item) {
    }

    public void setUseDownloadFrame(boolean use) {
    }
}
