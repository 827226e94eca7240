package okhttp3.internal;

/**
 * Stand-in: the Play-services measurement protobuf-lite enum of ComparisonFilter, not served here;
 * only the members the tree's copies call.
 */
enum ComparisonType {
    UNKNOWN_COMPARISON_TYPE;

    static ComparisonType forNumber(int number) {
        return number == 0 ? UNKNOWN_COMPARISON_TYPE : null;
    }

    static Object verifier() {
        return null;
    }
}
