/*
 * Drives the title page: its details and buttons, the eye, trailer and share, the kids-control PIN
 * gate, and the toasts for a missing or unreachable page. Most tests reach the page through open,
 * which starts the catalogue and taps a grid position. Others start Profile directly with a "u"
 * extra holding the page address. Started screens are read either from Device.next or from the
 * application's queue of started intents, and dialogs come from ShadowDialog's latest one.
 */
package com.pellato.hdrezka.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.internal.KidsControlAge18Prefs;
import okhttp3.internal.KidsControlPinPrefs;
import okhttp3.internal.KidsControlPrefs;
import ru.dalsanix.khd.apk.R;
import standin.Device;
import standin.Standin;

/** The HDRezka title page, opened from the catalogue grid, against the site stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    @Test
    public void titlePageShowsTheDetailsAndItsButtonsOpenTheirScreens() throws Exception {
        Activity profile = open(2); // "Северный ветер", 16+, with two related titles
        assertEquals("North Wind", text(profile, R.id.filmix_api_subtitle));
        assertEquals("Анна Ветрова", text(profile, R.id.filmix_api_directors));
        // The Filmix vote line is not the site's: the page hides it with its panel.
        assertFalse(profile.findViewById(R.id.filmix_api_rating).isShown());

        profile.findViewById(R.id.rezka_franchise_btn).performClick();
        // The franchise button opens a dialog whose list shows the related titles, two for this
        // title.
        ListView parts = ShadowDialog.getLatestDialog().findViewById(R.id.fr_listview);
        assertEquals(2, parts.getCount());
        ShadowDialog.getLatestDialog().dismiss();

        // Tapping the actors line opens a list dialog of names; picking one starts the Filmix
        // Persons screen with that name in the "person" extra.
        profile.findViewById(R.id.filmix_api_actors).performClick();
        RezkaMainTest.pick("Мария Соколова");
        // Taken from the application's queue of started intents, so only the intent's class name
        // and extra are checked.
        Intent persons = shadowOf(app).getNextStartedActivity();
        assertEquals(com.pellato.filmix.Views.Persons.class.getName(), persons.getComponent().getClassName());
        assertEquals("Мария Соколова", persons.getStringExtra("person"));

        // Play opens the source dialog (what it plays is the source screens' job).
        profile.findViewById(R.id.filmix_profile_play_btn_tv).performClick();
        Device.settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The source dialog is recognised by its video_sources_list view.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.video_sources_list) != null);
    }

    /** The eye keeps the title on the device's watch-later list the drawer opens. */
    @Test
    public void eyePutsTheTitleOnTheLaterList() throws Exception {
        RezkaMain main = RezkaMainTest.start();
        ((GridView) main.findViewById(R.id.grid_items_view)).performItemClick(null, 3, 3);
        // The eye is tapped on the title at grid position 3; the drawer's later entry must then
        // list exactly that one title, read by its JSON name.
        Device.next().findViewById(R.id.filmix_eye_btn).performClick(); // "Лис и луна"
        RezkaMainTest.drawer(main, R.id.next);
        ListView list = Device.next().findViewById(R.id.new_favs_list);
        assertEquals(1, list.getCount());
        assertEquals("Лис и луна", new JSONObject(list.getItemAtPosition(0).toString()).getString("name"));
    }

    /** The trailer the site gives opens in the browser; share sends the title and its page. */
    @Test
    public void trailerOpensTheSitesTrailerAndShareSendsThePage() throws Exception {
        Activity profile = open(2); // "Северный ветер", with a trailer
        ArrayList<View> trailer = new ArrayList<>();
        // The trailer control is found by its visible text, and the first match is clicked.
        profile.getWindow().getDecorView().findViewsWithText(trailer, "Трейлер", View.FIND_VIEWS_WITH_TEXT);
        trailer.get(0).performClick();
        Device.settle();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The view intent's address must point into the media path for item 101; the address
        // itself serves as the failure message.
        assertTrue(view.getDataString(), view.getDataString().contains("/_standin/media/101/"));

        shadowOf(profile).clickMenuItem(R.id.menu_share);
        // Share starts a chooser, and the sent intent is its EXTRA_INTENT. Its text is the title
        // followed by the page address twice, the address being the page's "u" extra.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Северный ветер\n" + profile.getIntent().getStringExtra("u") + "\n" + profile.getIntent().getStringExtra("u"),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** With kids control on and 18+ titles locked, an 18+ title asks for the PIN; a 16+ one does not. */
    @Test
    public void pinGuardsTheLockedAgeRatingOnly() throws Exception {
        KidsControlPrefs.setKidsControlState(app, true);
        // Kids control, the 18+ lock and PIN 4321 are all set before the catalogue starts, so the
        // gate applies to each title opened.
        KidsControlAge18Prefs.setAge18(true);
        KidsControlPinPrefs.setPin(app, "4321");
        RezkaMain main = RezkaMainTest.start();
        ((GridView) main.findViewById(R.id.grid_items_view)).performItemClick(null, 2, 2);
        Device.next();
        // Grid position 2 is rated 16+, so no PIN dialog shows.
        assertNull(pinView());

        ((GridView) main.findViewById(R.id.grid_items_view)).performItemClick(null, 4, 4); // "Последняя станция", 18+
        Activity profile = Device.next();
        EditText pin = pinView();
        pin.setText("1111");
        // A wrong PIN submitted with the done action shows the wrong-PIN toast and leaves the
        // dialog open.
        pin.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(app.getString(R.string.wrong_pin_code), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The right PIN closes the dialog on entry alone, with no editor action, and the page
        // stays open.
        pin.setText("4321");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(profile.isFinishing());
    }

    @Test
    public void titleTheSiteLacksSaysSo() throws Exception {
        // Item 999 is not on the site, so the page shows the data-failure toast.
        Device.open(new Intent(app, Profile.class).putExtra("u", Standin.REZKA + "/films/drama/999-net-2000.html"));
        assertEquals("Не удалось получить данные", ShadowToast.getTextOfLatestToast());
    }

    /** A page that does not load leaves the menu and the heart doing nothing, without a crash. */
    @Test
    public void unloadedPageMenuAndHeartDoNothing() throws Exception {
        // An address on port 1 of loopback that the page cannot load; the menu and heart are then
        // used on a page with no data.
        Activity profile = Device.open(new Intent(app, Profile.class).putExtra("u", "http://127.0.0.1:1/films/x/1-x.html"));
        assertEquals("Не удалось загрузить страницу фильма", ShadowToast.getTextOfLatestToast());
        shadowOf(profile).clickMenuItem(R.id.menu_share);
        profile.findViewById(R.id.filmix_heart_btn).performClick();
        // The page not finishing shows that neither action closed or crashed it.
        assertFalse(profile.isFinishing());
    }

    /** The title page of the grid's given item. */
    static Activity open(int position) throws Exception {
        RezkaMain main = RezkaMainTest.start();
        ((GridView) main.findViewById(R.id.grid_items_view)).performItemClick(null, position, position);
        Activity profile = Device.next();
        // Fails here if the tap started anything other than Profile.
        assertEquals(Profile.class, profile.getClass());
        return profile;
    }

    private static EditText pinView() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null unless the latest dialog is an AlertDialog that is still showing, so a
        // closed PIN dialog, or no dialog, reads as absent.
        return d instanceof AlertDialog && d.isShowing() ? d.findViewById(R.id.kids_control_pinview) : null;
    }

    private static String text(Activity a, int id) {
        // Expects the view with the given id to be a TextView; a missing id fails with a
        // NullPointerException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
