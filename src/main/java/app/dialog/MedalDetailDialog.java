/*
 * Shows one medal's details in a centred, animated dialog, choosing the image, status label,
 * button background and date visibility from the medal's flag status. Statuses 3 and 2 use the
 * activated image and show the date; any other value uses the deactivated image and hides the
 * date. Only status 2 gets the coloured rotating light, every other status a static grey one. Both
 * the share area and the close icon just dismiss.
 */
package app.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import com.belbetix.selbedex.model.response.mine.MedalDDResponse;

/**
 * Function:勋章弹窗
 */
public class MedalDetailDialog extends Dialog{
    public final Activity activity;
    public final MedalDDResponse.MedalListBean.ListBean medal;

    public ImageView medalLight;
    public ImageView medalIcon;
    public ImageView closeButton;
    public TextView medalName;
    public TextView medalDes;
    public TextView medalDate;
    public LinearLayout shareLayout;
    public TextView exchangeCoinText;
    public TextView rewardText;

    public String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * medal must be non-null. context owns the dialog, while activity is only used to load
     * the light animation.
     */
    public MedalDetailDialog(@NonNull Context context, MedalDDResponse.MedalListBean.ListBean medal, Activity activity) {
        super(context, R.style.dialog_custom);
        setContentView(R.layout.dialog_medal_detail_dd);
        this.activity = activity;
        this.medal = medal;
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
        this.shareLayout = findViewById(R.id.ll_share);
        this.exchangeCoinText = findViewById(R.id.tv_exchangeCoin);
        rewardText = findViewById(R.id.tv_rewardDes);

        String url;
        // Statuses 3 and 2 differ only in the label: 3 shows "领取" (claim) and 2 shows "已领取"
        // (claimed).
        if (this.medal.getFlagstatus() == 3) {
            this.shareLayout.setBackgroundResource(R.drawable.dd_bg_medal_share);
            this.exchangeCoinText.setText("领取");
            url = this.medal.getActivate_img_url();
            this.medalDate.setVisibility(View.VISIBLE);
            this.medalDate.setText(this.medal.getDate());
        } else if (this.medal.getFlagstatus() == 2) {
            this.shareLayout.setBackgroundResource(R.drawable.dd_bg_medal_share);
            this.exchangeCoinText.setText("已领取");
            url = this.medal.getActivate_img_url();
            this.medalDate.setVisibility(View.VISIBLE);
            this.medalDate.setText(this.medal.getDate());
        } else {
            this.shareLayout.setBackgroundResource(R.drawable.dd_bg_medal_un_get);
            this.exchangeCoinText.setText("未获得");
            url = this.medal.getDeactivate_img_url();
            this.medalDate.setVisibility(View.GONE);
        }

        // Loaded after the branch so the URL matches the status chosen above.
        Glide.with(getContext()).load(url).into(this.medalIcon);

        this.medalName.setText(this.medal.getMedalname());
        this.medalDes.setText(this.medal.getComments());
        this.rewardText.setText(this.medal.getReward_text());

        // Whatever the label says, tapping here only dismisses; nothing is claimed from this
        // dialog.
        this.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Only status 2 gets the bright light and rotation, so status 3 shows the activated image
        // with a grey, still light.
        if (this.medal.getFlagstatus() == 2){
            // The animation is loaded through the separate activity argument, not the dialog's
            // context.
            Animation rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.dd_rotate_anim);
            this.medalLight.setImageResource(R.drawable.dd_medal_light);
            this.medalLight.startAnimation(rotateAnimation);
        } else {
            this.medalLight.setImageResource(R.drawable.dd_medal_light_gray);
        }
    }
}
