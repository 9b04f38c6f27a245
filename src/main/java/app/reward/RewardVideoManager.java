/*
 * Plays rewarded or full-screen video ads through the Xz ad SDK and posts reward claims to the
 * server. showRewardVideo first calls onAdPrepared. Unless the isClose flag is set and as long as
 * adPosId is non-empty, it then picks a full-screen or rewarded video at random. The rewarded path
 * reuses a preloaded ad when the static preload state matches the position and is fresh, and
 * otherwise loads a new one. Each load or show puts up a shared LoadingDialog, dismissed when the
 * ad displays or fails, and failures report through onAdStart; requestReward separately encrypts
 * and sends the claim.
 */
package app.reward;

import android.app.Activity;
import android.util.Log;

import com.belbetix.selbedex.model.request.reward.RewardVideoDDRequest;
import com.belbetix.selbedex.model.response.reward.RewardDDResponse;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzPreloadRewardVideoResultListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.model.XzInteractionAdSettingModel;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.client.main.constant.ApiPath;
import app.selbedex.support.EventLogger;
import app.selbedex.support.PrefsStore;
import app.selbedex.support.AppNavigator;
import app.dialog.LoadingDialog;
import com.alibaba.fastjson.JSON;
import base.util.CipherUtils;
import base.util.Logger;
import base.util.Encryptor;
import base.util.StringUtils;
import base.util.TimeUtils;

import java.util.Random;

import org.xutils.http.RequestParams;

/*
    看激励视频
 */
public class RewardVideoManager {

    /**
     * Static preload state shared by every instance: isPreloaded marks a ready ad, preloadTime is
     * its TimeUtils.now() stamp, and preloadAdId is the position it was loaded for; all three must
     * match for reuse.
     */
    public static boolean isPreloaded = false;
    public static long preloadTime;
    public static String preloadAdId = "";

    public String TAG = RewardVideoManager.class.getSimpleName();

    public Activity mActivity;
    /**
     * Read once from PrefsStore when the instance is built; when the stored value is 1,
     * showRewardVideo stops after onAdPrepared and shows no ad.
     */
    public boolean isClose = PrefsStore.getIsAnalyze() == 1;


    public static RewardVideoManager instance;

    /**
     * Holds only the most recently created loading dialog; showLoading replaces it and
     * dismissLoading closes that one.
     */
    public static LoadingDialog progressDialog;

    /**
     * Lazily creates the shared instance on the first call and returns the same object afterwards.
     */
    public static RewardVideoManager getInstance() {
        if (instance == null) {
            instance = new RewardVideoManager();
        }
        return instance;
    }


    /**
     * Returns at once; results arrive only through the listener, which updates the static preload
     * state.
     */
    public void preloadRewardVideo(Activity activity, String adPosId) {
        long currentTimeStamp = TimeUtils.now();
        // Skips the preload when one for the same position succeeded less than 20 * 60
        // TimeUtils.now() units ago; e.g. with preloadTime 1000, a call at 2100 returns early,
        // while one at 2200 preloads again.
        if (isPreloaded && currentTimeStamp - preloadTime < 20 * 60 && adPosId.equals(preloadAdId)) {
            //预加载已经拉取过视频且未超时
            return;
        }

        XzRewardVideoAdSettingModel rewardVideoAdSetting = new XzRewardVideoAdSettingModel();
        rewardVideoAdSetting.setAdLocationCode(adPosId);
        rewardVideoAdSetting.setPreloadAd(true);
        XzAdSdkManager.get().preloadRewardVideoAd(activity, rewardVideoAdSetting, new IXzPreloadRewardVideoResultListener() {
            @Override
            public void preloadSuccess() {
                // State is written only on success, and preloadFailed leaves any earlier preload
                // state as it was.
                isPreloaded = true;
                preloadTime = TimeUtils.now();
                preloadAdId = adPosId;
            }

            @Override
            public void preloadFailed(String msg) {

            }

            @Override
            public void onAdControlError(String msg) {
                // A control error clears the ready flag, so the next show goes to loadRewardVideo.
                isPreloaded = false;
            }
        });
    }


    /**
     * Callbacks from showRewardVideo: onAdPrepared before any ad work, onAdStart on load, show or
     * cache failures, and onAdFinished when a rewarded video closes.
     */
    public interface AdCallback {
        void onAdStart();

        void onAdPrepared();

        void onAdFinished();
    }


