package okhttp3.internal;

import android.os.Bundle;

/**
 * Stand-in: Play-services measurement's result receiver for event ids, not served here; only the
 * members the tree's copies call.
 */
interface ResultSink {
    void deliver(Bundle bundle);
}
