package okhttp3.internal;

import android.content.Context;

/**
 * Stand-in: Play-services phenotype's FlagsContext base (obfuscated), not served here; only the
 * members the tree's copies call.
 */
abstract class uy {
    abstract Context context();

    abstract ez<bz<ky>> hermeticFileOverrides();
}
