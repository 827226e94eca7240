package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's ByteString.ByteIterator, not served here; only the members the tree's
 * copies call.
 */
interface ByteIterator {
    byte nextByte();
}
