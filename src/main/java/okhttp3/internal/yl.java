/*
 * Wraps a stream and counts every byte that passes through it. If the stream ends before the
 * expected length, an IOException is raised instead of -1 being returned. Each read path sends its
 * result through one counting step.
 */
package okhttp3.internal;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class yl extends FilterInputStream {
    private final long expectedLength;
    private long bytesRead;

    private yl(final InputStream in, final long expectedLength) {
        super(in);
        this.expectedLength = expectedLength;
    }

    /**
     * Adds non-negative results to the total. On -1 it throws if bytes are still owed: expected
     * 100 and read 80 gives a message naming both numbers. Otherwise -1 passes through.
     */
    private int onBytesRead(final int read) throws IOException {
        if (read >= 0) {
            bytesRead += read;
        } else if (expectedLength - bytesRead > 0) {
            throw new IOException(
                    "Failed to read all expected data"
                            + ", expected: "
                            + expectedLength
                            + ", but read: "
                            + bytesRead);
        }
        return read;
    }

    public static InputStream wrap(InputStream in, long length) {
        return new yl(in, length);
    }

    @Override
    public synchronized int available() throws IOException {
        // Reports the larger of the bytes still expected and what the underlying stream has. For
        // example, expected 100, read 40 and underlying 10 gives 60.
        return (int) Math.max(expectedLength - bytesRead, in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        final int read = super.read();
        // A single byte counts as 1, and end of stream is passed on as -1.
        onBytesRead(read >= 0 ? 1 : -1);
        return read;
    }

    @Override
    public int read(final byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public synchronized int read(final byte[] buffer, final int byteOffset, final int byteCount)
            throws IOException {
        return onBytesRead(super.read(buffer, byteOffset, byteCount));
    }
}
