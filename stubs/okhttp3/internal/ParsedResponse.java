package okhttp3.internal;

/**
 * Stand-in: the Play-services ads response type of FutureTransform, not served here; only the
 * members the tree's copies call.
 */
final class ParsedResponse {
}
