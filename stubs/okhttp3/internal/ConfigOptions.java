package okhttp3.internal;

/**
 * Stand-in: a Play-services measurement protobuf-lite message (options of ConfigMessage), not
 * served here; only the members the tree's copies call.
 */
final class ConfigOptions {
    static final ConfigOptions DEFAULT_INSTANCE = new ConfigOptions();
    static final ConfigOptions defaultInstance = DEFAULT_INSTANCE;

    static ConfigOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
