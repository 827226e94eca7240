/*
 * When executed, this callback task asks the client's listener for the GMP app id and hands it the
 * stored callback; notifyCallback instead gives that callback null.
 */
package okhttp3.internal;

final class GmpAppIdTask extends ActivityCallback {
    final ApiHolder client;
    final ResultCallback callback;

    GmpAppIdTask(ApiHolder client, ResultCallback callback) {
        super(client, true);
        this.client = client;
        this.callback = callback;
    }

    @Override
    final void execute() {
        ActivityLifecycleListener listener = this.client.listener;
        com.google.android.gms.common.internal.n.a(listener);
        listener.getGmpAppId(this.callback);
    }

    @Override
    protected final void notifyCallback() {
        this.callback.onResult(null);
    }
}
