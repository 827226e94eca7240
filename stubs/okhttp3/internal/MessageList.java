package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's Internal.ProtobufList (second name), not served here; only the members
 * the tree's copies call.
 */
class MessageList<E> extends ObjectList<E> {
    MessageList() {
    }

    MessageList(MessageList<E> items) {
        super(items);
    }

    boolean isMutable() {
        return isModifiable();
    }
}
