/*
 * Searches several torrent sources in parallel for one title and shows the merged results as a
 * sortable list. onCreate copies the title, original title, year and news id from the intent
 * extras, along with the filter preferences, into static fields, then searchAllSources starts
 * asynchronous OkHttp requests. Each request adds a tag to activeSources, and its callback removes
 * that tag. The callback then parses the reply into uniform JSON rows (service, id, url, download,
 * seeds, leechs, size, date, title), filters them, appends them to the shared torrents array and
 * calls refreshList. refreshList sorts torrents on the UI thread and writes the sorted order back,
 * so list positions match array indexes. Taps dispatch a row's download link by its text to the
 * TorrentLinkOpener helpers or to ey0, and long presses offer copy, share and details.
 */
package com.pellato.global.views;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.google.android.material.textfield.TextInputEditText;
import com.pellato.global.frameworks.App;
import com.pellato.global.helpers.DeviceInfo;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.ew0;
import okhttp3.internal.ey0;
import okhttp3.internal.UrlOpener;
import okhttp3.internal.TorrentPaths;
import okhttp3.internal.ir0;
import okhttp3.internal.jg0;
import okio.BufferedSink;
import okhttp3.internal.lm;
import okhttp3.internal.mf0;
import okhttp3.internal.mg0;
import okhttp3.internal.mw0;
import okhttp3.internal.nw0;
import okhttp3.internal.TorrentSkipPrefs;
import okhttp3.internal.TorrentPrefs;
import okhttp3.internal.qc;
import okhttp3.internal.qr0;
import okhttp3.internal.qw0;
import okhttp3.internal.rf0;
import okhttp3.internal.rg0;
import okhttp3.internal.rr0;
import okio.Okio;
import okhttp3.internal.sw0;
import okhttp3.internal.ux0;
import okhttp3.internal.yg0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;
import ru.veldetra.lib.torrents.gui.Search;
import ru.veldetra.lib.torrents.gui.Settings;

/**
 * Search input, filters and results live in static fields, so callbacks and the static nested
 * helpers can reach them without an instance. onCreate resets the result state each time the
 * activity is created.
 */
public class TorrentsApi extends AppCompatActivity {

    /**
     * Turns a tapped row's download link into something passed to ey0.a: a temporary file on disk,
     * a magnet link cut out of a page, a redirect target, or a link taken from a torlook popup.
     * Every helper takes the activity so it can post back to the UI thread or show a toast.
     */
    private static class TorrentLinkOpener {
        /**
         * Runs the request with execute(), which blocks the calling thread until the whole body
         * has been copied into TorrentPaths.fasttorTmpFile. Any failure, whether network, I/O or a
         * null body, lands in the catch and shows the torrent_download_error toast instead of
         * calling ey0.a.
         */
        private static void downloadToFile(final String url, final Activity activity) {
            try (BufferedSink sink = Okio.buffer(Okio.sink(TorrentPaths.fasttorTmpFile))) {
                final OkHttpClient client = mg0.b();
                final Request.Builder httpRequestBuilder = new Request.Builder();
                httpRequestBuilder.header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
                httpRequestBuilder.url(url);
                // Streams the response body straight into the sink without building a String, so
                // large torrent files are not held in memory as text.
                sink.writeAll(client.newCall(httpRequestBuilder.build()).execute().body().source());
                // The sink is flushed and closed before ey0.a receives the path, so the file on
                // disk is complete at that point. try-with-resources closes it once more
                // afterwards.
                sink.flush();
                sink.close();
                ey0.a(activity, TorrentPaths.fasttorTmpFile);
            }
            catch (Exception ex) {
                Toast.makeText(activity, activity.getString(R.string.torrent_download_error), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Fetches the page asynchronously with fixed cookie headers. It then passes the first
         * magnet link found in the page to ey0.a on the UI thread. If no magnet link is present,
         * nothing happens and the user gets no message.
         */
        private static void openKinopadLink(final String url, final Activity activity) {
            final OkHttpClient client = mg0.a.b();
            final Request.Builder httpRequestBuilder = new Request.Builder();
            httpRequestBuilder.url(url);
            httpRequestBuilder.header("Cookie", "dle_user_id=USER_ID; dle_password=PASSWORD_HASH; dle_newpm=0;");
            httpRequestBuilder.header("User-Agent", DeviceInfo.getUserAgent());
            client.newCall(httpRequestBuilder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(final Call request, final IOException ex) {
                    Log.e("KINOPAD_ERR", ex.getMessage());
                }

                @Override
                public void onResponse(final Call request, final Response httpResponse) {
                    try {
                        final String body;
                        // Example: a body containing href="magnet:?xt=urn:btih:ABC&dn=x" yields
                        // substring starting at "magnet:" and substring2
                        // "magnet:?xt=urn:btih:ABC&dn=x", cut at the next double quote. A magnet
                        // not followed by a quote makes indexOf return -1, substring throws, and
                        // the catch only logs.
                        if ((body = httpResponse.body().string()).contains("magnet:?xt=")) {
                            final String substring = body.substring(body.indexOf("magnet:?xt="));
                            final String substring2 = substring.substring(0, substring.indexOf("\""));
                            // OkHttp callbacks run on a background thread, so the call into ey0.a
                            // is posted to the UI thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ey0.a(activity, substring2);
                                }
                            });
                        }
                    }
                    catch (Exception ex) {
                        Log.e("KINOPAD_EX", ex.getMessage());
                    }
                }
            });
        }

