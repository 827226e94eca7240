/*
 * Runs a started service that polls on a timer. Each start command cancels any earlier polling
 * task and schedules a new one on a shared static Timer. Each run, on API 16 and later, parses the
 * NotificationStore entry at itemIndex as JSON and reads its id, sid, name and link fields.
 * onDestroy cancels the current task.
 */
package com.pellato.filmix.Notification;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.internal.NotificationStore;

import org.json.JSONObject;

public class Notification extends Service {
    /**
     * Static, so one Timer thread is shared by every instance of the service and outlives
     * onDestroy; only the tasks are cancelled.
     */
    private static Timer timer = new Timer();
    private static int itemIndex;
    private static TimerTask pollTask;
    @Override
    public IBinder onBind(Intent arg0)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        startPolling();
        return super.onStartCommand(intent, flags, startId);
    }

    private void readLatestNotification() {
        try {
            String[] notifs = NotificationStore.getNotifications();
            // A null array, an itemIndex past the end of the array or a missing key throws, and
            // the empty catch swallows it.
            JSONObject obj = new JSONObject(notifs[itemIndex]);
            String msgID = obj.getString("id");
            String msgText = obj.getString("sid");
            String msgTitle = obj.getString("name");
            String msgSubtitle = obj.getString("link");
        } catch (Exception ignored) { }
    }

    private void startPolling(){
        if (pollTask != null) {
            pollTask.cancel();
        }
        // A cancelled TimerTask cannot be scheduled again, so each start creates a new PollTask.
        pollTask = new PollTask();
        // Fires at once, then every 120,000 ms (60 * 2 * 1000, two minutes).
        timer.scheduleAtFixedRate(pollTask, 0, 60*2*1000);
    }

    private class PollTask extends TimerTask {
        @Override
        public void run() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                readLatestNotification();
            }

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
        super.onDestroy();
    }
}
