/*
 * Opens the TMDb season dialog and then the episode dialog over a KidsControl screen, and checks
 * the title and subtitle each one fills in for the series it finds. The latest dialog is read
 * after each settle, so the episode check reads the second dialog rather than the first.
 */
package com.pellato.global.frameworks;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.pellato.global.KidsControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import ru.dalsanix.khd.apk.R;
import standin.Device;

/**
 * The TMDb season and episode dialogs (no caller in the app) over a screen, against the TMDb
 * stand-in's data for "Город огней" (catalogue.json).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmdbDialogsTest {

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    @Test
    public void seasonAndEpisodeDialogsShowTheFoundSerialsData() throws Exception {
        // KidsControl only serves as a host activity for the dialogs to attach to.
        Activity screen = Device.open(new Intent(RuntimeEnvironment.getApplication(), KidsControl.class));
        // The arguments are the series name, its year and the season number; the subtitle below
        // must join its two parts with the ・ separator.
        TmdbDialogs.showSeason(screen, "Город огней", "2022", "2");
        Device.settle();
        Dialog season = ShadowDialog.getLatestDialog();
        assertEquals("Сезон 2", ((TextView) season.findViewById(R.id.tmdb_season_title)).getText().toString());
        assertEquals("2 - СЕРИЙ・07 Jan 2024", ((TextView) season.findViewById(R.id.tmdb_season_subtitle)).getText().toString());

        // The extra argument picks the episode: season 1, episode 2, as the subtitle below
        // repeats.
        TmdbDialogs.showEpisode(screen, "Город огней", "2022", "1", "2");
        Device.settle();
        Dialog episode = ShadowDialog.getLatestDialog();
        assertEquals("Серия 2", ((TextView) episode.findViewById(R.id.tmdb_episode_title)).getText().toString());
        assertEquals("1 - СЕЗОН, 2 - СЕРИЯ・14 Feb 2023", ((TextView) episode.findViewById(R.id.tmdb_episode_subtitle)).getText().toString());
    }
}
