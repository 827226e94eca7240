/*
 * Checks which screen the launcher starts. Each test writes settings through the kids-control
 * prefs, ep0.a, jt0.a and LastItemDatabase, then calls Device.launch, expects the launcher to be
 * finishing, and takes the chosen screen from Device.next. Because the settings are read at
 * launch, they must be written before it.
 */
package ru.dalsanix.khd.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.internal.KidsControlAppLockPrefs;
import okhttp3.internal.KidsControlPinPrefs;
import okhttp3.internal.KidsControlPrefs;
import okhttp3.internal.LastItemDatabase;
import okhttp3.internal.ep0;
import okhttp3.internal.jt0;
import ru.dalsanix.khd.apk.R;
import standin.Device;

/** The program's start: the launcher opens the start screen the settings choose, then finishes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    @Test
    public void launcherOpensTheCatalogue() throws Exception {
        // With the default settings, the expected screen is FilmixMain.
        Activity splash = Device.launch();
        assertTrue(splash.isFinishing());
        Activity main = Device.next();
        assertEquals(com.pellato.filmix.Views.FilmixMain.class, main.getClass());
    }

    /** With the kids' app lock on, a wrong PIN keeps the dialog; the right one in any case opens the start screen. */
    @Test
    public void pinGuardsTheStart() throws Exception {
        // The lock needs all three settings: the state flag, the app lock and a PIN.
        KidsControlPrefs.setKidsControlState(app, true);
        KidsControlAppLockPrefs.setAppLock(true);
        KidsControlPinPrefs.setPin(app, "abc7");
        Activity splash = Device.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText pin = dialog.findViewById(R.id.kids_control_pinview);

        // A wrong PIN submitted with Done shows wrong_pin_code; the launcher stays open and
        // nothing is started.
        pin.setText("abc8");
        pin.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(app.getString(R.string.wrong_pin_code), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(app).peekNextStartedActivity());

        // No editor action is sent here, so setting the text alone is expected to close the
        // dialog, and "ABC7" is accepted against "abc7", so the comparison ignores case.
        pin.setText("ABC7");
        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
        assertEquals(com.pellato.filmix.Views.FilmixMain.class, Device.next().getClass());
    }

    /** Each catalogue mode and start page (as the settings screens store them) opens its screen. */
    @Test
    public void modeAndStartPageChooseTheScreen() throws Exception {
        // jt0.a is given the page's label text from this array, not its index.
        String[] pages = app.getResources().getStringArray(R.array.on_start_actions);
        // The mode 0, page 4 rows choose by the saved last item: a kp_ prefix, an r_ prefixed
        // address, a plain address, and "r_x", which is expected to fall back to FilmixMain.
        Object[][] table = {
                // mode, start page, last film, screen, extra "i"
                {1, 0, "", org.pellato.api.views.MainApp.class, null},
                {2, 0, "", com.pellato.hdrezka.views.RezkaMain.class, null},
                {3, 0, "", com.pellato.fx.FilmixMain.class, null},
                {0, 1, "", net.pellato.Views.new_favs.class, 0},
                {0, 2, "", net.pellato.Views.new_favs.class, 2},
                {0, 3, "", com.pellato.global.views.Torrents.class, null},
                {0, 4, "kp_900101", com.pellato.filmix.Views.Others.Kinopoisk.class, null},
                {0, 4, "r_https://rezka.ag/films/drama/101-severnyy-veter-2021.html", com.pellato.hdrezka.views.Profile.class, null},
                {0, 4, "https://filmix.co/drama/101-severnyy-veter-2021.html", com.pellato.filmix.Views.API.Profile.class, null},
                {0, 4, "r_x", com.pellato.filmix.Views.FilmixMain.class, null},
        };
        // Each row sets all three values before its own launch, which overwrites the previous
        // row's values.
        for (Object[] row : table) {
            // The label names the failing row, for example "0 <label of page 4> kp_900101".
            String label = row[0] + " " + pages[(Integer) row[1]] + " " + row[2];
            ep0.a(app, (Integer) row[0]);
            jt0.a(app, pages[(Integer) row[1]]);
            LastItemDatabase.saveLastItem((String) row[2]);
            assertTrue(label, Device.launch().isFinishing());
            Activity screen = Device.next();
            assertEquals(label, row[3], screen.getClass());
            // The default of -1 is used when the extra is absent, so a missing i extra makes that
            // row fail.
            if (row[4] != null) assertEquals(label, row[4], screen.getIntent().getIntExtra("i", -1));
        }
    }
}
