package okhttp3.internal;

import java.io.Closeable;
import java.io.Flushable;

/**
 * Destination for byteCount bytes taken from source, which can be flushed and closed.
 */
public interface yn0 extends Closeable, Flushable {
    void write(jn0 source, long byteCount);

    @Override
    void flush();

    ao0 timeout();

    @Override
    void close();
}
