/*
 * Checked exception that only wraps the cause passed to its constructor.
 */
package okhttp3.internal;

public final class WrappedException extends Exception {
    public WrappedException(Throwable th) {
        super(th);
    }
}
