package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's ByteString.AbstractByteIterator (obfuscated), not served here; only
 * the members the tree's copies call.
 */
abstract class a00 implements ByteIterator {
    public abstract boolean hasNext();
}
