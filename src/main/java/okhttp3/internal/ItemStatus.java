/*
 * Message type with a code, two TrackerResultsMessage slots and a flag. Each field is set through
 * a static setter that also raises its presence bit in bitField: 1 for code, 2 for primary, 4 for
 * secondary and 8 for flagged. newBuilder starts from the shared default instance that is
 * registered when the class loads.
 */
package okhttp3.internal;

public final class ItemStatus extends GeneratedMessageLite<ItemStatus, ItemStatusBuilder> implements MessageLiteOrBuilder {
    static final ItemStatus defaultInstance;
    int bitField;
    int code;
    TrackerResultsMessage primary;
    TrackerResultsMessage secondary;
    boolean flagged;

    static {
        ItemStatus   itemStatus = new ItemStatus();
        defaultInstance = itemStatus;
        GeneratedMessageLite.registerDefaultInstance(ItemStatus.class, itemStatus);
    }

    private ItemStatus() {
    }

    static void setCode(ItemStatus message, int code) {
        message.bitField |= 1;
        message.code = code;
    }

    static void setPrimary(ItemStatus message, TrackerResultsMessage primary) {
        // getClass on a null primary throws NullPointerException before any field or bit changes,
        // so a failed call leaves the message as it was.
        primary.getClass();
        message.primary = primary;
        message.bitField |= 2;
    }

    static void setFlagged(ItemStatus message, boolean flagged) {
        message.bitField |= 8;
        message.flagged = flagged;
    }

    static void setSecondary(ItemStatus message, TrackerResultsMessage secondary) {
        // A null secondary is stored as given with bit 4 set, so hasSecondary is true while
        // getSecondary returns the default instance.
        message.secondary = secondary;
        message.bitField |= 4;
    }

    public static ItemStatusBuilder newBuilder() {
        return defaultInstance.createBuilder();
    }

    @Override
    protected final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Same dispatch as ConfigMessage2: i = 1 gives byte 1, 3 message info, 4 a new ItemStatus,
        // 5 a new ItemStatusBuilder and 6 the default; other values give null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", "", ""};
                return GeneratedMessageLite.newMessageInfo(defaultInstance, "", objArr);
            case 3:
                return new ItemStatus();
            case 4:
                return new ItemStatusBuilder(null);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    public final boolean hasCode() {
        return (this.bitField & 1) != 0;
    }

    public final int getCode() {
        return this.code;
    }

    public final TrackerResultsMessage getPrimary() {
        TrackerResultsMessage primary = this.primary;
        return primary == null ? TrackerResultsMessage.getDefaultInstance() : primary;
    }

    public final boolean hasSecondary() {
        return (this.bitField & 4) != 0;
    }

    public final TrackerResultsMessage getSecondary() {
        TrackerResultsMessage secondary = this.secondary;
        return secondary == null ? TrackerResultsMessage.getDefaultInstance() : secondary;
    }

    public final boolean hasFlagged() {
        return (this.bitField & 8) != 0;
    }

    public final boolean isFlagged() {
        return this.flagged;
    }
}
