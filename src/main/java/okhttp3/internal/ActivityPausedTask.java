/*
 * Runs as a callback task that takes the listener from the holder's API holder and passes it a
 * wrapped form of the stored Activity and the inherited timestamp as a paused event.
 */
package okhttp3.internal;

import android.app.Activity;

final class ActivityPausedTask extends ActivityCallback {
    final Activity activity;
    final ActivityHolder holder;

    ActivityPausedTask(ActivityHolder activityHolder, Activity activity) {
        super(activityHolder.apiHolder, true);
        this.holder = activityHolder;
        this.activity = activity;
    }

    @Override
    final void run() {
        ActivityLifecycleListener listener = this.holder.apiHolder.listener;
        com.google.android.gms.common.internal.n.a(listener);
        listener.onActivityPaused(ActivityWrapper.wrap(this.activity), this.timestamp);
    }
}
