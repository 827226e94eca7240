/*
 * Callback interface that reports either a failed load with its GlideException, or ready data with
 * the resource and its DataSource.
 */
package okhttp3.internal;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.Resource;

public interface LoadListener {
    void onLoadFailed(GlideException e);

    void onDataReady(Resource<?> resource, DataSource dataSource);
}
