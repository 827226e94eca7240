/*
 * Holds an immutable byte string that reuses a Buffer2's segment arrays instead of copying them.
 * The directory has two halves: the first holds each segment's running byte total up to and
 * including that segment, and the second holds where that segment's data starts in its array.
 * getByte and rangeEquals binary-search the first half to find the segment that holds a position,
 * while size, toByteArray, hashCode and writeTo walk both halves together. Text, encoding, case,
 * reverse and subsequence operations first copy everything into a plain ByteString2.
 */
package okhttp3.internal;

import java.util.Arrays;

final class SegmentedByteString extends ByteString2 {
    final transient int[] directory;
    final transient byte[][] segments;

    /**
     * The first pass counts the segments needed to cover byteCount, and the second records their
     * arrays and offsets; checkOffsetAndCount first makes sure the buffer holds that many bytes.
     */
    SegmentedByteString(Buffer2 buffer, int byteCount) {
        super(null);
        ByteRangeUtil.checkOffsetAndCount(buffer.size, 0, byteCount);
        Segment s = buffer.head;
        int segmentCount = 0;
        int byteCount2 = 0;
        while (byteCount2 < byteCount) {
            // An empty segment would add nothing and leave the loop stuck, so it is treated as a
            // broken chain.
            if (s.limit != s.pos) {
                byteCount2 += s.limit - s.pos;
                segmentCount++;
                s = s.next;
            } else {
                throw new AssertionError("s.limit == s.pos");
            }
        }
        this.segments = new byte[segmentCount][];
        this.directory = new int[(segmentCount * 2)];
        s = buffer.head;
        segmentCount = 0;
        byteCount2 = 0;
        while (byteCount2 < byteCount) {
            this.segments[segmentCount] = s.data;
            byteCount2 += s.limit - s.pos;
            // Clamps the last running total when only part of the final segment is taken. Example:
            // two 8192-byte segments read with byteCount 10000 give the totals 8192 and 10000.
            if (byteCount2 > byteCount) {
                byteCount2 = byteCount;
            }
            this.directory[segmentCount] = byteCount2;
            this.directory[this.segments.length + segmentCount] = s.pos;
            // Flags each segment as shared, because its array is now also referenced by this
            // string.
            s.shared = true;
            segmentCount++;
            s = s.next;
        }
    }

    private int segmentIndex(int pos) {
        // Searches for pos + 1, so the result is the first segment whose running total is greater
        // than pos. On a miss, binarySearch returns minus the insertion point minus one, and i ^
        // -1 turns that back into the insertion point. Example: totals [3, 7] with pos 3 search 4,
        // which misses with -2 and gives segment 1.
        int i = Arrays.binarySearch(this.directory, 0, this.segments.length, pos + 1);
        return i >= 0 ? i : i ^ -1;
    }

    private ByteString2 asByteString() {
        return new ByteString2(toByteArray());
    }

    @Override
    public String utf8() {
        return asByteString().utf8();
    }

    @Override
    public String base64() {
        return asByteString().base64();
    }

    @Override
    public ByteString2 toAsciiLowercase() {
        return asByteString().toAsciiLowercase();
    }

    @Override
    public ByteString2 toAsciiUppercase() {
        return asByteString().toAsciiUppercase();
    }

    @Override
    public int size() {
        // The last running total is the full length.
        return this.directory[this.segments.length - 1];
    }

    @Override
    public byte getByte(int pos) {
        ByteRangeUtil.checkOffsetAndCount(this.directory[this.segments.length - 1], pos, 1);
        int segment = segmentIndex(pos);
        // The index is pos minus the bytes in earlier segments, plus this segment's start.
        // Example: totals [3, 7] and starts [0, 5] put pos 4 in segment 1 at index 4 - 3 + 5 = 6.
        return this.segments[segment][(pos - (segment == 0 ? 0 : this.directory[segment - 1])) + this.directory[this.segments.length + segment]];
    }

    @Override
    public ByteString2 subsequence(int beginIndex, int endIndex) {
        return asByteString().subsequence(beginIndex, endIndex);
    }

