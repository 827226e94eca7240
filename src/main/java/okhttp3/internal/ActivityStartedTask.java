/*
 * A deferred task that, when execute runs, reports an activity start and its timestamp to the
 * lifecycle service of the holder's client.
 */
package okhttp3.internal;

import android.app.Activity;

final class ActivityStartedTask extends ActivityCallback {
    final Activity activity;
     final ActivityHolder host;

    ActivityStartedTask(ActivityHolder activityHolder, Activity activity) {
        super(activityHolder.client, true);
        this.host = activityHolder;
        this.activity = activity;
    }

    @Override
     final void execute() {
        // The service is looked up when the task runs, not when it is built; timestamp is a field
        // of the base callback.
        ActivityLifecycleService service = this.host.client.lifecycleService;
        com.google.android.gms.common.internal.n.a(service);
        service.onActivityStarted(ActivityWrapper.wrap(this.activity), this.timestamp);
    }
}
