/*
 * Opens two legacy screens directly with explicit intents and checks what each does on start.
 * new_main must show a dialog at once, and its drawer's email entry must open Support.
 * new_comments must take its title from resources.
 */
package net.pellato.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.android.material.navigation.NavigationView;
import com.pellato.filmix.Views.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import ru.dalsanix.khd.apk.R;
import standin.Device;

/** The legacy screens nothing in the app starts any more: they open and do what their code does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LegacyScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    @Test
    public void oldCatalogueOpensAndItsDrawerWritesToSupport() throws Exception {
        Activity main = Device.open(new Intent(app, new_main.class));
        // The dialog must already be showing when the screen opens, before any user action.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.email_us, 0);
        // The drawer item is triggered through its menu, so the drawer never has to be opened.
        assertEquals(Support.class, Device.next().getClass());
    }

    @Test
    public void oldCommentsScreenOpensUnderItsTitle() throws Exception {
        // It builds a loading dialog but loads (and shows) nothing.
        Activity comments = Device.open(new Intent(app, new_comments.class).putExtra("uri", "https://filmix.co/101"));
        // Only the title taken from resources is asserted, given the uri extra the screen
        // receives.
        assertEquals(app.getString(R.string.comments_title), comments.getTitle().toString());
    }
}
