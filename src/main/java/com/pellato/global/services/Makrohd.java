/*
 * Runs one video source end to end: it looks up the available voice tracks for a page, resolves
 * the chosen track's embed page, and ends in a quality pick that starts PlayerLauncher. Control
 * passes through a chain of asynchronous requests: loadVoices → loadVideoPage, which either goes
 * to loadPlaylist for a single video or to loadSerial for a series. In the series case,
 * onItemClick first shows seasons, then episodes, and finally calls loadVideoPage again with
 * FromEpisodes set. Every response is handled on the UI thread, and any failure shows a
 * parse-error toast and finishes the activity. Static fields carry the picked voice, season,
 * episode and translator, and these are passed to if0.a before each play call.
 */
package com.pellato.global.services;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.dq0;
import okhttp3.internal.et0;
import okhttp3.internal.UrlOpener;
import okhttp3.internal.hg0;
import okhttp3.internal.if0;
import okhttp3.internal.ku0;
import okhttp3.internal.lm;
import okhttp3.internal.mg0;
import okhttp3.internal.ot0;
import okhttp3.internal.qc;
import okhttp3.internal.rg0;
import okhttp3.internal.rx0;
import okhttp3.internal.sw0;
import okhttp3.internal.sx0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Extensions.PlayerLauncher;

