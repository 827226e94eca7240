package okhttp3.internal;

/**
 * Stand-in: Play-services measurement's LRU cache configuration, not served here; only the members
 * the tree's copies call.
 */
final class CacheConfig {
    int maxEntries;
}
