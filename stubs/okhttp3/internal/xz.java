package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's ByteOutput (obfuscated), not served here; only the members the tree's
 * copies call.
 */
abstract class xz {
}
