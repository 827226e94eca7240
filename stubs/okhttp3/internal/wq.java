package okhttp3.internal;

/**
 * Stand-in: the default implementation of xq (obfuscated), not served here; only the members the
 * tree's copies call.
 */
final class wq implements xq {
}
