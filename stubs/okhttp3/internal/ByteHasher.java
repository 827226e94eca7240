package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's Internal helpers, not served here; only the members the tree's copies
 * call.
 */
final class ByteHasher {
    static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
