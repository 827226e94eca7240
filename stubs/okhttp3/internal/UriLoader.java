package okhttp3.internal;

/**
 * Stand-in: the Play-services ads URI loader of UriResultCallback, not served here; only the
 * members the tree's copies call.
 */
final class UriLoader {
}
