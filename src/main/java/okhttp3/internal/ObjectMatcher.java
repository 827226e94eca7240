/*
 * Predicate interface that tests whether an arbitrary object matches.
 */
package okhttp3.internal;

public interface ObjectMatcher {
    boolean matches(Object target);
}
