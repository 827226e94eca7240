package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's FieldSet (obfuscated), not served here; only the members the tree's
 * copies call.
 */
final class y00 {
    static y00 b() {
        return new y00();
    }
}
