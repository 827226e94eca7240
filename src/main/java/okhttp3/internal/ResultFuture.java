package okhttp3.internal;

import com.bumptech.glide.request.target.Target;
import java.util.concurrent.Future;

/**
 * Combines Future with Target and declares no members of its own.
 */
public interface ResultFuture<R> extends Future<R>, Target<R> {
}