    @Override
    void writeTo(Buffer2 buffer) {
        int byteCount = 0;
        int length = this.segments.length;
        int s = 0;
        while (s < length) {
            int segmentPos = this.directory[length + s];
            int nextSegmentOffset = this.directory[s];
            // Wraps the same array with no byte copy; the limit is the start plus this segment's
            // byte count.
            Segment segment = new Segment(this.segments[s], segmentPos, (segmentPos + nextSegmentOffset) - byteCount, true, false);
            // An empty buffer gets a one-element ring; otherwise the segment goes after the
            // current tail, head.prev.
            if (buffer.head == null) {
                segment.prev = segment;
                segment.next = segment;
                buffer.head = segment;
            } else {
                buffer.head.prev.append(segment);
            }
            s++;
            byteCount = nextSegmentOffset;
        }
        // After the loop, byteCount equals the full length, so the buffer grows by all of it.
        buffer.size += (long) byteCount;
    }

    @Override
    public boolean rangeEquals(int offset, ByteString2 other, int otherOffset, int byteCount) {
        // Out-of-range requests return false instead of throwing.
        if (offset < 0 || offset > size() - byteCount) {
            return false;
        }
        int s = segmentIndex(offset);
        int i = s;
        while (byteCount > 0) {
            s = i == 0 ? 0 : this.directory[i - 1];
            // Each step stops at the end of the current segment. Example: totals [3, 7], offset 2
            // and count 4 compare 1 byte in segment 0, then 3 bytes in segment 1.
            int stepSize = Math.min(byteCount, (this.directory[i] - s) - (offset - s));
            if (!other.rangeEquals(otherOffset, this.segments[i], (this.directory[this.segments.length + i] + offset) - s, stepSize)) {
                return false;
            }
            offset += stepSize;
            otherOffset += stepSize;
            byteCount -= stepSize;
            i++;
        }
        return true;
    }

    @Override
    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        // This overload also checks the bounds of the other array before comparing anything.
        if (offset < 0 || offset > size() - byteCount || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }
        int s = segmentIndex(offset);
        int i = s;
        while (byteCount > 0) {
            s = i == 0 ? 0 : this.directory[i - 1];
            int stepSize = Math.min(byteCount, (this.directory[i] - s) - (offset - s));
            if (!ByteRangeUtil.arrayRangeEquals(this.segments[i], (this.directory[this.segments.length + i] + offset) - s, other, otherOffset, stepSize)) {
                return false;
            }
            offset += stepSize;
            otherOffset += stepSize;
            byteCount -= stepSize;
            i++;
        }
        return true;
    }

    @Override
    public ByteString2 reverse() {
        return asByteString().reverse();
    }

    @Override
    public byte[] toByteArray() {
        // Each segment fills result from the previous running total up to its own.
        byte[] result = new byte[this.directory[this.segments.length - 1]];
        int segmentOffset = 0;
        int length = this.segments.length;
        int s = 0;
        while (s < length) {
            int pos = this.directory[length + s];
            int nextSegmentOffset = this.directory[s];
            System.arraycopy(this.segments[s], pos, result, segmentOffset, nextSegmentOffset - segmentOffset);
            s++;
            segmentOffset = nextSegmentOffset;
        }
        return result;
    }

    @Override
    public String hex() {
        return asByteString().hex();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ByteString2) {
            ByteString2 other = (ByteString2) o;
            // Checking sizes first makes rangeEquals cover the whole of both strings.
            if (other.size() == size() && rangeEquals(0, other, 0, size())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A stored 0 means the hash has not been computed yet; later calls reuse the cached value.
        int result = this.hash;
        if (result != 0) {
            return result;
        }
        result = 1;
        int length = this.segments.length;
        int segmentOffset = 0;
        int s = 0;
        while (s < length) {
            byte[] segment = this.segments[s];
            int pos = this.directory[length + s];
            int nextSegmentOffset = this.directory[s];
            int limit = (nextSegmentOffset - segmentOffset) + pos;
            for (; pos < limit; pos++) {
                // Folds the bytes in order across segment boundaries, so the result depends only
                // on the content.
                result = (result * 31) + segment[pos];
            }
            s++;
            segmentOffset = nextSegmentOffset;
        }
        this.hash = result;
        return result;
    }

    @Override
    public String toString() {
        return asByteString().toString();
    }
}
