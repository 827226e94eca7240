package okhttp3.internal;

/**
 * Stand-in: kotlin-stdlib's JvmClassMappingKt (obfuscated; a = javaObjectType), not served here;
 * only the members the tree's copies call.
 */
final class xi0 {
    static Class<?> a(wj0<?> kClass) {
        return ((dj0) kClass).getType();
    }
}
