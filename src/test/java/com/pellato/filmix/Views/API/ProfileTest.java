/*
 * Robolectric tests of the Filmix title page Profile, opened by site id in "u", and of the screens
 * it leads to. They cover an unknown id, comments, reviews, a director's films, the black list's
 * effect on Searcher, and the PIN asked for a locked age rating. Each test opens screens with
 * Device.open or follows started ones with Device.next, then reads adapters through field. Dialogs
 * are reached through ShadowDialog and answered before the next step.
 */
package com.pellato.filmix.Views.API;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.pellato.filmix.Views.Persons;
import com.pellato.filmix.Views.ReviewsFilmix;
import com.pellato.filmix.Views.Searcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import okhttp3.internal.KidsControlPrefs;
import ru.dalsanix.khd.apk.R;
import standin.Device;

/** The Filmix title page against the site stand-in (stubs/server/data/catalogue.json). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    /** The screen is exported: another app or a shared link can name a title the site lacks. */
    @Test
    public void titleTheSiteLacksSaysSoAndCloses() throws Exception {
        // Id "999" has no entry; the check reads the latest toast and whether finish was called.
        Activity profile = Device.open(new Intent(RuntimeEnvironment.getApplication(), Profile.class).putExtra("u", "999"));
        assertEquals(profile.getString(R.string.error_get_page), ShadowToast.getTextOfLatestToast());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void commentsButtonListsTheTitlesComments() throws Exception {
        Activity profile = open("101");
        // The panel's click starts Comments; Device.next returns that started screen.
        profile.findViewById(R.id.filmix_api_comments_btn_panel).performClick();
        Activity comments = Device.next();
        assertEquals(Comments.class, comments.getClass());
        assertEquals(Arrays.asList("Очень атмосферно.", "Медленно, но красиво снято."), field(comments, R.id.filmix_api_comment_list, "text"));
        // Writing one needs a signed-in user.
        Menu menu = ((Toolbar) comments.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        // This test never signs in, so the write action must be hidden.
        assertFalse(menu.findItem(R.id.action_comment_write).isVisible());
    }

    @Test
    public void reviewsMenuListsTheTitlesReviews() throws Exception {
        Activity profile = open("101");
        // Clicks the reviews item through the shadow, as a menu choice would.
        shadowOf(profile).clickMenuItem(R.id.filmix_menu_reviews);
        Activity reviews = Device.next();
        assertEquals(ReviewsFilmix.class, reviews.getClass());
        assertEquals(Arrays.asList("Медленно, но красиво снято."), field(reviews, R.id.filmix_review_list, "text"));
    }

    @Test
    public void directorOpensThePersonsFilmsAndOneOfThemOpensItsPage() throws Exception {
        Activity profile = open("101");
        profile.findViewById(R.id.filmix_api_directors).performClick();
        // The directors dialog is only there once the click's work has settled; its first row is
        // the director checked next.
        Device.settle();
        MaterialDialog directors = (MaterialDialog) ShadowDialog.getLatestDialog();
        directors.getRecyclerView().getChildAt(0).performClick();
        Activity persons = Device.next();
        assertEquals(Persons.class, persons.getClass());
        assertFalse(persons.isFinishing());
        assertEquals("Анна Ветрова", ((TextView) persons.findViewById(R.id.persons_name)).getText().toString());
        assertEquals(Arrays.asList("Северный ветер", "Город огней"), field(persons, R.id.grid_persons_view, "title"));

        ((GridView) persons.findViewById(R.id.grid_persons_view)).performItemClick(null, 1, 1);
        assertEquals("Город огней", ((TextView) Device.next().findViewById(R.id.filmix_api_title)).getText().toString());
    }

    /** A title put on the black list is left out of what the search lists. */
    @Test
    public void blockedTitleIsLeftOutOfTheSearch() throws Exception {
        Activity profile = open("101");
        // Blocking asks for confirmation, and the positive button applies it before the search
        // runs.
        profile.findViewById(R.id.filmix_block_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Activity searcher = Device.open(new Intent(RuntimeEnvironment.getApplication(), Searcher.class));
        AutoCompleteTextView input = searcher.findViewById(R.id.autoCompleteTextView);
        // The query "202" is sent with the search action, as the keyboard would, and Device.settle
        // lets the results arrive.
        input.setText("202");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Device.settle();
        // The site finds 2021's "Северный ветер" too.
        assertEquals(Arrays.asList("Город огней", "Смешные люди", "Звёздный курьер"), field(searcher, R.id.grid_searcher_filmix_view, "title"));
    }

    /** With kids control on and 18+ titles locked, an 18+ title asks for the PIN. */
    @Test
    public void pinGuardsALockedAgeRating() throws Exception {
        // Both switches are set before title 102 opens, so the PIN dialog is expected as soon as
        // the page loads.
        KidsControlPrefs.setKidsControlState(RuntimeEnvironment.getApplication(), true);
        KidsControlAge18Prefs.setAge18(true);
        open("102");
        Dialog pin = ShadowDialog.getLatestDialog();
        // The latest dialog counts as the PIN prompt only if it is showing and holds the
        // kids_control_pinview.
        assertTrue(pin != null && pin.isShowing() && pin.findViewById(R.id.kids_control_pinview) != null);
    }

    private static Activity open(String id) throws Exception {
        return Device.open(new Intent(RuntimeEnvironment.getApplication(), Profile.class).putExtra("u", id));
    }

    /** A field of each JSON item a list's or grid's adapter holds. */
    private static List<String> field(Activity activity, int view, String name) throws Exception {
        // Works for lists and grids alike through AbsListView; with no adapter the result is
        // empty.
        ListAdapter adapter = ((android.widget.AbsListView) activity.findViewById(view)).getAdapter();
        List<String> out = new ArrayList<>();
        // Each item's toString must be a JSON object holding the field, otherwise JSONObject
        // throws and the test fails; e.g. a comment item gives its "text".
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) out.add(new JSONObject(adapter.getItem(i).toString()).getString(name));
        return out;
    }
}
