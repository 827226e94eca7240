/*
 * A lifecycle listener type whose nested Listener receives a boolean state change.
 */
package okhttp3.internal;

public interface ToggleSource extends LifecycleListener {
    interface Listener {
        void onStateChanged(boolean state);
    }
}
