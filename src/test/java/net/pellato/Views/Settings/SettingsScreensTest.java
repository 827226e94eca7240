package net.pellato.Views.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import ru.dalsanix.khd.apk.R;
import standin.Device;

/** The settings screens settings_1..5: what a change there does to the screens that read it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    /** Opening the screen restarts nothing; it offers the themes it sets; choosing Dark restarts the app, the catalogue then dark. */
    @Test
    public void themeChoiceRestartsTheAppInThatTheme() throws Exception {
        Activity[] screen = new Activity[1];
        assertFalse(Device.exits(() -> screen[0] = Device.open(new Intent(app, settings_1.class))));
        assertEquals(2, ((Spinner) screen[0].findViewById(R.id.new_s_themes)).getCount());
        assertTrue(Device.exits(() -> choose(screen[0].findViewById(R.id.new_s_themes), "Dark")));
        assertEquals(app.getColor(R.color.colorPrimaryNight), barColor(restart()));
    }

    /** The start page chosen is what the launcher opens next: "my bookmarks" opens the bookmarks list. */
    @Test
    public void startPageChoiceIsWhatTheLauncherOpens() throws Exception {
        Activity screen = Device.open(new Intent(app, settings_2.class));
        choose(screen.findViewById(R.id.on_start_actions), "Моих закладок");
        screen.finish();
        Device.launch();
        Activity opened = Device.next();
        assertEquals(net.pellato.Views.new_favs.class, opened.getClass());
        assertEquals(0, opened.getIntent().getIntExtra("i", -1));
    }

    /** Switching the catalogue to HDRezka restarts the app into the HDRezka catalogue. */
    @Test
    public void catalogueChoiceRestartsIntoThatCatalogue() throws Exception {
        Activity[] screen = new Activity[1];
        assertFalse(Device.exits(() -> screen[0] = Device.open(new Intent(app, settings_2.class))));
        assertTrue(Device.exits(() -> choose(screen[0].findViewById(R.id.rezka_catalog_settings), "HDRezka")));
        assertEquals(com.pellato.hdrezka.views.RezkaMain.class, restart().getClass());
    }

    /** A default source chosen there is opened straight from the title page's play button. */
    @Test
    public void defaultSourceOpensStraightFromTheTitlePage() throws Exception {
        Activity screen = Device.open(new Intent(app, settings_3.class));
        choose(screen.findViewById(R.id.new_s_sources), "Videocdn");
        screen.finish();
        Activity title = Device.open(new Intent(app, com.pellato.filmix.Views.API.Profile.class).putExtra("u", "101"));
        title.findViewById(R.id.filmix_profile_play_btn_tv).performClick();
        Device.settle();
        assertEquals(com.pellato.global.services.Videocdn.class, Device.next().getClass());
    }

    /**
     * The HDRezka domain saved on leaving is where the HDRezka catalogue loads from: with the start's
     * domain check off (settings_1), a host no site answers gives no titles; "update all" puts the
     * published domain back, and the titles return. With the check on, the start itself does so.
     */
    @Test
    public void domainSavedOnLeavingIsWhereTheCatalogueLoads() throws Exception {
        okhttp3.internal.ep0.a(app, 2);
        checkDomainOnStart();
        Activity screen = offlineRezkaDomain();
        assertEquals(0, rezkaTitles());

        screen = Device.open(new Intent(app, settings_4.class));
        assertEquals("http://offline.example", text(screen, R.id.rezka_domain));
        button((ViewGroup) screen.findViewById(android.R.id.content)).performClick();
        Device.settle();
        assertEquals("https://rezka.ag", text(screen, R.id.rezka_domain));
        assertEquals("https://tracker.example", text(screen, R.id.rutracker_domain));
        screen.onBackPressed();
        assertTrue(rezkaTitles() > 0);

        offlineRezkaDomain();
        checkDomainOnStart();
        assertTrue(rezkaTitles() > 0);
    }

    /** Switches settings_1's "check domain on start" over. */
    private void checkDomainOnStart() throws Exception {
        Activity general = Device.open(new Intent(app, settings_1.class));
        general.findViewById(R.id.check_domain_btn).performClick();
        general.finish();
    }

    private Activity offlineRezkaDomain() throws Exception {
        Activity screen = Device.open(new Intent(app, settings_4.class));
        ((TextView) screen.findViewById(R.id.rezka_domain)).setText("http://offline.example");
        screen.onBackPressed();
        return screen;
    }

    private static int rezkaTitles() throws Exception {
        Device.launch();
        Activity main = Device.next();
        assertEquals(com.pellato.hdrezka.views.RezkaMain.class, main.getClass());
        android.widget.ListAdapter grid = ((android.widget.GridView) main.findViewById(R.id.grid_items_view)).getAdapter();
        return grid == null ? 0 : grid.getCount();
    }

    /** Update notifications on schedule the update alarm at the interval chosen; off cancels it. */
    @Test
    public void notificationsSwitchSchedulesAndCancelsTheAlarm() throws Exception {
        Activity screen = Device.open(new Intent(app, settings_5.class));
        Switch on = screen.findViewById(R.id.notifications_enable_btn);
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        on.performClick();
        assertFalse(on.isChecked());
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        on.performClick();
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    /** Picks the spinner entry with the label given, as a user does, and lets the screen take it. */
    private static void choose(Spinner spinner, String label) throws Exception {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (label.equals(spinner.getItemAtPosition(i).toString())) spinner.setSelection(i);
        }
        Device.settle();
        assertEquals(label, spinner.getSelectedItem().toString());
    }

    /** The screen's one button ("update all"). */
    private static View button(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            View found = child instanceof Button ? child : child instanceof ViewGroup ? button((ViewGroup) child) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int barColor(Activity activity) {
        TypedValue bar = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, bar, true);
        return bar.data;
    }

    /** The launcher the app started to restart itself, then the screen it opens. */
    private static Activity restart() throws Exception {
        assertEquals(ru.dalsanix.khd.app.SplashScreen.class, Device.next().getClass());
        return Device.next();
    }
}
