package okhttp3.internal;

/**
 * Stand-in: Guava's Supplier as shaded in Play-services measurement, not served here; only the
 * members the tree's copies call.
 */
interface ValueSupplier<T> {
    T get();
}
