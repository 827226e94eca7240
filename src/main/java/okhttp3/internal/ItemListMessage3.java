/*
 * Immutable message with a repeated list of ListItem entries and an optional ItemListMessage
 * filter; its shared default instance is handed to i10.a once at class load. The a method answers
 * numbered requests with a byte 1, a schema built from the ListItem class, a fresh instance, a
 * PlaylistBuilder or the default.
 */
package okhttp3.internal;

import java.util.List;

public final class ItemListMessage3 extends i10<ItemListMessage3, PlaylistBuilder> implements n20 {
    static final ItemListMessage3 defaultInstance = new ItemListMessage3();
    static {
        i10.a(ItemListMessage3.class, defaultInstance);
    }
    // Field names are resolved reflectively by the message schema.
    private int zza;
    private ItemListMessage zzf;
    private o10<ListItem> zze = i10.l();

    private ItemListMessage3() {
    }

    @Override
    protected final Object a(int methodId, Object first, Object second) {
        // Offset by one: methodId 6 reaches case 5 and returns the default, while methodId 2 falls
        // through to null.
        switch (methodId - 1) {
            case 0:
                byte b = (byte) 1;
                return Byte.valueOf(b);
            case 2:
                Object[] objArr = new Object[]{"", "", ListItem.class, ""};
                return i10.a(defaultInstance, "", objArr);
            case 3:
                return new ItemListMessage3();
            case 4:
                return new PlaylistBuilder(null);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    public final List<ListItem> getItemsList() {
        return this.zze;
    }

    public final ItemListMessage getFilter() {
        ItemListMessage filter = this.zzf;
        // An unset filter reads as the ItemListMessage default, never as null.
        return filter == null ? ItemListMessage.getDefaultInstance() : filter;
    }
}
