/*
 * Runs a torrent search screen: onCreate reads the title, optional original title, year and forum
 * id from the intent, then starts up to four asynchronous searches. Each search parses its
 * source's reply and adds entries to two parallel lists: titles for display and links for the
 * click handler. Every callback makes its list edits and adapter rebuild inside runOnUiThread, so
 * the lists are only changed on the UI thread. A tap reads the links entry at that position as
 * JSON with torrent and magnet fields and, through a choice dialog, opens or saves the torrent
 * file or opens the magnet. The static fields carry search state from onCreate into the callbacks
 * and downloadTorrent.
 */
package ru.veldetra.lib.torrents.gui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.internal.ay0;
import okhttp3.internal.by0;
import okhttp3.Response;
import okhttp3.internal.cy0;
import okhttp3.internal.dy0;
import okhttp3.internal.ew0;
import okhttp3.internal.ex0;
import okhttp3.internal.ey0;
import okhttp3.Call;
import okhttp3.internal.TorrentPaths;
import okhttp3.Callback;
import okhttp3.internal.gy0;
import okio.BufferedSink;
import okhttp3.internal.lm;
import okhttp3.internal.mg0;
import okhttp3.internal.qc;
import okhttp3.internal.qg0;
import okhttp3.internal.rf0;
import okio.Okio;
import okhttp3.internal.sw0;
import okhttp3.internal.RutrackerLoggedPrefs;
import okhttp3.internal.wo0;
import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

