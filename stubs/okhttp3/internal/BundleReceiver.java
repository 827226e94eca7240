package okhttp3.internal;

import android.os.Bundle;

/**
 * Stand-in: Play-services measurement's IBundleReceiver interface, not served here; only the
 * members the tree's copies call.
 */
interface BundleReceiver {
    void receiveBundle(Bundle bundle);
}
