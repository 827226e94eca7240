/*
 * Keeps track of resources in use, each stored under its Key as a weak reference registered on a
 * reference queue. activate stores a new reference and clears any it replaces, and deactivate
 * removes and clears one. A background thread started by the constructor blocks on the queue; when
 * the collector enqueues a reference, it calls cleanupActiveReference, which drops the map entry
 * and, if the underlying Resource was kept and is cacheable, wraps it again and passes it to the
 * resource listener. setResourceListener must run before any cleanup, because
 * cleanupActiveReference locks on that listener.
 */
package okhttp3.internal;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class ActiveResources {
    /**
     * Changed only while holding this object's lock, either in the synchronized methods or inside
     * cleanupActiveReference.
     */
    final Map<Key, ResourceWeakReference> activeResources = new HashMap<>();
    /**
     * When true, each cacheable reference also holds a strong reference to the underlying
     * Resource, so it can still be handed back after its EngineResource has been collected.
     */
    private final boolean monitorClearedResources;
    private final ReferenceQueue<EngineResource<?>> resourceReferenceQueue = new ReferenceQueue<>();
    /**
     * Volatile so that the cleanup loop on the background thread sees a change made from another
     * thread.
     */
    private volatile boolean isShutdown;
    private EngineResource.ResourceListener resourceListener;
    private volatile ResourceReleaseListener cleanupListener;
    
    ActiveResources(boolean monitorClearedResources) {
        // The default executor has a single thread. The background loop occupies that thread for
        // as long as it runs.
        this(monitorClearedResources, Executors.newSingleThreadExecutor(new ThreadFactory() {
            public Thread newThread(final Runnable runnable) {
                return new Thread(new Runnable() {
                    public void run() {
                        // Lowers the thread to priority 10, which is Android's background
                        // priority, before the blocking loop starts.
                        android.os.Process.setThreadPriority(10);
                        runnable.run();
                    }
                }, "glide-active-resources");
            }
        }));
    }
    
    ActiveResources(boolean monitorClearedResources, Executor executor) {
        this.monitorClearedResources = monitorClearedResources;
        // The submitted task only returns once isShutdown is true, so it holds the executor's
        // thread until then.
        executor.execute(new Runnable() {
            public void run() {
                ActiveResources.this.cleanReferenceQueue();
            }
        });
    }
    
    void cleanReferenceQueue() {
        while (!this.isShutdown) {
            try {
                // remove() blocks until the collector enqueues a reference. The cast holds because
                // activate registers only ResourceWeakReference objects with this queue.
                this.cleanupActiveReference((ResourceWeakReference) this.resourceReferenceQueue.remove());
                // Read once into a local so that a concurrent change between the null check and
                // the call cannot switch listeners midway.
                ResourceReleaseListener cleanupListener = this.cleanupListener;
                if (cleanupListener == null)
                    continue;
                cleanupListener.onResourceReleased();
            } catch (InterruptedException ex) {
                // Restores the interrupt status that was cleared when remove() threw.
                Thread.currentThread().interrupt();
            }
        }
    }
    
    /**
     * Clearing the removed reference means the collector will not enqueue it later, so no cleanup
     * or listener call happens for it.
     */
    synchronized void deactivate(Key key) {
        ResourceWeakReference remove = this.activeResources.remove(key);
        if (remove != null)
            remove.clearAndRelease();
    }
    
    synchronized void activate(Key key, EngineResource<?> engineResource) {
        // The replaced reference is cleared. Otherwise its later cleanup would remove this new
        // entry, because cleanup removes by key.
        ResourceWeakReference put = this.activeResources.put(key, new ResourceWeakReference(key, engineResource, this.resourceReferenceQueue, this.monitorClearedResources));
        if (put != null)
            put.clearAndRelease();
    }
    
    void setResourceListener(EngineResource.ResourceListener resourceListener) {
        // Takes the listener lock first and this lock second, the same order
        // cleanupActiveReference uses.
        synchronized (resourceListener) {
            synchronized (this) {
                this.resourceListener = resourceListener;
            }
        }
    }
    
    void cleanupActiveReference(ResourceWeakReference resourceWeakReference) {
        synchronized (resourceListener) {
            synchronized (this) {
                this.activeResources.remove(resourceWeakReference.key);
                // resource is non-null only when the constructor kept it and clearAndRelease has
                // not run since.
                if (resourceWeakReference.isCacheable && resourceWeakReference.resource != null) {
                    // The original EngineResource has already been collected, so the kept Resource
                    // gets a fresh wrapper before it is handed on.
                    EngineResource<?> newResource = new EngineResource<>(resourceWeakReference.resource, true, false);
                    newResource.setResourceListener(resourceWeakReference.key, this.resourceListener);
                    resourceListener.onResourceReleased(resourceWeakReference.key, newResource);
                }
            }
        }
    }
    
    /**
     * Returns null if there is no entry or if its referent has been collected. In the second case
     * the entry is removed at once instead of waiting for the queue.
     */
    synchronized EngineResource<?> getActiveResource(Key key) {
        ResourceWeakReference resourceWeakReference = activeResources.get(key);
        if (resourceWeakReference == null)
            return null;
        EngineResource<?> engineResource = resourceWeakReference.get();
        if (engineResource == null)
            cleanupActiveReference(resourceWeakReference);
        return engineResource;
    }
    
    /**
     * Notified after each cleanup driven by the queue, but not after a cleanup triggered from
     * getActiveResource.
     */
    interface ResourceReleaseListener {
        void onResourceReleased();
    }
    
    static final class ResourceWeakReference extends WeakReference<EngineResource<?>> {
        final Key key;
        final boolean isCacheable;
        Resource<?> resource;
        
        ResourceWeakReference(Key key, EngineResource<?> engineResource, ReferenceQueue<? super EngineResource<?>> referenceQueue, boolean retainResource) {
            super(engineResource, referenceQueue);
            Preconditions.checkNotNull(key);
            this.key = key;
            Resource<?> c;
            // A Resource is kept only if it is memory-cacheable and monitoring is on; when kept,
            // it must be non-null.
            if (engineResource.isMemoryCacheable() && retainResource) {
                c = engineResource.getResource();
                Preconditions.checkNotNull(c);
            } else {
                c = null;
            }
            resource = c;
            // Recorded whether or not the Resource was kept.
            isCacheable = engineResource.isMemoryCacheable();
        }
        
        void clearAndRelease() {
            // Drops the strong reference and the referent, so nothing is handed back for this
            // entry.
            resource = null;
            clear();
        }
    }
}
