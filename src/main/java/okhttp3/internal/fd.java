package okhttp3.internal;

import android.content.Context;

/**
 * kf0 asks this before a search: when it holds, the search runs on a fixed test film instead of
 * the caller's. The code shows nothing that turns it on, so it never holds.
 */
public class fd {
    public static boolean a(Context context) {
        return false;
    }
}
