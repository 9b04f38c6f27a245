/*
 * Displays the stored profile fields and refreshes all of them in onResume, so a number bound on
 * another screen appears on return. The phone row reacts to clicks only while no number is stored.
 */
package com.belbetix.selbedex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbetix.selbedex.R;
import com.belbetix.selbedex.core.base.BaseDDActivity;
import com.bumptech.glide.Glide;

import app.selbedex.support.AppNavigator;
import app.selbedex.support.PrefsStore;
import base.util.StringUtils;

/**
 * The user's profile as stored at login and by the mine tab: avatar, name, code and bound phone.
 * Without a bound phone, the phone row opens phone binding; the row is read again on return.
 */
public class MineInfoDDActivity extends BaseDDActivity {
    public ImageView avatarImage;
    public TextView nameText, codeText, mobileText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_info_dd);
        findViewById(R.id.ll_bar_back).setOnClickListener(this);
        avatarImage = findViewById(R.id.iv_mine_info_avatar);
        nameText = findViewById(R.id.tv_mine_info_name);
        codeText = findViewById(R.id.tv_mine_info_code);
        mobileText = findViewById(R.id.tv_mine_info_mobile);
        mobileText.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Glide shows the default icon until the stored picture loads, then crops the picture to a
        // circle.
        Glide.with(this).load(PrefsStore.getUserPic()).placeholder(android.R.drawable.sym_def_app_icon).circleCrop().into(avatarImage);
        nameText.setText("昵称：" + PrefsStore.getUserName());
        codeText.setText("ID：" + PrefsStore.getUserCode());
        String mobile = PrefsStore.getUserBindMobile();
        mobileText.setText(StringUtils.isEmpty(mobile) ? "手机号：未绑定，去绑定" : "手机号：" + mobile);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_bar_back) {
            finish();
        } else if (v.getId() == R.id.tv_mine_info_mobile && StringUtils.isEmpty(PrefsStore.getUserBindMobile())) {
            AppNavigator.getInstance().openBindMobile(this);
        }
    }
}
