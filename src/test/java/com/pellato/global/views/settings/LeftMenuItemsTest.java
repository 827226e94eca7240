/*
 * Switches off every left-menu entry on the LeftMenuItems screen from the top down. It then checks
 * that the last entry, "Популярное", stayed on with a toast, and that the catalogue's drawer shows
 * it while hiding the other checked entries. The row count must equal the length of
 * R.array.filmix_topbar_items, one switch per item. The choices are expected to carry over to the
 * main screen started afterwards.
 */
package com.pellato.global.views.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import ru.dalsanix.khd.apk.R;
import standin.Device;

/** One switch per left-menu entry: the catalogue's drawer shows the entries left on, never none. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LeftMenuItemsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    /** All switched off from the top: the last section ("Популярное") stays on; the drawer hides the others and its own entries. */
    @Test
    public void theLastEntryCannotBeSwitchedOff() throws Exception {
        Activity screen = Device.open(new Intent(app, LeftMenuItems.class));
        ViewGroup rows = screen.findViewById(R.id.left_menu_items_list);
        assertEquals(app.getResources().getStringArray(R.array.filmix_topbar_items).length, rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            SwitchCompat entry = rows.getChildAt(i).findViewById(R.id.left_menu_items_switch);
            // Only checked switches are clicked, so each click tries to turn one off; once a
            // single entry is left on, its click is refused.
            if (entry.isChecked()) entry.performClick();
        }
        // Index 9 is expected to hold the "Популярное" switch, which the next line confirms by its
        // text.
        SwitchCompat popular = rows.getChildAt(9).findViewById(R.id.left_menu_items_switch);
        assertEquals("Популярное", popular.getText().toString());
        assertTrue(popular.isChecked());
        assertEquals(app.getString(R.string.dont_disable_all_items), ShadowToast.getTextOfLatestToast());
        screen.finish();

        // The main screen starts after the settings screen is finished, so its drawer reads the
        // saved choices.
        Activity main = Device.start();
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertFalse(drawer.findItem(R.id.nav_new_items).isVisible());
        assertFalse(drawer.findItem(R.id.nav_films).isVisible());
        assertTrue(drawer.findItem(R.id.nav_popular).isVisible());
        assertFalse(drawer.findItem(R.id.nav_random).isVisible());
        assertFalse(drawer.findItem(R.id.history).isVisible());
    }
}
