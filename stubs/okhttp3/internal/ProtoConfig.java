package okhttp3.internal;

/**
 * Stand-in: a Play-services measurement protobuf-lite message (entry of RepeatedEntriesMessage),
 * not served here; only the members the tree's copies call.
 */
final class ProtoConfig {
    static final ProtoConfig DEFAULT_INSTANCE = new ProtoConfig();
    static final ProtoConfig defaultInstance = DEFAULT_INSTANCE;

    static ProtoConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
