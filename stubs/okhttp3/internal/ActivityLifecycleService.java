package okhttp3.internal;

/**
 * Stand-in: Play-services measurement's lifecycle service interface, not served here; only the
 * members the tree's copies call.
 */
interface ActivityLifecycleService {
    void onActivityStarted(Object activity, long timestamp);
}
