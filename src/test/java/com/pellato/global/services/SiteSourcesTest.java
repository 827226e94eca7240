/*
 * Plays titles through the Kinogo, Animevost and Videoframe sources with the shared steps from
 * SourceScreensTest, and checks which activity class each source opens. Each test starts from a
 * boot followed by a full domain update on the settings_4 screen. The Animevost tests first call
 * Device.onlySource with its switch. The Videoframe film test advances the main looper before it
 * reads its quality dialog.
 */
package com.pellato.global.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.pellato.global.services.SourceScreensTest.assertPlays;
import static com.pellato.global.services.SourceScreensTest.dialogRows;
import static com.pellato.global.services.SourceScreensTest.list;
import static com.pellato.global.services.SourceScreensTest.pick;
import static com.pellato.global.services.SourceScreensTest.rows;
import static com.pellato.global.services.SourceScreensTest.source;
import static com.pellato.global.services.SourceScreensTest.tap;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import net.pellato.Views.Settings.settings_4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Services.VideoFrame;
import standin.Device;
import standin.Standin;

/**
 * Play on a Filmix title page, as in SourceScreensTest, for the site sources Kinogo, Animevost
 * and Videoframe (found by the title's Kinopoisk id): the row in the source dialog, the screen it opens, down to the stream handed
 * to the player (stubs/server Sources3).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SiteSourcesTest {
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
    public void kinogoPlaysTheChosenTranslationAndQuality() throws Exception {
        Activity screen = source("101", "kinogo");
        // Kinogo opens the Kinogos screen, whose list holds plain translation rows.
        assertEquals(Kinogos.class, screen.getClass());
        assertEquals(List.of("Дубляж", "Оригинал"), rows(screen));
        tap(screen, 0);
        assertEquals(List.of("480p", "720p", "1080p"), dialogRows());
        pick(1);
        // Translation 0 at 720p gives the 0/0/0 path and a standin_720 file name under the local
        // media base.
        assertPlays(MEDIA + "101/0/0/0/standin_720.mp4");
    }

    @Test
    public void animevostPlaysTheChosenEpisodeOfTheChosenSeasonHit() throws Exception {
        Device.onlySource(R.id.animevost_state);
        Activity hits = source("103", "animevost");
        // For a series the source first opens Animetop, which offers one hit per season in a
        // dialog.
        assertEquals(Animetop.class, hits.getClass());
        assertEquals(List.of("Город огней [1 сезон]", "Город огней [2 сезон]"), dialogRows());
        pick(1);
        Activity screen = Device.next();
        assertEquals(Animevost.class, screen.getClass());
        // The double space in these labels is part of the expected text.
        assertEquals(List.of("1  - Серия", "2  - Серия"), rows(screen));
        tap(screen, 1);
        assertEquals(List.of("480p", "720p"), dialogRows());
        pick(1);
        // Episode 2 of the second season's hit at 720p plays from the hd path on the external
        // host.
        assertPlays("https://play.aniland.org/hd/103/0/2/2/720.mp4");
    }

    @Test
    public void videoframePlaysTheChosenEpisodeInTheChosenQuality() throws Exception {
        Activity screen = source("103", "videoframe");
        assertEquals(VideoFrame.class, screen.getClass());
        assertEquals(List.of("Сезон 1", "Сезон 2"), rows(screen));
        tap(screen, 1);
        // Videoframe's episode rows are maps, so the second row's title is read from its "title"
        // key, not from its row text.
        ListView episodes = list(screen);
        assertEquals(2, episodes.getAdapter().getCount());
        assertEquals("Серия 2", ((Map<?, ?>) episodes.getAdapter().getItem(1)).get("title"));
        tap(screen, 1);
        // Each quality label joins a resolution and a level in parentheses; row 1 is the 720p
        // stream asserted below.
        assertEquals(List.of("480p (Среднее)", "720p (Высокое)", "1080p (Высокое)"), dialogRows());
        pick(1);
        assertPlays("https://videoframe.online/hls/103/0/2/2/720.m3u8");
    }

    @Test
    public void animevostOpensASingleHitAndPlaysASingleEpisodeAtOnce() throws Exception {
        Device.onlySource(R.id.animevost_state);
        source("101", "animevost");
        // For a film there is a single hit, so Animevost opens at once without Animetop, and the
        // quality dialog is shown without an episode tap.
        assertEquals(Animevost.class, Device.next().getClass());
        assertEquals(List.of("480p", "720p"), dialogRows());
        pick(0);
        // Here 480p plays from the std path, whereas the series' 720p above played from hd.
        assertPlays("https://play.aniland.org/std/101/0/0/0/480.mp4");
    }

    @Test
    public void videoframePlaysAFilmAfterItsWait() throws Exception {
        source("101", "videoframe");
        // Sixteen seconds of main-looper time pass before settling, so the screen's delayed step
        // runs and its quality dialog appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        Device.settle();
        assertEquals(List.of("480p (Среднее)", "720p (Высокое)", "1080p (Высокое)"), dialogRows());
        pick(2);
        assertPlays("https://videoframe.online/hls/101/0/0/0/1080.m3u8");
    }
}
