package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's PrimitiveNonBoxingCollection marker (obfuscated), not served here;
 * only the members the tree's copies call.
 */
interface t20 {
}
