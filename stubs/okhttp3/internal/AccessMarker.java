package okhttp3.internal;

/**
 * Stand-in: protobuf-lite's constructor access marker, not served here; only the members the
 * tree's copies call.
 */
final class AccessMarker {
}
