/*
 * Declares a package-private class with no fields or methods.
 */
package okhttp3.internal;

class EmptyHolder4 {
}
