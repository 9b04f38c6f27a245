/*
 * For each medal group, rebuilds the row's grid of medal views, loading each image through Glide
 * and choosing its label from flagstatus. Each click is decided when it happens. An earned but
 * unclaimed medal goes to the MedalItemListener the screen supplied; any other opens a
 * MedalDetailDialog.
 */
package com.belbetix.selbedex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbetix.selbedex.R;
import com.belbetix.selbedex.activity.MedalDDActivity;
import com.belbetix.selbedex.model.response.mine.MedalDDResponse;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.dialog.MedalDetailDialog;

/**
 * One row per medal group, its medals in a grid. A medal earned and not yet claimed (flagstatus 3)
 * goes to the listener; any other opens its details.
 */
public class MedalDDAdapter extends BaseQuickAdapter<MedalDDResponse.MedalListBean, BaseViewHolder> {
    public final Activity activity;
    public final MedalDDActivity.MedalItemListener listener;

    public MedalDDAdapter(int layoutResId, @Nullable List<MedalDDResponse.MedalListBean> data, Activity activity, MedalDDActivity.MedalItemListener listener) {
        super(layoutResId, data);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MedalDDResponse.MedalListBean item) {
        ViewGroup grid = holder.itemView.findViewById(R.id.gl_medals);
        // Rows are recycled, so the grid is emptied before refilling; otherwise a reused row would
        // keep the previous group's medals.
        grid.removeAllViews();
        if (item.getList() == null) {
            // A group with a null list shows an empty grid.
            return;
        }
        for (final MedalDDResponse.MedalListBean.ListBean medal : item.getList()) {
            // Inflated with the grid as parent for layout params but not attached, so the addView
            // below adds each medal exactly once.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_medal_dd, grid, false);
            // Example: flagstatus 1 loads the deactivate image, while 2 and 3 load the activate
            // image. The label below shows the claim text for 3, the claimed text for 2, and the
            // medal's comments for anything else.
            Glide.with(activity).load(medal.getFlagstatus() == 1 ? medal.getDeactivate_img_url() : medal.getActivate_img_url())
                    .placeholder(R.drawable.dd_medal_holder).into((ImageView) view.findViewById(R.id.iv_medal));
            ((TextView) view.findViewById(R.id.tv_medal_name)).setText(medal.getMedalname());
            ((TextView) view.findViewById(R.id.tv_medal_state)).setText(medal.getFlagstatus() == 3 ? "领取" : medal.getFlagstatus() == 2 ? "已领取" : medal.getComments());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // medal is final and captured per iteration, so the click reads that medal's
                    // flagstatus and not a later one's.
                    if (medal.getFlagstatus() == 3) {
                        listener.onMedalSelected(medal);
                    } else {
                        new MedalDetailDialog(activity, medal, activity).show();
                    }
                }
            });
            grid.addView(view);
        }
    }
}
