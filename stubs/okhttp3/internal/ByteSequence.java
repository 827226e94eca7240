package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's ByteString, not served here; only the members the tree's copies call.
 */
abstract class ByteSequence {
}
