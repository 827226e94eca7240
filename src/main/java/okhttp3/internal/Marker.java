/*
 * Empty interface declaring no methods, so implementing it adds only the type.
 */
package okhttp3.internal;

public interface Marker {}
