package ru.dalsanix.khd.app.tv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.internal.ep0;
import ru.dalsanix.khd.apk.R;
import standin.Device;

/** The TV home channels: the start on a TV publishes them in the device's TV provider. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
// The start test's graphics mode, so both share one sandbox: the app's native library loads once a run.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TvChannelsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void boot() throws Exception {
        Device.boot();
        // A TV reports the television UI mode, which the app checks (pf0).
        shadowOf((UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
    }

    @Test
    public void startOnTvPublishesChannelsWhoseProgramsOpenTheTitle() throws Exception {
        Device.launch();
        Device.settle();
        assertEquals(Arrays.asList("Обновлении / Новинки", "Сейчас смотрят", "История", "Мои закладки"),
                column(TvContract.Channels.CONTENT_URI, TvContract.Channels.COLUMN_DISPLAY_NAME));
        // The news channel lists the Filmix catalogue's first page newest first, the "watching" one by views.
        List<String> news = column(TvContract.buildPreviewProgramsUriForChannel(1), TvContract.PreviewPrograms.COLUMN_TITLE);
        assertEquals(Arrays.asList("Звёздный курьер", "Город огней", "Северный ветер", "Лис и луна"), news);
        assertEquals("Город огней", column(TvContract.buildPreviewProgramsUriForChannel(2), TvContract.PreviewPrograms.COLUMN_TITLE).get(0));

        openLink(column(TvContract.buildPreviewProgramsUriForChannel(1), TvContract.PreviewPrograms.COLUMN_INTENT_URI).get(0));
        Activity title = Device.next();
        assertEquals(com.pellato.filmix.Views.API.Profile.class, title.getClass());
        assertEquals("106", title.getIntent().getStringExtra("u"));
    }

    @Test
    public void alarmRefreshReplacesTheProgramsOfTheChannelsTheUserShows() throws Exception {
        Device.launch();
        Device.settle();
        // The catalogue asks the system to show each channel; the user accepts only the news one.
        Device.next();
        List<Long> asked = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (TvContract.ACTION_REQUEST_CHANNEL_BROWSABLE.equals(i.getAction())) asked.add(i.getLongExtra(TvContract.EXTRA_CHANNEL_ID, -1));
        }
        asked.sort(null);
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L), asked);
        userShows(asked.get(0));

        fireChannelAlarm();
        assertEquals(4, column(TvContract.Channels.CONTENT_URI, TvContract.Channels.COLUMN_DISPLAY_NAME).size());
        assertEquals(4, column(TvContract.buildPreviewProgramsUriForChannel(1), TvContract.PreviewPrograms.COLUMN_TITLE).size());
        assertEquals(0, column(TvContract.buildPreviewProgramsUriForChannel(2), TvContract.PreviewPrograms.COLUMN_TITLE).size());
    }

    @Test
    public void afterAFilmixLoginTheHistoryChannelListsWhatTheAccountWatched() throws Exception {
        Device.launch();
        Device.settle();
        // The user logs in through the catalogue's menu, then lets the history channel show.
        Activity main = Device.next();
        shadowOf(main).clickMenuItem(R.id.filmix_login);
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.d_login)).setText("tester");
        ((EditText) login.findViewById(R.id.d_pass)).setText("secret42");
        login.findViewById(com.afollestad.materialdialogs.R.id.md_buttonDefaultPositive).performClick();
        Device.settle();
        userShows(3);

        fireChannelAlarm();
        assertEquals(Arrays.asList("Город огней", "Последняя станция"),
                column(TvContract.buildPreviewProgramsUriForChannel(3), TvContract.PreviewPrograms.COLUMN_TITLE));
        assertEquals("khdchannel://ru.dalsanix.khd.app/start_app?id=103",
                column(TvContract.buildPreviewProgramsUriForChannel(3), TvContract.PreviewPrograms.COLUMN_INTENT_URI).get(0));
    }

    @Test
    public void withHdrezkaAsTheCatalogueTheChannelsListItsTitles() throws Exception {
        // The catalogue switch the main menus make; the start saves the published HDRezka domain.
        ep0.a(app, 2);
        Device.launch();
        Device.settle();
        assertEquals(Arrays.asList("Звёздный курьер", "Город огней", "Северный ветер", "Лис и луна"),
                column(TvContract.buildPreviewProgramsUriForChannel(1), TvContract.PreviewPrograms.COLUMN_TITLE));
        assertEquals("Город огней", column(TvContract.buildPreviewProgramsUriForChannel(2), TvContract.PreviewPrograms.COLUMN_TITLE).get(0));

        openLink(column(TvContract.buildPreviewProgramsUriForChannel(1), TvContract.PreviewPrograms.COLUMN_INTENT_URI).get(0));
        Activity title = Device.next();
        assertEquals(com.pellato.hdrezka.views.Profile.class, title.getClass());
        assertEquals("https://rezka.ag/animation/fiction/106-zvezdnyy-kurer-2024.html", title.getIntent().getStringExtra("u"));
    }

    /** The user accepts the system's question to show a channel: the system makes it browsable. */
    private void userShows(long channelId) {
        ContentValues browsable = new ContentValues();
        browsable.put(TvContract.Channels.COLUMN_BROWSABLE, 1);
        app.getContentResolver().update(TvContract.buildChannelUri(channelId), browsable, null, null);
    }

    /** The repeating alarm the start set for the channels fires. */
    private void fireChannelAlarm() throws Exception {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (ChannelsReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) alarm.operation.send();
        }
        Device.settle();
    }

    /** Opens a program's link as the launcher does: through the activity that handles it. */
    private void openLink(String link) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        ResolveInfo handler = app.getPackageManager().resolveActivity(view, 0);
        Device.open(view.setClassName(handler.activityInfo.packageName, handler.activityInfo.name));
    }

    private List<String> column(Uri uri, String name) {
        List<String> values = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(uri, new String[] {name}, null, null, null)) {
            while (c.moveToNext()) values.add(c.getString(0));
        }
        return values;
    }
}
