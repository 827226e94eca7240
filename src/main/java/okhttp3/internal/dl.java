package okhttp3.internal;

import com.bumptech.glide.load.DataSource;

/**
 * Receives a load's result or failure together with its model and target.
 */
public interface dl<R> {
    boolean onResourceReady(R resource, Object model, pl<R> target, DataSource dataSource, boolean isFirst);

    boolean onLoadFailed(jf error, Object model, pl<R> target, boolean isFirst);
}
