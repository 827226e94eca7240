/*
 * A Closeable and Flushable holder for a package-visible okio Sink. close and flush are both empty
 * and never touch sink.
 */
package okhttp3.internal;

import okio.Sink;
import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public final class dk0 implements Closeable, Flushable {
    Sink sink;

    @Override
    public void close() throws IOException {
    }

    @Override
    public void flush() throws IOException {
    }
}
