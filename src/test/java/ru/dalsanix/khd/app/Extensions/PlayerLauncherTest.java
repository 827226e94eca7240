package ru.dalsanix.khd.app.Extensions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pellato.global.services.Kinolive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Player;
import standin.Device;
import standin.Standin;

/**
 * PlayerLauncher.play with the player setting as installed ("Встроенный плеер"): the stream goes
 * to a video app by intent, with the source's referer and user agent; with no such app on the
 * device, to the built-in Player. Driven from a source screen (Kinolive, as the source dialog
 * starts it) on the stand-in's playlist for title 101.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerLauncherTest {
    private static final String STREAM = "http://127.0.0.1:" + Standin.PORT + "/_standin/media/101/0/0/0/standin_720.mp4";

    @Before
    public void boot() throws Exception {
        Device.boot();
        // Starting an activity nothing on the device handles fails, as on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void aVideoAppGetsTheStreamWithTheSourcesRefererAndUserAgent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName videoApp = new ComponentName("org.example.videoapp", "org.example.videoapp.Play");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(videoApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataType("video/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(videoApp, filter);

        Intent player = playFirstFileInTheSecondQuality();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals(STREAM, player.getDataString());
        assertEquals("Северный ветер", player.getStringExtra("title"));
        assertArrayEquals(new String[]{"User-Agent",
                "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36",
                "Referer", "http://klplayer.website/"}, player.getStringArrayExtra("headers"));
    }

    @Test
    public void withNoVideoAppTheBuiltInPlayerPlaysTheStream() throws Exception {
        Intent player = playFirstFileInTheSecondQuality();
        assertEquals(Player.class.getName(), player.getComponent().getClassName());
        assertEquals(STREAM, player.getStringExtra("u"));
        Device.open(player);
    }

    private static Intent playFirstFileInTheSecondQuality() throws Exception {
        Activity screen = Device.open(new Intent(RuntimeEnvironment.getApplication(), Kinolive.class)
                .putExtra("u", "http://127.0.0.1:" + Standin.PORT + "/_playlist/101").putExtra("t", "Северный ветер")
                .putExtra("fxid", "101").putExtra("o", "North Wind").putExtra("y", "2021"));
        ((ListView) screen.findViewById(R.id.service_list_view)).performItemClick(null, 0, 0);
        Device.settle();
        RecyclerView qualities = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        qualities.getChildAt(1).performClick();
        Device.settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
