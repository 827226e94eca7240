package okhttp3.internal;

import android.content.Context;
import android.os.StrictMode;

/**
 * Lets the calling screen run network calls on the main thread: its callers make synchronous
 * requests (login, captcha, support message) right after this call, as the main screens do after
 * setting the same thread policy themselves.
 */
public class vf0 {
    public static void a(Context context) {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
    }
}
