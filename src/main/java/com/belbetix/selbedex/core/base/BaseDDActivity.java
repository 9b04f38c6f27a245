package com.belbetix.selbedex.core.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.util.List;

import app.selbedex.support.ActivityStackManager;
import app.selbedex.support.ChannelUtils;
import app.selbedex.support.PrefsStore;

public class BaseDDActivity extends FragmentActivity implements View.OnClickListener {
    public String tag = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().addActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    public void onClick(View v) {
    }

    public boolean isLoggedIn() {
        return ChannelUtils.isLoggedIn();
    }

    public boolean isAdDisabled() {
        return PrefsStore.getIsAnalyze() == 1;
    }

    /** EasyPermissions.PermissionCallbacks, for the screens that declare it. */
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    /**
     * Subscribes a screen's @Subscribe methods once its views exist (sticky events arrive at once);
     * a screen without any is left out.
     */
    static void register(Object subscriber) {
        try {
            if (!EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().register(subscriber);
            }
        } catch (EventBusException e) {
            // no @Subscribe methods
        }
    }
}
