/*
 * Contract for writing a count of bytes from an okio Buffer and exposing a timeout. flush and
 * close are redeclared without the checked IOException.
 */
package okhttp3.internal;

import okio.Buffer;
import okio.Timeout;
import java.io.Closeable;
import java.io.Flushable;

public interface yn0 extends Closeable, Flushable {
    void write(Buffer source, long byteCount);

    @Override
    void flush();

    Timeout timeout();

    @Override
    void close();
}
