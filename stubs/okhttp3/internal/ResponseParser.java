package okhttp3.internal;

/**
 * Stand-in: the Play-services ads response parser of FutureTransform, not served here; only the
 * members the tree's copies call.
 */
final class ResponseParser {
    ResponseParser(com.google.android.gms.internal.ads.tb0 input) {
    }
}
