/*
 * Builds a vertical list of text rows, one per filter word in the dislike info, and makes that
 * list the dialog's entire content. Rows read the item listener field when tapped, so a listener
 * set after construction still takes effect.
 */
package com.zenreren.adsdk.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

/**
 * Pangle's "not interested" dialog: one row per filter word; picking one reports it and closes.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    private OnDislikeItemClick mOnDislikeItemClick;
    private OnPersonalizationPromptClick mOnPersonalizationPromptClick;

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    public interface OnPersonalizationPromptClick {
        void onClick(PersonalizationPrompt personalizationPrompt);
    }

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // A null info or a null word list leaves the dialog with an empty list and no rows.
        if (dislikeInfo != null && dislikeInfo.getFilterWords() != null) {
            for (FilterWord filterWord : dislikeInfo.getFilterWords()) {
                TextView item = new TextView(context);
                // String.valueOf shows each word's toString, and the text null for a null entry.
                item.setText(String.valueOf(filterWord));
                // Padding is in raw pixels, so rows look larger on low-density screens.
                item.setPadding(40, 30, 40, 30);
                item.setOnClickListener(v -> {
                    if (mOnDislikeItemClick != null) {
                        mOnDislikeItemClick.onItemClick(filterWord);
                    }
                    // Dismissal follows even when no listener is set, so any tap closes the
                    // dialog.
                    dismiss();
                });
                list.addView(item);
            }
        }
        setContentView(list);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    public void setOnPersonalizationPromptClick(OnPersonalizationPromptClick onPersonalizationPromptClick) {
        mOnPersonalizationPromptClick = onPersonalizationPromptClick;
    }
}
