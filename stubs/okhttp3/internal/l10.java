package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's Internal.EnumVerifier (obfuscated), not served here; only the members
 * the tree's copies call.
 */
interface l10 {
    boolean d(int number);
}
