package okhttp3.internal;

/**
 * Stand-in: the Play-services measurement protobuf-lite builder of mw (obfuscated), not served
 * here; only the members the tree's copies call.
 */
final class lw extends d10<mw, lw> {
    lw(Object unused) {
        super(null);
    }
}
