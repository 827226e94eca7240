/*
 * A lite protobuf-style message that holds a repeated list of ItemListMessage2 entries. Its single
 * shared default instance is registered at class load. The dispatch method a returns, by request
 * code, its initialization flag, schema info, new instances, a builder or the default.
 */
package okhttp3.internal;

import java.util.List;

public final class ItemListMessage extends GeneratedMessageLite<ItemListMessage, MessageBuilder> implements MessageLiteOrBuilder {
    static final ItemListMessage DEFAULT_INSTANCE = new ItemListMessage();
    /**
     * Starts as the library's empty list, so a fresh message reports a count of 0.
     */
    private ObjectList<ItemListMessage2> items = GeneratedMessageLite.emptyProtobufList();

    private ItemListMessage() {
    }

    public final List<ItemListMessage2> getItemsList() {
        return this.items;
    }

    public final int getItemsCount() {
        return this.items.size();
    }

    static {
		GeneratedMessageLite.registerDefaultInstance(ItemListMessage.class, DEFAULT_INSTANCE);
    }

    public static ItemListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object a(int method, Object arg1, Object arg2) {
        // Codes are shifted by one: method 1 gives byte 1, 3 gives schema info, 4 a new message, 5
        // a builder, 6 the default, and 2 or any other code gives null.
        switch (method - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objects = new Object[]{"", ItemListMessage2.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ItemListMessage();
            case 4:
                return new MessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
