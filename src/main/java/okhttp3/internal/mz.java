/*
 * Records suppressed exceptions in a private SuppressedExceptionCache rather than on the throwable
 * itself.
 */
package okhttp3.internal;

final class mz extends ThrowableSuppressor {
    private final SuppressedExceptionCache a = new SuppressedExceptionCache();

    @Override
    public final void suppress(Throwable throwable, Throwable suppressed) {
        // Rejects a throwable suppressing itself, matching the self-suppression check of
        // Throwable.addSuppressed.
        if (suppressed == throwable) {
            throw new IllegalArgumentException("Self suppression is not allowed.", suppressed);
        }
        // Appends to the list the cache returns for throwable, called with the flag true.
        a.getSuppressed(throwable, true).add(suppressed);
    }
}
