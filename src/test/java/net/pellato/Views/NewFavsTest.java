/*
 * Fills the local watch-later list the way a user does: it searches the catalogue, opens each
 * title and clicks its eye button, then checks the list, removing the selected entries and
 * clearing everything. Other tests sign in through AccountSettingsTest, set the start page and
 * check which site list the launcher hands off to. Screens are followed with Device.next, and
 * outside hand-offs through the application's started-activity queue. Dialogs are taken from
 * ShadowDialog.getLatestDialog, so each dialog must be the newest one when its button is pressed.
 */
package net.pellato.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ActionMode;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.navigation.NavigationView;
import com.pellato.filmix.Views.API.Profile;
import com.pellato.filmix.Views.FilmixMain;
import com.pellato.filmix.Views.Others.AccountSettings;
import com.pellato.filmix.Views.Others.AccountSettingsTest;
import com.pellato.filmix.Views.Sync.Favourites;
import com.pellato.filmix.Views.Sync.LastSeen;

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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.internal.ep0;
import okhttp3.internal.jt0;
import ru.dalsanix.khd.apk.R;
import standin.Device;

/**
 * Bookmarks, watch-later and history (new_favs): the local watch-later list (i=1) as a user fills
 * and empties it (titles of stubs/server/data/catalogue.json marked on their page, then the
 * drawer's entry), and the hand-offs to the sites' lists when signed in (start page set as the
 * content settings store it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewFavsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    @Test
    public void watchLaterListsMarkedTitlesOpensThemAndRemovesTheSelected() throws Exception {
        // Titles are marked in this order, so the one marked last ends up first in the list.
        new_favs later = watchLater("Звёздный курьер", "Северный ветер");
        ListView list = later.findViewById(R.id.new_favs_list);
        // Newest first.
        assertEquals(Arrays.asList("Северный ветер", "Звёздный курьер"), names(list));

        // Position 1 is the title marked first, so its Profile page must show that title.
        list.performItemClick(null, 1, 1);
        Activity page = Device.next();
        assertEquals(Profile.class, page.getClass());
        assertEquals("Звёздный курьер", ((TextView) page.findViewById(R.id.filmix_api_title)).getText().toString());

        list.setItemChecked(0, true);
        // The list's contextual action mode has no public getter, so once an item is checked its
        // private field is read by reflection.
        ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        mode.getMenu().performIdentifierAction(R.id.selected_favs_remove, 0);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Here the positive button confirms the removal, unlike the clear-all dialog below.
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        Device.settle();
        Device.screenshot(later);
        // Only the checked newest entry is gone, and the older one stays.
        assertEquals(Arrays.asList("Звёздный курьер"), names(list));
    }

    @Test
    public void clearAllEmptiesTheList() throws Exception {
        new_favs later = watchLater("Звёздный курьер");
        // The handler is called directly with a fake menu item, so no menu is inflated.
        later.onOptionsItemSelected(new RoboMenuItem(R.id.favs_clear));
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog's "yes" is its negative button.
        assertEquals(later.getString(R.string.yes), confirm.getActionButton(DialogAction.NEGATIVE).getText().toString());
        confirm.getActionButton(DialogAction.NEGATIVE).performClick();
        Device.settle();
        Device.screenshot(later);
        // The empty-page view turning visible is the sign that the list was emptied.
        assertEquals(View.VISIBLE, later.findViewById(R.id.new_favs_missing_page).getVisibility());
    }

    @Test
    public void signedInStartOnBookmarksOpensTheSitesFavourites() throws Exception {
        AccountSettingsTest.signIn(Device.start(), "Filmix", "tester", "secret42");
        jt0.a(app, "Моих закладок");
        Device.launch();
        // The first screen the launcher opens must finish at once, having handed off to the site's
        // list.
        assertTrue(Device.next().isFinishing());
        // The site's list asks with the account's token, which the code keeps hidden: only the hand-off is checked.
        Intent handOff = shadowOf(app).getNextStartedActivity();
        assertEquals(Favourites.class.getName(), handOff.getComponent().getClassName());
        // The hand-off must carry i as 0 and t as the my-favourites string.
        assertEquals(0, handOff.getIntExtra("i", -1));
        assertEquals(app.getString(R.string.f_my_favs), handOff.getStringExtra("t"));
    }

    @Test
    public void syncedHistoryOpensTheSitesHistoryWhereOneAndAllAreRemoved() throws Exception {
        // History sync is on until the account screen turns it off.
        AccountSettingsTest.signIn(Device.start(), "Filmix", "tester", "secret42");
        jt0.a(app, "Историю просмотров");
        Device.launch();
        assertTrue(Device.next().isFinishing());
        // Unlike the bookmarks hand-off, history opens a screen that Device.next returns, so its
        // list can be driven.
        Activity history = Device.next();
        assertEquals(LastSeen.class, history.getClass());
        assertEquals(Arrays.asList("Город огней", "Последняя станция"), titles(history, R.id.last_seen_list_view));

        ListView list = history.findViewById(R.id.last_seen_list_view);
        // The long-click listener is called directly with a null view; the first entry's dialog
        // item 0 must remove that entry.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        pick((MaterialDialog) ShadowDialog.getLatestDialog(), 0);
        Device.settle();
        assertEquals(Arrays.asList("Последняя станция"), titles(history, R.id.last_seen_list_view));

        history.onOptionsItemSelected(new RoboMenuItem(R.id.menu_last_seen_removeall));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Device.settle();
        Device.screenshot(history);
        assertEquals(View.VISIBLE, history.findViewById(R.id.empty_history_view).getVisibility());
    }

    @Test
    public void signedInAndSyncedRezkaBookmarksHandOverToTheRezkaFavourites() throws Exception {
        AccountSettings accounts = AccountSettingsTest.signIn(Device.start(), "Rezka", "rezkauser", "rezka123");
        // The Rezka row opens the account's dialog, whose prompt checkbox is checked and confirmed
        // before the start page is set.
        AccountSettingsTest.row(accounts, "Rezka");
        MaterialDialog account = (MaterialDialog) ShadowDialog.getLatestDialog();
        account.setPromptCheckBoxChecked(true);
        account.getActionButton(DialogAction.POSITIVE).performClick();
        // The catalogue and start page as the content settings store them.
        ep0.a(app, 2);
        jt0.a(app, "Моих закладок");
        Device.launch();
        assertTrue(Device.next().isFinishing());
        Intent handOff = shadowOf(app).getNextStartedActivity();
        // With the settings set above, the bookmarks hand-off goes to the HDRezka Favorites class
        // instead of the Filmix one.
        assertEquals(com.pellato.hdrezka.views.Favorites.class.getName(), handOff.getComponent().getClassName());
        assertEquals(0, handOff.getIntExtra("i", -1));
    }

    /** Marks the titles "watch later" on their pages, found through the catalogue's search, then opens the drawer's watch-later list. */
    private static new_favs watchLater(String... titles) throws Exception {
        // Device.start goes from the launcher to the catalogue, and the cast fails unless that
        // catalogue is FilmixMain.
        FilmixMain main = (FilmixMain) Device.start();
        for (String title : titles) {
            Activity page = find(main, title);
            // The eye button on each title page is what marks the title watch later.
            page.findViewById(R.id.filmix_eye_btn).performClick();
            page.finish();
        }
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.next, 0);
        // The cast fails if the drawer's next entry opens anything but new_favs.
        return (new_favs) Device.next();
    }

    /** Clicks an item of a material dialog's list. */
    private static void pick(MaterialDialog dialog, int position) {
        RecyclerView items = dialog.getRecyclerView();
        // The dialog's RecyclerView gets a measure and layout pass at 480 by 800, so that it has
        // child views for getChildAt to return.
        items.measure(0, 0);
        items.layout(0, 0, 480, 800);
        items.getChildAt(position).performClick();
    }

    /** The "title" of each item a list's adapter holds. */
    private static List<String> titles(Activity activity, int view) throws Exception {
        ListAdapter adapter = ((AbsListView) activity.findViewById(view)).getAdapter();
        List<String> titles = new ArrayList<>();
        // History items keep their title under "title".
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) titles.add(new JSONObject(adapter.getItem(i).toString()).getString("title"));
        return titles;
    }

    /** Finds a title with the catalogue's search and opens its page. */
    private static Activity find(FilmixMain main, String title) throws Exception {
        ((ActionMenuView) main.findViewById(R.id.amvMenu)).getMenu().performIdentifierAction(R.id.filmix_search, 0);
        Activity searcher = Device.next();
        AutoCompleteTextView input = searcher.findViewById(R.id.autoCompleteTextView);
        input.setText(title);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Device.settle();
        ((GridView) searcher.findViewById(R.id.grid_searcher_filmix_view)).performItemClick(null, 0, 0);
        // Only the first grid result is opened, so each searched title must come first among the
        // results.
        searcher.finish();
        return Device.next();
    }

    private static List<String> names(ListView list) throws Exception {
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Watch-later items keep their title under "name", not "title".
            names.add(new JSONObject(adapter.getItem(i).toString()).getString("name"));
        }
        return names;
    }
}
