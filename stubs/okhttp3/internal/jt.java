package okhttp3.internal;

import android.os.Bundle;

/**
 * Stand-in: Play-services measurement's bundle result receiver (obfuscated), not served here; only
 * the members the tree's copies call.
 */
interface jt {
    void c(Bundle bundle);
}
