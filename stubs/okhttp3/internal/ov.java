package okhttp3.internal;

/**
 * Stand-in: a Play-services measurement protobuf-lite enum (obfuscated; checked by nv), not served
 * here; only the members the tree's copies call.
 */
enum ov {
    UNKNOWN;

    static ov a(int number) {
        return number == 0 ? UNKNOWN : null;
    }
}
