/*
 * Performs a JSON POST with an sppid header through OkHttp on a new thread and waits at most three
 * seconds for it. It returns the body text or an empty string. The method is synchronized, so
 * concurrent callers run one after another. The result is also kept in responseText.
 */
package app.selbedex.support;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 同步请求助手2
 */
public class SyncHttpPoster {
    public String responseText = "";
    public synchronized String postJsonSync(final String url, final String json, final String sppid) {
        final CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the worker thread hand back its string, since the anonymous
        // Runnable can only capture final locals.
        final String[] text = {""};
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A new client is built on each call, so requests share no connection pool.
                    OkHttpClient client = new OkHttpClient();
                    MediaType JSON = MediaType.Companion.parse("application/json;charset=utf-8");
                    RequestBody body = RequestBody.Companion.create(json, JSON);
                    Request request = new Request.Builder().url(url).addHeader("sppid", sppid).post(body).build();
                    Response response = client.newCall(request).execute();
                    // Non-2xx responses, exceptions and a late answer all leave "".
                    if (response.isSuccessful()) {
                        text[0] = response.body().string();
                    } else {
                        response.close();
                    }
                    done.countDown();
                } catch (Exception e) {
                    e.printStackTrace();
                    done.countDown();
                }
            }
        });
        t.start();
        try {
            // wait for the request done >>>>
            done.await(3000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        responseText = text[0];
        return responseText;
    }
}
