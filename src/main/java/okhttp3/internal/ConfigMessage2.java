/*
 * Message type with four optional fields whose presence is tracked in bitField: bit 1 for
 * settings, bit 2 for config, bit 4 for enabled and bit 8 for label. Getters for the message
 * fields return that type's default instance when nothing is stored. One shared default instance
 * is registered with GeneratedMessageLite when the class loads.
 */
package okhttp3.internal;

public final class ConfigMessage2 extends GeneratedMessageLite<ConfigMessage2, ConfigMessageBuilder> implements MessageLiteOrBuilder {
    static final ConfigMessage2 defaultInstance;
    int bitField;
    private boolean enabled;
    private MatchRequest settings;
    private ComparisonFilter config;
    String label = "";

    static {
        ConfigMessage2 configMessage = new ConfigMessage2();
        defaultInstance = configMessage;
        GeneratedMessageLite.registerDefaultInstance(ConfigMessage2.class, configMessage);
    }

    private ConfigMessage2() {
    }

    /**
     * Sets bit 8 along with the value, so hasLabel turns true; a message starting at bitField 0
     * ends at 8.
     */
    static void setLabel(ConfigMessage2 message, String label) {
        message.bitField |= 8;
        message.label = label;
    }

    public static ConfigMessage2 getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    protected final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Dispatch is on i minus one: i = 1 returns byte 1, i = 3 message info, i = 4 a new empty
        // message, i = 5 a new builder and i = 6 the shared default; i = 2 and any other value
        // return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", "", ""};
                return GeneratedMessageLite.newMessageInfo(defaultInstance, "", objArr);
            case 3:
                return new ConfigMessage2();
            case 4:
                return new ConfigMessageBuilder(null);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    public final boolean hasSettings() {
        return (this.bitField & 1) != 0;
    }

    public final MatchRequest getSettings() {
        MatchRequest animeRequest = this.settings;
        return animeRequest == null ? MatchRequest.getDefaultInstance() : animeRequest;
    }

    public final boolean hasConfig() {
        return (this.bitField & 2) != 0;
    }

    public final ComparisonFilter getConfig() {
        ComparisonFilter mediaUrlConfig = this.config;
        return mediaUrlConfig == null ? ComparisonFilter.getDefaultInstance() : mediaUrlConfig;
    }

    public final boolean hasEnabled() {
        return (this.bitField & 4) != 0;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean hasLabel() {
        return (this.bitField & 8) != 0;
    }

    public final String getLabel() {
        return this.label;
    }
}
