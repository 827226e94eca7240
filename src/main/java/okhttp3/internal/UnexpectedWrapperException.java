/*
 * An unchecked exception that wraps a cause under one fixed message; only code in this package can
 * create it.
 */
package okhttp3.internal;

final class UnexpectedWrapperException extends RuntimeException {
    UnexpectedWrapperException(Throwable th) {
        super("Unexpected exception thrown by non-Glide code", th);
    }
}
