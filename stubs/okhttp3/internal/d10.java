package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's GeneratedMessageLite.Builder (obfuscated; c = instance, d = isBuilt),
 * not served here; only the members the tree's copies call.
 */
abstract class d10<MessageType, BuilderType> extends GeneratedBuilder<MessageType, BuilderType> {
    protected MessageType c;
    protected boolean d;

    protected d10(MessageType defaultInstance) {
        super(defaultInstance);
        this.c = defaultInstance;
    }

    protected final void g() {
        copyOnWrite();
    }

    public final MessageType f() {
        return build();
    }
}
