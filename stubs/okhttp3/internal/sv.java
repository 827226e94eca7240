package okhttp3.internal;

/**
 * Stand-in: the Play-services measurement protobuf-lite builder of wv (obfuscated), not served
 * here; only the members the tree's copies call.
 */
final class sv extends d10<wv, sv> {
    sv(Object unused) {
        super(null);
    }
}
