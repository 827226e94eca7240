/*
 * Robolectric tests of the repeating update alarm. The first test fires the alarm, checks which
 * notification titles are posted, checks that a second firing posts nothing new, and follows where
 * tapping two of them leads. The second test checks the repeat interval against the choice made in
 * settings_5, and again after a boot broadcast. Both work through the shadow alarm and
 * notification managers held in the fields, firing via fire() so that Device.settle completes the
 * receiver's requests before any check.
 */
package com.pellato.filmix.Notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pellato.filmix.Views.API.Profile;
import com.pellato.filmix.Views.Others.AccountSettingsTest;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import net.pellato.Views.Settings.settings_5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import ru.dalsanix.khd.apk.R;
import standin.Device;

/**
 * The update alarm the start schedules, its receiver posting the signed-in user's notifications
 * (stubs/server/data/notifications.json), and a tap on one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationReceiverTest {
    /**
     * Shared by the helpers: the application the intents and broadcasts go to, and the shadows
     * whose posted notifications and scheduled alarms are read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    @Test
    public void alarmPostsTheNewNotificationsOnceAndATapOpensTheTitleOrItsComments() throws Exception {
        // The notifications checked belong to the signed-in account, so sign-in comes before the
        // first firing.
        AccountSettingsTest.signIn(Device.start(), "Filmix", "tester", "secret42");
        fire();
        // The first page, newest first; the comment answer is titled with its author; the stand-in's
        // newer version as the update notification.
        assertEquals(new TreeSet<>(Arrays.asList("kino_fan", "Северный ветер", "Город огней", "Звёздный курьер",
                app.getString(R.string.notification_update_title))), titles());

        // Both are kept before cancelAll, which clears the manager's list; the objects and their
        // content intents are still used for the taps below.
        Notification quality = posted("Северный ветер"), answer = posted("kino_fan");
        notifications.cancelAll();
        // A second firing after clearing posts no title at all, which shows that notifications
        // already posted are not posted again.
        fire();
        assertEquals(new TreeSet<String>(), titles());

        quality.contentIntent.send();
        // The tap goes through Notify first; Device.next is called again to reach the Profile it
        // starts for the title.
        Activity notify = Device.next();
        assertEquals(Notify.class, notify.getClass());
        Activity page = Device.next();
        assertEquals(Profile.class, page.getClass());
        assertEquals("Северный ветер", ((TextView) page.findViewById(R.id.filmix_api_title)).getText().toString());

        // A comment answer opens the title's comments.
        answer.contentIntent.send();
        // Notify is passed over, and the intent it starts next is only read from the shadow
        // application, so its extras are checked without opening Comments.
        Device.next();
        Intent comments = shadowOf(app).getNextStartedActivity();
        assertEquals(com.pellato.filmix.Views.API.Comments.class.getName(), comments.getComponent().getClassName());
        assertEquals("103", comments.getStringExtra("u"));
        assertEquals("Город огней", comments.getStringExtra("t"));
    }

    private Notification posted(String title) {
        // Returns null when no posted notification has that title, so a missing one makes the
        // later send throw.
        for (Notification n : shadowOf(notifications).getAllNotifications()) if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) return n;
        return null;
    }

    @Test
    public void alarmRepeatsAtTheIntervalChosenInTheSettingsAlsoAfterABoot() throws Exception {
        Device.start();
        // 15 * 60000 ms is the 15-minute interval in force before any setting is changed.
        assertEquals(15 * 60000L, alarms.peekNextScheduledAlarm().getIntervalMs());
        Activity settings = Device.open(new Intent(app, settings_5.class));
        settings.findViewById(R.id.sync_time).performClick();
        MaterialDialog times = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog's RecyclerView is measured and laid out by hand so it has child views;
        // without this, getChildAt would find no rows.
        times.getRecyclerView().measure(0, 0);
        times.getRecyclerView().layout(0, 0, 480, 800);
        // The third row of the list; the next check expects it to give 60 * 60000 ms, one hour.
        times.getRecyclerView().getChildAt(2).performClick();
        assertEquals(60 * 60000L, alarms.peekNextScheduledAlarm().getIntervalMs());
        // Still one alarm: the new interval replaced the old schedule instead of adding a second
        // one.
        assertEquals(1, alarms.getScheduledAlarms().size());

        // A restart drops the alarm; the boot broadcast schedules it again at the chosen interval.
        AlarmManager manager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Cancelling by the alarm's PendingIntent removes it as a restart would, so the boot
        // broadcast has to schedule it again from the saved choice.
        manager.cancel(alarms.peekNextScheduledAlarm().operation);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Device.settle();
        assertEquals(60 * 60000L, alarms.peekNextScheduledAlarm().getIntervalMs());
    }

    /** Fires the scheduled alarm and lets the receiver's requests come back. */
    private void fire() throws Exception {
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        Device.settle();
    }

    /**
     * A sorted set makes the comparison independent of posting order and merges duplicate titles.
     */
    private Set<String> titles() {
        Set<String> titles = new TreeSet<>();
        for (Notification n : shadowOf(notifications).getAllNotifications()) titles.add(n.extras.getString(Notification.EXTRA_TITLE));
        return titles;
    }
}
