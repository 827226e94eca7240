/*
 * Turns a JSON item passed in the intent into a playable stream. It builds a page URL, fetches it
 * asynchronously with OkHttp, and hands each response body to parsePage, which scrapes HTML or
 * JSON and then either launches the player or fills the list view with seasons or episodes. The
 * parser branch that runs is chosen by static flags that are set around each fetch, and list
 * clicks move the same state machine forward. Because the state is static, onCreate resets the
 * flags and the season lists each time the screen is created. Going back from the episode list
 * shows the saved season names again without fetching them.
 */
package ru.dalsanix.khd.app.Services;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;


import androidx.appcompat.app.AppCompatActivity;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.lm;
import okhttp3.internal.qc;
import okhttp3.internal.sw0;
import okhttp3.internal.sx0;

import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Extensions.PlayerLauncher;

public class UAKino extends AppCompatActivity {

    /**
     * url holds the address for the next loadPage call. parsePage tests the expecting flags in the
     * order video, player, season, episode, and the first flag that is set wins. After an episode
     * click both the episode and player flags are true, so the player branch is taken.
     */
    private static String url;
    private static boolean expectingVideoPage = true;
    private static boolean expectingPlayerPage = false;
    private static boolean expectingSeasonList = false;
    private static boolean expectingEpisodeList = false;
    /**
     * Set to true only once an episode list is displayed. It decides whether back navigation
     * returns to the seasons and whether onActivityResult closes the screen.
     */
    private static boolean showingEpisodes;
    private static OkHttpClient httpClient = new OkHttpClient();
    private static String seasonNumber;
    private static String videoTitle;
    private static String playerTitle;
    /**
     * Key passed to the player and the player result handler, always built as "y_" plus a media
     * id. It stays "0" until a player URL has been chosen.
     */
    private static String playerKey = "0";
    private static ArrayList<String> seasonNames;
    private static ArrayList<String> seasonUids;
    private static ArrayList<String> episodeNames;
    private static ArrayList<String> episodeIds;
    /**
     * Position of the chosen season, stored as a string and assigned through setSelectedIndex.
     */
    private static String selectedIndex;
    qc progressDialog;
    RelativeLayout loadingView;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme has to be applied before super.onCreate inflates any views. If the returned
        // value contains neither word, the theme declared for the activity stays in effect.
        if (sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme);
        } else if (sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_actionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uakino);

        // Season parsing only appends to these lists, so each new screen starts them empty.
        seasonUids = new ArrayList<>();
        seasonNames = new ArrayList<>();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // These static flags may still hold values from an earlier instance, so they are restored
        // to the initial "expect a video page" state.
        showingEpisodes = false;
        expectingVideoPage = true;
        expectingPlayerPage = false;
        expectingSeasonList = false;
        expectingEpisodeList = false;

        loadingView = findViewById(R.id.uakino_loading);
        listView = findViewById(R.id.uakino_list_view);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // loadPage can run before the flags change because its callback posts the parse
                // step to the UI thread. That step can only run after this click handler returns.
                if (expectingSeasonList) {
                    setSelectedIndex(Integer.toString(position));
                    seasonNumber = Integer.toString(position + 1);
                    // seasonUids and seasonNames are filled in pairs, so the clicked row position
                    // indexes the matching uid.
                    url = "http://api.yadoma.tv/season_series.php?uid=" + seasonUids.get(position);
                    loadPage();
                    expectingSeasonList = false;
                    expectingEpisodeList = true;
                    loadingView.setVisibility(View.VISIBLE);
                } else if (expectingEpisodeList) {
                    // For example, with the second season chosen (seasonNumber "2") and the fifth
                    // row clicked, the title becomes "Title (2x5)".
                    playerTitle = videoTitle
                            + " ("
                            + seasonNumber
                            + "x"
                            + Integer.toString(position + 1)
                            + ")";
                    String episodeId = episodeIds.get(position);
                    url = "https://api.yadoma.tv/ifr_player.php?mid="
                            + episodeId
                            + "&type=html5&r=core";
                    playerKey = "y_" + episodeId;
                    // Called with the same key, season index and row position pattern that
                    // parsePage later passes to sx0.a.a when it builds the episode list.
                    sx0.a.b(playerKey, selectedIndex,
                            Integer.toString(position));
                    loadPage();
                    expectingPlayerPage = true;
                    qc.e dialogBuilder = new qc.e(UAKino.this);
                    dialogBuilder.a(true, 0);
                    dialogBuilder.b(true);
                    dialogBuilder.a(R.string.u_getting_url_for_file);
                    dialogBuilder.a(false);
                    // Kept in a field so that parsePage can dismiss it once the player has been
                    // launched.
                    progressDialog = dialogBuilder.e();
                }
            }
        });

        // A missing extra, bad JSON or a missing key throws, and the catch closes the screen.
        try {
            // Get data from previous activity
            String json = getIntent().getExtras().getString("json");
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.getBoolean("isSerial")) {
                expectingSeasonList = true;
                expectingVideoPage = false;
                url = "https://yadoma.tv/"
                        + jsonObject.getString("u");
                loadPage();
            } else {
                url = "https://api.yadoma.tv/ifr_player.php?mid="
                        + jsonObject.getString("id")
                        + "&type=html5&r=core";
                playerKey = "y_"
                        + jsonObject.getString("id");
                loadPage();
                expectingVideoPage = false;
                expectingPlayerPage = true;
            }
            // These assignments run before any fetch result can be parsed, because parsing is
            // posted to the UI thread after onCreate returns. playerTitle is therefore ready for
            // the movie path.
            videoTitle = jsonObject.getString("t");
            playerTitle = videoTitle;
            setTitle(R.string.video_from_yadoma);
            getSupportActionBar().setSubtitle(videoTitle);
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // From the episode list this redisplays the saved seasons and re-arms the season flag so
        // the next click fetches episodes. In every other state it falls through to normal back
        // handling.
        if (!showingEpisodes) {
            super.onBackPressed();
        } else {
            setTitle(getString(R.string.mw_choos_season));
            ArrayAdapter listViewAdapter = new ArrayAdapter<>(
                    this,
                    android.R.layout.simple_list_item_1,
                    seasonNames);
            listView.setAdapter(listViewAdapter);
            expectingSeasonList = true;
            expectingEpisodeList = false;
            showingEpisodes = false;
            expectingPlayerPage = false;
            expectingVideoPage = false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Same switch as onSupportNavigateUp, applied to the hardware back button.
        if (!showingEpisodes) {
            super.onBackPressed();
        } else {
            setTitle(getString(R.string.mw_choos_season));
            ArrayAdapter listViewAdapter = new ArrayAdapter<>(
                    this,
                    android.R.layout.simple_list_item_1,
                    seasonNames);
            listView.setAdapter(listViewAdapter);
            expectingSeasonList = true;
            expectingEpisodeList = false;
            showingEpisodes = false;
            expectingPlayerPage = false;
            expectingVideoPage = false;
        }
    }

    /**
     * Fetches the current url. The callback runs off the UI thread, so every result is posted back
     * to it. A network failure, non-success status or a failure reading or parsing the response
     * shows a toast and leaves.
     */
    public void loadPage() {
        lm.a(this);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UAKino.this,
                                R.string.mw_file_is_not_found,
                                Toast.LENGTH_SHORT).show();
                        // Calling super directly skips this class's onBackPressed override, so a
                        // failure leaves through the default back handling even when episodes are
                        // shown.
                        UAKino.super.onBackPressed();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                if (response.isSuccessful()) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // Reading the body happens inside the try, so a read or parse
                                // failure produces the same toast and exit as a network failure.
                                parsePage(response.body().string());
                            } catch (Exception ignored) {
                                Toast.makeText(UAKino.this,
                                        R.string.mw_file_is_not_found,
                                        Toast.LENGTH_SHORT).show();
                                UAKino.super.onBackPressed();
                            }
                        }
                    });
                } else {
                    // The body is never read on this path, so the response is closed here to
                    // release it.
                    response.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UAKino.this,
                                    R.string.mw_file_is_not_found,
                                    Toast.LENGTH_SHORT).show();
                            UAKino.super.onBackPressed();
                        }
                    });
                }
            }
        });
    }
    
    /**
     * Dispatches on the expecting flags and extracts data by locating fixed markers with indexOf
     * and substring. Failures inside a branch's try are swallowed, so the loading view stays
     * visible. A missing marker on a video or player page shows a toast and leaves the screen.
     */
    public void parsePage(String html) {
        if (expectingVideoPage) {
            if (html.contains("<a href=\"video/")) {
                try {
                    // The offset 9 skips the `<a href="` prefix, so link begins with "video/". For
                    // an href of "video/123-abc", cutStr is "video/123-abc" and mid first becomes
                    // "123-abc", then "123".
                    String link = html.substring(html.indexOf("<a href=\"video/") + 9);
                    String cutStr = link.substring(0, link.indexOf("\""));
                    String mid = link.substring(6, link.indexOf("\""));
                    mid = mid.substring(0, mid.indexOf("-"));
                    // 13 is the length of `title_label">`, so type is the text up to the next tag.
                    html = html.substring(html.indexOf("title_label\">") + 13);
                    String type = html.substring(0, html.indexOf("<"));
                    if (type.equals("Сериал") | type.equals("Мультсериал")) {
                        // TV Series or Cartoon series
                        expectingSeasonList = true;
                        expectingVideoPage = false;
                        url = "https://yadoma.tv/" + cutStr;
                        loadPage();
                    } else {
                        // Movie or Cartoon
                        url = "https://api.yadoma.tv/ifr_player.php?mid="
                                + mid + "&type=html5&r=core";
                        playerKey = "y_" + mid;
                        loadPage();
                        expectingVideoPage = false;
                        expectingPlayerPage = true;
                    }
                } catch (Exception ignored) {

                }
            } else {
                Toast.makeText(this,
                        R.string.mw_file_is_not_found,
                        Toast.LENGTH_SHORT).show();
                super.onBackPressed();
            }
        } else if (expectingPlayerPage) {
            if (html.contains("file: '")) {
                try {
                    // 7 is the length of "file: '", and the URL runs up to the closing single
                    // quote.
                    html = html.substring(html.indexOf("file: '") + 7);
                    String file = html.substring(0, html.indexOf("'"));
                    if (file.startsWith("//"))
                        file = "http:" + file;
                    PlayerLauncher.play(this, file, playerTitle,
                            null, playerKey,
                            null, null,
                            null);
                    loadingView.setVisibility(View.GONE);
                    progressDialog.dismiss();
                } catch (Exception ignored) {

                }
            } else {
                Toast.makeText(this,
                        R.string.mw_file_is_not_found,
                        Toast.LENGTH_SHORT).show();
                super.onBackPressed();
            }
        } else if (expectingSeasonList) {
            try {
                // Each pass cuts html past the current button, so the loop ends once no marker
                // remains. If there are no buttons, an empty list is shown.
                while (html.contains("season-tab-btn")) {
                    html = html.substring(html.indexOf("season-tab-btn"));

                    // 17 is the length of `data-season-uid="`. The cut that follows keeps the
                    // closing quote, so the next search starts after the uid.
                    html = html.substring(html.indexOf("data-season-uid=\"") + 17);
                    String uid = html.substring(0, html.indexOf("\""));
                    html = html.substring(html.indexOf("\""));
                    seasonUids.add(uid);

                    // The season label is the trimmed text between the first `</span>` after the
                    // uid and the next tag.
                    html = html.substring(html.indexOf("</span>") + 7);
                    String name = html.substring(0, html.indexOf("<"));
                    name = name.trim();
                    html = html.substring(html.indexOf("<"));
                    seasonNames.add(name);
                }
                setTitle(getString(R.string.mw_choos_season));
                ArrayAdapter mAdapter = new ArrayAdapter<>(this,
                        android.R.layout.simple_list_item_1,
                        seasonNames);
                listView.setAdapter(mAdapter);
                loadingView.setVisibility(View.GONE);
            } catch (Exception ignored) {

            }
        } else if (expectingEpisodeList) {
            try {
                // This response is JSON, and its "content" string holds the episode markup.
                JSONObject jsonObject = new JSONObject(html);
                html = jsonObject.getString("content");
                episodeNames = new ArrayList<>();
                episodeIds = new ArrayList<>();
                int i = 0;
                while (html.contains("data-uid=\"")) {
                    // 10 is the length of `data-uid="`.
                    html = html.substring(html.indexOf("data-uid=\"") + 10);
                    String id = html.substring(0, html.indexOf("\""));
                    // This skips the closing quote and the next 14 characters, and the label is
                    // read from that point to the next quote. It depends on a fixed layout between
                    // the two attributes.
                    html = html.substring(html.indexOf("\"") + 15);
                    String key = "y_"
                            + id;
                    episodeIds.add(id);
                    String name = getString(R.string.episode) + html.substring(0, html.indexOf("\""));
                    // Mark episodes that were already watched
                    if (sx0.a.a(key,
                            selectedIndex, Integer.toString(i))) {
                        name = getResources().getString(R.string.eye) + " " + name;
                    }
                    html = html.substring(html.indexOf("\""));
                    episodeNames.add(name);
                    i++;
                }

                setTitle(getString(R.string.mw_choose_episode));
                ArrayAdapter mAdapter = new ArrayAdapter<>(this,
                        android.R.layout.simple_list_item_1,
                        episodeNames);
                listView.setAdapter(mAdapter);
                loadingView.setVisibility(View.GONE);
                showingEpisodes = true;
            } catch (Exception ignored) {

            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the result arrives while the episode list is shown, the screen stays open so that
        // another episode can be picked. Otherwise, as on the movie path, the screen closes.
        PlayerLauncher.handleResult(requestCode, resultCode, data, playerKey);
        if (!showingEpisodes)
            finish();
    }

    /**
     * Stores the value in the static field and returns that same value.
     */
    static String setSelectedIndex(String selectedIndex) {
        UAKino.selectedIndex = selectedIndex;
        return selectedIndex;
    }
}
