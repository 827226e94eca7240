/*
 * Drives the Kinopoisk screens through Device: each test opens a screen, clicks as a user would,
 * takes the next activity from Device.next and checks what it shows or the extras it received. The
 * two private helpers read titles straight from adapters. row binds each RecyclerView card itself,
 * and titles parses each list item as JSON and takes one key. Device.boot runs before every test,
 * so each test starts from the same data.
 */
package com.pellato.kinopoisk.Views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellato.filmix.Views.Others.Kinopoisk;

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

import ru.dalsanix.khd.apk.R;
import standin.Device;

/**
 * The Kinopoisk update rows, category list and searches against the stand-in's video lists and
 * Kinopoisk search (titles of stubs/server/data/catalogue.json, newest first; films 101, 105, 102).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KinopoiskListsTest {

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    @Test
    public void updateRowsShowMoreListsTheCategoryAndOpensTheTitle() throws Exception {
        Activity main = Device.open(new Intent(RuntimeEnvironment.getApplication(), KPMain.class));
        // The row must hold the three titles in the order the class comment gives, so index 1
        // later in this test is the second of them.
        assertEquals(Arrays.asList("Северный ветер", "Лис и луна", "Последняя станция"), row(main.findViewById(R.id.kp_movies_list)));

        // The show-more view is found by its tag string "0", and the list it opens is expected to
        // carry that same 0 as its int id extra.
        main.findViewById(R.id.kp_movies_card).findViewWithTag("0").performClick();
        Activity list = Device.next();
        assertEquals(KPList.class, list.getClass());
        assertEquals(0, list.getIntent().getIntExtra("id", -1));
        ListView items = list.findViewById(R.id.kp_list_list);
        assertEquals(Arrays.asList("Северный ветер", "Лис и луна", "Последняя станция"), titles(items, "title_ru"));

        // Position 1 is the second item, the same title as the row's second card, so its page must
        // show that title.
        items.performItemClick(null, 1, 1);
        Activity page = Device.next();
        assertEquals(Kinopoisk.class, page.getClass());
        assertEquals("Лис и луна", ((TextView) page.findViewById(R.id.filmix_api_title)).getText().toString());
    }

    @Test
    public void titleSearchFromTheRowsListsTheFoundTitles() throws Exception {
        Activity main = Device.open(new Intent(RuntimeEnvironment.getApplication(), KPMain.class));
        // clickMenuItem calls the options-menu handler directly, without showing a menu.
        shadowOf(main).clickMenuItem(R.id.kp_search);
        Activity search = Device.next();
        assertEquals(KPSearch.class, search.getClass());
        AutoCompleteTextView box = search.findViewById(R.id.autoCompleteTextView);
        box.setText("луна");
        // Only the search action starts the query, and settle lets its pending work finish before
        // the results list is read.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Device.settle();
        Device.screenshot(search);
        ListView results = search.findViewById(R.id.searcher_filmix_list);
        // Results keep their title under "title_ru", the same key the category list uses.
        assertEquals(Arrays.asList("Лис и луна"), titles(results, "title_ru"));

        results.performItemClick(null, 0, 0);
        // Unlike the category list's int id, this screen receives the title's id as a string
        // extra.
        assertEquals("900105", Device.next().getIntent().getStringExtra("id"));
    }

    @Test
    public void suggestionOfTheKinopoiskSearchOpensTheTitle() throws Exception {
        Activity search = Device.open(new Intent(RuntimeEnvironment.getApplication(), Search.class));
        AutoCompleteTextView box = search.findViewById(R.id.autoCompleteTextView);
        box.setText("ветер");
        // No search action is sent here: typing alone must fill the suggestions once settle has
        // run the pending work.
        Device.settle();
        Device.screenshot(search);
        ListView suggestions = search.findViewById(R.id.search_listView);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        // Suggestions keep their text under "title", which joins the Russian title, the original
        // title and the year with slashes.
        assertEquals(Arrays.asList("Северный ветер / North Wind / 2021"), titles(suggestions, "title"));

        suggestions.performItemClick(null, 0, 0);
        Activity page = Device.next();
        assertEquals(Kinopoisk.class, page.getClass());
        // Picking the first suggestion hands its id on as a string extra to the same Kinopoisk
        // page class the category list opens.
        assertEquals("900101", page.getIntent().getStringExtra("id"));
    }

    /** The titles a horizontal row shows, card by card as it scrolls. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static List<String> row(RecyclerView row) {
        // Cards are created and bound off-screen with the adapter's own methods, so every item is
        // read whether or not the RecyclerView has laid it out; a null adapter gives an empty
        // list.
        RecyclerView.Adapter adapter = row.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder card = adapter.createViewHolder(row, adapter.getItemViewType(i));
            adapter.bindViewHolder(card, i);
            titles.add(((TextView) card.itemView.findViewById(R.id.grid_items_title)).getText().toString());
        }
        return titles;
    }

    private static List<String> titles(AbsListView view, String key) throws Exception {
        ListAdapter adapter = view.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each item's toString must be JSON text; getString throws when the key is missing,
            // which fails the test.
            titles.add(new JSONObject(adapter.getItem(i).toString()).getString(key));
        }
        return titles;
    }
}
