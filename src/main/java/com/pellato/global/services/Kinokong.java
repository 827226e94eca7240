/*
 * Plays video from a kinokong page URL passed in the "u" extra: loadPlayerPage fetches the page
 * and either plays a direct file link at once or finds a playlist URL and hands it to
 * loadPlaylist. loadPlaylist parses the JSON playlist into a season list or a flat episode list
 * shown through hg0 adapters, and the item click listener moves from seasons to episodes or starts
 * PlayerLauncher with the clicked episode and every later one. Navigation state lives in static
 * fields such as hasSeasons, atSeasonList and seasonIndex, which onCreate resets, so Back and Up
 * can rebuild the season list from itemList. Network callbacks run off the main thread and post
 * parsing and UI work through runOnUiThread.
 */
package com.pellato.global.services;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.hg0;
import okhttp3.internal.if0;
import okhttp3.internal.lm;
import okhttp3.internal.mg0;
import okhttp3.internal.rg0;
import okhttp3.internal.sw0;
import okhttp3.internal.sx0;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Extensions.PlayerLauncher;

public class Kinokong extends AppCompatActivity {
    /**
     * Default subtitle and player name prefix, replaced by the "t" extra when present.
     */
    private String sourceTitle = "KINOKONG";
    /**
     * True when playback goes through a separate playlist URL; set by loadPlayerPage and read by
     * onActivityResult.
     */
    private boolean fromPlaylistUrl;
    /**
     * Page URL from the "u" extra, also sent as Referer on both requests.
     */
    private static String pageUrl;
    private ListView listView;
    /**
     * Season rows as JSON strings, kept so Back and Up can restore the season list without
     * fetching again.
     */
    private static ArrayList<String> itemList;
    /**
     * Together with atSeasonList this encodes three screens: true/true is the season list,
     * true/false the episodes of one season, false/false a flat episode list.
     */
    private static boolean hasSeasons;
    private static boolean atSeasonList;
    /**
     * The whole parsed playlist response; item clicks index into it rather than into the adapter
     * rows.
     */
    private JSONObject playlistData;
    /**
     * Key passed to sx0.a and PlayerLauncher, set in onCreate to "kk_" plus the page slug before
     * its first dash, or "0".
     */
    private static String seriesId;
    /**
     * Zero-based index of the opened season; stays 0 for a flat list.
     */
    private static int seasonIndex;
    /**
     * Counts results while fromPlaylistUrl is set, cycling through 0, 1 and 2.
     */
    private int activityResultCount = 0;
    private static String fxId;
    /**
     * seasonNumber and episodeNumber are one-based strings passed to if0.a together with fxId and
     * fxTag.
     */
    private static String seasonNumber;
    private static String episodeNumber;
    private static String fxTag;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // handleResult runs for every result before the branch below.
        PlayerLauncher.handleResult(requestCode, resultCode, data, seriesId);
        // With a playlist URL the counter goes from 0 to 1 on the first result (calling lm.a with
        // false), from 1 to 2 on the second and back to 0 on the third, so lm.a(false) runs on the
        // first of each three results; otherwise lm.a(true) runs on each result.
        if (fromPlaylistUrl) {
            if (activityResultCount == 0) {
                lm.a(Kinokong.this, false);
                activityResultCount++;
            }
            else if (activityResultCount == 2) {
                activityResultCount = 0;
            }
            else {
                activityResultCount++;
            }
        }
        else {
            lm.a(Kinokong.this, true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the season list only from the episodes of one season; from the season
        // list or a flat list it closes the activity. The non-short-circuit & gives the same
        // result as && here.
        if (hasSeasons & !atSeasonList) {
            // The adapter is rebuilt from itemList, which loadPlaylist filled when the seasons
            // first loaded.
            hg0 adapter = new hg0(Kinokong.this, itemList);
            listView.setAdapter(adapter);
            setTitle(R.string.mw_choos_season);
            hasSeasons = true;
            atSeasonList = true;
        }
        else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is chosen from the string sw0.a returns, before super.onCreate and
        // setContentView so the layout is inflated with it; a value matching none of the checks
        // leads to no setTheme call.
        if (sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme);
        }
        else if (sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_actionBar);
        }
        else if (sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppDarkTheme_actionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kinokong);
        // The static fields outlive the activity, so each is reset here instead of keeping values
        // from an earlier launch.
        if (getIntent().hasExtra("fxid")) {
            fxId = getIntent().getExtras().getString("fxid");
        }
        else {
            fxId = null;
        }
        seasonNumber = null;
        episodeNumber = null;
        fxTag = null;
        seasonIndex = 0;
        activityResultCount = 0;
        fromPlaylistUrl = false;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.video_from_kinokong);
        if (getIntent().hasExtra("t")) {
            sourceTitle = getIntent().getStringExtra("t");
            getSupportActionBar().setSubtitle(sourceTitle);
        }
        hasSeasons = false;
        atSeasonList = false;
        listView = (ListView) findViewById(R.id.kk_list_view);
        // One listener serves all three screens and picks its branch from the current state flags.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (hasSeasons & atSeasonList) {
                    // Season click: the position is stored zero-based in seasonIndex and one-based
                    // in seasonNumber.
                    seasonIndex = position;
                    seasonNumber = Integer.toString(seasonIndex + 1);
                    try {
                        JSONArray pl = playlistData.getJSONArray("playlist").getJSONObject(position).getJSONArray("playlist");
                        ArrayList<String> subs = new ArrayList<>();
                        for (int i = 0; i < pl.length(); i++) {
                            // The regex removes a tag followed by text and a parenthesised part;
                            // then each of the three spellings of серия becomes " - Серия", and a
                            // doubled dash left by an existing hyphen collapses to one.
                            String item = pl.getJSONObject(i).getString("comment").replaceAll("\\<.*?\\>.*?\\(.*?\\)", "")
                                    .trim().replace("серия", " - Серия").replace("Серия", " - Серия").replace("СЕРИЯ", " - Серия").replace("-  -", "-");
                            // When sx0.a.a returns true for this series, season and episode index,
                            // the eye string is put in front of the title.
                            if (sx0.a.a(seriesId, Integer.toString(seasonIndex), Integer.toString(i))) {
                                item = getString(R.string.eye) + item;
                            }
                            String itemStr;
                            // Text after the last <br> becomes the subtitle; the title drops
                            // square brackets and any tag followed by word characters.
                            if (item.contains("<br>")) {
                                String rawSubtitle = item.substring(item.lastIndexOf("<br>") + 4);
                                String rawTitle = item.replace("[", "").replace("]", "");
                                rawTitle = rawTitle.replaceAll("\\<.*?\\>\\w+", "");
                                itemStr = new JSONObject().put("title", rawTitle).put("folder", false).put("id", seriesId).put("subtitle", rawSubtitle).toString();
                            }
                            else {
                                itemStr = new JSONObject().put("title", item).put("folder", false).put("id", seriesId).toString();
                            }
                            subs.add(itemStr);
                        }
                        hg0 adapter = new hg0(Kinokong.this, subs);
                        listView.setAdapter(adapter);
                        setTitle(R.string.mw_choose_episode);
                        // With atSeasonList false, the next click takes the episode branch and
                        // Back returns to the seasons.
                        atSeasonList = false;
                    }
                    catch (Exception e) {
                        Toast.makeText(Kinokong.this, getString(R.string.playlist_parse_error), Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    if (hasSeasons & !atSeasonList) {
                        episodeNumber = Integer.toString(position + 1);
                        try {
                            JSONArray pl = playlistData.getJSONArray("playlist").getJSONObject(seasonIndex).getJSONArray("playlist");
                            ArrayList<Uri> list = new ArrayList<>();
                            ArrayList<String> nameList = new ArrayList<>();
                            // The queue runs from the clicked episode to the end of the season, so
                            // entry 0 is the clicked one; for seasonIndex 1 and i 4 the name is
                            // "Title (2x5)".
                            for (int i = position; i < pl.length(); i++) {
                                String link = extractFileUrl(pl.getJSONObject(i).getString("file"));
                                String titleItem = String.format(Locale.getDefault(), "%s (%dx%d)", sourceTitle, seasonIndex + 1, i + 1);
                                list.add(Uri.parse(link));
                                nameList.add(titleItem);
                            }
                            Uri[] videoList = list.toArray(new Uri[list.size()]);
                            String[] nameArray = nameList.toArray(new String[nameList.size()]);
                            // Indices in videoId are zero-based, e.g. kk_123s1e4 for season 2,
                            // episode 5.
                            String videoId = seriesId + "s" + seasonIndex + "e" + position;
                            ImageView imageView;
                            // sx0.a.b is called only when sx0.a.a is false for this episode; the
                            // row icon is then set to an episode_played drawable chosen by theme.
                            if (!sx0.a.a(seriesId, Integer.toString(seasonIndex), Integer.toString(position))) {
                                sx0.a.b(seriesId, Integer.toString(seasonIndex), Integer.toString(position));
                            }
                            imageView = (ImageView) view.findViewById(R.id.seasons_pointer_icon);
                            if (sw0.a(getApplicationContext()).contains("White")) {
                                imageView.setImageResource(R.drawable.episode_played);
                            }
                            else {
                                imageView.setImageResource(R.drawable.episode_played_white);
                            }
                            if0.a(Kinokong.this, fxId, seasonNumber, episodeNumber, fxTag);
                            // The first URL and name are passed on their own, with the whole queue
                            // as arrays.
                            PlayerLauncher.play(Kinokong.this, list.get(0).toString(), nameList.get(0), videoList, videoId, nameArray, null, null);
                        }
                        catch (Exception e) {
                            Toast.makeText(Kinokong.this, getString(R.string.playlist_parse_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        // Flat list: seasonNumber is fixed at "1" and seasonIndex keeps its reset
                        // value 0, so names read "Title (1xN)" and videoIds use s0.
                        episodeNumber = Integer.toString(position + 1);
                        seasonNumber = "1";
                        try {
                            JSONArray pl = playlistData.getJSONArray("playlist");
                            ArrayList<Uri> list = new ArrayList<>();
                            ArrayList<String> nameList = new ArrayList<>();
                            for (int i = position; i < pl.length(); i++) {
                                String link = extractFileUrl(pl.getJSONObject(i).getString("file"));
                                String titleItem = String.format(Locale.getDefault(), "%s (%dx%d)", sourceTitle, seasonIndex + 1, i + 1);
                                list.add(Uri.parse(link));
                                nameList.add(titleItem);
                            }
                            Uri[] videoList = list.toArray(new Uri[list.size()]);
                            String[] nameArray = nameList.toArray(new String[nameList.size()]);
                            String videoId = seriesId + "s" + seasonIndex + "e" + position;
                            ImageView imageView;
                            if (!sx0.a.a(seriesId, Integer.toString(seasonIndex), Integer.toString(position))) {
                                sx0.a.b(seriesId, Integer.toString(seasonIndex), Integer.toString(position));
                            }
                            imageView = (ImageView) view.findViewById(R.id.seasons_pointer_icon);
                            if (sw0.a(getApplicationContext()).contains("White")) {
                                imageView.setImageResource(R.drawable.episode_played);
                            }
                            else {
                                imageView.setImageResource(R.drawable.episode_played_white);
                            }
                            if0.a(Kinokong.this, fxId, seasonNumber, episodeNumber, fxTag);
                            PlayerLauncher.play(Kinokong.this, list.get(0).toString(), nameList.get(0), videoList, videoId, nameArray, null, null);
                        }
                        catch (Exception e) {
                            Toast.makeText(Kinokong.this, getString(R.string.playlist_parse_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        playlistData = new JSONObject();
        itemList = new ArrayList<>();
        if (getIntent().hasExtra("u")) {
            pageUrl = getIntent().getExtras().getString("u");
            try {
                // For a last segment like 12345-some-title.html the id is kk_12345; a segment
                // without a dash, or no segment at all, throws and gives "0".
                String ttitle = Uri.parse(pageUrl).getLastPathSegment();
                seriesId = "kk_" + ttitle.substring(0, ttitle.indexOf("-"));
            }
            catch (Exception e) {
                seriesId = "0";
            }
            loadPlayerPage();
        }
        else {
            // Without a page URL there is nothing to load, so the activity closes.
            finish();
        }
    }

    private void loadPlaylist(String url) {
        // rg0.a is called with true here and with false on each outcome, always on the UI thread.
        rg0.a(Kinokong.this, true);
        OkHttpClient client = mg0.b();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // The page URL is sent as Referer along with a desktop browser User-Agent.
        builder.header("Referer", pageUrl);
        builder.header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
        final Request request = builder.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(Kinokong.this, false);
                        Toast.makeText(Kinokong.this, getString(R.string.playlist_parse_error), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                String body;
                try {
                    // A failed read leaves body null; parsing it below fails and ends in the
                    // catch, which closes the activity.
                    body = response.body().string();
                }
                catch (Exception e) {
                    body = null;
                }
                final String rBody = body;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(Kinokong.this, false);
                        try {
                            String rData = rBody;
                            playlistData = new JSONObject(rData);
                            JSONArray playlist = playlistData.getJSONArray("playlist");
                            itemList = new ArrayList<>();
                            // This local shadows the static field, so the static one is set
                            // through the class name below. Whether the first entry holds a nested
                            // playlist decides the layout for all entries; an empty playlist
                            // throws here and closes the activity.
                            boolean hasSeasons = playlist.getJSONObject(0).has("playlist");
                            if (hasSeasons) {
                                for (int i = 0; i < playlist.length(); i++) {
                                    JSONObject item = playlist.getJSONObject(i);
                                    // The subtitle is the episode count, e.g. "8 СЕРИЙ" for a
                                    // season with eight entries.
                                    String subtitle = String.format("%d СЕРИЙ", item.getJSONArray("playlist").length());
                                    // Tags are stripped, and each spelling of сезон becomes " -
                                    // Сезон" with doubled dashes collapsed.
                                    String title = item.getString("comment").replaceAll("\\<.*?\\>", "").trim().replace("сезон", " - Сезон").replace("Сезон", " - Сезон").replace("СЕЗОН", " - Сезон").replace("-  -", "-");
                                    String itemStr = new JSONObject().put("title", title).put("subtitle", subtitle).put("folder", true).put("id", seriesId).toString();
                                    itemList.add(itemStr);
                                }
                                hg0 adapter = new hg0(Kinokong.this, itemList);
                                listView.setAdapter(adapter);
                                setTitle(R.string.mw_choos_season);
                                Kinokong.hasSeasons = true;
                                atSeasonList = true;
                            }
                            else {
                                ArrayList<String> subs = new ArrayList<>();
                                for (int i = 0; i < playlist.length(); i++) {
                                    String item = playlist.getJSONObject(i).getString("comment").replaceAll("\\<.*?\\>.*?\\(.*?\\)", "")
                                            .trim().replace("серия", " - Серия").replace("Серия", " - Серия").replace("СЕРИЯ", " - Серия").replace("-  -", "-");
                                    // seasonIndex is still 0 from onCreate here, matching the
                                    // index the click handler uses for a flat list.
                                    if (sx0.a.a(seriesId, Integer.toString(seasonIndex), Integer.toString(i))) {
                                        item = getString(R.string.eye) + item;
                                    }
                                    String itemStr;
                                    // Unlike the season branch, the title here is the text before
                                    // the first <br>, with tags kept.
                                    if (item.contains("<br>")) {
                                        String rawSubtitle = item.substring(item.lastIndexOf("<br>") + 4);
                                        String rawTitle = item.substring(0, item.indexOf("<br>"));
                                        itemStr = new JSONObject().put("title", rawTitle).put("folder", false).put("id", seriesId).put("subtitle", rawSubtitle).toString();
                                    }
                                    else {
                                        itemStr = new JSONObject().put("title", item).put("folder", false).put("id", seriesId).toString();
                                    }
                                    subs.add(itemStr);
                                }
                                hg0 adapter = new hg0(Kinokong.this, subs);
                                listView.setAdapter(adapter);
                                setTitle(R.string.mw_choose_episode);
                                Kinokong.hasSeasons = false;
                                atSeasonList = false;
                            }
                        }
                        catch (Exception e) {
                            Toast.makeText(Kinokong.this, getString(R.string.playlist_parse_error), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
            }
        });
    }

    private void loadPlayerPage() {
        rg0.a(Kinokong.this, true);
        OkHttpClient client = mg0.b();
        Request.Builder builder = new Request.Builder();
        builder.url(pageUrl);
        builder.header("Referer", pageUrl);
        builder.header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3");
        builder.header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
        final Request request = builder.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(Kinokong.this, false);
                        Toast.makeText(Kinokong.this, getString(R.string.unable_to_get_kk), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                String body;
                try {
                    body = response.body().string();
                }
                catch (Exception e) {
                    body = null;
                }
                final String pageBody = body;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(Kinokong.this, false);
                        try {
                            String page = pageBody;
                            // direct file links in the page, otherwise a separate playlist url
                            if (page.contains("{id:\"player\", file:\"")) {
                                fromPlaylistUrl = false;
                                // 20 is the length of the marker searched for; the file value runs
                                // to the next quote and holds comma-separated "[label]url"
                                // entries.
                                page = page.substring(page.indexOf("{id:\"player\", file:\"") + 20);
                                page = page.substring(0, page.indexOf("\"")).trim();
                                String[] urls = page.split(",");
                                List<String> links = new ArrayList<>();
                                List<String> qualityNames = new ArrayList<>();
                                String url;
                                for (String item : urls) {
                                    url = item.replaceAll("\\[.*?\\]", "");
                                    links.add(url);
                                    if (url.endsWith("480.mp4")) {
                                        qualityNames.add(getString(R.string._480p));
                                    }
                                    if (url.endsWith("720.mp4")) {
                                        qualityNames.add(getString(R.string._720p));
                                    }
                                }
                                if0.a(Kinokong.this, fxId, seasonNumber, episodeNumber, fxTag);
                                // The last entry is played, so for "[480p]a480.mp4,[720p]a720.mp4"
                                // the 720 link is chosen; no queue or name array is passed.
                                PlayerLauncher.play(Kinokong.this, links.get(links.size() - 1), sourceTitle, null, seriesId, null, null, null);
                            }
                            else {
                                // 4 skips the pl:" prefix, and the playlist URL runs to the next
                                // quote.
                                fromPlaylistUrl = true;
                                page = page.substring(page.indexOf("pl:\"") + 4);
                                page = page.substring(0, page.indexOf("\""));
                                loadPlaylist(page);
                            }
                        }
                        catch (Exception e) {
                            // Failures here show a toast but, unlike the network failure path,
                            // leave the activity open.
                            Log.e("kkex", e.getMessage() + " / ");
                            Toast.makeText(Kinokong.this, getString(R.string.playlist_parse_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    // last entry of "[label]url,[label]url" without its label
    private static String extractFileUrl(String encoded) {
        // split(",") on a string without a comma yields that whole string as the only element; for
        // "[360p]a,[720p]b" the result is "b".
        String[] array = encoded.split(",");
        String url = array[array.length - 1].replaceAll("\\[.*?\\]", "");
        return url;
    }

    @Override
    protected void onStart() {
        // lm.a runs before super.onStart on every start of the activity.
        lm.a(Kinokong.this);
        super.onStart();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Mirrors onBackPressed, and the super result is returned in both branches.
        if (hasSeasons & !atSeasonList) {
            hg0 adapter = new hg0(Kinokong.this, itemList);
            listView.setAdapter(adapter);
            setTitle(R.string.mw_choos_season);
            hasSeasons = true;
            atSeasonList = true;
        }
        else {
            finish();
        }
        return super.onSupportNavigateUp();
    }
}