    public void showRewardVideo(Activity activity, String adPosId, AdCallback callback) {
        callback.onAdPrepared();
        if (isClose) {
            return;
        }

        // nextInt yields 0..99; values 51..99 (49 of 100) go full-screen, and 0..50 (51 of 100)
        // take the rewarded path.
        int nextInt = new Random().nextInt(100);
        if (nextInt > 50) {
            //全屏视频
            if (!StringUtils.isEmpty(adPosId)) {
                // Full-screen always uses a fixed position code; adPosId only decides whether it
                // runs, so an empty adPosId plays nothing.
                loadFullScreenVideo(activity, "homepage_redpackets_fullvideo", callback);
            }
        } else {
            if (!StringUtils.isEmpty(adPosId)) {
                long currentTimeStamp = TimeUtils.now();
                // Same freshness and position test as in preloadRewardVideo.
                if (isPreloaded && currentTimeStamp - preloadTime < 20 * 60 && adPosId.equals(preloadAdId)) {
                    //预加载已经拉取过视频且未超时
                    showPreloadedVideo(activity, adPosId, callback);
                    // Cleared right after requesting the show, so the next call does not pick the
                    // same preloaded ad again.
                    isPreloaded = false;
                } else {
                    //重新拉取视频
                    loadRewardVideo(activity, adPosId, callback);
                }
            }
        }

    }


