/*
 * An interface extending xj0 that adds one accessor returning a Class.
 */
package okhttp3.internal;

public interface dj0 extends xj0 {
    Class<?> getType();

}
