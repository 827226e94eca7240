/*
 * Activity that walks a video page down to a playable link. It fetches the URL from the "hdgo"
 * extra, follows the iframe in that first page, lists seasons and then episodes read from select
 * blocks in the returned HTML, and finally picks one media URL and hands it to PlayerLauncher.
 * Every page load goes through loadCurrentUrl, which reads the shared static currentUrl and routes
 * the body using the firstPage flag and text markers. The click handler sets the static fields
 * selectionMode, episodeMode and awaitingEpisode before the next page arrives, and back and up
 * navigation reset them.
 */
package ru.dalsanix.khd.app.Services;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.io0;
import okhttp3.internal.lm;
import okhttp3.internal.ot0;
import okhttp3.internal.qc;
import okhttp3.internal.sw0;
import okhttp3.internal.sx0;

import ru.dalsanix.khd.app.Extensions.PlayerLauncher;
import ru.dalsanix.khd.apk.R;

@SuppressWarnings("ALL")
public class HDGO extends AppCompatActivity {
    /**
     * One client is reused for every page load made by loadCurrentUrl.
     */
    private OkHttpClient httpClient = new OkHttpClient();
    /**
     * True only until the first response is handled; that response always goes to
     * handleIframePage, and later ones are routed by their content.
     */
    private boolean firstPage;
    /**
     * Season titles are kept so back and up navigation can show the season list again without a
     * new request.
     */
    private static ArrayList<String> seasons = new ArrayList<>();
    /**
     * Zero-based season index as text, while currentSeason is one-based: tapping the second row
     * gives selectedSeason "1" and currentSeason "2".
     */
    private static String selectedSeason;

    private static boolean episodeMode;
    /**
     * Holds the option value attributes, not the visible titles; the value is what goes into the
     * e= query parameter.
     */
    private static ArrayList<String> episodes = new ArrayList<>();
    private static String currentSeason;
    /**
     * Set once an episode URL is requested, so the next media page goes straight to the quality
     * choice instead of another list.
     */
    private static boolean awaitingEpisode;

    /**
     * Passed to PlayerLauncher.play and handleResult; it is "h_" plus the show id, with season and
     * episode appended once an episode is chosen.
     */
    private static String downloadKey = "0";
    private static String showId;
    /**
     * "s" means the list shows seasons and "e" means it shows episodes; only the click handler and
     * the back and up handlers change it.
     */
    private static String selectionMode = "s";

    /**
     * After the first page this is the iframe URL, and the season and episode queries are appended
     * to it.
     */
    private static String baseUrl;

    private static String showTitle;
    private static String currentUrl;

    private static String videoTitle;
    RelativeLayout loadingLayout;
    ListView listView;

    @SuppressWarnings("RedundantCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is set before super.onCreate and setContentView, because Android applies a
        // theme only to views inflated after it is set.
        if (sw0.a(this).contains("White")) {
            this.setTheme(R.style.AppTheme);
        } else if (sw0.a(this).contains("Dark")) {
            this.setTheme(R.style.AppDarkTheme_actionBar);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hdgo2);
        (this.getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // These fields are static and outlive an earlier instance of this activity in the same
        // process, so each start resets them.
        firstPage = true;
        seasons = new ArrayList<>();
        selectionMode = "s";
        episodeMode = false;
        awaitingEpisode = false;

        loadingLayout = (RelativeLayout) findViewById(R.id.hdgo_loading);
        loadingLayout.setVisibility(View.VISIBLE);

        listView = (ListView) findViewById(R.id.hdgo_2_list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final int position1 = position;
                final String mode = selectionMode;
                switch (mode) {
                    case "s":
                        // Example: tapping row 0 gives selectedSeason "0" and a URL ending in
                        // "?season=1".
                        selectedSeason = Integer.toString(position1);
                        currentUrl = baseUrl + "?season=" + (position1 + 1);
                        // The request is asynchronous, and its result is posted back to this UI
                        // thread, so the fields set after this call are already in place when the
                        // page is handled.
                        loadCurrentUrl();
                        currentSeason = (position1 + 1) + "";
                        selectionMode = "e";
                        episodeMode = true;
                        break;
                    case "e":
                        // The row position indexes episodes directly, because showEpisodes adds
                        // titles and values in the same order.
                        currentUrl = baseUrl + "?season=" + currentSeason + "&e=" + episodes.get(position);
                        loadCurrentUrl();
                        awaitingEpisode = true;
                        // Example: season "2" and the third row give a title like "Name (2x3)".
                        videoTitle = showTitle + " (" + currentSeason + "x" + (position1 + 1) + ")";
                        // The key uses zero-based numbers: season "2" and position 2 give
                        // "h_<id>s1e2".
                        downloadKey = "h_" + showId + "s" + (Integer.parseInt(currentSeason) - 1) + "e" + position1;
                        // The same show key and zero-based season and episode indexes are passed
                        // to sx0.a.a in showEpisodes when it decides whether to add the eye
                        // marker.
                        sx0.a.b("h_" + showId, selectedSeason, Integer.toString(position1));
                        break;
                }
            }
        });

