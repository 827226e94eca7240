/*
 * Robolectric tests that drive the title page for a numeric catalogue id through the deep link a
 * TV channel row carries. open builds that link, checks that it resolves to Catalizator, lets
 * Device start it and returns the activity that Catalizator hands on. Each test then reads views
 * through text or taps buttons and menu items. It calls Device.settle before reading dialogs,
 * toasts or started intents, because the page's loads and dialogs finish only after that.
 * Device.boot runs before each test so every test starts from a fresh device state.
 */
package com.pellato.filmix.Views.Others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pellato.global.views.Catalizator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.internal.KidsControlAge16Prefs;
import okhttp3.internal.KidsControlPinPrefs;
import okhttp3.internal.KidsControlPrefs;
import ru.dalsanix.khd.apk.R;
import standin.Device;

/**
 * The Kinopoisk title page, opened by a channel link (catalog=kp) as TvChannels builds
 * them, against the stand-in's Kinopoisk API (title 101 of stubs/server/data/catalogue.json).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KinopoiskTest {
    /**
     * One application per test object, used for preferences, strings, started-activity checks and
     * the shortcut service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    @Test
    public void channelLinkShowsTheDetailsAndPlayOpensTheSourceDialog() throws Exception {
        // Called before open so that the source setting is already in place when the page reads
        // it.
        Device.onlySource(R.id.videocdn_state);
        // This id has a leading underscore, while other tests pass the bare number. Both must land
        // on the same title, as the asserted name shows.
        Activity page = open("_900101");
        assertEquals(Kinopoisk.class, page.getClass());
        assertEquals("Северный ветер", text(page, R.id.filmix_api_title));
        assertEquals("North Wind", text(page, R.id.filmix_api_subtitle));
        // The rating line joins the score and the vote count in parentheses, so a score of 7.4
        // from 12045 votes reads as shown.
        assertEquals("7.4 (12045)", text(page, R.id.filmix_api_kp));
        assertEquals("Иван Петров, Мария Соколова", text(page, R.id.filmix_api_actors));
        assertEquals("Анна Ветрова", text(page, R.id.filmix_api_directors));

        // The shared layout's block button and rating line are there to tap.
        page.findViewById(R.id.filmix_block_btn).performClick();
        page.findViewById(R.id.filmix_api_rating).performClick();
        // Neither tap may close the page. A finishing page here would mean one of them ended the
        // activity.
        assertFalse(page.isFinishing());

        page.findViewById(R.id.filmix_profile_play_btn_tv).performClick();
        // The source search is not done when the click returns. Settling lets it finish so the
        // dialog exists before the screenshot and the lookup.
        Device.settle();
        Device.screenshot(page);
        // The check stops at the dialog holding a ListView under this id. ServicesSettingTest
        // reads the rows themselves.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.video_sources_list) instanceof ListView);
    }

    @Test
    public void titleTheApiLacksSaysSoAndCloses() throws Exception {
        // An id the API has no entry for. The test reads the data-error toast and the finishing
        // state straight after open, with no settle.
        Activity page = open("999");
        assertEquals(page.getString(R.string.kp_data_err), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    /** With kids' control on for 16+, a 16+ title asks for the PIN; cancelling closes the page. */
    @Test
    public void ageLimitAsksForThePin() throws Exception {
        // Kids' control is on, the 16+ limit is ticked and a PIN is stored, all before the page
        // opens, since the check runs as the page loads.
        KidsControlPrefs.setKidsControlState(app, true);
        KidsControlAge16Prefs.setKidsControlAge16(true);
        KidsControlPinPrefs.setPin(app, "abc7");
        Activity page = open("900101");
        Dialog pin = ShadowDialog.getLatestDialog();
        EditText code = pin.findViewById(R.id.kids_control_pinview);
        // This PIN differs from the stored one in its last character. The done action must only
        // toast the wrong-PIN text and leave the dialog up for another try.
        code.setText("abc8");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(app.getString(R.string.wrong_pin_code), ShadowToast.getTextOfLatestToast());
        assertTrue(pin.isShowing());
        // Cancelling is the path checked here, not a correct PIN. The page finishes only once the
        // posted work has run, hence the settle.
        pin.cancel();
        Device.settle();
        assertTrue(page.isFinishing());

        // A 12+ title opens without the PIN.
        Activity other = open("900103");
        // If no new dialog appeared, the latest one is still the cancelled PIN dialog from the
        // first page. So not showing means this title asked for no PIN.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Город огней", text(other, R.id.filmix_api_title));
    }

    @Test
    public void actorOpensThePersonScreenShareSendsTheLinkAndTheShortcutOpensThePage() throws Exception {
        Activity page = open("900101");
        page.findViewById(R.id.filmix_api_actors).performClick();
        Device.settle();
        // The actors line opens a list dialog whose rows follow the order on the page, so child 1
        // is the second name in the actors text.
        RecyclerView actors = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        actors.getChildAt(1).performClick();
        // The person screen receives the name itself in the person extra, not an id.
        Intent person = shadowOf(app).getNextStartedActivity();
        assertEquals(com.pellato.filmix.Views.Persons.class.getName(), person.getComponent().getClassName());
        assertEquals("Мария Соколова", person.getStringExtra("person"));

        shadowOf(page).clickMenuItem(R.id.kp_menu_share);
        // Share goes through a chooser, so the real send intent is the one wrapped in its
        // EXTRA_INTENT. Its text is the title, the title's link and a trailing newline.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Северный ветер\nhttps://kinopoisk.ru/film/900101\n", send.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(page).clickMenuItem(R.id.kp_menu_create_shortcut);
        Device.settle();
        // Index 0 assumes this is the only pinned shortcut. Its label is the title, and its
        // intent, opened again, must rebuild the same page.
        ShortcutInfo shortcut = app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);
        assertEquals("Северный ветер", shortcut.getShortLabel().toString());
        assertEquals("Северный ветер", text(Device.open(shortcut.getIntent()), R.id.filmix_api_title));
    }

    /** The link a TV channel row carries: khdchannel://ru.dalsanix.khd.app/start_app?catalog=kp&id=... */
    private Activity open(String id) throws Exception {
        // The id is appended without encoding, so callers pass plain characters.
        Uri link = Uri.parse("khdchannel://ru.dalsanix.khd.app/start_app?catalog=kp&id=" + id);
        Intent view = new Intent(Intent.ACTION_VIEW, link).setPackage(app.getPackageName());
        // Resolving through the package manager, rather than naming the class, shows that the
        // manifest routes this link to Catalizator.
        view.setClassName(app, app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        assertEquals(Catalizator.class.getName(), view.getComponent().getClassName());
        Device.open(view);
        // Catalizator passes the link on, and Device.next returns the activity it started.
        return Device.next();
    }

    private static String text(Activity activity, int id) {
        // The id must name a TextView, or the cast throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
