package okhttp3.internal;

/**
 * Stand-in: a Play-services measurement protobuf-lite message (item of PlaylistMessage), not
 * served here; only the members the tree's copies call.
 */
final class ValueRecord {
    static final ValueRecord DEFAULT_INSTANCE = new ValueRecord();
    static final ValueRecord defaultInstance = DEFAULT_INSTANCE;

    static ValueRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
