/*
 * An interface with no members, so implementing it adds no methods.
 */
package okhttp3.internal;

public interface EmptyMarker {
}
