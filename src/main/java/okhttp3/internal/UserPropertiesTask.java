/*
 * An ActivityCallback task that asks the holder's API service for user properties, filtered by
 * origin, name and the include-internal flag. The result goes to the stored callback. If the task
 * reports it cannot run, the callback receives null instead.
 */
package okhttp3.internal;

import com.google.android.gms.common.internal.Preconditions;

final class UserPropertiesTask extends ActivityCallback {
    final ApiHolder holder;
    final boolean includeInternal;
    final String name;
    final String origin;
    final ResultCallback callback;

    UserPropertiesTask(ApiHolder holder, String origin, String name, boolean includeInternal, ResultCallback callback) {
        // The true flag is passed to the superclass constructor unchanged.
        super(holder, true);
        this.holder = holder;
        this.origin = origin;
        this.name = name;
        this.includeInternal = includeInternal;
        this.callback = callback;
    }

    @Override
    protected final void onUnavailable() {
        // Callers must treat null as "no result" when the service is unavailable.
        callback.deliverResult(null);
    }

    @Override
    final void runRemote() {
        ActivityLifecycleListener apiService = this.holder.apiService;
        // The service is read from the holder when the task runs, not when it is built;
        // checkNotNull throws a NullPointerException if it is absent.
        Preconditions.checkNotNull(apiService);
        apiService.getUserProperties(this.origin, this.name, this.includeInternal, this.callback);
    }
}
