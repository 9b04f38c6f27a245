/*
 * Resolves the app-private directory for stored files, preferring external storage and falling
 * back to internal.
 */
package app.util;

import android.content.Context;

import com.belbetix.selbedex.core.base.MyDDApplication;

import java.io.File;

public class PathUtils {
    /**
     * The app's own files directory (external when mounted), ending with a separator.
     */
    public static String getAppDir() {
        Context context = MyDDApplication.getAppContext();
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable; the trailing
        // separator lets callers append a file name directly.
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath() + File.separator;
    }
}
