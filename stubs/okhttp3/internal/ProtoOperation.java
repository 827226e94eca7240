package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's MethodToInvoke values, not served here; only the members the tree's
 * copies call.
 */
final class ProtoOperation {
    static Object[] allValues() {
        return new Object[7];
    }
}