    /**
     * Shows the ad the SDK already holds from preloadRewardVideo; the loading dialog covers the
     * gap until onAdShow.
     */
    private void showPreloadedVideo(final Activity activity, final String adPosId, AdCallback callback) {
        JkLogUtils.e(" <------------showPreloadVideoAD --------------------> ");
        showLoading(activity);
        XzAdSdkManager.get().showPreloadRewardVideoAd(activity, new IXzRewardVideoAdListener() {
            @Override
            public void onAdShow(XzAdCallbackModel xzAdCallBackModel) {
                dismissLoading();
            }

            @Override
            public void onAdClick(XzAdCallbackModel xzAdCallBackModel) {

            }

            // Errors, control errors and cache failures each dismiss the loading dialog and report
            // through onAdStart.
            @Override
            public void onAdError(final String msg) {
                dismissLoading();
                callback.onAdStart();
            }

            @Override
            public void onAdControlError(String msg) {
                dismissLoading();
                callback.onAdStart();
            }

            // Reports completion, then preloads the next ad for the same position so a later call
            // can take the preloaded path.
            @Override
            public void onAdClose() {
                Log.d("showPreloadVideoAD", "onAdClose: ==========================");
                callback.onAdFinished();
                //预加载激励视频
                preloadRewardVideo(activity,adPosId);
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdReward() {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onVideoCacheFailed(int code, String msg) {
                dismissLoading();
                callback.onAdStart();
            }

            @Override
            public void onVideoComplete() {

            }
        });
    }


    /**
     * Loads and plays a rewarded video on demand when no fresh preload matches; callback handling
     * mirrors showPreloadedVideo.
     */
    private void loadRewardVideo(final Activity activity, final String adPosId, final AdCallback callback) {
        XzRewardVideoAdSettingModel rewardVideoAdSetting = new XzRewardVideoAdSettingModel();
        rewardVideoAdSetting.setAdLocationCode(adPosId);
        showLoading(activity);
        JkLogUtils.e(" <------------loadRewardVideoAd --------------------> ");
        XzAdSdkManager.get().loadRewardVideoAd(activity, rewardVideoAdSetting, new IXzRewardVideoAdListener() {

            @Override
            public void onAdShow(XzAdCallbackModel xzAdCallBackModel) {
                dismissLoading();
            }

            @Override
            public void onAdClick(XzAdCallbackModel xzAdCallBackModel) {

            }

            @Override
            public void onAdError(final String msg) {
                dismissLoading();
                callback.onAdStart();

            }

            @Override
            public void onAdControlError(String msg) {
                dismissLoading();
                callback.onAdStart();

            }

            @Override
            public void onAdClose() {
                callback.onAdFinished();
                //预加载激励视频
                preloadRewardVideo(activity,adPosId);
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdReward() {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onVideoCacheFailed(int code, String msg) {
                dismissLoading();
                callback.onAdStart();
            }


            @Override
            public void onVideoComplete() {

            }
        });
    }


    /**
     * 获取奖励网络请求
     */
    public void requestReward(final Activity activity, String ctype, String transmit_param) {
        RewardVideoDDRequest rewardVideoRequest = new RewardVideoDDRequest();
        rewardVideoRequest.setCtype(ctype);
        rewardVideoRequest.setTransmit_param(transmit_param);

        try {
            // The key is derived from a stored user value; if derivation or encryption throws, the
            // error is only printed and the request is still sent with data left unset.
            String encryptKey = CipherUtils.deriveKey(PrefsStore.getUrlUserPic(), "YOUR_SECRET_KEY");
            // Plaintext is optime, ctype and transmit_param joined by "#"; e.g. optime 1700, ctype
            // "a" and transmit_param "b" give "1700#a#b".
            StringBuffer plainText = new StringBuffer().append(rewardVideoRequest.getOptime())
                    .append("#")
                    .append(ctype)
                    .append("#")
                    .append(transmit_param);
            rewardVideoRequest.setData(Encryptor.encrypt(encryptKey, plainText.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }


        String content = JSON.toJSONString(rewardVideoRequest);
        // Endpoint is the stored API host plus the reward path; the body is the whole request
        // object serialized to JSON.
        RequestParams params = new RequestParams(PrefsStore.getApiHost() + ApiPath.WALK_VIDEO_REWARD);
        // The sppid header value comes from the request object's decodeSppid.
        params.addHeader("sppid", rewardVideoRequest.decodeSppid());
        params.setBodyContentType("application/json");
        params.setBodyContent(content);

        Logger.info(TAG, "request " + content);

        EventLogger.getInstance().postAsync(params, new EventLogger.EventLogCallback() {
            @Override
            public void onError(String msg) {
                Log.e(TAG,"网络请求失败");
            }

            @Override
            public void onSuccess(String result) {
                // An empty body, a parse failure or a ret_code other than 1 only logs or does
                // nothing; ret_code 1 opens the reward dialog with the server's tips.
                if (!StringUtils.isEmpty(result)) {
                    try {
                        RewardDDResponse response = JSON.parseObject(result, RewardDDResponse.class);
                        if (response != null && response.getRet_code() == 1) {
                            //红包弹窗
                            AppNavigator.getInstance().showRewardDialog(activity,"",response.getTips(),"恭喜获得");
                        }
                    } catch (Exception e) {
                        Log.e(TAG,"MobileCodeCommonResponse解析失败");
                    }
                } else {
                    Log.e(TAG,"网络请求失败");
                }
            }
        });
    }


    /**
     * Creates a new dialog on every call but shows it only while the activity is not finishing;
     * exceptions from creating or showing it are printed and swallowed.
     */
    private void showLoading(Activity context) {
        try {
            progressDialog = new LoadingDialog(context);
            if (!context.isFinishing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no dialog was created and swallows exceptions, so several callbacks of one
     * ad may each call it.
     */
    private void dismissLoading() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 全屏视频广告
     */
    public void loadFullScreenVideo(final Activity activity,final String adPosId,final AdCallback callback){
        // Builds the full-screen request with the rewarded-video setting model; the loading dialog
        // and failure reporting work as in loadRewardVideo, while the close and completion events
        // take no action.
        XzRewardVideoAdSettingModel rewardVideoAdSetting = new XzRewardVideoAdSettingModel();
        rewardVideoAdSetting.setAdLocationCode(adPosId);
        showLoading(activity);
        XzAdSdkManager.get().loadFullScreenVideoAd(activity, rewardVideoAdSetting, new IXzRewardVideoAdListener() {
            @Override
            public void onAdShow(XzAdCallbackModel xzAdCallbackModel) {
                dismissLoading();
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onAdClick(XzAdCallbackModel xzAdCallbackModel) {

            }

            @Override
            public void onAdError(String msg) {
                dismissLoading();
                callback.onAdStart();
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdReward() {

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdControlError(String msg) {
                dismissLoading();
                callback.onAdStart();
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onVideoCacheFailed(int code, String msg) {
                dismissLoading();
                callback.onAdStart();
            }
        });
    }

    /**
     * Loads an interstitial at a fixed position code with no callback to the caller; each listener
     * event is only logged.
     */
    public void loadInteractionAd(Activity activity){
        XzInteractionAdSettingModel settingModel = new XzInteractionAdSettingModel();
        settingModel.setAdLocationCode("homepage_rewardfor_interaction");
        XzAdSdkManager.get().loadInteractionAd(activity, settingModel, new IXzInterstitialAdListener() {
            @Override
            public void onADStatusChanged() {
                Log.e("infos","onADStatusChanged");
            }

            @Override
            public void onAdClick(XzAdCallbackModel xzAdCallbackModel) {
                Log.e("infos","onAdClick=="+xzAdCallbackModel.toString());
            }

            @Override
            public void onVideoComplete() {
                Log.e("infos","onVideoComplete");
            }

            @Override
            public void onAdError(String msg) {
                Log.e("infos","onAdError=="+msg);
            }

            @Override
            public void onAdLoaded() {
                Log.e("infos","onAdLoaded");
            }

            @Override
            public void onAdControlError(String msg) {
                Log.e("infos","onAdControlError"+msg);
            }

            @Override
            public void onVideoCached() {
                Log.e("infos","onVideoCached");
            }

            @Override
            public void onVideoCacheFailed(int code, String msg) {
                Log.e("infos","onVideoCacheFailed="+code+",var2="+msg);
            }

            @Override
            public void onAdClose() {
                Log.e("infos","onAdClose==");
            }

            @Override
            public void onAdShow(XzAdCallbackModel xzAdCallbackModel) {
                Log.e("infos","onAdShow=="+xzAdCallbackModel.toString());
            }
        });
        
    }
}
