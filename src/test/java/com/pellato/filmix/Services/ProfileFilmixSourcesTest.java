/*
 * Drives the AVideo and Kinofuxy screens through Robolectric and checks the VIEW intent each one
 * ends by starting. Each test opens a screen with its extras, answers its dialogs with pick or its
 * list with tap, and reads the next started activity's data string. dialogRows, pick and tap all
 * act on what is on screen after Device.settle, so each check follows the settle of the step
 * before it.
 */
package com.pellato.filmix.Services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.internal.ot0;
import ru.dalsanix.khd.apk.R;
import standin.Device;
import standin.Standin;

/**
 * Source screens started with their starters' extras: AVideo as the old Filmix title page
 * (ProfileFilmix) starts it (t, kp), Kinofuxy as the source dialog does for Fanserials (t, id, u);
 * down to the stream handed to the player (stubs/server Sources: apivideo, media files).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileFilmixSourcesTest {

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    @Test
    public void avideoPlaysTheChosenTranslationInTheChosenQuality() throws Exception {
        // With "t" and "kp" as extras, the screen first offers the translations and then the
        // qualities of the one picked.
        Device.open(new Intent(RuntimeEnvironment.getApplication(), AVideo.class).putExtra("t", "Северный ветер").putExtra("kp", "900101"));
        assertEquals(List.of("Дубляж", "Оригинал"), dialogRows());
        pick(0);
        assertEquals(List.of("480p (Среднее)", "720p (Высокое)", "1080p (Высокое)"), dialogRows());
        // Picking the first quality starts the player at once; the expected address is on the
        // local server at Standin.PORT and ends in the 480 variant picked.
        pick(0);
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("http://127.0.0.1:" + Standin.PORT + "/_standin/media/101/0/0/0/480.m3u8", player.getDataString());
    }

    /** A variant none of the four labels names is listed by its resolution, and its row plays it. */
    @Test
    public void avideoListsAndPlaysAResolutionWithoutALabel() throws Exception {
        Device.open(new Intent(RuntimeEnvironment.getApplication(), AVideo.class).putExtra("t", "Лис и луна").putExtra("kp", "900105"));
        // The resolution with no label is listed after the labelled ones as width x height, here
        // third, so row 2 is picked.
        assertEquals(List.of("720p (Высокое)", "1080p (Высокое)", "3840x2160"), dialogRows());
        pick(2);
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://127.0.0.1:" + Standin.PORT + "/_standin/media/105/0/0/0/2160.m3u8", player.getDataString());
    }

    /** With the quality setting "1", an episode whose translation has one variant plays that one. */
    @Test
    public void avideoSettingOnePlaysTheOnlyVariant() throws Exception {
        // Stored before the screen opens, so the setting is in force from the first choice.
        ot0.a(RuntimeEnvironment.getApplication(), "1");
        Activity screen = Device.open(new Intent(RuntimeEnvironment.getApplication(), AVideo.class).putExtra("t", "Город огней").putExtra("kp", "900103"));
        assertEquals(List.of("Дубляж", "Субтитры"), dialogRows());
        pick(1);
        // After the translation, two list taps, at row 1 then row 0, lead to the episode; no
        // quality dialog comes before the player because that translation has one variant.
        tap(screen, 1);
        tap(screen, 0);
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://127.0.0.1:" + Standin.PORT + "/_standin/media/103/1/2/1/720.m3u8", player.getDataString());
    }

    @Test
    public void kinofuxy() throws Exception {
        String stream = "http://127.0.0.1:" + Standin.PORT + "/_standin/media/106/0/1/1/720.mp4";
        // Kinofuxy gets the stream address itself as "u", so the test expects that address and the
        // "t" title to be handed on unchanged, with no dialog.
        Device.open(new Intent(RuntimeEnvironment.getApplication(), Kinofuxy.class).putExtra("t", "Звёздный курьер").putExtra("id", "106").putExtra("u", stream));
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals(stream, player.getDataString());
        assertEquals("Звёздный курьер", player.getStringExtra("title"));
    }

    private static void tap(Activity screen, int row) throws Exception {
        ListView l = screen.findViewById(R.id.avideo_list_view);
        // Passes the child view at that row with id 0, which needs the list to have laid that row
        // out already.
        l.performItemClick(l.getChildAt(row), row, 0);
        Device.settle();
    }

    /**
     * Clicks a row of the latest dialog and settles, so the next dialog or started activity is in
     * place for the caller.
     */
    private static void pick(int row) throws Exception {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView().getChildAt(row).performClick();
        Device.settle();
    }

    private static List<String> dialogRows() {
        // Only rows that exist as child views are read, so the result holds the rows laid out, in
        // screen order.
        RecyclerView r = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < r.getChildCount(); i++) {
            labels.add(((TextView) r.getChildAt(i).findViewById(com.afollestad.materialdialogs.R.id.md_title)).getText().toString());
        }
        return labels;
    }
}
