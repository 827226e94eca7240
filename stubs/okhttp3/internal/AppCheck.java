package okhttp3.internal;

import android.content.Context;

/**
 * Stand-in: Play-services' InstantApps check, not served here; only the members the tree's copies
 * call.
 */
final class AppCheck {
    static boolean isInstantApp(Context context) {
        return false;
    }
}
