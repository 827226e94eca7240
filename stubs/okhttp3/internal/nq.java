package okhttp3.internal;

/**
 * Stand-in: Play-services dynamic ObjectWrapper.wrap (obfuscated), not served here; only the
 * members the tree's copies call.
 */
final class nq {
    static Object a(Object object) {
        return object;
    }
}
