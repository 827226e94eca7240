/*
 * Plays titles through the kinovhd, makrohd and kinopub sources, reusing SourceScreensTest's
 * static steps to open the source dialog, walk each screen and check the intent handed to the
 * player. Before each test, the domains settings screen updates every domain and is then closed,
 * so the sources search the domains it saved. Kinopub is offered only after the device signs in,
 * which the last test does through AccountSettings before choosing it.
 */
package com.pellato.global.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static com.pellato.global.services.SourceScreensTest.assertPlays;
import static com.pellato.global.services.SourceScreensTest.dialogRows;
import static com.pellato.global.services.SourceScreensTest.pick;
import static com.pellato.global.services.SourceScreensTest.play;
import static com.pellato.global.services.SourceScreensTest.rows;
import static com.pellato.global.services.SourceScreensTest.source;
import static com.pellato.global.services.SourceScreensTest.tap;
import static com.pellato.global.services.SourceScreensTest.titles;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pellato.filmix.Views.Others.AccountSettings;
import com.pellato.filmix.Views.Others.AccountSettingsTest;

import java.time.Duration;
import java.util.List;

import net.pellato.Views.Settings.settings_4;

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
    /**
     * Base of the local media URLs; the port comes from Standin, so the expected streams follow
     * whichever port it serves on.
     */
    private static final String MEDIA = "http://127.0.0.1:" + Standin.PORT + "/_standin/media/";

    @Before
    public void boot() throws Exception {
        Device.boot();
        settings_4 domains = (settings_4) Device.open(new Intent(RuntimeEnvironment.getApplication(), settings_4.class));
        // Called directly with a null argument; settling afterwards lets the update finish before
        // the screen is left with onBackPressed.
        domains.update_all_domains(null);
        Device.settle();
        domains.onBackPressed();
    }

    @Test
    public void kinovhdPlaysTheChosenTranslationAndQuality() throws Exception {
        // Title 101 is a film: kinovhd lists translations as rows on its screen and asks for the
        // quality in a dialog.
        Activity screen = source("101", "kinovhd");
        assertEquals(List.of("Дубляж", "Оригинал"), rows(screen));
        tap(screen, 1);
        assertEquals(List.of("480p", "720p"), dialogRows());
        pick(1);
        // Row 1 in both steps gives translation 1 and 720 in the stream path.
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
        // This stream comes from an external HLS host rather than the local media path.
        assertPlays("https://service-site.example/hls/101/1/0/0/720/index.m3u8");
    }

    @Test
    public void makrohdListsTheSeasonsOfASeriesAndPlaysTheChosenEpisode() throws Exception {
        Activity screen = source("103", "makrohd");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Device.settle();
        // Row 0 of the voice dialog is chosen; the screen then lists seasons as JSON rows, which
        // are read through titles().
        pick(0);
        assertEquals(List.of("1 - Сезон", "2 - Сезон"), titles(screen));
        tap(screen, 1);
        assertEquals(List.of("1 - Серия", "2 - Серия"), titles(screen));
        tap(screen, 0);
        assertEquals(List.of("480p", "720p", "1080p"), dialogRows());
        pick(2);
        // Tapping row 1 then row 0 gives season 2, episode 1, and quality row 2 gives 1080, so the
        // path ends 0/2/1/1080.
        assertPlays("https://service-site.example/hls/103/0/2/1/1080/index.m3u8");
    }

    @Test
    public void kinopubIsNotOfferedBeforeTheDeviceSignsIn() throws Exception {
        ListView sources = play("103");
        for (int i = 0; i < sources.getAdapter().getCount(); i++) {
            // Each row's text starts with its key and ']', so while the device is signed out no
            // row may begin with the kinopub key.
            assertFalse(sources.getAdapter().getItem(i).toString().startsWith("kinopub]"));
        }
    }

    @Test
    public void kinopubSignedInOnTheDevicePlaysTheChosenEpisode() throws Exception {
        AccountSettings accounts = (AccountSettings) Device.open(new Intent(RuntimeEnvironment.getApplication(), AccountSettings.class));
        // AccountSettingsTest.row chooses the Kinopub row on the accounts screen.
        AccountSettingsTest.row(accounts, "Kinopub");
        // Seven seconds of main-looper time pass before settling, so any delayed steps that row
        // posted run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Device.settle();
        Activity screen = source("103", "kinopub");
        assertEquals(List.of("1 - Сезон", "2 - Сезон"), titles(screen));
        tap(screen, 1);
        assertEquals(List.of("1 - Серия", "2 - Серия"), titles(screen));
        tap(screen, 1);
        // Season 2, episode 2 appear as 0/2/2 in the path, and no quality dialog is asked for
        // before the 720 stream plays.
        assertPlays(MEDIA + "103/0/2/2/720.m3u8");
    }
}
