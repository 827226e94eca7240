package okhttp3.internal;

import android.content.Context;

/**
 * Start-up hook of SplashScreen (called inside a try that ignores its failures). Its caller uses
 * no result and nothing in the code says what it does, so there is nothing to run here.
 */
public class so0 {
    public static void a(Context context) {
    }
}
