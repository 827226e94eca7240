/*
 * Schedules a repeating RTC_WAKEUP alarm that broadcasts to ChannelsReceiver every 600000 ms (10
 * minutes), with the first broadcast due immediately.
 */
package ru.dalsanix.khd.app.tv;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class ChannelSyncScheduler
{
    public static void scheduleChannelUpdates(Context context)
    {
        // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every call, so
        // the alarm is replaced rather than duplicated.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, new Intent(context, ChannelsReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 600000, pending);
    }
}
