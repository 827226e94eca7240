/*
 * Shows one title's videos in a single list that switches between a season level and an episode
 * level, after a voice track is picked from a dialog. onCreate reads the page URL from the intent,
 * and loadPlayerData fetches it. The response holds either a JSON tree of voices, seasons and
 * episodes, or a single playlist URL; for the playlist, loadQualities probes the available
 * resolutions before playback starts. The list click handler, back navigation and the menu all
 * branch on showingSeasons, while seasons, seasonIndex and the static selection fields carry
 * choices between these steps. The chosen season index and voice are persisted under savedKey
 * through rx0, and when ku0.a returns true a later voice pick reopens that season automatically.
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
import okhttp3.internal.ot0;
import okhttp3.internal.qc;
import okhttp3.internal.rg0;
import okhttp3.internal.rx0;
import okhttp3.internal.sw0;
import okhttp3.internal.sx0;
import okhttp3.internal.yg0;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Extensions.PlayerLauncher;

public class Tortuga extends AppCompatActivity {
    /**
     * These are static, so they outlive an activity instance; onCreate resets all of them except
     * savedKey before any request runs. selectedSeason and selectedEpisode are 1-based strings
     * handed to if0.a.
     */
    private static String selectedVoice, selectedSeason,
            savedKey, selectedEpisode, savedVoice, fxId;
    /**
     * Index of the season last opened, restored from rx0 in onCreate; null means nothing is saved,
     * which also stops the automatic season click after a voice is picked.
     */
    private static Integer savedIndex;
    /**
     * Built in onCreate as "tt_" plus the last path segment of url; used as the key for watched
     * marks and passed to the player and to PlayerLauncher.handleResult.
     */
    private String itemKey;
    /**
     * seasonIndex is the 0-based index into seasons of the open episode list; adCounter only
     * cycles through 0, 1 and 2 in onActivityResult.
     */
    private int seasonIndex, adCounter;
    /**
     * True while the list shows seasons or is still empty, false while it shows episodes; the
     * click handler, back handling, menu visibility and onActivityResult all branch on it.
     */
    private boolean showingSeasons;
    private ArrayList<String> seasonTitles;
    /**
     * The folder array of the chosen voice: each season has a title and its own folder of
     * episodes, and each episode has a title and a file URL.
     */
    private JSONArray seasons;
    private ListView listView;
    private String url, title;
    /**
     * Fetches the playlist at vk_url and, on the UI thread, builds one stream URL per resolution
     * found in it, then either plays one directly or lets the user choose, depending on ot0.a. A
     * network failure or any exception while handling the response shows a toast and closes the
     * activity.
     */
    private void loadQualities(final String vk_url) {
        // Called with true before the request; each callback calls it with false before doing
        // anything else.
        rg0.a(this,true);
        OkHttpClient httpClient = mg0.b();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(vk_url);
        httpClient.newCall(requestBuilder.build()).enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call request, IOException e) {
                        // OkHttp delivers callbacks on a background thread, so the Toast, dialogs
                        // and finish are posted to the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rg0.a(Tortuga.this, false);
                                Toast.makeText(Tortuga.this,
                                        "Не удалось загрузить данные", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call req, final Response res) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rg0.a(Tortuga.this, false);
                                try {
                                    String html = res.body().string();
                                    // Strips the file name to get the playlist directory: for
                                    // .../show/master.m3u8 the segment master.m3u8 is removed,
                                    // leaving .../show/, so the 720 entry becomes
                                    // .../show/720/index.m3u8.
                                    String _base = vk_url.replace(Uri.parse(vk_url).getLastPathSegment(), "");
                                    // urls holds the labels shown in the dialog and urisList the
                                    // matching stream URLs at the same index; both are filled in
                                    // the order 360 to 1080, so the last entry is the highest
                                    // resolution.
                                    ArrayList<String> urls = new ArrayList<>();
                                    ArrayList<String> urisList = new ArrayList<>();
                                    // Available qualities are detected from the variant paths in the playlist
                                    if (html.contains("/360/")) {
                                        urls.add(getString(R.string._360p));
                                        urisList.add(_base+"360/index.m3u8");
                                    }
                                    if (html.contains("/480/")){
                                        urls.add(getString(R.string._480p));
                                        urisList.add(_base+"480/index.m3u8");
                                    }
                                    if (html.contains("/720/")) {
                                        urls.add(getString(R.string._720p));
                                        urisList.add(_base+"720/index.m3u8");
                                    }
                                    if (html.contains("/1080/")) {
                                        urls.add(getString(R.string._1080p));
                                        urisList.add(_base+"1080/index.m3u8");
                                    }
                                    // The stored setting picks the behaviour: "0" asks the user,
                                    // "1" plays index 1 of the found qualities (the only one when
                                    // just one is found), and any other value plays the last,
                                    // highest one.
                                    if (ot0.a(Tortuga.this).equals("0")) {
                                        // The tap handler indexes urisList with the dialog
                                        // position, which lines up because both lists are filled
                                        // together.
                                        qc.e qualityChooseDialog = new qc.e(Tortuga.this);
                                        qualityChooseDialog.h(R.string.mw_choose_quality);
                                        qualityChooseDialog.a(urls);
                                        qualityChooseDialog.a(new qc.i()
                                        {
                                            @Override
                                            public void a(qc dialog, View itemView, int position, CharSequence text) {
                                                // For a single-playlist title the voice dialog and
                                                // list clicks never run, so selectedSeason,
                                                // selectedEpisode and selectedVoice are still the
                                                // nulls set in onCreate.
                                                if0.a(Tortuga.this, fxId, selectedSeason, selectedEpisode, selectedVoice);
                                                PlayerLauncher.play(Tortuga.this, urisList.get(position), title, null, itemKey, null, null, null);
                                            }
                                        });
                                        qualityChooseDialog.a(new DialogInterface.OnCancelListener()
                                        {
                                            @Override
                                            public void onCancel(DialogInterface dialogInterface) {
                                                // Nothing else is on screen at this point, so
                                                // cancelling the choice closes the activity.
                                                finish();
                                            }
                                        });
                                        qualityChooseDialog.e();
                                    } else if (ot0.a(Tortuga.this).equals("1")) {
                                        if0.a(Tortuga.this, fxId, selectedSeason, selectedEpisode, selectedVoice);
                                        // If no resolution marker matched, urisList is empty and
                                        // the index becomes -1 here (and size() - 1 is -1 below),
                                        // so get throws and the catch shows the toast and
                                        // finishes.
                                        PlayerLauncher.play(Tortuga.this, urisList.get(Math.min(1, urisList.size() - 1)), title, null, itemKey, null, null, null);
                                    } else {
                                        if0.a(Tortuga.this, fxId, selectedSeason, selectedEpisode, selectedVoice);
                                        PlayerLauncher.play(Tortuga.this, urisList.get(urisList.size()-1), title, null, itemKey, null, null, null);
                                    }
                                } catch (Exception ex) {
                                    Toast.makeText(Tortuga.this,
                                            "Не удалось загрузить данные", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }
                        });
                    }
                }
        );
    }
    /**
     * Writes the shared static field and hands the same value back.
     */
    static String setVoiceTitle(String voiceTitle)
    {
        selectedVoice = voiceTitle;
        return voiceTitle;
    }
    /**
     * Fetches the page at url; if it embeds a single-quoted JSON array after file:, the voices
     * from it are offered in a dialog, otherwise the double-quoted file value is treated as a
     * playlist and passed to loadQualities.
     */
    private void loadPlayerData() {
        rg0.a(this,true);
        OkHttpClient httpClient = mg0.b();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.header("referer", "https://kinoukr.com/");
        httpClient.newCall(requestBuilder.build()).enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call request, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rg0.a(Tortuga.this, false);
                                Toast.makeText(Tortuga.this,
                                        "Не удалось загрузить данные", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call req, final Response res) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    rg0.a(Tortuga.this, false);
                                    String html = res.body().string();
                                    if (html.contains("file:\'[")) {
                                        // The +6 skips the six characters of file:' so jsonData
                                        // starts at the opening bracket; the array then ends at
                                        // the next single quote, so the JSON text itself must
                                        // contain no single quote.
                                        final String jsonData = html.substring(html.indexOf("file:\'") + 6);
                                        String json = jsonData.substring(0, jsonData.indexOf("\'"));
                                        // Each element is a voice object with a title and a folder
                                        // of seasons.
                                        final JSONArray jsonArray = new JSONArray(json);
                                        ArrayList<String> vt = new ArrayList<>();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            vt.add(jsonArray.getJSONObject(i).getString("title"));
                                        }
                                            qc.e dialog = new qc.e(Tortuga.this);
                                            dialog.h(R.string.mw_choose_voice);
                                            dialog.a(vt);
                                            dialog.a(new qc.i()
                                            {
                                                @Override
                                                public void a(qc dialog, View itemView, int position, CharSequence text)
                                                {
                                                    try {
                                                        // text is the label taken from vt, which equals the
                                                        // title of the voice at the same position in
                                                        // jsonArray.
                                                        setVoiceTitle(text.toString());
                                                        // savedVoice is what the click handler persists with
                                                        // the season index.
                                                        savedVoice = selectedVoice;
                                                        seasons = jsonArray.getJSONObject(position).getJSONArray("folder");
                                                        seasonTitles = new ArrayList<>();
                                                        for (int i = 0; i < seasons.length(); i++) {
                                                            // Each row is passed to hg0 as a JSON string; a
                                                            // season holding 12 episodes gets the subtitle "12
                                                            // СЕРИЙ".
                                                            seasonTitles.add(new JSONObject()
                                                                    .put("title", seasons.getJSONObject(i).getString("title"))
                                                                    .put("subtitle", seasons.getJSONObject(i).getJSONArray("folder").length() + " " + "СЕРИЙ")
                                                                    .put("folder", true).toString());
                                                        }
                                                        // Back at the season level, so the next list click
                                                        // opens an episode list rather than playing.
                                                        showingSeasons = true;
                                                        setTitle(R.string.mw_choos_season);
                                                        hg0 videoItemAdapter = new hg0(Tortuga.this, seasonTitles);
                                                        listView.setAdapter(videoItemAdapter);
                                                        // With a saved index and ku0.a true, a click on that
                                                        // season is simulated, jumping straight to its
                                                        // episode list; both operands of & are evaluated.
                                                        // The season branch of the click handler never reads
                                                        // its view argument, so the view looked up here is
                                                        // only passed along.
                                                        if (ku0.a(Tortuga.this) & savedIndex != null) {
                                                            listView.performItemClick(listView.findViewWithTag(listView.getAdapter().getItem(savedIndex)), savedIndex, listView.getAdapter().getItemId(savedIndex));
                                                        }
                                                    } catch (Exception ex) { }
                                                }
                                            });
                                            // Cancelling the voice choice leaves nothing to show,
                                            // so the activity closes.
                                            dialog.a(new DialogInterface.OnCancelListener()
                                            {
                                                @Override
                                                public void onCancel(DialogInterface dialogInterface) {
                                                    finish();
                                                }
                                            });
                                            dialog.e();

                                    } else {
                                        // yg0.a gets the page and a pattern capturing the
                                        // double-quoted file value; its result is the playlist
                                        // fetched by loadQualities.
                                        String playlistUrl = yg0.a(html, "file:\"([^\"]+)\"");
                                        loadQualities(playlistUrl);
                                    }
                                } catch (Exception ex) {
                                    rg0.a(Tortuga.this, false);
                                    Toast.makeText(Tortuga.this,
                                            "Не удалось загрузить данные", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }
                        });
                    }
                }
        );
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the inflated views use
        // it; "White" and "Dark" match anywhere in the value, "Black" only as a whole
        // case-insensitive match, and no match keeps the manifest theme.
        if (sw0.a(this).contains("White"))
            setTheme(R.style.AppTheme);
        else if (sw0.a(this).contains("Dark"))
            setTheme(R.style.AppDarkTheme_actionBar);
        else if (sw0.a(this).equalsIgnoreCase("Black"))
            setTheme(R.style.AppBlackTheme_actionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tortuga);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setTitle(getString(R.string.video_from_tortuga));
        // Static fields keep values from any earlier instance, so the selection is cleared before
        // this title loads.
        savedIndex = null;
        savedVoice = null;
        this.seasonTitles = new ArrayList<>();
        if (getIntent().hasExtra("fxid")){
            fxId = getIntent().getExtras().getString("fxid");
        } else {
            fxId = null;
        }
        selectedSeason = null;
        selectedEpisode = null;
        selectedVoice = null;

        this.adCounter = 0;
        this.showingSeasons  = true;
        if (getIntent().hasExtra("u")) {
            url = getIntent().getStringExtra("u");
            // For a u value ending in /123-show the key becomes "tt_123-show"; the same key is
            // used for saved progress and watched marks.
            itemKey = "tt_" + Uri.parse(url).getLastPathSegment();
            savedKey = itemKey;
            // When a record exists, its map entries "s" and "t" are read as the saved season index
            // and voice.
            if (rx0.a(savedKey)){
                savedIndex = Integer.parseInt(rx0.b(savedKey).get("s"));
                savedVoice = rx0.b(savedKey).get("t");
            }
            title = getIntent().getStringExtra("t");
            getSupportActionBar().setSubtitle(title);
            // The response handlers are posted to the main thread and run only after onCreate
            // returns, so listView, assigned below, is set before they use it.
            loadPlayerData();
        }
        // Without a "u" extra no request is made and the list stays empty.
        listView = (ListView) findViewById(R.id.tortuga_list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (showingSeasons) {
                        // The season choice is persisted as soon as it is tapped, before any
                        // episode is played.
                        savedIndex = position;
                        rx0.a(savedKey, savedVoice, Integer.toString(savedIndex));
                        seasonIndex = position;
                        selectedSeason = String.valueOf(seasonIndex + 1);
                        JSONArray videos = seasons.getJSONObject(position).getJSONArray("folder");
                        ArrayList<String> urls = new ArrayList<>();
                        for (int i = 0; i < videos.length(); i++) {
                            String encodedTitle = videos.getJSONObject(i).getString("title");
                            // Watched marks are keyed by itemKey plus 0-based season and episode
                            // indexes as strings, the same keys the episode branch writes.
                            if (sx0.a.a(itemKey, String.valueOf(seasonIndex), String.valueOf(i))){
                                encodedTitle = getResources().getString(R.string.eye) + " " + encodedTitle;
                            }
                            urls.add(new JSONObject()
                                    .put("title", encodedTitle)
                                    .put("folder", false).toString());
                        }
                        // Switches to the episode level, which also makes the export menu item
                        // visible through onPrepareOptionsMenu.
                        showingSeasons = false;
                        setTitle(R.string.mw_choose_episode);
                        hg0 videoItemAdapter = new hg0(Tortuga.this, urls);
                        listView.setAdapter(videoItemAdapter);
                    } else {
                        // Converts the 0-based row to a 1-based number: position 0 gives "1".
                        selectedEpisode = Integer.toString((position + 1));
                        JSONArray videos = seasons.getJSONObject(seasonIndex).getJSONArray("folder");
                        ArrayList<String> raw_titles = new ArrayList<>();
                        ArrayList<Uri> video_urls = new ArrayList<>();
                        // Queues the tapped episode and all after it: in season 2 (seasonIndex 1),
                        // tapping position 2 of 10 episodes gives 8 entries, "Title (2x3)" to
                        // "Title (2x10)", and the first of these is played.
                        for (int i = position; i < videos.length(); i++) {
                            raw_titles.add(String.format("%s (%dx%d)", title, (seasonIndex + 1), i + 1));
                            video_urls.add(Uri.parse(videos.getJSONObject(i).getString("file")));
                        }
                        String[] titles = raw_titles.toArray(new String[raw_titles.size()]);
                        Uri[] uris = video_urls.toArray(new Uri[video_urls.size()]);
                        // Marks the episode watched only if it is not marked yet, using the same
                        // keys as the check in the season branch.
                        if (!sx0.a.a(itemKey, String.valueOf(seasonIndex), String.valueOf(position))) {
                            sx0.a.b(itemKey, String.valueOf(seasonIndex), String.valueOf(position));
                        }
                        // The list is not rebuilt here, so the tapped row's icon is updated
                        // directly, with the variant chosen by whether the theme value contains
                        // "White".
                        ImageView imageView = ((ImageView)view.findViewById(R.id.seasons_pointer_icon));
                        if (sw0.a(getApplicationContext()).contains("White")) {
                            imageView.setImageResource(R.drawable.episode_played);
                        } else {
                            imageView.setImageResource(R.drawable.episode_played_white);
                        }
                        if0.a(Tortuga.this, fxId, selectedSeason, selectedEpisode, selectedVoice);
                        // Here the player gets "0" as its key and the full queue, whereas
                        // loadQualities passes itemKey and a single URL.
                        PlayerLauncher.play(Tortuga.this, uris[0].toString(), titles[0], uris, "0", titles, null, null);
                    }
                } catch (Exception e) {}

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.standart_sources_menu, menu);
        return true;
    }
    /**
     * Writes a playlist for the whole open season starting from its first episode, unlike the
     * click queue, which starts at the tapped one; seasonIndex 1 gives the label "2 - Сезон
     * (Tortuga)". Any exception, such as seasons still being null, is silently ignored.
     */
    private void exportM3u() {
        try {
            // This local name hides the static selectedSeason field inside this method.
            JSONArray selectedSeason = seasons.getJSONObject(seasonIndex).getJSONArray("folder");
            ArrayList<String> episodeNames = new ArrayList<>();
            ArrayList<String> urls = new ArrayList<>();
            for (int i = 0; i < selectedSeason.length(); i++) {
                episodeNames.add(String.format("%s (%dx%d)", title, (seasonIndex + 1), i + 1));
                urls.add(selectedSeason.getJSONObject(i).getString("file"));
            }
            MediaUtils.savePlaylist(urls, episodeNames, title, String.format("%s - Сезон (Tortuga)", seasonIndex + 1), this);
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.clear_data) {
            // Deletes the persisted record and clears the in-memory copies, so the next voice pick
            // does not jump to a season.
            rx0.c(savedKey);
            savedVoice = null;
            savedIndex = null;
            Toast.makeText(this, getString(R.string.reset_saved_data_toast), Toast.LENGTH_SHORT).show();
        }
        else if (id == R.id.clear_checks) {
            qc.e builder = new qc.e(this);
            builder.h(R.string.clear_checks);
            builder.a(getString(R.string.checks_remove_text));
            builder.g(R.string.yes);
            builder.e(R.string.no);
            // The callback is registered only for the positive button, so the one-argument sx0.a.a
            // call runs only after the user confirms.
            builder.c(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction which) {
                    sx0.a.a(itemKey);
                    Toast.makeText(getBaseContext(), getString(R.string.checks_is_removed), Toast.LENGTH_SHORT).show();
                }
            });
            builder.e();
        }
        else if (id == R.id.gen_m3u) {
            exportM3u();
        }
        else if (id == R.id.service_site) {
            UrlOpener.openUrl(App.getAppContext(), "http://tortuga.wtf/");
        }
        // Every branch, including unmatched items, falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Export is offered only at the episode level, because exportM3u reads the episodes of
        // seasonIndex.
        if (!showingSeasons) {
            menu.findItem(R.id.gen_m3u).setVisible(true);
        } else {
            menu.findItem(R.id.gen_m3u).setVisible(false);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every return from the player is reported with itemKey before the counter logic below.
        PlayerLauncher.handleResult(requestCode, resultCode, intent, itemKey);
        if (!showingSeasons) {
            // At the episode level the counter goes 0, 1, 2, 0, so lm.a(this, false) runs on the
            // 1st, 4th, 7th and later returns in that cycle.
            if (adCounter == 0) {
                lm.a(Tortuga.this, false);
                adCounter+=1;
            } else if (adCounter == 2) {
                adCounter = 0;
            } else {
                adCounter += 1;
            }
        } else {
            // At the season level, including playback started from loadQualities where
            // showingSeasons stays true, lm.a(this, true) runs on every return.
            lm.a(this, true);
        }
    }
    @Override
    protected void onStart() {
        // lm.a(this) is called before the superclass onStart.
        lm.a(this);
        super.onStart();
    }
    @Override
    public boolean onSupportNavigateUp() {
        // From an episode list, the season list built for the current voice is restored instead of
        // leaving; seasonTitles is filled only when a voice is picked.
        if (!showingSeasons){
            if (seasonTitles.size() > 0) {
                hg0 videoItemAdapter = new hg0(this, seasonTitles);
                listView.setAdapter(videoItemAdapter);
                showingSeasons = true;
                setTitle(R.string.mw_choos_season);
            } else {
                finish();
            }
        } else {
            finish();
        }
        // The superclass result is returned after this method's own handling.
        return super.onSupportNavigateUp();
    }
    /**
     * Uses the same steps as onSupportNavigateUp but does not call the superclass; finish alone
     * closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (!showingSeasons){
            if (seasonTitles.size() > 0) {
                hg0 videoItemAdapter = new hg0(Tortuga.this, seasonTitles);
                listView.setAdapter(videoItemAdapter);
                showingSeasons = true;
                setTitle(R.string.mw_choos_season);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }
}
