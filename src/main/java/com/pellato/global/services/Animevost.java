/*
 * Lists a series' seasons or episodes in one list and starts playback of the chosen episode.
 * onCreate reads a JSON extra: a single id goes straight to loadSeriesInfo, and otherwise numbered
 * season entries are listed and tapping one fetches its info the same way. showEpisodes turns the
 * fetched map into a sorted episode list, or plays a lone entry at once. Tapping an episode calls
 * playEpisode, which scrapes the player page for video links and hands one to PlayerLauncher.
 * Static fields carry the current series, season and episode between these asynchronous steps, and
 * onSeasonList decides whether taps and back or up presses act on seasons or episodes.
 */
package com.pellato.global.services;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.if0;
import okhttp3.internal.lm;
import okhttp3.internal.mg0;
import okhttp3.internal.ot0;
import okhttp3.internal.qc;
import okhttp3.internal.rg0;
import okhttp3.internal.sw0;
import okhttp3.internal.sx0;

import ru.dalsanix.khd.app.Extensions.PlayerLauncher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

/**
 * Network callbacks arrive off the main thread, so every UI change, including the rg0.a calls that
 * close a request, is posted with runOnUiThread.
 */
public class Animevost extends AppCompatActivity {
    ListView listView;
    /**
     * Player paths in the same order as the shown episode titles, so a list position indexes it
     * directly. While it is empty no episode list is showing, and the failure handlers then finish
     * the activity instead of leaving the user on a list.
     */
    ArrayList<String> episodeUrls;
    /**
     * Cycles 0, 1, 2 across player returns while an episode list is shown, so lm.a(this, false)
     * runs on the first, fourth, seventh return and so on.
     */
    private int watchCounter;
    private Context context;

    /**
     * True while the list shows seasons. The item click, back and up handlers and the quality
     * dialog's cancel listener all read it. Like the other static fields it outlives a single
     * activity instance, which is why onCreate resets most of them.
     */
    private static boolean onSeasonList;
    /**
     * Parallel to seasonJsons: index i of both belongs to list row i of the season list.
     */
    private static ArrayList<String> seasonTitles;
    private static ArrayList<String> seasonJsons;
    private static String fxId;
    private static String selectedSeason;
    private static String watchedEpisode;
    private static String sourceName;
    private static String seriesId;
    private static String cacheKey;
    private static String seriesTitle;
    private static String selectedEpisode;

