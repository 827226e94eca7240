/*
 * Holds weakly referenced lifecycle listeners and sends start, stop and destroy events to them.
 * onResponse registers a listener and immediately replays the current state to it, and onFailure
 * unregisters it. Listeners that are garbage-collected leave the set without being removed.
 */
package okhttp3.internal;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

class LifecycleTracker implements LoadCallback {
    private final Set<LifecycleListener> listeners = Collections.newSetFromMap(new WeakHashMap<LifecycleListener, Boolean>());
    private boolean started;
    private boolean destroyed;

    @Override
    public void onResponse(LifecycleListener listener) {
        listeners.add(listener);
        // Destroyed takes priority, so a listener added after destroy gets onDestroy even if start
        // was called afterwards.
        if (destroyed) {
            listener.onDestroy();
        } else if (started) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }

    @Override
    public void onFailure(LifecycleListener listener) {
        listeners.remove(listener);
    }

    void start() {
        started = true;
        // Iterating a snapshot lets listeners register or unregister during a callback without
        // breaking the loop.
        for (LifecycleListener lifecycleListener : com.bumptech.glide.util.Util.getSnapshot(listeners)) {
            lifecycleListener.onStart();
        }
    }

    void stop() {
        started = false;
        for (LifecycleListener lifecycleListener : com.bumptech.glide.util.Util.getSnapshot(listeners)) {
            lifecycleListener.onStop();
        }
    }

    void destroy() {
        destroyed = true;
        for (LifecycleListener lifecycleListener : com.bumptech.glide.util.Util.getSnapshot(listeners)) {
            lifecycleListener.onDestroy();
        }
    }
}
