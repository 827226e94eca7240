/*
 * Opens the search screen from the catalogue menu and checks full searches, typed suggestions and
 * an empty result. A full search goes through find, which types the query, fires the search editor
 * action, settles and takes a screenshot. Results are read from the grid as ParsedItem titles
 * through RezkaMainTest.titles. Suggestions appear in a separate list of JSON rows as the text
 * changes, with no editor action.
 */
package com.pellato.hdrezka.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import ru.dalsanix.khd.apk.R;
import standin.Device;

/** The HDRezka search, opened from the catalogue's search option, against the site stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    @Test
    public void resultsComePageByPageAndOpenTheTitlePage() throws Exception {
        Activity search = open();
        // Every title's year holds "20": six results, four a page, the grid's end asks for page two.
        find(search, "20");
        GridView grid = search.findViewById(R.id.rezka_searcher_grid_view);
        // Selecting the last result scrolls the grid to its end, which loads the second page of
        // two more titles.
        grid.setSelection(grid.getCount() - 1);
        Device.settle();
        assertEquals(Arrays.asList("Северный ветер", "Последняя станция", "Город огней", "Смешные люди", "Лис и луна", "Звёздный курьер"),
                RezkaMainTest.titles(search, R.id.rezka_searcher_grid_view));

        // Position 4 is "Лис и луна" in the merged list of six titles.
        grid.performItemClick(null, 4, 4);
        assertEquals("Лис и луна", ((TextView) Device.next().findViewById(R.id.filmix_api_title)).getText().toString());
    }

    @Test
    public void typingSuggestsTitlesAndASuggestionOpensItsPage() throws Exception {
        Activity search = open();
        AutoCompleteTextView input = search.findViewById(R.id.autoCompleteTextView);
        input.setText("ветер");
        Device.settle();
        ListView list = search.findViewById(R.id.search_listView);
        List<String> shown = new ArrayList<>();
        // Each suggestion is a JSON row whose title field holds the name, the original name and
        // the year.
        for (int i = 0; i < list.getCount(); i++) shown.add(new JSONObject(list.getItemAtPosition(i).toString()).getString("title"));
        assertEquals(Arrays.asList("Северный ветер (North Wind, 2021)"), shown);

        // The suggestion opens the title page directly, without a full search.
        list.performItemClick(null, 0, 0);
        Activity profile = Device.next();
        assertEquals(Profile.class, profile.getClass());
        assertEquals("Северный ветер", ((TextView) profile.findViewById(R.id.filmix_api_title)).getText().toString());
    }

    @Test
    public void aSearchWithoutResultsSaysSo() throws Exception {
        Activity search = open();
        find(search, "метель");
        // A query that matches nothing gives the not-found toast and an adapter that is set but
        // empty; a null adapter would fail the count.
        assertEquals(search.getString(R.string.search_result_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((GridView) search.findViewById(R.id.rezka_searcher_grid_view)).getAdapter().getCount());
    }

    private static Activity open() throws Exception {
        RezkaMain main = RezkaMainTest.start();
        shadowOf(main).clickMenuItem(R.id.rezka_search);
        Activity search = Device.next();
        assertEquals(Search.class, search.getClass());
        return search;
    }

    private static void find(Activity search, String query) throws Exception {
        AutoCompleteTextView input = search.findViewById(R.id.autoCompleteTextView);
        input.setText(query);
        // The search editor action is what starts the full search; setting the text by itself is
        // how the suggestion test drives suggestions.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Device.settle();
        // The screenshot is taken after settling, so it shows the results.
        Device.screenshot(search);
    }
}
