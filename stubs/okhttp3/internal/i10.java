package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's GeneratedMessageLite (obfuscated), not served here; only the members
 * the tree's copies call.
 */
abstract class i10<MessageType, BuilderType> extends GeneratedMessageLite<MessageType, BuilderType> {
    static n10 k() {
        return new n10();
    }

    static n10 a(n10 list) {
        n10 copy = new n10();
        copy.addAll(list);
        return copy;
    }

    static <E> o10<E> a(o10<E> list) {
        return new ObjectList<E>(list);
    }
}
