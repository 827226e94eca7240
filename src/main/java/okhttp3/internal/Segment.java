/*
 * One node of a circular doubly linked list of byte buffers, where the bytes between pos and limit
 * are unread data in a fixed 8192-byte array. split, compact and writeTo move bytes between
 * neighbours, append and pop relink nodes, and SegmentPool supplies and takes back segments. When
 * an array is shared, only its owner writes into it, and a shared array is never shifted.
 */
package okhttp3.internal;

import javax.annotation.Nullable;

final class Segment {
     final byte[] data;
     /**
      * pos marks the first unread byte and limit the first free one; split and writeTo advance pos
      * by at most limit - pos.
      */
     int pos;
     int limit;
     /**
      * Set once another segment refers to the same array; after that, writeTo will not move this
      * segment's bytes to the front.
      */
     boolean shared;
     boolean owner;
     Segment next;
     Segment prev;

     Segment() {
        this.data = new byte[8192];
        this.owner = true;
        this.shared = false;
    }

     Segment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = owner;
    }

     public final Segment split(int byteCount) {
        // Valid counts run from 1 to the number of unread bytes, and the node must be linked,
        // because prev is used.
        if (byteCount <= 0 || byteCount > this.limit - this.pos) {
            throw new IllegalArgumentException();
        } else {
            Segment prefix;
            // From 1024 bytes up, the prefix shares the array instead of copying. split(2000) on
            // pos 0 and limit 3000 gives a shared prefix over 0..2000 and moves this.pos to 2000,
            // while split(100) copies 100 bytes into a pooled segment.
            if (byteCount >= 1024) {
                prefix = this.sharedCopy();
            } else {
                prefix = SegmentPool.take();
                System.arraycopy(this.data, this.pos, prefix.data, 0, byteCount);
            }

            prefix.limit = prefix.pos + byteCount;
            this.pos += byteCount;
            this.prev.append(prefix);
            return prefix;
        }
    }

     public final Segment append(Segment segment) {
        segment.prev = this;
        segment.next = this.next;
        this.next.prev = segment;
        this.next = segment;
        return segment;
    }

     public final void compact() {
        if (this.prev == this) {
            throw new IllegalStateException();
        } else if (!this.prev.owner) {
            return;
        } else {
            int byteCount = this.limit - this.pos;
            // Room in prev is its tail plus, when prev is not shared, the head that writeTo can
            // reclaim: pos 1000 and limit 8000 give 192 + 1000 = 1192 bytes.
            if (byteCount > 8192 - this.prev.limit + (this.prev.shared ? 0 : this.prev.pos)) {
                return;
            }
            this.writeTo(this.prev, byteCount);
            this.pop();
            // Once its bytes have moved, this segment is unlinked and returned to the pool.
            SegmentPool.recycle(this);
        }
    }

     public final void writeTo(Segment sink, int byteCount) {
        if (!sink.owner) {
            throw new IllegalArgumentException();
        } else {
            // With no tail room, the sink's unread bytes first shift to index 0: pos 3000, limit
            // 8000 and 2000 new bytes need 7000, which fits, leaving limit 5000 before the copy.
            if (sink.limit + byteCount > 8192) {
                if (sink.shared) {
                    throw new IllegalArgumentException();
                }

                if (sink.limit + byteCount - sink.pos > 8192) {
                    throw new IllegalArgumentException();
                }

                System.arraycopy(sink.data, sink.pos, sink.data, 0, sink.limit - sink.pos);
                sink.limit -= sink.pos;
                sink.pos = 0;
            }

            System.arraycopy(this.data, this.pos, sink.data, sink.limit, byteCount);
            sink.limit += byteCount;
            this.pos += byteCount;
        }
    }

    @Nullable
     public final Segment pop() {
        // Returns the successor, or null when this was the only node.
        Segment result = this.next != this ? this.next : null;
        this.prev.next = this.next;
        this.next.prev = this.prev;
        this.next = null;
        this.prev = null;
        return result;
    }

     /**
      * Marks this array shared and returns a non-owner view over the same range, so neither side
      * copies bytes.
      */
     final Segment sharedCopy() {
        this.shared = true;
        return new Segment(this.data, this.pos, this.limit, true, false);
    }
}
