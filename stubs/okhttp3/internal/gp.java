package okhttp3.internal;

import android.net.Uri;

/**
 * Stand-in: the Play-services ads URI resolver of yo (obfuscated), not served here; only the
 * members the tree's copies call.
 */
final class gp {
    static Object resolve(Uri uri, String key) {
        return null;
    }
}
