/*
 * An empty class with only the default constructor.
 */
package okhttp3.internal;

public class Placeholder {
}
