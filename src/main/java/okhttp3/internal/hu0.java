package okhttp3.internal;

import android.content.Context;

/**
 * Second half of the premium gate (lm.a(ctx) & hu0.a(ctx)) under which the searches skip the
 * title blocklist. Nothing in the app sets it, and the gate stays in force: always false.
 */
public class hu0 {
    public static boolean a(Context context) {
        return false;
    }
}
