/*
 * Signs in to the Rezka account through the accounts screen, then drives the drawer's favourites
 * screen and a title page's heart dialog. Each test calls signIn before RezkaMainTest.start, so
 * the session is stored before the catalogue launches. The first test reads the category list and
 * one category's grid of titles. The second moves a title between categories from the heart dialog
 * and reads both grids back to see the change.
 */
package com.pellato.hdrezka.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pellato.filmix.Views.Others.AccountSettings;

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

import okhttp3.internal.RezkaDomainPrefs;
import ru.dalsanix.khd.apk.R;
import standin.Device;
import standin.Standin;

/** The HDRezka account's favourites (stubs/server/data/accounts.json), signed in on the accounts screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavoritesTest {

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    @Test
    public void drawerFavouritesListCategoriesThenTheirTitles() throws Exception {
        signIn("rezkauser", "rezka123");
        RezkaMain main = RezkaMainTest.start();
        RezkaMainTest.drawer(main, R.id.favs);
        Activity favs = Device.next();
        assertEquals(Favorites.class, favs.getClass());
        ListView cats = favs.findViewById(R.id.rezka_favs_list_view);
        List<String> names = new ArrayList<>();
        // Category rows are JSON strings; only their title field is compared, in list order.
        for (int i = 0; i < cats.getCount(); i++) names.add(new JSONObject(cats.getItemAtPosition(i).toString()).getString("title"));
        assertEquals(Arrays.asList("Смотреть позже", "Любимое"), names);

        // Tapping the first category, "Смотреть позже", fills the grid with its titles; the click
        // passes a null view, with position and id both 0.
        cats.performItemClick(null, 0, 0);
        Device.settle();
        Device.screenshot(favs);
        assertEquals(Arrays.asList("Город огней", "Лис и луна"), RezkaMainTest.titles(favs, R.id.rezka_favs_grid_items_view));
        ((GridView) favs.findViewById(R.id.rezka_favs_grid_items_view)).performItemClick(null, 1, 1);
        assertEquals("Лис и луна", ((TextView) Device.next().findViewById(R.id.filmix_api_title)).getText().toString());
    }

    /** Signed in, the title page's heart lists the account's categories: a tick files the title there, an untick takes it out. */
    @Test
    public void heartFilesTheTitleInTheTickedCategories() throws Exception {
        signIn("rezkauser", "rezka123");
        RezkaMain main = RezkaMainTest.start();
        ((GridView) main.findViewById(R.id.grid_items_view)).performItemClick(null, 1, 1); // "Город огней"
        Activity profile = Device.next();
        profile.findViewById(R.id.filmix_heart_btn).performClick();
        Device.settle();
        // The heart opens an AlertDialog with one checkable row per category. Before any change
        // only row 0 is ticked, so the title starts out in that category alone.
        ListView cats = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Любимое", cats.getItemAtPosition(1).toString());
        assertTrue(cats.isItemChecked(0));
        assertFalse(cats.isItemChecked(1));
        // Ticking row 1 and then unticking row 0 moves the title from the first category to
        // "Любимое"; each click passes that row's own child view.
        cats.performItemClick(cats.getChildAt(1), 1, 1);
        cats.performItemClick(cats.getChildAt(0), 0, 0);
        Device.settle();

        RezkaMainTest.drawer(main, R.id.favs);
        Activity favs = Device.next();
        ((ListView) favs.findViewById(R.id.rezka_favs_list_view)).performItemClick(null, 1, 1);
        Device.settle();
        // Category 1 now holds "Город огней" after "Северный ветер", which it already held.
        assertEquals(Arrays.asList("Северный ветер", "Город огней"), RezkaMainTest.titles(favs, R.id.rezka_favs_grid_items_view));
        // Back is pressed on the same favs activity before the first category is opened from its
        // list.
        favs.onBackPressed();
        ((ListView) favs.findViewById(R.id.rezka_favs_list_view)).performItemClick(null, 0, 0);
        Device.settle();
        // Category 0 has lost "Город огней" and keeps only "Лис и луна".
        assertEquals(Arrays.asList("Лис и луна"), RezkaMainTest.titles(favs, R.id.rezka_favs_grid_items_view));
    }

    /** Signs in to the Rezka account on the accounts screen, as a user does. */
    private static void signIn(String login, String password) throws Exception {
        // The domain is set first, so the sign-in goes to the Standin Rezka address.
        RezkaDomainPrefs.setRezkaDomain(RuntimeEnvironment.getApplication(), Standin.REZKA);
        Activity accounts = Device.open(new Intent(RuntimeEnvironment.getApplication(), AccountSettings.class));
        ListView list = accounts.findViewById(R.id.accounts_list);
        // The Rezka row is found by its text rather than a fixed position, and clicked with its
        // child view.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().equals("Rezka")) list.performItemClick(list.getChildAt(i), i, i);
        }
        // The click opens a MaterialDialog with login and password fields; the positive button
        // submits them.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.d_login)).setText(login);
        ((EditText) dialog.findViewById(R.id.d_pass)).setText(password);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Settling lets the sign-in finish before the accounts screen is closed, so the catalogue
        // started afterwards is already signed in.
        Device.settle();
        accounts.finish();
    }
}
