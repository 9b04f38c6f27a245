// Stand-in for the Baidu ad SDK's banner listener (not served by any registry).
package app.ads.sdk.core;

import com.hnyf.budoubao.api.AdView;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdReady(AdView adView);

    void onAdShow(JSONObject info);

    void onAdClick(JSONObject info);

    void onAdClose(JSONObject info);

    void onAdFailed(String reason);

    void onAdSwitch();
}
