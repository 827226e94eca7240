package okhttp3.internal;

/**
 * Stand-in: the Play-services measurement protobuf-lite enum of wv (obfuscated), not served here;
 * only the members the tree's copies call.
 */
enum vv {
    UNKNOWN_MATCH_TYPE;

    static vv a(int number) {
        return number == 0 ? UNKNOWN_MATCH_TYPE : null;
    }

    static Object z() {
        return null;
    }
}
