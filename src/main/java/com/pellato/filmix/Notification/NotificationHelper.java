/*
 * Builds and posts two kinds of system notifications: app-update notices that open UpdaterView,
 * and content notices that open Notify with a JSON string in the "js" extra. Each show method
 * first sets the shared static groupKeyPrefix to "updates_" plus the notification id. It then
 * builds the notification with NotificationCompat and hands it to postNotification.
 * postNotification registers the matching channel on Android 8.0 and later, then posts under that
 * tag and id. postNotification reads the tag from the static field, so a show method must set it
 * before calling.
 */
package com.pellato.filmix.Notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Views.UpdaterView;

public class NotificationHelper {
    private static final String groupKeyBase = "updates_";
    /**
     * Tag passed to NotificationManager.notify, rewritten by each show method before posting; for
     * example, id 7 gives "updates_7".
     */
    private static String groupKeyPrefix = groupKeyBase;
    /**
     * postNotification compares the passed channel id against these two values to choose which
     * settings the new channel gets.
     */
    private static String defaultChannelId = "DEFAULT_CHANNEL_1";
    private static String updaterChannelId = "UPDATER_CHANNEL_1";

    /**
     * Removes every notification this app has posted, whatever its tag or id.
     */
    public static void cancelAll2(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    /**
     * Posts under the tag groupKeyPrefix and notificationId, so a second post with the same pair
     * replaces the earlier one. ch is the user-visible channel name and id the channel id. An id
     * that matches neither known channel still gets a channel, with high importance and no further
     * settings.
     */
    private static void postNotification(final Context context, final Notification notification, final int notificationId, String ch, String id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists only updates its name and description, so
            // the importance, lights and vibration set below take effect only when the channel is
            // first created.
            NotificationChannel notificationChannel = new NotificationChannel(id, ch, NotificationManager.IMPORTANCE_HIGH);
            if (id.equals(updaterChannelId)) {
                notificationChannel.setDescription(context.getString(R.string.notification_check_updatete_text));
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            } else if (id.equals(defaultChannelId)) {
                notificationChannel.setDescription(context.getString(R.string.notification_filmix));
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationChannel.enableLights(true);
                // Overrides the high importance given in the constructor, so content notices use
                // default rather than high importance.
                notificationChannel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableVibration(true);
            }
            manager.createNotificationChannel(notificationChannel);
        }

        manager.notify(groupKeyPrefix, notificationId, notification);
    }

    /**
     * Posts an update notice on the updater channel; tapping it opens UpdaterView and auto-cancel
     * removes the notice. The ticker joins title and content, e.g. title "v2" and content "ready"
     * give "v2, ready".
     */
    public static void showUpdateNotification(final Context context, String content, final int notificationId, String title) {
        String ticker = String.format("%s, %s", title, content);
        groupKeyPrefix = groupKeyBase + notificationId;

        // notificationId doubles as the request code, so each id gets its own PendingIntent; flags
        // 0 keeps the extras of an already existing matching one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId,
                new Intent(context, UpdaterView.class), 0);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, updaterChannelId);
        notificationBuilder.setColor(Color.WHITE);
        notificationBuilder.setSmallIcon(R.drawable.ic_app_update);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText((CharSequence) content);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setTicker(ticker);
        notificationBuilder.setContentIntent(contentIntent);
        notificationBuilder.setAutoCancel(true);

        Notification n = notificationBuilder.build();
        postNotification(context, n, notificationId, context.getString(R.string.notification_group_app_update), updaterChannelId);
    }

    /**
     * Posts a content notice on the default channel whose tap opens Notify with js in the "js"
     * extra. quality appears as subtext and in the ticker, e.g. title "A", content "B", quality
     * "HD" give "A, B | HD".
     */
    public static void showNotifyNotification(final Context context, String content, final int notificationId, String title, int icon, String quality, String t, String js) {
        String ticker = String.format("%s, %s | %s", title, content, quality);
        groupKeyPrefix = groupKeyBase + notificationId;
        int iicon;

        // Only "comm_like" selects the like icon; every other value, including unknown ones, gets
        // the cinema icon. A null t throws NullPointerException from the string switch.
        switch (t) {
            case "new_episode":
                iicon = R.drawable.ic_stat_cinema;
                break;
            case "new_episode_vo":
                iicon = R.drawable.ic_stat_cinema;
                break;
            case "new_vo":
                iicon = R.drawable.ic_stat_cinema;
                break;
            case "comm_like":
                iicon = R.drawable.ic_stat_like;
                break;
            default:
                iicon = R.drawable.ic_stat_cinema;
                break;
        }

        Intent nrh = new Intent(context, Notify.class);
        nrh.putExtra("js", js);

        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so
        // reusing a notificationId carries this "js" extra instead of the older one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, nrh, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, defaultChannelId);
        notificationBuilder.setColor(Color.WHITE);
        notificationBuilder.setSmallIcon(iicon);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText((CharSequence) content);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        notificationBuilder.setTicker(ticker);
        notificationBuilder.setSubText(quality);
        notificationBuilder.setContentIntent(contentIntent);
        notificationBuilder.setAutoCancel(true);

        Notification n = notificationBuilder.build();
        postNotification(context, n, notificationId, context.getString(R.string.notification_group_filmix), defaultChannelId);
    }
}
