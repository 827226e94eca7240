package com.pellato.hdrezka.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.internal.ParsedItem;
import okhttp3.internal.RezkaCookiesPrefs;
import okhttp3.internal.RezkaDomainPrefs;
import okhttp3.internal.ep0;
import okhttp3.internal.mg0;
import ru.dalsanix.khd.apk.R;
import standin.Device;
import standin.Standin;

/**
 * The HDRezka catalogue (catalogue mode 2) against the site stand-in: the titles are those of
 * stubs/server/data/catalogue.json, four a page, newest first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RezkaMainTest {

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    @Test
    public void gridShowsTheNewTitlesPageByPageAndOpensTheTitlePage() throws Exception {
        RezkaMain main = start();
        // The whole first page is in view, so the grid's end asks for the second.
        assertEquals(Arrays.asList("Звёздный курьер", "Город огней", "Северный ветер", "Лис и луна", "Последняя станция", "Смешные люди"),
                titles(main));

        ((GridView) main.findViewById(R.id.grid_items_view)).performItemClick(null, 2, 2);
        Activity profile = Device.next();
        assertEquals(Profile.class, profile.getClass());
        assertEquals("Северный ветер", ((TextView) profile.findViewById(R.id.filmix_api_title)).getText().toString());
    }

    /** The title opened last; the drawer's entry for it is enabled when the catalogue starts. */
    @Test
    public void lastFilmOpensTheTitleOpenedLast() throws Exception {
        RezkaMain main = start();
        ((GridView) main.findViewById(R.id.grid_items_view)).performItemClick(null, 3, 3);
        String url = Device.next().getIntent().getStringExtra("u");
        // At the next start the drawer's "last film" opens it again (the title page's permission requests dropped).
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        drawer(start(), R.id.last);
        Activity last = Device.next();
        assertEquals(Profile.class, last.getClass());
        assertEquals(url, last.getIntent().getStringExtra("u"));
        assertEquals("Лис и луна", ((TextView) last.findViewById(R.id.filmix_api_title)).getText().toString());
    }

    @Test
    public void genreYearAndCountryFiltersNarrowTheSection() throws Exception {
        RezkaMain main = start();
        drawer(main, R.id.nav_films);
        assertEquals(Arrays.asList("Северный ветер", "Последняя станция"), titles(main));

        shadowOf(main).clickMenuItem(R.id.rezka_menu_filter_genre);
        pick("Драмы");
        assertEquals(Arrays.asList("Северный ветер"), titles(main));

        shadowOf(main).clickMenuItem(R.id.rezka_menu_filter_country);
        pick("Россия");
        assertEquals(Arrays.asList("Последняя станция"), titles(main));

        shadowOf(main).clickMenuItem(R.id.rezka_menu_filter_year);
        pick("2021");
        assertEquals("2021 года", main.getSupportActionBar().getSubtitle().toString());
        assertEquals(Arrays.asList("Северный ветер"), titles(main));
    }

    /** The sort chosen in a section stays for the sections; the new list keeps its own order. */
    @Test
    public void sortingOrdersTheSectionsButNotTheNewList() throws Exception {
        RezkaMain main = start();
        drawer(main, R.id.nav_serials);
        shadowOf(main).clickMenuItem(R.id.rezka_menu_sorting_soon);
        Device.settle();
        // No serial comes out in 2024 or later.
        assertEquals(Arrays.asList(), titles(main));

        drawer(main, R.id.nav_new_items);
        assertEquals(Arrays.asList("Звёздный курьер", "Город огней", "Северный ветер", "Лис и луна", "Последняя станция", "Смешные люди"),
                titles(main));
        drawer(main, R.id.nav_popular);
        assertEquals(Arrays.asList("Город огней", "Лис и луна", "Северный ветер", "Звёздный курьер", "Смешные люди", "Последняя станция"),
                titles(main));
    }

    /** A cell tapped while another section's list is still coming opens the title that cell shows. */
    @Test
    public void cellTappedWhileTheListReloadsOpensItsTitle() throws Exception {
        RezkaMain main = start();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_films, 0);
        ((GridView) main.findViewById(R.id.grid_items_view)).performItemClick(null, 2, 2);
        Activity profile = Device.next();
        assertEquals("Северный ветер", ((TextView) profile.findViewById(R.id.filmix_api_title)).getText().toString());
    }

    /** The session cookies kept from the site stay when the pages come without them. */
    @Test
    public void pagesWithoutSessionCookiesKeepTheStoredOnes() throws Exception {
        String cookies = "dle_user_taken=1; dle_user_token=abc; PHPSESSID=s1";
        RezkaCookiesPrefs.setRezkaCookiesIndex(RuntimeEnvironment.getApplication(), cookies);
        start();
        assertEquals(cookies, RezkaCookiesPrefs.getRezkaCookiesIndex(RuntimeEnvironment.getApplication()));
    }

    /** A next page that fails for want of network loads when the grid's end is reached again. */
    @Test
    public void nextPageLostToTheNetworkLoadsAtTheSameEndAgain() throws Exception {
        RezkaMain main = start();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_new_items, 0);
        // The first page has come; the sites go offline before the grid shows it and asks for the next.
        for (int i = 0; i < 100 && mg0.b().dispatcher().runningCallsCount() > 0; i++) Thread.sleep(50);
        Standin.stop();
        Device.settle();
        assertEquals(Arrays.asList("Звёздный курьер", "Город огней", "Северный ветер", "Лис и луна"), titles(main));
        Standin.start();
        GridView grid = main.findViewById(R.id.grid_items_view);
        grid.requestLayout();
        Device.settle();
        assertEquals(Arrays.asList("Звёздный курьер", "Город огней", "Северный ветер", "Лис и луна", "Последняя станция", "Смешные люди"),
                titles(main));
    }

    /** Catalogue mode 2 and the Rezka domain as the settings screens store them, then the launcher. */
    static RezkaMain start() throws Exception {
        ep0.a(RuntimeEnvironment.getApplication(), 2);
        RezkaDomainPrefs.setRezkaDomain(RuntimeEnvironment.getApplication(), Standin.REZKA);
        Device.launch();
        RezkaMain main = (RezkaMain) Device.next();
        return main;
    }

    static void drawer(RezkaMain main, int id) throws Exception {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        Device.settle();
    }

    /** Taps the entry of the list dialog shown that reads as given. */
    static void pick(String text) throws Exception {
        Device.settle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView items = dialog.getRecyclerView();
        for (int i = 0; i < dialog.getItems().size(); i++) {
            if (dialog.getItems().get(i).toString().equals(text)) items.scrollToPosition(i);
        }
        Device.settle();
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (((TextView) item.findViewById(com.afollestad.materialdialogs.R.id.md_title)).getText().toString().equals(text)) item.performClick();
        }
        Device.settle();
    }

    static List<String> titles(Activity activity) {
        return titles(activity, R.id.grid_items_view);
    }

    static List<String> titles(Activity activity, int grid) {
        ListAdapter adapter = ((GridView) activity.findViewById(grid)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) titles.add(((ParsedItem) adapter.getItem(i)).f());
        return titles;
    }
}
