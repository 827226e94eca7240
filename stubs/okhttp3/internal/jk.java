package okhttp3.internal;

/**
 * Stand-in: an unidentified Glide-internal interface (only dk implements it), not served here;
 * only the members the tree's copies call.
 */
interface jk {
}
