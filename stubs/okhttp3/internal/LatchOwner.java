package okhttp3.internal;

/**
 * Stand-in: a Play-services tasks constructor argument of BlockingResultListener, not served here;
 * only the members the tree's copies call.
 */
final class LatchOwner {
}
