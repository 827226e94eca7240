package okhttp3.internal;

/**
 * Stand-in: Play-services basement's SafeParcelWriter (second name), not served here; only the
 * members the tree's copies call.
 */
final class SafeParcelWriter extends ParcelWriter {
}
