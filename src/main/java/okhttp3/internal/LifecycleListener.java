/*
 * Callback interface receiving start, stop and destroy lifecycle events.
 */
package okhttp3.internal;

public interface LifecycleListener {
    void onStart();

    void onStop();

    void onDestroy();
}
