/*
 * Drives the torrent finder that a title page's "Торренты" button opens for title 101, and
 * compares its listed rows with fixed strings. open reaches the finder through the title page, and
 * rows turns each adapter item, a JSON string, into "service | title | size". The tests cover the
 * default order, a tracker switched off in the settings screens, the filters dialog dropping rows,
 * and the size sort from the menu. Settings and filters saved from one finder are expected to
 * apply in the next finder that open builds.
 */
package com.pellato.global.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pellato.filmix.Views.API.Profile;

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

/**
 * The torrent finder of a title page against the trackers' stand-ins: results are those of
 * stubs/server/data/torrents.json for the title's names (catalogue.json).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TorrentsApiTest {

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    /**
     * Expected rows in the form rows builds them; the Filmix titles keep the <b> markup around the
     * year as the finder lists it.
     */
    private static final String YTS = "yts | North Wind (2021) - en [1080P] - WEB | 1.77 GB";
    private static final String FX_2GB = "filmix | Северный ветер - North Wind <b>2021</b> (1080) [1 файл] | 2.00 GB";
    private static final String FX_1GB = "filmix | Северный ветер - North Wind <b>2021</b> (720) [1 файл] | 1.00 GB";
    private static final String FX_177 = "filmix | Северный ветер - North Wind <b>2021</b> (1080) [1 файл] | 1.77 GB";

    @Test
    public void torrentButtonListsTheTrackersResults() throws Exception {
        // "Северный ветер" (101): YTS by its original name and year, and the title's Filmix
        // torrents; most seeds first, Filmix's (no seed count) after.
        assertEquals(Arrays.asList(YTS, FX_2GB, FX_1GB, FX_177), rows(open("101")));
    }

    @Test
    public void switchedOffTrackerIsNotAsked() throws Exception {
        Activity finder = open("101");
        shadowOf(finder).clickMenuItem(R.id.torrent_api_settings);
        // The settings screen is a new activity, so it is taken from the device's queue of started
        // activities rather than read from the finder.
        Activity settings = Device.next();
        settings.findViewById(R.id.enabled_torrents).performClick();
        // Clicking the enabled-torrents row opens another screen, where the YTS toggle is clicked;
        // a fresh finder then lists only the three Filmix rows.
        Device.next().findViewById(R.id.torrent_yts).performClick();
        assertEquals(Arrays.asList(FX_2GB, FX_1GB, FX_177), rows(open("101")));
    }

    @Test
    public void filtersDropTooBigAndExcludedTorrents() throws Exception {
        Activity finder = open("101");
        shadowOf(finder).clickMenuItem(R.id.torrent_api_filters);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.torrent_api_dialog_skip_if_contains)).setText("720");
        ((EditText) dialog.findViewById(R.id.torrent_api_dialog_skip_if_big)).setText("1900");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The toast confirms the save before a new finder is opened to read the filtered list.
        assertEquals(finder.getString(R.string.torrent_filters_save_text), ShadowToast.getTextOfLatestToast());
        // 2.00 GB is over 1900 MB; the 720 file's name holds the excluded word.
        assertEquals(Arrays.asList(YTS, FX_177), rows(open("101")));
    }

    @Test
    public void menuSortsBySize() throws Exception {
        Activity finder = open("101");
        shadowOf(finder).clickMenuItem(R.id.tor_sorting_size);
        // The menu sort has to finish before the same finder's list is read. Expected order by
        // size: 2.00 GB, then the two 1.77 GB rows with YTS ahead of Filmix, then 1.00 GB.
        Device.settle();
        assertEquals(Arrays.asList(FX_2GB, YTS, FX_177, FX_1GB), rows(finder));
    }

    /** The title page of a Filmix title, then its "Торренты" button. */
    private static Activity open(String id) throws Exception {
        Activity profile = Device.open(new Intent(RuntimeEnvironment.getApplication(), Profile.class).putExtra("u", id));
        ArrayList<View> buttons = new ArrayList<>();
        // The button is found by its visible text rather than by an id, and the first match is
        // clicked.
        profile.getWindow().getDecorView().findViewsWithText(buttons, "Торренты", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        Activity finder = Device.next();
        // Fails early if the button opened something other than TorrentsApi.
        assertEquals(TorrentsApi.class, finder.getClass());
        return finder;
    }

    /** Each listed torrent as "service | title | size". */
    private static List<String> rows(Activity finder) throws Exception {
        ListAdapter adapter = ((ListView) finder.findViewById(R.id.torrents_api_list)).getAdapter();
        List<String> rows = new ArrayList<>();
        // A null adapter yields an empty list instead of an exception.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            JSONObject row = new JSONObject(adapter.getItem(i).toString());
            rows.add(row.getString("service") + " | " + row.getString("title") + " | " + row.getString("size"));
        }
        return rows;
    }
}
