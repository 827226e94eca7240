package okhttp3.internal;

/**
 * Stand-in: a Play-services measurement protobuf-lite message (built by LinkItemBuilder), not
 * served here; only the members the tree's copies call.
 */
final class LinkItem {
    static final LinkItem DEFAULT_INSTANCE = new LinkItem();
    static final LinkItem defaultInstance = DEFAULT_INSTANCE;

    static LinkItem getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static void access$000(LinkItem message, int index) {
    }

    static void access$100(LinkItem message, Iterable<? extends Long> values) {
    }
}
