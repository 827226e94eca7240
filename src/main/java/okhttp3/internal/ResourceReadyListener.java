/*
 * Package-private callback told when a target's resource is ready, in a plain form with the key
 * and a detailed form that also passes the engine resource.
 */
package okhttp3.internal;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.target.Target;

/**
 * Resource 加载准备就绪监听器
 */
interface ResourceReadyListener {
    void onResourceReady(Target<?> target, Key dataSource);
    
    void onResourceReadyWithDetails(Target<?> target, Key dataSource,
                                EngineResource<?> resource);
}