        Bundle bundle = getIntent().getExtras();
        // baseUrl starts as the incoming URL; handleIframePage later replaces it with the iframe
        // address.
        currentUrl = bundle.getString("hdgo");
        baseUrl = currentUrl;
        try {
            // A trailing slash is dropped first so the last path segment is the id: ".../123/" and
            // ".../123" both give "123".
            if (currentUrl.endsWith("/")) {
                String kpiID = currentUrl.substring(0, currentUrl.length() - 1);
                showId = kpiID.substring(kpiID.lastIndexOf("/") + 1);
                downloadKey = "h_" + showId;
            } else {
                showId = currentUrl.substring(currentUrl.lastIndexOf("/") + 1);
                downloadKey = "h_" + showId;
            }
        } catch (Exception e) {
        }
        bundle = getIntent().getExtras();
        showTitle = bundle.getString("t");
        videoTitle = showTitle;
        setTitle(showTitle);
        // This first request is answered by handleIframePage, because firstPage is still true.
        loadCurrentUrl();

    }

    /**
     * Shows the spinner, builds a GET for currentUrl with browser-like headers, a Host taken from
     * that URL and a fixed Referer, then enqueues it. Callers set currentUrl and any state flags
     * before calling.
     */
    public void loadCurrentUrl() {
        loadingLayout.setVisibility(View.VISIBLE);
        Request.Builder builder = new Request.Builder();
        builder.url(currentUrl);
        builder.header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8");
        builder.header("Accept-Language", "ru-RU,ru;q=0.8,en-US;q=0.6,en;q=0.4,kk;q=0.2");
        builder.header("Host", Uri.parse(currentUrl).getHost());
        builder.header("Referer", "https://hdgo.cx/");
        builder.header("Upgrade-Insecure-Requests", "1");
        builder.header("User-Agent", io0.b(this));
        builder.header("X-Compress", "null");
        Request request = builder.build();
        lm.a(this);
        httpClient.newCall(request).enqueue(new Callback() {

            // On a network failure the activity is left through super.onBackPressed, which skips
            // the season-list handling in the overridden onBackPressed.
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        Toast.makeText(HDGO.this, R.string.mw_file_is_not_found, Toast.LENGTH_SHORT).show();
                        HDGO.super.onBackPressed();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {

                // The body is read on the network thread because string() does I/O; null marks a
                // read failure, and the UI runnable turns that into an exception.
                if (response.isSuccessful()) {
                    String body;
                    try {
                        body = response.body().string();
                    } catch (Exception e) {
                        body = null;
                    }
                    final String result = body;
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                if (result == null) {
                                    throw new IOException("Response body could not be read");
                                }
                                Log.e("result", result);
                                // Order matters: the first page is always treated as the iframe
                                // wrapper whatever it contains; after that, a "media: [" page goes
                                // to handleResponse, a `file:"` page is played directly, and
                                // anything else is an error.
                                if (firstPage) {
                                    firstPage = false;
                                    handleIframePage(result);
                                } else if (result.contains("media: [")) {
                                    handleResponse(result);
                                } else if (result.contains("file:\"")) {
                                    playDirectVideo(result);
                                } else {
                                    Toast.makeText(HDGO.this, R.string.error_while_getting_file, Toast.LENGTH_SHORT).show();
                                    HDGO.super.onBackPressed();
                                }
                            } catch (Exception e) {
                                Log.e("err", e.getMessage());
                                Toast.makeText(HDGO.this, R.string.error_while_getting_file, Toast.LENGTH_SHORT).show();
                                HDGO.super.onBackPressed();
                            }
                        }
                    });
                } else {
                    // The response is closed here because its body is never consumed on this path.
                    response.close();
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            Toast.makeText(HDGO.this, R.string.mw_file_is_not_found, Toast.LENGTH_SHORT).show();
                            HDGO.super.onBackPressed();
                        }
                    });
                }
            }
        });
    }

    @SuppressWarnings("ConstantConditions")
    private void handleIframePage(String result) {
        try {
            String newUrl = result.substring(result.indexOf("<body><iframe src=\"") + 19);
            String newerUrl = newUrl.substring(0, newUrl.indexOf("\""));
            if (newerUrl.startsWith("//")) {
                newerUrl = "https:" + newerUrl;
            }
            currentUrl = newerUrl.trim();
            baseUrl = currentUrl;
            loadCurrentUrl();
            Log.e("uri", baseUrl);

        } catch (Exception e) {
            Log.e("catch", e.getMessage());
        }
    }

    /**
     * Cuts the text from "media: [" to the first "]", and then takes each run from "http" to the
     * next single quote as one URL. The resolution code is the path segment that follows the
     * segment after "/video/": ".../video/abc/3/x.mp4" gives "3", so the label is the 720p string.
     * Codes other than 1 to 4 give an empty label.
     */
    private void showQualityChoice(String result) {
        final String mediaRaw;
        String mediaRawCopy;
        loadingLayout.setVisibility(View.GONE);
        try {
            mediaRaw = result.substring(result.indexOf("media: ["));
            mediaRawCopy = mediaRaw.substring(0, mediaRaw.indexOf("]"));
            final ArrayList<String> urls;
            ArrayList<String> res = new ArrayList<>();
            urls = new ArrayList<>();
            while (mediaRawCopy.contains("http")) {
                String temp = mediaRawCopy.substring(mediaRawCopy.indexOf("http"));
                // The remaining text is moved to the closing quote so the next loop pass finds the
                // next "http".
                mediaRawCopy = temp.substring(temp.indexOf("'"));
                String tempUrl = temp.substring(0, temp.indexOf("'"));
                urls.add(tempUrl);
                String resStr = "";
                switch
                        (tempUrl.substring(tempUrl.indexOf("/video/") + 7).substring(tempUrl.substring(tempUrl.indexOf("/video/")
                                + 7).indexOf("/") + 1).substring(0, tempUrl.substring(tempUrl.indexOf("/video/") + 7).substring(tempUrl.substring(tempUrl.indexOf("/video/") + 7).indexOf("/") + 1).indexOf("/"))) {
                    case "1":
                        resStr = getString(R.string._360p);
                        break;
                    case "2":
                        resStr = getString(R.string._480p);
                        break;
                    case "3":
                        resStr = getString(R.string._720p);
                        break;
                    case "4":
                        resStr = getString(R.string._1080p);
                        break;
                }
                res.add(resStr);

            }

            // The returned value chooses between showing a list of the labels ("0"), playing the
            // first URL ("1") or playing the last URL ("2").
            switch (ot0.a(this)) {
                case "0":
                    final qc.e builder;
                    builder = new qc.e(this);
                    builder.a(res);
                    builder.h(R.string.mw_choose_quality);
                    builder.a(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {

                            // Cancelling leaves the activity only outside episode mode; in episode
                            // mode the episode list stays on screen.
                            if (!episodeMode) {
                                HDGO.super.onBackPressed();
                            }
                        }
                    });
                    builder.a(new qc.i() {

                        @Override
                        public void a(qc dialog, View itemView, int position, CharSequence item) {

                            // The labels and urls lists are filled in step, so the tapped position
                            // picks the matching URL.
                            String urlReadyForUse = urls.get(position);
                            startDownload(urlReadyForUse);
                        }
                    });
                    builder.e();
                    break;
                case "1":
                    startDownload(urls.get(0));
                    break;
                case "2":
                    startDownload(urls.get(urls.size() - 1));
                    break;
            }
        } catch (Exception e) {
            Toast.makeText(HDGO.this, R.string.error_while_getting_file, Toast.LENGTH_SHORT).show();
            HDGO.super.onBackPressed();
        }
    }

    private void playDirectVideo(String result) {
        try {
            String s = result.substring(result.indexOf("file:\"") + 6);
            String s1 = s.substring(0, s.indexOf(".mp4"));
            s1 += ".mp4";
            PlayerLauncher.play(HDGO.this, s1, videoTitle, null, downloadKey, null, null, null);
            HDGO.super.onBackPressed();
        } catch (Exception e) {
            Toast.makeText(HDGO.this, R.string.error_while_getting_file, Toast.LENGTH_SHORT).show();
            HDGO.super.onBackPressed();
        }
    }

    /**
     * Shows an indeterminate progress dialog, makes a request for the chosen URL on a new thread,
     * and plays either the redirect target or the URL itself. The dialog is dismissed on both
     * success and error.
     */
    private void startDownload(final String urlReadyForUse) {
        qc.e builder1 = new qc.e(this);

        builder1.a(R.string.getting_links);
        builder1.a(true, 0);
        builder1.b(true);
        final qc alert11 = builder1.e();

        // The blocking HttpURLConnection runs on its own thread because Android rejects network
        // calls on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Exception error = null;
                int code = 0;
                String location = null;
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(urlReadyForUse).openConnection();
                    // Redirects are not followed so that a 302 Location header can be read and
                    // given to the player.
                    c.setInstanceFollowRedirects(false);
                    // initialize the GET request
                    c.setRequestProperty("Accept", "*/*");
                    c.setRequestProperty("Accept-Encoding", "identity;q=1, *;q=0");
                    c.setRequestProperty("Accept-Language", "ru-RU,ru;q=0.8,en-US;q=0.6,en;q=0.4,kk;q=0.2,tg;q=0.2");
                    c.setRequestProperty("Connection", "keep-alive");
                    c.setRequestProperty("Host", Uri.parse(urlReadyForUse).getHost());
                    // "bytes=0-" asks for the whole resource as a range, from its first byte.
                    c.setRequestProperty("Range", "bytes=0-");
                    c.setRequestProperty("Referer", Uri.parse(urlReadyForUse).getScheme() + "://" + Uri.parse(urlReadyForUse).getHost());
                    c.connect();
                    code = c.getResponseCode();
                    location = c.getHeaderField("Location");
                    c.disconnect();
                } catch (Exception e) {
                    error = e;
                }
                final Exception failure = error;
                final int responseCode = code;
                final String redirect = location;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (failure != null) {
                                // Rethrowing sends a connection failure to the same catch that
                                // shows the error and leaves the activity.
                                throw failure;
                            }
                            // Only a 302 uses the Location value; any other code, including 301 or
                            // 200, plays the original URL.
                            if (responseCode == 302) {
                                PlayerLauncher.play(HDGO.this, redirect, videoTitle, null, downloadKey, null, null,
                                        null);
                            } else {
                                PlayerLauncher.play(HDGO.this, urlReadyForUse, videoTitle, null, downloadKey, null, null, null);
                            }
                            alert11.dismiss();
                        } catch (Exception c) {
                            Toast.makeText(HDGO.this, R.string.error_while_getting_file, Toast.LENGTH_SHORT).show();
                            HDGO.super.onBackPressed();
                            Log.e("ex", c.getMessage());
                            alert11.dismiss();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Scans the block from id="season" to its closing </select>. For each option it takes the text
     * between the tag's ">" and the next "<" as the title, so `<option value="1">Season
     * 1</option>` gives "Season 1".
     */
    private void showSeasons(String result) {
        seasons = new ArrayList<>();
        ArrayList<String> s = new ArrayList<>();
        String resultCopy = result.substring(result.indexOf("id=\"season\""));
        resultCopy = resultCopy.substring(0, resultCopy.indexOf("</select>"));
        while (resultCopy.contains("value=\"")) {
            String resultCopyTemp = resultCopy.substring(resultCopy.indexOf("value=\"") + 7);
            // The +2 skips the closing quote of the value and the ">" that ends the option tag.
            String sdfsdf = resultCopyTemp.substring(resultCopyTemp.indexOf("\"") + 2);
            String value = resultCopyTemp.substring(0, resultCopyTemp.indexOf("\""));
            // The remaining text is moved to the next "<" so the loop moves on to the next option.
            resultCopy = sdfsdf.substring(sdfsdf.indexOf("<"));
            String title = sdfsdf.substring(0, sdfsdf.indexOf("<"));
            s.add(title);
            seasons.add(title);
        }

        loadingLayout.setVisibility(View.GONE);
        setTitle(this.getString(R.string.mw_choos_season));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, s);
        listView.setAdapter(adapter);
    }

    /**
     * awaitingEpisode takes priority: an episode page goes straight to the quality choice and the
     * flag is cleared. Otherwise, a page with a season select shows seasons or episodes according
     * to selectionMode, and a page without one goes to the quality choice.
     */
    private void handleResponse(String result) {
        if (!awaitingEpisode) {
            if (result.contains("id=\"season\"")) {
                switch (selectionMode) {
                    case "s":
                        showSeasons(result);
                        break;
                    case "e":
                        showEpisodes(result);
                        break;
                }
            } else {
                showQualityChoice(result);
            }
        } else {
            showQualityChoice(result);
            awaitingEpisode = false;
        }
    }

    /**
     * Parses the episode select the same way showEpisodes' season counterpart does, but also keeps
     * each value attribute in episodes. The zero-based row counter ammunition, together with
     * selectedSeason, is the key used to decide whether a title gets the eye prefix.
     */
    private void showEpisodes(String result) {
        episodes = new ArrayList<>();
        ArrayList<String> s = new ArrayList<>();
        String resultCopy = result.substring(result.indexOf("id=\"episode\""));
        resultCopy = resultCopy.substring(0, resultCopy.indexOf("</select>"));
        int ammunition = 0;
        while (resultCopy.contains("value=\"")) {
            String resultCopyTemp = resultCopy.substring(resultCopy.indexOf("value=\"") + 7);
            String sdfsdf = resultCopyTemp.substring(resultCopyTemp.indexOf("\"") + 2);
            String value = resultCopyTemp.substring(0, resultCopyTemp.indexOf("\""));
            episodes.add(value);
            resultCopy = sdfsdf.substring(sdfsdf.indexOf("<"));
            String title = sdfsdf.substring(0, sdfsdf.indexOf("<"));
            if (sx0.a.a("h_" + showId, selectedSeason, Integer.toString(ammunition))) {
                title = getResources().getString(R.string.eye) + " " + title;
            }
            s.add(title);
            ammunition++;
        }
        loadingLayout.setVisibility(View.GONE);
        setTitle(HDGO.this.getString(R.string.mw_choose_episode));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, s);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // In episode mode, up navigation shows the cached season list again and resets the state
        // without a new request; it always returns true to mark the event as handled.
        if (!episodeMode) {
            HDGO.super.onBackPressed();
        } else {
            this.setTitle(this.getString(R.string.mw_choos_season));
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_list_item_1, seasons);
            listView.setAdapter(adapter);
            selectionMode = "s";
            awaitingEpisode = false;
            episodeMode = false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is forwarded with the current downloadKey. The activity finishes only outside
        // episode mode, so a viewer of a series comes back to the episode list.
        PlayerLauncher.handleResult(requestCode, resultCode, data, downloadKey);
        if (!episodeMode) {
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Works the same way as onSupportNavigateUp: outside episode mode it exits, and inside it
        // the season list is shown again and the state is reset.
        if (!episodeMode) {
            HDGO.super.onBackPressed();
        } else {
            this.setTitle(this.getString(R.string.mw_choos_season));
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_list_item_1, seasons);
            listView.setAdapter(adapter);
            selectionMode = "s";
            awaitingEpisode = false;
            episodeMode = false;
        }
    }
}
