package com.pellato.filmix.Views.Others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pellato.filmix.Views.API.Profile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.dalsanix.khd.apk.R;
import standin.Device;

/** Kids control: the PIN set on first opening, then asked by the settings, the start and the title pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KidsControlSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    /**
     * A PIN, the fantasy lock and the app lock set there: "Северный ветер" (drama, fantasy) asks
     * for the PIN, and so does the next start.
     */
    @Test
    public void lockedGenreTitleAsksForThePinSet() throws Exception {
        Activity settings = Device.open(new Intent(app, KidsControlSettings.class));
        assertFalse(type(R.id.kids_control_pinsetview, "4821").isShowing());
        assertEquals(app.getString(R.string.pin_set), ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.kc_state).performClick();
        settings.findViewById(R.id.kc_fantas_lock).performClick();
        settings.findViewById(R.id.kc_app_lock).performClick();
        settings.finish();

        Activity title = Device.open(new Intent(app, Profile.class).putExtra("u", "101"));
        Dialog pin = type(R.id.kids_control_pinview, "4822");
        assertEquals(app.getString(R.string.wrong_pin_code), ShadowToast.getTextOfLatestToast());
        assertTrue(pin.isShowing());
        assertFalse(type(R.id.kids_control_pinview, "4821").isShowing());
        assertFalse(title.isFinishing());

        Activity splash = Device.launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(type(R.id.kids_control_pinview, "4821").isShowing());
        assertTrue(splash.isFinishing());
    }

    /** A PIN shorter than four is refused; once set, reopening asks it, and cancelling closes the screen. */
    @Test
    public void pinRulesOfTheSettingsScreen() throws Exception {
        Device.open(new Intent(app, KidsControlSettings.class));
        assertTrue(type(R.id.kids_control_pinsetview, "482").isShowing());
        assertEquals(app.getString(R.string.pin_code_length), ShadowToast.getTextOfLatestToast());
        assertFalse(type(R.id.kids_control_pinsetview, "4821").isShowing());

        Activity again = Device.open(new Intent(app, KidsControlSettings.class));
        Dialog ask = type(R.id.kids_control_pinview, "1111");
        assertEquals(app.getString(R.string.wrong_pin_code), ShadowToast.getTextOfLatestToast());
        ask.cancel();
        Device.settle();
        assertTrue(again.isFinishing());
    }

    /** Types into the PIN field of the dialog shown last and presses Done; returns that dialog. */
    private static Dialog type(int field, String pin) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText text = dialog.findViewById(field);
        text.setText(pin);
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        return dialog;
    }
}
