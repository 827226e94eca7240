package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's CodedOutputStream array encoder (obfuscated), not served here; only
 * the members the tree's copies call.
 */
abstract class m00 extends xz {
    abstract void b(byte[] value, int offset, int length);
}
