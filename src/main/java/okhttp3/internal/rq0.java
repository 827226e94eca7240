package okhttp3.internal;

import android.content.Context;

/**
 * Called by the hidden "ads off" switch of the Donate screen before the app restarts. Switching
 * ads off needs a purchase (no0 stays false), so this unlocks nothing and stores nothing.
 */
public class rq0 {
    public static void a(Context context) {
    }
}
