package okhttp3.internal;

/**
 * Stand-in: a Play-services measurement protobuf-lite message (built by MwMessageBuilder), not
 * served here; only the members the tree's copies call.
 */
final class ProgressMessage {
    static final ProgressMessage DEFAULT_INSTANCE = new ProgressMessage();
    static final ProgressMessage defaultInstance = DEFAULT_INSTANCE;

    static ProgressMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static void setCount(ProgressMessage message, int count) {
    }

    static void setTimestamp(ProgressMessage message, long timestamp) {
    }
}
