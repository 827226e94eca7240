package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's Internal.EnumLite, not served here; only the members the tree's copies
 * call.
 */
interface EnumLite {
    int getNumber();
}
