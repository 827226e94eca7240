package okhttp3.internal;

import java.util.concurrent.Future;

/**
 * Combines Future with pl and declares no members of its own.
 */
public interface ResultFuture<R> extends Future<R>, pl<R> {
}
