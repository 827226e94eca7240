package okhttp3.internal;

/**
 * Stand-in: Guava's Optional as shaded in Play-services (obfuscated), not served here; only the
 * members the tree's copies call.
 */
abstract class bz<T> {
}
