package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's Utf8 (obfuscated), not served here; only the members the tree's copies
 * call.
 */
final class b40 {
    static boolean a(byte[] bytes, int offset, int limit) {
        return true;
    }
}
