/*
 * Declares a public interface with no methods, usable as a type marker.
 */
package okhttp3.internal;

public interface yy {
}