        /**
         * Same extraction as openKinopadLink but with a browser User-Agent, no cookies and a
         * longer marker "magnet:?xt=u". Only links that begin with that text are picked up.
         */
        private static void openPirateLink(final String url, final Activity activity) {
            final OkHttpClient client = mg0.b();
            final Request.Builder httpRequestBuilder = new Request.Builder();
            httpRequestBuilder.url(url);
            httpRequestBuilder.header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
            client.newCall(httpRequestBuilder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(final Call request, final IOException ex) {
                    Log.e("pb, faile", "f: ".concat(String.valueOf(ex.getMessage())));
                }

                @Override
                public void onResponse(final Call request, final Response httpResponse) {
                    try {
                        final String body;
                        if ((body = httpResponse.body().string()).contains("magnet:?xt=u")) {
                            final String substring = body.substring(body.indexOf("magnet:?xt=u"));
                            final String substring2 = substring.substring(0, substring.indexOf("\""));
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ey0.a(activity, substring2);
                                }
                            });
                        }
                    }
                    catch (Exception ex) {
                        Log.e("ex", ex.getMessage() + "/");
                    }
                }
            });
        }

        /**
         * Asks for the URL with redirects disabled so the server's redirect answer is kept rather
         * than followed. The Location header value is then handed to ey0.a on the UI thread.
         */
        private static void resolveRedirect(final String url, final Activity activity) {
            final OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            // Without this, OkHttp would follow the redirect itself, and the Location header of
            // the first response would no longer be visible here.
            httpClientBuilder.followRedirects(false);
            final OkHttpClient client = httpClientBuilder.build();
            final Request.Builder httpRequestBuilder = new Request.Builder();
            httpRequestBuilder.url(url);
            client.newCall(httpRequestBuilder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(final Call request, final IOException ex) {
                }

                @Override
                public void onResponse(final Call request, final Response httpResponse) {
                    try {
                        // header() returns null when the response has no Location header, and that
                        // null is what gets passed on. A network failure reaches the empty
                        // onFailure, so the tap has no visible effect.
                        final String location = httpResponse.header("Location");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ey0.a(activity, location);
                            }
                        });
                    }
                    catch (Exception ex) {
                        Log.e("EXXX", ex.getMessage() + " / ");
                    }
                }
            });
        }

        /**
         * Downloads with a cookie built from rr0.a into TorrentPaths.tolokaTmpFile and passes the
         * file to ey0.a. The whole body, including the blocking execute() call, runs inside
         * runOnUiThread, so it occupies the UI thread. Any exception is shown as a toast with its
         * message.
         */
        private static void downloadTolokaFile(final String url, final Activity activity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try (BufferedSink sink = Okio.buffer(Okio.sink(TorrentPaths.tolokaTmpFile))) {
                        final OkHttpClient client = mg0.a.b();
                        final Request.Builder httpRequestBuilder = new Request.Builder();
                        httpRequestBuilder.url(url);
                        // The session cookie value comes from rr0.a for the application context
                        // and is formatted as toloka_sid=<value>;.
                        httpRequestBuilder.header("Cookie", String.format("toloka_sid=%s;", new Object[] { rr0.a(App.getAppContext()) }));
                        sink.writeAll(client.newCall(httpRequestBuilder.build()).execute().body().source());
                        sink.flush();
                        sink.close();
                        ey0.a(activity, TorrentPaths.tolokaTmpFile);
                    }
                    catch (Exception ex) {
                        Toast.makeText((Context)activity, (CharSequence)("Не удалось загрузить торрент файл: " + ex.getMessage()), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        /**
         * Requests the torlook popup fragment asynchronously. rg0.a is called with true before the
         * request and with false in both callbacks, each posted to the UI thread. The wanted link
         * is cut out of the returned script and passed to ey0.a. Failures of either kind show a
         * toast with the exception message.
         */
        private static void openTorlookPage(final String url, final Activity activity) {
            rg0.a(activity, true);
            final OkHttpClient client = mg0.c();
            final Request.Builder httpRequestBuilder = new Request.Builder();
            // The ?fancybox=true suffix and the XMLHttpRequest header ask for the same fragment
            // the site's popup loads.
            httpRequestBuilder.url(url + "?fancybox=true");
            httpRequestBuilder.header("x-requested-with", "XMLHttpRequest");
            httpRequestBuilder.header("user-agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
            client.newCall(httpRequestBuilder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(final Call request, final IOException ex) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rg0.a(activity, false);
                            Toast.makeText(App.getAppContext(), (CharSequence)("Не удалось загрузить страницу torlook: " + ex.getMessage()), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(final Call request, final Response httpResponse) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rg0.a(activity, false);
                            try {
                                // The pattern's group captures the href of the anchor written into
                                // the #seconds_timer element by the page script. The escaped $ and
                                // parentheses make the pattern match the literal text
                                // $("#seconds_timer").html("<a href='.
                                ey0.a(activity, yg0.a(httpResponse.body().string(), "\\$\\(\"#seconds_timer\"\\).html\\(\"<a href='([^\"]+)'>"));
                            }
                            catch (Exception ex) {
                                Toast.makeText(App.getAppContext(), (CharSequence)("Не удалось загрузить страницу torlook: " + ex.getMessage()), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Container shown while any source is still loading. setLoadingVisible switches it between
     * VISIBLE and GONE.
     */
    private LinearLayout loadingView;
    /**
     * Flips between 0 and 1 on every onActivityResult, so the request-code check there runs only
     * on alternate results.
     */
    private int menuToggle = 0;
    /**
     * Upper size bound in MB, read in onCreate. A value of 0.0 means no upper bound in
     * isWithinSizeRange.
     */
    private static double maxSizeMb;
    /**
     * Lower size bound in MB. Rows whose parsed size is below it are rejected.
     */
    private static double minSizeMb;
    // Tags of the sources whose requests are still running
    private static String activeSources = "";
    /**
     * Lowercase-matched regex alternation built from the saved comma-separated exclude list. When
     * it is empty, isFilteredOut keeps every row.
     */
    private static String excludePattern = "";
    /**
     * Search text used by most sources. These defaults apply only until onCreate copies the intent
     * extras over them.
     */
    private static String title = "Чернобыль";
    /**
     * Search text for sources queried by the original title. onCreate falls back to title when the
     * extra is null or empty.
     */
    private static String originalTitle = "Chernobyl";
    private static String year = "2019";
    /**
     * Identifier used to build the searchFilmix request and the ids and page URLs of its rows.
     */
    private static String filmixNewsId = "133397";
    /**
     * When true, rows whose seed text starts with "0" are dropped. Sources that store "-1" or -1
     * seeds (searchFilmix, searchMegapeer, searchFastTorrent) drop all their rows while it is set.
     */
    private static boolean hideZeroSeeds;
    private ListView torrentList;
    /**
     * Shared result rows, appended to from OkHttp callback threads and replaced by sortTorrents
     * with the sorted copy. Item clicks read it by list position, so it must stay in adapter
     * order.
     */
    private static JSONArray torrents;
    /**
     * One of "seeds", "leechs", "size", "date", "name" or "service". Any other value leaves the
     * rows in arrival order.
     */
    private static String sortKey;

    /**
     * Searches by original title and year under the tag "tolokato", sending the session cookie
     * from rr0.a. The reply is parsed row by row with regexes. Every exit path, failure included,
     * removes the tag and calls refreshList so the spinner state is updated.
     */
    private void searchToloka() {
        TorrentsApi.activeSources += "tolokato";
        final OkHttpClient client = mg0.a.b();
        final Request.Builder httpRequestBuilder = new Request.Builder();
        // In String.format, each %% becomes a single %, so "f%%5B%%5D=117" is sent as
        // "f%5B%5D=117", the URL-encoded form of f[]=117. The two %s at the end take originalTitle
        // and year.
        httpRequestBuilder.url(String.format("https://toloka.to/tracker.php?shc=1&f%%5B%%5D=117&f%%5B%%5D=84&f%%5B%%5D=42&f%%5B%%5D=124&f%%5B%%5D=125&f%%5B%%5D=129&f%%5B%%5D=219&f%%5B%%5D=118&f%%5B%%5D=16&f%%5B%%5D=32&f%%5B%%5D=19&f%%5B%%5D=44&f%%5B%%5D=127&f%%5B%%5D=55&f%%5B%%5D=94&f%%5B%%5D=144&f%%5B%%5D=190&f%%5B%%5D=70&f%%5B%%5D=192&f%%5B%%5D=193&f%%5B%%5D=195&f%%5B%%5D=194&f%%5B%%5D=196&f%%5B%%5D=197&f%%5B%%5D=225&f%%5B%%5D=21&f%%5B%%5D=131&f%%5B%%5D=226&f%%5B%%5D=227&f%%5B%%5D=228&f%%5B%%5D=229&f%%5B%%5D=230&f%%5B%%5D=119&f%%5B%%5D=18&f%%5B%%5D=132&f%%5B%%5D=157&f%%5B%%5D=235&f%%5B%%5D=170&f%%5B%%5D=162&f%%5B%%5D=166&f%%5B%%5D=167&f%%5B%%5D=168&f%%5B%%5D=169&f%%5B%%5D=54&f%%5B%%5D=158&f%%5B%%5D=159&f%%5B%%5D=160&f%%5B%%5D=161&f%%5B%%5D=136&f%%5B%%5D=96&f%%5B%%5D=173&f%%5B%%5D=139&f%%5B%%5D=72&f%%5B%%5D=174&f%%5B%%5D=140&f%%5B%%5D=120&f%%5B%%5D=66&f%%5B%%5D=137&f%%5B%%5D=138&f%%5B%%5D=237&f%%5B%%5D=33&nm=%s %s", TorrentsApi.originalTitle, TorrentsApi.year));
        httpRequestBuilder.header("Cookie", String.format("toloka_sid=%s;", rr0.a(App.getAppContext())));
        client.newCall(httpRequestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call request, final IOException ex) {
                TorrentsApi.activeSources = TorrentsApi.activeSources.replace("tolokato", "");
                TorrentsApi.this.refreshList();
            }

            @Override
            public void onResponse(final Call request, final Response httpResponse) {
                try {
                    TorrentsApi.activeSources = TorrentsApi.activeSources.replace("tolokato", "");
                    // Splitting on the row marker leaves the page header in element 0, which is
                    // why the loop starts at index 1.
                    final String[] split = httpResponse.body().string().split("<tr class=\"prow");
                    for (int i = 1; i < split.length; ++i) {
                        final String row = split[i];
                        // Each pattern has one group around the wanted cell text. The patterns
                        // rely on the exact attribute order and spacing of the site's markup.
                        final String itemTitle = yg0.a(row, "class=\"topictitle genmed\"><a class=\"genmed\" href=\".*?\">(.*?)<\\/a>");
                        final String downloadId = yg0.a(row, "window\\.location\\.href='download\\.php\\?id=(.*?)'");
                        final String size = yg0.a(row, "<td align=\"center\" title=\"\" nowrap=\"nowrap\" class=\"gensmall\">(.*?)<\\/td>");
                        final String seeds = yg0.a(row, "class=\"seedmed\"><b>(.*?)<\\/b><\\/td>");
                        final String leechs = yg0.a(row, "<td align=\"center\" title=\"Завантажують\" class=\"leechmed\"><b>(.*?)<\\/b><\\/td>");
                        final String date = yg0.a(row, "<td align=\"center\" nowrap=\"nowrap\" title=\"Написане\" class=\"gensmall\">(.*?)<\\/td>");
                        final String topicUrl = yg0.a(row, "<td title=\"\" class=\"topictitle genmed\"><a class=\"genmed\" href=\"(.*?)\">");
                        // The date is reparsed from yyyy-MM-dd to dd.MM.yyyy, the format
                        // sortTorrents parses, for example 2019-06-03 becomes 03.06.2019. An
                        // unparsable date throws, which ends the loop through the catch, so rows
                        // after it are lost.
                        final JSONObject put = new JSONObject().put("service", "toloka").put("id", (Object)topicUrl).put("url", (Object)String.format("https://toloka.to/%s", topicUrl)).put("download", (Object)String.format("https://toloka.to/download.php?id=%s", downloadId)).put("seeds", (Object)seeds).put("leechs", (Object)leechs).put("size", (Object)size).put("date", (Object)new SimpleDateFormat("dd.MM.yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(date))).put("title", (Object)itemTitle);
                        // A row is kept only if its size is in range and the exclude pattern does
                        // not match its title. The seed check then applies only while
                        // hideZeroSeeds is set.
                        if (TorrentsApi.this.isWithinSizeRange(size) && !TorrentsApi.this.isFilteredOut(itemTitle)) {
                            if (TorrentsApi.hideZeroSeeds) {
                                if (!seeds.startsWith("0")) {
                                    TorrentsApi.torrents.put((Object)put);
                                }
                            }
                            else {
                                TorrentsApi.torrents.put((Object)put);
                            }
                        }
                    }
                    // Also called from the catch, so rows added before a parse error are still
                    // shown.
                    TorrentsApi.this.refreshList();
                }
                catch (Exception ex) {
                    TorrentsApi.this.refreshList();
                }
            }
        });
    }

    /**
     * Queries the torlook aggregator under the tag "torlook" and walks the returned markup with
     * indexOf and substring. Each hit names its origin service in substring7. A hit is kept when
     * its service has an enabled ew0 gate, its size and title pass the filters, and its title
     * contains none of the listed game or music words.
     */
    private void searchTorlook() {
        TorrentsApi.activeSources += "torlook";
        final OkHttpClient client = mg0.c();
        final Request.Builder httpRequestBuilder = new Request.Builder();
        httpRequestBuilder.header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
        // The URL holds a literal space between title and year; OkHttp's URL parsing
        // percent-encodes it.
        httpRequestBuilder.url(String.format("http://torlook.info/%s %s", TorrentsApi.originalTitle, TorrentsApi.year));
        httpRequestBuilder.header("x-requested-with", "XMLHttpRequest");
        client.newCall(httpRequestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call request, final IOException ex) {
                Log.e("TORERR,", ex.getMessage() + " / ");
                TorrentsApi.activeSources = TorrentsApi.activeSources.replace("torlook", "");
                TorrentsApi.this.refreshList();
            }

            @Override
            public void onResponse(final Call request, final Response httpResponse) {
                // The tag is removed and the list refreshed before parsing, so the spinner can
                // hide even while rows from this reply are still being added.
                TorrentsApi.activeSources = TorrentsApi.activeSources.replace("torlook", "");
                TorrentsApi.this.refreshList();
                if (httpResponse.isSuccessful()) {
                    try {
                        String d = httpResponse.body().string();
                        // Each pass consumes one result block. d is reassigned to a later position
                        // several times, so the loop advances and ends when no further result
                        // anchor remains.
                        while (d.contains("<a rel=\"nofollow\" target=\"_blank\" href=\"")) {
                            final String substring = d.substring(d.indexOf("<a rel=\"nofollow\" target=\"_blank\" href=\"") + "<a rel=\"nofollow\" target=\"_blank\" href=\"".length());
                            // Skips the closing quote of the href and the following > character
                            // (the + 1 + 1), so substring2 starts at the title text. substring3 is
                            // the href itself.
                            final String substring2 = substring.substring(substring.indexOf("\"") + 1 + 1);
                            final String substring3 = substring.substring(0, substring.indexOf("\""));
                            final String substring4 = substring2.substring(substring2.indexOf("</a>"));
                            final String substring5 = substring2.substring(0, substring2.indexOf("</a>"));
                            // The text after the second target="_blank"> anchor is the origin
                            // service name, stored as "service" and tested against the ew0 gates
                            // below.
                            final String substring6 = substring4.substring(substring4.indexOf("target=\"_blank\">") + "target=\"_blank\">".length());
                            d = substring6.substring(substring6.indexOf("<"));
                            final String substring7 = substring6.substring(0, substring6.indexOf("<"));
                            final String substring8 = d.substring(d.indexOf("class=\"size\">") + "class=\"size\">".length());
                            d = substring8.substring(substring8.indexOf("<"));
                            // Non-breaking space entities are turned into spaces, for example
                            // "1.46&nbsp;GB" becomes "1.46 GB". isWithinSizeRange and the size
                            // comparator can then read the unit.
                            final String replace = substring8.substring(0, substring8.indexOf("<")).replace("&nbsp;", " ");
                            final String substring9 = d.substring(d.indexOf("\"date\">") + "\"date\">".length());
                            d = substring9.substring(substring9.indexOf("<"));
                            final String substring10 = substring9.substring(0, substring9.indexOf("<"));
                            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            // Reformats the yyyy-MM-dd date to dd.MM.yyyy. A bad date throws and
                            // stops the whole loop through the outer catch.
                            final String format2 = new SimpleDateFormat("dd.MM.yyyy").format(simpleDateFormat.parse(substring10));
                            // The seeds and then the leechs values are the text that follows the
                            // next two closing </i> icon tags, trimmed.
                            final String substring11 = d.substring(d.indexOf("</i>") + 4);
                            d = substring11.substring(substring11.indexOf("</"));
                            final String trim = substring11.substring(0, substring11.indexOf("</")).trim();
                            final String substring12 = d.substring(d.indexOf("</i>") + 4);
                            d = substring12.substring(substring12.indexOf("<"));
                            final String trim2 = substring12.substring(0, substring12.indexOf("<")).trim();
                            // The magnet cell decides the row's shape. When the cell holds a popup
                            // loader, the popup URL becomes the download and openTorlookPage later
                            // extracts the real link.
                            final String substring13 = d.substring(d.indexOf("<span class=\"magnet\">"));
                            d = substring13.substring(substring13.indexOf("</span>"));
                            final String substring14 = substring13.substring(0, substring13.indexOf("</span>"));
                            if (substring14.contains("data-fancybox data-type=\"ajax\" data-src=\"")) {
                                // 41 is the length of the text data-fancybox data-type="ajax"
                                // data-src=" including its trailing quote, so substring15 starts
                                // at the popup path.
                                final String substring15 = substring14.substring(substring14.indexOf("data-fancybox data-type=\"ajax\" data-src=\"") + 41);
                                String s = substring15.substring(0, substring15.indexOf("\""));
                                if (!s.startsWith("http")) {
                                    s = "https://torlook.info/" + s;
                                }
                                // The id is the first 16 characters of the download URL's last
                                // path segment. A shorter segment makes substring throw and ends
                                // the loop through the outer catch.
                                final JSONObject put = new JSONObject().put("download", (Object)s).put("leechs", (Object)trim2).put("seeds", (Object)trim).put("date", (Object)format2).put("size", (Object)replace).put("service", (Object)substring7).put("title", (Object)substring5).put("url", (Object)substring3).put("id", (Object)Uri.parse(s).getLastPathSegment().substring(0, 16));
                                // | and & bind tighter than &&, so the six service tests act as
                                // one OR group: the row passes when any listed service both
                                // appears in the lowercase service name and has its ew0 gate
                                // returning true. That group is then ANDed with the size range,
                                // the exclude pattern and the excluded title words.
                                if ((substring7.toLowerCase().contains("1337x.to") & ew0.m.a(TorrentsApi.this)) | (substring7.toLowerCase().contains("kinozal") & ew0.e.a(TorrentsApi.this)) | (substring7.toLowerCase().contains("rutor") & ew0.j.a(TorrentsApi.this)) | (substring7.toLowerCase().contains("underverse") & ew0.p.a(TorrentsApi.this)) | (substring7.toLowerCase().contains("rutracker") & ew0.c.a(TorrentsApi.this)) | (substring7.toLowerCase().contains("nnmclub") & ew0.g.a(TorrentsApi.this)) && TorrentsApi.this.isWithinSizeRange(replace) && !TorrentsApi.this.isFilteredOut(substring5) && !(substring5.toLowerCase().contains(" pc ") | substring5.toLowerCase().contains("repack") | substring5.toLowerCase().contains("[mod]") | substring5.toLowerCase().contains("(pc)") | substring5.toLowerCase().contains("mp3") | substring5.toLowerCase().contains("flac") | substring5.toLowerCase().contains("soundtrack") | substring5.toLowerCase().contains("саундтрек") | substring5.toLowerCase().contains("музыка") | substring5.toLowerCase().contains("music"))) {
                                    if (TorrentsApi.hideZeroSeeds) {
                                        if (!trim.trim().equals("0")) {
                                            TorrentsApi.torrents.put((Object)put);
                                        }
                                    }
                                    else {
                                        TorrentsApi.torrents.put((Object)put);
                                    }
                                }
                            }
                            else if ((substring7.toLowerCase().contains("kinozalw") & ew0.e.a(TorrentsApi.this))) {
                                final JSONObject put2 = new JSONObject().put("download", (Object)substring3).put("leechs", (Object)trim2).put("seeds", (Object)trim).put("date", (Object)format2).put("size", (Object)replace).put("service", (Object)substring7.toLowerCase()).put("title", (Object)substring5).put("url", (Object)substring3).put("id", (Object)substring3.substring(substring3.indexOf("=") + 1));
                                if (TorrentsApi.this.isWithinSizeRange(replace) && !TorrentsApi.this.isFilteredOut(substring5) && !(substring5.toLowerCase().contains("mp3") | substring5.toLowerCase().contains("flac")| substring5.toLowerCase().contains("soundtrack")| substring5.toLowerCase().contains("саундтрек")| substring5.toLowerCase().contains("музыка") | substring5.toLowerCase().contains("music"))) {
                                    if (TorrentsApi.hideZeroSeeds) {
                                        if (!trim.trim().equals("0")) {
                                            TorrentsApi.torrents.put((Object)put2);
                                        }
                                    }
                                    else {
                                        TorrentsApi.torrents.put((Object)put2);
                                    }
                                }
                            }
                            else if (substring7.toLowerCase().contains("tolokadfh")) {
                                final JSONObject put3 = new JSONObject().put("download", (Object)substring3).put("leechs", (Object)trim2).put("seeds", (Object)trim).put("date", (Object)format2).put("size", (Object)replace).put("service", (Object)substring7.toLowerCase()).put("title", (Object)substring5).put("url", (Object)substring3).put("id", (Object)substring3.substring(substring3.indexOf("=") + 1));
                                if (TorrentsApi.this.isWithinSizeRange(replace) && !TorrentsApi.this.isFilteredOut(substring5) && !(substring5.toLowerCase().contains("mp3") | substring5.toLowerCase().contains("flac")| substring5.toLowerCase().contains("soundtrack")| substring5.toLowerCase().contains("саундтрек")| substring5.toLowerCase().contains("музыка") | substring5.toLowerCase().contains("music"))) {
                                    if (TorrentsApi.hideZeroSeeds) {
                                        if (!trim.trim().equals("0")) {
                                            TorrentsApi.torrents.put((Object)put3);
                                        }
                                    }
                                    else {
                                        TorrentsApi.torrents.put((Object)put3);
                                    }
                                }
                            }
                        }
                        TorrentsApi.this.refreshList();
                    }
                    catch (Exception ex2) {
                        // unexpected markup stops parsing
                    }
                }
                else {
                    // Non-2xx replies are only logged. The tag was already removed above, so the
                    // spinner still hides.
                    Log.e("KADNKDAKN", httpResponse.toString());
                }
            }
        });
    }

    /**
     * Posted to the UI thread because callers are OkHttp callbacks. It sets the spinner from
     * activeSources and rebuilds the adapter from the sorted rows. Since sortTorrents also
     * rewrites torrents, list positions and array indexes stay aligned for the click handlers.
     */
    private void refreshList() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any outstanding tag keeps the spinner visible. An empty string means every
                    // started request has reported back.
                    if (TorrentsApi.activeSources.length() > 0) {
                        TorrentsApi.this.setLoadingVisible(true);
                    }
                    else {
                        TorrentsApi.this.setLoadingVisible(false);
                    }
                    TorrentsApi.this.torrentList.setAdapter(new jg0(TorrentsApi.this, TorrentsApi.this.sortTorrents(TorrentsApi.torrents)));
                }
                catch (Exception ex) {
                    Log.e("eex", ex.getMessage() + " / ");
                }
            }
        });
    }

    /**
     * Queries the public JSON API under the tag "ytsam" with limit=1, so only the first matching
     * movie is used. One row is built for each of that movie's torrents. An empty movies array or
     * a missing field throws inside the try, and the result is dropped silently.
     */
    private void searchYts() {
        TorrentsApi.activeSources += "ytsam";
        final OkHttpClient client = mg0.b();
        final Request.Builder httpRequestBuilder = new Request.Builder();
        httpRequestBuilder.header("User-Agent", DeviceInfo.getUserAgent());
        httpRequestBuilder.url(String.format("https://yts.mx/api/v2/list_movies.json?query_term=%s %s&limit=1", TorrentsApi.originalTitle, TorrentsApi.year));
        client.newCall(httpRequestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call request, final IOException ex) {
                TorrentsApi.activeSources = TorrentsApi.activeSources.replace("ytsam", "");
                TorrentsApi.this.refreshList();
            }

            @Override
            public void onResponse(final Call request, final Response httpResponse) {
                TorrentsApi.activeSources = TorrentsApi.activeSources.replace("ytsam", "");
                TorrentsApi.this.refreshList();
                try {
                    final JSONObject jsonObject = new JSONObject(httpResponse.body().string()).getJSONObject("data").getJSONArray("movies").getJSONObject(0);
                    final String string = jsonObject.getString("url");
                    final String string2 = jsonObject.getString("title");
                    final String string3 = jsonObject.getString("year");
                    final String string4 = jsonObject.getString("language");
                    final JSONArray jsonArray = jsonObject.getJSONArray("torrents");
                    final String string5 = string2 + " (" + string3 + ") - " + string4;
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        final JSONObject value = jsonArray.getJSONObject(i);
                        final JSONObject put = new JSONObject();
                        put.put("service", (Object)"yts");
                        put.put("id", value.getString("hash"));
                        put.put("url", (Object)string);
                        put.put("download", value.getString("url"));
                        put.put("seeds", value.getString("seeds"));
                        put.put("leechs", value.getString("peers"));
                        put.put("size", value.getString("size"));
                        // date_uploaded_unix is in seconds, so it is multiplied by 1000 for Date,
                        // which expects milliseconds.
                        put.put("date", (Object)new SimpleDateFormat("dd.MM.yyyy").format(new Date(value.getLong("date_uploaded_unix") * 1000L)));
                        put.put("title", String.format("%s [%s] - %s", string5, value.getString("quality").toUpperCase(), value.getString("type").toUpperCase()));
                        // The exclude filter checks the same composed title that is stored in the
                        // row.
                        if (TorrentsApi.this.isWithinSizeRange(value.getString("size")) && !TorrentsApi.this.isFilteredOut(String.format("%s [%s] - %s", string5, value.getString("quality").toUpperCase(), value.getString("type").toUpperCase()))) {
                            if (TorrentsApi.hideZeroSeeds) {
                                if (!value.getString("seeds").startsWith("0")) {
                                    TorrentsApi.torrents.put((Object)put);
                                }
                            }
                            else {
                                TorrentsApi.torrents.put((Object)put);
                            }
                        }
                    }
                    TorrentsApi.this.refreshList();
                }
                catch (Exception ex) {}
            }
        });
    }

    /**
     * Called only from refreshList's UI-thread runnable, because view visibility must be changed
     * on the UI thread.
     */
    private void setLoadingVisible(final boolean b) {
        if (b) {
            this.loadingView.setVisibility(View.VISIBLE);
        }
        else {
            this.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the rows into a list, sorts it by sortKey, and then replaces the static torrents
     * array with the sorted copy. The returned array holds each row's JSON text for jg0. Every
     * comparator except "service" sorts descending. If anything throws, the catch returns the
     * input rows unsorted and leaves torrents as it was.
     */
    private String[] sortTorrents(final JSONArray jsonArray) {
        try {
            final List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); ++i) {
                list.add(jsonArray.getJSONObject(i));
            }
            // Switching on a String calls sortKey.hashCode(), so a null sortKey throws and ends in
            // the catch below.
            switch (TorrentsApi.sortKey) {
                case "seeds": {
                    Collections.sort(list, new Comparator<JSONObject>() {
                        // Keeps only the digits, so "1,204" gives 1204 and "-1" gives 1, and text
                        // without digits gives 0. Digit runs too long for an int make parseInt
                        // throw, which ends the sort through the outer catch.
                        int giveNumberFromString(final String s) {
                            final String replaceAll = s.replaceAll("[^0-9]", "");
                            return (replaceAll.length() == 0) ? 0 : Integer.parseInt(replaceAll);
                        }

                        @Override
                        public int compare(final JSONObject jsonObject, final JSONObject jsonObject2) {
                            String s = new String();
                            String s2 = new String();
                            try {
                                s = (String)jsonObject.get("seeds");
                                s2 = (String)jsonObject2.get("seeds");
                            }
                            catch (Exception ex) {}
                            // s2 minus s puts larger counts first. When a row stores seeds as an
                            // int (searchFastTorrent puts -1), the String cast fails, the empty
                            // default is used, and that row counts as 0.
                            return this.giveNumberFromString(s2) - this.giveNumberFromString(s);
                        }
                    });
                    break;
                }
                case "leechs": {
                    Collections.sort(list, new Comparator<JSONObject>() {
                        int giveNumberFromString(final String s) {
                            final String replaceAll = s.replaceAll("[^0-9]", "");
                            return (replaceAll.length() == 0) ? 0 : Integer.parseInt(replaceAll);
                        }

                        @Override
                        public int compare(final JSONObject jsonObject, final JSONObject jsonObject2) {
                            String s = new String();
                            String s2 = new String();
                            try {
                                s = (String)jsonObject.get("leechs");
                                s2 = (String)jsonObject2.get("leechs");
                            }
                            catch (Exception ex) {}
                            return this.giveNumberFromString(s2) - this.giveNumberFromString(s);
                        }
                    });
                    break;
                }
                case "size": {
                    Collections.sort(list, new Comparator<JSONObject>() {
                        // Normalises a decimal comma and converts GB to MB. For example "1,4 GB"
                        // becomes "1.4 GB", the number 1.4 is kept, and the GB unit gives 1433.6.
                        // A value with two dots, as in "1.4.5", makes parseDouble throw.
                        double giveDoubleFromString(final String s) {
                            final String replace = s.replace(",", ".");
                            final String replaceAll = replace.replaceAll("[^0-9.]", "");
                            double n = 0.0;
                            if (replaceAll.length() > 0) {
                                n = Double.parseDouble(replaceAll);
                                if (replace.toLowerCase().contains("gb") | replace.toLowerCase().contains("гб")) {
                                    return n * 1024.0;
                                }
                            }
                            return n;
                        }

                        @Override
                        public int compare(final JSONObject jsonObject, final JSONObject jsonObject2) {
                            String s = new String();
                            String s2 = new String();
                            try {
                                s = (String)jsonObject.get("size");
                                s2 = (String)jsonObject2.get("size");
                            }
                            catch (Exception ex) {}
                            // The double difference is cast to int, so sizes less than 1 MB apart
                            // compare as equal. Collections.sort is stable, so those rows keep
                            // their previous order.
                            return (int)(this.giveDoubleFromString(s2) - this.giveDoubleFromString(s));
                        }
                    });
                    break;
                }
                case "date": {
                    Collections.sort(list, new Comparator<JSONObject>() {
                        @Override
                        public int compare(final JSONObject jsonObject, final JSONObject jsonObject2) {
                            // Rows store dates as dd.MM.yyyy. When a date fails to parse, the
                            // current time is used for the rows not yet parsed, so such rows sort
                            // as newest. The placeholder 01.01.1970 used by several sources sorts
                            // last.
                            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");
                            Date date = new Date();
                            Date date2 = new Date();
                            try {
                                date = simpleDateFormat.parse((String)jsonObject.get("date"));
                                date2 = simpleDateFormat.parse((String)jsonObject2.get("date"));
                            }
                            catch (Exception ex) {}
                            return date2.compareTo(date);
                        }
                    });
                    break;
                }
                case "name": {
                    Collections.sort(list, new Comparator<JSONObject>() {
                        @Override
                        public int compare(final JSONObject jsonObject, final JSONObject jsonObject2) {
                            String s = new String();
                            String s2 = new String();
                            try {
                                s = (String)jsonObject.get("title");
                                s2 = (String)jsonObject2.get("title");
                            }
                            catch (Exception ex) {}
                            // Compares s2 to s, so titles sort in reverse alphabetical order,
                            // ignoring case.
                            return s2.toLowerCase().compareTo(s.toLowerCase());
                        }
                    });
                    break;
                }
                case "service": {
                    Collections.sort(list, new Comparator<JSONObject>() {
                        @Override
                        public int compare(final JSONObject jsonObject, final JSONObject jsonObject2) {
                            String s = new String();
                            String s2 = new String();
                            try {
                                s = (String)jsonObject.get("service");
                                s2 = (String)jsonObject2.get("service");
                            }
                            catch (Exception ex) {}
                            // The only ascending comparator: service names in alphabetical order,
                            // ignoring case.
                            return s.toLowerCase().compareTo(s2.toLowerCase());
                        }
                    });
                    break;
                }
                default: {
                    break;
                }
            }
            // Writes the sorted order back so torrents.getJSONObject(position) in the click
            // handlers returns the row shown at that position.
            TorrentsApi.torrents = new JSONArray();
            final ArrayList<String> list2 = new ArrayList<>();
            for (int j = 0; j < list.size(); ++j) {
                list2.add(list.get(j).toString());
                TorrentsApi.torrents.put(list.get(j));
            }
            return list2.toArray(new String[list2.size()]);
        }
        catch (Exception ex2) {
            Log.e("exx", ex2.getMessage() + " / ");
            // Fallback keeps the unsorted rows visible. A row that is not a JSONObject is skipped.
            final ArrayList<String> list3 = new ArrayList<>();
            for (int k = 0; k < jsonArray.length(); ++k) {
                try {
                    list3.add(jsonArray.getJSONObject(k).toString());
                }
                catch (JSONException ex3) {}
            }
            return list3.toArray(new String[list3.size()]);
        }
    }

    /**
     * Parses a size text to MB and checks it against minSizeMb and, when maxSizeMb is not 0,
     * against maxSizeMb as well. A text containing "gb" or "гб" in any case is multiplied by 1024.
     * For example "1.5 GB" gives 1536, while "700 MB" and a bare "700" both give 700. Text that
     * does not parse to a number returns true, so the row is kept.
     */
    private boolean isWithinSizeRange(final String s) {
        boolean b = true;
        boolean b2 = false;
        // With no upper bound set, only the lower bound is checked.
        if (TorrentsApi.maxSizeMb == 0.0) {
            try {
                boolean b3;
                if (s.toLowerCase().contains("gb") | s.toLowerCase().contains("гб")) {
                    b3 = true;
                }
                else {
                    b3 = false;
                }
                // All characters except digits and dots are removed before parsing, so the unit,
                // spaces and other text are ignored.
                final double double1 = Double.parseDouble(s.replaceAll("[^0-9.]", ""));
                double n;
                if (b3) {
                    n = double1 * 1024.0;
                }
                else {
                    n = double1;
                }
                if (n < TorrentsApi.minSizeMb) {
                    b = false;
                }
                return b;
            }
            catch (Exception ex) {
                return true;
            }
        }
        try {
            boolean b4;
            if (s.toLowerCase().contains("gb") | s.toLowerCase().contains("гб")) {
                b4 = true;
            }
            else {
                b4 = false;
            }
            final double double2 = Double.parseDouble(s.replaceAll("[^0-9.]", ""));
            double n2;
            if (b4) {
                n2 = double2 * 1024.0;
            }
            else {
                n2 = double2;
            }
            // With minSizeMb 500 and maxSizeMb 4096, "1.5 GB" (1536) passes, "300 MB" fails the
            // lower bound and "5 GB" (5120) fails the upper one.
            final boolean b5 = n2 < TorrentsApi.minSizeMb;
            final boolean b6 = n2 > TorrentsApi.maxSizeMb;
            if (b5 | b6) {
                b = b2;
            }
            return b;
        }
        catch (Exception ex2) {
            return true;
        }
    }

    /**
     * True when the exclude pattern is non-empty and matches anywhere in the lowercased title. The
     * pattern itself is not lowercased. For example, the saved list "cam,ts" becomes "cam|ts",
     * which rejects "Chernobyl CAMRip". The text is used as a regex, so metacharacters typed into
     * the filter keep their regex meaning.
     */
    private boolean isFilteredOut(final String input) {
        return TorrentsApi.excludePattern.length() > 0 && Pattern.compile(TorrentsApi.excludePattern).matcher(input.toLowerCase()).find();
    }

    /**
     * Two-step search. The autocomplete request (tag "fasts") finds the movie page, and only if
     * its name starts with title is the torrents page fetched under the tag "fastf". Rows here get
     * int -1 seeds and leechs, so they are dropped whenever hideZeroSeeds is on.
     */
    private void searchFastTorrent() {
        TorrentsApi.activeSources += "fasts";
        final OkHttpClient client = mg0.b();
        final Request.Builder httpRequestBuilder = new Request.Builder();
        httpRequestBuilder.header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
        httpRequestBuilder.url("http://fast-torrent.club.http.w2.wbprx.com/search/autocomplete/all/" + TorrentsApi.title);
        client.newCall(httpRequestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call request, final IOException ex) {
                Log.e("ERROR", ex.getMessage() + " / ");
                TorrentsApi.activeSources = TorrentsApi.activeSources.replace("fasts", "");
                TorrentsApi.this.refreshList();
            }

            @Override
            public void onResponse(final Call request, final Response httpResponse) {
                try {
                    TorrentsApi.activeSources = TorrentsApi.activeSources.replace("fasts", "");
                    TorrentsApi.this.refreshList();
                    // Reads element 1 of the reply array and the object stored under key "1". Any
                    // other reply shape throws and is only logged.
                    final JSONObject jsonObject = new JSONArray(httpResponse.body().string()).getJSONObject(1).getJSONObject("1");
                    // The movie page path is turned into its torrents list, for example
                    // "/film/x.html" becomes "/film/x/torrents.html", under the same proxy host.
                    final String string = "http://fast-torrent.club.http.w2.wbprx.com" + jsonObject.getString("href").replace(".html", "/torrents.html");
                    final String string2 = jsonObject.getString("value");
                    Log.e(string2, TorrentsApi.title);
                    // A prefix match, ignoring case, guards against a different film being
                    // suggested first.
                    if (string2.toLowerCase().startsWith(TorrentsApi.title.toLowerCase())) {
                        TorrentsApi.activeSources += "fastf";
                        final OkHttpClient client = mg0.b();
                        final Request.Builder httpRequestBuilder = new Request.Builder();
                        httpRequestBuilder.url(string);
                        httpRequestBuilder.header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
                        client.newCall(httpRequestBuilder.build()).enqueue(new Callback() {
                            @Override
                            public void onFailure(final Call request, final IOException ex) {
                                TorrentsApi.activeSources = TorrentsApi.activeSources.replace("fastf", "");
                                TorrentsApi.this.refreshList();
                            }

                            @Override
                            public void onResponse(final Call request, final Response httpResponse) {
                                try {
                                    TorrentsApi.activeSources = TorrentsApi.activeSources.replace("fastf", "");
                                    TorrentsApi.this.refreshList();
                                    // Each chunk split off at that closing markup holds one
                                    // torrent's cells. Missing cells fall back to defaults: size
                                    // "0 MB", date 01.01.1970, and an empty download, title or id.
                                    final String[] split = httpResponse.body().string().split("</center></div></div></div>");
                                    for (int i = 0; i < split.length; ++i) {
                                        // The row's url is the movie page, obtained by dropping
                                        // "/torrents" from the list URL.
                                        final JSONObject put = new JSONObject().put("seeds", -1).put("leechs", -1).put("service", (Object)"fast-torrent").put("url", (Object)string.replace("/torrents", ""));
                                        final String s = split[i];
                                        if (s.contains("<div class='c3'>")) {
                                            final String substring = s.substring(s.indexOf("<div class='c3'>") + "<div class='c3'>".length());
                                            put.put("size", (Object)substring.substring(0, substring.indexOf("</")));
                                        }
                                        else {
                                            put.put("size", (Object)"0 MB");
                                        }
                                        if (s.contains("<div class='c4'>")) {
                                            final String substring2 = s.substring(s.indexOf("<div class='c4'>") + "<div class='c4'>".length());
                                            put.put("date", (Object)substring2.substring(0, substring2.indexOf("</")));
                                        }
                                        else {
                                            put.put("date", (Object)"01.01.1970");
                                        }
                                        if (s.contains("<div class='c7'><a href=\"")) {
                                            final String substring3 = s.substring(s.indexOf("<div class='c7'><a href=\"") + "<div class='c7'><a href=\"".length());
                                            put.put("download", (Object)("http://fast-torrent.club.http.w2.wbprx.com" + substring3.substring(0, substring3.indexOf("\""))));
                                        }
                                        else {
                                            put.put("download", (Object)"");
                                        }
                                        if (s.contains("class='download-event'>")) {
                                            // lastIndexOf takes the last download-event anchor in
                                            // the chunk as the title.
                                            final String substring4 = s.substring(s.lastIndexOf("class='download-event'>") + "class='download-event'>".length());
                                            put.put("title", (Object)substring4.substring(0, substring4.indexOf("</")));
                                        }
                                        else {
                                            put.put("title", (Object)"");
                                        }
                                        if (s.contains("id=\"raiting_video_")) {
                                            final String substring5 = s.substring(s.indexOf("id=\"raiting_video_") + "id=\"raiting_video_".length());
                                            put.put("id", (Object)("fast_" + substring5.substring(0, substring5.indexOf("\""))));
                                        }
                                        else {
                                            put.put("id", (Object)"");
                                        }
                                        Log.e("MOVIE", put.toString());
                                        // Chunks without a title, such as trailing markup after
                                        // the last torrent, are skipped.
                                        if (put.getString("title").length() > 0 && TorrentsApi.this.isWithinSizeRange(put.getString("size")) && !TorrentsApi.this.isFilteredOut(put.getString("title")) && !TorrentsApi.hideZeroSeeds) {
                                            TorrentsApi.torrents.put((Object)put);
                                        }
                                    }
                                    TorrentsApi.this.refreshList();
                                }
                                catch (Exception ex) {}
                            }
                        });
                    }
                }
                catch (Exception ex2) {
                    Log.e("ERX", ex2.getMessage() + " / ");
                }
            }
        });
    }

    /**
     * Builds the request against the base from rf0.b using cookies from mf0.a. When ir0.a() is
     * true, the request is replaced by the /api/v2/torrent/ form. Replies come in two shapes, told
     * apart by a "files_count" key on the first element. Rows have -1 seeds, a fixed 01.01.1970
     * date and a page URL built from rf0.a and filmixNewsId.
     */
    private void searchFilmix() {
        TorrentsApi.activeSources += "filmix";
        final Request.Builder httpRequestBuilder = new Request.Builder();
        httpRequestBuilder.header("Accept", "");
        httpRequestBuilder.header("User-Agent", "");
        httpRequestBuilder.header("Cookie", mf0.a((Context) this));
        httpRequestBuilder.url(rf0.b((Context) this) + "/android.php?do=torrent&news_id=" + TorrentsApi.filmixNewsId);
        Request request = httpRequestBuilder.build();
        mg0.a(this);
        // Only the request path changes here. Both branches are sent through the client returned
        // by mg0.a(this).
        if (ir0.a()) {
            final Request.Builder httpRequestBuilder2 = new Request.Builder();
            httpRequestBuilder2.header("Accept", "");
            httpRequestBuilder2.header("User-Agent", "");
            httpRequestBuilder2.header("Cookie", mf0.a((Context) this));
            httpRequestBuilder2.url(rf0.b((Context) this) + "/api/v2/torrent/" + TorrentsApi.filmixNewsId);
            request = httpRequestBuilder2.build();
            new OkHttpClient();
        }

        try {
            mg0.a(this).newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call request, final IOException ex) {
                    TorrentsApi.activeSources = TorrentsApi.activeSources.replace("filmix", "");
                    TorrentsApi.this.refreshList();
                }

                @Override
                public void onResponse(final Call request, final Response httpResponse) {
                    TorrentsApi.activeSources = TorrentsApi.activeSources.replace("filmix", "");
                    TorrentsApi.this.refreshList();
                    try {
                        final String d = httpResponse.body().string();
                        final JSONArray jsonArray = new JSONArray(d);
                        // The nested shape is group, then translations, then episodes. An empty
                        // reply array makes getJSONObject(0) throw, and the catch drops it
                        // silently.
                        if (jsonArray.getJSONObject(0).has("files_count")) {
                            for (int i = 0; jsonArray.length() > i; ++i) {
                                final JSONObject jsonObject = jsonArray.getJSONObject(i);
                                final String string = jsonObject.getString("title");
                                final JSONArray jsonArray2 = jsonObject.getJSONArray("translations");
                                for (int j = 0; jsonArray2.length() > j; ++j) {
                                    final JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
                                    final String string2 = jsonObject2.getString("title");
                                    final JSONArray jsonArray3 = jsonObject2.getJSONArray("episodes");
                                    for (int k = 0; jsonArray3.length() > k; ++k) {
                                        final JSONObject jsonObject3 = jsonArray3.getJSONObject(k);
                                        // The file title loses its "Файл №" prefix and is trimmed,
                                        // then used in the id. For example, the id becomes
                                        // "fx_133397_3" when the news id is 133397 and the file is
                                        // number 3.
                                        final String trim = jsonObject3.getString("title").replace("Файл №", "").trim();
                                        // The title carries HTML <b> tags around the group and
                                        // translation names.
                                        final String format = String.format("%s - %s / <b>%s</b> / <b>%s</b> [%s]", TorrentsApi.title, TorrentsApi.originalTitle, string, string2, jsonObject3.getString("quality"));
                                        final JSONObject put = new JSONObject().put("service", (Object)"filmix").put("id", (Object)("fx_" + TorrentsApi.filmixNewsId + "_" + trim)).put("title", (Object)format).put("seeds", (Object)"-1").put("leechs", (Object)"-1").put("date", (Object)"01.01.1970").put("download", (Object)jsonObject3.getString("magnet_link")).put("size", (Object)jsonObject3.getString("size"));
                                        final StringBuilder sb = new StringBuilder();
                                        sb.append(rf0.a((Context) TorrentsApi.this));
                                        sb.append("/film/");
                                        sb.append(TorrentsApi.filmixNewsId);
                                        put.put("url", (Object)sb.toString());
                                        if (TorrentsApi.this.isWithinSizeRange(jsonObject3.getString("size")) && !TorrentsApi.this.isFilteredOut(format) && !TorrentsApi.hideZeroSeeds) {
                                            TorrentsApi.torrents.put((Object)put);
                                            TorrentsApi.this.refreshList();
                                        }
                                    }
                                }
                            }
                            // Returns so the flat-shape loop below is not run on the nested reply.
                            // refreshList has already run for each added row.
                            return;
                        }
                        for (int l = 0; jsonArray.length() > l; ++l) {
                            final JSONObject jsonObject4 = jsonArray.getJSONObject(l);
                            final String trim2 = jsonObject4.getString("title").replace("Файл №", "").trim();
                            // Flat shape: one row per file entry, titled with title, original
                            // title, year, quality and file count.
                            final String format2 = String.format("%s - %s <b>%s</b> (%s) [%s файл]", TorrentsApi.title, TorrentsApi.originalTitle, TorrentsApi.year, jsonObject4.getString("quality"), jsonObject4.getString("files"));
                            final JSONObject put2 = new JSONObject().put("service", (Object)"filmix").put("id", (Object)("fx_" + trim2)).put("title", (Object)format2).put("seeds", (Object)"-1").put("leechs", (Object)"-1").put("date", (Object)"01.01.1970").put("download", (Object)jsonObject4.getString("magnet_link")).put("size", (Object)jsonObject4.getString("size"));
                            final StringBuilder sb2 = new StringBuilder();
                            sb2.append(rf0.a((Context) TorrentsApi.this));
                            sb2.append("/film/");
                            sb2.append(TorrentsApi.filmixNewsId);
                            put2.put("url", (Object)sb2.toString());
                            if (TorrentsApi.this.isWithinSizeRange(jsonObject4.getString("size")) && !TorrentsApi.this.isFilteredOut(format2) && !TorrentsApi.hideZeroSeeds) {
                                TorrentsApi.torrents.put((Object)put2);
                                TorrentsApi.this.refreshList();
                            }
                        }
                        TorrentsApi.this.refreshList();
                    }
                    catch (Exception ex2) {}
                }
            });
        }
        catch (Exception ex) {}
    }

    /**
     * Searches by title and year under the tag "kinopad" with fixed cookie headers and parses the
     * result table with regexes. Each row's link serves as both url and download, and a tap later
     * sends it to openKinopadLink. refreshList runs after each added row.
     */
    private void searchKinopad() {
        TorrentsApi.activeSources += "kinopad";
        final OkHttpClient client = mg0.a.b();
        final Request.Builder httpRequestBuilder = new Request.Builder();
        httpRequestBuilder.header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
        httpRequestBuilder.header("Cookie", "dle_user_id=USER_ID; dle_password=PASSWORD_HASH; dle_newpm=0;");
        httpRequestBuilder.url(String.format("http://tor20.labtor.tv/index.php?do=search&subaction=search&search_start=0&full_search=0&result_from=1&story=%s %s", TorrentsApi.title, TorrentsApi.year));
        client.newCall(httpRequestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call request, final IOException ex) {
                Log.e("ERRR", ex.getMessage() + " / ");
                TorrentsApi.activeSources = TorrentsApi.activeSources.replace("kinopad", "");
                TorrentsApi.this.refreshList();
            }

            @Override
            public void onResponse(final Call request, final Response httpResponse) {
                TorrentsApi.activeSources = TorrentsApi.activeSources.replace("kinopad", "");
                TorrentsApi.this.refreshList();
                try {
                    final String d = httpResponse.body().string();
                    final String[] split = d.split("<td class=\"nam\">");

                    for (int i = 1; i < split.length; ++i) {
                        // The split removed the cell marker, so it is put back so the patterns
                        // anchored on it still match.
                        final String s = "<td class=\"nam\">" + split[i];
                        final String link = yg0.a(s, "<td class=\"nam\"><a href=\"(.*?)\">");
                        final String itemTitle = yg0.a(s, "<td class=\"nam\"><a href=\".*?\">(.*?)<\\/a>");
                        // The size cell's number is captured without its unit and "ГБ" is
                        // appended, so isWithinSizeRange multiplies it by 1024. For example "2.1"
                        // becomes "2.1ГБ", or 2150.4 MB.
                        final String size = String.format("%sГБ", new Object[] { yg0.a(s, "<td class='s'>(.*?)ГБ<\\/td>") });
                        final String seeds = yg0.a(s, "<td class='sl_s'>(.*?)<\\/td>");
                        final String leechs = yg0.a(s, "<td class='sl_p'>(.*?)<\\/td>");
                        // The pattern captures the text before the first comma in the size cell.
                        // Dashes in it are replaced with dots, the separator the date comparator's
                        // dd.MM.yyyy format expects.
                        final String date = yg0.a(s, "<td class='s'>(.*?),.*?<\\/td>").replace("-", ".");
                        // Uri.getLastPathSegment can return null for a link without a path, which
                        // gives the id "kinopad_null".
                        final String id = "kinopad_" + Uri.parse(link).getLastPathSegment();
                        final JSONObject put = new JSONObject().put("download", (Object)link).put("title", (Object)itemTitle).put("url", (Object)link).put("id", (Object)id).put("seeds", (Object)seeds).put("leechs", (Object)leechs).put("size", (Object)size).put("date", (Object)date).put("service", (Object)"kinopad");
                        if (TorrentsApi.this.isWithinSizeRange(size) && !TorrentsApi.this.isFilteredOut(itemTitle) && !(itemTitle.toLowerCase().contains("mp3") | itemTitle.toLowerCase().contains("flac") | itemTitle.toLowerCase().contains("soundtrack") | itemTitle.toLowerCase().contains("саундтрек") | itemTitle.toLowerCase().contains("музыка") | itemTitle.toLowerCase().contains("music"))) {
                            if (TorrentsApi.hideZeroSeeds) {
                                if (!seeds.startsWith("0")) {
                                    TorrentsApi.torrents.put((Object)put);
                                    TorrentsApi.this.refreshList();
                                }
                            }
                            else {
                                TorrentsApi.torrents.put((Object)put);
                                TorrentsApi.this.refreshList();
                            }
                        }
                    }

                }
                catch (Exception ex) {
                    Log.e("LABTOR", ex.getMessage() + "/");
                }
            }
        });
    }

    /**
     * Searches by original title and year under the tag "megapeer". Rows carry "-1" seeds and the
     * placeholder date, so all of them are dropped while hideZeroSeeds is on.
     */
    private void searchMegapeer() {
        TorrentsApi.activeSources += "megapeer";
        String s = TorrentsApi.originalTitle + " " + TorrentsApi.year;
        try {
            // The query is percent-encoded from windows-1251 bytes rather than UTF-8. If encoding
            // throws, the raw text is sent as is.
            s = URLEncoder.encode(s, "windows-1251");
        }
        catch (Exception ex) {}
        final OkHttpClient client = mg0.b();
        final Request.Builder httpRequestBuilder = new Request.Builder();
        httpRequestBuilder.url("http://lmd.megapeer.ru/browse.php?search=" + s + "&age=&cat=0&stype=0&sort=0&ascdesc=0");
        client.newCall(httpRequestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call request, final IOException ex) {
                TorrentsApi.activeSources = TorrentsApi.activeSources.replace("megapeer", "");
                TorrentsApi.this.refreshList();
            }

            @Override
            public void onResponse(final Call request, final Response httpResponse) {
                try {
                    TorrentsApi.activeSources = TorrentsApi.activeSources.replace("megapeer", "");
                    // Splitting on the category header that precedes each video result leaves page
                    // content in element 0, which the loop skips.
                    final String[] split = httpResponse.body().string().split("<div class=\"f-name\">&#127916; Кино, Видео и TV ");
                    for (int i = 1; i < split.length; ++i) {
                        final String s = split[i];
                        final String format = String.format("http://megapeer.ru%s", yg0.a(s, "<a class=\"med tLink hl-tags bold\" href=\"([^\"]+)\""));
                        final String substring = s.substring(s.indexOf("<a class=\"med tLink hl-tags bold\""));
                        final String substring2 = substring.substring(substring.indexOf(">") + 1);
                        final String substring3 = substring2.substring(substring2.indexOf("</a>"));
                        // Inner tags are stripped from the link text, so highlighted search words
                        // do not end up in the title.
                        final String replaceAll = substring2.substring(0, substring2.indexOf("</a>")).replaceAll("<.*?>", "");
                        final String substring4 = substring3.substring(substring3.indexOf("<a class=\"gr-button tr-dl dl-stub\""));
                        final String substring5 = substring4.substring(substring4.indexOf(">") + 1);
                        // The size is the trimmed text of the download button that follows the
                        // title link.
                        final String trim = substring5.substring(0, substring5.indexOf("<")).trim();
                        // The download URL comes from the page URL: "/torrent/" becomes
                        // "/download/" and the host is replaced with the lmd host. The id is "mp_"
                        // plus the page's last path segment.
                        final JSONObject put = new JSONObject().put("service", (Object)"megapeer").put("id", (Object)("mp_" + Uri.parse(format).getLastPathSegment())).put("url", (Object)format).put("download", (Object)format.replace("/torrent/", "/download/").replace("http://megapeer.ru", "http://lmd.megapeer.ru/")).put("seeds", (Object)"-1").put("leechs", (Object)"-1").put("size", (Object)trim).put("date", (Object)"01.01.1970").put("title", (Object)replaceAll);
                        if (TorrentsApi.this.isWithinSizeRange(trim) && !TorrentsApi.this.isFilteredOut(replaceAll) && !TorrentsApi.hideZeroSeeds) {
                            TorrentsApi.torrents.put((Object)put);
                        }
                    }
                    TorrentsApi.this.refreshList();
                }
                catch (Exception ex) {}
            }
        });
    }

    /**
     * Scrapes the searchtor.to results page for title-year under the tag "nnmclub". Assigning with
     * = rather than += replaces any tags already added by sources started earlier. A row is kept
     * only when its title starts with title, ignoring case.
     */
    private void searchSearchtor() {
        TorrentsApi.activeSources = "nnmclub";
        final OkHttpClient client = mg0.b();
        final Request.Builder httpRequestBuilder = new Request.Builder();
        httpRequestBuilder.header("User-Agent", DeviceInfo.getUserAgent());
        httpRequestBuilder.url(String.format("https://searchtor.to/r/%s-%s", TorrentsApi.title, TorrentsApi.year));
        client.newCall(httpRequestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call request, final IOException ex) {
                TorrentsApi.activeSources = TorrentsApi.activeSources.replace("nnmclub", "");
                TorrentsApi.this.refreshList();
            }

            @Override
            public void onResponse(final Call request, final Response httpResponse) {
                TorrentsApi.activeSources = TorrentsApi.activeSources.replace("nnmclub", "");
                TorrentsApi.this.refreshList();
                try {
                    String s = httpResponse.body().string();
                    // Each pass reads the page link, title, size, seeds and leechs cells in order,
                    // then the magnet link. s is set past that link, so the loop moves forward.
                    while (s.contains("<td><a href=\"")) {
                        final JSONObject put = new JSONObject();
                        final String substring = s.substring(s.indexOf("<td><a href=\"") + "<td><a href=\"".length());
                        final String substring2 = substring.substring(substring.indexOf("\""));
                        final String link = substring.substring(0, substring.indexOf("\""));
                        put.put("url", (Object)link);
                        // The id is "nnm_" plus the trimmed text after the first "=" of the link,
                        // for example "nnm_12345" for "...?t=12345".
                        put.put("id", (Object)("nnm_" + link.substring(link.indexOf("=") + 1).trim()));
                        final String substring3 = substring2.substring(substring2.indexOf(">") + 1);
                        final String substring4 = substring3.substring(substring3.indexOf("<"));
                        final String itemTitle = substring3.substring(0, substring3.indexOf("<"));
                        put.put("title", (Object)itemTitle);
                        final String substring5 = substring4.substring(substring4.indexOf("<td>") + "<td>".length());
                        final String substring6 = substring5.substring(substring5.indexOf("<"));
                        final String lengthNormal = substring5.substring(0, substring5.indexOf("<"));
                        put.put("size", (Object) lengthNormal);
                        final String substring7 = substring6.substring(substring6.indexOf("<td>") + "<td>".length());
                        final String substring8 = substring7.substring(substring7.indexOf("<"));
                        final String seeds = substring7.substring(0, substring7.indexOf("<"));
                        put.put("seeds", (Object) seeds);
                        final String substring9 = substring8.substring(substring8.indexOf("<td>") + "<td>".length());
                        final String substring10 = substring9.substring(substring9.indexOf("<"));
                        put.put("leechs", (Object)substring9.substring(0, substring9.indexOf("<")));
                        // keeps the "/magnet..." path after the href prefix
                        final String substring11 = substring10.substring(substring10.indexOf("<td><a href=\"/magnet") + "<td><a href=\"".length());
                        s = substring11.substring(substring11.indexOf("\""));
                        // The magnet path is relative, so the site origin is prepended. A tap
                        // later sends it through resolveRedirect to read the real target from the
                        // Location header.
                        put.put("download", (Object)("https://searchtor.to" + substring11.substring(0, substring11.indexOf("\""))));
                        put.put("date", (Object)"01.01.1970");
                        put.put("service", (Object)"searchtor");
                        if (TorrentsApi.this.isWithinSizeRange(lengthNormal) && !TorrentsApi.this.isFilteredOut(itemTitle) && !(itemTitle.toLowerCase().contains("mp3") | itemTitle.toLowerCase().contains("flac") | itemTitle.toLowerCase().contains("soundtrack") | itemTitle.toLowerCase().contains("саундтрек") | itemTitle.toLowerCase().contains("музыка") | itemTitle.toLowerCase().contains("music")) && itemTitle.toLowerCase().startsWith(TorrentsApi.title.toLowerCase())) {
                            if (TorrentsApi.hideZeroSeeds) {
                                if (!seeds.startsWith("0")) {
                                    TorrentsApi.torrents.put((Object)put);
                                }
                            }
                            else {
                                TorrentsApi.torrents.put((Object)put);
                            }
                        }
                    }
                    TorrentsApi.this.refreshList();
                }
                catch (Exception ex) {
                    Log.e("nnn", ex.getMessage() + " //");
                }
            }
        });
    }

    /**
     * POSTs a search form with title and year to the tracker page through the proxy host under the
     * tag "pirate". It then walks the reply markup by indexOf. Each row's page URL is both url and
     * download; a tap sends it to openPirateLink to pull the magnet from the page.
     */
    private void searchPiratbit() {
        TorrentsApi.activeSources += "pirate";
        final FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("ss", String.format("%s %s", TorrentsApi.title, TorrentsApi.year));
        formBodyBuilder.add("submit", "Поиск");
        formBodyBuilder.add("o", "1");
        formBodyBuilder.add("df", "1");
        formBodyBuilder.add("da", "1");
        formBodyBuilder.add("s", "2");
        formBodyBuilder.add("tm", "-1");
        formBodyBuilder.add("sns", "-1");
        final FormBody formBody = formBodyBuilder.build();
        final OkHttpClient client = mg0.b();
        final Request.Builder httpRequestBuilder = new Request.Builder();
        httpRequestBuilder.header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
        httpRequestBuilder.url("http://pb.wtf.https.w2.wbprx.com/tracker/");
        httpRequestBuilder.method("POST", formBody);
        client.newCall(httpRequestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call request, final IOException ex) {
                Log.e("ex", ex.getMessage() + " / ");
                TorrentsApi.activeSources = TorrentsApi.activeSources.replace("pirate", "");
                TorrentsApi.this.refreshList();
            }

            @Override
            public void onResponse(final Call request, final Response httpResponse) {
                TorrentsApi.activeSources = TorrentsApi.activeSources.replace("pirate", "");
                TorrentsApi.this.refreshList();
                try {
                    String s = httpResponse.body().string();
                    while (s.contains("<a class=\"genmed title\"  href=\"")) {
                        final String substring = s.substring(s.indexOf("<a class=\"genmed title\"  href=\"") + "<a class=\"genmed title\"  href=\"".length());
                        // Skips the two characters of the closing quote and > after the href, so
                        // rest starts at the title markup.
                        final String rest = substring.substring(substring.indexOf("\">") + 1 + 1);
                        final String url = "http://pb.wtf.https.w2.wbprx.com" + substring.substring(0, substring.indexOf("\">")).trim();
                        // [topic,/] is a character class, so every t, o, p, i, c, comma and slash
                        // is deleted anywhere in the URL, the host included. The remaining
                        // characters form the "pb_" id.
                        final String id = "pb_" + url.replaceAll("[topic,/]", "");
                        final String substring2 = rest.substring(rest.indexOf("</a>"));
                        final String trim = rest.substring(0, rest.indexOf("</a>")).replaceAll("<[^>]*>", "").trim();
                        final String substring3 = substring2.substring(substring2.indexOf("<div>") + "<div>".length());
                        final String substring4 = substring3.substring(substring3.indexOf("</"));
                        // Non-breaking space entities become spaces, giving size text like "1.46
                        // GB" that isWithinSizeRange can read.
                        final String replace = substring3.substring(0, substring3.indexOf("</")).replace("&nbsp;", " ").trim();
                        final String substring5 = substring4.substring(substring4.indexOf("<b>") + "<b>".length());
                        final String substring6 = substring5.substring(substring5.indexOf("</"));
                        final String trim2 = substring5.substring(0, substring5.indexOf("</")).trim();
                        final String substring7 = substring6.substring(substring6.indexOf("<b>") + "<b>".length());
                        final String substring8 = substring7.substring(substring7.indexOf("</"));
                        final String trim3 = substring7.substring(0, substring7.indexOf("</")).trim();
                        final String substring9 = substring8.substring(substring8.indexOf("<u>") + "<u>".length());
                        s = substring9.substring(substring9.indexOf("</"));
                        // The date cell holds unix seconds, multiplied by 1000 for Date. A
                        // non-numeric value throws and stops the loop through the outer catch.
                        final String s3 = new SimpleDateFormat("dd.MM.yyyy").format(new Date(Long.parseLong(substring9.substring(0, substring9.indexOf("</"))) * 1000L)).trim();
                        String s4 = "0";
                        try {
                            // Seeds and leechs that do not parse as integers default to "0". With
                            // hideZeroSeeds set, such a row then counts as having no seeds.
                            s4 = Integer.toString(Integer.parseInt(trim2));
                        }
                        catch (Exception ex) {}
                        String number = "0";
                        try {
                            number = Integer.toString(Integer.parseInt(trim3));
                        }
                        catch (Exception ex2) {}
                        final JSONObject put = new JSONObject().put("service", (Object)"piratbit").put("id", (Object)id).put("url", (Object)url).put("download", (Object)url).put("seeds", (Object)s4).put("leechs", (Object)number).put("size", (Object)replace).put("date", (Object)s3).put("title", (Object)trim);
                        if (TorrentsApi.this.isWithinSizeRange(replace) && !TorrentsApi.this.isFilteredOut(trim) && !(trim.toLowerCase().contains("mp3") | trim.toLowerCase().contains("flac") | trim.toLowerCase().contains("soundtrack") | trim.toLowerCase().contains("саундтрек") | trim.toLowerCase().contains("музыка") | trim.toLowerCase().contains("music")) && trim.toLowerCase().startsWith(TorrentsApi.title.toLowerCase())) {
                            if (TorrentsApi.hideZeroSeeds) {
                                if (!s4.startsWith("0")) {
                                    TorrentsApi.torrents.put((Object)put);
                                }
                            }
                            else {
                                TorrentsApi.torrents.put((Object)put);
                            }
                        }
                    }
                    TorrentsApi.this.refreshList();
                }
                catch (Exception ex3) {
                    Log.e("ex", ex3.getMessage());
                }
            }
        });
    }

    /**
     * Two-step API search. The first request (tag "rarbgst") gets a token; a non-empty token
     * starts the search request under the tag "rarbgor". Up to 100 results are kept, and each
     * title is followed by its category in parentheses.
     */
    private void searchRarbg() {
        TorrentsApi.activeSources += "rarbgst";
        final OkHttpClient client = mg0.b();
        final Request.Builder httpRequestBuilder = new Request.Builder();
        httpRequestBuilder.url("http://torrentapi.org/pubapi_v2.php?get_token=get_token&format=json&app_id=APP_ID");
        client.newCall(httpRequestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call request, final IOException ex) {
                TorrentsApi.activeSources = TorrentsApi.activeSources.replace("rarbgst", "");
                TorrentsApi.this.refreshList();
            }

            @Override
            public void onResponse(final Call request, final Response httpResponse) {
                try {
                    TorrentsApi.activeSources = TorrentsApi.activeSources.replace("rarbgst", "");
                    TorrentsApi.this.refreshList();
                    // The tag is removed before the token is read, and the second tag is added
                    // only when a token arrives. A missing token key throws into the empty catch,
                    // so nothing more happens.
                    final String string = new JSONObject(httpResponse.body().string()).getString("token");
                    if (string.length() > 0) {
                        TorrentsApi.activeSources += "rarbgor";
                        final OkHttpClient client = mg0.b();
                        final Request.Builder httpRequestBuilder = new Request.Builder();
                        httpRequestBuilder.url(String.format("http://torrentapi.org/pubapi_v2.php?mode=search&token=%s&format=json_extended&app_id=APP_ID&category=14;17;18;41;42;44;45;47;48;49;50;51;52&limit=100&search_string=%s %s", string, TorrentsApi.originalTitle, TorrentsApi.year));
                        client.newCall(httpRequestBuilder.build()).enqueue(new Callback() {
                            @Override
                            public void onFailure(final Call request, final IOException ex) {
                                TorrentsApi.activeSources = TorrentsApi.activeSources.replace("rarbgor", "");
                                TorrentsApi.this.refreshList();
                            }

                            @Override
                            public void onResponse(final Call request, final Response httpResponse) {
                                try {
                                    TorrentsApi.activeSources = TorrentsApi.activeSources.replace("rarbgor", "");
                                    TorrentsApi.this.refreshList();
                                    final JSONArray jsonArray = new JSONObject(httpResponse.body().string()).getJSONArray("torrent_results");
                                    for (int i = 0; jsonArray.length() > i; ++i) {
                                        final JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        final JSONObject put = new JSONObject();
                                        put.put("service", (Object)"rarbg");
                                        // The id is the "p" query parameter of the info page URL.
                                        put.put("id", (Object)Uri.parse(jsonObject.getString("info_page")).getQueryParameter("p"));
                                        put.put("url", (Object)jsonObject.getString("info_page"));
                                        put.put("download", (Object)jsonObject.getString("download"));
                                        put.put("seeds", (Object)jsonObject.getString("seeders"));
                                        put.put("leechs", (Object)jsonObject.getString("leechers"));
                                        // The stored size is the display text from
                                        // Search.formatSize, while the size filter below is given
                                        // the raw "size" field from the response.
                                        put.put("size", (Object)Search.formatSize(jsonObject.getLong("size")));
                                        // pubdate is parsed with a yyyy-MM-dd pattern, and
                                        // SimpleDateFormat ignores the text after the date, so
                                        // only the date part becomes dd.MM.yyyy.
                                        put.put("date", (Object)new SimpleDateFormat("dd.MM.yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(jsonObject.getString("pubdate"))));
                                        put.put("title", (Object)String.format("%s (%s)", jsonObject.getString("title"), jsonObject.getString("category")));
                                        if (TorrentsApi.this.isWithinSizeRange(jsonObject.getString("size")) && !TorrentsApi.this.isFilteredOut(String.format("%s (%s)", jsonObject.getString("title"), jsonObject.getString("category")))) {
                                            if (TorrentsApi.hideZeroSeeds) {
                                                if (!jsonObject.getString("seeders").startsWith("0")) {
                                                    TorrentsApi.torrents.put((Object)put);
                                                }
                                            }
                                            else {
                                                TorrentsApi.torrents.put((Object)put);
                                            }
                                        }
                                    }
                                    TorrentsApi.this.refreshList();
                                }
                                catch (Exception ex) {}
                            }
                        });
                    }
                }
                catch (Exception ex2) {}
            }
        });
    }

    /**
     * Starts every source whose ew0 gate returns true. Each search runs asynchronously, so they
     * all overlap. searchTorlook is started unconditionally; its hits are checked against
     * per-service gates in its callback. searchToloka needs both its ew0 gate and qr0.a to be
     * true.
     */
    private void searchAllSources() {
        if (ew0.l.a(this)) {
            this.searchSearchtor();
        }
        if (ew0.r.a(this)) {
            this.searchYts();
        }
        // The result of this call is not used to decide on any search.
        ew0.q.a(this);
        if (ew0.a.a(this)) {
            this.searchFastTorrent();
        }
        if (ew0.b.a(this)) {
            this.searchFilmix();
        }
        if (ew0.h.a(this)) {
            this.searchPiratbit();
        }
        if (ew0.f.a(this)) {
            this.searchMegapeer();
        }
        if (ew0.i.a(this)) {
            this.searchRarbg();
        }

        this.searchTorlook();
        if (ew0.d.a(this)) {
            this.searchKinopad();
        }

        if (ew0.n.a(this) & qr0.a(this)) {
            this.searchToloka();
        }
    }

    /**
     * Shows a dialog filled with the saved exclude list, the lower and upper size bounds and the
     * zero-seed switch, and saves them on the positive action. The static filter fields are read
     * only in onCreate, so saved values apply the next time the activity is created, not to the
     * list already shown.
     */
    private void showFilterDialog() {
        final View inflate = this.getLayoutInflater().inflate(R.layout.dialog_torrent_api_filters, null);
        final TextInputEditText textInputEditText = (TextInputEditText)inflate.findViewById(R.id.torrent_api_dialog_skip_if_contains);
        final TextInputEditText textInputEditText2 = (TextInputEditText)inflate.findViewById(R.id.torrent_api_dialog_skip_if_less);
        final TextInputEditText textInputEditText3 = (TextInputEditText)inflate.findViewById(R.id.torrent_api_dialog_skip_if_big);
        final SwitchCompat switchCompat = (SwitchCompat)inflate.findViewById(R.id.torrent_api_dialog_skip_if_seedoff);
        switchCompat.requestFocus();
        textInputEditText.setText(nw0.a(this));
        // Double.toString gives "700.0", and removing ".0" shows "700". A saved 0.0 appears as
        // "0".
        textInputEditText2.setText(Double.toString(TorrentSkipPrefs.getSkipIfLess(this)).replace(".0", ""));
        textInputEditText3.setText(Double.toString(mw0.a(this)).replace(".0", ""));
        switchCompat.setChecked(TorrentPrefs.isSkipIfNoSeed(this));
        final qc.e dialogBuilder = new qc.e(this);
        dialogBuilder.h(R.string.filter);
        dialogBuilder.a(inflate, true);
        dialogBuilder.g(R.string.subscriptions_dialog_save_btn);
        dialogBuilder.e(R.string.mw_cancel);
        dialogBuilder.c(new qc.n() {
            @Override
            public void a(final qc dialog, final DialogAction action) {
                TorrentPrefs.setSkipIfNoSeed(TorrentsApi.this, switchCompat.isChecked());
                nw0.a(TorrentsApi.this, textInputEditText.getText().toString());
                final String string = textInputEditText2.getText().toString();
                // An empty field stores 0.0. For the upper bound, 0.0 means no limit in
                // isWithinSizeRange. Non-numeric text makes parseDouble throw inside the callback.
                if (string.length() > 0) {
                    TorrentSkipPrefs.setSkipIfLess(TorrentsApi.this, Double.parseDouble(string));
                }
                else {
                    TorrentSkipPrefs.setSkipIfLess(TorrentsApi.this, 0.0);
                }
                final String string2 = textInputEditText3.getText().toString();
                if (string2.length() > 0) {
                    mw0.a(TorrentsApi.this, Double.parseDouble(string2));
                }
                else {
                    mw0.a(TorrentsApi.this, 0.0);
                }
                Toast.makeText(TorrentsApi.this, TorrentsApi.this.getString(R.string.torrent_filters_save_text), Toast.LENGTH_SHORT).show();
            }
        });
        dialogBuilder.e();
    }

    /**
     * Acts only when menuToggle is 0. For request codes 127, 128 or 129 it calls lm.a with false,
     * then sets the toggle to 1. The next result only resets the toggle to 0.
     */
    @Override
    protected void onActivityResult(final int n, final int n2, final Intent intent) {
        super.onActivityResult(n, n2, intent);
        if (this.menuToggle == 0) {
            if (n == 129 | n == 127 | n == 128) {
                lm.a((Activity)this, false);
            }
            this.menuToggle = 1;
        }
        else {
            this.menuToggle = 0;
        }
    }

    /**
     * Sets the theme, loads the search input and filters into the static fields, resets
     * activeSources and torrents, wires the list click handlers and starts the searches.
     */
    @Override
    protected void onCreate(final Bundle bundle) {
        // setTheme must be called before super.onCreate and setContentView, or the layout is
        // inflated with the default theme.
        if (sw0.a(this).contains("White")) {
            this.setTheme(R.style.AppTheme);
        }
        else if (sw0.a(this).contains("Dark")) {
            this.setTheme(R.style.AppDarkTheme_actionBar);
        }
        else if (sw0.a(this).equalsIgnoreCase("Black")) {
            this.setTheme(R.style.AppBlackTheme_actionBar);
        }
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_torrents_api);
        this.menuToggle = 0;
        if (this.getIntent().hasExtra("q")) {
            // Extras: "q" title, "o" original title, "y" year, "fx" news id. getString returns
            // null for a missing key, so year or id can become null and then appears as "null" in
            // the request URLs.
            TorrentsApi.title = this.getIntent().getExtras().getString("q");
            TorrentsApi.originalTitle = this.getIntent().getExtras().getString("o");
            TorrentsApi.year = this.getIntent().getExtras().getString("y");
            TorrentsApi.filmixNewsId = this.getIntent().getExtras().getString("fx");
            if (TorrentsApi.originalTitle == null) {
                TorrentsApi.originalTitle = TorrentsApi.title;
            }
            else if (TorrentsApi.originalTitle.length() == 0) {
                TorrentsApi.originalTitle = TorrentsApi.title;
            }
        }
        else {
            // finish() only schedules closing. The rest of onCreate still runs with the current
            // static values and starts the searches.
            this.finish();
        }
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setTitle(R.string.torrent_search);
        this.getSupportActionBar().setSubtitle(TorrentsApi.title + " / " + TorrentsApi.originalTitle + " / " + TorrentsApi.year);
        TorrentsApi.excludePattern = nw0.a(this);
        // Turns the comma list into a regex alternation, for example "cam,ts,hdrip" becomes
        // "cam|ts|hdrip".
        TorrentsApi.excludePattern = TorrentsApi.excludePattern.replace(",", "|");
        TorrentsApi.hideZeroSeeds = TorrentPrefs.isSkipIfNoSeed(this);
        TorrentsApi.maxSizeMb = mw0.a(this);
        TorrentsApi.minSizeMb = TorrentSkipPrefs.getSkipIfLess(this);
        // Clearing both here matters because they are static and would otherwise keep tags and
        // rows from an earlier search.
        TorrentsApi.activeSources = "";
        TorrentsApi.torrents = new JSONArray();
        TorrentsApi.sortKey = qw0.a(this);
        this.loadingView = (LinearLayout)this.findViewById(R.id.tor_api_loading);
        (this.torrentList = (ListView)this.findViewById(R.id.torrents_api_list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
                try {
                    // Reads the row by list position, which matches because sortTorrents writes
                    // the sorted order back. A row without "download" or "id" throws, and the
                    // catch shows the empty-URL toast.
                    final String string = TorrentsApi.torrents.getJSONObject(n).getString("download");
                    final String string2 = TorrentsApi.torrents.getJSONObject(n).getString("id");
                    // When ux0.a is false for the row id, ux0.c is called with it and the row's
                    // viewed icon is shown at once, without waiting for a refresh.
                    if (!ux0.a(string2)) {
                        ux0.c(string2);
                        ((ImageView)view.findViewById(R.id.torrent_api_viewed_icon)).setVisibility(View.VISIBLE);
                    }
                    // Dispatch goes by the text of the link. The checks run in order and the first
                    // match wins, so a magnet URL that mentions one of the earlier substrings goes
                    // to that branch. A link that matches none of them, including the empty
                    // download of searchFastTorrent, has no visible effect.
                    if (string.contains("torlook.info")) {
                        TorrentLinkOpener.openTorlookPage(string, TorrentsApi.this);
                    }
                    else if (string.contains("fast-torrent")) {
                        TorrentLinkOpener.downloadToFile(string, TorrentsApi.this);
                    }
                    else if (string.startsWith("magnet")) {
                        ey0.a(TorrentsApi.this, string);
                    }
                    else if (string.startsWith("https://yts")) {
                        // Both the yts and the megapeer links go to ey0.b, while magnet links and
                        // resolved results go to ey0.a.
                        ey0.b(TorrentsApi.this, string);
                    }
                    else if (string.contains("megapeer.ru")) {
                        ey0.b(TorrentsApi.this, string);
                    }
                    else if (string.contains("searchtor")) {
                        TorrentLinkOpener.resolveRedirect(string, TorrentsApi.this);
                    }
                    else if (string.contains("toloka")) {
                        TorrentLinkOpener.downloadTolokaFile(string, TorrentsApi.this);
                    }
                    else if (string.contains("pb.wtf")) {
                        TorrentLinkOpener.openPirateLink(string, TorrentsApi.this);
                    }
                    else if (string.contains("labtor")) {
                        TorrentLinkOpener.openKinopadLink(string, TorrentsApi.this);
                    }
                }
                catch (Exception ex) {
                    Toast.makeText((Context)TorrentsApi.this, (CharSequence)TorrentsApi.this.getString(R.string.empty_url_for_selected_file), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // A long press opens a chooser built with qc.e. Rows with a "url" key get three options,
        // the third of which opens that page through UrlOpener; other rows get only copy and
        // share. Returning true consumes the press so it does not also count as a click.
        this.torrentList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
                try {
                    final JSONObject jsonObject = TorrentsApi.torrents.getJSONObject(n);
                    if (jsonObject.has("url")) {
                        final qc.e dialogBuilder = new qc.e(TorrentsApi.this);
                        dialogBuilder.h(R.string.check_option);
                        // The item positions 0, 1 and 2 are the cases handled in the switch below.
                        dialogBuilder.a(new String[] { "Копировать ссылку", "Поделиться ссылкой", "Подробно о торренте" });
                        dialogBuilder.a(new qc.i() {
                            @Override
                            public void a(final qc dialog, final View view, final int n, final CharSequence charSequence) {
                                switch (n) {
                                    case 0: {
                                        try {
                                            ((ClipboardManager) TorrentsApi.this.getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Torrent Link from Кино HD", jsonObject.getString("download")));
                                        } catch (Exception ex) {
                                        }
                                        break;
                                    }
                                    case 1: {
                                        try {
                                            // Shares the download link as plain text, with the row
                                            // title in the subject line, through the system
                                            // chooser.
                                            final Intent intent = new Intent("android.intent.action.SEND");
                                            intent.setType("text/plain");
                                            intent.putExtra("android.intent.extra.SUBJECT", "Ссылка на торрент: " + jsonObject.getString("title"));
                                            intent.putExtra("android.intent.extra.TEXT", jsonObject.getString("download"));
                                            TorrentsApi.this.startActivity(Intent.createChooser(intent, "Поделиться торрентом"));
                                            break;
                                        }
                                        catch (Exception ex2) {
                                            break;
                                        }
                                    }
                                    case 2: {
                                        try {
                                            UrlOpener.openUrl(TorrentsApi.this, jsonObject.getString("url"));
                                        } catch (Exception ex) {
                                        }
                                        break;
                                    }
                                }
                            }
                        });
                        dialogBuilder.e();
                    }
                    else {
                        final qc.e dialogBuilder2 = new qc.e(TorrentsApi.this);
                        dialogBuilder2.h(R.string.check_option);
                        dialogBuilder2.a(new String[] { "Копировать ссылку", "Поделиться ссылкой" });
                        dialogBuilder2.a(new qc.i() {
                            @Override
                            public void a(final qc dialog, final View view, final int n, final CharSequence charSequence) {
                                switch (n) {
                                    case 0: {
                                        try {
                                            ((ClipboardManager)TorrentsApi.this.getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Torrent Link from Кино HD", jsonObject.getString("download")));
                                        }
                                        catch (Exception ex) {}
                                        break;
                                    }
                                    case 1: {
                                        try {
                                            final Intent intent = new Intent("android.intent.action.SEND");
                                            intent.setType("text/plain");
                                            intent.putExtra("android.intent.extra.SUBJECT", "Ссылка на торрент: " + jsonObject.getString("title"));
                                            intent.putExtra("android.intent.extra.TEXT", jsonObject.getString("download"));
                                            TorrentsApi.this.startActivity(Intent.createChooser(intent, "Поделиться торрентом"));
                                        }
                                        catch (Exception ex2) {}
                                        break;
                                    }
                                }
                            }
                        });
                        dialogBuilder2.e();
                    }
                }
                catch (Exception ex) {}
                return true;
            }
        });
        this.searchAllSources();
    }

    /**
     * Inflates the menu and checks the item matching the saved sortKey. An unknown key leaves
     * every sort item unchecked.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.torrents_api, menu);
        switch (TorrentsApi.sortKey) {
            case "date": {
                menu.findItem(R.id.tor_sorting_date).setChecked(true);
                break;
            }
            case "seeds": {
                menu.findItem(R.id.tor_sorting_seed).setChecked(true);
                break;
            }
            case "leechs": {
                menu.findItem(R.id.tor_sorting_leech).setChecked(true);
                break;
            }
            case "size": {
                menu.findItem(R.id.tor_sorting_size).setChecked(true);
                break;
            }
            case "name": {
                menu.findItem(R.id.tor_sorting_abc).setChecked(true);
                break;
            }
            case "service": {
                menu.findItem(R.id.tor_sorting_service).setChecked(true);
                break;
            }
            default: {
                break;
            }
        }
        return true;
    }

    /**
     * Every selected item is marked checked first. The home button finishes the activity. Filters
     * opens the dialog and keeps the activity. Settings starts the Settings activity and then
     * falls through to finish(). Sort items set sortKey, persist it with qw0.a and re-sort through
     * refreshList.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        menuItem.setChecked(true);
        if (itemId != android.R.id.home) {
            if (itemId == R.id.torrent_api_filters) {
                this.showFilterDialog();
                return true;
            }
            if (itemId != R.id.torrent_api_settings) {
                switch (itemId) {
                    case R.id.tor_sorting_abc: {
                        TorrentsApi.sortKey = "name";
                        qw0.a(this, "name");
                        // refreshList re-sorts the rows already collected, so changing the sort
                        // does not send new requests.
                        this.refreshList();
                        return true;
                    }
                    case R.id.tor_sorting_date: {
                        TorrentsApi.sortKey = "date";
                        qw0.a(this, "date");
                        this.refreshList();
                        return true;
                    }
                    case R.id.tor_sorting_leech: {
                        TorrentsApi.sortKey = "leechs";
                        qw0.a(this, "leechs");
                        this.refreshList();
                        return true;
                    }
                    case R.id.tor_sorting_seed: {
                        TorrentsApi.sortKey = "seeds";
                        qw0.a(this, "seeds");
                        this.refreshList();
                        return true;
                    }
                    case R.id.tor_sorting_service: {
                        TorrentsApi.sortKey = "service";
                        qw0.a(this, "service");
                        this.refreshList();
                        return true;
                    }
                    case R.id.tor_sorting_size: {
                        TorrentsApi.sortKey = "size";
                        qw0.a(this, "size");
                        this.refreshList();
                        return true;
                    }
                    default: {
                        return true;
                    }
                }
            }
            // Starting Settings is followed by finish(), so returning from settings does not come
            // back to this list.
            this.startActivity(new Intent(this, Settings.class));
        }
        this.finish();
        return true;
    }

    @Override
    protected void onStart() {
        // lm.a is called before super.onStart on every start, including returns from other
        // activities.
        lm.a((Activity)this);
        super.onStart();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing first makes the up arrow close this screen whatever the parent navigation
        // would do.
        this.finish();
        return super.onSupportNavigateUp();
    }

}
