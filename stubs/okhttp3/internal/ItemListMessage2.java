package okhttp3.internal;

/**
 * Stand-in: a Play-services measurement protobuf-lite message (item of ItemListMessage), not
 * served here; only the members the tree's copies call.
 */
final class ItemListMessage2 {
    static final ItemListMessage2 DEFAULT_INSTANCE = new ItemListMessage2();
    static final ItemListMessage2 defaultInstance = DEFAULT_INSTANCE;

    static ItemListMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
