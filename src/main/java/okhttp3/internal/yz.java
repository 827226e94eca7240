/*
 * Walks the bytes of one h00 from first to last, reading its size once at construction.
 */
package okhttp3.internal;

import java.util.NoSuchElementException;

final class yz extends a00 {
    final h00 bytes;
    private int position = 0;
    private final int size;

    yz(h00 bytes) {
        this.bytes = bytes;
        this.size = this.bytes.size();
    }

    @Override
    public final boolean hasNext() {
        return position < size;
    }

    @Override
    public final byte nextByte() {
        // Copies position into a local before advancing the field. For example, with size 3 the
        // calls return indexes 0, 1 and 2, and the fourth call throws NoSuchElementException.
        int position = this.position;
        if (position >= size) {
            throw new NoSuchElementException();
        } else {
            this.position = position + 1;
            return bytes.byteAt(position);
        }
    }
}
