/*
 * Lazily gives each throwable its own list, keyed by weak reference, so the cache does not keep
 * the throwable alive. Keys built with the reference queue are enqueued once their throwable is
 * collected, and each call purges those stale entries first. The map is concurrent, and
 * putIfAbsent decides races, so every caller for one throwable gets the same list.
 */
package okhttp3.internal;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

final class SuppressedExceptionCache {
    private final ReferenceQueue<Throwable> referenceQueue = new ReferenceQueue<>();

    /**
     * Initial capacity 16, load factor 0.75 and concurrency level 10.
     */
    private final java.util.concurrent.ConcurrentHashMap<ThrowableWeakReference, List<Throwable>> suppressedCache = new ConcurrentHashMap<>(16, 0.75f, 10);

    public final List<Throwable> getSuppressed(Throwable throwable, boolean z) {
        // drop entries whose throwables have been collected
        while (true) {
            Reference poll = this.referenceQueue.poll();
            if (poll == null) {
                break;
            }
            this.suppressedCache.remove(poll);
        }
        // This key is used only for the lookup and is not registered with the queue.
        ThrowableWeakReference throwableWeakReference2 = new ThrowableWeakReference(throwable, null);
        List<Throwable> list = (List) this.suppressedCache.get(throwableWeakReference2);
        if (list != null) {
            return list;
        }
        Vector vector = new Vector(2);
        List<Throwable> list2 = this.suppressedCache.putIfAbsent(new ThrowableWeakReference(throwable, this.referenceQueue), vector);
        // Another thread stored a list first, so its list is returned and this new vector is
        // dropped.
        if (list2 != null) {
            return list2;
        }
        return vector;
    }
}
