/*
 * Asks the user to confirm or cancel an account log-off in a centred, screen-width dialog with a
 * dimmed backdrop. Each of its two buttons dismisses the dialog and then reports the choice to the
 * callback supplied by the caller.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belbetix.selbedex.R;
import com.belbetix.selbedex.activity.LogOffDDActivity;

import app.util.ScreenInfo;

/**
 * Function:注销弹窗
 */
public class LogOffDialog extends Dialog implements View.OnClickListener {
    public TextView cancelButton;
    public TextView sureButton;
    public LogOffDDActivity.ConfirmCallback listener;

    public LogOffDialog(@NonNull Context context, LogOffDDActivity.ConfirmCallback listener) {
        super(context, R.style.dialog_custom);
        setContentView(R.layout.dialog_logoff_dd);
        this.listener = listener;
        // Outside taps are ignored but back still cancels, and a cancel reaches neither callback
        // method.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        Window window = LogOffDialog.this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Width comes from the screen-width helper, so it matches the display rather than the
            // theme's default dialog width.
            wlp.width = ScreenInfo.getScreenWidth(context);
            wlp.gravity = Gravity.CENTER;
            wlp.dimAmount = 0.6f;
            window.setAttributes(wlp);
        }
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        bindViews();
    }

    private void bindViews() {
        this.cancelButton = findViewById(R.id.logoff_cancle);
        this.sureButton = findViewById(R.id.logoff_sure);

        this.cancelButton.setOnClickListener(this);
        this.sureButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each branch dismisses first and then notifies; listener is called without a null check,
        // so it must be non-null.
        switch (view.getId()) {
            case R.id.logoff_cancle:
                dismiss();
                listener.onCancel();
                break;
            case R.id.logoff_sure:
                dismiss();
                listener.onConfirm();
                break;
            default:
                break;
        }
    }
}