public class Search extends AppCompatActivity {
    /**
     * Shared by searchTparser and searchYohoho; the other requests take their client from mg0.b(),
     * held in local variables of the same name that hide this field.
     */
    private static OkHttpClient client = new OkHttpClient();
    /**
     * This static default is replaced in onCreate before any search runs. searchRutracker sends it
     * and downloadTorrent builds its file name from it. With an orig extra it holds the original
     * title plus the year, otherwise the same text as query.
     */
    private static String title = "Форсаж%206";
    /**
     * Copied from the fid extra and sent as news_id by searchFx. Being static, it keeps the value
     * from an earlier Search instance when the extra is absent.
     */
    private static String forumId;
    /**
     * The q extra with the year appended, e.g. q "Iron Man" and y "2008" give "Iron Man 2008".
     * searchTparser and searchYohoho send it, and the save dialog builds file names from it.
     */
    private static String query;
    /**
     * Keys are forum ids, as strings, whose rows searchRutracker keeps. Only has() is called, so
     * the values never matter. Filled in onCreate.
     */
    private static JSONObject categoryIds = new JSONObject();
    private static Boolean theme;
    /**
     * Result cap used only by searchYohoho. Its counter is already 1 at the first comparison, so a
     * value of zero or below never matches and nothing is cut.
     */
    private static int maxResults;
    private qc dialog;
    private ListView torrentsList;
    private String searchTitle;
    private String originalTitle;
    private String year;
    /**
     * titles and links are parallel. The entry at index i of titles is shown at list position i
     * and the click handler reads links.get(i), so every source inserts into both lists at the
     * same index.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> links = new ArrayList<>();

    /**
     * Turns a byte count into a two-decimal size with a binary prefix. exp is the whole power of
     * 1024 at or below the value: 1536 gives a log ratio of about 1.06, so exp is 1, the prefix is
     * k and the result is "1.50 kB". Values under 1024, negatives included, come back as plain
     * bytes. The largest long reaches exp 6, which is the last prefix, E.
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        int exp = (int) (Math.log(size) / Math.log(1024));
        String prefix = "" + "kMGTPE".charAt(exp - 1);
        // Replacing commas keeps a dot as the decimal mark in locales whose default format uses a
        // comma.
        return String.format(Locale.getDefault(), "%.2f %sB", size / Math.pow(1024, exp), prefix).replace(",", ".");
    }

    /**
     * Fetches a .torrent with the stored cookie, either to TorrentPaths.rutrackerTmpFile to open it or to a uniquely named
     * file to keep it. Any failure ends in a toast and no exception escapes.
     */
    private void downloadTorrent(String url, boolean openAfterDownload) {
        Random random = new Random();
        // The random number stops repeated saves of the same title from overwriting each other.
        // The replaceAll on the title drops every character outside Latin, Cyrillic, digits,
        // underscore and dot.
        String result = String.format("%s%s_[%d]_kinohd.torrent", TorrentPaths.torrentsDir, title.replace(" ", "_").replaceAll("[^a-zA-Zа-яА-Я_0-9.]", ""), random.nextInt());
        // Declared outside the try so that the catch can close a sink opened before the failure.
        BufferedSink sink = null;
        try {
            if (openAfterDownload) {
                // Opening always writes over the single shared temp file and then hands that file
                // to ey0.a. The unique name in result is used only by the save branch.
                sink = Okio.buffer(Okio.sink(TorrentPaths.rutrackerTmpFile));
                OkHttpClient client = mg0.b();
                Request.Builder httpRequestBuilder = new Request.Builder();
                httpRequestBuilder.url(url);
                // The request carries the cookie from wo0.a. The dialogs send only links on the
                // tracker host here; links on other hosts go to ey0.b or cy0.a.
                httpRequestBuilder.header("Cookie", wo0.a(this));
                // execute() blocks until the reply arrives. writeAll then copies the whole reply
                // body into the file, whatever its status, before the flush and close.
                sink.writeAll(client.newCall(httpRequestBuilder.build()).execute().body().source());
                sink.flush();
                sink.close();
                ey0.a(this, TorrentPaths.rutrackerTmpFile);
            } else {
                sink = Okio.buffer(Okio.sink(new File(result)));
                OkHttpClient client = mg0.b();
                Request.Builder httpRequestBuilder = new Request.Builder();
                httpRequestBuilder.url(url);
                httpRequestBuilder.header("Cookie", wo0.a(this));
                sink.writeAll(client.newCall(httpRequestBuilder.build()).execute().body().source());
                sink.flush();
                sink.close();
                // The toast shows the full path built above, including the random number.
                Toast.makeText(this, String.format("Торрент файл загружено по пути %s", result), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            if (sink != null) {
                try {
                    sink.close();
                } catch (IOException ignored) {
                }
            }
            Toast.makeText(this, getString(R.string.torrent_download_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs in the background like the other sources. Its entries are put at the top of the lists,
     * so they stay ahead of any other source's result.
     */
    private void searchFx() {
        // Accept and User-Agent are sent empty, and the token from ex0.a goes in X-FX-Token. With
        // forumId "123" the path ends in "news_id=123"; a null forumId is appended as the text
        // "null".
        final Request.Builder httpRequestBuilder = new Request.Builder();
        httpRequestBuilder.header("Accept", "");
        httpRequestBuilder.header("X-FX-Token", ex0.a(this));
        httpRequestBuilder.header("User-Agent", "");
        httpRequestBuilder.url(rf0.b(this) + "/android.php?do=torrent&news_id=" + forumId);
        Request httpRequest = httpRequestBuilder.build();
        try {
            OkHttpClient client = mg0.b();
            // enqueue returns at once and the callbacks run on an OkHttp worker thread. The outer
            // catch only sees errors raised while building or enqueuing the call.
            client.newCall(httpRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("fx", e.getMessage() + " / ");
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body is read here on the worker thread, and only the text crosses to the
                    // UI thread; the other sources read the body inside their Runnable. The reply
                    // status is not checked first.
                    final String responseBody = response.body().string();
                    Search.this.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                // A non-empty X-FX-Token reply header is passed back to ex0.a
                                // together with the context.
                                String fxToken = response.header("X-FX-Token", "");
                                if (!fxToken.isEmpty()) {
                                    ex0.a(getBaseContext(), fxToken);
                                }
                                JSONArray jsonArray = new JSONArray(responseBody);
                                // An empty array makes getJSONObject(0) throw; the catch logs it
                                // and nothing is added. When the first item has files_count, the
                                // whole array becomes one entry, so a 3-item array shows "3
                                // Сезон(а,ов)".
                                if (jsonArray.getJSONObject(0).has("files_count")) {
                                    String seasons = String.format(Locale.getDefault(), "%d Сезон(а,ов)", jsonArray.length());
                                    String fullTitle = String.format("%s%s%s - %s", searchTitle, originalTitle == null ? "" : originalTitle, year == null ? "" : year, seasons);
                                    // The array text goes in as the second dy0.a argument, the
                                    // same slot the other sources fill with their magnet link.
                                    String magnet = dy0.a("", jsonArray.toString());
                                    String description = dy0.a(fullTitle, "ПЛЕЙЛИСТ", "-", "-", "FILMIX");
                                    // Both lists insert at index 0, which keeps links and titles
                                    // aligned.
                                    links.add(0, magnet);
                                    titles.add(0, description);
                                    String[] torrentsStrings = new String[titles.size()];
                                    torrentsStrings = titles.toArray(torrentsStrings);
                                    ay0 torrentsAdapter = new ay0(Search.this, torrentsStrings);
                                    torrentsList.setAdapter(torrentsAdapter);
                                } else {
                                    // Each quality variant goes in at index i, so the variants
                                    // keep their reply order ahead of earlier entries. With two
                                    // variants and one older item, the lists end as variant 0,
                                    // variant 1, then the old item.
                                    for (int i = 0; jsonArray.length() > i; i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        String description = String.format("%s%s%s (%s) [%s файл]", searchTitle, originalTitle == null ? "" : originalTitle, year == null ? "" : year, jsonObject.getString("quality"), jsonObject.getString("files"));
                                        String torrentLink = dy0.a(jsonObject.getString("dl_link"), jsonObject.getString("magnet_link"));
                                        String entry = dy0.a(description, jsonObject.getString("size"), "-", "-", "FILMIX");
                                        links.add(i, torrentLink);
                                        titles.add(i, entry);
                                        String[] torrentsStrings = new String[titles.size()];
                                        torrentsStrings = titles.toArray(torrentsStrings);
                                        // The adapter is rebuilt after every item. A throw partway
                                        // through the loop therefore leaves the items added so far
                                        // both in the lists and on screen.
                                        ay0 torrentsAdapter = new ay0(Search.this, torrentsStrings);
                                        torrentsList.setAdapter(torrentsAdapter);
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("fx", e.getMessage() + " / ");
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            Log.e("fx", e.getMessage() + " / ");
        }
    }

    /**
     * Posts the search form with title to the tracker along with the stored cookie. It then cuts
     * the HTML reply apart with fixed string offsets and appends each row whose forum id is in
     * categoryIds and whose name contains searchTitle, ignoring case.
     */
    private void searchRutracker() {
        Request httpRequest;
        FormBody formBody;
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("f[]", "-1");
        formBodyBuilder.add("o", "10");
        formBodyBuilder.add("s", "2");
        formBodyBuilder.add("pn", "");
        formBodyBuilder.add("nm", title);
        formBody = formBodyBuilder.build();
        final Request.Builder httpRequestBuilder = new Request.Builder();
        // nm carries title both in the form body and in the URL query, where Uri.encode escapes
        // it.
        httpRequestBuilder.url("https://tracker.example/forum/tracker.php?nm=" + Uri.encode(title));
        httpRequestBuilder.header("Cookie", wo0.a(this));
        httpRequestBuilder.method("POST", formBody);
        httpRequest = httpRequestBuilder.build();
        OkHttpClient client = mg0.b();
        client.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException ex) {
                Log.e("ex", "fail: " + ex.getMessage());

            }

            @Override
            public void onResponse(Call call, final Response response) {
                // Only successful replies are parsed. Others are closed so the connection is
                // released.
                if (response.isSuccessful()) {
                    Search.this.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                String result = response.body().string();
                                String magnet;
                                // Each pass finds the next row and reads the forum id. The id
                                // starts after the 37-character prefix "<a class=\"gen f\"
                                // href=\"tracker.php?f=" and ends at the closing quote. result is
                                // then left starting after the consumed text, so the string
                                // shrinks until no marker remains.
                                while (result.contains("<a class=\"gen f\" href=\"")) {
                                    String buf = result.substring(result.indexOf("<a class=\"gen f\" href=\"tracker.php?f=") + 37);
                                    String temp = buf.substring(buf.indexOf("\""));
                                    buf = buf.substring(0, buf.indexOf("\""));
                                    // Rows from forums outside categoryIds are skipped by
                                    // continuing from just past their id.
                                    if (categoryIds.has(buf)) {
                                        // 18 is the length of "<a data-topic_id=\"", so magnet
                                        // holds the topic id up to the next quote.
                                        result = temp.substring(temp.indexOf("<a data-topic_id=\"") + 18);
                                        temp = result.substring(result.indexOf("\""));
                                        magnet = result.substring(0, result.indexOf("\""));
                                        // The row name runs from just after "\">" up to the next
                                        // "</".
                                        result = temp.substring(temp.indexOf("\">") + 2);
                                        temp = result.substring(result.indexOf("</"));
                                        String descr = result.substring(0, result.indexOf("</"));
                                        result = temp.substring(temp.indexOf("<u>") + 3);
                                        temp = result.substring(result.indexOf("</u>"));
                                        // The first <u> holds the size as a byte count, parsed as
                                        // a long. A non-number throws and ends the whole parse in
                                        // the catch.
                                        String size = formatSize(Long.parseLong(result.substring(0, result.indexOf("</u>"))));
                                        result = temp.substring(temp.indexOf("<u>") + 3);
                                        temp = result.substring(result.indexOf("</u>"));
                                        String seeds = result.substring(0, result.indexOf("</u>"));
                                        // Leeches sit after "\"><b>" (5 characters) and run up to
                                        // the next "<".
                                        result = temp.substring(temp.indexOf("\"><b>") + 5);
                                        temp = result.substring(result.indexOf("<"));
                                        String leeches = result.substring(0, result.indexOf("<"));
                                        result = temp.substring(temp.indexOf("<u>") + 3);
                                        temp = result.substring(result.indexOf("</u>"));
                                        // The fourth <u> value only goes to qg0.a, and the loop
                                        // resumes right after it.
                                        qg0.a(result.substring(0, result.indexOf("</u>")));
                                        result = temp;
                                        // The name filter compares lowercase text, so searchTitle
                                        // "Avatar" matches a row named "AVATAR (2009) BDRip".
                                        if (descr.toLowerCase().contains(searchTitle.toLowerCase())) {
                                            // The topic id becomes a dl.php?t= link on the tracker
                                            // host. That is the host the click handler routes to
                                            // downloadTorrent.
                                            magnet = dy0.a("https://tracker.example/forum/dl.php?t=" + magnet, "");
                                            links.add(magnet);
                                            descr = dy0.a(descr, size, seeds, leeches, "RUTRACKER");
                                            titles.add(descr);
                                        }
                                    } else {
                                        result = temp;
                                    }
                                }
                                // The adapter is built once, after the loop. If a step above
                                // throws, rows already added stay in the lists but appear only
                                // when another source next rebuilds the adapter.
                                String[] torrentsStrings = new String[titles.size()];
                                torrentsStrings = titles.toArray(torrentsStrings);
                                ay0 torrentsAdapter = new ay0(Search.this, torrentsStrings);
                                torrentsList.setAdapter(torrentsAdapter);
                            } catch (Exception e) {
                                Log.e("catch", e.getMessage() + "  / ");
                            }
                        }
                    });
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * Queries the aggregator with query and a limit of 50, then appends every item whose category
     * text names film or series content. For four tracker slug prefixes, an ew0 setting must also
     * allow the item. The reply status is not checked, so a non-JSON body throws in the parser and
     * is logged.
     */
    private void searchTparser() {
        Request httpRequest;
        final Request.Builder httpRequestBuilder = new Request.Builder();
        httpRequestBuilder.url("https://tparser.me/a?q=" + Uri.encode(query) + "&l=50&gs=");
        httpRequestBuilder.header("Accept", "application/json, text/plain, */*");
        httpRequestBuilder.header("Cookie", "bm-d=1");
        httpRequestBuilder.header("Host", "tparser.me");
        httpRequestBuilder.header("Referer", "https://tparser.me/");
        httpRequestBuilder.header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/70.0.3538.102 Safari/537.36");

        httpRequest = httpRequestBuilder.build();
        // Uses the shared static client. Network failures are dropped without a log.
        client.newCall(httpRequest).enqueue(new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException ex) {

                                        }

                                        @Override
                                        public void onResponse(Call call, final Response response) {
                                            Search.this.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    try {
                                                        String jsonString = response.body().string();
                                                        JSONObject jsonObject = new JSONObject(jsonString);
                                                        JSONArray jsonArray = jsonObject.getJSONArray("items");
                                                        for (int i = 0; i < jsonArray.length(); i++) {
                                                            jsonObject = jsonArray.getJSONObject(i);
                                                            // The category array is lowercased as JSON text, so
                                                            // a keyword matches anywhere in it, including inside
                                                            // longer words.
                                                            String items = jsonObject.getJSONArray("category").toString().toLowerCase();
                                                            // Prefixes are tested in order, with "rutor" before
                                                            // "rutrack". Both can never match, since they differ
                                                            // at the fourth character.
                                                            String source = jsonObject.getString("tracker__slug").toLowerCase();
                                                            if (source.startsWith("underv")) {
                                                                if (ew0.p.a(Search.this)) {
                                                                    boolean movie = items.contains("кино");
                                                                    movie |= items.contains("фильм");
                                                                    // The |= with | evaluates every keyword and leaves
                                                                    // movie true if any of them matched. For example, a
                                                                    // category ["Сериалы"] lowercases to text containing
                                                                    // "сериал".
                                                                    if (movie |= items.contains("сериал") | items.contains("серия") | items.contains("тв") | items.contains("сезон") | items.contains("эпизод")) {
                                                                        links.add(dy0.a("", jsonObject.getString("t_magnet_url")));
                                                                        // formatSize takes t_size as bytes. The source label
                                                                        // becomes "[TP] " plus the slug in upper case.
                                                                        titles.add(dy0.a(jsonObject.getString("title"), formatSize(jsonObject.getLong("t_size")), jsonObject.getString("t_seed"), jsonObject.getString("t_leech"), "[TP] " + jsonObject.getString("tracker__slug").toUpperCase()));
                                                                    }
                                                                }
                                                            } else if (source.startsWith("rutor")) {
                                                                if (ew0.j.a(Search.this)) {
                                                                    boolean movie = items.contains("кино");
                                                                    movie |= items.contains("фильм");
                                                                    if (movie |= items.contains("сериал") | items.contains("серия") | items.contains("тв") | items.contains("сезон") | items.contains("эпизод")) {
                                                                        links.add(dy0.a("", jsonObject.getString("t_magnet_url")));
                                                                        titles.add(dy0.a(jsonObject.getString("title"), formatSize(jsonObject.getLong("t_size")), jsonObject.getString("t_seed"), jsonObject.getString("t_leech"), "[TP] " + jsonObject.getString("tracker__slug").toUpperCase()));
                                                                    }
                                                                }
                                                            } else if (source.startsWith("rutrack")) {
                                                                if (ew0.k.a(Search.this)) {
                                                                    boolean movie = items.contains("кино");
                                                                    movie |= items.contains("фильм");
                                                                    if (movie |= items.contains("сериал") | items.contains("серия") | items.contains("тв") | items.contains("сезон") | items.contains("эпизод")) {
                                                                        links.add(dy0.a("", jsonObject.getString("t_magnet_url")));
                                                                        titles.add(dy0.a(jsonObject.getString("title"), formatSize(jsonObject.getLong("t_size")), jsonObject.getString("t_seed"), jsonObject.getString("t_leech"), "[TP] " + jsonObject.getString("tracker__slug").toUpperCase()));
                                                                    }
                                                                }
                                                            } else if (source.startsWith("nnm")) {
                                                                if (ew0.g.a(Search.this)) {
                                                                    boolean movie = items.contains("кино");
                                                                    movie |= items.contains("фильм");
                                                                    if (movie |= items.contains("сериал") | items.contains("серия") | items.contains("тв") | items.contains("сезон") | items.contains("эпизод")) {
                                                                        links.add(dy0.a("", jsonObject.getString("t_magnet_url")));
                                                                        titles.add(dy0.a(jsonObject.getString("title"), formatSize(jsonObject.getLong("t_size")), jsonObject.getString("t_seed"), jsonObject.getString("t_leech"), "[TP] " + jsonObject.getString("tracker__slug").toUpperCase()));
                                                                    }
                                                                }
                                                            } else {
                                                                // Slugs outside the four prefixes need only the
                                                                // category match, with no ew0 setting.
                                                                boolean movie = items.contains("кино");
                                                                movie |= items.contains("фильм");
                                                                if (movie |= items.contains("сериал") | items.contains("серия") | items.contains("тв") | items.contains("сезон") | items.contains("эпизод")) {
                                                                    links.add(dy0.a("", jsonObject.getString("t_magnet_url")));
                                                                    titles.add(dy0.a(jsonObject.getString("title"), formatSize(jsonObject.getLong("t_size")), jsonObject.getString("t_seed"), jsonObject.getString("t_leech"), "[TP] " + jsonObject.getString("tracker__slug").toUpperCase()));
                                                                }
                                                            }
                                                        }
                                                        // The adapter is rebuilt once, after all items; a
                                                        // throw partway through skips this step.
                                                        String[] torrentsStrings = new String[titles.size()];
                                                        torrentsStrings = titles.toArray(torrentsStrings);
                                                        ay0 torrentsAdapter = new ay0(Search.this, torrentsStrings);
                                                        torrentsList.setAdapter(torrentsAdapter);
                                                    } catch (Exception e) {
                                                        Log.e("ex", e.getMessage() + " / ");
                                                    }
                                                }
                                            });
                                        }
                                    }

        );
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The theme is set before super.onCreate and setContentView, because a theme must be in
        // place before the layout is built. When the stored value has neither "White" nor "Dark",
        // the manifest theme stays.
        if (sw0.a(Search.this).contains("White")) {
            setTheme(R.style.AppTheme);
        } else if (sw0.a(Search.this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_actionBar);
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_search_torrent);
        // permitAll lets downloadTorrent do network I/O on the UI thread, and lets the callbacks
        // read response bodies there. This policy must be set before those calls.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.torrent_search);
        // Forum category ids whose results are accepted from the tracker search page
        try {
            // If parsing fails, categoryIds keeps its previous object, which is empty on first
            // use, and searchRutracker then keeps no rows.
            categoryIds = new JSONObject("{\"7\":7,\"187\":187,\"2090\":2090,\"2221\":2221,\"2091\":2091,\"2092\":2092,\"2093\":2093,\"2200\":2200,\"1950\":1950,\"2540\":2540,\"934\":934,\"505\":505,\"212\":212,\"2459\":2459,\"1235\":1235,\"185\":185,\"22\":22,\"941\":941,\"1666\":1666,\"376\":376,\"124\":124,\"1543\":1543,\"709\":709,\"1577\":1577,\"511\":511,\"93\":93,\"905\":905,\"1576\":1576,\"101\":101,\"100\":100,\"877\":877,\"572\":572,\"2220\":2220,\"1670\":1670,\"2198\":2198,\"1457\":1457,\"2199\":2199,\"313\":313,\"2201\":2201,\"312\":312,\"2339\":2339,\"140\":140,\"194\":194,\"352\":352,\"549\":549,\"1213\":1213,\"2109\":2109,\"514\":514,\"2097\":2097,\"4\":4,\"2343\":2343,\"930\":930,\"2365\":2365,\"1900\":1900,\"521\":521,\"2258\":2258,\"208\":208,\"539\":539,\"209\":209,\"484\":484,\"822\":822,\"921\":921,\"815\":815,\"816\":816,\"1460\":1460,\"33\":33,\"2484\":2484,\"1386\":1386,\"1387\":1387,\"599\":599,\"1105\":1105,\"1389\":1389,\"1391\":1391,\"2491\":2491,\"404\":404,\"1390\":1390,\"1642\":1642,\"893\":893,\"809\":809,\"9\":9,\"80\":80,\"1535\":1535,\"856\":856,\"188\":188,\"202\":202,\"91\":91,\"805\":805,\"172\":172,\"1356\":1356,\"119\":119,\"990\":990,\"935\":935,\"1408\":1408,\"123\":123,\"175\":175,\"79\":79,\"104\":104,\"812\":812,\"189\":189,\"842\":842,\"235\":235,\"242\":242,\"819\":819,\"1531\":1531,\"721\":721,\"1102\":1102,\"1120\":1120,\"1214\":1214,\"489\":489,\"387\":387,\"1359\":1359,\"743\":743,\"184\":184,\"85\":85,\"1171\":1171,\"1417\":1417,\"1690\":1690,\"820\":820,\"625\":625,\"84\":84,\"1798\":1798,\"106\":106,\"166\":166,\"236\":236,\"1449\":1449,\"273\":273,\"504\":504,\"920\":920,\"636\":636,\"606\":606,\"181\":181,\"918\":918,\"81\":81,\"266\":266,\"252\":252,\"372\":372,\"110\":110,\"193\":193,\"121\":121,\"507\":507,\"536\":536,\"1144\":1144,\"173\":173,\"195\":195,\"2366\":2366,\"1669\":1669,\"2392\":2392,\"2407\":2407,\"2393\":2393,\"2394\":2394,\"2408\":2408,\"2395\":2395,\"265\":265,\"2406\":2406,\"2397\":2397,\"2399\":2399,\"2400\":2400,\"2391\":2391,\"2402\":2402,\"2403\":2403,\"2404\":2404,\"2405\":2405,\"2370\":2370,\"2396\":2396,\"2398\":2398,\"1949\":1949,\"1498\":1498,\"911\":911,\"1493\":1493,\"325\":325,\"534\":534,\"594\":594,\"1301\":1301,\"607\":607,\"1574\":1574,\"1539\":1539,\"1940\":1940,\"694\":694,\"775\":775,\"781\":781,\"718\":718,\"704\":704,\"1537\":1537,\"1500\":1500,\"2100\":2100,\"717\":717,\"915\":915,\"1242\":1242,\"2412\":2412,\"1938\":1938,\"2104\":2104,\"1939\":1939,\"2102\":2102,\"2103\":2103,\"670\":670,\"1475\":1475,\"2107\":2107,\"294\":294,\"1453\":1453,\"46\":46,\"103\":103,\"671\":671,\"2177\":2177,\"656\":656,\"2538\":2538,\"2159\":2159,\"251\":251,\"98\":98,\"97\":97,\"851\":851,\"2178\":2178,\"821\":821,\"2076\":2076,\"56\":56,\"2123\":2123,\"876\":876,\"2139\":2139,\"2380\":2380,\"1467\":1467,\"1469\":1469,\"672\":672,\"249\":249,\"552\":552,\"500\":500,\"2112\":2112,\"1327\":1327,\"1468\":1468,\"1280\":1280,\"752\":752,\"1114\":1114,\"2168\":2168,\"2160\":2160,\"2176\":2176,\"314\":314,\"2323\":2323,\"1278\":1278,\"1281\":1281,\"2110\":2110,\"979\":979,\"2169\":2169,\"2166\":2166,\"2164\":2164,\"2163\":2163,\"24\":24,\"1959\":1959,\"939\":939,\"1481\":1481,\"113\":113,\"115\":115,\"882\":882,\"1482\":1482,\"393\":393,\"1569\":1569,\"373\":373,\"1186\":1186,\"137\":137,\"2537\":2537,\"532\":532,\"827\":827,\"1484\":1484,\"1485\":1485,\"114\":114,\"1332\":1332,\"1495\":1495,\"287\":287}");
        } catch (Exception ignored) {

        }

        rf0.b(Search.this);
        if (getIntent().hasExtra("fid")) {
            forumId = getIntent().getExtras().getString("fid");
        }
        maxResults = gy0.a(Search.this);
        torrentsList = (ListView) findViewById(R.id.torrents_list);
        torrentsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemClicked, final int position, long id) {
                // Each links entry must be JSON with torrent and magnet strings. A missing key
                // throws into the catch below, and the tap ends with only a log.
                String value = links.get(position);
                try {

                    final JSONObject jsonObject = new JSONObject(value);
                    final String torrent = jsonObject.getString("torrent");
                    final String magnet = jsonObject.getString("magnet");
                    // There are three cases: no magnet gives a two-choice dialog for the torrent
                    // link, no torrent opens the magnet at once, and both give a three-choice
                    // dialog.
                    if (magnet.length() == 0) {
                        qc.e builder = new qc.e(Search.this);
                        builder.c(R.array.type_selection_1).h(R.string.change_variant).a(true).a(new qc.i() {
                            @Override
                            public void a(qc dialog, View v, int which, CharSequence message) {
                                switch (which) {
                                    case 0:
                                        // Links on the tracker host go through downloadTorrent,
                                        // which adds the login cookie. Other hosts go straight to
                                        // ey0.b.
                                        if (Uri.parse(torrent).getHost().equals("tracker.example")) {
                                            downloadTorrent(torrent, true);
                                        } else {
                                            ey0.b(Search.this, torrent);
                                        }
                                        break;
                                    case 1:
                                        if (Uri.parse(torrent).getHost().equals("tracker.example")) {
                                            downloadTorrent(torrent, false);
                                        } else {
                                            Random random = new Random();
                                            // With query "Tom & Jerry", host "example.org" and
                                            // random -5, the name becomes
                                            // "Tom___Jerry_example.org_[-5].torrent". The
                                            // replaceAll then drops "-", "[" and "]", leaving
                                            // "Tom___Jerry_example.org_5.torrent".
                                            String targetFile = query.replace(" ", "_").replace("&", "_") + "_" + Uri.parse(torrent).getHost() + "_[" + random.nextInt() + "].torrent";
                                            cy0.a(torrent, Search.this, targetFile.replaceAll("[^a-zA-Zа-яА-Я_0-9.]", ""));
                                        }
                                        break;
                                }
                            }
                        }).e();
                    } else if (torrent.length() == 0) {
                        // A magnet field starting with "[" is passed as JSON to FxTorrent along
                        // with both titles. Any other value is opened as a magnet through ey0.a.
                        if (magnet.startsWith("[")) {
                            Intent intent = new Intent(Search.this, FxTorrent.class);
                            intent.putExtra("json", magnet);
                            intent.putExtra("q", searchTitle);
                            intent.putExtra("o", originalTitle);
                            startActivity(intent);
                        } else {
                            ey0.a(Search.this, magnet);
                        }
                    } else {
                        qc.e builder = new qc.e(Search.this);
                        builder.c(R.array.type_selection).h(R.string.change_variant).a(true).a(new qc.i() {
                            @Override
                            public void a(qc dialog, View v, int which, CharSequence message) {
                                switch (which) {
                                    case 0:
                                        if (Uri.parse(torrent).getHost().equals("tracker.example")) {
                                            downloadTorrent(torrent, true);
                                        } else {
                                            ey0.b(Search.this, torrent);
                                        }
                                        break;
                                    case 1:
                                        if (Uri.parse(torrent).getHost().equals("tracker.example")) {
                                            downloadTorrent(torrent, false);
                                        } else {
                                            Random random = new Random();
                                            // Unlike the two-choice dialog, this name has no host
                                            // part: "Tom & Jerry" with random 7 ends as
                                            // "Tom___Jerry_7.torrent".
                                            String targetFile = query.replace(" ", "_").replace("&", "_") + "_[" + random.nextInt() + "].torrent";
                                            cy0.a(torrent, Search.this, targetFile.replaceAll("[^a-zA-Zа-яА-Я_0-9.]", ""));
                                        }
                                        break;
                                    case 2:
                                        // The third choice opens the magnet link even though a
                                        // torrent link exists as well.
                                        ey0.a(Search.this, magnet);
                                        break;
                                }
                            }
                        }).e();
                    }
                } catch (Exception e) {
                    Log.e("ex", e.getMessage() + " / ");
                }
            }
        });
        // The lists are reset here, before any search starts, so every callback adds to fresh
        // lists.
        titles = new ArrayList<>();
        links = new ArrayList<>();
        String torrents_string;
        // A y extra of "2008" gives torrents_string " 2008" and year " ( 2008)", with the leading
        // space kept inside the brackets.
        if (getIntent().hasExtra("y")) {
            String buf = " " + getIntent().getExtras().getString("y");
            torrents_string = buf;
            year = String.format(" (%s)", buf);
        } else {
            torrents_string = "";
        }
        // finish() only schedules the close, so the rest of onCreate still runs even when q is
        // missing.
        if (getIntent().hasExtra("q")) {
            searchTitle = getIntent().getExtras().getString("q");
            query = getIntent().getExtras().getString("q") + torrents_string;
        } else {
            Toast.makeText(this, R.string.api_error, Toast.LENGTH_SHORT).show();
            super.finish();
        }
        // Only the presence of the type extra is checked; its value is not kept.
        if (getIntent().hasExtra("type")) {
            getIntent().getExtras().getString("type");
        } else {
            Toast.makeText(this, R.string.api_error, Toast.LENGTH_SHORT).show();
            super.finish();
        }
        getSupportActionBar().setSubtitle(searchTitle);
        String rutorLink = by0.a(Search.this) + "/search/0/0/000/0/" + query;
        // With orig "Avatar" and y "2009", title becomes "Avatar 2009" and originalTitle " /
        // Avatar". Both must be set before searchRutracker, which posts title.
        if (getIntent().hasExtra("orig")) {
            title = getIntent().getExtras().getString("orig") + torrents_string;
            originalTitle = String.format(" / %s", getIntent().getExtras().getString("orig"));
        } else {
            title = query;
        }
        qc.e builder = new qc.e(Search.this);
        dialog = builder.a(R.string.searching_on_rutor).a(true, 0).b(true).c();
        // The tracker search needs both the logged-in flag and its ew0 setting. The FX and yohoho
        // searches each need their own setting, and searchTparser always runs.
        if (RutrackerLoggedPrefs.isRutrackerLogged(this) && ew0.c.a(this)) {
            searchRutracker();
        }
        if (ew0.b.a(this)) {
            searchFx();
        }
        ew0.j.a(Search.this);
        ew0.o.a(Search.this);
        ew0.p.a(Search.this);
        if (ew0.q.a(Search.this)) {
            searchYohoho();
        }
        // All searches are asynchronous, so entries reach the lists in the order replies arrive.
        // searchFx is the exception: it inserts at the front.
        searchTparser();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_torrent, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.go_to_settings) {
            // The Settings screen opens on top of this one, and the base class still gets the item
            // through the super call below.
            Intent intent = new Intent(this, Settings.class);
            intent.putExtra("theme", theme);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like Back and closes this screen.
        super.onBackPressed();
        return true;
    }

    /**
     * Fetches the yohoho page for query and cuts each result span into a magnet link, a title and
     * a size, appending up to maxResults entries. It returns before any request when query is
     * null.
     */
    public void searchYohoho() {
        lm.a(Search.this);
        try {
            Request httpRequest;
            final Request.Builder httpRequestBuilder;
            httpRequestBuilder = new Request.Builder();
            if (query == null) {
                return;
            }
            // URLEncoder writes spaces as "+", unlike the Uri.encode used by the other searches:
            // "Iron Man 2008" becomes "Iron+Man+2008".
            httpRequestBuilder.url("https://4h0y.yohoho.cc/?title=" + URLEncoder.encode(query, "UTF-8"));
            httpRequest = httpRequestBuilder.build();
            client.newCall(httpRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException ex) {
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    if (response.isSuccessful()) {
                        Search.this.runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    String result = response.body().string();
                                    String magnet;
                                    int jsonItems = 0;
                                    // Each pass starts at the next td-btn span. The magnet runs
                                    // from "magnet:?" up to the next apostrophe, and the title
                                    // starts four characters past that apostrophe and ends at
                                    // "</span>".
                                    while (result.contains("<span class=\"td-btn\"")) {
                                        String buf = result.substring(result.indexOf("<span class=\"td-btn\""));
                                        String down = buf.substring(buf.indexOf("magnet:?"));
                                        String temp = down.substring(down.indexOf("'") + 4);
                                        magnet = down.substring(0, down.indexOf("'"));
                                        String title = temp.substring(0, temp.indexOf("</span>"));
                                        temp = temp.substring(temp.indexOf("</span>"));
                                        // 22 is the length of "white-space: nowrap;\">", so size
                                        // starts at the cell text and ends at "</div>". result
                                        // resumes from that "</div>" for the next pass.
                                        String size = temp.substring(temp.indexOf("white-space: nowrap;\">") + 22);
                                        result = size.substring(size.indexOf("</div>"));
                                        size = size.substring(0, size.indexOf("</div>"));
                                        // &nbsp; in the size is turned into a plain space for
                                        // display.
                                        size = size.replace("&nbsp;", " ");
                                        magnet = dy0.a("", magnet);
                                        links.add(magnet);
                                        String description = dy0.a(title, size, "-", "-", "YOHOHO");
                                        titles.add(description);
                                        jsonItems++;
                                        // Stop parsing once the configured result limit is reached
                                        if (jsonItems == maxResults) {
                                            // Emptying result ends the while test, so maxResults 3
                                            // stops after the third span even when more follow.
                                            result = "";
                                        }

                                    }
                                    // The adapter is rebuilt once, after the loop. A parse error
                                    // anywhere skips this step silently, while entries already
                                    // added stay in the lists.
                                    String[] torrentsStrings = new String[titles.size()];
                                    torrentsStrings = titles.toArray(torrentsStrings);
                                    ay0 torrentsAdapter = new ay0(Search.this, torrentsStrings);
                                    torrentsList.setAdapter(torrentsAdapter);
                                } catch (Exception ignored) {

                                }
                            }
                        });
                    } else {
                        response.close();
                    }
                }
            });
        } catch (UnsupportedEncodingException ignored) {

        }
    }

}
