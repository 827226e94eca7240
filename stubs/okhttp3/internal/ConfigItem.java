package okhttp3.internal;

/**
 * Stand-in: a Play-services measurement protobuf-lite message (item of ConfigMessage), not served
 * here; only the members the tree's copies call.
 */
final class ConfigItem {
    static final ConfigItem DEFAULT_INSTANCE = new ConfigItem();
    static final ConfigItem defaultInstance = DEFAULT_INSTANCE;

    static ConfigItem getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
