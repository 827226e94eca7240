package okhttp3.internal;

/**
 * Stand-in: a Play-services measurement protobuf-lite message (item of ItemListMessage3), not
 * served here; only the members the tree's copies call.
 */
final class ListItem {
    static final ListItem DEFAULT_INSTANCE = new ListItem();
    static final ListItem defaultInstance = DEFAULT_INSTANCE;

    static ListItem getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
