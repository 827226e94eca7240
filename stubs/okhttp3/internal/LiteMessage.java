package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's GeneratedMessageLite (second name, dispatch hook), not served here;
 * only the members the tree's copies call.
 */
abstract class LiteMessage<MessageType, BuilderType> extends GeneratedMessageLite<MessageType, BuilderType> {
    static <E> MessageList<E> emptyList() {
        return new MessageList<E>();
    }

    static <E> MessageList<E> mutableCopy(MessageList<E> list) {
        return new MessageList<E>(list);
    }

    @Override
    protected Object dynamicMethod(int method, Object arg0, Object arg1) {
        return dispatch(method, arg0, arg1);
    }

    protected Object dispatch(int method, Object arg0, Object arg1) {
        return null;
    }
}
