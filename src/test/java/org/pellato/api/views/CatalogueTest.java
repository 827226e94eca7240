/*
 * Drives the API catalogue screens through Device. Each test sets catalogue mode 1, launches, and
 * takes each following screen from Device.next. The titles helper reads p() from each MovieInfo
 * item in a list adapter, and the text helper reads a TextView. The tests cover the start list and
 * title page, search with suggestions and a not-found toast, and the title page's trailer,
 * comments menu item and pinned shortcut.
 */
package org.pellato.api.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import okhttp3.internal.MovieInfo;
import okhttp3.internal.ep0;
import ru.dalsanix.khd.apk.R;
import standin.Device;

/**
 * The API catalogue (catalogue mode 1) against the site stand-in: the titles are those of
 * stubs/server/data/catalogue.json, newest first. Api loads the native library, so this class
 * keeps the sandbox of the Filmix screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CatalogueTest {
    /**
     * This is the application whose started activities and ShortcutManager pins the tests read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    @Test
    public void startScreenListsTheCatalogueAndOpensTheTitlePage() throws Exception {
        MainApp main = start();
        // Because the list is newest first, position 2, which is clicked next, is "Северный
        // ветер", the title whose page the following asserts check.
        assertEquals(Arrays.asList("Звёздный курьер", "Город огней", "Северный ветер", "Лис и луна", "Последняя станция", "Смешные люди"),
                titles(main.findViewById(R.id.main_app_list_view)));

        ((ListView) main.findViewById(R.id.main_app_list_view)).performItemClick(null, 2, 2);
        // The profile's subtitle and duration come from the same title, and the duration is shown
        // as hours, minutes and seconds of two digits each.
        Activity profile = Device.next();
        assertEquals(Profile.class, profile.getClass());
        assertEquals("Северный ветер", text(profile, R.id.api_profile_title));
        assertEquals("North Wind", text(profile, R.id.api_profile_subtitle));
        assertEquals("01:58:00", text(profile, R.id.api_profile_duration));
    }

    @Test
    public void searchFromTheStartScreenListsTheFoundTitles() throws Exception {
        MainApp main = start();
        shadowOf(main).clickMenuItem(1); // MainApp's search item
        Activity search = Device.next();
        assertEquals(Search.class, search.getClass());
        AutoCompleteTextView box = search.findViewById(R.id.main_app_edit_box);
        box.setText("ветер");
        // Device.settle is called after each input so that the results of the typed text or search
        // action are in place before the adapter is read. Each suggestion item is JSON whose title
        // joins the title, original title and year with " / ".
        Device.settle();
        ListAdapter suggestions = ((ListView) search.findViewById(R.id.main_app_search_suggestions)).getAdapter();
        assertEquals("Северный ветер / North Wind / 2021", new JSONObject(suggestions.getItem(0).toString()).getString("title"));
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Device.settle();
        Device.screenshot(search);
        assertEquals(Arrays.asList("Северный ветер"), titles(search.findViewById(R.id.main_app_search_list_view)));

        // This query is expected to match nothing, and the second search is expected to show the
        // filmix_search_not_found toast.
        box.setText("метель");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Device.settle();
        assertEquals(search.getString(R.string.filmix_search_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void titlePagePlaysTheTrailerAndItsShortcutOpensTheTitleAgain() throws Exception {
        MainApp main = start();
        ((ListView) main.findViewById(R.id.main_app_list_view)).performItemClick(null, 2, 2);
        Activity profile = Device.next();
        ArrayList<View> buttons = new ArrayList<>();
        // The trailer button is found by its visible text, and the first match is clicked.
        profile.getWindow().getDecorView().findViewsWithText(buttons, "Трейлер", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        Device.settle();
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        // Only the suffix is checked, so any host can come before the media path for 101.
        assertTrue(player.getDataString(), player.getDataString().endsWith("/_standin/media/101/0/0/0/720.mp4"));
        assertEquals("Северный ветер - трейлер", player.getStringExtra("title"));

        shadowOf(profile).clickMenuItem(R.id.api_menu_comments);
        assertEquals(com.pellato.filmix.Views.API.Comments.class, Device.next().getClass());

        shadowOf(profile).clickMenuItem(R.id.api_menu_create_shortcut);
        Device.settle();
        // Exactly one pin is expected, labelled with the title. Opening its intent goes through
        // ShortcutLoader, which is expected to be finishing and to leave the title page as the
        // next screen.
        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("Северный ветер", pinned.get(0).getShortLabel().toString());
        Activity loader = Device.open(pinned.get(0).getIntent());
        assertEquals(ShortcutLoader.class, loader.getClass());
        assertTrue(loader.isFinishing());
        assertEquals("Северный ветер", text(Device.next(), R.id.api_profile_title));
    }

    /** From the launcher with catalogue mode 1, as the catalogue-mode setting stores it. */
    private MainApp start() throws Exception {
        // Mode 1 is the value that StartTest's table maps to MainApp, and it is set before the
        // launch reads it.
        ep0.a(app, 1);
        // The launcher is expected to finish after starting the chosen screen, which is then cast
        // to MainApp.
        assertTrue(Device.launch().isFinishing());
        return (MainApp) Device.next();
    }

    private static List<String> titles(AbsListView view) {
        ListAdapter adapter = view.getAdapter();
        List<String> titles = new ArrayList<>();
        // A null adapter yields an empty list, and each item must be a MovieInfo for the cast to
        // succeed.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) titles.add(((MovieInfo) adapter.getItem(i)).p());
        return titles;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
