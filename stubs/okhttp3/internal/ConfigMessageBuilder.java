package okhttp3.internal;

/**
 * Stand-in: the protobuf-lite builder of ConfigMessage, not served here; only the members the
 * tree's copies call.
 */
final class ConfigMessageBuilder extends GeneratedBuilder<ConfigMessage, ConfigMessageBuilder> {
    ConfigMessageBuilder(Object unused) {
        super(ConfigMessage.defaultInstance);
    }
}
