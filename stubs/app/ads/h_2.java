// Stand-in for the Baidu ad SDK's init config (not served by any registry): built from the app name, app sid and
// context; a() starts the SDK, which succeeds at once (the stand-in needs no set-up).
package app.ads;

import android.content.Context;

public class h_2 {
    public void a() {
    }

    public static class a {
        public a a(String appName) {
            return this;
        }

        public a b(String appSid) {
            return this;
        }

        public h_2 a(Context context) {
            return new h_2();
        }
    }
}
