/*
 * A callback with one method that takes one string, so a lambda can implement it.
 */
package okhttp3.internal;

public interface StringListener {

    void accept(String path);
}
