package okhttp3.internal;

import android.os.Bundle;

/**
 * Stand-in: Play-services measurement's remote SDK interface (obfuscated twin of
 * ActivityLifecycleListener), not served here; only the members the tree's copies call.
 */
interface nt {
    void logHealthData(int level, String name, Object value, Object extra1, Object extra2);

    void performAction(Bundle bundle, jt callback, long timestamp);

    void onActivityResumed(Object activity, long timestamp);

    void clearConditionalUserProperty(String origin, String name, Bundle params);
}
