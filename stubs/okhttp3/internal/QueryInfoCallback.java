package okhttp3.internal;

/**
 * Stand-in: Play-services ads' QueryInfoGenerationCallback of WebViewAdBridge, not served here;
 * only the members the tree's copies call.
 */
final class QueryInfoCallback {
    QueryInfoCallback(WebViewAdBridge bridge, String requestId) {
    }
}
