/*
 * Binds each raw Map entry of the menu list to one row by direct lookups of its two keys.
 */
package com.belbetix.selbedex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbetix.selbedex.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import java.util.Map;

/**
 * The mine tab's menu rows: icon "linkpic" (a drawable id) and title "linkname".
 */
public class MineRecyclerDDAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {

    public MineRecyclerDDAdapter(int layoutResId, @Nullable List<Map> data) {
        super(layoutResId, data);
    }

    /**
     * "linkpic" must hold an Integer: another type throws ClassCastException and a missing key
     * throws on unboxing. A missing "linkname" shows as "null" through String.valueOf.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, Map item) {
        ((ImageView) holder.itemView.findViewById(R.id.iv_mine_item_pic)).setImageResource((Integer) item.get("linkpic"));
        ((TextView) holder.itemView.findViewById(R.id.tv_mine_item_name)).setText(String.valueOf(item.get("linkname")));
    }
}
