package okhttp3.internal;

/**
 * Stand-in: kotlin-stdlib's DefaultConstructorMarker (package-private in the served jar), not
 * served here; only the members the tree's copies call.
 */
final class gj0 {
}
