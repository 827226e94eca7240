package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's Internal helpers (obfuscated), not served here; only the members the
 * tree's copies call.
 */
final class p10 {
    static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    static int a(boolean value) {
        return value ? 1231 : 1237;
    }

    static int a(int h, byte[] bytes, int offset, int length) {
        for (int i = offset; i < offset + length; i++) {
            h = h * 31 + bytes[i];
        }
        return h;
    }
}
