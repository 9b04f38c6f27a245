/*
 * Shows a blocking notice after a login failure: back, outside taps and cancel are all disabled,
 * so only its single button dismisses it. The message passed in is shown, or a fixed default text
 * when that message is empty.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belbetix.selbedex.R;

import base.util.StringUtils;

public class LoginErrorDialog extends Dialog {
    public String tag = "LoginErrorDialog";
    public final Activity activity;
    public TextView titleText;
    public TextView yesButton;
    public String message;
    public String extra;


    public LoginErrorDialog(@NonNull Activity context, String message, String extra) {
        super(context, R.style.dialog_custom);
        setContentView(R.layout.dialog_loginerr_dd);
        this.activity = context;
        this.message = message;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //拦截返回键
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
            // A transparent window background lets the layout's own shape show without the theme's
            // frame.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        bindViews();
    }

    private void bindViews() {
        // When StringUtils reports the message empty, the fixed default text is stored back into
        // message and shown instead.
        if (StringUtils.isEmpty(this.message)) {
            this.message = "由于您的非法操作，该设备已被禁用";
        }
        this.titleText = findViewById(R.id.tv_loginerr_title);
        this.titleText.setText(this.message);
        this.yesButton = findViewById(R.id.tv_loginerr_yes);
        this.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses; the caller is not notified here, so any follow-up has to come
                // from a dismiss listener set on the dialog.
                dismiss();
            }
        });
    }
}
