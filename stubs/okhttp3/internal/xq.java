package okhttp3.internal;

/**
 * Stand-in: a Play-services static implementation interface (obfuscated), not served here; only
 * the members the tree's copies call.
 */
interface xq {
}
