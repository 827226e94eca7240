/*
 * Exercises the catalogue screen end to end: the listing in grid and list modes, sorting, the
 * rating, year and country filters, the error view, search, and a signed-in vote and comment. Most
 * tests first set filters on the filter settings screen through setFilters, then reach the
 * catalogue through start, which answers its start dialogs, so the saved settings decide what the
 * listing shows. Listing contents are compared through titles, which parses each adapter item's
 * string as JSON and takes its title field. signIn logs in through the catalogue's login menu for
 * the tests that need an account.
 */
package com.pellato.filmix.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.navigation.NavigationView;
import com.pellato.filmix.Views.Others.FilterSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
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

import ru.dalsanix.khd.apk.R;
import standin.Device;
import standin.Standin;

/**
 * The Filmix catalogue (catalogue mode 0, start page main) against the site stand-in: the titles,
 * qualities and details below are those of stubs/server/data/catalogue.json.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilmixMainTest {

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    @Test
    public void gridShowsTheListingPagesAndOpensTheTitlePage() throws Exception {
        // Three rip types are ticked; the tests with fewer ticked rips get shorter listings from
        // the same catalogue.
        setFilters(false, "WEB-DLRIP", "4K UHD", "WEBRIP");
        FilmixMain main = start();
        // Newest first, four a page: the whole grid is in view, so its end asks for the second
        // page ("Смешные люди"). "Город огней" (HDTVRip) and "Последняя станция" (BDRip) are
        // listed but their rips are not checked.
        assertEquals(Arrays.asList("Звёздный курьер", "Северный ветер", "Лис и луна", "Смешные люди"), titles(main, R.id.grid_items_view));

        GridView grid = main.findViewById(R.id.grid_items_view);
        // The view is null and position 0 is the first title in the order just asserted.
        grid.performItemClick(null, 0, 0);
        Activity profile = Device.next();
        assertEquals(com.pellato.filmix.Views.API.Profile.class, profile.getClass());
        assertEquals("Звёздный курьер", text(profile, R.id.filmix_api_title));
        assertEquals("Star Courier", text(profile, R.id.filmix_api_subtitle));
        // Rating and year share one field, formatted as the rating followed by the year in
        // parentheses.
        assertEquals("7.0 (2000)", text(profile, R.id.filmix_api_kp));
    }

    /** By default the drawer shows its own entries; "by year" in the sort menu reorders the listing. */
    @Test
    public void drawerShowsItsEntriesAndSortByYearReordersTheListing() throws Exception {
        setFilters(false, "WEB-DLRIP", "4K UHD", "WEBRIP");
        FilmixMain main = start();
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Under the default settings each of these six drawer items must be visible.
        for (int id : new int[]{R.id.nav_random, R.id.nav_rutracker, R.id.last, R.id.favs, R.id.next, R.id.history}) {
            assertTrue(drawer.findItem(id).isVisible());
        }
        // actionMenu is the screen's toolbar menu; settle lets the work the sort item starts
        // finish before the titles are read.
        main.actionMenu.getMenu().performIdentifierAction(R.id.menu_sorting_year, 0);
        Device.settle();
        // Only the last two swap places: by year, "Смешные люди" comes before "Лис и луна".
        assertEquals(Arrays.asList("Звёздный курьер", "Северный ветер", "Смешные люди", "Лис и луна"), titles(main, R.id.grid_items_view));
    }

    @Test
    public void listModeShowsTheSameItemsAndOpensTheirTitlePage() throws Exception {
        // A single rip type, which leaves two titles in the listing below.
        setFilters(false, "WEB-DLRIP");
        FilmixMain main = start();
        // The list-type item switches the catalogue to its list view; the grid is hidden and the
        // item's title changes to name the mode now shown.
        main.actionMenu.getMenu().performIdentifierAction(R.id.filmix_list_type, 0);
        Device.settle();
        Device.screenshot(main);
        assertEquals(View.GONE, main.findViewById(R.id.grid_items_view).getVisibility());
        assertEquals("Список", main.actionMenu.getMenu().findItem(R.id.filmix_list_type).getTitle().toString());
        assertEquals(Arrays.asList("Звёздный курьер", "Северный ветер"), titles(main, R.id.new_main_items_list));

        ((ListView) main.findViewById(R.id.new_main_items_list)).performItemClick(null, 1, 1);
        assertEquals("Северный ветер", text(Device.next(), R.id.filmix_api_title));
    }

    @Test
    public void ratingFilterHidesTitlesRatedBelowZero() throws Exception {
        // With byRating true the rating switch is clicked before the rips are ticked.
        setFilters(true, "WEB-DLRIP", "BDRIP");
        // "Последняя станция" (BDRip, page two) is rated -3.
        assertEquals(Arrays.asList("Звёздный курьер", "Северный ветер"), titles(start(), R.id.grid_items_view));
    }

    /** The year filter offers every year up to the current one. */
    @Test
    public void yearFilterStartsAtTheCurrentYear() throws Exception {
        setFilters(false, "WEB-DLRIP");
        FilmixMain main = start();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_films, 0);
        Device.settle();
        // The filter dialog is opened only after switching to the films section; its years field
        // opens the list of years.
        main.actionMenu.getMenu().performIdentifierAction(R.id.filmix_filters, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.filter_years).performClick();
        Device.settle();
        List<CharSequence> years = ((MaterialDialog) ShadowDialog.getLatestDialog()).getItems();
        // Only the first entry is checked, against the calendar year at run time, so the assertion
        // holds in whatever year the test runs.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), years.get(0).toString());
    }

    @Test
    public void filtersNarrowTheSectionToTheChosenCountry() throws Exception {
        // Two rip types ticked, giving the two titles the films section shows before any country
        // is chosen.
        setFilters(false, "WEB-DLRIP", "BDRIP");
        FilmixMain main = start();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_films, 0);
        Device.settle();
        assertEquals(Arrays.asList("Северный ветер", "Последняя станция"), titles(main, R.id.grid_items_view));

        main.actionMenu.getMenu().performIdentifierAction(R.id.filmix_filters, 0);
        MaterialDialog filters = (MaterialDialog) ShadowDialog.getLatestDialog();
        filters.findViewById(R.id.filter_countries).performClick();
        Device.settle();
        MaterialDialog countries = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView items = countries.getRecyclerView();
        // Only rows the RecyclerView has laid out are its children, so the country must be among
        // them; every row whose md_title text equals Россия is clicked.
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (((TextView) item.findViewById(com.afollestad.materialdialogs.R.id.md_title)).getText().toString().equals("Россия")) item.performClick();
        }
        // Confirming the country list writes the choice into the filters dialog's country field,
        // checked before that dialog is confirmed.
        countries.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Россия", ((TextView) filters.findViewById(R.id.filter_countries)).getText().toString());
        filters.getActionButton(DialogAction.POSITIVE).performClick();
        Device.settle();
        Device.screenshot(main);
        // The country filter drops one of the two titles, leaving only the one from the chosen
        // country.
        assertEquals(Arrays.asList("Последняя станция"), titles(main, R.id.grid_items_view));
    }

    @Test
    public void failedListingShowsTheErrorViewAndItsButtonLoadsAgain() throws Exception {
        setFilters(false, "WEB-DLRIP");
        // The site is stopped before launch so that the first listing request fails.
        Standin.stop();
        Device.launch();
        FilmixMain main = (FilmixMain) Device.next();
        // No update offer while the site is down.
        assertEquals(Arrays.asList(main.getString(R.string.updated_to, "1.0"), main.getString(R.string.main_app_start_title)), Device.answerDialogs());
        assertEquals(View.VISIBLE, main.findViewById(R.id.error_page).getVisibility());
        // titles gives an empty list when the grid has no adapter, so this holds whether or not
        // one was set.
        assertEquals(0, titles(main, R.id.grid_items_view).size());

        // The site is back before the retry button is pressed, so the same screen loads without a
        // relaunch.
        Standin.start();
        main.findViewById(R.id.main_update_btn).performClick();
        Device.settle();
        Device.screenshot(main);
        assertEquals(View.GONE, main.findViewById(R.id.error_page).getVisibility());
        assertEquals(Arrays.asList("Звёздный курьер", "Северный ветер"), titles(main, R.id.grid_items_view));
    }

    @Test
    public void searchShowsTheFoundTitlesAndSaysWhenThereAreNone() throws Exception {
        FilmixMain main = start();
        main.actionMenu.getMenu().performIdentifierAction(R.id.filmix_search, 0);
        Activity searcher = Device.next();
        assertEquals(Searcher.class, searcher.getClass());
        AutoCompleteTextView input = searcher.findViewById(R.id.autoCompleteTextView);

        input.setText("ветер");
        // IME_ACTION_SEARCH acts as the keyboard's search key, which runs the search for the text
        // just set.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Device.settle();
        Device.screenshot(searcher);
        assertEquals(Arrays.asList("Северный ветер"), titles(searcher, R.id.grid_searcher_filmix_view));

        input.setText("метель");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Device.settle();
        // A query with no match shows a toast and leaves the earlier results in the grid instead
        // of clearing them.
        assertEquals(searcher.getString(R.string.filmix_search_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Северный ветер"), titles(searcher, R.id.grid_searcher_filmix_view));
    }

    /** Signed in through the login menu, a vote on the title page counts on the site: its rating goes up. */
    @Test
    public void signedInVoteRaisesTheSitesRating() throws Exception {
        setFilters(false, "WEB-DLRIP");
        // signIn returns the screen it was given, so the chained call keeps the catalogue in hand.
        FilmixMain main = signIn(start());
        ((GridView) main.findViewById(R.id.grid_items_view)).performItemClick(null, 1, 1);
        Activity profile = Device.next();
        assertEquals("42", text(profile, R.id.filmix_api_rating));
        profile.findViewById(R.id.filmix_api_rating).performClick();
        Device.settle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView().getChildAt(0).performClick();
        Device.settle();
        assertEquals("43", text(profile, R.id.filmix_api_rating));
    }

    @Test
    public void signedInUserPostsACommentOnTheTitle() throws Exception {
        setFilters(false, "WEB-DLRIP");
        FilmixMain main = signIn(start());
        ((GridView) main.findViewById(R.id.grid_items_view)).performItemClick(null, 1, 1);
        // The comments panel on the title page opens the comments screen, taken next.
        Device.next().findViewById(R.id.filmix_api_comments_btn_panel).performClick();
        Activity comments = Device.next();
        // clickMenuItem runs the options-menu item that opens the comment box dialog.
        shadowOf(comments).clickMenuItem(R.id.action_comment_write);
        MaterialDialog box = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.commentbox_text)).setText("Пересмотрю ещё.");
        // The comment is sent with the dialog's NEGATIVE action button.
        box.getActionButton(DialogAction.NEGATIVE).performClick();
        Device.settle();
        ListAdapter list = ((ListView) comments.findViewById(R.id.filmix_api_comment_list)).getAdapter();
        // Three items after posting; the new comment is the third, at index 2, read as JSON like
        // the catalogue items.
        assertEquals(3, list.getCount());
        assertEquals("Пересмотрю ещё.", new JSONObject(list.getItem(2).toString()).getString("text"));
    }

    /** Signs in through the login menu with the stand-in's account (stubs/server/data/accounts.json). */
    private static FilmixMain signIn(FilmixMain main) throws Exception {
        // The login dialog uses the d_login and d_pass fields, the same ids the accounts screen's
        // login dialogs use.
        main.actionMenu.getMenu().performIdentifierAction(R.id.filmix_login, 0);
        MaterialDialog login = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.d_login)).setText("tester");
        ((EditText) login.findViewById(R.id.d_pass)).setText("secret42");
        login.getActionButton(DialogAction.POSITIVE).performClick();
        Device.settle();
        return main;
    }

    /**
     * Sets the catalogue filters on their settings screen, as a user does: the rating switch, and
     * rip types ticked in the dialog its rip entry opens.
     */
    private static void setFilters(boolean byRating, String... rips) throws Exception {
        // Device.open starts the settings screen directly by intent rather than through a drawer.
        Activity settings = Device.open(new Intent(RuntimeEnvironment.getApplication(), FilterSettings.class));
        if (byRating) settings.findViewById(R.id.filter_by_fx_rating).performClick();
        settings.findViewById(R.id.enabled_rips).performClick();
        Device.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Each click toggles a row's tick; rows whose label is not in rips are left unclicked, and
        // a name matching no row is skipped without failing.
        for (int i = 0; i < list.getCount(); i++) {
            if (Arrays.asList(rips).contains(list.getItemAtPosition(i).toString())) list.performItemClick(list.getChildAt(i), i, i);
        }
        Device.screenshot(settings);
        // The dialog is confirmed before the screen is finished, so the choice is applied while
        // the settings screen still exists.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settings.finish();
    }

    /**
     * From the launcher to the catalogue. Its start dialogs are answered: the update offer (the
     * stand-in's version is newer) with later, what's new in this version and the first-run
     * notice with OK.
     */
    private static FilmixMain start() throws Exception {
        Device.launch();
        FilmixMain main = (FilmixMain) Device.next();
        // Three start dialogs in this order: the update offer, the updated-to message with version
        // 1.0, and the first-run title.
        assertEquals(Arrays.asList(main.getString(R.string.update_title), main.getString(R.string.updated_to, "1.0"),
                main.getString(R.string.main_app_start_title)), Device.answerDialogs());
        // The catalogue must still be open once the dialogs are answered, so answering the update
        // offer with later did not close it.
        assertFalse(main.isFinishing());
        Device.settle();
        Device.screenshot(main);
        return main;
    }

    /** The titles of the items a grid's or list's adapter holds. */
    private static List<String> titles(Activity activity, int view) throws Exception {
        ListAdapter adapter = ((AbsListView) activity.findViewById(view)).getAdapter();
        List<String> titles = new ArrayList<>();
        // The adapter null check ends the loop at once, giving an empty list for a view with no
        // adapter.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each item's toString must be a JSON object with a title field, or a JSONException
            // fails the test.
            titles.add(new JSONObject(adapter.getItem(i).toString()).getString("title"));
        }
        return titles;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
