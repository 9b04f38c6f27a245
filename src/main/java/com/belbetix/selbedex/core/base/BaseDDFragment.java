/*
 * Fragment base giving a per-class log tag and the same login and ad checks as BaseDDActivity.
 */
package com.belbetix.selbedex.core.base;

import androidx.fragment.app.Fragment;

import app.selbedex.support.ChannelUtils;
import app.selbedex.support.PrefsStore;

public class BaseDDFragment extends Fragment {
    /**
     * Set per instance to the subclass's simple name.
     */
    public String tag = getClass().getSimpleName();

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
