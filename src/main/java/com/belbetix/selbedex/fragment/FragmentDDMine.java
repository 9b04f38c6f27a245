/*
 * Shows the user's personal center: a header with avatar, name, code, two point counts and an
 * exchange entry, a list of menu entries, and a feed ad container. On creation, on resume, when
 * unhidden and on pull-to-refresh, loadMineInfo requests a new ad and posts a JSON request for the
 * user's info. A reply with ret_code 1 leads populateViews to fill the header, rebuild menuItems
 * and cache user fields in PrefsStore. Menu clicks are routed by each entry's "linktype" and
 * header clicks by view ID; every target except settings opens openWxLogin instead when
 * isLoggedIn() is false.
 */
package com.belbetix.selbedex.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbetix.selbedex.R;
import com.belbetix.selbedex.adapter.MineRecyclerDDAdapter;
import com.belbetix.selbedex.core.base.BaseDDFragment;
import com.belbetix.selbedex.model.request.BaseAbsDDRequest;
import com.belbetix.selbedex.model.request.mine.MineInfoDDRequest;
import com.belbetix.selbedex.model.response.mine.MineInfoDDResponse;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;

import com.alibaba.fastjson.JSON;
import app.selbedex.support.EventLogger;
import app.selbedex.support.PrefsStore;
import app.selbedex.support.AppNavigator;
import base.util.Logger;
import base.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

public class FragmentDDMine extends BaseDDFragment implements View.OnClickListener{

    /**
     * Log tag: the fully qualified class name.
     */
    public String tag = FragmentDDMine.class.getName();
    public RecyclerView recyclerView;
    public MineRecyclerDDAdapter adapter;
    /**
     * Menu entries as raw maps with keys "linkname", "linkpic" (a drawable resource ID) and
     * "linktype"; populateViews rebuilds this list and the item click handler reads "linktype"
     * from it by the clicked position, so both sides must use the same keys.
     */
    public List<Map> menuItems = new ArrayList<>();
    public TextView userNameText;
    public TextView userCodeText;
    public TextView coinCountText;
    public TextView moneyCountText;
    public ImageView userHeaderImage;
    public TextView txText;
    public LinearLayout txLayout;
    public View headerView;
    public TextView moneyCountDesText;
    public TextView coinCountDesText;
    public LinearLayout coinLayout;
    public LinearLayout moneyLayout;
    public LinearLayout accountLayout;
    public SwipeRefreshLayout swipeRefreshLayout;



    /**
     * Most recently parsed reply, assigned before its ret_code is checked; populateViews reads it
     * only after a reply whose ret_code is 1.
     */
    public MineInfoDDResponse infoResponse;
    /**
     * Holder the feed ad renders into; found at the end of initViews and emptied when the ad is
     * closed.
     */
    public FrameLayout adContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before loadMineInfo, because the request and ad callbacks use
        // swipeRefreshLayout and adContainer, which initViews assigns.
        View rootView = inflater.inflate(R.layout.fragment_mine_dd, container, false);
        initViews(rootView);
        loadMineInfo();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads when the fragment is shown again after being hidden, since a show/hide switch
        // does not call onResume.
        if(!hidden){
            loadMineInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the data is fresh again after returning from the screens the
        // click handlers open.
        loadMineInfo();
    }

    private void loadMineInfo(){

        // A new feed ad is requested on every reload, not only the first.
        loadFeedAd();

        BaseAbsDDRequest request = new MineInfoDDRequest();
        String bodyJsonStr = JSON.toJSONString(request);
        // The body is the JSON form of a MineInfoDDRequest, sent to the info path under the host
        // from PrefsStore, with an "sppid" header taken from the same request object.
        RequestParams requestParams = new RequestParams(PrefsStore.getApiHost()+"/personalCenter/info");
        requestParams.addHeader("sppid",request.decodeSppid());
        requestParams.setBodyContentType("application/json");
        requestParams.setBodyContent(bodyJsonStr);
        Logger.log(tag, "request " +bodyJsonStr);
        EventLogger.getInstance().postAsync(requestParams, new EventLogger.EventLogCallback() {
            @Override
            public void onError(String msg) {
                Log.e(tag, "网络请求失败");
                // The refresh spinner is stopped on error and on success, before any parsing, so a
                // pull ends whether or not the reply is usable; the isRefreshing check skips the
                // call for loads not started by a pull.
                if(swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(String jsonStr) {
                if(swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // An empty body is handled like a network failure: it is only logged, and the
                // views keep their previous contents.
                if(!StringUtils.isEmpty(jsonStr)) {
                    try {
                        infoResponse = JSON.parseObject(jsonStr, MineInfoDDResponse.class);
                        // Only ret_code 1 counts as success; any other code leaves the screen
                        // unchanged and logs nothing. populateViews is posted to the activity's UI
                        // thread because it changes views.
                        if(infoResponse!=null&&infoResponse.getRet_code()==1){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    populateViews();
                                }
                            });
                        }
                    } catch (Exception e) {
                        // A parse failure is logged and swallowed, so the screen keeps its last
                        // data.
                        Log.e(tag, "MobileCodeCommonResponse解析失败");
                    }
                } else {
                    Log.e(tag, "网络请求失败");
                }
            }
        });
    }

