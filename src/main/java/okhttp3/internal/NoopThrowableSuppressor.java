/*
 * Suppressor whose suppress call discards both throwables and does nothing.
 */
package okhttp3.internal;

final class NoopThrowableSuppressor extends ThrowableSuppressor {

    @Override
    public final void suppress(Throwable throwable, Throwable throwable2) {
    }
}
