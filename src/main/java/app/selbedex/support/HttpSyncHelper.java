/*
 * Runs a blocking xUtils POST and returns the response body as a string, or an empty string if
 * anything is thrown.
 */
package app.selbedex.support;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 同步请求助手
 */
public class HttpSyncHelper {
    public static String postSync(RequestParams params) {
        String result = "";
        try {
            // 这可能会抛出异常, 需要手动捕获.
            result = x.http().postSync(params, String.class);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
