package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's MessageLiteOrBuilder marker, not served here; only the members the
 * tree's copies call.
 */
interface MessageLiteOrBuilder {
}
