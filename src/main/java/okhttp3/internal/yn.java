/*
 * Two-state readiness marker, not ready and ready, with each constant annotated non-null.
 */
package okhttp3.internal;

import androidx.annotation.RecentlyNonNull;

public enum yn {

    @RecentlyNonNull
    NOT_READY,

    @RecentlyNonNull
    READY
}
