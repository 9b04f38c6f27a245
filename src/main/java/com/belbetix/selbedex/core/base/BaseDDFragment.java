package com.belbetix.selbedex.core.base;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import app.selbedex.support.ChannelUtils;
import app.selbedex.support.PrefsStore;

public class BaseDDFragment extends Fragment {
    public String tag = getClass().getSimpleName();

    @Override
    public void onStart() {
        super.onStart();
        BaseDDActivity.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public boolean isLoggedIn() {
        return ChannelUtils.isLoggedIn();
    }

    public boolean isAdDisabled() {
        return PrefsStore.getIsAnalyze() == 1;
    }

    /** A user without ads: the same rule. */
    public boolean isVip() {
        return isAdDisabled();
    }
}
