package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's MessageLite, not served here; only the members the tree's copies call.
 */
interface MessageLite {
}
