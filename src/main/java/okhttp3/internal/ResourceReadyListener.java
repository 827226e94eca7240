package okhttp3.internal;

/**
 * Resource 加载准备就绪监听器
 */
interface ResourceReadyListener {
    /**
     * Two ready callbacks. The second also passes the engine resource that was produced.
     */
    void onResourceReady(Target<?> target, com.bumptech.glide.load.g dataSource);
    
    void onResourceReadyWithDetails(Target<?> target, com.bumptech.glide.load.g dataSource,
                                EngineResource<?> resource);
}
