package com.belbetix.selbedex.model.callback;

/** Passed to PermissionHelper.requestPermissions; the results arrive in the activity. */
public interface PermissionDDCallback {
}
