/*
 * Empty package-private class with no members or behaviour.
 */
package okhttp3.internal;

final class PlaceholderStub {}