    /**
     * Fetches the player page for playerPath asynchronously and plays one of the video links found
     * in it. Every failure path clears the rg0.a state set at the start and finishes the activity
     * only if episodeUrls is empty.
     */
    private void playEpisode(final String playerPath) {
        rg0.a(context, true);
        OkHttpClient client = mg0.b();
        Request.Builder call_context = new Request.Builder();
        call_context.url("https://play.aniland.org/"+playerPath);
        client.newCall(call_context.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call request, IOException exception) {
                Animevost.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(context, false);
                        Toast.makeText(Animevost.this, String.format(getString(R.string.animovest_net_err), exception.getMessage()), Toast.LENGTH_SHORT).show();
                        // With an episode list showing, the user stays on it and can pick the
                        // episode again.
                        if (episodeUrls.size() == 0){
                            finish();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call request, Response http_response) {
                try {
                    String html = http_response.body().string();
                    String temp;
                    final ArrayList<String> selectUrl = new ArrayList<>();
                    final ArrayList<String> listUrl = new ArrayList<>();

                    // Each pass cuts html just past the next marker, takes the text up to the
                    // following quote as a link, and keeps the rest from that quote on, so the
                    // loop ends once no marker is left. A marker with no closing quote makes
                    // substring throw, which lands in the catch below.
                    while (html.contains("download=\"invoice\" target=\"_blank\" href=\"")) {
                        html = html.substring(html.indexOf("download=\"invoice\" target=\"_blank\" href=\"") + "download=\"invoice\" target=\"_blank\" href=\"".length());
                        temp = html.substring(0,html.indexOf("\""));
                        html = html.substring(html.indexOf("\""));
                        // The two checks are independent, so a link containing both substrings
                        // adds two entries, and one containing neither adds nothing. selectUrl and
                        // listUrl always grow together, keeping labels and links at matching
                        // indexes.
                        if (temp.contains("filehd")) {
                            selectUrl.add(getString(R.string._720p));
                            listUrl.add(temp.replace("filehd","hd"));
                        } if (temp.contains("filestd")) {
                            selectUrl.add(getString(R.string._480p));
                            listUrl.add(temp.replace("filestd","std"));
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rg0.a(context, false);
                            final String play_title;
                            // A non-empty selectedEpisode means the user picked from an episode
                            // list, so series 123, episode 4 gives key "animevost_123s0e4" and a
                            // title with the number. A lone episode played from showEpisodes keeps
                            // the empty value a season tap or onCreate set, so only the series key
                            // is used.
                            if (selectedEpisode.length() > 0) {
                                cacheKey = "animevost_" + seriesId + "s0e" + selectedEpisode;
                                play_title = seriesTitle + " (" + selectedEpisode + " - Серия)";
                            } else {
                                cacheKey = "animevost_" + seriesId;
                                play_title = seriesTitle;
                            }
                            // No usable link: same rule as a network failure, finishing only when
                            // no episode list is showing.
                            if (listUrl.isEmpty()) {
                                Toast.makeText(Animevost.this, getString(R.string.anilan_error), Toast.LENGTH_SHORT).show();
                                if (episodeUrls.size() == 0) {
                                    finish();
                                }
                                return;
                            }
                            if (listUrl.size() > 1) {
                                // quality preference: "0" asks, "1" takes the first link, "2" the last one
                                switch (ot0.a(Animevost.this)) {
                                    // The dialog shows selectUrl in listUrl's order, so the chosen
                                    // index picks the matching link. A preference value other than
                                    // the three cases plays nothing.
                                    case "0":
                                        qc.e dialogBuilder = new qc.e(Animevost.this);
                                        dialogBuilder.h(R.string.mw_choose_quality);
                                        dialogBuilder.a(selectUrl);
                                        dialogBuilder.a(new qc.i() {
                                            @Override
                                            public void a(qc dialog, View view, int which, CharSequence text) {
                                                String playVideoUrl=listUrl.get(which);
                                                // Every playback path makes this if0.a call right
                                                // before PlayerLauncher.play, with the season and
                                                // episode stored by the click handlers.
                                                if0.a(Animevost.this, fxId, selectedSeason, watchedEpisode, sourceName);
                                                PlayerLauncher.play(Animevost.this, playVideoUrl, play_title, null, cacheKey, null, null, null);
                                            }
                                        });
                                        // Cancelling closes the activity only when neither an
                                        // episode list nor a season list is behind the dialog,
                                        // which is the case of a lone episode opened directly from
                                        // a series id.
                                        dialogBuilder.a(new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                if (episodeUrls.size() == 0 && !onSeasonList){
                                                    finish();
                                                }
                                            }
                                        });
                                        dialogBuilder.e();
                                        break;
                                    case "1":
                                        String playVideoUrl = listUrl.get(0);
                                        if0.a(Animevost.this, fxId, selectedSeason, watchedEpisode, sourceName);
                                        PlayerLauncher.play(Animevost.this, playVideoUrl, play_title, null, cacheKey, null, null, null);
                                        break;
                                    case "2":
                                        int index = listUrl.size();
                                        playVideoUrl = listUrl.get(index - 1);
                                        if0.a(Animevost.this, fxId, selectedSeason, watchedEpisode, sourceName);
                                        PlayerLauncher.play(Animevost.this, playVideoUrl, play_title, null, cacheKey, null, null, null);
                                        break;
                                }
                            } else {
                                String playVideoUrl=listUrl.get(0);
                                if0.a(Animevost.this, fxId, selectedSeason, watchedEpisode, sourceName);
                                PlayerLauncher.play(Animevost.this, playVideoUrl, play_title, null, cacheKey, null, null, null);
                            }
                        }
                    });

                } catch (Exception e) {
                    // Any exception while reading the body or scraping ends here. With no episode
                    // list the activity closes after the message.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rg0.a(context, false);
                            if (episodeUrls.size() == 0){
                                Toast.makeText(Animevost.this, Animevost.this.getString(R.string.anilan_error), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(Animevost.this, Animevost.this.getString(R.string.anilan_error), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Text that does not parse yields an empty object, so the caller's following getString throws
     * a JSONException there instead of here.
     */
    private JSONObject parseJsonSafe(String jsonString){
        try {
            return new JSONObject(jsonString);
        } catch (Exception ignored){
            return new JSONObject();
        }
    }

    /**
     * Expects an object whose "data" array starts with an element holding a "series" string. That
     * string is single-quoted JSON mapping episode names to player paths, so quotes are swapped
     * before parsing. More than one entry fills the episode list, exactly one is played at once,
     * and none or any exception shows an error and finishes.
     */
    private void showEpisodes(String seasonJson){
        try {
            JSONObject container = new JSONObject(seasonJson);
            seasonJson = container.getJSONArray("data").getJSONObject(0).getString("series");
            seasonJson = seasonJson.replace("'", "\"" );
            JSONObject episodes = new JSONObject(seasonJson);
            JSONArray episodeNames = episodes.names();
            ArrayList<String> titles;
            ArrayList<String> keys;
            if (episodeNames.length() > 1) {
                titles = new ArrayList<>();
                keys = new ArrayList<>();
                episodeUrls = new ArrayList<>();
                for (int i = 0; i < episodeNames.length(); i++) {
                    titles.add(episodeNames.getString(i).replace("серия", " - Серия"));
                    keys.add(episodeNames.getString(i));
                }
                // Keys are ordered by the number formed from all their digits, so "10серия" (10)
                // sorts after "2серия" (2), and a key without digits counts as 0. Both values are
                // non-negative ints, so the subtraction cannot overflow, but a digit run too long
                // for an int makes parseInt throw into the catch below.
                Collections.sort(keys, new Comparator<String>() {
                    int natural(String s) {
                        String digitsOnly = s.replaceAll("[^0-9]", "");
                        return digitsOnly.isEmpty() ? 0 : Integer.parseInt(digitsOnly);
                    }
                    @Override
                    public int compare(String o1, String o2) {
                        return natural(o1) - natural(o2);
                    }
                });
                for (int i = 0; i < keys.size(); i++) {
                    episodeUrls.add(episodes.getString(keys.get(i)));
                }
                // Titles differ from keys only by inserted text without digits, so the same
                // comparator and a stable sort with equal ties put title i next to episodeUrls
                // entry i.
                Collections.sort(titles, new Comparator<String>() {
                    int natural(String s) {
                        String digitsOnly = s.replaceAll("[^0-9]", "");
                        return digitsOnly.isEmpty() ? 0 : Integer.parseInt(digitsOnly);
                    }
                    @Override
                    public int compare(String o1, String o2) {
                        return natural(o1) - natural(o2);
                    }
                });
                ArrayList<String> arrayList_season = new ArrayList<>();
                for (int i=0; titles.size() > i; i++) {
                    String episodeTitle = titles.get(i);
                    // The watched mark is looked up by position plus one under season "0",
                    // matching what the click handler stores, not the digits in the key.
                    if (sx0.a.a("animevost_" + seriesId, "0", Integer.toString(i + 1))) {
                        episodeTitle = getResources().getString(R.string.eye) + " " + episodeTitle;
                    }
                    arrayList_season.add(episodeTitle);
                }
                // Switches taps to the episode branch of the click handler.
                onSeasonList = false;
                setTitle(getString(R.string.mw_choose_episode));
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, arrayList_season);
                listView.setAdapter(adapter);
            } else if (episodeNames.length() == 1) {
                // A single entry is played without showing any list.
                playEpisode(episodes.getString(episodeNames.getString(0)));
                // The response is handled later on the main thread, so the flag is already set
                // when the dialog cancel or a back press checks it.
                onSeasonList = seasonTitles.size() > 0;
            } else {
                onSeasonList = true;
                Toast.makeText(this, getString(R.string.animevost_playlist_error), Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (Exception e){
            onSeasonList = true;
            Toast.makeText(this, getString(R.string.animevost_playlist_error), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Requests the info record for the current seriesId, so it must be set first by onCreate or a
     * season tap. The raw body goes to showEpisodes on the main thread. Unlike playEpisode, every
     * failure here finishes the activity, even with a season list showing.
     */
    private void loadSeriesInfo(){
        rg0.a(context, true);
        OkHttpClient client = mg0.b();
        Request.Builder call_context = new Request.Builder();
        call_context.url("https://api.animevost.org/animevost/api/v0.2/GetInfo/"+seriesId);
        client.newCall(call_context.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call request, IOException exception) {
                Animevost.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(context, false);
                        Toast.makeText(Animevost.this, String.format(getString(R.string.animovest_net_err),exception.getMessage()),Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
            @Override
            public void onResponse(Call request, Response http_response) {
                try {
                    // The body is read on the callback thread because Android forbids network
                    // reads on the main thread. Only the UI work is posted.
                    final String http_response_string = http_response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rg0.a(context, false);
                            showEpisodes(http_response_string);
                        }
                    });
                } catch (final Exception e) {
                    Animevost.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rg0.a(context, false);
                            Toast.makeText(Animevost.this, String.format(getString(R.string.animovest_net_err),e.getMessage()),Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning result goes to PlayerLauncher.handleResult with the current seriesId
        // before the counter logic runs.
        PlayerLauncher.handleResult(requestCode, resultCode, data, seriesId);

        if(episodeUrls.size() > 0) {
            if (watchCounter == 0) {
                lm.a(this, false);
                watchCounter++;
            } else if (watchCounter == 2) {
                watchCounter = 0;
            } else {
                watchCounter++;
            }
        } else {
            // With no episode list showing, lm.a(this, true) runs on every return.
            lm.a(this, true);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes when seasons are already showing or there are none. Otherwise it leaves the
        // episode list by rebuilding the season adapter from seasonTitles and setting the flag
        // back.
        if (onSeasonList | seasonTitles.size() == 0) {
            finish();
        } else {
            setTitle(getString(R.string.mw_choos_season));
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, seasonTitles);
            listView.setAdapter(adapter);
            onSeasonList = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated views use it.
        // "White" and "Dark" match as substrings, "Black" only as the whole value in any case, and
        // anything else keeps the default theme.
        if (sw0.a(this).contains("White")){
            setTheme(R.style.AppTheme);
        } else if (sw0.a(this).contains("Dark")){
            setTheme(R.style.AppDarkTheme_actionBar);
        } else if (sw0.a(this).equalsIgnoreCase("Black")){
            setTheme(R.style.AppBlackTheme_actionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animevost);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.video_from_animevost);

        // Reset here because static values from an earlier instance would otherwise steer the new
        // one.
        onSeasonList = false;
        seasonTitles = new ArrayList<>();
        seasonJsons = new ArrayList<>();

        if(getIntent().hasExtra("fxid"))
            fxId = getIntent().getExtras().getString("fxid");
        else
            fxId = null;

        selectedSeason = null;
        watchedEpisode = null;
        sourceName = "Animevost";
        context = this;
        watchCounter = 0;
        selectedEpisode = "";

        listView = (ListView) findViewById(R.id.animevost_list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The tapped row's seasonJsons entry supplies the series "id". If it is missing or
                // unparsable, jsonId stays null and the info request still runs with it.
                if (onSeasonList) {
                    selectedSeason = Integer.toString(position + 1);
                    selectedEpisode = "";
                    String jsonId = null;
                    try {
                        jsonId = parseJsonSafe(seasonJsons.get(position)).getString("id");
                    } catch (JSONException ignored){
                    }
                    seriesId = jsonId;
                    cacheKey = "animevost_"+seriesId;
                    loadSeriesInfo();
                } else {
                    // Position plus one becomes the episode number used for the cache key, the
                    // watched mark and the if0.a call. Without seasons the season number is fixed
                    // to "1".
                    selectedEpisode = Integer.toString(position + 1);
                    watchedEpisode = selectedEpisode;
                    if(seasonTitles.size() == 0)
                        selectedSeason = "1";
                    String playerPath=episodeUrls.get(position);
                    playEpisode(playerPath);
                    // The watched mark is stored right after the request is queued, before its
                    // response arrives. The eye prefix is added to the row once, and the
                    // startsWith check stops it doubling on repeat taps.
                    if(!sx0.a.a("animevost_"+seriesId,"0",selectedEpisode)) {
                        sx0.a.b("animevost_"+seriesId,"0",selectedEpisode);
                    }
                    // The cast holds because simple_list_item_1 rows are TextViews, which
                    // AppCompat inflates as AppCompatTextView.
                    AppCompatTextView tv=(AppCompatTextView)view;
                    if (!tv.getText().toString().startsWith(Animevost.this.getString(R.string.eye))) {
                        tv.setText(String.format("%s %s", Animevost.this.getString(R.string.eye), tv.getText()));
                    }
                }
            }
        });

        episodeUrls = new ArrayList<>();
        // Without the "u" extra the activity finishes at once. An inner "u" key means one series
        // id, and otherwise the object holds numbered season entries.
        if (getIntent().hasExtra("u")) {
            String json = getIntent().getExtras().getString("u");
            try {
                JSONObject container = new JSONObject(json);
                if (container.has("u")){
                    onSeasonList = false;
                    seriesId = container.getString("u");
                    cacheKey = "animevost_"+seriesId;
                    loadSeriesInfo();
                } else {
                    // Only the number of names is used. Seasons are looked up as "1season",
                    // "2season" and so on in order, so a gap or a differently named key ends the
                    // list there.
                    JSONArray seasonsNames = container.names();
                    String season, episodes;
                    for (int i = 0; i < seasonsNames.length(); i++) {
                        season = Integer.toString(i + 1);
                        if (!container.has(season + "season")) break;
                        episodes = container.getString(season + "season").replace("'", "\"");
                        // A "type" of "season" labels row 1 as "1 - Сезон", and any other type
                        // gives "1 - Часть". A missing "type" throws, and the catch skips the rest
                        // of this branch, including setting the adapter.
                        if (parseJsonSafe(episodes).getString("type").equals("season")) {
                            season += " - Сезон";
                        } else {
                            season += " - Часть";
                        }
                        seasonJsons.add(episodes);
                        seasonTitles.add(season);
                    }
                    onSeasonList = true;
                    setTitle(getString(R.string.mw_choos_season));
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, seasonTitles);
                    listView.setAdapter(adapter);
                }
            } catch (Exception ignored){
            }
            // The title extra is read even when parsing above failed, and it becomes the subtitle
            // used in play titles.
            seriesTitle = getIntent().getExtras().getString("t");
            getSupportActionBar().setSubtitle(seriesTitle);
            lm.a(this);
        } else {
            finish();
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Same choice as onBackPressed. The superclass result is returned in both cases.
        if (onSeasonList | seasonTitles.size() == 0) {
            finish();
        } else {
            setTitle(getString(R.string.mw_choos_season));
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, seasonTitles);
            listView.setAdapter(adapter);
            onSeasonList = true;
        }
        return super.onSupportNavigateUp();
    }

}
