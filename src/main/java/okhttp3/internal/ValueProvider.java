/*
 * Supplies a value of type T each time get is called.
 */
package okhttp3.internal;

public interface ValueProvider<T> {
    T get();
}
