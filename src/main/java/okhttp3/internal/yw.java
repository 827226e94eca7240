/*
 * Declares an empty package-private class with no fields or methods.
 */
package okhttp3.internal;

final class yw {
}
