/*
 * Checks the Filmix title page's Play flow for each source, and holds the steps the package's
 * other source tests import. play opens a title and returns the source dialog's list, and source
 * picks a row by key and returns the next activity. rows, titles and tap then work that screen's
 * visible ListView, while dialogRows and pick work the latest MaterialDialog. assertPlays ends
 * each flow by taking the next started intent and checking that it is ACTION_VIEW on the expected
 * stream. Before each test the app is launched once, so the source domains are saved first.
 */
package com.pellato.global.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pellato.filmix.Views.API.Profile;
import com.pellato.global.views.VidApi;
import com.pellato.global.widgets.AllohaWeb;

import java.util.ArrayList;
import java.util.List;

import net.pellato.Views.Settings.settings_3;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import ru.dalsanix.khd.apk.R;
import standin.Device;
import standin.Standin;

/**
 * Play on a Filmix title page, with the service switches as installed and the source domains
 * the start saved: the source dialog, then each source screen it opens, down to
 * the stream handed to the player (stubs/server Sources: the catalogue's translations, seasons
 * and episodes).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SourceScreensTest {
    /**
     * Local media base built on Standin's port; most expected streams extend it with the title and
     * the choices made.
     */
    private static final String MEDIA = "http://127.0.0.1:" + Standin.PORT + "/_standin/media/";

    @Before
    public void boot() throws Exception {
        Device.boot();
        // The start's domain check saves the source domains the published list names.
        Device.launch();
    }

    @Test
    public void playListsEverySwitchedOnSourceThatHasTheTitle() throws Exception {
        // Title 101 must be offered by every source that is switched on by default.
        ListView sources = play("101");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < sources.getAdapter().getCount(); i++) {
            // The service name is read from the JSON after the first ']' of each row, as in
            // SourceScreenTest.
            names.add(new JSONObject(sources.getAdapter().getItem(i).toString().split("]", 2)[1]).getString("service"));
        }
        // The expected names are in alphabetical order, and Kodik is listed twice, with kodik0 as
        // the key of the first row used below.
        assertEquals(List.of("Alloha", "Cdnmovies", "Filmix", "FilmixEx", "Imovies", "Kinogo", "Kinovhd", "Kodik", "Kodik", "Makrohd", "Namba",
                "Rezka", "Tortuga", "Videocdn", "Videoframe", "Zona"), names);
    }

    /** Play on one title, then at once on another: the second dialog lists that title's sources only. */
    @Test
    public void playOnAnotherTitleBeforeTheFirstSearchEndsListsOnlyItsSources() throws Exception {
        // The rows title 102 gets on its own are recorded first, as the reference list.
        ListAdapter alone = play("102").getAdapter();
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < alone.getCount(); i++) expected.add(alone.getItem(i).toString());
        Activity first = Device.open(new Intent(RuntimeEnvironment.getApplication(), Profile.class).putExtra("u", "101"));
        Activity second = Device.open(new Intent(RuntimeEnvironment.getApplication(), Profile.class).putExtra("u", "102"));
        first.findViewById(R.id.filmix_profile_play_btn_tv).performClick();
        // Both Play buttons are pressed before any settle, so the two searches overlap; the latest
        // dialog must still match 102's reference rows exactly.
        second.findViewById(R.id.filmix_profile_play_btn_tv).performClick();
        Device.settle();
        ListAdapter rows = ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.video_sources_list)).getAdapter();
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) listed.add(rows.getItem(i).toString());
        assertEquals(expected, listed);
    }

    @Test
    public void allohaOpensItsWebPlayerWithTheChosenTranslation() throws Exception {
        source("101", "alloha");
        // Alloha asks for the translation in a dialog instead of listing it on a screen.
        assertEquals(List.of("Дубляж", "Оригинал"), dialogRows());
        pick(1);
        Activity web = Device.next();
        assertEquals(AllohaWeb.class, web.getClass());
        // AllohaWeb receives the player page URL in the "u" extra; the chosen translation 1
        // follows the title id.
        assertEquals("http://127.0.0.1:" + Standin.PORT + "/_player/101/1/0/0", web.getIntent().getStringExtra("u"));
    }

    @Test
    public void filmixPlaysTheChosenTranslationAndQuality() throws Exception {
        Activity screen = source("101", "filmix");
        assertEquals(List.of("Дубляж", "Оригинал"), rows(screen));
        tap(screen, 0);
        assertEquals(List.of("480p", "720p", "1080p"), dialogRows());
        pick(2);
        assertPlays(MEDIA + "101/0/0/0/1080.mp4");
    }

    @Test
    public void filmixExPlaysTheChosenTranslationAndQuality() throws Exception {
        Activity screen = source("101", "filmixex");
        assertEquals(List.of("Дубляж", "Оригинал"), rows(screen));
        tap(screen, 0);
        assertEquals(List.of("480p", "720p", "1080p"), dialogRows());
        pick(2);
        assertPlays(MEDIA + "101/0/0/0/standin_1080.mp4");
    }

    @Test
    public void imoviesPlaysTheChosenLanguageAndQuality() throws Exception {
        source("101", "imovies");
        assertEquals(List.of("Дубляж", "Оригинал"), dialogRows());
        pick(0);
        // Only the first quality label is checked: MEDIUM at row 0, whose pick plays the 480 file.
        assertEquals("MEDIUM", dialogRows().get(0));
        pick(0);
        assertPlays(MEDIA + "101/0/0/0/480.mp4");
    }

    @Test
    public void kodikPlaysTheChosenTranslationAndQuality() throws Exception {
        // kodik0 is the key of the first Kodik row in the source dialog.
        Activity screen = source("101", "kodik0");
        assertEquals(List.of("Дубляж", "Оригинал"), rows(screen));
        tap(screen, 1);
        assertEquals(List.of("480p", "720p"), dialogRows());
        pick(0);
        assertPlays(MEDIA + "101/1/0/0/standin_480.mp4");
    }

    @Test
    public void rezkaPlaysTheChosenQuality() throws Exception {
        source("101", "rezka");
        assertEquals(List.of("480p", "720p", "1080p"), dialogRows());
        pick(1);
        assertPlays(MEDIA + "101/0/0/0/720.mp4");
    }

    @Test
    public void rezkaPlaysTheChosenEpisodeOfASeries() throws Exception {
        Activity screen = source("103", "rezka");
        // Rezka lists seasons newest first, so row 0 is season 2, and its first episode gives 2/1
        // in the stream path.
        assertEquals(List.of("2 - Сезон", "1 - Сезон"), rows(screen));
        tap(screen, 0);
        assertEquals(List.of("1 серия", "2 серия"), rows(screen));
        tap(screen, 0);
        assertEquals(List.of("480p", "720p", "1080p"), dialogRows());
        pick(0);
        assertPlays(MEDIA + "103/0/2/1/480.mp4");
    }

    @Test
    public void tortugaPlaysTheChosenQuality() throws Exception {
        source("101", "tortuga");
        assertEquals(List.of("480p", "720p", "1080p"), dialogRows());
        pick(1);
        // Tortuga's stream comes from its own HLS host with the quality as a path segment.
        assertPlays("https://tortuga.wtf/hls/101/0/0/0/720/index.m3u8");
    }

    /** A season picked in Tortuga is saved with the voice, and the title's next Tortuga screen opens on it once a voice is picked. */
    @Test
    public void tortugaReopensOnTheSavedSeason() throws Exception {
        Activity screen = source("103", "tortuga");
        assertEquals(List.of("Дубляж", "Субтитры"), dialogRows());
        // Voice 0 is picked, and tapping season row 1 below is what gets saved for the title.
        pick(0);
        assertEquals(List.of("Сезон 1", "Сезон 2"), titles(screen));
        tap(screen, 1);
        // Finishing the first screen makes the second source() call open a fresh Tortuga screen;
        // after voice 0 it shows episodes rather than seasons.
        screen.finish();
        screen = source("103", "tortuga");
        pick(0);
        assertEquals(List.of("Серия 1", "Серия 2"), titles(screen));
    }

    @Test
    public void zonaPlaysTheChosenTranslationAndQuality() throws Exception {
        Activity screen = source("101", "zona");
        assertEquals(List.of("Дубляж", "Оригинал"), rows(screen));
        tap(screen, 1);
        assertEquals(List.of("480p", "720p"), dialogRows());
        pick(0);
        assertPlays(MEDIA + "101/1/0/0/standin_480.mp4");
    }

    @Test
    public void nambaPlaysTheChosenEpisodeOfASeries() throws Exception {
        Activity screen = source("103", "namba");
        assertEquals(List.of("Сезон 1", "Сезон 2"), titles(screen));
        tap(screen, 1);
        assertEquals(List.of("Серия 1", "Серия 2"), titles(screen));
        tap(screen, 0);
        // Namba skips the quality dialog, and other activities may start before the player, so
        // started intents are taken until the ACTION_VIEW one.
        Intent player = started();
        while (!Intent.ACTION_VIEW.equals(player.getAction())) player = started();
        assertEquals("https://nm1.world/hls/103/0/2/1/index.m3u8", player.getDataString());
        // The player also gets the season's episode names, both of them, not only the tapped one.
        assertEquals(List.of("Город огней (2x1)", "Город огней (2x2)"), player.getStringArrayListExtra("asusnamelist"));
    }

    @Test
    public void aQualityChosenInTheSettingsIsPlayedWithoutAsking() throws Exception {
        Activity settings = Device.open(new Intent(RuntimeEnvironment.getApplication(), settings_3.class));
        ((Spinner) settings.findViewById(R.id.new_qualtys)).setSelection(5);
        Device.screenshot(settings);
        // Settling after the selection lets the stored setting take effect before the screen is
        // finished.
        Device.settle();
        settings.finish();
        Activity screen = source("101", "videocdn");
        tap(screen, 0);
        assertPlays(MEDIA + "101/0/0/0/standin_1080.mp4");
    }

    @Test
    public void movie64FpsPlaysTheStreamItIsGiven() throws Exception {
        String stream = MEDIA + "101/0/0/0/720.mp4";
        // Movie64FPS is opened directly with the stream in "u", the title in "t" and the Filmix
        // id, and it must hand "u" to the player unchanged.
        Device.open(new Intent(RuntimeEnvironment.getApplication(), Movie64FPS.class)
                .putExtra("u", stream).putExtra("t", "Северный ветер").putExtra("fxid", "101"));
        assertPlays(stream);
    }

    @Test
    public void cdnmoviesPlaysTheChosenEpisodeOfASeries() throws Exception {
        Activity screen = source("103", "cdnmovies");
        assertEquals(List.of("Дубляж", "Субтитры"), rows(screen));
        // Voice 0, then season 2 and episode 2 give 0/2/2 in the path, with the 480 file picked at
        // the end.
        tap(screen, 0);
        assertEquals(List.of("Сезон 1", "Сезон 2"), rows(screen));
        tap(screen, 1);
        assertEquals(List.of("1 серия", "2 серия"), rows(screen));
        tap(screen, 1);
        assertEquals(List.of("480p", "720p", "1080p"), dialogRows());
        pick(0);
        assertPlays(MEDIA + "103/0/2/2/standin_480.mp4");
    }

    /** Switched on, Kinolive (its domain from the start's list) finds the title by its original name and plays its stream. */
    @Test
    public void kinolivePlaysTheTitlesStream() throws Exception {
        // Kinolive is left as the only switched-on source, since it is not among the default
        // sources listed above.
        Device.onlySource(R.id.kinolive_state);
        source("101", "kinolive");
        assertPlays("https://kinolive.example/hls/101/master.m3u8");
    }

    /** The aggregator screen lists what its sources find for the title it is given. */
    @Test
    public void vidApiListsItsSourcesResultsForTheTitle() throws Exception {
        // The extras give the Kinopoisk id, the original name as the query, the display title and
        // the year.
        Activity screen = Device.open(new Intent(RuntimeEnvironment.getApplication(), VidApi.class)
                .putExtra("kpid", "900101").putExtra("q", "North Wind").putExtra("title", "Северный ветер").putExtra("y", "2021"));
        ListView results = screen.findViewById(R.id.vidapi_list_view);
        // A TreeSet drops repeated source names and sorts them, so the check ignores row order and
        // duplicates.
        java.util.Set<String> sources = new java.util.TreeSet<>();
        String kinolive = null;
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            JSONObject row = new JSONObject(results.getAdapter().getItem(i).toString());
            sources.add(row.getString("source"));
            // Kinolive's row is kept so its title and subtitle, joined by a space, can be checked.
            if (row.getString("source").equals("Kinolive")) kinolive = row.getString("title") + " " + row.getString("subtitle");
        }
        assertEquals(List.of("Alloha", "Filmix", "FilmixEx", "Imovies", "Kinolive", "Kinovhd", "Kodik", "Rezka"), new ArrayList<>(sources));
        assertEquals("Северный ветер / 2021 853x480", kinolive);
    }

    // The steps below are shared by this package's source tests.

    /** Opens the title page, presses Play and returns the source dialog's list. */
    static ListView play(String id) throws Exception {
        // Each call opens a new Profile; the list comes from whichever dialog ShadowDialog saw
        // last.
        Activity profile = Device.open(new Intent(RuntimeEnvironment.getApplication(), Profile.class).putExtra("u", id));
        profile.findViewById(R.id.filmix_profile_play_btn_tv).performClick();
        Device.settle();
        Device.screenshot(profile);
        return ShadowDialog.getLatestDialog().findViewById(R.id.video_sources_list);
    }

    /** Chooses the source of that key in the source dialog and returns the screen it opens. */
    static Activity source(String id, String key) throws Exception {
        ListView sources = play(id);
        for (int i = 0; i < sources.getAdapter().getCount(); i++) {
            // The key must be followed by ']' so that a key that is a prefix of another does not
            // match: "filmix]" does not match a "filmixex]" row.
            if (sources.getAdapter().getItem(i).toString().startsWith(key + "]")) {
                sources.performItemClick(null, i, 0);
                return Device.next();
            }
        }
        // Fails the test with the key named when no row carries it.
        throw new AssertionError(key + " not listed");
    }

    static ListView list(Activity screen) {
        List<View> found = new ArrayList<>();
        find(screen.findViewById(android.R.id.content), found);
        // Returns the first visible ListView of a depth-first walk, so a screen that swaps lists
        // by visibility is read at its current step; it throws IndexOutOfBoundsException when none
        // is visible.
        return (ListView) found.get(0);
    }

    private static void find(View v, List<View> out) {
        // Hidden lists are skipped, but the walk still descends into hidden groups, and a visible
        // list inside one counts.
        if (v instanceof ListView && v.getVisibility() == View.VISIBLE) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), out);
    }

    static List<String> rows(Activity screen) {
        ListView l = list(screen);
        List<String> rows = new ArrayList<>();
        // Row text is each item's toString, which for JSON rows is the raw object that titles()
        // parses.
        for (int i = 0; i < l.getAdapter().getCount(); i++) rows.add(l.getAdapter().getItem(i).toString());
        return rows;
    }

    /** Rows whose item is a JSON object with a title. */
    static List<String> titles(Activity screen) throws Exception {
        List<String> t = new ArrayList<>();
        // Throws JSONException when a row is not a JSON object with a title, failing the test.
        for (String r : rows(screen)) t.add(new JSONObject(r).getString("title"));
        return t;
    }

    static void tap(Activity screen, int row) throws Exception {
        ListView l = list(screen);
        // getChildAt indexes laid-out children, which matches the row position only while the list
        // is scrolled to its top.
        l.performItemClick(l.getChildAt(row), row, 0);
        Device.settle();
    }

    private static RecyclerView dialogList() {
        // Cast to MaterialDialog: a dialog of another kind fails here with ClassCastException.
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
    }

    static List<String> dialogRows() {
        RecyclerView r = dialogList();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < r.getChildCount(); i++) {
            // Only attached RecyclerView children are read, so rows laid out off screen are not
            // included.
            labels.add(((TextView) r.getChildAt(i).findViewById(com.afollestad.materialdialogs.R.id.md_title)).getText().toString());
        }
        return labels;
    }

    static void pick(int row) throws Exception {
        // The row is clicked through its laid-out child, which uses the same index dialogRows
        // reports.
        dialogList().getChildAt(row).performClick();
        Device.settle();
    }

    static void assertPlays(String stream) {
        // Takes one started intent per call, so any activity started before the player must be
        // consumed first, as the Namba test does.
        Intent player = started();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals(stream, player.getDataString());
    }

    private static Intent started() {
        // getNextStartedActivity removes the intent it returns from the shadow's queue and returns
        // null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
