/*
 * Declares an empty package-private class with no members.
 */
package okhttp3.internal;

final class mv {}
