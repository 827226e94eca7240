/*
 * Checks the HDRezka settings hub and three of its screens, with the catalogue mode set to 2
 * before every test. The hub test clicks each row and compares the started intent's class against
 * a fixed list of seven screens. The other tests change a spinner on the Content or Videos screen,
 * close the screen, and check the choice on reopening or at the next launch. The catalogue choice
 * is expected to exit and relaunch into Filmix.
 */
package com.pellato.hdrezka.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.material.navigation.NavigationView;
import com.pellato.hdrezka.views.settings.Content;
import com.pellato.hdrezka.views.settings.Videos;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import ru.dalsanix.khd.apk.R;
import standin.Device;

/** The HDRezka catalogue's settings list (drawer "settings") and its content screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void boot() throws Exception {
        Device.boot();
        // the catalogue HDRezka, as the content settings store it
        okhttp3.internal.ep0.a(app, 2);
    }

    @Test
    public void eachRowOpensItsSettingsScreen() throws Exception {
        Device.launch();
        Activity main = Device.next();
        assertEquals(RezkaMain.class, main.getClass());
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.settings, 0);
        Activity hub = Device.next();
        assertEquals(Settings.class, hub.getClass());
        ListView rows = hub.findViewById(R.id.new_settings_list);
        // Row order must match this list; a row added, removed or moved fails either the count or
        // the class check.
        List<Class<?>> screens = Arrays.asList(net.pellato.Views.Settings.settings_1.class, Content.class,
                Videos.class, net.pellato.Views.Settings.settings_4.class,
                com.pellato.filmix.Views.Others.AccountSettings.class, net.pellato.Views.Settings.settings_5.class,
                com.pellato.filmix.Views.Others.KidsControlSettings.class);
        assertEquals(screens.size(), rows.getCount());
        for (int i = 0; i < screens.size(); i++) {
            rows.performItemClick(null, i, i);
            // The intent is read from the queue before it is opened, so each row's target is
            // checked even when that screen is not opened.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), started.getComponent().getClassName());
            // Accounts are another issue's; the others are opened
            if (i != 4) assertEquals(screens.get(i), Device.open(started).getClass());
        }
    }

    /** Opening the content screen restarts nothing; choosing Filmix restarts into the Filmix catalogue. */
    @Test
    public void catalogueChoiceRestartsIntoThatCatalogue() throws Exception {
        Activity[] screen = new Activity[1];
        // The one-element array lets the lambda hand the opened screen out; Device.exits must
        // report false when Content is only opened.
        assertFalse(Device.exits(() -> screen[0] = Device.open(new Intent(app, Content.class))));
        Spinner catalogues = screen[0].findViewById(R.id.rezka_catalog_settings);
        // Mode 2 shows as position 1 in the catalogue spinner; position 0 is then selected to
        // choose Filmix.
        assertEquals(1, catalogues.getSelectedItemPosition());
        assertTrue(Device.exits(() -> {
            catalogues.setSelection(0);
            Device.settle();
        }));
        // After the exit, the splash screen starts first, then the Filmix catalogue.
        assertEquals(ru.dalsanix.khd.app.SplashScreen.class, Device.next().getClass());
        assertEquals(com.pellato.filmix.Views.FilmixMain.class, Device.next().getClass());
    }

    /** The default category chosen on the content screen is the one the catalogue opens on, and shows when reopened. */
    @Test
    public void defaultCategoryChosenThereOpensTheCatalogueOnIt() throws Exception {
        Activity screen = Device.open(new Intent(app, Content.class));
        Spinner categories = screen.findViewById(R.id.new_topbar_items_settings);
        // The category spinner has nine entries; position 2 is "Сериалы".
        assertEquals(9, categories.getCount());
        categories.setSelection(2);
        Device.settle();
        // The screen is finished before Device.start, so the catalogue opens fresh on the saved
        // category and its title shows it.
        screen.finish();
        assertEquals("Сериалы", Device.start().getTitle().toString());
        Spinner again = Device.open(new Intent(app, Content.class)).findViewById(R.id.new_topbar_items_settings);
        assertEquals("Сериалы", again.getSelectedItem().toString());
    }

    /** The default source chosen on the video screen is the one it shows when opened again. */
    @Test
    public void videoScreenShowsTheDefaultSourceChosenThere() throws Exception {
        Activity screen = Device.open(new Intent(app, Videos.class));
        Spinner sources = screen.findViewById(R.id.new_s_sources);
        // The Videocdn entry is found by its text, so its position in the list does not matter.
        for (int i = 0; i < sources.getCount(); i++) {
            if ("Videocdn".equals(sources.getItemAtPosition(i).toString())) sources.setSelection(i);
        }
        Device.settle();
        screen.finish();
        // A new Videos screen must read the saved choice back.
        Spinner again = Device.open(new Intent(app, Videos.class)).findViewById(R.id.new_s_sources);
        assertEquals("Videocdn", again.getSelectedItem().toString());
    }
}
