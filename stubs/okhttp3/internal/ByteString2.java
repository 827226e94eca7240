/*
 * Wraps a byte array and hands most calls to okio.ByteString; with no equals or hashCode,
 * instances compare by identity, unlike okio's content comparison.
 */
package okhttp3.internal;

import okio.ByteString;

/**
 * Stand-in: okio 1.x's ByteString as a base class (its constructor is package-private in the
 * served jar); the methods hand on to okio.ByteString, not served here; only the members the
 * tree's copies call.
 */
class ByteString2 {
    final byte[] data;
    transient int hash;

    ByteString2(byte[] data) {
        this.data = data;
    }

    private ByteString real() {
        return ByteString.of(data);
    }

    public String utf8() {
        return real().utf8();
    }

    public String base64() {
        return real().base64();
    }

    public String hex() {
        return real().hex();
    }

    public ByteString2 toAsciiLowercase() {
        return new ByteString2(real().toAsciiLowercase().toByteArray());
    }

    public ByteString2 toAsciiUppercase() {
        return new ByteString2(real().toAsciiUppercase().toByteArray());
    }

    public ByteString2 subsequence(int beginIndex, int endIndex) {
        return new ByteString2(real().substring(beginIndex, endIndex).toByteArray());
    }

    public ByteString2 reverse() {
        byte[] reversed = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            reversed[i] = data[data.length - 1 - i];
        }
        return new ByteString2(reversed);
    }

    public int size() {
        return data.length;
    }

    public byte getByte(int pos) {
        return data[pos];
    }

    public byte[] toByteArray() {
        return data.clone();
    }

    /**
     * Always throws, unlike okio, which writes the bytes into the buffer.
     */
    void writeTo(Buffer2 buffer) {
        throw new UnsupportedOperationException();
    }

    public boolean rangeEquals(int offset, ByteString2 other, int otherOffset, int byteCount) {
        return other.rangeEquals(otherOffset, data, offset, byteCount);
    }

    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        return real().rangeEquals(offset, other, otherOffset, byteCount);
    }
}
