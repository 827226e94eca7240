/*
 * Declares a package-private subclass of BaseLoader with no members of its own.
 */
package okhttp3.internal;

class PlaceholderBase extends BaseLoader {
}
