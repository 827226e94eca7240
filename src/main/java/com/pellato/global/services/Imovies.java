/*
 * Screen that lists a title's seasons and then its episodes, loaded as JSON from the API, and
 * starts playback for a chosen episode and language. onCreate takes the id from the "u" extra and
 * calls loadMovie. For a show, loadMovie passes the season array to showSeasons; for a film it
 * calls loadSeasonFiles, whose response is handled by SeasonFilesCallback and its runnables.
 * Clicking a season calls loadEpisodes, which fills firstResponse; episode clicks and M3U
 * generation then read that array. The showingSeasons flag decides what a list click, back, up and
 * the menu do, and static fields carry values that the listener classes in this package read.
 */
package com.pellato.global.services;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;


import androidx.appcompat.app.AppCompatActivity;
import com.afollestad.materialdialogs.DialogAction;
import com.pellato.global.frameworks.App;
import com.pellato.global.helpers.MediaUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.UrlOpener;
import okhttp3.internal.hg0;
import okhttp3.internal.if0;
import okhttp3.internal.ku0;
import okhttp3.internal.lm;
import okhttp3.internal.mg0;
import okhttp3.internal.qc;
import okhttp3.internal.rg0;
import okhttp3.internal.rx0;
import okhttp3.internal.sw0;
import okhttp3.internal.sx0;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.app.Extensions.PlayerLauncher;
import ru.dalsanix.khd.apk.R;

public class Imovies extends AppCompatActivity {

