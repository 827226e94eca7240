package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's MethodToInvoke initialiser, not served here; only the members the
 * tree's copies call.
 */
final class ProtoInitializer {
    static void initialize() {
    }
}
