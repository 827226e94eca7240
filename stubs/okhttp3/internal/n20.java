package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's MessageLiteOrBuilder marker (obfuscated), not served here; only the
 * members the tree's copies call.
 */
interface n20 extends MessageLiteOrBuilder {
}
