/*
 * Checks that the app boots under Robolectric and that EventLogger.postAsync delivers a server
 * answer on the main thread. BackendServer runs on its fixed port for the whole class and answers
 * the JSON event-log request built here.
 */
package app.selbedex.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.belbetix.selbedex.core.base.MyDDApplication;
import com.belbetix.selbedex.model.request.EventLogDDRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.http.RequestParams;

import app.client.main.constant.ApiPath;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class EventLoggerTest {
    @BeforeClass
    public static void startBackEnd() throws Exception {
        BackendServer.start(BackendServer.PORT);
    }

    @AfterClass
    public static void stopBackEnd() {
        BackendServer.stop();
    }

    @Test
    public void appBootsAndPostAsyncAnswersOnMainThread() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyDDApplication);
        EventLogDDRequest req = new EventLogDDRequest();
        req.setPage("test");
        req.setEvent("boot");
        // The URL comes from the app's stored API host, so the request goes wherever the app
        // itself would send it.
        RequestParams params = new RequestParams(PrefsStore.getApiHost() + ApiPath.EVENT_LOG);
        params.setBodyContentType("application/json");
        params.setBodyContent(JSON.toJSONString(req));
        // One-element arrays let the callbacks hand the answer and the thread check back to the
        // test.
        final String[] answer = new String[1];
        final boolean[] onMain = new boolean[1];
        EventLogger.getInstance().postAsync(params, new EventLogger.EventLogCallback() {
            @Override
            public void onSuccess(String result) {
                onMain[0] = Looper.myLooper() == Looper.getMainLooper();
                answer[0] = result;
            }

            @Override
            public void onError(String msg) {
                answer[0] = "error: " + msg;
            }
        });
        // The callback arrives through the main looper, so the test drains it repeatedly until an
        // answer arrives or ten seconds pass.
        for (long end = System.currentTimeMillis() + 10000; answer[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The raw answer serves as the assertion message, so a failure shows what came back, error
        // text included.
        assertEquals(answer[0], 1, JSON.parseObject(answer[0]).getIntValue("ret_code"));
        assertTrue(onMain[0]);
    }
}
