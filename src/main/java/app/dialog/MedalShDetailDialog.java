/*
 * Shows one exchangeable medal and lets the user trade coins for it. Flag status selects the view:
 * 2 shows the activated image and date and hides the exchange button, while 1 and any other value
 * show the deactivated image and a button labelled with the medal's coin price. Tapping the button
 * shows an encouragement toast for status 0, otherwise dismisses and hands the medal to the
 * exchange listener. The halo rotates in every status and is coloured only for status 2.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.belbetix.selbedex.R;
import com.belbetix.selbedex.activity.MedalShDDActivity;
import com.belbetix.selbedex.model.response.mine.MedalShDDResponse;

import app.selbedex.support.AppNavigator;

/**
 * Function:勋章弹窗
 */
public class MedalShDetailDialog extends Dialog {
    public String tag = "DialogMedalShDetail";
    public final Activity activity;
    public final MedalShDDResponse.MedalListBean.ListBean medal;
    /**
     * When null, tapping the button with a non-zero status does nothing at all, not even dismiss.
     */
    public final MedalShDDActivity.OnMedalExchangeListener listener;

    public ImageView medalLight;
    public ImageView medalIcon;
    public ImageView closeButton;
    public TextView medalName;
    public TextView medalDes;
    public TextView medalDate;
    public LinearLayout claimLayout;
    public TextView exchangeCoinText;

    public MedalShDetailDialog(@NonNull Activity context,
                               MedalShDDResponse.MedalListBean.ListBean medalShBean,
                               Activity activity,
                               MedalShDDActivity.OnMedalExchangeListener listener) {
        super(context, R.style.dialog_custom);
        setContentView(R.layout.dialog_medal_sh_detail_dd);
        this.activity = activity;
        this.medal = medalShBean;
        this.listener = listener;
        setCanceledOnTouchOutside(false);
        initWindow();
        bindViews();
    }

    private void initWindow() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.bottom_dialog_animation);
        window.setGravity(Gravity.CENTER);
    }

    private void bindViews() {
        this.medalLight = findViewById(R.id.iv_medalLight);
        this.medalIcon = findViewById(R.id.iv_medalIcon);
        this.closeButton = findViewById(R.id.iv_close);
        this.medalName = findViewById(R.id.tv_medalName);
        this.medalDes = findViewById(R.id.tv_medalDes);
        this.medalDate = findViewById(R.id.tv_medalDate);
        this.claimLayout = findViewById(R.id.ll_getMedal);
        this.exchangeCoinText = findViewById(R.id.tv_exchangeCoin);

        String url;
        if (this.medal.getFlagstatus() == 2) {
            url = this.medal.getActivate_img_url();
            this.medalDate.setVisibility(View.VISIBLE);
            // Status 2 hides the button entirely, so its click handler never runs for an owned
            // medal.
            this.claimLayout.setVisibility(View.GONE);
            this.medalDate.setText(this.medal.getDate());
        } else if (this.medal.getFlagstatus() == 1) {
            url = this.medal.getDeactivate_img_url();
            this.medalDate.setVisibility(View.GONE);
            this.claimLayout.setVisibility(View.VISIBLE);
            // The price is concatenated before the suffix, e.g. an exchange_coin of 500 gives
            // "500兑换".
            this.exchangeCoinText.setText(this.medal.getExchange_coin() + "兑换");
        } else {
            url = this.medal.getDeactivate_img_url();
            this.medalDate.setVisibility(View.GONE);
            this.claimLayout.setVisibility(View.VISIBLE);
            // This branch differs from status 1 only in this background; status 1 keeps the
            // background the layout defines.
            this.claimLayout.setBackgroundResource(R.drawable.dd_bg_medal_own_coin);
            this.exchangeCoinText.setText(this.medal.getExchange_coin() + "兑换");
        }

        Glide.with(getContext()).load(url).into(this.medalIcon);

        this.medalName.setText(this.medal.getMedalname());
        this.medalDes.setText(this.medal.getComments());

        this.claimLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 0 keeps the dialog open with a toast; status 1 and any other non-zero
                // value go to the listener, since status 2 never shows this button.
                if (medal.getFlagstatus() == 0) {
                    AppNavigator.showShortToast("请继续努力！");
                } else {
                    if (listener != null) {
                        // Dismissed before onExchange, so the listener runs with the dialog
                        // already gone.
                        dismiss();
                        listener.onExchange(medal);
                    }
                }
            }
        });

        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // All three branches start the same rotation and differ only in drawable: coloured for
        // status 2, grey otherwise.
        if (this.medal.getFlagstatus() == 2) {
            Animation rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.dd_rotate_anim);
            this.medalLight.setImageResource(R.drawable.dd_medal_light);
            this.medalLight.startAnimation(rotateAnimation);
        } else if (this.medal.getFlagstatus() == 1) {
            Animation rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.dd_rotate_anim);
            this.medalLight.setImageResource(R.drawable.dd_medal_light_gray);
            this.medalLight.startAnimation(rotateAnimation);
        } else {
            Animation rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.dd_rotate_anim);
            this.medalLight.setImageResource(R.drawable.dd_medal_light_gray);
            this.medalLight.startAnimation(rotateAnimation);
        }
    }
}