    /**
     * Holds this default until onCreate copies the "u" extra over it; it is package-private
     * because the player listeners build their "imovies_" keys from it.
     */
    String movieId = "38174";
    private String movieTitle;
    private ListView episodeList;
    /**
     * Episode array from the last successful season-files response, indexed by list position; it
     * stays null until loadEpisodes has parsed a response.
     */
    private JSONArray firstResponse;
    /**
     * Season rows as JSON strings for hg0. An empty list means there is no season level, so back
     * and up close the screen instead of returning to it.
     */
    private ArrayList<String> seasonList;
    /**
     * Zero-based season index restored from rx0 under savedKey; while it is non-null, showSeasons
     * can reopen that season automatically.
     */
    private static Integer savedSeason;
    private static String savedTitle;
    private static String savedKey;
    /**
     * These statics are read by LanguageSelectListener and QualityPlayListener and passed to if0.a
     * before each playback.
     */
    static String fxId;
    static String seasonLabel;
    static String episodeNumber;
    /**
     * Cycles 0, 1, 2 in onActivityResult, so lm.a(this, false) runs on every third player return.
     */
    private int adCounter;
    static String episodeTag;
    /**
     * Zero-based position of the opened season; used in the watched-mark keys and the M3U season
     * name.
     */
    private int selectedIndex;
    /**
     * True while the list shows seasons; false for episodes and for a film, which never enters the
     * season view.
     */
    private boolean showingSeasons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView to take effect. "White"
        // and "Dark" match anywhere in the value, "Black" only as the whole value ignoring case,
        // and any other value keeps the default theme.
        if (sw0.a(this).contains("White")) {
            this.setTheme(R.style.AppTheme);
        } else if (sw0.a(this).contains("Dark")) {
            this.setTheme(R.style.AppDarkTheme_actionBar);
        } else if (sw0.a(this).equalsIgnoreCase("Black")) {
            this.setTheme(R.style.AppBlackTheme_actionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imovies);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setTitle(R.string.video_from_imovies);
        seasonList = new ArrayList<>();

        // "u" is the title id for every request; "t" is kept only as the show name for M3U
        // generation.
        if (this.getIntent().hasExtra("u")) {
            movieId = this.getIntent().getStringExtra("u");
            movieTitle = this.getIntent().getStringExtra("t"); // There we save name for m3u generation.
        } else {
            finish();
        }
        // These fields are static and outlive a previous instance, so they are cleared before this
        // title's saved state is read.
        savedSeason = null;
        savedTitle = null;
        if (this.getIntent().hasExtra("fxid")) {
            fxId = this.getIntent().getExtras().getString("fxid");
        } else {
            fxId = null;
        }
        seasonLabel = null;
        episodeNumber = null;
        episodeTag = null;
        // The key is "imovies_" plus the id. rx0.b returns a map whose "s" entry is parsed as the
        // saved season index and whose "t" entry is the saved title.
        savedKey = "imovies_" + movieId;
        if (rx0.a(savedKey)) {
            savedSeason = Integer.parseInt(rx0.b(savedKey).get("s"));
            savedTitle = rx0.b(savedKey).get("t");
        }
        adCounter = 0;

        episodeList = (ListView) findViewById(R.id.imovies_list_view);
        // A click means two things: in season mode it opens that season, in episode mode it asks
        // for a language and plays from that episode onward.
        episodeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                try {
                    if (!showingSeasons) {
                        // The episode number is one-based, so the row at position 0 becomes "1".
                        episodeNumber = Integer.toString(position + 1);
                        ArrayList<String> langList = new ArrayList<>();
                        // Language names come from the clicked episode's "files" entries; GEO, RUS
                        // and ENG get readable names and any other code is shown as it is.
                        JSONArray subarray = firstResponse.getJSONObject(position).getJSONArray("files");
                        for (int i = 0; i < subarray.length(); i++) {
                            String lang = subarray.getJSONObject(i).getString("lang");
                            if (lang.equals("GEO")) {
                                lang = "Georgian (ქართული ენა)";
                            }
                            if (lang.equals("RUS")) {
                                lang = "Русский";
                            }
                            if (lang.equals("ENG")) {
                                lang = "Original (English)";
                            }
                            langList.add(lang);
                        }
                        qc.e langSelectDialog = new qc.e(Imovies.this);
                        langSelectDialog.h(R.string.choose_lang);
                        langSelectDialog.a(langList);
                        langSelectDialog.a(new qc.i() {
                            @Override
                            public void a(qc dialog, View view, int which, CharSequence text) {
                                try {
                                    ArrayList<Uri> playlistLinks = new ArrayList<>();
                                    ArrayList<String> playlistTitles = new ArrayList<>();
                                    // The playlist runs from the clicked episode to the end. For
                                    // example, position 3 of 10 episodes gives 7 entries, and
                                    // entry 0 is the clicked one, which is why pl[0] is the start
                                    // URL. An episode with no track at index which falls back to
                                    // track 0.
                                    for (int i = position; i < firstResponse.length(); i++) {
                                        playlistTitles.add(firstResponse.getJSONObject(i).getString("title"));
                                        if (firstResponse.getJSONObject(i).getJSONArray("files").length() > which) {
                                            playlistLinks.add(Uri.parse(firstResponse.getJSONObject(i)
                                                    .getJSONArray("files").getJSONObject(which).getJSONArray("files")
                                                    .getJSONObject(1).getString("src")));
                                        } else {
                                            playlistLinks.add(Uri.parse(firstResponse.getJSONObject(i)
                                                    .getJSONArray("files").getJSONObject(0).getJSONArray("files")
                                                    .getJSONObject(1).getString("src")));
                                        }
                                    }
                                    Uri[] pl = playlistLinks.toArray(new Uri[playlistLinks.size()]);
                                    String[] pt = playlistTitles.toArray(new String[playlistTitles.size()]);

                                    // if0.a receives the static ids set earlier in this screen
                                    // before the player starts.
                                    if0.a(Imovies.this, fxId, seasonLabel, episodeNumber, episodeTag);
                                    PlayerLauncher.play(
                                            Imovies.this,
                                            pl[0].toString(),
                                            pt[0],
                                            pl,
                                            "0",
                                            pt,
                                            null,
                                            null
                                    );

                                } catch (Exception e) {
                                    // Playback errors are only logged; the user sees no message.
                                    Log.e("EXXX", e.getMessage());
                                }
                            }
                        });
                        // The watched mark below is set in this click handler and not in the
                        // language callback, so it is recorded even if no language is chosen.
                        langSelectDialog.e();
                        // The mark key is the title key plus the zero-based season index and
                        // episode position. It is written only when not already present, so
                        // repeated clicks add no duplicate.
                        if (!sx0.a.a("imovies_"+movieId, String.valueOf(selectedIndex), String.valueOf(position))) {
                            sx0.a.b("imovies_"+movieId, String.valueOf(selectedIndex), String.valueOf(position));
                        }
                        // Only the clicked row's icon is changed here; the light theme gets the
                        // non-white icon, other themes the white one.
                        ImageView watchedView = (ImageView) view.findViewById(R.id.seasons_pointer_icon);
                        if (sw0.a(getApplicationContext()).contains("White"))
                            watchedView.setImageResource(R.drawable.episode_played);
                        else
                            watchedView.setImageResource(R.drawable.episode_played_white);
                    } else {
                        // selectedIndex and savedSeason are zero-based and seasonLabel is
                        // one-based. The season is saved through rx0.a with savedTitle, so
                        // reopening the title can jump back to it.
                        selectedIndex = position;
                        savedSeason = position;
                        seasonLabel = String.valueOf(selectedIndex + 1);
                        rx0.a(savedKey, savedTitle, Integer.toString(savedSeason));

                        JSONObject tmpObj = new JSONObject(seasonList.get(position));
                        // The season number for the request is the digits of the row title, for
                        // example "3 - Сезон" gives "3".
                        String file = tmpObj.getString("title").replaceAll("[^0-9]", "");
                        loadEpisodes(file);
                    }
                } catch (Exception e) {
                    // Any JSON error in either mode ends here; the toast is shown and the screen
                    // stays open.
                    Toast.makeText(Imovies.this, "Не удалось парсить плейлист #2", Toast.LENGTH_SHORT).show();
                }
            }
        });

        loadMovie();
    }

    /**
     * rg0.a is called with true before the request and with false on both outcomes, always on the
     * UI thread.
     */
    private void loadMovie() {
        // For load season list.
        rg0.a(this, true);
        OkHttpClient client = mg0.b();
        Request.Builder builder = new Request.Builder();
        builder.url("https://api.imovies.cc/api/v1/movies/" + movieId);
        builder.header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call request, final IOException e) {
                // The callback runs off the UI thread, so the toast and finish are posted to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(Imovies.this, false);
                        Toast.makeText(Imovies.this, "Не удалось подключиться к API", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(final Call request, final Response response) {
                String body = null;
                try {
                    // The body is read here on the callback thread because reading it does network
                    // I/O. A failed read leaves res null, and the parse below then fails into the
                    // catch.
                    body = response.body().string();
                } catch (Exception e) {
                }
                final String res = body;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(Imovies.this, false);
                        try {
                            JSONObject m = new JSONObject(res).getJSONObject("data");
                            // The subtitle is "tertiaryName (originalName)", for example names "A"
                            // and "B" give "A (B)"; without tertiaryName no subtitle is set.
                            if (m.has("tertiaryName")) {
                                String title = m.getString("tertiaryName");
                                if (m.has("originalName")) {
                                    title += String.format(" (%s)", m.getString("originalName"));
                                }
                                getSupportActionBar().setSubtitle(title);
                            }
                            // A show without a "seasons" object has nothing to list and closes; a
                            // film skips the season level and goes straight to the single-title
                            // flow.
                            if (m.getBoolean("isTvShow")) {
                                if (m.has("seasons")) {
                                    showSeasons(m.getJSONObject("seasons").getJSONArray("data"));
                                } else {
                                    Toast.makeText(Imovies.this, "Отсутсвует плейлист", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            } else { // Movie here.
                                loadSeasonFiles();
                            }
                        } catch (Exception e) {
                            Toast.makeText(Imovies.this, "Ошибка при парсинге #1", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });

            }
        });
    }

    /**
     * Each season becomes a JSON row with title "<number> - Сезон", subtitle "<episodesCount>
     * СЕРИЙ" and folder true, the format hg0 receives.
     */
    private void showSeasons(JSONArray seasons) {
        try {
            // The list is rebuilt, so calling this again replaces the earlier seasons instead of
            // appending to them.
            seasonList = new ArrayList<>();
            for (int i = 0; i < seasons.length(); i++) {
                JSONObject text = new JSONObject()
                        .put("title", String.format("%s - Сезон", seasons.getJSONObject(i).getString("number")))
                        .put("subtitle", String.format("%s СЕРИЙ", seasons.getJSONObject(i).getString("episodesCount")))
                        .put("folder", true);
                seasonList.add(text.toString());
            }
            showingSeasons = true;
            setTitle(R.string.mw_choos_season);
            hg0 adapter = new hg0(this, seasonList);
            episodeList.setAdapter(adapter);
            // When ku0.a is true and a season was saved, a simulated click goes through the season
            // branch of the listener and loads that season's episodes directly.
            if (ku0.a(this)) {
                if (savedSeason != null) {
                    episodeList.performItemClick(
                            episodeList.findViewWithTag(episodeList.getAdapter().getItem(savedSeason)),
                            savedSeason,
                            episodeList.getAdapter().getItemId(savedSeason)
                    );
                }
            }
        } catch (Exception e) {
            Toast.makeText(Imovies.this, "Не удалось парсить плейлист #3", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * file is the season number taken from the row title. On failure only a toast is shown and the
     * season list stays, unlike loadMovie, which closes the screen.
     */
    private void loadEpisodes(String file) {
        rg0.a(this, true);
        OkHttpClient client = mg0.b();
        Request.Builder builder = new Request.Builder();
        builder.url("https://api.imovies.cc/api/v1/movies/" + movieId + "/season-files/" + file);
        builder.header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call request, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(Imovies.this, false);
                        Toast.makeText(Imovies.this, "Не удалось получить список эпизодов #4", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(final Call request, final Response response) {
                String body = null;
                try {
                    body = response.body().string();
                } catch (Exception e) {
                }
                final String res = body;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(Imovies.this, false);
                        try {
                            JSONObject m = new JSONObject(res);
                            // firstResponse is replaced here, so later episode clicks and M3U
                            // generation use this season's array.
                            firstResponse = m.getJSONArray("data");
                            ArrayList<String> episodesList = new ArrayList<>();
                            for (int i = 0; i < firstResponse.length(); i++) {
                                String eTitle = String.format("%s - Серия", firstResponse.getJSONObject(i).getString("episode"));
                                // Watched marks are looked up with the same zero-based season and
                                // episode indexes the click handler writes; for example, the
                                // watched row at position 4 with episode "5" shows as "<eye> 5 -
                                // Серия".
                                if (sx0.a.a("imovies_"+movieId, String.valueOf(selectedIndex), Integer.toString(i))) {
                                    eTitle = getResources().getString(R.string.eye) + " " + eTitle;
                                }
                                JSONObject episode = new JSONObject()
                                        .put("title", eTitle)
                                        .put("subtitle", firstResponse.getJSONObject(i).getString("title"))
                                        .put("folder", false);
                                episodesList.add(episode.toString());
                            }
                            // The mode switches to episodes only after a successful parse, so a
                            // bad response leaves the season list active.
                            showingSeasons = false;
                            setTitle(R.string.mw_choose_episode);
                            hg0 adapter = new hg0(Imovies.this, episodesList);
                            episodeList.setAdapter(adapter);
                        } catch (Exception e) {
                            Toast.makeText(Imovies.this, "Не удалось парсить плейлист #5", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }


    /**
     * Film path: the same endpoint without a season number, handled by SeasonFilesCallback, which
     * shows a language dialog for the first entry.
     */
    private void loadSeasonFiles() {
        rg0.a(this, true);
        OkHttpClient client = mg0.b();
        Request.Builder builder = new Request.Builder();
        builder.url("https://api.imovies.cc/api/v1/movies/" + movieId + "/season-files");
        builder.header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
        client.newCall(builder.build()).enqueue(new SeasonFilesCallback(this));
    }

    /* Activity results */

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The player result is handed to PlayerLauncher with the title id before the counter logic
        // runs.
        PlayerLauncher.handleResult(requestCode, resultCode, data, movieId);

        // In episode or film mode, lm.a(this, false) runs when the counter is 0. The counter then
        // goes 1, 2, 0, so the call happens on the 1st, 4th and 7th return. In season mode
        // lm.a(this, true) runs on every return.
        if (!showingSeasons) {
            if (adCounter == 0) {
                lm.a(this, false);
                adCounter += 1;
            } else {
                if (adCounter == 2) {
                    adCounter = 0;
                } else {
                    adCounter += 1;
                }
            }
        } else {
            lm.a(this, true);
        }
    }

    /* Hook button backPress */

    @Override
    public boolean onSupportNavigateUp() {
        // From episodes, this returns to the cached seasonList without a new request. A film has
        // an empty seasonList, so it closes.
        if (!showingSeasons) {
            if (seasonList.size() > 0) {
                hg0 adapter = new hg0(Imovies.this, seasonList);
                episodeList.setAdapter(adapter);
                showingSeasons = true;
                setTitle(R.string.mw_choos_season);
            } else {
                finish();
            }
        } else {
            finish();
        }
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // Same navigation as the up button. The system back is not passed to super here, so it
        // only closes the screen from the top level.
        if (!showingSeasons) {
            if (seasonList.size() > 0) {
                hg0 adapter = new hg0(Imovies.this, seasonList);
                episodeList.setAdapter(adapter);
                showingSeasons = true;
                setTitle(R.string.mw_choos_season);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /* Menu */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.standart_sources_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // M3U generation is offered only outside season mode, because it reads the episode array
        // of the open season.
        if (!showingSeasons)
            menu.findItem(R.id.gen_m3u).setVisible(true);
        else
            menu.findItem(R.id.gen_m3u).setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.clear_data) {
            // Clearing the statics as well means the next showSeasons will not reopen a season
            // automatically.
            rx0.c(savedKey);
            savedTitle = null;
            savedSeason = null;
            Toast.makeText(this, getString(R.string.reset_saved_data_toast), Toast.LENGTH_SHORT).show();
        } else if (id == R.id.clear_checks) {
            qc.e _calertBox = new qc.e(this);
            _calertBox.h(R.string.clear_checks);
            _calertBox.a(getString(R.string.checks_remove_text));
            _calertBox.g(R.string.yes);
            _calertBox.e(R.string.no);
            // Runs only on the positive choice; it passes just the title key to sx0.a.a and then
            // shows the removed-marks toast.
            _calertBox.c(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction which) {
                    sx0.a.a("imovies_" + movieId);
                    Toast.makeText(getBaseContext(), getString(R.string.checks_is_removed), Toast.LENGTH_SHORT).show();
                }
            });
            _calertBox.e();
        } else if (id == R.id.gen_m3u) {
            try {
                ArrayList<String> langList = new ArrayList<>();
                // Language names come from the first episode's tracks, so the choice assumes the
                // other episodes list tracks in the same order.
                JSONArray subarray = firstResponse.getJSONObject(0).getJSONArray("files");
                for (int i = 0; i < subarray.length(); i++) {
                    String lang = subarray.getJSONObject(i).getString("lang");
                    if (lang.equals("GEO")) {
                        lang = "Georgian (ქართული ენა)";
                    }
                    if (lang.equals("RUS")) {
                        lang = "Русский";
                    }
                    if (lang.equals("ENG")) {
                        lang = "Original (English)";
                    }
                    langList.add(lang);
                }
                qc.e langSelectDialog = new qc.e(Imovies.this);
                langSelectDialog.h(R.string.choose_lang);
                langSelectDialog.a(langList);
                langSelectDialog.a(new qc.i() {
                    @Override
                    public void a(qc dialog, View view, int which, CharSequence text) {
                        try {
                            ArrayList<String> playlistLinks = new ArrayList<>();
                            ArrayList<String> playlistTitles = new ArrayList<>();
                            // Unlike the episode click, this covers the whole season from index 0,
                            // with the same fallback to track 0 when an episode has fewer tracks.
                            for (int i = 0; i < firstResponse.length(); i++) {
                                playlistTitles.add(firstResponse.getJSONObject(i).getString("title"));
                                if (firstResponse.getJSONObject(i).getJSONArray("files").length() > which) {
                                    playlistLinks.add(firstResponse.getJSONObject(i)
                                            .getJSONArray("files")
                                            .getJSONObject(which)
                                            .getJSONArray("files")
                                            .getJSONObject(1)
                                            .getString("src"));
                                } else {
                                    playlistLinks.add(firstResponse.getJSONObject(i)
                                            .getJSONArray("files")
                                            .getJSONObject(0)
                                            .getJSONArray("files")
                                            .getJSONObject(1)
                                            .getString("src"));
                                }
                            }
                            // [ТВ-Шоу] Название сериала + язык сезона
                            MediaUtils.savePlaylist(playlistLinks, playlistTitles, movieTitle, String.format("%s - Сезон (%s)", selectedIndex + 1, text.toString()), Imovies.this);
                        } catch (Exception ignored) {}
                    }
                });
                langSelectDialog.e();
            } catch (Exception ignored) {}
        } else if (id == R.id.service_site) {
            UrlOpener.openUrl(App.getAppContext(), "http://imovies.cc/");
        } else {
            // Unknown ids go only to super; the handled ids above also reach super through the
            // final return.
            return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        // lm.a(this) is called on every start, before super.onStart.
        lm.a(this);
        super.onStart();
    }
}
