/*
 * A single-method mapping from one value to another, both typed as Object.
 */
package okhttp3.internal;

public interface ValueMapper {
    Object apply(Object value);
}
