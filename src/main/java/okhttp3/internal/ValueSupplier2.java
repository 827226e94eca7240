/*
 * Generic single-method interface that returns a value of type V.
 */
package okhttp3.internal;

public interface ValueSupplier2<V> {
    V get();
}
