package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's GeneratedMessageLite.Builder as shaded in Play-services measurement,
 * not served here; only the members the tree's copies call.
 */
abstract class GeneratedBuilder<MessageType, BuilderType> {
    protected MessageType instance;
    protected boolean isBuilt;

    protected GeneratedBuilder(MessageType defaultInstance) {
        this.instance = defaultInstance;
    }

    protected void copyOnWrite() {
    }

    protected final void copyOnWriteInternal() {
        copyOnWrite();
    }

    public MessageType build() {
        isBuilt = true;
        return instance;
    }
}
