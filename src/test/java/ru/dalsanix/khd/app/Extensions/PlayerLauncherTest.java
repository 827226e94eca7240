/*
 * Checks where PlayerLauncher.play sends a stream: to an app that handles https video through
 * ACTION_VIEW, or otherwise to the built-in Player. Two tests open the Kinolive screen with the
 * extras of title 101 and read the first activity it starts. The third test calls play directly
 * with a source JSON that has only url and service. installAVideoApp must run before play so that
 * the view intent can resolve.
 */
package ru.dalsanix.khd.app.Extensions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.pellato.global.services.Kinolive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import ru.dalsanix.khd.app.Player;
import standin.Device;

/**
 * PlayerLauncher.play with the player setting as installed ("Встроенный плеер"): the stream goes
 * to a video app by intent, with the source's referer and user agent; with no such app on the
 * device, to the built-in Player. Driven from a source screen (Kinolive, as the source dialog
 * starts it) on the stand-in's Kinolive page of title 101.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerLauncherTest {
    /**
     * The expected URL is both the data of the view intent and the u extra given to Player.
     */
    private static final String STREAM = "https://kinolive.example/hls/101/master.m3u8";

    @Before
    public void boot() throws Exception {
        Device.boot();
        // Starting an activity nothing on the device handles fails, as on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void aVideoAppGetsTheStreamWithTheSourcesRefererAndUserAgent() throws Exception {
        // With checkActivities on, an intent nothing resolves would fail, so the app is registered
        // before playing.
        installAVideoApp();
        Intent player = playTheTitlesStream();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals(STREAM, player.getDataString());
        assertEquals("Северный ветер", player.getStringExtra("title"));
        // headers is a flat array of name and value pairs, with User-Agent first and then Referer.
        assertArrayEquals(new String[]{"User-Agent",
                "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36",
                "Referer", "http://klplayer.website/"}, player.getStringArrayExtra("headers"));
    }

    @Test
    public void withNoVideoAppTheBuiltInPlayerPlaysTheStream() throws Exception {
        Intent player = playTheTitlesStream();
        // When no app resolves, the intent is explicit, names Player, and carries the stream in
        // extra u instead of as data.
        assertEquals(Player.class.getName(), player.getComponent().getClassName());
        assertEquals(STREAM, player.getStringExtra("u"));
        // Opening the intent checks that Player actually starts with those extras.
        Device.open(player);
    }

    @Test
    public void aStreamOfAServiceWithoutARefererGetsTheServicesReferer() throws Exception {
        installAVideoApp();
        // A bare activity is enough as the caller, because play is called directly.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The source has no referer, so the only header expected is the Referer chosen for the
        // service ustore, and no User-Agent pair is sent.
        PlayerLauncher.play(screen, "{\"url\":\"" + STREAM + "\",\"service\":\"ustore\"}", "Северный ветер",
                null, "0", null, null, null);
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(STREAM, player.getDataString());
        assertArrayEquals(new String[]{"Referer", "https://start.u-play.pro/"}, player.getStringArrayExtra("headers"));
    }

    private static void installAVideoApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName videoApp = new ComponentName("org.example.videoapp", "org.example.videoapp.Play");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(videoApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        filter.addDataType("video/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(videoApp, filter);
    }

    /**
     * The extras give the page URL, title, id, original title and year; the intent returned is the
     * first one the screen started.
     */
    private static Intent playTheTitlesStream() throws Exception {
        Device.open(new Intent(RuntimeEnvironment.getApplication(), Kinolive.class)
                .putExtra("u", "https://kinolive.example/101-severnyy-veter.html").putExtra("t", "Северный ветер")
                .putExtra("fxid", "101").putExtra("o", "North Wind").putExtra("y", "2021"));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
