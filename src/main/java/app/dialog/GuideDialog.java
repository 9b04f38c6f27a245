/*
 * Shows a centered dialog with a looping Lottie finger animation and a newcomer red-packet label,
 * which touches outside the dialog do not close. Tapping the background dismisses the dialog and
 * reports the tap through GuideClickListener.
 */
package app.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.belbetix.selbedex.R;
import com.belbetix.selbedex.widget.DDRedPackage;

/**
 * 动画操作提示弹窗 app.dialog.GuideDialog
 */
public class GuideDialog extends Dialog {

    public final Activity mActivity;
    public GuideClickListener listener;

    public GuideDialog(@NonNull Activity context, GuideClickListener clickListener) {
        super(context, R.style.dialog_custom);
        mActivity = context;
        listener = clickListener;

        // Must come before initAnimation, because its findViewById calls return views from this
        // layout.
        setContentView(R.layout.dialog_zou_guide_dd);
        setCanceledOnTouchOutside(false);
        initWindow();
        initAnimation();
    }

    private void initAnimation() {
        LottieAnimationView animationView = findViewById(R.id.lottieAnimationView);
        animationView.loop(true);

        // API 23 and below render in software and later versions in hardware; e.g. API 23 takes
        // SOFTWARE and API 24 takes HARDWARE.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            animationView.setRenderMode(RenderMode.SOFTWARE);
        } else {
            animationView.setRenderMode(RenderMode.HARDWARE);
        }

        // Image files referenced by the animation JSON are loaded from the "images" assets folder.
        animationView.setImageAssetsFolder("images");//设置fir json中的图片文件夹

        animationView.setRepeatCount(ValueAnimator.INFINITE);
        animationView.setAnimation("guide_finger_dd.json");
        animationView.playAnimation();

        RelativeLayout guideBackground = findViewById(R.id.rl_guide_bg);
        DDRedPackage newcomerPacket = findViewById(R.id.tv_floatLeftTop);
        newcomerPacket.setTipContent("新手红包");

        // Dismisses before notifying, so the listener runs while the dialog is already closing;
        // listener must be non-null or the tap throws.
        guideBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onGuideClick();
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
        }

        // Returning false reports the key-up as unhandled for every key code.
        return false;
    }

    /**
     * 初始化window
     */
    private void initWindow() {
        Window window = this.getWindow();

        window.setWindowAnimations(R.style.bottom_dialog_animation);

        //设置显示位置
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Fired once per background tap, after dismissal has been requested.
     */
    public interface GuideClickListener {
        void onGuideClick();
    }
}
