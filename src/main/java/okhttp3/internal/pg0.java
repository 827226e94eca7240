package okhttp3.internal;

import android.content.Context;

/**
 * Start-up hook of SplashScreen, called once its layout is set. Its caller uses no result and
 * nothing in the code says what it does, so there is nothing to run here.
 */
public class pg0 {
    public static void a(Context context) {
    }
}
