package okhttp3.internal;

/**
 * Stand-in: Play-services measurement's callable script value marker (zzal), not served here; only
 * the members the tree's copies call.
 */
interface Callable {
}
