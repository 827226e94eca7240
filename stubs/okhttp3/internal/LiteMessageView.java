package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's MessageLiteOrBuilder marker (third name), not served here; only the
 * members the tree's copies call.
 */
interface LiteMessageView extends MessageLiteOrBuilder {
}
