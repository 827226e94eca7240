/*
 * Reacts to any broadcast it receives, whatever the intent's action: it always calls
 * UpdateAlarm.scheduleAlarm, and on API 26 (Android 8.0) and later it also calls
 * ChannelSyncScheduler.scheduleChannelUpdates when pf0.a(context) returns true.
 */
package com.pellato.filmix.Notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import okhttp3.internal.pf0;

import ru.dalsanix.khd.app.tv.ChannelSyncScheduler;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Reschedule alarms after boot
        UpdateAlarm.scheduleAlarm(context);

        // Schedule channel updates on Android O and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (pf0.a(context)) {
                ChannelSyncScheduler.scheduleChannelUpdates(context);
            }
        }
    }
}
