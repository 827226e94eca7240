package okhttp3.internal;

import android.os.Bundle;

/**
 * Stand-in: Play-services measurement's remote SDK interface (zzcc), not served here; only the
 * members the tree's copies call.
 */
interface ActivityLifecycleListener {
    void onActivityPaused(Object activity, long timestamp);

    void setConditionalUserProperty(Bundle params, long timestamp);

    void getCurrentScreenClass(ResultCallback callback);

    void generateEventId(ResultSink sink);

    void getGmpAppId(ResultCallback callback);

    void getMaxUserProperties(String name, ResultCallback callback);

    void getUserProperties(String origin, String name, boolean includeInternal, ResultCallback callback);
}
