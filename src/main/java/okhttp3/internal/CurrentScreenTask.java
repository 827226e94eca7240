/*
 * ActivityCallback step that asks the lifecycle listener held by ApiHolder for the current screen
 * class on behalf of a ResultCallback, or reports null through notifyEmpty.
 */
package okhttp3.internal;

final class CurrentScreenTask extends ActivityCallback {
    final ApiHolder apiHolder;
    final ResultCallback callback;

    CurrentScreenTask(ApiHolder apiHolder, ResultCallback callback) {
        super(apiHolder, true);
        this.apiHolder = apiHolder;
        this.callback = callback;
    }

    @Override
    protected final void notifyEmpty() {
        // The empty case reaches the callback as a null result.
        this.callback.setResult(null);
    }

    @Override
    final void sendScreenClass() {
        ActivityLifecycleListener listener = this.apiHolder.lifecycleListener;
        com.google.android.gms.common.internal.n.a(listener);
        listener.getCurrentScreenClass(this.callback);
    }
}