public class Makrohd extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Holds one JSON row per season, filled only by loadSerial. When it is non-empty the activity
     * is treated as a series: back and up navigation return to the season list, cancelling the
     * quality list keeps the activity open, and onActivityResult uses the counter branch.
     */
    private ArrayList<String> listItems = new ArrayList<>();
    /**
     * pageUrl is the voices endpoint with its scheme and host replaced by dq0.a, and it is the
     * Referer for embed pages. videoBaseUrl is the series embed URL that episode query parameters
     * get appended to. watchKey is "makro_" plus a token prefix, and it keys the per-episode marks
     * and the player result.
     */
    private String pageUrl, videoBaseUrl, watchKey, lastTokenKey;
    /**
     * Static, so a previous instance's values would stay visible here; onCreate clears all of them.
     * storageKey is set only when "fxid" is present.
     */
    private static String fxId, seasonText, episodeText, translator, storageKey;
    /**
     * Stores the full displayed voice label, including any " - quality" and " (BLOCK: …)" suffix.
     * loadVoices matches it by exact text, so if the label changes the picker is shown again.
     */
    private static String savedVoice;
    /**
     * Index of the last season row clicked, read back from the "s" entry in rx0. loadSerial
     * replays a click on this index, which throws and finishes the activity if the new season list
     * is shorter.
     */
    private static Integer savedPosition;
    private ListView listView;
    /**
     * Decides how onItemClick reads a row index: true means the rows are seasons, false means they
     * are episodes. It also tells back navigation whether there is a season list to return to.
     */
    private boolean showingSeasons;
    /**
     * The "serial_episodes" array from loadSerial, indexed in the same order as listItems and
     * seasonNumbers.
     */
    private JSONArray serialEpisodes;
    /**
     * Season number of the last season clicked. It is used in episode subtitles, the "s=" query
     * parameter and the watch-mark keys.
     */
    private static int currentSeason;
    private String title;
    /**
     * Cycles through 0, 1, 2 in onActivityResult for series, so lm.a(this, false) runs on the
     * first, fourth, seventh … player return.
     */
    private int adCounter;
    /**
     * Episode numbers of the season now shown, matched to the episode rows by index.
     */
    private ArrayList<Integer> episodeNumbers;
    /**
     * Season numbers in the order of listItems. A row index therefore maps to a real season number
     * even when seasons are not numbered from 1.
     */
    private ArrayList<Integer> seasonNumbers;

    /**
     * Fetches an embed page and reads the JSON inside its data-config='…' attribute. From the
     * token it derives watchKey. With FromEpisodes set, or for a non-"serial" type, it goes on to
     * the "hls" playlist; a "serial" from the voice step instead goes to loadSerial.
     */
    private void loadVideoPage(String Url, boolean FromEpisodes) {
        // Show spinner
        rg0.a(this, true);

        OkHttpClient client = mg0.b();
        Request.Builder ZHRB2 = new Request.Builder();
        ZHRB2.url(Url.replaceAll("http.*?\\/\\/.*?\\/", dq0.a(this) + "/"));
        ZHRB2.header("Referer", pageUrl);
        // OkHttp invokes these callbacks off the main thread. Each one therefore moves to
        // runOnUiThread before touching views or fields.
        client.newCall(ZHRB2.build()).enqueue(new Callback() {

            @Override
            public void onFailure(Call request, IOException iOException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(Makrohd.this, false);
                        Toast.makeText(Makrohd.this, R.string.playlist_parse_error, Toast.LENGTH_SHORT).show();
                        // Any network failure ends the activity, whether this was the first load
                        // or an episode load.
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(Call request, final Response yandex) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(Makrohd.this, false);
                        try {
                            String page = yandex.body().string();
                            // 13 is the length of "data-config='", so the substring starts right
                            // at the JSON text. The next line cuts it off at the closing single
                            // quote, which means the JSON must not contain a single quote itself.
                            String cfg = page.substring(page.indexOf("data-config='") + 13);
                            cfg = cfg.substring(0, cfg.indexOf("'"));
                            JSONObject object = new JSONObject(cfg);
                            String token = object.getString("token");
                            // Takes a token prefix for the key. A 10-character token gives its
                            // first 6 characters, and a token of exactly 6 gives only its first 3.
                            // A token shorter than 3 characters throws and ends up in the catch
                            // below.
                            if (token.length() > 6) {
                                watchKey = "makro_" + token.substring(0, 6);
                            } else {
                                watchKey = "makro_" + token.substring(0, 3);
                            }
                            lastTokenKey = watchKey;
                            // Episode loads always skip the type check, because the episode embed
                            // page is expected to point straight at a playlist.
                            if (FromEpisodes) {
                                String Link = object.getString("hls");
                                Link = String.format(Locale.getDefault(), "https:%s", Link);
                                loadPlaylist(Link);
                            } else {
                                if (object.getString("type").equals("serial")) {
                                    // Keeps the normalised series URL, and onItemClick later
                                    // appends ?s=/&s= and &e= to it for each episode.
                                    videoBaseUrl = Url.replaceAll("http.*?\\/\\/.*?\\/", dq0.a(Makrohd.this) + "/");
                                    String token2 = object.getString("token");
                                    loadSerial(token2);
                                } else {
                                    String Link = object.getString("hls");
                                    Link = String.format(Locale.getDefault(), "https:%s", Link);
                                    loadPlaylist(Link);
                                }
                            }
                        } catch (Exception e) {
                            // Any parse error, such as a missing key or a missing quote marker,
                            // shows the toast and closes the activity.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(Makrohd.this, R.string.playlist_parse_error, Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Downloads a master playlist and looks for known quality markers in its text, building
     * matching label and URL lists. It then uses ot0.a to choose a list pick, the first entry or
     * the last entry. The master URL is also sent as the Referer.
     */
    private void loadPlaylist(String M3U) {
        // show spinner
        rg0.a(this, true);
        final String basePath = M3U.substring(0, M3U.lastIndexOf("/"));
        OkHttpClient client = mg0.b();
        Request.Builder ZHRB2 = new Request.Builder();
        ZHRB2.header("Referer", M3U);
        ZHRB2.url(M3U);
        client.newCall(ZHRB2.build()).enqueue(new Callback() {

            @Override
            public void onFailure(Call request, IOException iOException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(Makrohd.this, false);
                        Toast.makeText(Makrohd.this, R.string.playlist_parse_error, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(Call request, final Response yandex) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(Makrohd.this, false);
                        try {
                            String Playlist = yandex.body().string();
                            // The match ignores case, and rg0.a.a is called on a 404 page, but the
                            // method still goes on to build the lists.
                            if (Playlist.toLowerCase().contains("404 Not Found".toLowerCase())) {
                                rg0.a.a(Makrohd.this);
                            }
                            ArrayList<String> Names = new ArrayList<>();
                            ArrayList<String> Links = new ArrayList<>();

                            // First layout: one folder per height, each with an index.m3u8.
                            // Entries are added from lowest to highest, and Names stays in step
                            // with Links.
                            if (Playlist.contains("/360/")) {
                                Names.add(getString(R.string._360p));
                                Links.add(basePath + "/360/index.m3u8");
                            }
                            if (Playlist.contains("/480/")) {
                                Names.add(getString(R.string._480p));
                                Links.add(basePath + "/480/index.m3u8");
                            }
                            if (Playlist.contains("/720/")) {
                                Names.add(getString(R.string._720p));
                                Links.add(basePath + "/720/index.m3u8");
                            }
                            if (Playlist.contains("/1080/")) {
                                Names.add(getString(R.string._1080p));
                                Links.add(basePath + "/1080/index.m3u8");
                            }
                            if (Playlist.contains("/2160/")) {
                                Names.add(getString(R.string._2160p));
                                Links.add(basePath + "/2160/index.m3u8");
                            }

                            // Second layout: flat files under /hls/. If a playlist matches both
                            // layouts, each height appears twice.
                            if (Playlist.contains("/360.m3u8")) {
                                Names.add(getString(R.string._360p));
                                Links.add(basePath + "/hls/360.m3u8");
                            }
                            if (Playlist.contains("/480.m3u8")) {
                                Names.add(getString(R.string._480p));
                                Links.add(basePath + "/hls/480.m3u8");
                            }
                            if (Playlist.contains("/720.m3u8")) {
                                Names.add(getString(R.string._720p));
                                Links.add(basePath + "/hls/720.m3u8");
                            }
                            if (Playlist.contains("/1080.m3u8")) {
                                Names.add(getString(R.string._1080p));
                                Links.add(basePath + "/hls/1080.m3u8");
                            }
                            if (Playlist.contains("/2160.m3u8")) {
                                Names.add(getString(R.string._2160p));
                                Links.add(basePath + "/hls/2160.m3u8");
                            }

                            // An ot0.a value other than "0", "1" or "2" matches no case, so
                            // nothing plays and the activity stays open.
                            switch (ot0.a(Makrohd.this)) {
                                case "0":
                                    qc.e builder = new qc.e(Makrohd.this);
                                    builder.h(R.string.mw_choose_quality);
                                    builder.a(Names);
                                    // which is the clicked index into Names, and it picks the URL
                                    // at the same index in Links.
                                    builder.a(new qc.i() {
                                        @Override
                                        public void a(qc dialog, View view, int which, CharSequence text) {
                                            String link = Links.get(which);

                                            // The current fxId, season, episode and translator are
                                            // handed to if0.a just before every play call.
                                            if0.a(Makrohd.this, fxId, seasonText, episodeText, translator);

                                            PlayerLauncher.play(Makrohd.this, link, title, null, "0", null, null, null);
                                        }
                                    });
                                    // Cancelling closes a single-video activity. For a series the
                                    // activity stays on the episode list.
                                    builder.a(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialogInterface) {
                                            if (listItems.isEmpty()) {
                                                finish();
                                            }
                                        }
                                    });
                                    builder.e();
                                    break;
                                case "1":
                                    // The first match is the lowest quality found. When no marker
                                    // matched, the list is empty, get throws, and the catch
                                    // finishes the activity.
                                    String link = Links.get(0);

                                    if0.a(Makrohd.this, fxId, seasonText, episodeText, translator);

                                    PlayerLauncher.play(Makrohd.this, link, title, null, "0", null, null, null);
                                    break;
                                case "2":
                                    // The last match is the highest quality of the last layout
                                    // that matched.
                                    String link2 = Links.get(Links.size() - 1);

                                    if0.a(Makrohd.this, fxId, seasonText, episodeText, translator);

                                    PlayerLauncher.play(Makrohd.this, link2, title, null, "0", null, null, null);
                                    break;
                            }
                        } catch (Exception e) {
                            // Shown for empty quality lists, body read errors and any other
                            // exception in this callback.
                            Toast.makeText(Makrohd.this, R.string.playlist_parse_error, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Requests the season/episode structure for a series token. It fills listItems, seasonNumbers
     * and serialEpisodes, and shows the season list. If a season was saved and ku0.a is true, it
     * reopens that season.
     */
    private void loadSerial(String token) {
        // show spinner
        rg0.a(this, true);
        // The base comes from dq0.a, and the video token is placed straight into the query without
        // encoding.
        String URL = dq0.a(this) + "/api/serial.json?video_token=" + token + "&token=API_TOKEN_PLACEHOLDER";
        OkHttpClient client = mg0.b();
        Request.Builder ZHRB2 = new Request.Builder();
        ZHRB2.header("Referer", dq0.a(this));
        ZHRB2.url(URL);
        client.newCall(ZHRB2.build()).enqueue(new Callback() {

            @Override
            public void onFailure(Call request, IOException iOException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(Makrohd.this, false);
                        Toast.makeText(Makrohd.this, R.string.playlist_parse_error, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(Call request, final Response yandex) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(Makrohd.this, false);
                        try {
                            String json = yandex.body().string();
                            JSONObject obj = new JSONObject(json);
                            // Each element is expected to have "season_number", "episodes_count"
                            // and an "episodes" array, and onItemClick reads the last of these.
                            serialEpisodes = obj.getJSONArray("serial_episodes");
                            // The lists are recreated here, so loading a series again never leaves
                            // old season rows behind.
                            listItems = new ArrayList<>();
                            seasonNumbers = new ArrayList<>();
                            for (int i = 0; i < serialEpisodes.length(); i++) {
                                String s = serialEpisodes.getJSONObject(i).getString("season_number");
                                // This local title hides the field of the same name, so the field
                                // that PlayerLauncher receives stays unchanged.
                                String title = String.format("%s - Сезон", s);
                                String episodes_count = String.format("%s СЕРИЙ", serialEpisodes.getJSONObject(i).getString("episodes_count"));
                                // Each row is a JSON string with title, subtitle and folder keys,
                                // and hg0 renders rows in that form.
                                String json_string = new JSONObject().put("title", title).put("subtitle", episodes_count).put("folder", true).toString();

                                listItems.add(json_string);
                                seasonNumbers.add(serialEpisodes.getJSONObject(i).getInt("season_number"));
                            }
                            hg0 adapter = new hg0(Makrohd.this, listItems);
                            listView.setAdapter(adapter);
                            // Set before the replayed click below, so that the click goes through
                            // the season branch.
                            showingSeasons = true;
                            setTitle(R.string.mw_choos_season);

                            //Selecting a previously watched season and series
                            if (ku0.a(Makrohd.this) & (savedPosition != null)) {
                                // findViewWithTag may find no view, but the season branch of
                                // onItemClick never reads the view, so only the position matters.
                                listView.performItemClick(
                                        listView.findViewWithTag(listView.getAdapter().getItem(savedPosition)),
                                        savedPosition,
                                        listView.getAdapter().getItemId(savedPosition)
                                );
                            }
                        } catch (Exception e) {
                            Toast.makeText(Makrohd.this, R.string.playlist_parse_error, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
            }
        });
    }


    /**
     * Requests the voices endpoint, which must return a JSON array. With two or more entries it
     * either reuses the saved voice or shows a picker. With exactly one it loads that entry
     * directly, and with none it only shows a toast. The chosen "iframe_url" is passed to
     * loadVideoPage.
     */
    private void loadVoices() {
        rg0.a(this, true);

        OkHttpClient client = mg0.b();
        Request.Builder ZHRB2 = new Request.Builder();
        ZHRB2.url(pageUrl);
        ZHRB2.header("Referer", ("https://" + Uri.parse(pageUrl).getHost() + "/"));
        client.newCall(ZHRB2.build()).enqueue(new Callback() {

            @Override
            public void onFailure(Call request, IOException iOException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(Makrohd.this, false);
                        Toast.makeText(Makrohd.this, R.string.playlist_parse_error, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(Call request, final Response yandex) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(Makrohd.this, false);
                        try {
                            String Voices = yandex.body().string();
                            final JSONArray voices = new JSONArray(Voices);
                            if (voices.length() > 1) {
                                ArrayList<String> Names = new ArrayList<>();
                                final ArrayList<String> Links = new ArrayList<>();
                                for (int i = 0; i < voices.length(); i++) {
                                    String name = voices.getJSONObject(i).getString("translator");
                                    // A quality is appended only when the key exists and is
                                    // non-empty, so an entry gives either "Name" or "Name - 720p".
                                    if (voices.getJSONObject(i).has("quality"))
                                        if (voices.getJSONObject(i).getString("quality").length() > 0)
                                            name = name + " - " + voices.getJSONObject(i).getString("quality");

                                    String block = voices.getJSONObject(i).getString("block");
                                    // The text "false" means the entry has no block. Otherwise, a
                                    // value such as ["RU","UA"] is reduced to RU,UA and added to
                                    // the label.
                                    if(!block.equals("false")){
                                        block = block.replace("[", "").replace("]", "").replace("\"", "");
                                        name = name + " (BLOCK: " + block + ")";
                                    }

                                    String link = voices.getJSONObject(i).getString("iframe_url");

                                    Names.add(name);
                                    Links.add(link);
                                }

                                // The non-short-circuit & always evaluates ku0.a, even when no
                                // voice is saved.
                                if (ku0.a(Makrohd.this) & (savedVoice != null)) {
                                    // Search items
                                    if (Names.contains(savedVoice)) {
                                        String final_link;
                                        // indexOf returns the first match, so of two identical
                                        // labels the first one is used for both the link and the
                                        // translator.
                                        final_link = Links.get(Names.indexOf(savedVoice));
                                        try {
                                            translator = voices.getJSONObject(Names.indexOf(savedVoice)).getString("translator");
                                        } catch (JSONException ignored) {

                                        }
                                        loadVideoPage(final_link, false);
                                    } else {
                                        // The saved label no longer matches any entry, so the user
                                        // picks again. The new pick then replaces savedVoice.
                                        qc.e builder = new qc.e(Makrohd.this);
                                        builder.h(R.string.mw_choose_voice);
                                        builder.a(Names);
                                        builder.a(new qc.i() {
                                                      @Override
                                                      public void a(qc dialog, View view, int names, CharSequence which) {
                                                          String final_link;
                                                          final_link = Links.get(names);

                                                          // Save translation data
                                                          savedVoice = which.toString();
                                                          // If "translator" is missing, the catch leaves the
                                                          // previous translator value in place, and the load
                                                          // continues anyway.
                                                          try {
                                                              translator = voices.getJSONObject(names).getString("translator");
                                                          } catch (JSONException ignored) {

                                                          }

                                                          loadVideoPage(final_link, false);
                                                      }
                                                  }
                                        );
                                        builder.a(new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialogInterface) {
                                                // Cancelling the voice list ends the activity,
                                                // because nothing can load without a voice.
                                                finish();
                                            }
                                        });
                                        builder.e();
                                    }
                                } else {
                                    // This has the same picker as the no-match branch; it is used
                                    // when restoring is off or no voice is saved.
                                    qc.e builder = new qc.e(Makrohd.this);
                                    builder.h(R.string.mw_choose_voice);
                                    builder.a(Names);
                                    builder.a(new qc.i() {
                                                  @Override
                                                  public void a(qc dialog, View view, int names, CharSequence which) {
                                                      String final_link;
                                                      final_link = Links.get(names);

                                                      // Save translation data
                                                      savedVoice = which.toString();
                                                      try {
                                                          translator = voices.getJSONObject(names).getString("translator");
                                                      } catch (JSONException ignored) {

                                                      }

                                                      loadVideoPage(final_link, false);
                                                  }
                                              }
                                    );
                                    builder.a(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialogInterface) {
                                            finish();
                                        }
                                    });
                                    builder.e();
                                }
                            } else {
                                // A single voice is loaded without asking.
                                if (voices.length() == 1) {
                                    loadVideoPage(voices.getJSONObject(0).getString("iframe_url"), false);
                                    // Assigned after the request is enqueued, but the response
                                    // runs on the UI thread after this runnable returns, so
                                    // translator is already set when it is read.
                                    translator = voices.getJSONObject(0).getString("translator");
                                } else {
                                    // With an empty array only a toast is shown, and the activity
                                    // stays open.
                                    Toast.makeText(Makrohd.this, R.string.file_is_not_found, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(Makrohd.this, R.string.playlist_parse_error, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Passes the player result to PlayerLauncher under the current watchKey. For a series it runs
     * lm.a(this, false) on every third return. For a single video it calls lm.a(this, true) each
     * time.
     */
    @Override
    protected void onActivityResult(int Result, int Code, Intent Data) {
        super.onActivityResult(Result, Code, Data);
        PlayerLauncher.handleResult(Result, Code, Data, watchKey);
        if (!listItems.isEmpty()) {
            // Trace: counter 0 calls lm.a and goes to 1, the next return goes to 2, the next
            // resets to 0, and the one after that calls lm.a again.
            if (adCounter == 0) {
                lm.a(this, false);
                adCounter = adCounter + 1;
            } else {
                if (adCounter == 2) {
                    adCounter = 0;
                } else {
                    adCounter = adCounter + 1;
                }
            }
        } else {
            lm.a(this, true);
        }
    }

    /**
     * From an episode list it rebuilds the season adapter from listItems and does not finish. From
     * the season list, or for a single video, it closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (!listItems.isEmpty() & !showingSeasons) {
            hg0 adapter = new hg0(Makrohd.this, listItems);
            listView.setAdapter(adapter);
            setTitle(R.string.mw_choos_season);
            showingSeasons = true;
        } else {
            finish();
        }
    }

    /**
     * Applies the theme and resets all static state. It restores the saved season index and voice
     * for an "fxid", then starts loadVoices, either directly or after a one-time notice. Without a
     * "u" extra the activity closes immediately.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Apply theme
        if (sw0.a(this).contains("White")) {
            // setTheme has to run before super.onCreate and setContentView for the theme to apply
            // to the inflated views. If no branch matches, the theme from the manifest stays.
            setTheme(R.style.AppTheme);
        } else if (sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_actionBar);
        } else if (sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_actionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_makrohd);

        //Create a temporary variable for storing positions
        savedPosition = null;
        // The statics survive from earlier instances, so each is cleared here before any restore.
        savedVoice = null;

        // declare list items
        episodeNumbers = new ArrayList<>();
        seasonNumbers = new ArrayList<>();
        listItems = new ArrayList<>();
        showingSeasons = false;
        serialEpisodes = new JSONArray();
        // Season 1 is only the default. The real value comes from seasonNumbers when a season is
        // clicked.
        currentSeason = 1;
        videoBaseUrl = "";
        watchKey = "";
        adCounter = 0;
        if (getIntent().hasExtra("fxid")) {
            fxId = getIntent().getExtras().getString("fxid");
            storageKey = "makro_" + fxId;
            if (rx0.a(storageKey)) {
                // rx0 stores the season row index under "s" and the voice label under "t". Both
                // are read only when rx0.a reports an entry for the key.
                savedPosition = Integer.parseInt(rx0.b(storageKey).get("s"));
                savedVoice = rx0.b(storageKey).get("t");
            }
        } else {
            fxId = null;
            storageKey = null;
        }

        seasonText = null;
        episodeText = null;
        translator = null;

        // Declare ListView
        listView = findViewById(R.id.makrohd_list_view);
        // A single listener serves both the season rows and the episode rows, and showingSeasons
        // tells them apart.
        listView.setOnItemClickListener(this);

        if (getIntent().hasExtra("u")) {
            // The same scheme-and-host rewrite as in loadVideoPage, so every request goes to the
            // dq0.a base.
            pageUrl = getIntent().getStringExtra("u").replaceAll("http.*?\\/\\/.*?\\/", dq0.a(this) + "/");
            setTitle(R.string.video_from_makrohd);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setSubtitle(getIntent().getStringExtra("t"));
            title = getIntent().getStringExtra("t");
            // While et0.a is false, the notice is shown once. The flag is then set, and loading
            // waits until the notice is dismissed.
            if (!et0.a(this)) {
                qc.e builder = new qc.e(this);
                builder.h(R.string.zombie_alert_title);
                builder.a(R.string.zombie_alert_msg);
                builder.g(R.string.understand);
                // Loading starts on dismissal, so it happens however the notice is closed.
                builder.a(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        loadVoices();
                    }
                });
                builder.e();
                et0.a(this, true);
            } else {
                loadVoices();
            }
        } else finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.standart_sources_menu, menu);
        return true;
    }

    /**
     * On a season row it saves the index, looks up the season number and builds episode rows,
     * marking those rows that sx0 reports as watched. On an episode row it marks that episode and
     * loads its embed page with FromEpisodes set. The tapped row's icon is also changed.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (showingSeasons) {
            savedPosition = i;
            // Saves the current voice label together with the season index, so both restore on the
            // next launch with the same fxid.
            if (storageKey != null) rx0.a(storageKey, savedVoice, Integer.toString(savedPosition));
            // Row index to season number. For example, rows for seasons 2, 3, 5 mean index 2 gives
            // season 5.
            currentSeason = seasonNumbers.get(i);
            seasonText = Integer.toString(currentSeason);
            try {
                JSONArray episodes = serialEpisodes.getJSONObject(i).getJSONArray("episodes");
                ArrayList<String> episodeItems = new ArrayList<>();
                episodeNumbers = new ArrayList<>();
                for (int j = 0; j < episodes.length(); j++) {
                    episodeNumbers.add(episodes.getInt(j));
                    String s = String.format("%s - Серия", episodes.getString(j));

                    // Checks the watch mark for the current key, season and episode, and prefixes
                    // the row with the eye string when it is set.
                    if (sx0.a.a(watchKey, Integer.toString(currentSeason), Integer.toString(episodes.getInt(j)))) {
                        s = getString(R.string.eye) + s;
                    }
                    String json_string;
                    // The subtitle shows the translator only when a voice name is known, for
                    // example "Name・2 - Сезон".
                    if (translator != null) {
                        json_string = new JSONObject().put("title", s).put("folder", false).put("subtitle", translator + "・" + currentSeason + " - Сезон").toString();
                    } else {
                        json_string = new JSONObject().put("title", s).put("folder", false).put("subtitle", currentSeason + " - Сезон").toString();
                    }
                    episodeItems.add(json_string);
                }
                hg0 adapter = new hg0(this, episodeItems);
                listView.setAdapter(adapter);
                setTitle(R.string.mw_choose_episode);
                // Flipped after the episode adapter is in place, so the next click is read as an
                // episode row.
                showingSeasons = false;
            } catch (Exception e) {
                Toast.makeText(this, R.string.playlist_parse_error, Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            // The row index maps to the episode number through episodeNumbers, which is filled in
            // the same order as the rows.
            episodeText = Integer.toString(episodeNumbers.get(i));
            String token = watchKey + "s" + currentSeason + "e" + episodeText;
            String param = "";
            if (videoBaseUrl.contains("?"))
                param = "&s=" + currentSeason;
            else
                param = "?s=" + currentSeason;
            // The episode is marked only if it is not marked yet, so repeat plays do not write the
            // mark again.
            if (!sx0.a.a(watchKey, Integer.toString(currentSeason), episodeText)) {
                sx0.a.b(watchKey, Integer.toString(currentSeason), episodeText);
            }
            // FromEpisodes=true makes loadVideoPage go straight to the playlist and not to
            // loadSerial again.
            loadVideoPage(videoBaseUrl + param + "&e=" + episodeNumbers.get(i), true);

            //Set the marker to play the episode
            ImageView imageView = view.findViewById(R.id.seasons_pointer_icon);
            // The icon colour follows the theme: the played icon for themes containing "White",
            // and the white variant otherwise.
            if (sw0.a(getApplicationContext()).contains("White")) {
                imageView.setImageResource(R.drawable.episode_played);
            } else {
                imageView.setImageResource(R.drawable.episode_played_white);
            }
        }
    }

    /**
     * Handles three actions: clearing the saved season and voice, clearing watch marks after a
     * yes/no confirmation, and opening the service site.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.clear_data) {
            // Removes the stored entry and clears the in-memory copies, so neither loadVoices nor
            // loadSerial restores anything afterwards.
            if (storageKey != null) rx0.c(storageKey);
            savedVoice = null;
            savedPosition = null;
            Toast.makeText(this, getString(R.string.reset_saved_data_toast), Toast.LENGTH_SHORT).show();
        } else if (id == R.id.clear_checks) {
            qc.e builder = new qc.e(this);
            builder.h(R.string.clear_checks);
            builder.a(getString(R.string.checks_remove_text));
            builder.g(R.string.yes);
            builder.e(R.string.no);
            // The callback runs on the confirming choice. The single-argument sx0.a.a clears the
            // marks stored under the current watchKey.
            builder.c(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction action) {
                    // watchKey is empty until an embed page has been parsed, so the key used here
                    // depends on how far loading has got.
                    sx0.a.a(watchKey);
                    Toast.makeText(getBaseContext(), getString(R.string.checks_is_removed), Toast.LENGTH_SHORT).show();
                }
            });
            builder.e();
        } else if (id == R.id.service_site) {
            UrlOpener.openUrl(App.getAppContext(), "https://service-site.example/");
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * lm.a(this) is called before super.onStart, on every start of the activity.
     */
    @Override
    protected void onStart() {
        lm.a(this);
        super.onStart();
    }

    /**
     * Same season/finish choice as onBackPressed for the action bar's up arrow. The result of the
     * superclass call is then returned.
     */
    @Override
    public boolean onSupportNavigateUp() {
        if (!listItems.isEmpty() & !showingSeasons) {
            hg0 adapter = new hg0(Makrohd.this, listItems);
            listView.setAdapter(adapter);
            setTitle(R.string.mw_choos_season);
            showingSeasons = true;
        } else {
            finish();
        }
        return super.onSupportNavigateUp();
    }
}
