package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's Internal.LongList (obfuscated), not served here; only the members the
 * tree's copies call.
 */
class n10 extends ObjectList<Long> {
}
