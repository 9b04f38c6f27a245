/*
 * Asks the user a second time to confirm the privacy terms, with body text whose two bracketed
 * titles are tappable links to the user agreement and privacy pages. Either button reports the
 * answer to the TipCallback and then dismisses the dialog, so the caller learns the result before
 * the window closes. The window is configured first, then setupText wires the buttons and link
 * spans.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.belbetix.selbedex.R;

import app.selbedex.support.AppNavigator;
import app.selbedex.support.PrefsStore;
import base.util.StringUtils;

/**
 * 弹出框:提级用户隐私协议
 */
public class PrivacyTipDialog extends Dialog {

    public final Activity activity;
    /**
     * Must not be null: both buttons call it without a check.
     */
    public TipCallback callback;

    public PrivacyTipDialog(@NonNull Activity context, TipCallback tipCallback) {
        super(context, R.style.dialog_custom);
        setContentView(R.layout.dialog_privacy_tip_layout_dd);
        this.activity = context;
        this.callback = tipCallback;

        configureWindow();
        setupText();
    }

    private void configureWindow() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.bottom_dialog_animation);
        window.setGravity(Gravity.CENTER);
        // Clearing the decor padding lets the MATCH_PARENT width below reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0); // 去掉内边距
        //获得窗口属性
        WindowManager.LayoutParams params = window.getAttributes();
        //设置宽度
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /*设置控件*/
    private void setupText() {
        TextView tipContent = findViewById(R.id.tv_privacy_tip_content);
        TextView tipNo = findViewById(R.id.tv_privacy_tip_no);
        TextView tipYes = findViewById(R.id.tv_privacy_tip_yes);

        tipNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onResult(false);
                dismiss();
            }
        });
        tipYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onResult(true);
                dismiss();
            }
        });

        // 获取配置文本内容
        String privacyTipContent = activity.getString(R.string.privacy_tip_content);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(privacyTipContent);

        // 用户协议的开始位置
        int agreementStart = privacyTipContent.indexOf("《");
        // The first 《 marks the user agreement link, and the span runs six characters from it,
        // which fits a title such as 《用户协议》 with both brackets; the text must contain 《, or the
        // start index is -1.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String urlAgreement = PrefsStore.getApiHost() + "/agreement/userAgreement?sysname=selbedex";
                if (!StringUtils.isEmpty(urlAgreement)) {
                    AppNavigator.getInstance().openWebView(activity, urlAgreement);
                }
            }

            /*可设置协议文字颜色、背景颜色*/
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The colour is applied on every redraw, and the underline is turned off so links
                // differ from the body only by colour.
                ds.setColor(activity.getResources().getColor(R.color.color_3E));
                    /*是否设置下划线*/
                ds.setUnderlineText(false);
            }
        }, agreementStart, agreementStart + 6, 0);

        // 隐私条款的开始位置
        int privacyStart = privacyTipContent.lastIndexOf("《");
        // The last 《 marks the privacy link, again six characters long; if the text holds only one
        // 《, both spans cover the same title.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrefsStore.getUrlProtocol();
                String urlProtocol = PrefsStore.getApiHost() + "/agreement/privacy?sysname=selbedex";
                if (!StringUtils.isEmpty(urlProtocol)) {
                    AppNavigator.getInstance().openWebView(activity, urlProtocol);
                }
            }

            /*可设置协议文字颜色、背景颜色*/
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(activity.getResources().getColor(R.color.color_3E));
                    /*是否设置下划线*/
                ds.setUnderlineText(false);
            }
        }, privacyStart, privacyStart + 6, 0);

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tipContent.setMovementMethod(LinkMovementMethod.getInstance());
        tipContent.setText(builder, TextView.BufferType.SPANNABLE);
        // A transparent highlight hides the background flash on a tapped link.
        tipContent.setHighlightColor(ContextCompat.getColor(activity, R.color.transparent));
    }

    /**
     * Receives true from the yes button and false from the no button.
     */
    public interface TipCallback {
        void onResult(boolean agree);
    }
}
