package okhttp3.internal;

/**
 * Stand-in: the protobuf-lite builder of ProtoConfig, not served here; only the members the tree's
 * copies call.
 */
final class ProtoConfigBuilder extends GeneratedBuilder<ProtoConfig, ProtoConfigBuilder> {
    ProtoConfigBuilder(Object unused) {
        super(ProtoConfig.DEFAULT_INSTANCE);
    }
}
