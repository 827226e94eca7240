/*
 * A Glide RequestListener that redeclares both callbacks. Under Glide's contract, returning true
 * means the listener handled the event and the target is not notified.
 */
package okhttp3.internal;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public interface dl<R> extends RequestListener<R> {
    boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirst);

    boolean onLoadFailed(GlideException error, Object model, Target<R> target, boolean isFirst);
}
