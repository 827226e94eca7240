package okhttp3.internal;

import java.nio.charset.Charset;

/**
 * Stand-in: protobuf-lite's ByteString (obfuscated), not served here; only the members the tree's
 * copies call.
 */
abstract class h00 {
    static final h00 c = new f00(new byte[0]);

    static int b(int begin, int end, int size) {
        int length = end - begin;
        // Any negative begin, end, length or room past end makes the OR negative; this stub's
        // exception message just names begin and end, unlike protobuf, which says which bound
        // failed.
        if ((begin | end | length | (size - end)) < 0) {
            throw new IndexOutOfBoundsException(begin + ", " + end);
        }
        return length;
    }

    public abstract byte a(int index);

    abstract byte b(int index);

    public abstract int d();

    public abstract h00 a(int beginIndex, int endIndex);

    abstract void a(xz output);

    public abstract boolean B();

    protected abstract int a(int h, int offset, int length);

    protected abstract String a(Charset charset);

    public final int size() {
        return d();
    }

    public final byte byteAt(int index) {
        return a(index);
    }
}
