/*
 * Mutable builder for LinkItem messages, starting from LinkItem.DEFAULT_INSTANCE. When a message
 * was already built, each mutator first calls copyOnWrite and clears isBuilt, then passes the
 * working instance to a static LinkItem accessor.
 */
package okhttp3.internal;

public final class LinkItemBuilder extends GeneratedBuilder<LinkItem, LinkItemBuilder> implements LiteMessageContract {
    private LinkItemBuilder() {
        super(LinkItem.DEFAULT_INSTANCE);
    }

    public final LinkItemBuilder addAllValues(Iterable<? extends Long> iterable) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        LinkItem.access$100(this.instance, iterable);
        return this;
    }

    public final LinkItemBuilder removeAt(int i) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        LinkItem.access$000(this.instance, i);
        return this;
    }

    /**
     * Package-private constructor; its EnumOrdinalMap argument is ignored.
     */
    LinkItemBuilder(EnumOrdinalMap enumOrdinalMap) {
        super(LinkItem.DEFAULT_INSTANCE);
    }
}
