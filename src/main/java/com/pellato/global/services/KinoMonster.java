package com.pellato.global.services;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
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
import okhttp3.internal.ax0;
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
import okhttp3.internal.zp0;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.app.Extensions.PlayerLauncher;
import ru.dalsanix.khd.apk.R;

public class KinoMonster extends AppCompatActivity {

    private static String seasonNumber;
    private static String episodeNumber;
    private static String fxId, saveKey, saveSuffix, playbackExtra;
    private static Integer savedSeasonIndex = null;

    private String siteUrl;
    private ListView monsterListView;
    private String newsId = "3577";
    private String videoTitle = "TEST";
    private ArrayList<String> seasonNames, seasonEntries;
    private JSONObject playlistData;
    private boolean inSeasonList;
    private int selectedSeason;
    private int adCounter;

    private void loadEpisodeSource(String hash) {
        rg0.a(this, true);
        final OkHttpClient client = mg0.d();
        Request.Builder builder = new Request.Builder();
        builder.url(String.format(siteUrl + "/episode/tvseries/%s/%s/", hash, newsId));
        builder.header("referer", siteUrl);
        Request request = builder.build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call request, IOException e) {
                KinoMonster.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(KinoMonster.this, false);
                        Toast.makeText(KinoMonster.this, "Не удалось получить ссылку на файл", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call request, final Response response) {
                KinoMonster.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(KinoMonster.this, false);
                        try {
                            String html = response.body().string();
                            if (html.contains("Playerjs(\"")) {
                                // Skips the 10 characters of `Playerjs("` so the string starts at
                                // the player argument. The next quote ends it. If there is no
                                // closing quote, indexOf gives -1, substring throws, and the catch
                                // below shows the toast.
                                html = html.substring(html.indexOf("Playerjs(\"") + 10);
                                // parsePlayerUrls has already shown its own toast and finished the
                                // activity before returning null. So a null here also closes the
                                // screen, even though this is the episode flow.
                                final JSONObject urls = parsePlayerUrls(html.substring(0, html.indexOf("\"")));
                                if (urls == null) {
                                    Toast.makeText(KinoMonster.this, "Файл не найден", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                final ArrayList<String> list = new ArrayList<>();
                                list.add(getString(R.string._240));
                                list.add(getString(R.string._360p));
                                list.add(getString(R.string._480p));
                                list.add(getString(R.string._720p));
                                // Preference value "0" asks for the quality each time, "1" plays
                                // 240 directly, and "2" plays 720 directly. Any other value does
                                // nothing after the request.
                                switch (ot0.a(KinoMonster.this)) {
                                    case "0":
                                        qc.e ds = new qc.e(KinoMonster.this);
                                        ds.h(R.string.mw_choose_quality);
                                        ds.a(list);
                                        ds.a(new qc.i() {
                                            @Override
                                            public void a(qc dialog, View itemView, int which, CharSequence text) {
                                                try {
                                                    String file = "";
                                                    // `which` follows the order of the list built above:
                                                    // 0=240, 1=360, 2=480, 3=720. If a quality is added,
                                                    // both this switch and the list must change
                                                    // together.
                                                    switch (which) {
                                                        case 0:
                                                            file = urls.getString("240");
                                                            break;
                                                        case 1:
                                                            file = urls.getString("360");
                                                            break;
                                                        case 2:
                                                            file = urls.getString("480");
                                                            break;
                                                        case 3:
                                                            file = urls.getString("720");
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                    // Runs with the current static season, episode and
                                                    // fxId just before the player is started, in every
                                                    // quality branch.
                                                    if0.a(KinoMonster.this, fxId, seasonNumber, episodeNumber, playbackExtra);
                                                    // The title gets the 1-based season and episode,
                                                    // e.g. "Title (2x5)" for season index 1 and episode
                                                    // index 4.
                                                    PlayerLauncher.play(KinoMonster.this, file, String.format("%s (%sx%s)", videoTitle, seasonNumber, episodeNumber), null, "mon_" + newsId, null, null, null);
                                                } catch (Exception ex) {
                                                }
                                            }
                                        });
                                        ds.e();
                                        break;
                                    case "1":
                                        if0.a(KinoMonster.this, fxId, seasonNumber, episodeNumber, playbackExtra);
                                        PlayerLauncher.play(KinoMonster.this, urls.getString("240"), String.format("%s (%sx%s)", videoTitle, seasonNumber, episodeNumber), null, "mon_" + newsId, null, null, null);
                                        break;
                                    case "2":
                                        if0.a(KinoMonster.this, fxId, seasonNumber, episodeNumber, playbackExtra);
                                        PlayerLauncher.play(KinoMonster.this, urls.getString("720"), String.format("%s (%sx%s)", videoTitle, seasonNumber, episodeNumber), null, "mon_" + newsId, null, null, null);
                                        break;
                                    default:
                                        break;
                                }
                            } else
                                Toast.makeText(KinoMonster.this, "Плеер не найден", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(KinoMonster.this, "Не удалось получить файл", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    private void loadMoviePlayer(String url) {
        rg0.a(this, true);
        final OkHttpClient client = mg0.d();
        Request.Builder builder = new Request.Builder();
        builder.header("referer", siteUrl);
        builder.url(url);
        Request request = builder.build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call request, IOException e) {
                KinoMonster.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(KinoMonster.this, false);
                        Toast.makeText(KinoMonster.this, "Не удалось получить плейлист", Toast.LENGTH_SHORT).show();
                        // In the movie and series flows a failed request closes the activity,
                        // because the list is still empty. Episode failures in loadEpisodeSource
                        // only show a toast and keep the episode list open.
                        finish();
                    }
                });

            }

            @Override
            public void onResponse(Call request, final Response response) {
                KinoMonster.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(KinoMonster.this, false);
                        try {
                            String html = response.body().string();
                            if (html.contains("Playerjs(\"")) {
                                // Same extraction as in loadEpisodeSource: skip the 10 characters
                                // of `Playerjs("` and read up to the next quote.
                                html = html.substring(html.indexOf("Playerjs(\"") + 10);
                                final JSONObject urls = parsePlayerUrls(html.substring(0, html.indexOf("\"")));
                                if (urls == null) {
                                    Toast.makeText(KinoMonster.this, "Файл не найден", Toast.LENGTH_SHORT).show();
                                    finish();
                                    return;
                                }
                                final ArrayList<String> list = new ArrayList<>();
                                list.add(getString(R.string._240));
                                list.add(getString(R.string._360p));
                                list.add(getString(R.string._480p));
                                list.add(getString(R.string._720p));
                                switch (ot0.a(KinoMonster.this)) {
                                    case "0":
                                        qc.e ds = new qc.e(KinoMonster.this);
                                        ds.h(R.string.mw_choose_quality);
                                        ds.a(list);
                                        ds.a(new qc.i() {
                                            @Override
                                            public void a(qc dialog, View itemView, int which, CharSequence text) {
                                                try {
                                                    String file = "";
                                                    switch (which) {
                                                        case 0:
                                                            file = urls.getString("240");
                                                            break;
                                                        case 1:
                                                            file = urls.getString("360");
                                                            break;
                                                        case 2:
                                                            file = urls.getString("480");
                                                            break;
                                                        case 3:
                                                            file = urls.getString("720");
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                    if0.a(KinoMonster.this, fxId, seasonNumber, episodeNumber, playbackExtra);
                                                    // Movies pass the bare title. The season and episode
                                                    // statics stay null in this flow unless a season was
                                                    // opened before.
                                                    PlayerLauncher.play(KinoMonster.this, file, videoTitle, null, "mon_" + newsId, null, null, null);
                                                } catch (Exception ex) {
                                                }
                                            }
                                        });
                                        // Cancelling the quality dialog closes the activity,
                                        // because a movie has no list to fall back to.
                                        ds.a(new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                finish();
                                            }
                                        });
                                        ds.e();
                                        break;
                                    case "1":
                                        if0.a(KinoMonster.this, fxId, seasonNumber, episodeNumber, playbackExtra);
                                        PlayerLauncher.play(KinoMonster.this, urls.getString("240"), videoTitle, null, "mon_" + newsId, null, null, null);
                                        break;
                                    case "2":
                                        if0.a(KinoMonster.this, fxId, seasonNumber, episodeNumber, playbackExtra);
                                        PlayerLauncher.play(KinoMonster.this, urls.getString("720"), videoTitle, null, "mon_" + newsId, null, null, null);
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                Toast.makeText(KinoMonster.this, "Плеер не найден", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } catch (Exception e) {
                            Toast.makeText(KinoMonster.this, "Ошибка при парсинге плейлиста", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
            }
        });
    }

    private void loadSeriesPlaylist(String playlistUrl) {
        rg0.a(this, true);
        OkHttpClient client = mg0.d();
        Request.Builder builder = new Request.Builder();
        builder.url(playlistUrl);
        builder.header("referer", siteUrl);
        Request request = builder.build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(KinoMonster.this, false);
                        Toast.makeText(KinoMonster.this, "Не удалось получить плейлист", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });

            }

            @Override
            public void onResponse(Call request, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(KinoMonster.this, false);
                        try {
                            String html = response.body().string();
                            if (html.contains("JSON.parse('")) {
                                // Skips the 12 characters of `JSON.parse('`. The playlist object
                                // runs up to the next single quote.
                                html = html.substring(html.indexOf("JSON.parse('") + 12);
                                playlistData = new JSONObject(html.substring(0, html.indexOf("'")));
                                // names() returns null for an empty object, so an empty playlist
                                // ends up in the catch and closes the activity. The order of
                                // names() sets the season positions used later by seasonNames and
                                // onItemClick.
                                JSONArray seasonsArr = playlistData.names();
                                for (int i = 0; i < seasonsArr.length(); i++) {
                                    // Each row is a JSON string with title, subtitle and folder,
                                    // rendered by hg0. folder is true for seasons and false for
                                    // episodes. A season of 10 episodes gets the subtitle "10
                                    // СЕРИЙ".
                                    seasonEntries.add(new JSONObject()
                                        .put("title", seasonsArr.getString(i) + " - Сезон")
                                        .put("subtitle", String.format(Locale.getDefault(), "%d СЕРИЙ", playlistData.getJSONObject(seasonsArr.getString(i)).length()))
                                        .put("folder", true)
                                        .toString());
                                    // seasonNames must stay index-aligned with seasonEntries. A
                                    // list position is turned back into a playlist key through
                                    // this list.
                                    seasonNames.add(seasonsArr.getString(i));
                                }

                                setTitle(R.string.mw_choos_season);
                                inSeasonList = true;
                                hg0 spAdapter = new hg0(KinoMonster.this, seasonEntries);
                                monsterListView.setAdapter(spAdapter);
                                // Reopens the season saved for this newsId when the ku0 preference
                                // allows it. The simulated click goes through the same onItemClick
                                // path as a user tap.
                                if (ku0.a(KinoMonster.this)
                                        & (savedSeasonIndex != null)) {
                                    monsterListView.performItemClick(monsterListView.findViewWithTag(monsterListView.getAdapter().getItem(savedSeasonIndex)),
                                            savedSeasonIndex,
                                            monsterListView.getAdapter().getItemId(savedSeasonIndex));
                                }
                            } else {
                                Toast.makeText(KinoMonster.this, "Плейлист отсутсвует", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } catch (Exception e) {
                            Toast.makeText(KinoMonster.this, "Не удалось парсить плейлист", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
            }
        });
    }

    private JSONObject parsePlayerUrls(String file) {
        try {
            // A leading "#" marks the encoded form. Two characters are dropped before the
            // remaining text is cleaned.
            if (file.startsWith("#")) {
                file = file.substring(2);
            }
            // Remove the inserted segments and decode the Base64 player config
            String preData = file.replace("//ZGZzbHMz", "").replaceAll("//.*?=", "").replace("=", "");
            // If the cleaned text is not valid Base64 or not JSON, the exception lands in the
            // catch below.
            String data = new String(Base64.decode(preData, Base64.DEFAULT));
            JSONObject jsonObject = new JSONObject(data);
            file = jsonObject.getString("file");
            String s1 = file.substring(0, file.indexOf(".m3u8")) + ".m3u8";
            s1 = s1.substring(0, s1.lastIndexOf("/"));
            if (s1.startsWith("//"))
                s1 = String.format("http:%s", s1);
            // The ax0 preference "mp4" gives direct file links. Any other value gives the HLS
            // manifest form. The keys 240..720 must match the ones read by the quality switches.
            return ax0.a(KinoMonster.this).equals("mp4")
                    ?
                    new JSONObject()
                            .put("720", s1 + "/720.mp4")
                            .put("480", s1 + "/480.mp4")
                            .put("360", s1 + "/360.mp4")
                            .put("240", s1 + "/240.mp4")
                    :
                    new JSONObject()
                            .put("720", s1 + "/720.mp4:hls:manifest.m3u8")
                            .put("480", s1 + "/480.mp4:hls:manifest.m3u8")
                            .put("360", s1 + "/360.mp4:hls:manifest.m3u8")
                            .put("240", s1 + "/240.mp4:hls:manifest.m3u8");
        } catch (Exception e) {
            // Every failure here finishes the activity and returns null, including failures while
            // loading a single episode.
            Log.e("EX", e.getMessage() + " / ");
            Toast.makeText(KinoMonster.this, "Не удалось парсить плеер", Toast.LENGTH_SHORT).show();
            finish();
        }
        return null;
    }

    private void findPlayer() {
        rg0.a(this, true);
        OkHttpClient client = mg0.d();
        Request.Builder builder = new Request.Builder();
        builder.header("referer", siteUrl);
        // newsId comes from the "u" intent extra.
        builder.url(siteUrl + "/engine/modules/vdb/ajax/vdb_ajax.php?newsId=" + newsId + "&kpId=666&imdbId=&worldArtId=");
        Request request = builder.build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(KinoMonster.this, false);
                        Toast.makeText(KinoMonster.this, "Не удалось найти объект", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(Call response, final Response response2) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(KinoMonster.this, false);
                        try {
                            String html = response2.body().string();
                            if (html.contains("\" src=\"")) {
                                html = html.substring(html.indexOf("\" src=\"") + 7);
                                // src is a site-relative path. Its path segment decides whether it
                                // is a movie or a series; any other path is reported as
                                // unsupported.
                                String playlistUrl = siteUrl + html.substring(0, html.indexOf("\""));
                                if (playlistUrl.contains("/movies/")) {
                                    loadMoviePlayer(playlistUrl);
                                } else if (playlistUrl.contains("/tv-series/")) {
                                    loadSeriesPlaylist(playlistUrl);
                                } else {
                                    Toast.makeText(KinoMonster.this, "Плеер не поддерживается", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            } else {
                                Toast.makeText(KinoMonster.this, "Плеер не найден", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } catch (Exception e) {
                            Toast.makeText(KinoMonster.this, "Ошибка при парсинге страницы", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        PlayerLauncher.handleResult(requestCode, resultCode, intent, newsId);
        // An empty seasonEntries means the movie flow. There the lm.a(..., true) call runs on
        // every return from the player.
        if (seasonEntries.isEmpty()) {
            lm.a(KinoMonster.this, true);
        } else {
            // The counter cycles 0..2; the banner is hidden when it is at 0
            if (adCounter == 0) {
                lm.a(KinoMonster.this, false);
                adCounter++;
            } else if (adCounter == 2) {
                adCounter = 0;
            } else {
                adCounter++;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back button returns from the episode list to the season list. From the season list,
        // or in the movie flow, it closes the activity. onSupportNavigateUp repeats this rule.
        if (!seasonEntries.isEmpty() & !inSeasonList) {
            hg0 spAdapter = new hg0(KinoMonster.this, seasonEntries);
            monsterListView.setAdapter(spAdapter);
            setTitle(R.string.mw_choos_season);
            inSeasonList = true;
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so that the inflated
        // views use it.
        if (sw0.a(KinoMonster.this).contains("White")) {
            setTheme(R.style.AppTheme);
        } else if (sw0.a(KinoMonster.this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_actionBar);
        } else if (sw0.a(KinoMonster.this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_actionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kino_monster);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setSubtitle(videoTitle);
        siteUrl = zp0.a(KinoMonster.this);
        setTitle(R.string.video_from_monster);
        if (getIntent().hasExtra("u")) {
            newsId = getIntent().getStringExtra("u");
            videoTitle = getIntent().getStringExtra("t");
            getSupportActionBar().setSubtitle(videoTitle);
        } else finish();
        seasonNames = new ArrayList<>();
        seasonEntries = new ArrayList<>();
        playlistData = new JSONObject();
        inSeasonList = false;
        // These fields are static and outlive this instance. Each creation resets them so that
        // values from an earlier title do not carry over.
        savedSeasonIndex = null;
        saveSuffix = null;
        saveKey = "mon_" + newsId;
        if (rx0.a(saveKey)) {
            // "s" holds the season index written in onItemClick as a decimal string.
            savedSeasonIndex = Integer.parseInt(rx0.b(saveKey).get("s"));
        }
        adCounter = 0;
        if (getIntent().hasExtra("fxid")) {
            fxId = getIntent().getExtras().getString("fxid");
        } else {
            fxId = null;
        }
        seasonNumber = null;
        episodeNumber = null;
        playbackExtra = null;
        monsterListView = (ListView) findViewById(R.id.monster_list_view);
        monsterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                try {
                    if (inSeasonList) {
                        // savedSeasonIndex and selectedSeason are 0-based; seasonNumber is 1-based
                        // for display. Position 0 gives season "1".
                        savedSeasonIndex = position;
                        seasonNumber = String.valueOf(position + 1);
                        selectedSeason = position;
                        // The season is saved before the episodes are built, so it is remembered
                        // even if building the list fails.
                        rx0.a(saveKey, saveSuffix, Integer.toString(savedSeasonIndex));
                        // The season is looked up by name through seasonNames, so the position
                        // must match the order in which the names were added in
                        // loadSeriesPlaylist.
                        JSONObject seasonsList = playlistData.getJSONObject(seasonNames.get(position));
                        ArrayList<String> arrayList = new ArrayList<>();
                        for (int i = 0; i < seasonsList.length(); i++) {
                            JSONObject episodeObj = seasonsList.getJSONObject(seasonsList.names().getString(i));
                            // For example "5 серия" becomes "5 - Серия". The second replace
                            // collapses a doubled dash when the text already had one.
                            String episode = episodeObj.getString("text").replace(" серия", " - Серия").replace("- -", "-");
                            // Watched marks are keyed by "mon_"+newsId, the 0-based season and the
                            // 0-based episode index. The write in the episode branch uses the same
                            // key shape.
                            if (sx0.a.a("mon_" + newsId, String.valueOf(selectedSeason), Integer.toString(i))) {
                                episode = getString(R.string.eye) + episode;
                            }
                            // Translation names are appended after the season with "・", in names()
                            // order.
                            String subtitle = seasonNames.get(selectedSeason) + " - Сезон";
                            if (!episodeObj.isNull("translations")) {
                                if (episodeObj.getJSONObject("translations").length() == 1) {
                                    subtitle += "・" + episodeObj.getJSONObject("translations").getString(episodeObj.getJSONObject("translations").names().getString(0));
                                } else if (episodeObj.getJSONObject("translations").length() > 1) {
                                    for (int j = 0; j < episodeObj.getJSONObject("translations").length(); j++) {
                                        subtitle += "・" + episodeObj.getJSONObject("translations").getString(episodeObj.getJSONObject("translations").names().getString(j));
                                    }
                                }
                            }
                            arrayList.add(new JSONObject()
                                    .put("title", episode)
                                    .put("subtitle", subtitle)
                                    .put("folder", false).toString());
                        }
                        // Switching inSeasonList here makes the next tap go to the episode branch.
                        // Back and Up use this flag to return to the season list.
                        inSeasonList = false;
                        setTitle(R.string.mw_choose_episode);
                        hg0 spAdapter = new hg0(KinoMonster.this, arrayList);
                        monsterListView.setAdapter(spAdapter);
                    } else {
                        // The mark is written only once per episode.
                        if (!sx0.a.a("mon_" + newsId, String.valueOf(selectedSeason), Integer.toString(position))) {
                            sx0.a.b("mon_" + newsId, String.valueOf(selectedSeason), Integer.toString(position));
                        }
                        // The played icon is updated in place without rebuilding the list. The
                        // White theme uses the dark icon and all other themes use the white one.
                        ImageView imageView = itemView.findViewById(R.id.seasons_pointer_icon);
                        if (sw0.a(getApplicationContext()).contains("White")) {
                            imageView.setImageResource(R.drawable.episode_played);
                        } else {
                            imageView.setImageResource(R.drawable.episode_played_white);
                        }
                        episodeNumber = String.valueOf(position + 1);
                        // The episode is found again by position through names(). This stays valid
                        // only while the order matches the list built in the season branch.
                        final JSONObject episodeObj = playlistData.getJSONObject(seasonNames.get(selectedSeason))
                                .getJSONObject(playlistData.getJSONObject(seasonNames.get(selectedSeason)).names().getString(position));
                        if (!episodeObj.isNull("translations")) {
                            // With several translations the user picks one. keysList runs parallel
                            // to list, so `which` maps back to the translation key, and the same
                            // key selects the hash_sum entry.
                            if (episodeObj.getJSONObject("translations").length() > 1) {
                                final ArrayList<String> list = new ArrayList<>();
                                final ArrayList<String> keysList = new ArrayList<>();
                                for (int i = 0; i < episodeObj.getJSONObject("translations").length(); i++) {
                                    String key = episodeObj.getJSONObject("translations").names().getString(i);
                                    keysList.add(key);
                                    list.add(episodeObj.getJSONObject("translations").getString(key));
                                }
                                qc.e ds = new qc.e(KinoMonster.this);
                                ds.h(R.string.mw_choose_voice);
                                ds.a(list);
                                ds.a(new qc.i() {
                                    @Override
                                    public void a(qc dialog, View itemView, int which, CharSequence text) {
                                        try {
                                                String key = keysList.get(which);
                                                String hash = episodeObj.getJSONObject("hash_sum").getString(key);
                                                loadEpisodeSource(hash);
                                        } catch (Exception ex) {
                                        }
                                    }
                                });
                                ds.e();
                            } else if (episodeObj.getJSONObject("translations").length() == 1) {
                                String hash = episodeObj.getJSONObject("hash_sum").getString(episodeObj.getJSONObject("hash_sum").names().getString(0));
                                loadEpisodeSource(hash);
                            } else {
                                Toast.makeText(KinoMonster.this, "Не найден hash выбранного эпизода", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // With no translations field, the first hash_sum entry is used. If
                            // hash_sum is missing or empty, the exception falls to the outer
                            // catch.
                            String hash = episodeObj.getJSONObject("hash_sum").getString(episodeObj.getJSONObject("hash_sum").names().getString(0));
                            loadEpisodeSource(hash);
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(KinoMonster.this, "Не удалось обработать запрос", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findPlayer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.standart_sources_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar buttons
        switch (item.getItemId()) {
            case R.id.clear_data:
                // Dropping the saved season stops the automatic reopen on the next visit.
                rx0.c(saveKey);
                savedSeasonIndex = null;
                saveSuffix = null;
                Toast.makeText(KinoMonster.this, getString(R.string.reset_saved_data_toast), Toast.LENGTH_SHORT).show();
                break;
            case R.id.clear_checks:
                qc.e ds = new qc.e(this);
                ds.h(R.string.clear_checks);
                ds.a(getString(R.string.checks_remove_text));
                ds.g(R.string.yes);
                ds.e(R.string.no);
                ds.c(new qc.n() {
                    @Override
                    public void a(qc dialog, DialogAction which) {
                        // The marks are cleared only after the user confirms with "yes".
                        sx0.a.a("mon_" + newsId);
                        Toast.makeText(getBaseContext(), getString(R.string.checks_is_removed), Toast.LENGTH_SHORT).show();
                    }
                });
                ds.e();
                break;
            case R.id.service_site:
                UrlOpener.openUrl(App.getAppContext(), "https://4.kinobum.cc/");
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        lm.a(KinoMonster.this);
        super.onStart();
    }

    @Override
    public boolean onSupportNavigateUp() {
        if (!seasonEntries.isEmpty() & !inSeasonList) {
            hg0 spAdapter = new hg0(KinoMonster.this, seasonEntries);
            monsterListView.setAdapter(spAdapter);
            setTitle(R.string.mw_choos_season);
            inSeasonList = true;
        } else {
            finish();
        }
        // The super result is returned even after finish() has been called.
        return super.onSupportNavigateUp();
    }

}
