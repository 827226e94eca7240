/*
 * Starts and stops a repeating RTC_WAKEUP alarm that broadcasts to NotificationReceiver. Both
 * methods build an equal PendingIntent (same receiver, request code 0), which lets cancelAlarm
 * find the alarm that scheduleAlarm set. Scheduling again replaces the existing alarm instead of
 * adding a second one.
 */
package com.pellato.filmix.Notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import okhttp3.internal.NotificationPrefs;

public class UpdateAlarm {

    public static void scheduleAlarm(Context c) {
        try {
            Intent intent = new Intent(c, NotificationReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(c, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
            // The first run fires immediately and wakes the device. The period is NotificationPrefs.getNotificationsTime(c) * 60000
            // ms, so a result of 15 gives 900000 ms.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), NotificationPrefs.getNotificationsTime(c) * 60 * 1000, pendingIntent);
        } catch (Exception ex) {
            // Failures are only logged, so the caller gets no signal that scheduling did not
            // happen.
            Log.e("khd_notifications", "Не удалось запустить уведомление: " + ex.getMessage());
        }
    }

    public static void cancelAlarm(Context c) {
        try {
            Intent intent = new Intent(c, NotificationReceiver.class);
            final PendingIntent pIntent = PendingIntent.getBroadcast(c, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
            // AlarmManager matches by PendingIntent equality, so this stops the scheduled alarm
            // even though a new PendingIntent object was built.
            alarmManager.cancel(pIntent);
        } catch (Exception ignored) {
        }
    }
}
