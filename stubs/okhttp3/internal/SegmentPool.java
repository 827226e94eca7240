package okhttp3.internal;

/**
 * Stand-in: okio 1.x's SegmentPool (package-private in the served jar); this one does not pool,
 * not served here; only the members the tree's copies call.
 */
final class SegmentPool {
    static Segment take() {
        return new Segment();
    }

    static void recycle(Segment segment) {
    }
}
