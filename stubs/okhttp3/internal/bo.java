package okhttp3.internal;

/**
 * Stand-in: an unidentified Glide-internal base class (only dn extends it), not served here; only
 * the members the tree's copies call.
 */
abstract class bo {
}
