/*
 * Runs as a callback task that passes a stored Bundle of conditional user-property parameters,
 * with the inherited origin value, to the API holder's listener.
 */
package okhttp3.internal;

import android.os.Bundle;

final class ConditionalPropertyTask extends ActivityCallback {
    final ApiHolder client;
    final Bundle params;

    ConditionalPropertyTask(ApiHolder apiHolder, Bundle bundle) {
        super(apiHolder, true);
        this.client = apiHolder;
        this.params = bundle;
    }

    @Override
    final void run() {
        ActivityLifecycleListener listener = this.client.listener;
        com.google.android.gms.common.internal.n.a(listener);
        listener.setConditionalUserProperty(this.params, this.origin);
    }
}
