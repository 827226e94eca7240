/*
 * Drives the Filmix main screen under Robolectric with native graphics. Each test goes through
 * start(), which launches the app, answers the start dialogs and returns the main screen. The test
 * then works the grid, the navigation menu or the action menu and takes the activity that opens.
 * Each opened screen is read back through the two text helpers at the end, which find a TextView
 * by id and return its text. The assertions compare against fixed catalogue data, so the expected
 * counts and titles change with that data.
 */
package com.pellato.fx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.navigation.NavigationView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.internal.ep0;
import ru.dalsanix.khd.apk.R;
import standin.Device;

/**
 * The fx catalogue (catalogue mode 3: the site's HTML pages) and the screens its menus open,
 * against the site stand-in (stubs/server/data/catalogue.json).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilmixMainTest {
    /**
     * The Robolectric application, handed to the settings write in start() before the launcher is
     * started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, so every test starts from a freshly booted Device.
     */
    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    @Test
    public void gridListsTheNewestTitlesAndOpensTheTitlePage() throws Exception {
        FilmixMain main = start();
        GridView grid = main.findViewById(R.id.grid_items_view);
        // getView(0, null, grid) builds the first cell without a recycled view, so its title can
        // be read even if the grid has not laid that cell out.
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("Звёздный курьер", text(grid.getAdapter().getView(0, null, grid), R.id.item_title));

        // performItemClick with a null view still runs the grid's item listener for position 0,
        // the same title read above.
        grid.performItemClick(null, 0, 0);
        // Device.next() gives the activity the click started; it must be the API Profile screen
        // and must show the clicked title.
        Activity profile = Device.next();
        assertEquals(com.pellato.fx.API.Profile.class, profile.getClass());
        assertEquals("Звёздный курьер", text(profile, R.id.filmix_api_title));
    }

    /** The randomizer posts the year range as its filter: 2021 alone leaves one title. */
    @Test
    public void randomizerOpensATitleOfTheChosenYears() throws Exception {
        FilmixMain main = start();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_random, 0);
        Activity randomizer = Device.next();
        ((EditText) randomizer.findViewById(R.id.min_year_edittext)).setText("2021");
        ((EditText) randomizer.findViewById(R.id.max_year_edittext)).setText("2021");
        randomizer.findViewById(R.id.randomizer_btn).performClick();
        // Settling lets the filtered request answer before the next started activity is taken.
        Device.settle();
        Activity profile = Device.next();
        assertEquals(com.pellato.fx.API.Profile.class, profile.getClass());
        assertEquals("Северный ветер", text(profile, R.id.filmix_api_title));

        // A range the wrong way round sends nothing and says so.
        ((EditText) randomizer.findViewById(R.id.min_year_edittext)).setText("2020");
        ((EditText) randomizer.findViewById(R.id.max_year_edittext)).setText("2019");
        // No settle is needed here: the toast is read straight after the click.
        randomizer.findViewById(R.id.randomizer_btn).performClick();
        assertEquals(randomizer.getString(R.string.randomizer_min_error), ShadowToast.getTextOfLatestToast());

        // Years no title has say not found.
        ((EditText) randomizer.findViewById(R.id.min_year_edittext)).setText("1950");
        ((EditText) randomizer.findViewById(R.id.max_year_edittext)).setText("1950");
        randomizer.findViewById(R.id.randomizer_btn).performClick();
        // Unlike the reversed range, this case must settle, because the not-found toast comes only
        // after the site answers.
        Device.settle();
        assertEquals(randomizer.getString(R.string.randomizer_not_found_film), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFindsTitlesOnTheSite() throws Exception {
        FilmixMain main = start();
        // actionMenu is a field of FilmixMain that the test reads directly; its search item opens
        // the Searcher screen.
        main.actionMenu.getMenu().performIdentifierAction(R.id.filmix_search, 0);
        Activity searcher = Device.next();
        assertEquals(com.pellato.fx.API.Searcher.class, searcher.getClass());
        AutoCompleteTextView input = searcher.findViewById(R.id.autoCompleteTextView);
        input.setText("ветер");
        // onEditorAction with IME_ACTION_SEARCH runs the same listener the keyboard's search key
        // would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Device.settle();
        Device.screenshot(searcher);
        GridView grid = searcher.findViewById(R.id.grid_searcher_filmix_view);
        assertEquals(1, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        // Title and actors are compared together as one list, so a failure shows both fields at
        // once.
        assertEquals(Arrays.asList("Северный ветер", "Иван Петров, Мария Соколова"), Arrays.asList(text(cell, R.id.item_title), text(cell, R.id.item_actors)));
        grid.performItemClick(null, 0, 0);
        // The Searcher stays open under the Profile, so the later queries below still use the same
        // input and grid.
        assertEquals("Северный ветер", text(Device.next(), R.id.filmix_api_title));

        // A second query asks for its own first page and replaces the first query's results, though
        // the grid's scroll asked for a further page before they came back.
        input.setText("курьер");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Device.settle();
        // Exactly one cell: the earlier query's result must not stay in the grid next to the new
        // one.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Звёздный курьер", text(grid.getAdapter().getView(0, null, grid), R.id.item_title));

        // A word no title has: the site's page holds no article.
        input.setText("ничегонет");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Device.settle();
        // This case is checked only by its toast; the grid is not inspected after the empty
        // search.
        assertEquals(searcher.getString(R.string.filmix_search_not_found), ShadowToast.getTextOfLatestToast());
    }

    /** Signed in through the login menu, the title page shows the account's favourite and its heart takes it off the site's list. */
    @Test
    public void signedInHeartTakesAFavouriteOffTheSitesList() throws Exception {
        FilmixMain main = start();
        main.actionMenu.getMenu().performIdentifierAction(R.id.filmix_login, 0);
        // The login item shows a MaterialDialog rather than a new screen, so it is taken from
        // ShadowDialog as the latest dialog shown.
        MaterialDialog login = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.d_login)).setText("tester");
        ((EditText) login.findViewById(R.id.d_pass)).setText("secret42");
        login.getActionButton(DialogAction.POSITIVE).performClick();
        // Settling lets the sign-in finish before the grid is used, so the title page opens signed
        // in.
        Device.settle();

        // "Северный ветер" is among the account's favourites (stubs/server/data/accounts.json).
        ((GridView) main.findViewById(R.id.grid_items_view)).performItemClick(null, 2, 2);
        Activity profile = Device.next();
        assertEquals("Северный ветер", text(profile, R.id.filmix_api_title));
        ImageView heart = profile.findViewById(R.id.filmix_heart_btn);
        // getCreatedFromResId reports which drawable resource the heart was built from: the filled
        // heart marks a favourite.
        assertEquals(R.drawable.a_heart, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        Device.settle();

        // Opening the same intent again builds a fresh Profile, so the outline heart proves the
        // removal reached the account's list and not just the button.
        Activity again = Device.open(profile.getIntent());
        assertEquals(R.drawable.a_heart_outline, shadowOf(((ImageView) again.findViewById(R.id.filmix_heart_btn)).getDrawable()).getCreatedFromResId());
    }

    /** From the launcher with catalogue mode 3 (as the settings store it); the start dialogs answered. */
    private FilmixMain start() throws Exception {
        ep0.a(app, 3);
        Device.launch();
        // The cast fails the test if the launcher's next activity is not the main screen.
        FilmixMain main = (FilmixMain) Device.next();
        // The start dialogs must come in this exact order: the update title, the updated-to
        // message for 1.0, then the app start title.
        assertEquals(Arrays.asList(main.getString(R.string.update_title), main.getString(R.string.updated_to, "1.0"),
                main.getString(R.string.main_app_start_title)), Device.answerDialogs());
        Device.settle();
        // Every test that calls start() takes a screenshot of the settled main screen.
        Device.screenshot(main);
        return main;
    }

    private static String text(Activity activity, int id) {
        // Searches the whole decor view, so ids anywhere in the window are found, not only those
        // in the content view.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        // A missing id throws NullPointerException and a view that is not a TextView throws
        // ClassCastException; either way the test fails.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
