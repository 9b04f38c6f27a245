/*
 * Presents the agreement page in a web view and keeps the dialog hidden until that page finishes
 * loading, then shows itself. The next button reports onNext to the caller only once the consent
 * box is ticked. Ticking the box also opens a PrivacyTipDialog, and a refusal there unticks it
 * again, so the agreed flag is the state shared between the checkbox handlers, the tip result and
 * the next button. The two link labels open the user agreement and privacy pages, built from the
 * API host, and close only reports onClose, leaving dismissal to the callback.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belbetix.selbedex.R;
import com.belbetix.selbedex.widget.MyDDWebView;

import app.selbedex.support.AppNavigator;
import app.selbedex.support.PrefsStore;
import app.util.ScreenInfo;
import app.util.ViewUtils;
import base.util.StringUtils;

public class PrivacyDialog extends Dialog implements View.OnClickListener {
    public MyDDWebView webView;
    public String tag = "PrivacyDialog";
    public TextView closeText, agreeText, agreementText, protocolText;
    public LinearLayout nextLayout;
    public ImageView checkImage;
    public TextView nextText;
    /**
     * Kept so the load callback can check that the activity is still alive before showing, and so
     * the tip dialog and linked pages open on it.
     */
    public final Activity activity;
    public PrivacyCallback listener;
    public String url;
    /**
     * Starts unticked on every new instance; only the checkbox, its label and the tip dialog's
     * refusal change it.
     */
    public boolean agreed = false;

    public PrivacyDialog(@NonNull Activity activity, String url, PrivacyCallback callback) {
        super(activity, R.style.dialog_custom);
        this.activity = activity;
        this.listener = callback;
        this.url = url;
        setContentView(R.layout.dialog_agreement_dd);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogWindowAnim);
            WindowManager.LayoutParams params = window.getAttributes();
            // Dims what is behind to half and makes the window span the full screen width and
            // height.
            params.dimAmount = 0.5f;
            params.width = ScreenInfo.getScreenWidth(activity);
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        // Only outside taps are blocked; back still cancels, since setCancelable is left at its
        // default here.
        setCanceledOnTouchOutside(false);
        this.url = url;
        initViews();
        // The dialog is not shown here; display waits for onPageFinished below.
        loadUrl();
    }

    private void initViews() {
        nextLayout = findViewById(R.id.ll_next);
        nextText = findViewById(R.id.tv_next);
        closeText = findViewById(R.id.tv_close);
        checkImage = findViewById(R.id.iv_check);
        agreeText = findViewById(R.id.tv_agree);
        agreementText = findViewById(R.id.tv_agreement);
        protocolText = findViewById(R.id.tv_protocol);

        // Grows the small checkbox's tap target by 30 on every side.
        ViewUtils.expandTouchArea(checkImage, 30, 30, 30, 30);

        webView = findViewById(R.id.mwv_agreement);
        WebSettings settings = webView.getSettings();
        //设置WebView属性，能够执行Javascript脚本
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // 设置缓存模式为从不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //网防止网页阻塞加载
        settings.setBlockNetworkImage(false);

        // Consuming every long press keeps the page from starting text selection or a context
        // menu.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            // Returning true stops every link navigation inside this web view, so the loaded
            // agreement page stays the only content.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 页面加载完成后再显示对话框
                if (activity != null && !activity.isFinishing()) {
                    show();
                }
                super.onPageFinished(view, url);
            }

        });

        nextLayout.setOnClickListener(this);
        closeText.setOnClickListener(this);
        checkImage.setOnClickListener(this);
        agreeText.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        protocolText.setOnClickListener(this);
    }

    private void loadUrl() {
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_next:
                // Next only passes through when the box is ticked; otherwise a toast asks the user
                // to read and agree first.
                if (agreed) {
                    if (listener != null) listener.onNext();
                } else {
                    AppNavigator.showShortToast("请阅读并同意《用户协议》和《隐私条款》");
                }
                break;
            case R.id.tv_close:
                if (listener != null) listener.onClose();
                break;
            // The image and its label share one toggle.
            case R.id.iv_check:
            case R.id.tv_agree:
                if (agreed) {
                    agreed = false;
                    checkImage.setImageResource(R.drawable.dd_login_argement_no);
                } else {
                    // The box is ticked at once, before the tip dialog answers; only a refusal
                    // there unticks it, so accepting leaves agreed true.
                    agreed = true;
                    checkImage.setImageResource(R.drawable.dd_login_argement_yes);

                    PrivacyTipDialog privacyTipDialog = new PrivacyTipDialog(activity, new PrivacyTipDialog.TipCallback() {
                        @Override
                        public void onResult(boolean agree) {
                            if (!agree) {
                                agreed = false;
                                checkImage.setImageResource(R.drawable.dd_login_argement_no);
                            }
                        }
                    });
                    privacyTipDialog.show();
                }
                break;
            case R.id.tv_protocol:
                PrefsStore.getUrlProtocol();
                // The address is the API host plus a fixed path and system name, for example host
                // + /agreement/privacy?sysname=selbedex; with that suffix appended the string is
                // never empty, so the page opens whenever this label is tapped.
                String urlProtocol = PrefsStore.getApiHost() + "/agreement/privacy?sysname=selbedex";
                if (!StringUtils.isEmpty(urlProtocol)) {
                    AppNavigator.getInstance().openWebView(activity, urlProtocol);
                }
                break;
            case R.id.tv_agreement:
                PrefsStore.getUrlAgreement();
                // Same pattern as the privacy link, with the user agreement path.
                String urlAgreement = PrefsStore.getApiHost() + "/agreement/userAgreement?sysname=selbedex";
                if (!StringUtils.isEmpty(urlAgreement)) {
                    AppNavigator.getInstance().openWebView(activity, urlAgreement);
                }
                break;
        }
    }

    /**
     * Implemented by the caller, which decides what closing or continuing means, including
     * dismissing this dialog.
     */
    public interface PrivacyCallback {
        void onClose();

        void onNext();
    }
}
