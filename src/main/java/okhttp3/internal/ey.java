/*
 * Runs a supplier and, if it throws SecurityException, runs it again with the Binder calling
 * identity cleared.
 */
package okhttp3.internal;

import android.os.Binder;

public final class ey {
    public static <V> V a(ez<V> supplier) {
        try {
            return supplier.zza();
        } catch (SecurityException e) {
            // Retry with the caller's identity cleared, then restore it.
            long identity = Binder.clearCallingIdentity();
            try {
                return supplier.zza();
            } finally {
                Binder.restoreCallingIdentity(identity);
            }
        }
    }
}
