package okhttp3.internal;

import android.util.Log;

/**
 * The app's error log line (tag, message).
 */
public class qo0 {
    public static void a(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
