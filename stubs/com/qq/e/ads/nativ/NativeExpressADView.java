// Stand-in for the Tencent GDT ad SDK's NativeExpressADView (not served by any registry): a template ad, a
// placeholder of its ad's size; render() reports success, then it is exposed once on screen and clicked when tapped.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.PlaceholderAd;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean rendered;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setLayoutParams(new ViewGroup.LayoutParams(px(size.width), px(size.height)));
    }

    private int px(int dp) {
        return dp < 0 ? dp : Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {}

    /**
     * Always pattern type 1 here; the SDK reports the loaded ad's own type.
     */
    public AdData getBoundData() {
        return () -> 1;
    }

    public void setMediaListener(NativeExpressMediaListener listener) {}

    public void render() {
        if (!rendered) {
            rendered = true;
            addView(PlaceholderAd.view(getContext(), () -> listener.onADClicked(this)), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            post(() -> listener.onADExposure(this));
        }
        listener.onRenderSuccess(this);
    }

    public void destroy() {
        removeAllViews();
    }
}
