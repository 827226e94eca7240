/*
 * Robolectric tests of the search screen and the person search it leads to. Typed text fills a
 * suggestion list, a picked suggestion opens a title page and is kept as history. The menu dialog
 * offers a person search and an id lookup that opens the Kinopoisk page. Each test opens an
 * activity through Device, acts on its views or dialogs, settles pending work, then reads
 * adapters, extras or toasts. titles reads list and grid adapters alike by parsing each item as
 * JSON.
 */
package com.pellato.filmix.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.dalsanix.khd.apk.R;
import standin.Device;

/** The Filmix search screen (opened by the catalogue's search menu) against the site stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearcherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    /** Typing shows the site's suggestions; an opened one is offered as a saved search next time. */
    @Test
    public void suggestionOpensTheTitleAndComesBackAsHistory() throws Exception {
        Activity searcher = Device.open(new Intent(app, Searcher.class));
        assertFalse(searcher.isFinishing());
        ((AutoCompleteTextView) searcher.findViewById(R.id.autoCompleteTextView)).setText("ветер");
        // Suggestions load after typing, with no key press. Settling waits for them before the
        // list is read.
        Device.settle();
        Device.screenshot(searcher);
        ListView rows = searcher.findViewById(R.id.search_listView);
        // A suggestion row joins the local title, the original title and the year with slashes.
        assertEquals(Arrays.asList("Северный ветер / North Wind / 2021"), titles(rows));
        // Clicking row 0 opens its title page, which Device.next returns.
        rows.performItemClick(null, 0, 0);
        assertEquals("Северный ветер", ((TextView) Device.next().findViewById(R.id.filmix_api_title)).getText().toString());

        // A fresh search screen with no text lists the saved search. A saved row holds the title
        // alone, unlike a suggestion row.
        Activity again = Device.open(new Intent(app, Searcher.class));
        rows = again.findViewById(R.id.search_listView);
        assertEquals(Arrays.asList("Северный ветер"), titles(rows));
        // Clicking the saved row runs the search again. Its results fill the grid view, not the
        // suggestion list.
        rows.performItemClick(null, 0, 0);
        Device.settle();
        assertEquals(Arrays.asList("Северный ветер"), titles(again.findViewById(R.id.grid_searcher_filmix_view)));
    }

    @Test
    public void kinopoiskIdFromTheMenuOpensTheKinopoiskPage() throws Exception {
        Activity searcher = Device.open(new Intent(app, Searcher.class));
        searcher.findViewById(R.id.search_imageView_menu).performClick();
        Device.settle();
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Menu row 1 is the id lookup. Row 0, used in the next test, is the person search.
        menu.getRecyclerView().getChildAt(1).performClick();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The surrounding spaces check trimming: the page must receive the bare digits as its id
        // extra.
        ask.getInputEditText().setText(" 900101 ");
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        Activity kinopoisk = Device.next();
        assertEquals(Kinopoisk.class, kinopoisk.getClass());
        assertEquals("900101", kinopoisk.getIntent().getStringExtra("id"));
    }

    @Test
    public void personSearchFromTheMenuSaysWhenNobodyIsFound() throws Exception {
        Activity searcher = Device.open(new Intent(app, Searcher.class));
        searcher.findViewById(R.id.search_imageView_menu).performClick();
        Device.settle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView().getChildAt(0).performClick();
        Activity persons = Device.next();
        assertEquals(Persons.class, persons.getClass());
        AutoCompleteTextView name = persons.findViewById(R.id.presons_edit_box);
        // A name the server has no match for, sent with the keyboard's search action, must end in
        // the not-found toast once the request settles.
        name.setText("Никто Никакой");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Device.settle();
        assertEquals("По Вашему запросу ничего не найдено!", ShadowToast.getTextOfLatestToast());
    }

    /** The person search sends the session cookie, so it goes over HTTPS: it works where plain HTTP can't. */
    @Test
    public void personSearchGoesOverHttps() throws Exception {
        // The HTTP proxy port is saved and set to 1 so that plain HTTP connections through it
        // fail. Java keeps the HTTPS proxy in separate properties, so a passing search shows that
        // HTTPS was used.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            Activity persons = Device.open(new Intent(app, Persons.class));
            AutoCompleteTextView name = persons.findViewById(R.id.presons_edit_box);
            name.setText("Иван Петров");
            name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Device.settle();
            assertEquals("Иван Петров", ((TextView) persons.findViewById(R.id.persons_name)).getText().toString());
        } finally {
            // Restored in finally so the following tests see the proxy as before, even when an
            // assertion fails.
            System.setProperty("http.proxyPort", port);
        }
    }

    /** The "title" of each JSON item a list's or grid's adapter holds. */
    private static List<String> titles(Object view) throws Exception {
        ListAdapter adapter = ((AbsListView) view).getAdapter();
        List<String> titles = new ArrayList<>();
        // A null adapter gives an empty list instead of an exception, as for a screen with nothing
        // shown yet.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) titles.add(new JSONObject(adapter.getItem(i).toString()).getString("title"));
        return titles;
    }
}
