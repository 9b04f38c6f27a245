/*
 * Shows a centered loading layout in a dialog that neither the back key nor an outside tap can
 * dismiss, so only code holding the instance can close it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.belbetix.selbedex.R;

public class LoadingDialog extends Dialog {
    public LinearLayout loadingLayout;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.dialog_custom);
        setContentView(R.layout.dialog_redpackage_loading_dd);
        initViews();

    }

    private void initViews() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        loadingLayout = findViewById(R.id.ll_loading);
        getWindow().setGravity(Gravity.CENTER);


    }
}
