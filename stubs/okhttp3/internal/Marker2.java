package okhttp3.internal;

/**
 * Stand-in: a Play-services measurement marker interface, not served here; only the members the
 * tree's copies call.
 */
interface Marker2 {
}
