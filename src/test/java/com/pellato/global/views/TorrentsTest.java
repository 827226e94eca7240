/*
 * Exercises the app's torrent catalogue and its Rutracker search, and each test first signs in on
 * the accounts screen through signIn. A search typed on the Torrents screen opens a TRutracker
 * results screen whose adapter items are JSON strings, and ids reads their "id" fields in list
 * order. Other checks follow a tapped result to a view intent for the downloaded torrent file,
 * save a hit from a title's search into TorrentPaths.torrentsDir, and confirm that after a refused
 * login the catalogue asks for an account and closes. Device.launch and Device.next hand over
 * activities in the order the app starts them.
 */
package com.pellato.global.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.navigation.NavigationView;
import com.pellato.filmix.Views.FilmixMain;
import com.pellato.filmix.Views.Others.AccountSettings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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

import okhttp3.internal.TorrentPaths;
import okhttp3.internal.ct0;
import okhttp3.internal.jt0;
import ru.veldetra.lib.torrents.gui.Search;
import ru.dalsanix.khd.apk.R;
import standin.Device;

/**
 * The torrent catalogue (start page "Торренты") against the Rutracker stand-in: results and
 * files are those of stubs/server/data/torrents.json, the account that of accounts.json.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TorrentsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    @Test
    public void searchListsTheTrackerResultsAndTapOpensTheDownloadedTorrent() throws Exception {
        // The snackbar text returned by signIn tells a successful sign-in apart from the refused
        // login tested further down.
        assertEquals(app.getString(R.string.auth_success), signIn("trk", "trk-pass"));
        // The storage permission granted, and the drawer item switched on as its settings screen does.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ct0.a(app, "torrents", true);
        // The launch comes after the permission and setting are in place, so the main screen
        // starts with both.
        Device.launch();
        FilmixMain main = (FilmixMain) Device.next();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_rutracker, 0);
        // Choosing the drawer's Rutracker entry starts the Torrents screen, which is taken here
        // from the queue.
        Activity torrents = Device.next();
        assertEquals(Torrents.class, torrents.getClass());
        ((EditText) torrents.findViewById(R.id.torrent_search_view)).setText("город огней");
        torrents.findViewById(R.id.torrent_search_btn).performClick();
        Activity results = Device.next();
        assertEquals(TRutracker.class, results.getClass());
        ListAdapter list = ((ListView) results.findViewById(R.id.trutracker_list)).getAdapter();
        // Each item's toString is a JSON object; only the first is read, and the count check
        // confirms that it is the only one.
        JSONObject row = new JSONObject(list.getItem(0).toString());
        assertEquals(1, list.getCount());
        assertEquals("Город огней / City of Lights [S01] (2022) WEB-DL 1080p", row.getString("title"));
        assertEquals("6.00 GB", row.getString("size"));

        ListView view = results.findViewById(R.id.trutracker_list);
        // The click is expected to write the torrent to rutrackerTmpFile and ask the system to
        // view it as application/x-bittorrent. The file is read as ISO-8859-1 so that each byte
        // maps to one char and the file name inside can be searched.
        view.performItemClick(view.getChildAt(0), 0, 0);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/x-bittorrent", open.getType());
        String file = new String(Files.readAllBytes(TorrentPaths.rutrackerTmpFile.toPath()), StandardCharsets.ISO_8859_1);
        // Passing the file text as the assertion message shows what the file held if the name is
        // missing.
        assertTrue(file, file.contains("City.of.Lights.S01E01.mkv"));
    }

    @Test
    public void formSortsBySizeAndKeepsTheLastQuery() throws Exception {
        signIn("trk", "trk-pass");
        jt0.a(app, app.getResources().getStringArray(R.array.on_start_actions)[3]);
        Device.launch();
        // After this launch the first started activity is used as the Torrents screen directly,
        // with no drawer step.
        Activity torrents = Device.next();
        ((EditText) torrents.findViewById(R.id.torrent_search_view)).setText("WEB-DL 1080p");
        torrents.findViewById(R.id.torrent_search_btn).performClick();
        // Newest first by default.
        assertEquals(Arrays.asList("4001", "4003"), ids(Device.next()));
        // The query just searched appears as the first row of the history list.
        LinearLayout history = torrents.findViewById(R.id.torrent_history);
        assertEquals("WEB-DL 1080p", ((TextView) history.getChildAt(0).findViewById(R.id.torrent_adapter_title)).getText().toString());

        ((Spinner) torrents.findViewById(R.id.torrents_sorting_spinner)).setSelection(5);
        // With the spinner at position 5 the same query is searched again, and the expected order
        // flips from 4001, 4003 to 4003, 4001.
        torrents.findViewById(R.id.torrent_search_btn).performClick();
        // The largest first.
        assertEquals(Arrays.asList("4003", "4001"), ids(Device.next()));
    }

    /** Removing a history entry searched in one category drops it: the next search spans all categories. */
    @Test
    public void removingAHistoryEntryClearsItsCategory() throws Exception {
        signIn("trk", "trk-pass");
        jt0.a(app, app.getResources().getStringArray(R.array.on_start_actions)[3]);
        Device.launch();
        Activity torrents = Device.next();
        EditText query = torrents.findViewById(R.id.torrent_search_view);
        query.setText("WEB-DL 1080p");
        // The filters header opens the category picker, and settling lets the dialog appear before
        // it is read.
        torrents.findViewById(R.id.torrent_filters_header).performClick();
        Device.settle();
        MaterialDialog categories = (MaterialDialog) ShadowDialog.getLatestDialog();
        // "Зарубежное кино" (forum 7).
        categories.getRecyclerView().getChildAt(1).performClick();
        // With one category picked the search returns only 4001, so 4003 lies outside that
        // category.
        categories.getActionButton(DialogAction.POSITIVE).performClick();
        torrents.findViewById(R.id.torrent_search_btn).performClick();
        assertEquals(Arrays.asList("4001"), ids(Device.next()));

        ((LinearLayout) torrents.findViewById(R.id.torrent_history)).getChildAt(0).performClick();
        // The tapped history row is the one the remove button acts on. After removal the same
        // query spans all categories again and finds both topics.
        torrents.findViewById(R.id.torrent_remove_btn).performClick();
        query.setText("WEB-DL 1080p");
        torrents.findViewById(R.id.torrent_search_btn).performClick();
        assertEquals(Arrays.asList("4001", "4003"), ids(Device.next()));
    }

    /** A title's torrent search saves a tracker hit, picked with "save", into the torrents folder. */
    @Test
    public void titleSearchSavesATrackerTorrentIntoTheTorrentsFolder() throws Exception {
        signIn("trk", "trk-pass");
        // With the storage permission, the main screen makes the app's folders.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Device.launch();
        Device.next();
        Activity search = Device.open(new Intent(app, Search.class)
                .putExtra("q", "Город огней").putExtra("type", "s").putExtra("fid", "103").putExtra("orig", "City of Lights"));
        // Search is opened directly by intent with the query, type, title id and original name.
        ListView list = search.findViewById(R.id.torrents_list);
        // Steps forward to the first row whose tracker is RUTRACKER, then clicks that row.
        int at = 0;
        while (!new JSONObject(list.getAdapter().getItem(at).toString()).getString("tracker").equals("RUTRACKER")) at++;
        list.performItemClick(list.getChildAt(at), at, at);
        // Once settled, the row click has shown an action dialog; its second row is the "save"
        // choice.
        Device.settle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView().getChildAt(1).performClick();
        // Only files whose names begin with "City_of_Lights_[" count, and exactly one must have
        // been saved.
        File[] saved = new File(TorrentPaths.torrentsDir).listFiles((dir, name) -> name.startsWith("City_of_Lights_["));
        assertEquals(1, saved.length);
        String file = new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(file, file.contains("City.of.Lights.S01E01.mkv"));
    }

    @Test
    public void refusedLoginSaysSoAndTheCatalogueAsksForTheAccount() throws Exception {
        // With a wrong password the snackbar shows the login error text instead of auth_success.
        assertEquals(app.getString(R.string.rutracker_login_error), signIn("trk", "wrong"));
        jt0.a(app, app.getResources().getStringArray(R.array.on_start_actions)[3]);
        Device.launch();
        Activity torrents = Device.next();
        assertEquals(Torrents.class, torrents.getClass());
        // The catalogue shows the account-needed dialog at once; confirming it ends the screen, as
        // the isFinishing check shows.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.rutracker_auth_needed), dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Device.settle();
        assertTrue(torrents.isFinishing());
    }

    /** Signs in to Rutracker on the accounts screen, as a user does; returns the message shown. */
    private String signIn(String login, String password) throws Exception {
        Activity accounts = Device.open(new Intent(app, AccountSettings.class));
        ListView list = accounts.findViewById(R.id.accounts_list);
        // The Rutracker row is found by its position in R.array.online_accounts, so the list rows
        // must follow that array's order.
        int at = Arrays.asList(app.getResources().getStringArray(R.array.online_accounts)).indexOf("Rutracker");
        list.performItemClick(list.getChildAt(at), at, at);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.d_login)).setText(login);
        ((EditText) dialog.findViewById(R.id.d_pass)).setText(password);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Settling lets the sign-in finish, so the snackbar holds its outcome before the text is
        // read.
        Device.settle();
        TextView shown = accounts.findViewById(com.google.android.material.R.id.snackbar_text);
        accounts.finish();
        return shown.getText().toString();
    }

    /** The topic ids a results screen lists. */
    private static List<String> ids(Activity results) throws Exception {
        ListAdapter list = ((ListView) results.findViewById(R.id.trutracker_list)).getAdapter();
        List<String> ids = new ArrayList<>();
        // A null adapter gives an empty list.
        for (int i = 0; list != null && i < list.getCount(); i++) ids.add(new JSONObject(list.getItem(i).toString()).getString("id"));
        return ids;
    }
}
