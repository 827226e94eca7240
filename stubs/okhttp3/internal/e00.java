package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's ByteString.LeafByteString (obfuscated), not served here; only the
 * members the tree's copies call.
 */
abstract class e00 extends h00 {
}
