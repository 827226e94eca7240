/*
 * Message holding a title, a size, a position, a revision and a list of ValueRecord items, with
 * bits in bitField0 recording which scalar fields were set. Static setters in this package change
 * a given instance. Every list-changing setter except clearItems first calls ensureItemsMutable,
 * which swaps the list for a new one when zza() reports false. The a(int, Object, Object) dispatch
 * hands the default instance, new instances and builders to the GeneratedMessageLite base, chosen
 * by operation number.
 */
package okhttp3.internal;

import java.util.List;

public final class PlaylistMessage extends
        GeneratedMessageLite<PlaylistMessage, ListBuilder> implements
        MessageLiteOrBuilder {

    /**
     * Shared default instance, built and passed to GeneratedMessageLite.a in the static block;
     * newBuilder calls h() on it.
     */
    static final PlaylistMessage DEFAULT_INSTANCE;
    static {
        PlaylistMessage generatedMessageLite = new PlaylistMessage();
        DEFAULT_INSTANCE = generatedMessageLite;
        GeneratedMessageLite.a(PlaylistMessage.class, generatedMessageLite);
    }
    private PlaylistMessage(){}
    
    /**
     * Presence bits: 1 is title, 2 is size, 4 is position and 8 is revision. The has* getters test
     * these bits.
     */
    int bitField0;
    private int revision_;
    String title_;
    long size;
    long position;
    ObjectList<ValueRecord> items;

    {
        this.items = GeneratedMessageLite.l();
        this.title_ = "";
    }

    static void clearItems(PlaylistMessage message) {
        message.items = GeneratedMessageLite.l();
    }

    static void removeItem(PlaylistMessage message, int index) {
        message.ensureItemsMutable();
        message.items.remove(index);
    }

    static void setItem(PlaylistMessage message, int index, ValueRecord item) {
        // getClass() throws NullPointerException for a null item before the list is touched.
        item.getClass(); // null check
        message.ensureItemsMutable();
        message.items.set(index, item);
    }

    static void setSize(PlaylistMessage message, long size) {
        // Bit 2 marks size as set. For example, setSize(m, 0) leaves bitField0 & 2 nonzero, so
        // hasSize is true even though getSize returns 0.
        message.bitField0 |= 2;
        message.size = size;
    }

    static void addAllItems(PlaylistMessage message, Iterable values) {
        message.ensureItemsMutable();
        AbstractMessageLite.a(values, message.items);
    }

    static void setTitle(PlaylistMessage message, String title) {
        title.getClass(); // null check
        message.bitField0 |= 1;
        message.title_ = title;
    }

    static void addItem(PlaylistMessage message, ValueRecord item) {
        item.getClass(); // null check
        message.ensureItemsMutable();
        message.items.add(item);
    }

    static void setPosition(PlaylistMessage message, long position) {
        message.bitField0 |= 4;
        message.position = position;
    }

    public static ListBuilder newBuilder() {
        return PlaylistMessage.DEFAULT_INSTANCE.h();
    }

    final void ensureItemsMutable() {
        ObjectList list = this.items;
        // When zza() returns false, the current list is replaced by the one from
        // GeneratedMessageLite.a(list) before any change is made to it.
        if (!list.zza()) {
            this.items = GeneratedMessageLite.a(list);
        }
    }

    @Override
    protected final Object a(int op, Object arg1, Object arg2) {
        // op is shifted down by one, so op 1 maps to case 0 and op 6 maps to case 5. Any other
        // value yields null.
        switch (op - 1) {
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
            case 2: {
                Object[] objects = {"", "", ValueRecord.class, "", "", "", ""};
                return GeneratedMessageLite.a(
                        PlaylistMessage.DEFAULT_INSTANCE, "",
                        objects);
            }
            case 3: {
                return new PlaylistMessage();
            }
            case 4: {
                return new ListBuilder(null);
            }
            case 5: {
                return PlaylistMessage.DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }
    
    public final ValueRecord getItem(int index) {
        ObjectList list = this.items;
        ValueRecord ValueRecord = (ValueRecord) list.get(index);
        return ValueRecord;
    }
    
    public final List<ValueRecord> getItemsList() {
        return this.items;
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final String getTitle() {
        return this.title_;
    }

    public final boolean hasSize() {
        boolean bl = (this.bitField0 & 2) != 0;
        return bl;
    }

    public final long getSize() {
        return this.size;
    }

    public final boolean hasPosition() {
        boolean bl = (this.bitField0 & 4) != 0;
        return bl;
    }

    public final long getPosition() {
        return this.position;
    }

    public final boolean hasRevision() {
        boolean bl = (this.bitField0 & 8) != 0;
        return bl;
    }

    public final int getRevision() {
        return this.revision_;
    }
}
