package okhttp3.internal;

/**
 * Stand-in: a Play-services measurement protobuf-lite message (built by MessageBuilder3), not
 * served here; only the members the tree's copies call.
 */
final class BuiltMessage {
    static final BuiltMessage DEFAULT_INSTANCE = new BuiltMessage();
    static final BuiltMessage defaultInstance = DEFAULT_INSTANCE;

    static BuiltMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
