package okhttp3.internal;

/**
 * Stand-in: an entry of a Play-services measurement key-value store, not served here; only the
 * members the tree's copies call.
 */
final class StoreEntry {
}
