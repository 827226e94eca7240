/*
 * Holds a lite message record with an id, several boolean flags, nested options, a label and a
 * list of items, registered with LiteMessage through a shared default instance. bitField0_ tracks
 * which fields are present: bit 1 for id, bit 2 for label, bit 8 for settings and bit 0x40 for
 * enabled. Callers change a message through the static setters, passing the message itself.
 * newBuilder starts from the default instance. dispatch answers LiteMessage's operation codes with
 * the default instance, a fresh message, a builder or the field layout.
 */
package okhttp3.internal;

import java.util.List;

public final class ConfigMessage extends LiteMessage<ConfigMessage, ConfigMessageBuilder> implements LiteMessageView {
    /**
     * Registered in the static block so LiteMessage can find it by class; it is also what dispatch
     * code 6 returns and what newBuilder builds from.
     */
    static final ConfigMessage defaultInstance = new ConfigMessage();
    /**
     * Presence bits: 1 id, 2 label, 8 settings, 0x40 enabled.
     */
    int bitField0_;
    private int id_;
    private boolean active_;
    private ConfigOptions settings_;
    private boolean visible_;
    private boolean locked_;
    private boolean enabled_;
    String label_ = "";
    /**
     * Starts as LiteMessage's shared empty list; setItem swaps in a mutable copy before the first
     * write.
     */
    MessageList<ConfigItem> items_ = LiteMessage.emptyList();

    static {
        LiteMessage.registerDefaultInstance(ConfigMessage.class, defaultInstance);
    }

    private ConfigMessage() {
    }

    static void setItem(ConfigMessage message, int index, ConfigItem item) {
        // rejects a null item
        item.getClass();
        MessageList<ConfigItem> items = message.items_;
        // Copying first means the shared empty list or a frozen list is never written to; an index
        // outside the current size still fails in set.
        if (!items.isMutable()) {
            message.items_ = LiteMessage.mutableCopy(items);
        }
        message.items_.set(index, item);
    }

    static void setLabel(ConfigMessage message, String label) {
        // Sets presence bit 2 together with the value.
        message.bitField0_ |= 2;
        message.label_ = label;
    }

    public static ConfigMessageBuilder newBuilder() {
        return defaultInstance.createBuilder();
    }

    // Dispatches on the requested operation code.
    @Override
    protected final Object dispatch(int i, Object obj, Object obj2) {
        // Operation codes are 1-based, so code 4 becomes 3 here and yields a new empty message,
        // and code 5 becomes 4 and yields a builder.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            return LiteMessage.newMessageInfo(defaultInstance, "", new Object[]{"", "", "", "", ConfigItem.class, "", "", "", "", ""});
        } else if (i2 == 3) {
            return new ConfigMessage();
        } else {
            if (i2 == 4) {
                return new ConfigMessageBuilder(null);
            }
            if (i2 != 5) {
                // Code 2, and any code above 6, falls through to null.
                return null;
            }
            return defaultInstance;
        }
    }

    public final ConfigItem getItem(int i) {
        return this.items_.get(i);
    }

    public final boolean hasId() {
        // Java's default leaves id_ at 0 while this bit is clear.
        return (this.bitField0_ & 1) != 0;
    }

    public final int getId() {
        return this.id_;
    }

    public final String getLabel() {
        return this.label_;
    }

    public final List<ConfigItem> getItemList() {
        return this.items_;
    }

    public final int getItemCount() {
        return this.items_.size();
    }

    public final boolean hasSettings() {
        return (this.bitField0_ & 8) != 0;
    }

    public final ConfigOptions getSettings() {
        ConfigOptions settings = this.settings_;
        // Never returns null: falls back to ConfigOptions' default instance while settings_ is
        // unset.
        return settings == null ? ConfigOptions.getDefaultInstance() : settings;
    }

    public final boolean isVisible() {
        return this.visible_;
    }

    public final boolean isLocked() {
        return this.locked_;
    }

    public final boolean hasEnabled() {
        return (this.bitField0_ & 0x40) != 0;
    }

    public final boolean isEnabled() {
        return this.enabled_;
    }
}
