/*
 * Package-private class that declares no fields, methods or constructors.
 */
package okhttp3.internal;

final class EmptyHolder {
}
