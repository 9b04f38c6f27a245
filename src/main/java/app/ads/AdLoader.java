package app.ads;

import android.content.Context;
import android.view.View;

import com.bd.mobpack.internal.ce;

/**
 * Ad Loader
 *
 */
public class AdLoader {
    public ce delegate;

    /**
     * Constructor
     *
     * @param context       context
     * @param placeId       Ad placement ID
     * @param config        Ad configuration
     * @param eventListener receives the ad events
     */
    public AdLoader(Context context, String placeId, AdConfig config, AdEventListener eventListener) {
        delegate = new ce(context, placeId, config);
        delegate.a(eventListener);
        delegate.a_();
    }

    /**
     * Get AdView,to display the ad
     *
     * @return AdView
     */
    public View getView() {
        return delegate.s();
    }

    public interface AdEventListener {
        void onAdLoaded();

        void onAdTick(long millisUntilFinished);

        void onAdClick();
    }
}
