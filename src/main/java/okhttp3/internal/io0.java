package okhttp3.internal;

import android.content.Context;

import com.pellato.global.helpers.DeviceInfo;

/**
 * User-Agent provider for the player pages.
 */
public class io0 {
    /** The User-Agent header value: the device's own user agent. */
    public static String b(Context context) {
        return DeviceInfo.getUserAgent();
    }

    /**
     * SplashScreen compares a(Context) with c(Context) and marks its screens "use_proxy" when they
     * differ. The code shows nothing they measure, and no screen reads "use_proxy", so both give
     * the same answer.
     */
    public static int a(Context context) {
        return 0;
    }

    /** See a(Context). */
    public static int c(Context context) {
        return 0;
    }

    public static class a {
        /** The title as the source searches take it: the title itself, trimmed. */
        public static String a(String title) {
            return title == null ? null : title.trim();
        }
    }
}
