/*
 * Holds a Context and tells registered listeners when one is set. setContext notifies every
 * listener, and addListener also notifies a new listener at once when a context is already held.
 * clearContext only drops the context and notifies no one.
 */
package okhttp3.internal;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextNotifier {
    private volatile Context context;
    /**
     * The copy-on-write set lets setContext iterate while other threads add listeners; a listener
     * equal to one already held is not added twice.
     */
    private final Set<ContextAvailableListener> listeners = new CopyOnWriteArraySet();

    public void clearContext() {
        this.context = null;
    }

    public void setContext(Context context) {
        this.context = context;
        for (ContextAvailableListener listener : this.listeners) {
            listener.onContextAvailable(context);
        }
    }

    public void addListener(ContextAvailableListener listener) {
        if (this.context != null) {
            listener.onContextAvailable(this.context);
        }
        this.listeners.add(listener);
    }
}
