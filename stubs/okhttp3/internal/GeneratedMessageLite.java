/*
 * registerDefaultInstance keeps nothing and newMessageInfo returns null, whereas protobuf-lite
 * records each class's default instance and builds a message-info schema.
 */
package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's GeneratedMessageLite as shaded in Play-services measurement, not
 * served here; only the members the tree's copies call.
 */
abstract class GeneratedMessageLite<MessageType, BuilderType> {
    static void registerDefaultInstance(Class<?> type, Object defaultInstance) {
    }

    static void a(Class<?> type, Object defaultInstance) {
        registerDefaultInstance(type, defaultInstance);
    }

    static Object newMessageInfo(Object defaultInstance, String info, Object[] objects) {
        return null;
    }

    static Object a(Object defaultInstance, String info, Object[] objects) {
        return newMessageInfo(defaultInstance, info, objects);
    }

    static <E> ObjectList<E> emptyProtobufList() {
        return new ObjectList<E>();
    }

    static <E> ObjectList<E> l() {
        return emptyProtobufList();
    }

    static <E> ObjectList<E> mutableCopy(ObjectList<E> list) {
        return new ObjectList<E>(list);
    }

    static <E> ObjectList<E> a(ObjectList<E> list) {
        return mutableCopy(list);
    }

    protected Object dynamicMethod(int method, Object arg0, Object arg1) {
        return a(method, arg0, arg1);
    }

    protected Object a(int method, Object arg0, Object arg1) {
        return null;
    }

    @SuppressWarnings("unchecked")
    final BuilderType createBuilder() {
        return (BuilderType) dynamicMethod(5, null, null);
    }

    final BuilderType h() {
        return createBuilder();
    }
}
