package okhttp3.internal;

/**
 * Stand-in: Play-services dynamic ObjectWrapper, not served here; only the members the tree's
 * copies call.
 */
final class ActivityWrapper {
    static Object wrap(Object object) {
        return object;
    }
}
