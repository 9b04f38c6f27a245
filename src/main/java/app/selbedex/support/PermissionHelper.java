/*
 * Requests runtime permissions through EasyPermissions with a fixed rationale message. Only the
 * activity, request code and permissions are forwarded, so the outcome is delivered to the
 * activity's own permission handling.
 */
package app.selbedex.support;

import android.app.Activity;

import com.belbetix.selbedex.model.callback.PermissionDDCallback;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 权限助手
 */

public class PermissionHelper {
    public final static int REQUEST_CODE = 10001;
    public static String keyPrefix = "permission_";
    /**
     * 请求权限
     */
    public static void requestPermissions(Activity context, int permissionsRequestCode, String[] perms,
                                          String title, final PermissionDDCallback callback) {
        String message = "为保证您的正常使用，请授予必要的权限";
        EasyPermissions.requestPermissions(context, message, permissionsRequestCode, perms);
    }
}
