/*
 * Lets mark(n) cap how much can be read afterwards. Integer.MIN_VALUE means no limit, mark sets
 * the limit to n, and every read or skip subtracts what it consumed. At 0, reads return -1 and
 * skip returns 0 until reset clears the limit. For example, mark(3) then read(buf, 0, 10) asks for
 * at most 3 bytes; if 2 arrive, 1 remains.
 */
package okhttp3.internal;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class dm extends FilterInputStream {
    private int limit = Integer.MIN_VALUE;

    public dm(InputStream inputStream) {
        super(inputStream);
    }

    private long clampToLimit(long requested) {
        if (this.limit == 0) {
            // -1 tells read and skip that the limit is exhausted, so they return end-of-stream or
            // zero.
            requested = -1L;
        } else if (this.limit != Integer.MIN_VALUE && requested > (long)this.limit) {
            requested = (long) this.limit;
        }

        return requested;
    }

    private void consume(long count) {
        // -1 from the wrapped stream means end of stream, so nothing is subtracted in that case.
        if (this.limit != Integer.MIN_VALUE && count != -1L) {
            this.limit = (int)((long)this.limit - count);
        }

    }

    @Override
    public int available() throws IOException {
        int available;
        if (this.limit == Integer.MIN_VALUE) {
            available = super.available();
        } else {
            available = Math.min(this.limit, super.available());
        }

        return available;
    }

    @Override
    public synchronized void mark(int i) {
        super.mark(i);
        // The limit is set even if the wrapped stream does not support mark.
        this.limit = i;
    }

    @Override
    public int read() throws IOException {
        int read = -1;
        if (clampToLimit(1L) != -1L) {
            read = super.read();
            consume(1L);
        }
        return read;
    }

    @Override
    public int read(byte[] bytes, int offset, int length) throws IOException {
        length = (int)this.clampToLimit(length);
        if (length == -1) {
            offset = -1;
        } else {
            offset = super.read(bytes, offset, length);
            this.consume(offset);
        }
        return offset;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        this.limit = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long n) throws IOException {
        n = clampToLimit(n);
        long skip;
        if (n == -1L) {
            skip = 0L;
        } else {
            skip = super.skip(n);
            consume(skip);
        }
        return skip;
    }
}
