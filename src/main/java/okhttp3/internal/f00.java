/*
 * Byte string backed by one byte array, with indexing, sub-ranges, output, equality, hashing, a
 * validity check and decoding all reading that array over its full length.
 */
package okhttp3.internal;

import java.nio.charset.Charset;

class f00 extends e00 {
    protected final byte[] d;

    f00(byte[] bytes) {
        // throw null raises a NullPointerException, so a null array is refused before it is
        // stored.
        if (bytes == null) {
            throw null;
        }
        this.d = bytes;
    }

    @Override
    public byte a(int i) {
        return this.d[i];
    }

    @Override
    byte b(int i) {
        return this.d[i];
    }

    @Override
    public int d() {
        return this.d.length;
    }

    @Override
    public final h00 a(int beginIndex, int endIndex) {
        // h00.b derives the range length. An empty range returns the shared h00.c, and otherwise
        // b00 receives this array with the start offset and length.
        int length = h00.b(beginIndex, endIndex, d());
        return length == 0 ? h00.c : new b00(this.d, beginIndex, length);
    }

    @Override
    final void a(xz output) {
        ((m00) output).b(this.d, 0, d());
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof h00)) {
            return false;
        }
        // Sizes must match before any byte is read, and two empty values are equal.
        if (d() != ((h00) obj).d()) {
            return false;
        }
        if (d() == 0) {
            return true;
        }
        if (obj instanceof f00) {
            f00 other = (f00) obj;
            int treeDepth = g();
            int otherTreeDepth = other.g();
            // g() results are compared only when both are nonzero. Here g() returns 0, so this
            // test rejects nothing unless a subclass overrides g().
            if (!(treeDepth == 0 || otherTreeDepth == 0 || treeDepth == otherTreeDepth)) {
                return false;
            }
            int size = d();
            if (size > other.d()) {
                int size2 = d();
                StringBuilder sb = new StringBuilder(40);
                sb.append("Length too large: ");
                sb.append(size);
                sb.append(size2);
                throw new IllegalArgumentException(sb.toString());
            } else if (size > other.d()) {
                int size3 = other.d();
                StringBuilder sb2 = new StringBuilder(59);
                sb2.append("Ran off end of other: 0, ");
                sb2.append(size);
                sb2.append(", ");
                sb2.append(size3);
                throw new IllegalArgumentException(sb2.toString());
            } else if (!(obj instanceof f00)) {
                return other.a(0, size).equals(a(0, size));
            } else {
                byte[] thisBytes = this.d;
                byte[] otherBytes = other.d;
                other.g();
                int i = 0;
                int j = 0;
                // Compares bytes pairwise from index 0. Example: {1,2,3} against {1,2,4} passes
                // the size and depth checks, then returns false at index 2.
                while (i < size) {
                    if (thisBytes[i] != otherBytes[j]) {
                        return false;
                    }
                    i++;
                    j++;
                }
                return true;
            }
        } else {
            // Any other h00 decides equality itself, with this object passed as the argument.
            return obj.equals(this);
        }
    }

    @Override
    public final boolean B() {
        return b40.a(this.d, 0, d());
    }

    @Override
    protected final int a(int h, int offset, int length) {
        return p10.a(h, this.d, offset, length);
    }

    @Override
    protected final String a(Charset charset) {
        // Decodes every byte with the given charset. Malformed input is replaced by the String
        // constructor rather than throwing.
        return new String(this.d, 0, d(), charset);
    }

    protected int g() {
        return 0;
    }
}
