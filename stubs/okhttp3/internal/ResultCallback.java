package okhttp3.internal;

import android.os.Bundle;

/**
 * Stand-in: Play-services measurement's bundle result receiver (zzbz), not served here; only the
 * members the tree's copies call.
 */
interface ResultCallback {
    void setResult(Bundle bundle);

    void onResult(Bundle bundle);

    void receiveBundle(Bundle bundle);

    void deliverResult(Bundle bundle);
}
