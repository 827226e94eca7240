package okhttp3.internal;

/**
 * Stand-in: the Play-services result type of ResultCallback2, not served here; only the members
 * the tree's copies call.
 */
class CallbackResult {
}
