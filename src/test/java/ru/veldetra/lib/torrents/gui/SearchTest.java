/*
 * Checks the torrent Search screen and the FxTorrent screen it opens. Search is opened with the q,
 * type, fid and orig extras, and the rows helper joins chosen keys of each adapter item's JSON
 * with " | ". One test checks that the list is empty right after create and filled after the
 * screen shows. Another checks Search.formatSize under a German default locale.
 */
package ru.veldetra.lib.torrents.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import ru.dalsanix.khd.apk.R;
import standin.Device;

/**
 * The torrent search of a title against the stand-ins (torrents.json): Filmix's torrents of the
 * title and the tparser aggregator. Its caller, the ProfileFilmix torrent button, is never shown
 * (that screen hands over to Profile at once), so the search opens with the extras it sets.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    @Test
    public void searchListsFilmixAndTrackerTorrentsAndFilmixSeasonsOpenByEpisode() throws Exception {
        // Type s with fid 103 is expected to give a first row that counts 2 seasons and shows
        // ПЛЕЙЛИСТ in place of a size.
        Activity search = Device.open(new Intent(RuntimeEnvironment.getApplication(), Search.class)
                .putExtra("q", "Город огней").putExtra("type", "s").putExtra("fid", "103").putExtra("orig", "City of Lights"));
        // The serial's Filmix torrents as one playlist row (no year extra), then tparser's rows
        // with their sizes formatted.
        assertEquals(Arrays.asList("FILMIX | Город огней / City of Lights - 2 Сезон(а,ов) | ПЛЕЙЛИСТ",
                "[TP] RUTRACKER | Город огней / City of Lights [S01] (2022) WEB-DL 1080p | 6.00 GB",
                "[TP] SEARCHTOR | Город огней / City of Lights (2022) S02 WEBRip 720p | 3.00 GB"),
                rows(search, R.id.torrents_list, "tracker", "title", "size"));
        ListView list = search.findViewById(R.id.torrents_list);
        // Clicking the playlist row is expected to open FxTorrent with one row per season, each
        // with its own size.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity fx = Device.next();
        assertEquals(FxTorrent.class, fx.getClass());
        assertEquals(Arrays.asList("Город огней / City of Lights / <b>Сезон 1</b> / <b>Дубляж</b> | 6.00 GB",
                "Город огней / City of Lights / <b>Сезон 2</b> / <b>Дубляж</b> | 3.00 GB"),
                rows(fx, R.id.fx_torrent_list, "title", "size"));
    }

    @Test
    public void theScreenOpensBeforeFilmixAnswersAndKeepsItsRowsFirst() throws Exception {
        // Only create has run at this point, so the adapter can be checked before start and
        // resume.
        ActivityController<Search> controller = Robolectric.buildActivity(Search.class, new Intent(RuntimeEnvironment.getApplication(), Search.class)
                .putExtra("q", "Город огней").putExtra("type", "s").putExtra("fid", "103").putExtra("orig", "City of Lights")).create();
        // No adapter is set yet: the list is filled only after the screen is shown and settled.
        assertNull(((ListView) controller.get().findViewById(R.id.torrents_list)).getAdapter());
        controller.start().resume().visible();
        Device.settle();
        // After settling, the playlist row built from fid 103 is expected first.
        assertEquals("FILMIX | Город огней / City of Lights - 2 Сезон(а,ов) | ПЛЕЙЛИСТ", rows(controller.get(), R.id.torrents_list, "tracker", "title", "size").get(0));
    }

    @Test
    public void sizesAreBytesUpToAKibibyteThenTwoDecimalsWithADotInAnyLocale() {
        Locale before = Locale.getDefault();
        try {
            // A German locale writes decimals with a comma, so the dots expected below show that
            // formatting does not follow the default locale.
            Locale.setDefault(Locale.GERMANY);
            // Below 1024 the size stays in whole bytes. For example, 1536 / 1024 = 1.5 gives "1.50
            // kB", and 1900000000 / 1073741824 ≈ 1.7695 rounds to "1.77 GB".
            assertEquals("1023 B", Search.formatSize(1023));
            assertEquals("1.50 kB", Search.formatSize(1536));
            assertEquals("1.77 GB", Search.formatSize(1900000000L));
        } finally {
            // The default is restored in finally so that later tests run with the original locale
            // even if an assert fails.
            Locale.setDefault(before);
        }
    }

    /** Each row's fields, joined with " | ". */
    private static List<String> rows(Activity activity, int view, String... keys) throws Exception {
        // A null adapter gives an empty list. Each item's toString must be JSON holding every
        // requested key, because getString throws on a missing one.
        ListAdapter adapter = ((ListView) activity.findViewById(view)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            JSONObject row = new JSONObject(adapter.getItem(i).toString());
            List<String> fields = new ArrayList<>();
            for (String key : keys) fields.add(row.getString(key));
            rows.add(String.join(" | ", fields));
        }
        return rows;
    }
}
