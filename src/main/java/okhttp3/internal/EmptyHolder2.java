/*
 * Declares an empty, package-private final class with no fields or methods.
 */
package okhttp3.internal;

final class EmptyHolder2 {}
