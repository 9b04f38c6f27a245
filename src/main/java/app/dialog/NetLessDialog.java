/*
 * Shows a bottom-anchored, screen-width notice about network trouble with a dimmed backdrop. Back
 * and outside taps cannot close it, and nothing in it calls dismiss, so closing depends on the
 * close listener the caller supplies.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belbetix.selbedex.R;

import app.util.ScreenInfo;
import base.util.StringUtils;

public class NetLessDialog extends Dialog {
    public String tag = "NetLessDialog";
    public Context context;
    public String message;
    public TextView messageText;
    public LinearLayout closeLayout;
    public TextView closeText;
    public View.OnClickListener closeListener;

    public NetLessDialog(@NonNull Context context, String message, View.OnClickListener listener) {
        super(context, R.style.dialog_custom);
        this.message = message;
        this.closeListener = listener;
        setContentView(R.layout.dialog_net_less_dd);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Width from the screen-width helper and a 0.6 dim keep the sheet edge to edge over a
        // darkened screen.
        wlp.width = ScreenInfo.getScreenWidth(getContext());
        wlp.gravity = Gravity.BOTTOM;
        wlp.dimAmount = 0.6f;
        window.setAttributes(wlp);
        this.context = context;
        bindViews();
    }

    private void bindViews() {
        this.messageText = findViewById(R.id.tv_msg);
        this.closeLayout = findViewById(R.id.ll_close);
        this.closeText = findViewById(R.id.tv_close);

        // An empty message leaves the layout's default text in place.
        if (!StringUtils.isEmpty(this.message)) {
            this.messageText.setText(this.message);
        }
        // The listener goes on the close text, not on closeLayout, and it must dismiss the dialog
        // itself since nothing else here does.
        this.closeText.setOnClickListener(this.closeListener);
    }
}
