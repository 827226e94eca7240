package okhttp3.internal;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

/**
 * Stand-in: Glide 4.11's engine.EngineResource (package-private in the served jar), not served
 * here; only the members the tree's copies call.
 */
final class EngineResource<Z> {
    private final Resource<Z> resource;
    private final boolean isMemoryCacheable;

    interface ResourceListener {
        void onResourceReleased(Key key, EngineResource<?> resource);
    }

    EngineResource(Resource<Z> resource, boolean isMemoryCacheable, boolean isRecyclable) {
        this.resource = resource;
        this.isMemoryCacheable = isMemoryCacheable;
    }

    synchronized void setResourceListener(Key key, ResourceListener listener) {
    }

    boolean isMemoryCacheable() {
        return isMemoryCacheable;
    }

    Resource<Z> getResource() {
        return resource;
    }
}
