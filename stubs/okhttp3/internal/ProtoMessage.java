package okhttp3.internal;

/**
 * Stand-in: a Play-services measurement protobuf-lite message (built by MessageBuilder5), not
 * served here; only the members the tree's copies call.
 */
final class ProtoMessage {
    static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();
    static final ProtoMessage defaultInstance = DEFAULT_INSTANCE;

    static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
