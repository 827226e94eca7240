package okhttp3.internal;

/**
 * Stand-in: the Play-services measurement protobuf-lite builder of ex (obfuscated), not served
 * here; only the members the tree's copies call.
 */
final class dx extends d10<ex, dx> {
    dx(Object unused) {
        super(null);
    }
}
