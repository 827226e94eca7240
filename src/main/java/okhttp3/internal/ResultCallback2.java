/*
 * Callback with one path for a CallbackResult and one for an error message.
 */
package okhttp3.internal;

import androidx.annotation.RecentlyNonNull;

public abstract class ResultCallback2 {

    public abstract void onResult(@RecentlyNonNull CallbackResult result);

    public abstract void onError(@RecentlyNonNull String error);
}
