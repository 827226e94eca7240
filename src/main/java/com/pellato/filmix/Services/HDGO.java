/*
 * Resolves a video page into a season list, an episode list, a quality choice or a direct file,
 * then hands the chosen link to PlayerLauncher. loadPage fetches pageUrl with OkHttp off the main
 * thread, and its callback dispatches the HTML on the UI thread: a "media: [" block goes to
 * processPage, a file:" entry goes to downloadDirect, and a first page with neither is treated as
 * an iframe wrapper whose src is loaded again. List clicks rebuild pageUrl from baseUrl with
 * season and episode parameters and call loadPage again. The static mode flags decide how each
 * response is read, so a click must set them before its response arrives.
 */
package com.pellato.filmix.Services;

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
import androidx.appcompat.widget.AppCompatTextView;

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

public class HDGO extends AppCompatActivity {
    /**
     * True while the episode list is shown; back and up then return to the season list instead of
     * closing.
     */
    private static boolean episodeMode;
    /**
     * Set after an episode click so the next media page is read as a quality list rather than as
     * seasons or episodes.
     */
    private static boolean awaitingMedia;
    /**
     * Key passed to PlayerLauncher; it is "h_" plus the video ID for a film, and gains season and
     * episode indexes once an episode is picked.
     */
    private static String downloadKey = "0";

    RelativeLayout loadingLayout;
    ListView listView;

    /**
     * Last path segment of the starting URL, used in downloadKey and in the watched-episode keys.
     */
    private static String videoId;

    /**
     * URL that season and episode query parameters are appended to; it becomes the iframe src once
     * one has been followed.
     */
    private static String baseUrl;

    /**
     * Zero-based position of the chosen season, used as the season index in the watched-episode
     * marks.
     */
    private static String selectedSeasonIndex;
    /**
     * One-based season number sent in the season parameter and shown in fileName.
     */
    private static String seasonNumber;
    private static String fileName;

    /**
     * Season titles, kept so back navigation can restore the season list without a new request.
     */
    private static ArrayList<String> seasons = new ArrayList<>();
    /**
     * Option values of the current episode select, indexed by list position.
     */
    private static ArrayList<String> episodes = new ArrayList<>();

    /**
     * "s" means list clicks pick a season, "e" means they pick an episode.
     */
    private static String mode = "s";
    private static String pageUrl;
    private static String title;

    /**
     * Allows a single iframe hop; a second page without media or file data ends in an error
     * instead of another fetch.
     */
    private boolean firstLoad;

    private OkHttpClient httpClient = new OkHttpClient();

