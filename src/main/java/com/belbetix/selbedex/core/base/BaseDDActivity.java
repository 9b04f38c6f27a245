/*
 * Base of the app's screens. It registers each screen with ActivityStackManager for its lifetime,
 * gives it a log tag and a default click handler, and offers login and ad checks delegated to
 * ChannelUtils and PrefsStore.
 */
package com.belbetix.selbedex.core.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;


import java.util.List;

import app.selbedex.support.ActivityStackManager;
import app.selbedex.support.ChannelUtils;
import app.selbedex.support.PrefsStore;

public class BaseDDActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * The runtime subclass's simple name, e.g. "SettingDDActivity", so each screen logs under its
     * own tag.
     */
    public String tag = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy, so the manager holds a screen from creation until
        // destruction.
        ActivityStackManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().removeActivity(this);
    }

    /**
     * Empty default so a subclass can pass this to setOnClickListener and handle only the ids it
     * needs.
     */
    @Override
    public void onClick(View v) {
    }

    public boolean isLoggedIn() {
        return ChannelUtils.isLoggedIn();
    }

    public boolean isAdDisabled() {
        // True only when the stored value is exactly 1.
        return PrefsStore.getIsAnalyze() == 1;
    }

    /** EasyPermissions.PermissionCallbacks, for the screens that declare it. */
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }
}
