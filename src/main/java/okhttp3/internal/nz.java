/*
 * Drops suppressed-exception reports: suppress ignores both throwables it receives.
 */
package okhttp3.internal;

final class nz extends ThrowableSuppressor
{
    @Override
    public final void suppress(Throwable thrown, Throwable suppressed)
    {
    }
}