    private void loadFeedAd() {
        // Nothing is loaded when isAdDisabled() returns true, and adContainer is left as it is.
        if(!isAdDisabled()){
            XzFeedAdSettingModel model = new XzFeedAdSettingModel();
            // "user_native_mix" is the location code that selects this ad placement in the SDK.
            model.setAdLocationCode("user_native_mix");
            // The SDK renders into adContainer; of all the callbacks below, only onAdClose does
            // anything.
            XzAdSdkManager.get().loadFeedNativeAdMix(getActivity(), model, adContainer, new IXzFeedExpressAdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onRenderSuccess() {

                }

                @Override
                public void onRenderFail() {

                }

                @Override
                public void onAdError(String msg) {

                }

                @Override
                public void onAdControlError(String msg) {

                }

                @Override
                public void onAdShow(XzAdCallbackModel callbackModel) {

                }

                @Override
                public void onAdClose() {
                    // Closing the ad empties its container; any error is printed rather than
                    // thrown back into the SDK callback.
                    try {
                        adContainer.removeAllViews();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClick(XzAdCallbackModel callbackModel) {

                }

                @Override
                public void onAdLoaded(XzNativeCpuModel cpuModel) {

                }
            });
        }
    }

    private void populateViews() {
        // Glide shows the placeholder until the avatar loads and crops it to a circle; with(this)
        // ties the request to this fragment's lifecycle.
        Glide.with(this).load(infoResponse.getUserpic()).placeholder(R.drawable.dd_mine_header_icon_holder).circleCrop().into(userHeaderImage);
        // Concatenating with "" yields a String, so the CharSequence overload of setText is used
        // whatever type the getter returns.
        userNameText.setText(infoResponse.getUsername()+"");
        // Logged-in users see their user code; everyone else sees a fixed slogan in its place.
        if(isLoggedIn()) {
            userCodeText.setText(infoResponse.getUsercode() + "");
        } else {
            userCodeText.setText("让运动更有价值");
        }

        coinCountText.setText(infoResponse.getBalance());
        coinCountDesText.setText("当前积分");
        moneyCountText.setText(infoResponse.getAmount());
        moneyCountDesText.setText("累计积分");

        // The exchange entry is visible only to logged-in users and removed from layout otherwise.
        if(isLoggedIn()) {
            txLayout.setVisibility(View.VISIBLE);
        } else {
            txLayout.setVisibility(View.GONE);
        }

        // Cleared first so each successful reload rebuilds the list rather than appending to the
        // previous entries.
        menuItems.clear();


        int hasMedal = infoResponse.getHasMedal();
        // The achievements entry is always added first, whatever the reply contains.
        Map medalItem = new HashMap();
        medalItem.put("linkname", "我的成就");
        medalItem.put("linkpic", R.drawable.dd_mine_medal);
        medalItem.put("linktype", "appmedal");
        menuItems.add(medalItem);

        int hasMessage = infoResponse.getHasMessage();
        // The message and support entries appear only when their flag is exactly 1; for example,
        // hasMessage 0 and hasKefu 1 give achievements, settings, support in that order.
        if(hasMessage==1) {
            Map messageItem = new HashMap();
            messageItem.put("linkname", "我的消息");
            messageItem.put("linkpic", R.drawable.dd_mine_msg);
            messageItem.put("linktype", "appmessage");
            menuItems.add(messageItem);
        }

        // The settings entry is always present, between the optional message and support entries.
        Map settingItem = new HashMap();
        settingItem.put("linkname", "设置");
        settingItem.put("linkpic", R.drawable.dd_mine_setup);
        settingItem.put("linktype", "appsetting");
        menuItems.add(settingItem);

        int hasKefu = infoResponse.getHasKefu();
        if(hasKefu==1) {
            Map supportItem = new HashMap();
            supportItem.put("linkname", "客服");
            supportItem.put("linkpic", R.drawable.dd_mine_kefu);
            supportItem.put("linktype", "appcomplaint");
            menuItems.add(supportItem);
        }

        adapter.d(menuItems);

        // Each successful load overwrites these user fields in PrefsStore under the SP_USER_*
        // keys.
        PrefsStore.putString("SP_USER_CODE", infoResponse.getUsercode());
        PrefsStore.putString("SP_USER_PIC", infoResponse.getUserpic());
        PrefsStore.putString("SP_USER_NAME", infoResponse.getUsername());
        PrefsStore.putString("SP_USER_BIND_MOBILE", infoResponse.getMobile());
        PrefsStore.putString("SP_USER_BIND_WX", infoResponse.getBindWx());

    }

    private void initViews(View rootView) {

        recyclerView = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // A LinearLayoutManager built from a context alone lays items out vertically.
        recyclerView.setLayoutManager(layoutManager);

        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh runs the same full reload as onResume, including a new ad request.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMineInfo();
            }
        });


        // The adapter starts with no data (null) and only gets entries once populateViews runs.
        adapter = new MineRecyclerDDAdapter(R.layout.item_mine_normal_dd, null);
        recyclerView.setAdapter(adapter);


        adapter.a(new d.e.a.c.a.g.g_2() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                Log.e(tag, "onItemClick: ===========" + menuItems.get(position).get("linktype"));
                // String.valueOf turns an absent "linktype" into the text "null"; like any
                // unlisted value, it matches no case and the click does nothing.
                String linkType = String.valueOf(menuItems.get(position).get("linktype"));
                // Every case except "appsetting" opens openWxLogin when isLoggedIn() is false.
                switch (linkType) {
                    case "inweb":
                        if(isLoggedIn()){
                            AppNavigator.getInstance().openWebView(getActivity(), "");
                        } else {
                            AppNavigator.getInstance().openWxLogin(getActivity());
                        }
                        break;
                    case "appmessage":
                        if(isLoggedIn()){
                            AppNavigator.getInstance().openSystemMsg(getActivity());
                        } else {
                            AppNavigator.getInstance().openWxLogin(getActivity());
                        }
                        break;
                    case "appsetting":
                        AppNavigator.getInstance().openSetting(getActivity());
                        break;
                    case "appcomplaint":
                        if(isLoggedIn()){
                            AppNavigator.getInstance().openCustomAsk(getActivity());
                        } else {
                            AppNavigator.getInstance().openWxLogin(getActivity());
                        }
                        break;
                    case "appmedal":
                        if(isLoggedIn()) {
                            AppNavigator.getInstance().openMedalMy(getActivity());
                        } else {
                            AppNavigator.getInstance().openWxLogin(getActivity());
                        }
                        break;
                }
            }
        });

        // Inflated with no parent, so the header is detached from the fragment's tree; its child
        // views are therefore found on headerView, not on rootView.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_mine_header_dd, null, false);
        userNameText = headerView.findViewById(R.id.tv_userName);
        userCodeText = headerView.findViewById(R.id.tv_userCode);
        coinCountText = headerView.findViewById(R.id.tv_coinCount);
        moneyCountText = headerView.findViewById(R.id.tv_moneyCount);
        coinCountDesText = headerView.findViewById(R.id.tv_coinCountDes);
        moneyCountDesText = headerView.findViewById(R.id.tv_moneyCountDes);
        coinLayout = headerView.findViewById(R.id.ll_coin);
        moneyLayout = headerView.findViewById(R.id.ll_money);
        accountLayout = headerView.findViewById(R.id.ll_accountLayout);
        userHeaderImage = headerView.findViewById(R.id.iv_userHeader);
        txLayout = headerView.findViewById(R.id.ll_tx);
        txText = headerView.findViewById(R.id.tv_tx);
        // The exchange label is set here, replacing whatever text the layout gives tv_tx.
        txText.setText("兑换");

        // These three views share this fragment as their click listener, and onClick tells them
        // apart by ID.
        userHeaderImage.setOnClickListener(this);
        userNameText.setOnClickListener(this);
        txLayout.setOnClickListener(this);
        adapter.h(headerView);


        // The ad container belongs to the fragment layout rather than the header, so it is found
        // on rootView.
        adContainer = rootView.findViewById(R.id.fl_ad_container);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Avatar and name share one case: the profile screen when logged in, otherwise the
            // screen from openWxLogin; IDs not listed are ignored.
            case R.id.iv_userHeader:
            case R.id.tv_userName:
                if(isLoggedIn()) {
                    AppNavigator.getInstance().openMineInfo(getActivity());
                } else {
                    AppNavigator.getInstance().openWxLogin(getActivity());
                }
                break;
            case R.id.ll_tx:
                // The exchange entry also requires login before openMedalSh is called.
                if(isLoggedIn()) {
                    AppNavigator.getInstance().openMedalSh(getActivity());
                } else {
                    AppNavigator.getInstance().openWxLogin(getActivity());
                }
                break;
        }
    }
}