    /**
     * Counts player results in episode mode so lm.a(this, false) fires only on part of them.
     */
    private int resultCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme);
        } else if (sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_actionBar);
        } else if (sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_actionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hdgo2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The static fields outlive this activity instance, so each launch resets the list state
        // left by the previous one.
        resultCount = 0;
        firstLoad = true;
        seasons = new ArrayList<>();
        mode = "s";
        episodeMode = false;
        awaitingMedia = false;
        loadingLayout = (RelativeLayout) findViewById(R.id.hdgo_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        listView = (ListView) findViewById(R.id.hdgo_2_list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Adds a first query parameter when the URL has none, so the "&season=" appended
                // below stays a valid query string.
                if (!baseUrl.contains("?")) {
                    baseUrl = baseUrl + "?ref=player.example";
                }
                switch (mode) {
                    case "s":
                        selectedSeasonIndex = Integer.toString(i);
                        // Example: clicking the second row (i = 1) requests season=2 and stores
                        // seasonNumber "2", while selectedSeasonIndex stays "1".
                        pageUrl = baseUrl + "&season=" + (i + 1);
                        // The response is handled in a later UI-thread task, so mode and
                        // episodeMode set below are already in place when it is parsed.
                        loadPage();
                        seasonNumber = (i + 1) + "";
                        mode = "e";
                        episodeMode = true;
                        break;
                    case "e":
                        try {
                            // The episode parameter is the option value stored by showEpisodes,
                            // not the row position.
                            pageUrl = baseUrl + "&season=" + seasonNumber + "&e=" + episodes.get(i);
                            loadPage();
                            awaitingMedia = true;
                            fileName = title + " (" + seasonNumber + "x" + (i + 1) + ")";
                            // Example: videoId "abc", seasonNumber "2", i = 3 gives "h_abcs1e3",
                            // with both indexes zero-based.
                            downloadKey = "h_" + videoId + "s" + (Integer.parseInt(seasonNumber) - 1) + "e" + i;
                            // Records the same video key, season index and episode index that
                            // showEpisodes checks with sx0.a.a to put the eye mark on a row.
                            sx0.a.b("h_" + videoId, selectedSeasonIndex, Integer.toString(i));
                            AppCompatTextView tv = (AppCompatTextView) view;
                            // The check keeps a row that is clicked again from getting a second
                            // eye mark.
                            if (!(tv.getText().toString().startsWith(getString(R.string.eye)))) {
                                tv.setText(String.format("%s %s", getString(R.string.eye), tv.getText()));
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        // Loading starts only when the "live" extra is present.
        if (getIntent().hasExtra("live")) {
            pageUrl = getIntent().getExtras().getString("u");
            baseUrl = pageUrl;
            try {
                // A trailing slash is cut off first so the last path segment is the ID, for
                // example ".../abc/" gives "abc".
                if (pageUrl.endsWith("/")) {
                    String cutUrl = pageUrl.substring(0, pageUrl.length() - 1);
                    videoId = cutUrl.substring(cutUrl.lastIndexOf("/") + 1);
                    downloadKey = "h_" + videoId;
                    loadPage();
                } else {
                    videoId = pageUrl.substring(pageUrl.lastIndexOf("/") + 1);
                    downloadKey = "h_" + videoId;
                    loadPage();
                }
            } catch (Exception ignored) {

            }
        }
        // title stays as the clean name for later episode file names, while fileName is
        // overwritten per episode.
        fileName = title = getIntent().getExtras().getString("t");

        if (getIntent().hasExtra("s")) {
            setTitle(getIntent().getExtras().getString("s"));
        } else {
            setTitle(getString(R.string.video_from_hdgo));
        }
        getSupportActionBar().setSubtitle(title);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // In episode mode, up goes back to the cached season list rather than leaving the screen.
        if (!episodeMode) {
            super.onBackPressed();
        } else {
            setTitle(getString(R.string.mw_choos_season));
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, seasons);
            listView.setAdapter(adapter);
            mode = "s";
            awaitingMedia = false;
            episodeMode = false;
        }
        return true;
    }

    /**
     * Fetches pageUrl and sends the body to the right parser; every failure path shows a toast and
     * closes the activity.
     */
    public void loadPage() {
        loadingLayout.setVisibility(View.VISIBLE);
        //Делаем запрос
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(pageUrl);
        requestBuilder.header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8");
        requestBuilder.header("Accept-Language", "ru-RU,ru;q=0.8,en-US;q=0.6,en;q=0.4,kk;q=0.2");
        // The Host header is taken from pageUrl itself, so it follows the iframe URL after
        // parseIframe changes it.
        requestBuilder.header("Host", Uri.parse(pageUrl).getHost());
        requestBuilder.header("Referer", "https://player.example/");
        requestBuilder.header("Upgrade-Insecure-Requests", "1");
        requestBuilder.header("User-Agent", io0.b(HDGO.this));
        Request request = requestBuilder.build();
        // enqueue runs the callbacks on an OkHttp worker thread, so each UI change is posted with
        // runOnUiThread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(HDGO.this, R.string.mw_file_is_not_found, Toast.LENGTH_SHORT).show();
                        // HDGO.super.onBackPressed skips this class's override, so the screen
                        // closes even in episode mode.
                        HDGO.super.onBackPressed();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    final String body;
                    try {
                        // The body is read here on the worker thread, because the UI task below
                        // runs after this callback returns.
                        body = response.body().string();
                    } catch (Exception e) {
                        Log.e("err", e.getMessage() + "..");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(HDGO.this, R.string.error_while_getting_file, Toast.LENGTH_SHORT).show();
                                HDGO.super.onBackPressed();
                            }
                        });
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                // The order matters: a media list wins over a direct file, and the
                                // iframe branch runs only on the first load.
                                if (body.contains("media: [")) {
                                    processPage(body);
                                } else if (body.contains("file:\"")) {
                                    downloadDirect(body);
                                } else if (firstLoad) {
                                    firstLoad = false;
                                    parseIframe(body);
                                } else {
                                    Toast.makeText(HDGO.this, R.string.error_while_getting_file, Toast.LENGTH_SHORT).show();
                                    HDGO.super.onBackPressed();
                                }

                            } catch (Exception e) {
                                // Parse errors are logged, then an error is shown and the
                                // activity closes.
                                Log.e("err", e.getMessage() + "..");
                                Toast.makeText(HDGO.this, R.string.error_while_getting_file, Toast.LENGTH_SHORT).show();
                                HDGO.super.onBackPressed();
                            }
                        }
                    });
                } else {
                    // An unsuccessful response is closed here, because its body is never read.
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

    /**
     * A page with media is read as qualities after an episode click, as seasons or episodes when
     * it has a season select, and as qualities for a film without seasons.
     */
    private void processPage(String body) {
        if (awaitingMedia) {
            showQualities(body);
            awaitingMedia = false;
        } else if (body.contains("id=\"season\"")) {
            if(mode.equals("s")) {
                showSeasons(body);
            } else {
                showEpisodes(body);
            }
        } else {
            showQualities(body);
        }
    }

    /**
     * Rebuilds the episodes values and shows their labels, with the eye mark on episodes already
     * recorded as watched.
     */
    private void showEpisodes(String body) {
        episodes = new ArrayList<>();
        ArrayList<String> episodesTitles = new ArrayList<>();
        // Parsing runs from id="episode" to the next "</select>"; if either marker is missing
        // substring throws and the caller shows an error and closes the screen.
        String stepOne = body.substring(body.indexOf("id=\"episode\""));
        String stepTwo = stepOne.substring(0, stepOne.indexOf("</select>"));
        String bufSeason = stepTwo;
        int counter = 0;

        // Each option is read as value="id">label<
        while (bufSeason.contains("value=\"")) {
            // The 7 skips value=" itself.
            String stepThree = bufSeason.substring(bufSeason.indexOf("value=\"") + 7);
            int quoteIndex = stepThree.indexOf("\"");
            // quoteIndex + 2 skips the closing quote and the '>' after it, for example
            // value="7">Episode 1< gives value "7" and label "Episode 1".
            String bufQuality = stepThree.substring(quoteIndex + 2);
            episodes.add(stepThree.substring(0, quoteIndex));

            int tagIndex = bufQuality.indexOf("<");
            // The rest starts at '<', so the next pass finds the following option.
            bufSeason = bufQuality.substring(tagIndex);
            String title = bufQuality.substring(0, tagIndex);

            // counter is the zero-based row index, matching the i that the click handler records
            // for the same row.
            if (sx0.a.a("h_" + videoId, selectedSeasonIndex, Integer.toString(counter))) {
                title = getResources().getString(R.string.eye) + " " + title;
            }

            episodesTitles.add(title);
            counter++;

        }

        loadingLayout.setVisibility(View.GONE);
        setTitle(getString(R.string.mw_choose_episode));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, episodesTitles);
        listView.setAdapter(adapter);

    }

    /**
     * Takes the text between file:" and the first ".mp4", adds ".mp4" back, starts the player and
     * closes this screen.
     */
    private void downloadDirect(String body) {
        try {
            String stepOne = body.substring(body.indexOf("file:\"") + 6);
            String stepTwo = stepOne.substring(0, stepOne.indexOf(".mp4"));
            PlayerLauncher.play(this,stepTwo + ".mp4",fileName,null,downloadKey,null,null,null);
            super.onBackPressed();
        } catch (Exception ex) {
            Toast.makeText(this, R.string.error_while_getting_file, Toast.LENGTH_SHORT).show();
            super.onBackPressed();
        }
    }

    /**
     * Season titles fill both the shown list and the cached seasons list; a click on row i asks
     * for season i + 1, so seasons are numbered by their position.
     */
    private void showSeasons(String body) {
        seasons = new ArrayList<>();
        ArrayList<String> seasonsTitles = new ArrayList<>();
        String stepOne = body.substring(body.indexOf("id=\"season\""));
        String stepTwo = stepOne.substring(0, stepOne.indexOf("</select>"));
        String bufSeason = stepTwo;
        while (bufSeason.contains("value=\"")) {
            String stepThree = bufSeason.substring(bufSeason.indexOf("value=\"") + 7);
            int quoteIndex = stepThree.indexOf("\"");
            String bufQuality = stepThree.substring(quoteIndex + 2);
            // The value attribute itself is not used
            stepThree.substring(0, quoteIndex);

            int tagIndex = bufQuality.indexOf("<");
            bufSeason = bufQuality.substring(tagIndex);
            String title = bufQuality.substring(0, tagIndex);
            seasonsTitles.add(title);
            seasons.add(title);
        }

        loadingLayout.setVisibility(View.GONE);
        setTitle(getString(R.string.mw_choos_season));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, seasonsTitles);
        listView.setAdapter(adapter);

    }

    /**
     * Reads the src of an iframe placed right after <body> and loads it as the new page and base
     * URL.
     */
    private void parseIframe(String body) {
        try {
            // 19 is the length of the searched prefix <body><iframe src=", so the substring starts
            // at the URL.
            String stepOne = body.substring(body.indexOf("<body><iframe src=\"") + 19);
            String stepTwo = stepOne.substring(0, stepOne.indexOf("\""));
            pageUrl = stepTwo;
            if (pageUrl.startsWith("//")) {
                // A protocol-relative src such as "//host/path" gets an explicit https scheme.
                pageUrl = "https:" + pageUrl;
            }

            pageUrl = pageUrl.trim();
            baseUrl = pageUrl;

            loadPage();

        } catch (Exception ex) {
            Log.e("catch", ex.getMessage() + "//");
            Toast.makeText(this, R.string.error_while_getting_file, Toast.LENGTH_SHORT).show();
            super.onBackPressed();
        }
    }

    /**
     * Collects every link in the media block and picks one by the setting from ot0.a, or by asking
     * the user.
     */
    private void showQualities(String body) {
        loadingLayout.setVisibility(View.GONE);
        try {
            String stepOne = body.substring(body.indexOf("media: ["));
            String stepTwo = stepOne.substring(0, stepOne.indexOf("]"));
            String bufQuality = stepTwo;
            ArrayList<String> qualitys = new ArrayList<>();
            ArrayList<String> urls = new ArrayList<>();
            // Each link runs from "//" up to the next single quote; the rest starts at that quote,
            // so the loop moves past the link just read.
            while (bufQuality.contains("//")) {
                String stepThree = bufQuality.substring(bufQuality.indexOf("//"));
                int quoteIndex = stepThree.indexOf("'");
                bufQuality = stepThree.substring(quoteIndex);
                String link = stepThree.substring(0, quoteIndex);
                urls.add("https:" + link);
                // The quality code is the path segment after the one following /video/
                String afterVideo = link.substring(link.indexOf("/video/") + 7);
                // Example: a link ending /video/abc/3/file.mp4 gives "abc/3/file.mp4", then
                // "3/file.mp4", then code "3", shown as 720p; any code other than 1 to 4 gets an
                // empty label.
                String afterId = afterVideo.substring(afterVideo.indexOf("/") + 1);
                String qualityCode = afterId.substring(0, afterId.indexOf("/"));
                String videoTitle = "";
                switch (qualityCode) {
                    case "1":
                        videoTitle = getString(R.string._360p);
                        break;
                    case "2":
                        videoTitle = getString(R.string._480p);
                        break;
                    case "3":
                        videoTitle = getString(R.string._720p);
                        break;
                    case "4":
                        videoTitle = getString(R.string._1080p);
                        break;
                }
                qualitys.add(videoTitle);
            }

            // "0" asks the user, "1" takes the first link, "2" takes the last one
            switch (ot0.a(this)) {
                case "0":
                    qc.e dialog = new qc.e(this);
                    dialog.a(qualitys);
                    dialog.h(R.string.mw_choose_quality);
                    dialog.a(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            // Cancelling in episode mode keeps the episode list open; otherwise
                            // the screen closes.
                            if (!episodeMode) {
                                HDGO.super.onBackPressed();
                            }
                        }
                    });
                    dialog.a(new qc.i() {
                        @Override
                        public void a(qc dialog, View view, int i, CharSequence item) {
                            String downloadUrl = urls.get(i);
                            resolveAndDownload(downloadUrl);
                        }
                    });
                    dialog.e();
                    break;
                case "1":
                    // With no links, get(0) throws and the catch below shows an error and closes.
                    String downloadUrl = urls.get(0);
                    resolveAndDownload(downloadUrl);
                    break;
                case "2":
                    downloadUrl = urls.get(urls.size() - 1);
                    resolveAndDownload(downloadUrl);
                    break;
            }

        } catch (Exception ex) {
            Toast.makeText(this, R.string.error_while_getting_file, Toast.LENGTH_SHORT).show();
            super.onBackPressed();
        }

    }

    // Follows a single redirect to get the final file link before launching
    private void resolveAndDownload(String url) {
        qc.e dialog = new qc.e(this);
        dialog.a(R.string.getting_links);
        dialog.a(true, 0);
        dialog.b(true);
        final qc waitDialog = dialog.e();
        // HttpURLConnection blocks, so the request runs on its own thread and only the result goes
        // back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL google2 = new URL(url);
                    HttpURLConnection c = (HttpURLConnection) google2.openConnection();
                    // Redirects are not followed so that a 302 answer can be read and its Location
                    // taken as the play link.
                    c.setInstanceFollowRedirects(false);
                    c.setRequestProperty("Accept", "*/*");
                    c.setRequestProperty("Accept-Encoding", "identity;q=1, *;q=0");
                    c.setRequestProperty("Accept-Language", "ru-RU,ru;q=0.8,en-US;q=0.6,en;q=0.4,kk;q=0.2,tg;q=0.2");
                    c.setRequestProperty("Connection", "keep-alive");
                    c.setRequestProperty("Host", Uri.parse(url).getHost());
                    c.setRequestProperty("Range", "bytes=0-");
                    c.setRequestProperty("Referer", Uri.parse(url).getScheme() + "://" + Uri.parse(url).getHost());
                    c.connect();
                    final String playLink;
                    // Any status other than 302 plays the original URL unchanged.
                    if (c.getResponseCode() == 302) {
                        playLink = c.getHeaderField("Location");
                    } else {
                        playLink = url;
                    }
                    c.disconnect();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The wait dialog is dismissed only after the player is started, on
                            // both the success and the error path.
                            PlayerLauncher.play(HDGO.this,playLink,fileName,null,downloadKey,null,null,null);
                            waitDialog.dismiss();
                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(HDGO.this, R.string.error_while_getting_file, Toast.LENGTH_SHORT).show();
                            HDGO.super.onBackPressed();
                            Log.e("ex", e.getMessage() + "//");
                            waitDialog.dismiss();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The result is handed on with the current downloadKey, so it belongs to the film or
        // episode played last.
        PlayerLauncher.handleResult(requestCode,resultCode,intent,downloadKey);

        // While browsing episodes only every third result triggers this call
        if (episodeMode) {
            // resultCount cycles 0, 1, 2 and back to 0, so of six results in a row only the first
            // and fourth call lm.a(this, false).
            if (resultCount == 0) {
                lm.a(this, false);
                resultCount++;
            } else if (resultCount == 2) {
                resultCount = 0;
            } else {
                resultCount++;
            }
        } else {
            // Outside episode mode every result calls lm.a with true and the counter is not used.
            lm.a(this, true);
        }
    }

    @Override
    public void onBackPressed() {
        // Same as up navigation: only outside episode mode does back close the screen.
        if (!episodeMode) {
            super.onBackPressed();
        } else {
            setTitle(getString(R.string.mw_choos_season));
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, seasons);
            listView.setAdapter(adapter);
            mode = "s";
            awaitingMedia = false;
            episodeMode = false;
        }
    }
}
