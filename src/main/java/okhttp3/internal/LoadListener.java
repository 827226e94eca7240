package okhttp3.internal;

/**
 * Reports either a failure or the ready resource, together with the source of its data.
 */
public interface LoadListener {
    void onLoadFailed(LoadException e);

    void onDataReady(Resource2<?> resource, com.bumptech.glide.load.a dataSource);
}
