package okhttp3.internal;

/**
 * Stand-in: Play-services measurement's SDK holder (zzee), not served here; only the members the
 * tree's copies call.
 */
class ApiHolder {
    ActivityLifecycleListener listener;
    ActivityLifecycleListener lifecycleListener;
    ActivityLifecycleListener service;
    ActivityLifecycleListener apiService;
    ActivityLifecycleService lifecycleService;
}
