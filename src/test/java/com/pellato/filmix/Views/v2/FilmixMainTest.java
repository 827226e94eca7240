package com.pellato.filmix.Views.v2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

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

import okhttp3.internal.RipsPrefs;
import okhttp3.internal.jr0;
import ru.dalsanix.khd.apk.R;
import standin.Device;

/**
 * The Filmix catalogue from the site's API (settings: catalogue source "API"), against the site
 * stand-in's /api/v2 answers (stubs/server/data/catalogue.json).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilmixMainTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    @Test
    public void apiSourceOpensTheApiCatalogueAndItsTitlePage() throws Exception {
        Activity main = start("WEB-DLRip");
        assertEquals(Arrays.asList("Звёздный курьер", "Северный ветер"), titles(main));

        ((GridView) main.findViewById(R.id.grid_items_view)).performItemClick(null, 1, 1);
        Activity profile = Device.next();
        assertEquals(com.pellato.filmix.Views.API.Profile.class, profile.getClass());
        assertEquals("Северный ветер", ((TextView) profile.findViewById(R.id.filmix_api_title)).getText().toString());
    }

    /** The drawer's sections ask the API for their own listing: Films holds the films only. */
    @Test
    public void drawerSectionListsItsTitles() throws Exception {
        Activity main = start("WEB-DLRip,BDRip");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_films, 0);
        Device.settle();
        assertEquals(Arrays.asList("Северный ветер", "Последняя станция"), titles(main));
    }

    /**
     * From the launcher with the catalogue source "API" and the rip types ticked, as settings_2's
     * catalogue-source spinner and FilterSettings' rip dialog store them; the start dialogs answered.
     */
    private Activity start(String rips) throws Exception {
        jr0.a(app, 1);
        RipsPrefs.setRips(app, rips);
        Device.launch();
        Activity main = Device.next();
        assertEquals(FilmixMain.class, main.getClass());
        assertEquals(Arrays.asList(main.getString(R.string.update_title), main.getString(R.string.updated_to, "1.0"),
                main.getString(R.string.main_app_start_title)), Device.answerDialogs());
        Device.screenshot(main);
        return main;
    }

    private static List<String> titles(Activity main) throws Exception {
        ListAdapter adapter = ((GridView) main.findViewById(R.id.grid_items_view)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) titles.add(new JSONObject(adapter.getItem(i).toString()).getString("title"));
        return titles;
    }
}
