package com.pellato.filmix.Services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
        Device.open(new Intent(RuntimeEnvironment.getApplication(), AVideo.class).putExtra("t", "Северный ветер").putExtra("kp", "900101"));
        assertEquals(List.of("Дубляж", "Оригинал"), dialogRows());
        pick(0);
        assertEquals(List.of("480p (Среднее)", "720p (Высокое)", "1080p (Высокое)"), dialogRows());
        pick(0);
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("http://127.0.0.1:" + Standin.PORT + "/_standin/media/101/0/0/0/480.m3u8", player.getDataString());
    }

    @Test
    public void kinofuxy() throws Exception {
        String stream = "http://127.0.0.1:" + Standin.PORT + "/_standin/media/106/0/1/1/720.mp4";
        Device.open(new Intent(RuntimeEnvironment.getApplication(), Kinofuxy.class).putExtra("t", "Звёздный курьер").putExtra("id", "106").putExtra("u", stream));
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals(stream, player.getDataString());
        assertEquals("Звёздный курьер", player.getStringExtra("title"));
    }

    private static void pick(int row) throws Exception {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView().getChildAt(row).performClick();
        Device.settle();
    }

    private static List<String> dialogRows() {
        RecyclerView r = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < r.getChildCount(); i++) {
            labels.add(((TextView) r.getChildAt(i).findViewById(com.afollestad.materialdialogs.R.id.md_title)).getText().toString());
        }
        return labels;
    }
}
