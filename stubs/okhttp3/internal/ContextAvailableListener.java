package okhttp3.internal;

import android.content.Context;

/**
 * Stand-in: androidx.activity's OnContextAvailableListener (not in the served activity 1.0.0), not
 * served here; only the members the tree's copies call.
 */
interface ContextAvailableListener {
    void onContextAvailable(Context context);
}
