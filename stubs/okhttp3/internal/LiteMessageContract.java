package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's MessageLiteOrBuilder marker (second name), not served here; only the
 * members the tree's copies call.
 */
interface LiteMessageContract extends MessageLiteOrBuilder {
}
