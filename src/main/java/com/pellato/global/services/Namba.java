/*
 * Lists and plays videos from one page URL given in the "u" extra. loadSeasons downloads that page
 * and, on the UI thread, treats it either as a movie or as a series. For a movie it may offer a
 * voice choice, and then playEpisode resolves a playlist of a given quality. For a series it fills
 * the ListView with seasons. The showingSeasons flag switches the single click listener, back and
 * up handling, the menu and result handling between the season list and the episode list of the
 * season in selectedSeason. Watched marks and the last opened season are keyed by checksKey and
 * storageKey, which always hold the same value.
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
import java.util.List;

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
import okhttp3.internal.qo0;
import okhttp3.internal.rg0;
import okhttp3.internal.rx0;
import okhttp3.internal.sw0;
import okhttp3.internal.sx0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Extensions.PlayerLauncher;

public class Namba extends AppCompatActivity {
    /**
     * Static fields outlive any one activity instance and are shared by all instances, which is
     * why onCreate resets them before each load.
     */
    private static String savedTitle;
    private static String storageKey;
    private static String season;
    private static String episode;
    private static String fxId;
    private ListView listView;
    private static String extra;
    private static Integer savedIndex;
    private String title;
    /**
     * True while the list shows seasons and false while it shows one season's episodes; the click
     * listener, back, up, the menu and onActivityResult all branch on it.
     */
    private boolean showingSeasons;
    /**
     * Filled by loadSeasons; each entry must carry a "title" and a "folder" array whose entries
     * carry "title" and "file".
     */
    private JSONArray seasons;
    /**
     * Zero-based index into seasons, set by a season click and read by episode clicks and
     * generatePlaylist.
     */
    private int selectedSeason;
    /**
     * Steps through 0, 1 and 2 in onActivityResult while episodes are shown.
     */
    private int adCounter;
    private ArrayList<String> seasonItems;
    private String checksKey;
    private String url;

    /**
     * Fetches the playlist at url asynchronously, collects its 360, 480, 720 and 1080 variant
     * lines in file order, then starts the player with the variant that the ot0 setting selects.
     * rg0.a is called with true before the request and with false in both callbacks.
     */
    private void playEpisode(String url) {
        String urlP;
        url = url.replace("..", "https://nm1.world");

        // Every ".." has already been replaced by the site's base address; the prefix is the URL
        // without its last path segment, so a URL ending "/v/7/index.m3u8" yields a prefix ending
        // "/v/7/". String.replace drops every occurrence of that segment text, not only the last
        // one.
        urlP = url.replace(Uri.parse(url).getLastPathSegment(), "");
        final String prefix = urlP;
        rg0.a(Namba.this, true);
        OkHttpClient c = mg0.b();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        Call call = c.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on a background thread, so toasts and finish are posted to the
                // UI thread; a failed request closes the activity.
                Namba.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(Namba.this, false);
                        Toast.makeText(Namba.this, "Не удалось загрузить данные", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // If reading fails, body stays null and the split below throws, and the catch
                // turns that into the toast.
                String read = null;
                try {
                    read = response.body().string();
                } catch (Exception ignored) {
                }
                final String body = read;
                Namba.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            rg0.a(Namba.this, false);
                            String[] lines;
                            String data;

                            data = body;
                            lines = data.split("\n");
                            final ArrayList<String> urls = new ArrayList<>();
                            final ArrayList<String> item = new ArrayList<>();
                            // Each line can match at most one suffix, so urls and item grow
                            // together and one index serves both; a line "seg-720-.m3u8" is stored
                            // as prefix plus that line.
                            for (String l : lines) {
                                if (l.endsWith("-360-.m3u8")) {
                                    urls.add(prefix + l);
                                    item.add(getString(R.string._360p));
                                }
                                if (l.endsWith("-480-.m3u8")) {
                                    urls.add(prefix + l);
                                    item.add(getString(R.string._480p));
                                }
                                if (l.endsWith("-720-.m3u8")) {
                                    urls.add(prefix + l);
                                    item.add(getString(R.string._720p));
                                }
                                if (l.endsWith("-1080-.m3u8")) {
                                    urls.add(prefix + l);
                                    item.add(getString(R.string._1080p));
                                }
                            }

                            // A setting of "0" asks the user, "1" takes the second variant
                            // collected (the only one when just one is found), and any other
                            // value takes the last.
                            if (ot0.a(App.getAppContext()).equals("0")) {
                                qc.e d = new qc.e(Namba.this);
                                d.h(R.string.mw_choose_quality);
                                d.a(item);
                                d.a(new qc.i() {
                                    @Override
                                    public void a(qc dialog, View itemView, int which, CharSequence text) {
                                        // Every play in this class is preceded by if0.a with the
                                        // static fxId, season, episode and extra.
                                        if0.a(Namba.this, fxId, season, episode, extra);
                                        PlayerLauncher.play(Namba.this, urls.get(which), title, null, checksKey, null, null, null);
                                    }
                                });
                                // Cancelling the quality dialog closes the activity.
                                d.a(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        finish();
                                    }
                                });
                                d.e();
                            } else if (ot0.a(App.getAppContext()).equals("1")) {
                                if0.a(Namba.this, fxId, season, episode, extra);
                                PlayerLauncher.play(Namba.this, urls.get(Math.min(1, urls.size() - 1)), title, null, checksKey, null, null, null);
                            } else {
                                if0.a(Namba.this, fxId, season, episode, extra);
                                PlayerLauncher.play(Namba.this, urls.get(urls.size() - 1), title, null, checksKey, null, null, null);
                            }

                        } catch (Exception ignored) {
                            // Any failure here, such as a playlist with no matching line, shows
                            // the toast but leaves the activity open.
                            Toast.makeText(Namba.this, "Не удалось загрузить данные", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Downloads the page at url and branches on its path: a path containing "movies" leads to
     * playback, and any other path builds the season list. Both branches slice the text after the
     * first "file": key rather than parsing the whole page as JSON.
     */
    private void loadSeasons() {
        rg0.a(this, true);
        OkHttpClient c = mg0.b();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        Call call = c.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Namba.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(Namba.this, false);
                        Toast.makeText(Namba.this, "Не удалось загрузить данные", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                String read = null;
                try {
                    read = response.body().string();
                } catch (Exception ignored) {
                }
                final String body = read;
                Namba.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Called before parsing, so it runs even when parsing throws.
                        rg0.a(Namba.this, false);
                        try {
                            JSONArray files;
                            String data;
                            String sData;


                            data = body;
                            if (Uri.parse(url).getPath().contains("movies")) {

                                // The page embeds the playlist as a "file" array; cut it out and close it as JSON
                                sData = data.substring(data.indexOf("\"file\":") + 8);
                                // The offset 8 skips the seven characters of "file": plus one
                                // more, and the cut stops at the first "]" after that point.
                                sData = sData.substring(0, sData.indexOf("]")).trim();
                                // A trailing comma is dropped before the closing bracket is
                                // appended.
                                if (sData.endsWith(",")) {
                                    sData = sData.substring(0, sData.length() - 1);
                                }
                                sData = sData + "]";
                                files = new JSONArray(sData);

                                // With several entries the user picks one by its "title"; a single
                                // entry plays at once, and an empty array makes getJSONObject(0)
                                // throw into the catch below.
                                if (files.length() > 1) {
                                    final ArrayList<String> translations = new ArrayList<>();
                                    for (int i = 0; i < files.length(); i++) {
                                        translations.add(files.getJSONObject(i).getString("title"));
                                    }
                                    qc.e d = new qc.e(Namba.this);
                                    d.h(R.string.mw_choose_voice);
                                    d.a(translations);
                                    d.a(new qc.i() {
                                        @Override
                                        public void a(qc dialog, View itemView, int which, CharSequence text) {
                                            try {
                                                // translations and files were filled in the same
                                                // order, so the dialog index selects the matching
                                                // entry.
                                                playEpisode(files.getJSONObject(which).getString("file"));
                                            } catch (JSONException ignored) {
                                            }
                                        }
                                    });
                                    d.a(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            finish();
                                        }
                                    });
                                    d.e();
                                } else {
                                    playEpisode(files.getJSONObject(0).getString("file"));
                                }


                            } else {

                                sData = data.substring(data.indexOf("\"file\":") + 8);
                                // Here the cut stops at the first "],". When the text then ends in
                                // a comma, that comma is removed, and a comma followed by a line
                                // break, this exact run of spaces and a "]" line is collapsed to
                                // "]" before the outer bracket is appended.
                                sData = sData.substring(0, sData.indexOf("],")).trim();
                                if (sData.endsWith(",")) {
                                    sData = sData.substring(0, sData.length() - 1).replace(",\n              ]\n", "]");
                                }
                                sData = sData + "]";
                                seasons = new JSONArray(sData);


                                seasonItems = new ArrayList<>();
                                for (int z = 0; seasons.length() > z; z++) {
                                    // Each row is a JSON string for the hg0 adapter holding the
                                    // season title, a count subtitle such as "10 СЕРИЙ" for a
                                    // folder of ten entries, and folder set to true.
                                    String p = new JSONObject().put("title", seasons.getJSONObject(z).getString("title")).put("subtitle", seasons.getJSONObject(z).getJSONArray("folder").length() + " СЕРИЙ").put("folder", true).toString();
                                    seasonItems.add(p);
                                }
                                showingSeasons = true;
                                setTitle(R.string.mw_choos_season);
                                hg0 adapter = new hg0(Namba.this, seasonItems);
                                listView.setAdapter(adapter);

                                // The & operator evaluates both operands. When ku0.a returns true
                                // and onCreate restored an index, the saved season is reopened
                                // through the click listener. Its season path ignores the view
                                // argument, so a null from findViewWithTag does no harm there.
                                if (ku0.a(Namba.this) & (savedIndex != null))
                                    listView.performItemClick(listView.findViewWithTag(listView.getAdapter().getItem(savedIndex)), savedIndex, listView.getAdapter().getItemId(savedIndex));


                            }
                        } catch (Exception e1) {
                            // A parse failure leaves the activity open with its current list; only
                            // the message goes to qo0.a.
                            qo0.a("EXCAS", e1.getMessage() + " / ");
                        }
                    }
                });
            }
        });

    }

    /**
     * Builds the whole selected season, first episode to last, with names such as "Title (2x3)"
     * for selectedSeason 1 and z 2. It saves them through MediaUtils.savePlaylist under a name
     * such as "2 - Сезон (Namba)". Any failure is dropped silently. It is reached only from the
     * gen_m3u item, which is visible only while episodes are shown.
     */
    private void generatePlaylist() {
        try {
            JSONArray folder = seasons.getJSONObject(selectedSeason).getJSONArray("folder");
            ArrayList<String> uris = new ArrayList<>();
            ArrayList<String> itemNames = new ArrayList<>();
            for (int z = 0; folder.length() > z; z++) {
                String itemName = String.format("%s (%dx%d)", title, selectedSeason + 1, z + 1);
                uris.add("https://nm1.world" + folder.getJSONObject(z).getString("file"));
                itemNames.add(itemName);
            }
            MediaUtils.savePlaylist(uris, itemNames, title, String.format("%s - Сезон (Namba)", (selectedSeason + 1) + ""), Namba.this);

        } catch (Exception ignored) {
        }
    }

    /**
     * While episodes are shown, adCounter steps 0, 1, 2 and back to 0, and lm.a(this, false) runs
     * only on the 0 step, so on the first result and on every third one after it. While seasons
     * are shown, lm.a(this, true) runs on every result.
     */
    @Override
    protected void onActivityResult(int rc, int rs, Intent i) {
        super.onActivityResult(rc, rs, i);
        PlayerLauncher.handleResult(rc, rs, i, checksKey);
        if (!showingSeasons) {
            if (adCounter == 0) {
                lm.a(this, false);
                adCounter = adCounter + 1;
            } else if (adCounter == 2) {
                adCounter = 0;
            } else {
                adCounter = adCounter + 1;
            }
        } else {
            lm.a(this, true);
        }
    }

    @Override
    public void onBackPressed() {
        // From episodes, back returns to the season list if one was loaded; otherwise it closes
        // the activity. onSupportNavigateUp() repeats this logic.
        if (!showingSeasons) {
            if (seasonItems.size() > 0) {
                hg0 adapter = new hg0(this, seasonItems);
                listView.setAdapter(adapter);
                showingSeasons = true;
                setTitle(R.string.mw_choos_season);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (sw0.a(this).contains("White"))
            setTheme(R.style.AppTheme);
        else if (sw0.a(this).contains("Dark"))
            setTheme(R.style.AppDarkTheme_actionBar);
        else if (sw0.a(this).equalsIgnoreCase("Black"))
            setTheme(R.style.AppBlackTheme_actionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_namba);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.video_from_namba));
        // Static values left by an earlier instance are cleared here; the saved index is then
        // reloaded from storage below if an entry exists.
        savedIndex = null;
        savedTitle = null;

        seasonItems = new ArrayList<>();
        if (getIntent().hasExtra("fxid")) {
            Bundle extras = getIntent().getExtras();
            fxId = extras.getString("fxid");
        } else {
            fxId = null;
        }
        season = null;
        episode = null;
        extra = null;
        adCounter = 0;
        showingSeasons = true;
        listView = findViewById(R.id.namba_list_view);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                if (showingSeasons) {
                    try {
                        // The clicked position is stored under storageKey before the episode list
                        // is built, so a later onCreate can reopen this season.
                        savedIndex = position;
                        rx0.a(storageKey, savedTitle, Integer.toString(savedIndex));
                        selectedSeason = position;
                        // season is kept one-based for if0.a, while selectedSeason and the
                        // watched-mark keys stay zero-based.
                        setSeason(String.valueOf(selectedSeason + 1));
                        JSONArray folder = seasons.getJSONObject(selectedSeason).getJSONArray("folder");
                        ArrayList<String> items = new ArrayList<>();
                        for (int z = 0; folder.length() > z; z++) {
                            String itemName = folder.getJSONObject(z).getString("title");
                            // Episodes already marked under checksKey for this zero-based season
                            // and episode get the eye string in front of their title.
                            if (sx0.a.a(checksKey, String.valueOf(selectedSeason), String.valueOf(z))) {
                                itemName = getResources().getString(R.string.eye) + " " + itemName;
                            }
                            String p = new JSONObject().put("title", itemName).put("folder", false).toString();
                            items.add(p);
                        }
                        showingSeasons = false;
                        setTitle(R.string.mw_choose_episode);
                        hg0 adapter = new hg0(Namba.this, items);
                        listView.setAdapter(adapter);
                    } catch (Exception ignored) {
                    }
                } else {
                    try {
                        // In season index 0 with ten episodes, clicking position 3 sets episode to
                        // "4" and queues seven entries, from "Title (1x4)" to "Title (1x10)".
                        episode = Integer.toString(position + 1);
                        JSONArray folder = seasons.getJSONObject(selectedSeason).getJSONArray("folder");
                        List<Uri> uris = new ArrayList<>();
                        List<String> itemNames = new ArrayList<>();
                        for (int z = position; folder.length() > z; z++) {
                            String itemName = String.format("%s (%dx%d)", title, selectedSeason + 1, z + 1);
                            uris.add(Uri.parse("https://nm1.world" + folder.getJSONObject(z).getString("file")));
                            itemNames.add(itemName);
                        }

                        String[] itemsOut = itemNames.toArray(new String[itemNames.size()]);
                        Uri[] urisOut = uris.toArray(new Uri[uris.size()]);
                        // The mark is written once, and the row's pointer icon changes at once, so
                        // the list shows it without a rebuild; the icon variant depends on whether
                        // the theme string contains "White".
                        if (!sx0.a.a(checksKey, String.valueOf(selectedSeason), String.valueOf(position))) {
                            sx0.a.b(checksKey, String.valueOf(selectedSeason), String.valueOf(position));
                        }
                        ImageView pointer;
                        pointer = view.findViewById(R.id.seasons_pointer_icon);
                        if (sw0.a(getApplicationContext()).contains("White")) {
                            pointer.setImageResource(R.drawable.episode_played);
                        } else {
                            pointer.setImageResource(R.drawable.episode_played_white);
                        }
                        if0.a(Namba.this, fxId, season, episode, extra);

                        // The player gets the first queued entry plus the whole queue from the
                        // clicked episode onward; the key argument here is the literal "0".
                        PlayerLauncher.play(Namba.this, urisOut[0].toString(), itemsOut[0], urisOut, "0", itemsOut, null, null);

                    } catch (Exception ignored) {
                        qo0.a("EXXX", ignored.getMessage() + " / ");
                    }
                }
            }
        });
        // Without a "u" extra nothing is loaded and the list stays empty.
        if (getIntent().hasExtra("u")) {
            url = getIntent().getStringExtra("u");
            // A URL ending "/serial/123" gives "nmb_123", and storageKey takes the same value.
            checksKey = "nmb_" + Uri.parse(url).getLastPathSegment();
            storageKey = checksKey;

            if (rx0.a(checksKey)) {
                // The stored "s" value is parsed as the saved season index, and "t" is taken as
                // the saved title.
                savedIndex = Integer.parseInt(rx0.b(storageKey).get("s"));
                savedTitle = rx0.b(storageKey).get("t");
            }
            title = getIntent().getStringExtra("t");
            getSupportActionBar().setSubtitle(title);
            loadSeasons();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.standart_sources_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.clear_data) {
            // The static copies are reset too, so they match the cleared storage.
            rx0.c(storageKey);
            savedTitle = null;
            savedIndex = null;
            Toast.makeText(this, getString(R.string.reset_saved_data_toast), Toast.LENGTH_SHORT).show();
        } else if (id == R.id.clear_checks) {
            qc.e builder = new qc.e(this);
            builder.h(R.string.clear_checks);
            builder.a(getString(R.string.checks_remove_text));
            builder.g(R.string.yes);
            builder.e(R.string.no);
            // Marks are removed only on the positive button; an open episode list keeps its eye
            // prefixes until it is rebuilt.
            builder.c(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction which) {
                    sx0.a.a(checksKey);
                    Toast.makeText(getBaseContext(), getString(R.string.checks_is_removed), Toast.LENGTH_SHORT).show();
                }
            });
            builder.e();
        } else if (id == R.id.gen_m3u) {
            generatePlaylist();
        } else if (id == R.id.service_site) {
            UrlOpener.openUrl(App.getAppContext(), "https://nm1.world/");
        }
        // Every branch falls through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The playlist item needs a selected season, so it is shown only with the episode list.
        if (!showingSeasons) {
            menu.findItem(R.id.gen_m3u).setVisible(true);
        } else {
            menu.findItem(R.id.gen_m3u).setVisible(false);
        }
        return true;
    }

    @Override
    protected void onStart() {
        lm.a(this);
        super.onStart();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Same steps as onBackPressed, after which the superclass result is returned.
        if (!showingSeasons) {
            if (seasonItems.size() > 0) {
                hg0 adapter = new hg0(this, seasonItems);
                listView.setAdapter(adapter);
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

    /**
     * Writes the static season shared by all instances and returns the same value.
     */
    static String setSeason(String season) {
        Namba.season = season;
        return season;
    }
}
