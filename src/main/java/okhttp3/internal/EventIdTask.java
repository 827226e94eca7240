/*
 * Activity callback that, when run, asks the holder's lifecycle listener to generate an event id
 * and deliver it to the result sink. On error the sink receives null instead, so the sink is
 * answered on both paths.
 */
package okhttp3.internal;

final class EventIdTask extends ActivityCallback {
    final ApiHolder apiHolder;
    final ResultSink resultSink;

    EventIdTask(ApiHolder apiHolder, ResultSink resultSink) {
        super(apiHolder, true);
        this.apiHolder = apiHolder;
        this.resultSink = resultSink;
    }

    @Override
    final void execute() {
        ActivityLifecycleListener lifecycleListener = this.apiHolder.lifecycleListener;
        com.google.android.gms.common.internal.n.a(lifecycleListener);
        lifecycleListener.generateEventId(this.resultSink);
    }

    @Override
    protected final void onError() {
        this.resultSink.deliver(null);
    }
}
