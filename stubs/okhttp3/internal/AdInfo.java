package okhttp3.internal;

/**
 * Stand-in: a Play-services ads constructor argument of AdFormat, not served here; only the
 * members the tree's copies call.
 */
final class AdInfo {
}
