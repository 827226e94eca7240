/*
 * Generic final class with key and value type parameters and no members.
 */
package okhttp3.internal;

public final class f20<K, V> {
}
