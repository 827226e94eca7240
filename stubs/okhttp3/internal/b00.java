package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's ByteString.BoundedByteString (obfuscated), not served here; only the
 * members the tree's copies call.
 */
final class b00 extends f00 {
    b00(byte[] bytes, int offset, int length) {
        super(java.util.Arrays.copyOfRange(bytes, offset, offset + length));
    }
}
