package com.pellato.global.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pellato.filmix.Views.API.Profile;
import com.pellato.filmix.Views.Others.AccountSettings;
import com.pellato.filmix.Views.Others.AccountSettingsTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.pellato.Views.Settings.settings_4;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import ru.dalsanix.khd.apk.R;
import standin.Device;
import standin.Standin;

/**
 * Play on a Filmix title page, with the source domains updated on the domains screen, then the
 * sources SourceScreensTest leaves out (stubs/server Sources2), down to the stream handed to the
 * player.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreSourcesTest {
    private static final String MEDIA = "http://127.0.0.1:" + Standin.PORT + "/_standin/media/";

    @Before
    public void boot() throws Exception {
        Device.boot();
        settings_4 domains = (settings_4) Device.open(new Intent(RuntimeEnvironment.getApplication(), settings_4.class));
        domains.update_all_domains(null);
        Device.settle();
        domains.onBackPressed();
    }

    @Test
    public void kinovhdPlaysTheChosenTranslationAndQuality() throws Exception {
        Activity screen = source("101", "kinovhd");
        assertEquals(List.of("Дубляж", "Оригинал"), rows(screen));
        tap(screen, 1);
        assertEquals(List.of("480p", "720p"), dialogRows());
        pick(1);
        assertPlays(MEDIA + "101/1/0/0/standin_720.mp4");
    }

    @Test
    public void makrohdPlaysTheChosenVoiceAndQuality() throws Exception {
        source("101", "makrohd");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Device.settle();
        assertEquals(List.of("Дубляж - WEB-DLRip", "Оригинал - WEB-DLRip"), dialogRows());
        pick(1);
        assertEquals(List.of("480p", "720p"), dialogRows());
        pick(1);
        assertPlays("https://service-site.example/hls/101/1/0/0/720/index.m3u8");
    }

    @Test
    public void makrohdListsTheSeasonsOfASeriesAndPlaysTheChosenEpisode() throws Exception {
        Activity screen = source("103", "makrohd");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Device.settle();
        pick(0);
        assertEquals(List.of("1 - Сезон", "2 - Сезон"), titles(screen));
        tap(screen, 1);
        assertEquals(List.of("1 - Серия", "2 - Серия"), titles(screen));
        tap(screen, 0);
        assertEquals(List.of("480p", "720p", "1080p"), dialogRows());
        pick(2);
        assertPlays("https://service-site.example/hls/103/0/2/1/1080/index.m3u8");
    }

    @Test
    public void kinopubIsNotOfferedBeforeTheDeviceSignsIn() throws Exception {
        ListView sources = play("103");
        for (int i = 0; i < sources.getAdapter().getCount(); i++) {
            assertFalse(sources.getAdapter().getItem(i).toString().startsWith("kinopub]"));
        }
    }

    @Test
    public void kinopubSignedInOnTheDevicePlaysTheChosenEpisode() throws Exception {
        AccountSettings accounts = (AccountSettings) Device.open(new Intent(RuntimeEnvironment.getApplication(), AccountSettings.class));
        AccountSettingsTest.row(accounts, "Kinopub");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Device.settle();
        Activity screen = source("103", "kinopub");
        assertEquals(List.of("1 - Сезон", "2 - Сезон"), titles(screen));
        tap(screen, 1);
        assertEquals(List.of("1 - Серия", "2 - Серия"), titles(screen));
        tap(screen, 1);
        assertPlays(MEDIA + "103/0/2/2/720.m3u8");
    }

    /** Opens the title page, presses Play and returns the source dialog's list. */
    private static ListView play(String id) throws Exception {
        Activity profile = Device.open(new Intent(RuntimeEnvironment.getApplication(), Profile.class).putExtra("u", id));
        profile.findViewById(R.id.filmix_profile_play_btn_tv).performClick();
        Device.settle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.video_sources_list);
    }

    /** Chooses the source of that key in the source dialog and returns the screen it opens. */
    private static Activity source(String id, String key) throws Exception {
        ListView sources = play(id);
        for (int i = 0; i < sources.getAdapter().getCount(); i++) {
            if (sources.getAdapter().getItem(i).toString().startsWith(key + "]")) {
                sources.performItemClick(null, i, 0);
                return Device.next();
            }
        }
        throw new AssertionError(key + " not listed");
    }

    private static ListView list(Activity screen) {
        List<View> found = new ArrayList<>();
        find(screen.findViewById(android.R.id.content), found);
        return (ListView) found.get(0);
    }

    private static void find(View v, List<View> out) {
        if (v instanceof ListView && v.getVisibility() == View.VISIBLE) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), out);
    }

    private static List<String> rows(Activity screen) {
        ListView l = list(screen);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < l.getAdapter().getCount(); i++) rows.add(l.getAdapter().getItem(i).toString());
        return rows;
    }

    /** Rows whose item is a JSON object with a title. */
    private static List<String> titles(Activity screen) throws Exception {
        List<String> t = new ArrayList<>();
        for (String r : rows(screen)) t.add(new JSONObject(r).getString("title"));
        return t;
    }

    private static void tap(Activity screen, int row) throws Exception {
        ListView l = list(screen);
        l.performItemClick(l.getChildAt(row), row, 0);
        Device.settle();
    }

    private static RecyclerView dialogList() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
    }

    private static List<String> dialogRows() {
        RecyclerView r = dialogList();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < r.getChildCount(); i++) {
            labels.add(((TextView) r.getChildAt(i).findViewById(com.afollestad.materialdialogs.R.id.md_title)).getText().toString());
        }
        return labels;
    }

    private static void pick(int row) throws Exception {
        dialogList().getChildAt(row).performClick();
        Device.settle();
    }

    private static void assertPlays(String stream) {
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals(stream, player.getDataString());
    }
}
