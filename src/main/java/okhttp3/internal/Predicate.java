/*
 * Generic single-method test on a value, with an empty nested Options interface passed alongside
 * it.
 */
package okhttp3.internal;

public interface Predicate<R> {
    boolean matches(R data, Predicate.Options options);

    interface Options {
    }
}
