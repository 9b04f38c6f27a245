// Stand-in for the Baidu ad SDK's landing-page activity (not served by any registry): a(boolean) lets landing
// pages show over the lock screen; the stand-in opens no landing page, so there is nothing to set.
package com.stars.era;

public class AppActivity {
    public static void a(boolean showWhenLocked) {
    }
}
