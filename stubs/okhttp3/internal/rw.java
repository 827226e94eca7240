package okhttp3.internal;

/**
 * Stand-in: the Play-services measurement protobuf-lite builder of sw (obfuscated), not served
 * here; only the members the tree's copies call.
 */
final class rw extends d10<sw, rw> {
    rw(Object unused) {
        super(null);
    }
}
