package okhttp3.internal;

/**
 * Stand-in: okio 1.x's Buffer internals (head segment and size; not reachable in the served jar),
 * not served here; only the members the tree's copies call.
 */
final class Buffer2 {
    Segment head;
    long size;
}
