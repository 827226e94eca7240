/*
 * Searches many video sources for one film and shows every playable copy in one list that the user
 * can play, download, copy or share. onCreate reads the film's Kinopoisk id, query title, Russian
 * title and year from the launching Intent. init then calls each search method, and each one
 * chains one to three OkHttp requests that scrape JSON or HTML until it reaches stream URLs. The
 * parsing is posted back to the UI thread. Every request appends its source's bracketed tag to
 * loadingTags when it starts and removes the tag in its callbacks, and refreshLoading shows the
 * loading view while the string is non-empty. The nested StreamLoader class holds the later
 * request stages for Videoframe, Makrohd and Ustore, and the list's tap and long-press handlers
 * turn a row back into a URL for PlayerLauncher, DownloadHelper, the clipboard or a share chooser.
 */
package com.pellato.global.views;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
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

import com.pellato.global.frameworks.App;
import com.pellato.global.helpers.Crypt;
import com.pellato.global.helpers.HashParams;
import com.pellato.global.helpers.MediaUtils;
import com.pellato.global.services.FilmixNonApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.ax0;
import okhttp3.internal.bq0;
import okhttp3.internal.dh0;
import okhttp3.internal.dq0;
import okhttp3.internal.LinkDecoder;
import okhttp3.internal.kg0;
import okhttp3.internal.mf0;
import okhttp3.internal.mg0;
import okhttp3.internal.mq0;
import okhttp3.internal.ng0;
import okhttp3.internal.FilmixPrefs;
import okhttp3.internal.qc;
import okhttp3.internal.rf0;
import okhttp3.internal.DownloadHelper;
import okhttp3.internal.sw0;
import okhttp3.internal.sx0;
import okhttp3.internal.ContentItem;
import okhttp3.internal.yg0;
import okhttp3.internal.yq0;
import okhttp3.internal.zs0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Extensions.PlayerLauncher;

/**
 * Activity that queries many video sources in parallel for one film and lists every playable
 * result. Each result adds one JSON row to resultJsons and one ContentItem to streams in the same
 * UI-thread task. Adapter row i and streams.get(i) therefore always describe the same result, and
 * every click and long press depends on that.
 */
public class VidApi extends AppCompatActivity {

    /**
     * Static, so all instances of this activity share one value; onCreate overwrites it from the
     * kpid extra, which leaves it null when that extra is absent. Alloha skips its request on
     * null, while Bazon, Makrohd, Videocdn, Zombie and Ustore switch from an id lookup to a title
     * lookup on this null check. Vframe and Kodik put it into their URLs whatever its value.
     */
    private static String kinopoiskId = "1048334";
    /**
     * These three fields and kinopoiskId start with sample values, but init is only reached after
     * onCreate has replaced all four from the Intent extras, so the samples never reach a request.
     * searchTitle comes from the q extra and is the text most sources send as their query;
     * searchTitleRu comes from the title extra and is what Filmix, FilmixEx, Videocdn, Makrohd,
     * Kinolive and Zona-related rows compare against or print; searchYear comes from the y extra.
     */
    private String searchTitle = "The prestige";
    private String searchYear = "2006";
    private String searchTitleRu = "Престиж";
    /**
     * Gets a fresh kg0 adapter each time a result arrives, with its saved instance state carried
     * across so the scroll position survives the swap.
     */
    private ListView resultsList;
    // Holds a "[source]" tag for every request still in progress
    private String loadingTags;
    /**
     * Each ContentItem is built either with false and one URL, or with true and a URL list plus an
     * index-aligned label list; some sources also pass a referer value and a service name, which
     * the tap handlers wrap into JSON before playing.
     */
    private ArrayList<ContentItem> streams;
    /**
     * Each entry is a JSON object serialized to a string with title, subtitle, source and id keys
     * and, in most sources, an add key; kg0 receives this list directly, so the strings are the
     * only data the rows are drawn from.
     */
    private ArrayList<String> resultJsons;
    /**
     * Shown while any tag remains in loadingTags and hidden otherwise, through setLoadingVisible.
     */
    private LinearLayout loadingView;

    /**
     * The order of steps matters here: the theme is set before super.onCreate and setContentView
     * so the inflated views use it, both lists exist before the listeners can fire, and the Intent
     * is read last so init starts requests only once views and listeners are in place. Without the
     * q extra the activity finishes at once and sends no request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // sw0.a is read three times and tested in order: contains White, contains Dark, equals
        // Black ignoring case. The first match wins, so a value that contains both White and Dark
        // gets AppTheme; any value that matches none leaves the activity's default theme
        // untouched.
        if (sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme);
        } else if (sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_actionBar);
        } else if (sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_actionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vid_api);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Поиск видео");
        // Starting from an empty string means the first refreshLoading call from a search reflects
        // only tags added from here on.
        loadingTags = "";
        loadingView = findViewById(R.id.vidapi_loading);
        // These lists exist only so the listeners have something to index before init runs; init
        // replaces both with new lists.
        streams = new ArrayList<>();
        resultJsons = new ArrayList<>();
        resultsList = findViewById(R.id.vidapi_list_view);
        // A short tap plays the row at position i. When item.h() is true, a builder is given the
        // mw_choose_quality string, item.e() and a callback, and the callback's which index picks
        // the URL from item.c(); when it is false, item.b() is played straight away.
        resultsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, final int i, long l) {
                // Read once at tap time and made final so the inner quality callback sees this
                // same item even if more results arrive while the dialog is open.
                final ContentItem item = streams.get(i);
                if(item.h()) {
                    qc.e bld = new qc.e(VidApi.this);
                    bld.h(R.string.mw_choose_quality);
                    bld.a(item.e());
                    bld.a(new qc.i() {
                        @Override
                        public void a(qc dialog, View itemView, int which, CharSequence actionLabel) {
                            // which is the position of the chosen label, so item.c() and item.e()
                            // must stay index-aligned; every multi-URL source builds its two lists
                            // in the same branch for that reason.
                            String url = item.c().get(which);
                            // purl keeps the bare URL for the JSON below, because url itself may
                            // be replaced by the wrapped form.
                            String purl = url;
                            // When item.f() is non-null the URL is replaced by a JSON string with
                            // url, referer (item.f()) and service (item.g()) keys, so
                            // PlayerLauncher.play receives either a bare URL or that JSON text. If
                            // building the JSON throws, url still holds the bare link and playback
                            // goes ahead with it.
                            if(item.f() != null) {
                                try {
                                    JSONObject obj = new JSONObject()
                                            .put("url", purl)
                                            .put("referer", item.f())
                                            .put("service", item.g());
                                    url = obj.toString();
                                } catch (JSONException ex) {

                                }
                            }
                            // The same argument shape is used on every play path in this file: the
                            // possibly wrapped URL, item.a(), item.d() and nulls elsewhere.
                            PlayerLauncher.play(VidApi.this, url, item.a(), null, item.d(), null, null, null);
                            // sx0.a.b is called with item.d(), "0" and "0" only when sx0.a.a
                            // returns false for those same three values, so repeated plays skip
                            // the second call once the first check passes.
                            if (!sx0.a.a(item.d(), "0", "0")) {
                                sx0.a.b(item.d(), "0", "0");
                            }
                            // view is the tapped row captured when the tap happened; its pointer
                            // icon becomes episode_played when the theme value contains White and
                            // episode_played_white for any other theme value.
                            ImageView imgv = view.findViewById(R.id.vidapi_pointer_icon);
                            if (sw0.a(getApplicationContext()).contains("White")) {
                                imgv.setImageResource(R.drawable.episode_played);
                            } else {
                                imgv.setImageResource(R.drawable.episode_played_white);
                            }
                        }
                    });
                    bld.e();
                }else{
                    // A single-URL item takes the same wrapping and play steps as the dialog path,
                    // only without asking for a quality first.
                    String url = item.b();
                    String purl = url;
                    if(item.f() != null) {
                        try {
                            JSONObject obj = new JSONObject()
                                    .put("url", purl)
                                    .put("referer", item.f())
                                    .put("service", item.g());
                            url = obj.toString();
                        } catch (JSONException ex) {

                        }
                    }
                    PlayerLauncher.play(VidApi.this, url, item.a(), null, item.d(), null, null, null);
                    if (!sx0.a.a(item.d(), "0", "0")) {
                        sx0.a.b(item.d(), "0", "0");
                    }
                    ImageView imgv = view.findViewById(R.id.vidapi_pointer_icon);
                    if (sw0.a(getApplicationContext()).contains("White")) {
                        imgv.setImageResource(R.drawable.episode_played);
                    } else {
                        imgv.setImageResource(R.drawable.episode_played_white);
                    }
                }
            }
        });
        // A long press opens a menu built from R.array.vidapi_context_menu; the switch below
        // handles indexes 0 to 3 as play, download, copy link and share, and ignores any other
        // index. Returning true consumes the long press so the short-tap listener does not also
        // start playback.
        resultsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, final View view, final int i, long l) {
                qc.e bld = new qc.e(VidApi.this);
                bld.c(R.array.vidapi_context_menu);
                bld.a(new qc.i() {
                    @Override
                    public void a(qc dialog, View itemView, int which, CharSequence actionLabel) {
                        // The item is looked up when a menu entry is chosen rather than when the
                        // press began; position i still indexes the same row because results are
                        // only ever appended.
                        final ContentItem si = streams.get(i);
                        switch (which){
                            // Play repeats the short-tap logic exactly, including the referer
                            // wrapping, the sx0 calls and the played icon.
                            case 0:{
                                if(si.h()) {
                                    qc.e bld = new qc.e(VidApi.this);
                                    bld.h(R.string.mw_choose_quality);
                                    bld.a(si.e());
                                    bld.a(new qc.i() {
                                        @Override
                                        public void a(qc dialog, View itemView, int which, CharSequence actionLabel) {
                                            String url = si.c().get(which);
                                            if(si.f() != null) {
                                                try {
                                                    url = new JSONObject()
                                                            .put("url", url)
                                                            .put("referer", si.f())
                                                            .put("service", si.g())
                                                            .toString();
                                                } catch (JSONException ex) {}
                                            }
                                            PlayerLauncher.play(VidApi.this, url, si.a(), null, si.d(), null, null, null);
                                            if (!sx0.a.a(si.d(), "0", "0")) {
                                                sx0.a.b(si.d(), "0", "0");
                                            }
                                            ImageView imgv = view.findViewById(R.id.vidapi_pointer_icon);
                                            if (sw0.a(getApplicationContext()).contains("White")) {
                                                imgv.setImageResource(R.drawable.episode_played);
                                            } else {
                                                imgv.setImageResource(R.drawable.episode_played_white);
                                            }
                                        }
                                    });
                                    bld.e();
                                }else{
                                    String url = si.b();
                                    if(si.f() != null) {
                                        try {
                                            url = new JSONObject()
                                                    .put("url", url)
                                                    .put("referer", si.f())
                                                    .put("service", si.g())
                                                    .toString();
                                        } catch (JSONException ex) {}
                                    }
                                    PlayerLauncher.play(VidApi.this, url, si.a(), null, si.d(), null, null, null);

                                    if (!sx0.a.a(si.d(), "0", "0")) {
                                        sx0.a.b(si.d(), "0", "0");
                                    }
                                    ImageView imgv = view.findViewById(R.id.vidapi_pointer_icon);
                                    if (sw0.a(getApplicationContext()).contains("White")) {
                                        imgv.setImageResource(R.drawable.episode_played);
                                    } else {
                                        imgv.setImageResource(R.drawable.episode_played_white);
                                    }
                                }
                            }break;
                            // Download passes the bare URL and si.a() to
                            // DownloadHelper.startDownload with no referer wrapping; a multi-URL
                            // item still asks which quality to fetch first.
                            case 1:{
                                if(si.h()) {
                                    qc.e bld = new qc.e(VidApi.this);
                                    bld.h(R.string.mw_choose_quality);
                                    bld.a(si.e());
                                    bld.a(new qc.i() {
                                        @Override
                                        public void a(qc dialog, View itemView, int which, CharSequence actionLabel) {
                                            String url = si.c().get(which);
                                            DownloadHelper.startDownload(VidApi.this, url, si.a());
                                        }
                                    });
                                    bld.e();
                                }else {
                                    DownloadHelper.startDownload(VidApi.this, si.b(), si.a());
                                }
                            }break;
                            // Copy puts the bare URL on the clipboard as plain text and confirms
                            // with the link_copied toast; multi-URL items copy only the chosen
                            // quality.
                            case 2:{
                                if(si.h()) {
                                    qc.e bld = new qc.e(VidApi.this);
                                    bld.h(R.string.mw_choose_quality);
                                    bld.a(si.e());
                                    bld.a(new qc.i() {
                                        @Override
                                        public void a(qc dialog, View itemView, int which, CharSequence actionLabel) {
                                            String url = si.c().get(which);
                                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                            ClipData clip = ClipData.newPlainText("ссылка", url);
                                            clipboard.setPrimaryClip(clip);
                                            Toast.makeText(VidApi.this, getString(R.string.link_copied), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    bld.e();
                                }else {
                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData clip = ClipData.newPlainText("ссылка", si.b());
                                    clipboard.setPrimaryClip(clip);
                                    Toast.makeText(VidApi.this, getString(R.string.link_copied), Toast.LENGTH_SHORT).show();
                                }
                            }break;
                            // Share sends an ACTION_SEND text/plain intent through a chooser, with
                            // si.a() as the subject and the bare URL as the text. Any exception
                            // while starting it is swallowed, so a failed share gives the user no
                            // message.
                            case 3:{
                                if(si.h()) {
                                    qc.e bld = new qc.e(VidApi.this);
                                    bld.h(R.string.mw_choose_quality);
                                    bld.a(si.e());
                                    bld.a(new qc.i() {
                                        @Override
                                        public void a(qc dialog, View itemView, int which, CharSequence actionLabel) {
                                            String url = si.c().get(which);
                                            try {
                                                Intent sendIntent = new Intent();
                                                sendIntent.setAction(Intent.ACTION_SEND);
                                                sendIntent.setType("text/plain");
                                                sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                                                        si.a());
                                                sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                                                startActivity(Intent.createChooser(sendIntent, "Выберите вариант"));
                                            } catch (Exception ex) {

                                            }
                                        }
                                    });
                                    bld.e();
                                }else {
                                    try {
                                        Intent sendIntent = new Intent();
                                        sendIntent.setAction(Intent.ACTION_SEND);
                                        sendIntent.setType("text/plain");
                                        sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                                                si.a());
                                        sendIntent.putExtra(Intent.EXTRA_TEXT, si.b());
                                        startActivity(Intent.createChooser(sendIntent, "Выберите вариант"));
                                    } catch (Exception ex) {

                                    }
                                }
                            }break;
                        }
                    }
                });
                bld.e();
                return true;
            }
        });
        // q is the only extra that is checked; kpid, y and title are read as they are and may come
        // back null when the launcher leaves them out.
        if (getIntent().hasExtra("q")) {
            kinopoiskId = getIntent().getStringExtra("kpid");
            searchTitle = getIntent().getStringExtra("q");
            searchYear = getIntent().getStringExtra("y");
            searchTitleRu = getIntent().getStringExtra("title");
            // Avoids showing the same name twice: for q "Up", title "Up" and y "2009" the subtitle
            // is "Up / 2009", while for q "The prestige", title "Престиж" and y "2006" it is
            // "Престиж / The prestige / 2006".
            if (searchTitle.equalsIgnoreCase(searchTitleRu)) {
                getSupportActionBar().setSubtitle(searchTitle + " / " + searchYear);
            } else {
                getSupportActionBar().setSubtitle(searchTitleRu + " / " + searchTitle + " / " + searchYear);
            }
            init();
        }else {
            finish();
        }
    }

    /**
     * Starts a new round of searches. Both lists and a new kg0 adapter over the new resultJsons
     * are created before any request is made, so rows from an earlier round vanish from the
     * screen. Each search method only enqueues work and returns at once, so all sources run at the
     * same time and rows appear in the order answers arrive, not the order of the calls below. The
     * refresh menu item calls this again.
     */
    private void init(){
        streams = new ArrayList<>();
        resultJsons = new ArrayList<>();
        kg0 adapter = new kg0(VidApi.this, resultJsons);
        resultsList.setAdapter(adapter);

        searchAlloha();
        searchUstore();
        searchBazon();
        searchRezka();
        searchImovies();
        searchMakrohd();
        searchZombie();
        searchVideocdn();
        searchKinovhd();
        searchVframe();
        searchZona();
        searchKinolive();
        searchFilmix();
        searchFilmixEx();
        searchKodik();
    }

    /**
     * Single-request source: the alloha endpoint is asked for the film by Kinopoisk id and its
     * file field becomes one directly playable row with an HLS4 badge.
     */
    private void searchAlloha(){
        loadingTags = loadingTags + "[alloha]";
        refreshLoading();
        if(kinopoiskId != null) {
            // mg0.b() supplies the client used by most sources here; Filmix uses mg0.a(this) and
            // FilmixEx uses mg0.a() instead.
            OkHttpClient client = mg0.b();
            Request.Builder builder = new Request.Builder();
            builder.url("https://apps.alloha.tv/?kp=" + kinopoiskId + "&token="+"YOUR_ALLOHA_TOKEN");
            // enqueue runs the call on OkHttp's dispatcher threads and returns at once, which is
            // what lets init fire every source without waiting.
            client.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // OkHttp calls back on a worker thread, so the tag removal and any list or
                    // view change are posted to the UI thread; loadingTags, the two lists and the
                    // adapter are otherwise only touched there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingTags = loadingTags.replace("[alloha]", "");
                            refreshLoading();
                        }
                    });
                }
                @Override
                public void onResponse(Call call, final Response response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The tag is cleared before parsing so that a response that fails to
                            // parse still ends this source's share of the loading view.
                            loadingTags = loadingTags.replace("[alloha]", "");
                            refreshLoading();
                            try {
                                // A body that is not JSON, or lacks file, throws; the catch below
                                // drops the source without a row or message.
                                JSONObject o = new JSONObject(response.body().string());
                                String url = o.getString("file");

                                // Built with false and a single URL, so a tap plays file directly
                                // without a quality dialog; the id is alloha_ plus the Kinopoisk
                                // id, for example alloha_1048334.
                                ContentItem si = new ContentItem("alloha_" + kinopoiskId,
                                        false,
                                        url,
                                        String.format("%s / %s [Alloha]",
                                                searchTitleRu,
                                                searchYear),
                                        null,
                                        null);
                                JSONObject result = new JSONObject()
                                        .put("title", searchTitleRu + " / " + searchYear)
                                        .put("subtitle", "АВТО")
                                        .put("source", "Alloha")
                                        .put("id", "alloha_" + kinopoiskId)
                                        .put("add", "HLS4");

                                // The refresh sequence used by every source: save the list's
                                // instance state (which includes the scroll position), set a new
                                // kg0 over the same resultJsons, then restore the saved state so
                                // the list does not jump to the top as it grows.
                                resultJsons.add(result.toString());
                                Parcelable sv = resultsList.onSaveInstanceState();
                                kg0 ad = new kg0(VidApi.this, resultJsons);
                                resultsList.setAdapter(ad);
                                resultsList.onRestoreInstanceState(sv);
                                // Added right after the JSON row and inside the same UI-thread
                                // task, so no tap can fall between the two appends.
                                streams.add(si);
                            } catch (Exception ex) {

                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Two stages: a search call picks the first result, then that result's player page is fetched
     * and its inline eval script is turned into per-quality links. The search uses the Kinopoisk
     * id when there is one and the text "title year" otherwise.
     */
    private void searchBazon(){
        loadingTags = loadingTags + "[bazon]";
        refreshLoading();
        String url;
        if(kinopoiskId != null){
            url = "https://bazon.cc/api/search?token=YOUR_BAZON_TOKEN" + String.format("&kp=%s", kinopoiskId);
        }else{
            url = "https://bazon.cc/api/search?token=YOUR_BAZON_TOKEN" + String.format("&title=%s %s", searchTitle, searchYear);
        }
        OkHttpClient client = mg0.b();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // runOnUiThread runs its action at once when called on the UI thread, so the inner
                // post here executes immediately inside the outer one.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingTags = loadingTags.replace("[bazon]", "");
                                refreshLoading();
                            }
                        });
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before parsing for the same reason as in the other sources: a
                        // bad body still ends this stage of the loading view.
                        loadingTags = loadingTags.replace("[bazon]", "");
                        refreshLoading();
                        try {
                            String api = response.body().string();
                            Log.e("RESSS", api + " / ");
                            JSONObject data = new JSONObject(api);
                            // Only the first search result is used; an empty results array throws
                            // here and the catch ends the source silently.
                            JSONObject linkObj = data.getJSONArray("results").getJSONObject(0);
                            String idUrl = linkObj.getString("link");
                            // The last path segment of the result's link becomes the item id, so a
                            // link ending in /embed/abc123 gives abc123.
                            String id = Uri.parse(idUrl).getLastPathSegment();
                            // Parse data
                            String subtitle = linkObj.getString("translation") + " / " + linkObj.getString("quality");
                            // add starts as HLS and is replaced, not extended, by " | +AD" when
                            // ads is 1 ignoring case, so the badge shows either the format or the
                            // ad marker but never both.
                            String atdetect = linkObj.getString("ads");
                            String add = "HLS";
                            if (atdetect.equalsIgnoreCase("1")) {
                                add = " | +AD";
                            }
                            String title = linkObj.getJSONObject("info").getString("rus") + " / " + linkObj.getJSONObject("info").getString("year");

                            // Iframe load
                            loadingTags = loadingTags + "[bazon]";
                            refreshLoading();
                            Log.e("LI K", idUrl);
                            OkHttpClient client = mg0.b();
                            Request.Builder requestBuilder = new Request.Builder();
                            // The player page is fetched with the bazon.cc referer; the same page
                            // URL is later passed to ContentItem together with the service name
                            // bazon, which is what the tap handlers wrap into the JSON they play.
                            requestBuilder.header("referer", "https://bazon.cc/");
                            requestBuilder.url(idUrl);
                            // Copies into finals so the inner callback can read them.
                            final String finalId = id;
                            final String finalAdd = add;
                            final String finalTitle = title;
                            client.newCall(requestBuilder.build()).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingTags = loadingTags.replace("[bazon]", "");
                                                    refreshLoading();
                                                }
                                            });
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, final Response response) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingTags = loadingTags.replace("[bazon]", "");
                                            refreshLoading();
                                            try {
                                                String api = response.body().string();
                                                Log.e("RES", api + " / ");
                                                // Only a page with an inline <script>eval block
                                                // yields a row. The + 8 skips the 8 characters of
                                                // <script>, so data starts at eval and ends just
                                                // before the next </script>.
                                                if (api.contains("<script>eval")) {
                                                    String data = api.substring(api.indexOf("<script>eval") + 8);
                                                    data = data.substring(0, data.indexOf("</script>"));
                                                    Log.e("DDD", data);
                                                    // The parsing below treats the result as a
                                                    // comma-separated list of links, each starting with
                                                    // a bracketed quality tag such as [720p].
                                                    String stream = Crypt.extractStreamUrl(data, "");
                                                    // The summary is built highest first by prefixing: a
                                                    // stream with [480p] and [1080p] gives "480p, " then
                                                    // "1080p, 480p, ", which trim turns into "1080p,
                                                    // 480p," and the endsWith check cuts to "1080p,
                                                    // 480p". It checks the whole stream with contains,
                                                    // and it never names 240p even though the loop below
                                                    // can list a 240p link.
                                                    String quality = "";
                                                    if (stream.contains("[360p]")) {
                                                        quality = "360p";
                                                    }
                                                    if (stream.contains("[480p]")) {
                                                        quality = "480p, " + quality;
                                                    }
                                                    if (stream.contains("[720p]")) {
                                                        quality = "720p, " + quality;
                                                    }
                                                    if (stream.contains("[1080p]")) {
                                                        quality = "1080p, " + quality;
                                                    }
                                                    if (stream.contains("[2160p]")) {
                                                        quality = "2160p, " + quality;
                                                    }
                                                    quality = quality.trim();
                                                    if (quality.endsWith(",")) {
                                                        quality = quality.substring(0, quality.length() - 1);
                                                    }

                                                    String[] links = stream.split(",");
                                                    List<String> sr = new ArrayList<>();
                                                    List<String> sd = new ArrayList<>();
                                                    for (String link : links) {
                                                        if (link.startsWith("[240p]")) {
                                                            sd.add(getString(R.string._240));
                                                            sr.add(link.replaceAll("\\[.*?\\]", ""));
                                                        }
                                                        if (link.startsWith("[360p]")) {
                                                            sd.add(getString(R.string._360p));
                                                            sr.add(link.replaceAll("\\[.*?\\]", ""));
                                                        }
                                                        if (link.startsWith("[480p]")) {
                                                            sd.add(getString(R.string._480p));
                                                            sr.add(link.replaceAll("\\[.*?\\]", ""));
                                                        }
                                                        if (link.startsWith("[720p]")) {
                                                            sd.add(getString(R.string._720p));
                                                            sr.add(link.replaceAll("\\[.*?\\]", ""));
                                                        }
                                                        if (link.startsWith("[1080p]")) {
                                                            sd.add(getString(R.string._1080p));
                                                            sr.add(link.replaceAll("\\[.*?\\]", ""));
                                                        }
                                                        if (link.startsWith("[2160p]")) {
                                                            sd.add(getString(R.string._2160p));
                                                            sr.add(link.replaceAll("\\[.*?\\]", ""));
                                                        }
                                                    }

                                                    // An empty sr means no link carried a known tag, and
                                                    // then no row is added at all.
                                                    if(sr.size() > 0) {
                                                        ContentItem si = new ContentItem(finalId,
                                                                true,
                                                                null,
                                                                finalTitle,
                                                                sr,
                                                                sd, idUrl, "bazon");

                                                        JSONObject result = new JSONObject()
                                                                .put("title", subtitle)
                                                                .put("subtitle", quality)
                                                                .put("add", finalAdd)
                                                                .put("source", "Bazon")
                                                                .put("id", finalId);

                                                        resultJsons.add(result.toString());
                                                        Parcelable sv = resultsList.onSaveInstanceState();
                                                        kg0 ad = new kg0(VidApi.this, resultJsons);
                                                        resultsList.setAdapter(ad);
                                                        resultsList.onRestoreInstanceState(sv);
                                                        streams.add(si);
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                // Unlike most sources, a failure in this stage is
                                                // logged with the exception message before being
                                                // dropped.
                                                Log.e("BAZON", ex.getMessage() + " / ");
                                            }
                                        }
                                    });
                                }
                            });

                        } catch (Exception ex) {

                        }
                    }
                });
            }
        });
    }

    /**
     * Two stages on both branches: find an embed page URL, then cut the hlsList object out of that
     * page. With a Kinopoisk id it asks the embed-by-kinopoisk endpoint on the host from mq0.a;
     * without one it calls the list endpoint by name and year and takes the first result's
     * iframe_url.
     */
    private void searchZombie(){
        loadingTags = loadingTags + "[zombie]";
        refreshLoading();
        if(kinopoiskId != null) {
            OkHttpClient client = mg0.b();
            Request.Builder builder = new Request.Builder();
            // String.format fills the host from mq0.a first and the Kinopoisk id second.
            builder.url(String.format("%s/embed-by-kinopoisk?token=YOUR_COLLAPS_TOKEN&id=%s", mq0.a(VidApi.this), kinopoiskId));
            client.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingTags = loadingTags.replace("[zombie]", "");
                            refreshLoading();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    try {
                        loadingTags = loadingTags.replace("[zombie]", "");
                        refreshLoading();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject rd = new JSONObject(response.body().string());
                                    String embed = rd.getString("embed_url");
                                    // An empty embed_url ends the source without a second request;
                                    // the upper-case [ZOMBIE] tag tracks the embed page request
                                    // separately from the lower-case [zombie] search tag.
                                    if (embed.length() > 0) {
                                        loadingTags = loadingTags + "[ZOMBIE]";
                                        refreshLoading();
                                        OkHttpClient client = mg0.b();
                                        Request.Builder requestBuilder = new Request.Builder();
                                        requestBuilder.url(embed);
                                        client.newCall(requestBuilder.build()).enqueue(new Callback() {
                                            @Override
                                            public void onFailure(Call call, IOException e) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        loadingTags = loadingTags.replace("[ZOMBIE]", "");
                                                        refreshLoading();
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onResponse(Call call, final Response response) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            loadingTags = loadingTags.replace("[ZOMBIE]", "");
                                                            refreshLoading();
                                                            String tag = response.body().string();
                                                            // indexOf("hlsList: {") + 8 lands on the space just
                                                            // before the brace, because "hlsList:" is 8
                                                            // characters; the text then runs to the first
                                                            // closing brace inclusive. For hlsList:
                                                            // {"720":"u7","1080":"u10"} this leaves
                                                            // {"720":"u7","1080":"u10"} with one leading space,
                                                            // which the JSON parser skips.
                                                            tag = tag.substring(tag.indexOf("hlsList: {") + 8);
                                                            tag = tag.substring(0, tag.indexOf("}") + 1);
                                                            JSONObject zHLS = new JSONObject(tag);
                                                            // Keys are tried from 360 up, so urls and qualities
                                                            // list qualities in ascending order while the
                                                            // summary ends up highest first, e.g. 360 and 1080
                                                            // give "1080p, 360p". The keys 2160, 4K and 4k are
                                                            // all labelled 2160p, so a page that has more than
                                                            // one of them lists more than one 2160p entry.
                                                            String quality = "";
                                                            List<String> urls = new ArrayList<>();
                                                            List<String> qualities = new ArrayList<>();

                                                            if (zHLS.has("360")) {
                                                                quality = "360p";
                                                                urls.add(zHLS.getString("360"));
                                                                qualities.add(getString(R.string._360p));
                                                            }
                                                            if (zHLS.has("480")) {
                                                                quality = "480p, " + quality;
                                                                urls.add(zHLS.getString("480"));
                                                                qualities.add(getString(R.string._480p));
                                                            }
                                                            if (zHLS.has("720")) {
                                                                quality = "720p, " + quality;
                                                                urls.add(zHLS.getString("720"));
                                                                qualities.add(getString(R.string._720p));
                                                            }
                                                            if (zHLS.has("1080")) {
                                                                quality = "1080p, " + quality;
                                                                urls.add(zHLS.getString("1080"));
                                                                qualities.add(getString(R.string._1080p));
                                                            }
                                                            if (zHLS.has("2160")) {
                                                                quality = "2160p, " + quality;
                                                                urls.add(zHLS.getString("2160"));
                                                                qualities.add(getString(R.string._2160p));
                                                            }
                                                            if (zHLS.has("4K")) {
                                                                quality = "2160p, " + quality;
                                                                urls.add(zHLS.getString("4K"));
                                                                qualities.add(getString(R.string._2160p));
                                                            }
                                                            if (zHLS.has("4k")) {
                                                                quality = "2160p, " + quality;
                                                                urls.add(zHLS.getString("4k"));
                                                                qualities.add(getString(R.string._2160p));
                                                            }
                                                            quality = quality.trim();
                                                            if (quality.endsWith(",")) {
                                                                quality = quality.substring(0, quality.length() - 1);
                                                            }

                                                            // The id is zombie_ plus the embed URL's last path
                                                            // segment, and the embed URL itself goes to
                                                            // ContentItem alongside the service name zombie.
                                                            ContentItem si = new ContentItem("zombie_" + Uri.parse(embed).getLastPathSegment(),
                                                                    true,
                                                                    null,
                                                                    String.format("%s / %s",
                                                                            searchTitleRu,
                                                                            searchYear),
                                                                    urls,
                                                                    qualities, embed, "zombie");

                                                            JSONObject result = new JSONObject()
                                                                    .put("title", String.format("%s / %s",
                                                                            searchTitleRu,
                                                                            searchYear))
                                                                    .put("subtitle", quality)
                                                                    .put("source", "Zombie")
                                                                    .put("id", "zombie_" + Uri.parse(embed).getLastPathSegment())
                                                                    .put("add", "HLS4");

                                                            // From here the usual refresh sequence keeps the
                                                            // scroll position and appends the matching
                                                            // ContentItem in the same task.
                                                            resultJsons.add(result.toString());
                                                            Parcelable sv = resultsList.onSaveInstanceState();
                                                            kg0 ad = new kg0(VidApi.this, resultJsons);
                                                            resultsList.setAdapter(ad);
                                                            resultsList.onRestoreInstanceState(sv);
                                                            streams.add(si);
                                                        } catch (Exception ex) {

                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    }
                                } catch (Exception ex) {

                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            });
        }else{
            // Title branch: the list endpoint is queried with searchTitle and searchYear; only the
            // first result's iframe_url is followed, and a missing or empty results array ends the
            // source in the catch.
            OkHttpClient client = mg0.b();
            Request.Builder builder = new Request.Builder();
            builder.url("https://apikhd.apicollaps.cc/list?token=YOUR_COLLAPS_TOKEN&name=" + searchTitle + "&year=" + searchYear);
            client.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    loadingTags = loadingTags.replace("[zombie]", "");
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    loadingTags = loadingTags.replace("[zombie]", "");

                    // Parsing and the follow-up request are started from the UI thread; the second
                    // stage below is otherwise the same as in the id branch.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                String r = response.body().string();
                                JSONObject ro = new JSONObject(r);
                                String embed = ro.getJSONArray("results").getJSONObject(0).getString("iframe_url");
                                if(embed.length() > 0) {
                                    loadingTags = loadingTags + "[ZOMBIE]";
                                    refreshLoading();
                                    OkHttpClient client = mg0.b();
                                    Request.Builder requestBuilder = new Request.Builder();
                                    requestBuilder.url(embed);
                                    client.newCall(requestBuilder.build()).enqueue(new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingTags = loadingTags.replace("[ZOMBIE]", "");
                                                    refreshLoading();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onResponse(Call call, final Response response) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try{
                                                        loadingTags = loadingTags.replace("[ZOMBIE]", "");
                                                        refreshLoading();
                                                        String tag = response.body().string();
                                                        // Same cut as in the id branch: the slice starts one
                                                        // space before the brace and ends at the first
                                                        // closing brace.
                                                        tag = tag.substring(tag.indexOf("hlsList: {") + 8);
                                                        tag = tag.substring(0, tag.indexOf("}")+1);
                                                        JSONObject zHLS = new JSONObject(tag);
                                                        String quality = "";
                                                        List<String> urls = new ArrayList<>();
                                                        List<String> qualities = new ArrayList<>();

                                                        if(zHLS.has("360")){
                                                            quality = "360p";
                                                            urls.add(zHLS.getString("360"));
                                                            qualities.add(getString(R.string._360p));
                                                        }
                                                        if(zHLS.has("480")){
                                                            quality = "480p, " + quality;
                                                            urls.add(zHLS.getString("480"));
                                                            qualities.add(getString(R.string._480p));
                                                        }
                                                        if(zHLS.has("720")){
                                                            quality = "720p, " + quality;
                                                            urls.add(zHLS.getString("720"));
                                                            qualities.add(getString(R.string._720p));
                                                        }
                                                        if(zHLS.has("1080")){
                                                            quality = "1080p, " + quality;
                                                            urls.add(zHLS.getString("1080"));
                                                            qualities.add(getString(R.string._1080p));
                                                        }
                                                        if(zHLS.has("2160")){
                                                            quality = "2160p, " + quality;
                                                            urls.add(zHLS.getString("2160"));
                                                            qualities.add(getString(R.string._2160p));
                                                        }
                                                        if(zHLS.has("4K")){
                                                            quality = "2160p, " + quality;
                                                            urls.add(zHLS.getString("4K"));
                                                            qualities.add(getString(R.string._2160p));
                                                        }
                                                        if(zHLS.has("4k")){
                                                            quality = "2160p, " + quality;
                                                            urls.add(zHLS.getString("4k"));
                                                            qualities.add(getString(R.string._2160p));
                                                        }
                                                        quality = quality.trim();
                                                        if(quality.endsWith(",")){
                                                            quality = quality.substring(0, quality.length()-1);
                                                        }

                                                        // Same id and referer scheme as the id branch.
                                                        ContentItem si = new ContentItem("zombie_"+Uri.parse(embed).getLastPathSegment(),
                                                                true,
                                                                null,
                                                                String.format("%s / %s",
                                                                        searchTitleRu,
                                                                        searchYear),
                                                                urls,
                                                                qualities, embed, "zombie");

                                                        // This row carries no add key, unlike the id
                                                        // branch's HLS4 badge.
                                                        JSONObject result = new JSONObject()
                                                                .put("title", String.format("%s / %s",
                                                                        searchTitleRu,
                                                                        searchYear))
                                                                .put("subtitle", quality)
                                                                .put("source", "Zombie")
                                                                .put("id", "zombie_" + Uri.parse(embed).getLastPathSegment());

                                                        resultJsons.add(result.toString());
                                                        Parcelable sv = resultsList.onSaveInstanceState();
                                                        kg0 ad = new kg0(VidApi.this, resultJsons);
                                                        resultsList.setAdapter(ad);
                                                        resultsList.onRestoreInstanceState(sv);
                                                        streams.add(si);
                                                    }catch(Exception ex){

                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            }catch(Exception ex){

                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Fetches an index page from the rf0.f host by Kinopoisk id, scrapes every /movie/ link token
     * together with its span title, and hands the list to StreamLoader.loadVframeStreams, which
     * makes one row per token.
     */
    private void searchVframe(){
        loadingTags = loadingTags + "[vframe]";
        refreshLoading();
        OkHttpClient client = mg0.b();
        Request.Builder builder = new Request.Builder();
        builder.url(String.format("%s/frameindex.php?kp=%s", rf0.f(this), kinopoiskId));
        // The request is sent with a fixed Referer header.
        builder.header("Referer","http://apps.example");
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingTags = loadingTags.replace("[vframe]", "");
                        refreshLoading();
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingTags = loadingTags.replace("[vframe]", "");
                        refreshLoading();
                        try {
                            String data = response.body().string();
                            // Status codes below 399 are parsed; any code from 399 up leaves the
                            // source with no rows.
                            if(response.code() < 399){
                                List<JSONObject> tokens = new ArrayList<>();
                                // Each pass consumes one link. For <a href='/movie/tok1/x'> ...
                                // <span title='Dub A'>, token is tok1 (the text after the
                                // 16-character <a href='/movie/ up to the next slash) and title is
                                // Dub A (the text after the 13-character <span title=' up to the
                                // next quote). data then restarts at that quote, so the loop ends
                                // once no further link marker remains.
                                while(data.contains("<a href='/movie/")){
                                    data = data.substring(data.indexOf("<a href='/movie/")+16);
                                    int slash = data.indexOf("/");
                                    String rest = data.substring(slash);
                                    String token = data.substring(0, slash);
                                    rest = rest.substring(rest.indexOf("<span title='")+13);
                                    int quote = rest.indexOf("'");
                                    data = rest.substring(quote);
                                    String title = rest.substring(0, quote);
                                    tokens.add(new JSONObject()
                                            .put("title", title)
                                            .put("token", token)
                                    );
                                }

                                // StreamLoader has no fields, so a new instance per call costs
                                // nothing and shares no state between sources.
                                new StreamLoader().loadVframeStreams(tokens);
                            }
                        }catch(Exception ex){

                        }
                    }
                });
            }
        });
    }

    /**
     * Queries the videos.json API on the dq0.a host by Kinopoisk id or by "title year"; every
     * returned entry that matches is passed to loadMakrohdStream, which makes one row for that
     * entry.
     */
    private void searchMakrohd(){
        loadingTags = loadingTags + "[makrohd]";
        refreshLoading();
        String url;
        if(kinopoiskId != null){
            url = String.format(Locale.getDefault(), dq0.a(this) + "/api/videos.json?token=YOUR_MAKROHD_TOKEN&id_kp=%s",kinopoiskId);
        }else{
            url = String.format(dq0.a(this) + "/api/videos.json?token=YOUR_MAKROHD_TOKEN&title=%s %s", searchTitle, searchYear);
        }
        OkHttpClient client = mg0.b();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingTags = loadingTags.replace("[makrohd]", "");
                        refreshLoading();
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadingTags = loadingTags.replace("[makrohd]", "");
                            refreshLoading();
                            String data = response.body().string();
                            JSONArray array = new JSONArray(data);
                            for(int i = 0; i < array.length(); i ++){
                                JSONObject o = array.getJSONObject(i);
                                boolean enter = false;
                                // With an id, entries match on kinopoisk_id ignoring case; without
                                // one, on title_ru against searchTitleRu. An entry missing the
                                // compared key throws, and because the loop sits inside the try,
                                // the remaining entries are skipped too.
                                if(kinopoiskId != null) {
                                    if(kinopoiskId.equalsIgnoreCase(o.getString("kinopoisk_id"))) enter = true;
                                }else{
                                    String title = searchTitleRu;
                                    if(title.equalsIgnoreCase(o.getString("title_ru"))) enter = true;
                                }
                                if(enter){
                                    new StreamLoader().loadMakrohdStream(o);
                                }
                            }
                        }catch(Exception ex){

                        }
                    }
                });
            }
        });
    }

    /**
     * With a Kinopoisk id, one page request returns a hidden files input whose JSON maps
     * translation keys to encoded link lists, and each key becomes a row. Without an id, the short
     * API lists candidates and every exact title and year match gets its own page request, handled
     * the same way.
     */
    private void searchVideocdn(){
        loadingTags = loadingTags + "[videocdn]";
        refreshLoading();

        if(kinopoiskId != null){
            OkHttpClient client = mg0.b();
            Request.Builder builder = new Request.Builder();
            builder.url("https://khd.videocdn.pw/IAF0wWTdNYZm?kp_id=" + kinopoiskId);
            client.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingTags = loadingTags.replace("[videocdn]", "");
                            refreshLoading();
                        }
                    });
                }
                @Override
                public void onResponse(Call call, final Response response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingTags = loadingTags.replace("[videocdn]", "");
                            refreshLoading();
                            try {
                                // The body is lower-cased before any search, so the not-found
                                // title and the files input marker below are matched without
                                // regard to case.
                                String data = response.body().string().toLowerCase();
                                // response.request() is the last request OkHttp sent, so after a
                                // redirect the id comes from the final URL, not the one built
                                // above.
                                String idUrl = response.request().url().toString();
                                String id = Uri.parse(idUrl).getLastPathSegment();

                                // A not-found page adds no rows and needs no other handling.
                                if(data.contains("<title>not found</title>")){

                                }else{
                                    // The +39 is the length of the hidden input marker up to and
                                    // including value=". The value runs to the next `">`.
                                    // Html.fromHtml turns entities such as &quot; back into
                                    // characters so the value parses as JSON.
                                    data = data.substring(data.indexOf("<input type=\"hidden\" id=\"files\" value=\"")+39);
                                    data = data.substring(0, data.indexOf("\">"));
                                    data = Html.fromHtml(data).toString();
                                    JSONObject rt = new JSONObject(data);
                                    // rt.names() is null for an empty object, so an empty files
                                    // value throws on keys.length() and the catch ends the source
                                    // with no rows.
                                    JSONArray keys = rt.names();

                                    for(int i = 0; i < keys.length(); i++){
                                        String key = keys.getString(i);
                                        // Used when the key has no entry in the
                                        // videocdn_translations resource, e.g. key 66 shows as "66
                                        // (Стандартный)".
                                        String title = key + " (Стандартный)";
                                        // The raw resource is read and parsed again for every key;
                                        // a later match overwrites an earlier one, so the last
                                        // matching id wins.
                                        JSONArray array = new JSONArray(ng0.a(VidApi.this, R.raw.videocdn_translations));
                                        for(int t = 0; t < array.length(); t++){
                                            if(array.getJSONObject(t).getString("id").equals(key))
                                                title = array.getJSONObject(t).getString("title");
                                        }
                                        // The decoded text is treated as comma-separated entries
                                        // of which only the last is kept; that entry is split on "
                                        // or " into alternative URLs for the same file.
                                        String links = LinkDecoder.decodeLinks(rt.getString(key));

                                        String[] linkj = links.split(",");
                                        links = linkj[linkj.length - 1];
                                        String[] variants = links.split(" or ");

                                        String sourceFirstLink = variants[0].replaceAll("\\[.*?\\]","");
                                        if(sourceFirstLink.startsWith("//")) sourceFirstLink = "http:" + sourceFirstLink;
                                        Uri sFLU = Uri.parse(sourceFirstLink);
                                        String lSe = sFLU.getLastPathSegment();
                                        sourceFirstLink = sourceFirstLink.replace(lSe, "");
                                        JSONObject qualities = new JSONObject();
                                        for(String ls : variants){
                                            if(ls.contains("240.mp4")) qualities.put("240", sourceFirstLink + "240.mp4");
                                            if(ls.contains("360.mp4")) qualities.put("360", sourceFirstLink + "360.mp4");
                                            if(ls.contains("480.mp4")) qualities.put("480", sourceFirstLink + "480.mp4");
                                            if(ls.contains("720.mp4")) qualities.put("720", sourceFirstLink + "720.mp4");
                                            if(ls.contains("1080.mp4")) qualities.put("1080", sourceFirstLink + "1080.mp4");
                                        }

                                        // sr and sd fill from 240 upward in the same branches,
                                        // keeping them aligned, while srp is prefixed each time
                                        // and so reads highest first: 360 and 720 give "720p,
                                        // 360p" after the trailing comma is cut.
                                        List<String> sr = new ArrayList<>();
                                        List<String> sd = new ArrayList<>();
                                        String srp = "";
                                        if(qualities.has("240")){
                                            sr.add(qualities.getString("240"));
                                            sd.add(getString(R.string._240));
                                            srp = "240p";
                                        }

                                        if(qualities.has("360")){
                                            sr.add(qualities.getString("360"));
                                            sd.add(getString(R.string._360p));
                                            srp = "360p, " + srp;
                                        }

                                        if(qualities.has("480")){
                                            sr.add(qualities.getString("480"));
                                            sd.add(getString(R.string._480p));
                                            srp = "480p, " + srp;
                                        }

                                        if(qualities.has("720")){
                                            sr.add(qualities.getString("720"));
                                            sd.add(getString(R.string._720p));
                                            srp = "720p, " + srp;
                                        }

                                        if(qualities.has("1080")){
                                            sr.add(qualities.getString("1080"));
                                            sd.add(getString(R.string._1080p));
                                            srp = "1080p, " + srp;
                                        }

                                        srp = srp.trim();
                                        if(srp.endsWith(",")){
                                            srp = srp.substring(0, srp.length()-1);
                                        }

                                        // The id is vcdn_ plus the last path segment of the final
                                        // page URL; the player title pairs the Russian title with
                                        // the translation name.
                                        ContentItem si = new ContentItem("vcdn_" + id,
                                                true,
                                                null,
                                                String.format("%s / %s", searchTitleRu, title),
                                                sr,
                                                sd, null, null);
                                        JSONObject result = new JSONObject()
                                                .put("title", title)
                                                .put("subtitle", srp)
                                                .put("source", "Videocdn")
                                                .put("id", "vcdn_" + id)
                                                .put("add", "MP4");
                                        resultJsons.add(result.toString());
                                        Parcelable sv = resultsList.onSaveInstanceState();
                                        kg0 ad = new kg0(VidApi.this, resultJsons);
                                        resultsList.setAdapter(ad);
                                        resultsList.onRestoreInstanceState(sv);
                                        streams.add(si);
                                    }

                                }

                            }catch(Exception ex){

                            }
                        }
                    });
                }
            });
        }else{
            OkHttpClient client = mg0.b();
            Request.Builder builder = new Request.Builder();
            // Without an id, the short API is asked by Russian title and year.
            builder.url("http://khd.videocdn.pw/api/short?api_token=YOUR_VIDEOCDN_API_TOKEN&title=" + searchTitleRu + "&year=" + searchYear);
            client.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingTags = loadingTags.replace("[videocdn]", "");
                            refreshLoading();
                        }
                    });
                }
                @Override
                public void onResponse(Call call, final Response response) {
                    // Only the tag removal is posted here; the parsing below runs on the OkHttp
                    // callback thread and posts its own work from the inner callbacks.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingTags = loadingTags.replace("[videocdn]", "");
                            refreshLoading();
                        }
                    });
                    try {
                        String s = response.body().string();
                        JSONArray array = new JSONObject(s).getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            // Only the first four characters are compared, so "2006-10-17" matches
                            // a searchYear of "2006"; a year shorter than four characters throws
                            // and ends the loop.
                            String year = object.getString("year").substring(0, 4);
                            String frameurl = object.getString("iframe_src");
                            if (frameurl.startsWith("//")) frameurl = "http:" + frameurl;
                            String id = object.getString("id");


                            // The non-short-circuit & evaluates both comparisons; only an exact
                            // title and year match, ignoring case, triggers a page request, and
                            // each match gets its own request and rows.
                            if (object.getString("title").equalsIgnoreCase(searchTitleRu) & year.equalsIgnoreCase(searchYear)) {
                                loadingTags = loadingTags + "[videocdn]";
                                refreshLoading();
                                OkHttpClient client2 = mg0.b();
                                Request.Builder builder2 = new Request.Builder();
                                builder2.url(frameurl);
                                // From here the page is handled exactly as in the id branch,
                                // including the not-found check, the files input cut and the
                                // per-key rows.
                                client2.newCall(builder2.build()).enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call2, IOException e) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadingTags = loadingTags.replace("[videocdn]", "");
                                                refreshLoading();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onResponse(Call call2, final Response response2) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadingTags = loadingTags.replace("[videocdn]", "");
                                                refreshLoading();
                                                try {
                                                    String data = response2.body().string().toLowerCase();
                                                    if (data.contains("<title>not found</title>")) {

                                                    } else {
                                                        data = data.substring(data.indexOf("<input type=\"hidden\" id=\"files\" value=\"") + 39);
                                                        data = data.substring(0, data.indexOf("\">"));
                                                        data = Html.fromHtml(data).toString();
                                                        JSONObject rt = new JSONObject(data);
                                                        JSONArray keys = rt.names();

                                                        for (int a = 0; a < keys.length(); a++) {
                                                            String key = keys.getString(a);
                                                            String title = key + " (Стандартный)";
                                                            JSONArray array = new JSONArray(ng0.a(VidApi.this, R.raw.videocdn_translations));
                                                            for (int t = 0; t < array.length(); t++) {
                                                                if (array.getJSONObject(t).getString("id").equals(key))
                                                                    title = array.getJSONObject(t).getString("title");
                                                            }
                                                            String links = LinkDecoder.decodeLinks(rt.getString(key));

                                                            String[] linkj = links.split(",");
                                                            links = linkj[linkj.length - 1];
                                                            String[] variants = links.split(" or ");

                                                            String sourceFirstLink = variants[0].replaceAll("\\[.*?\\]", "");
                                                            if (sourceFirstLink.startsWith("//"))
                                                                sourceFirstLink = "http:" + sourceFirstLink;
                                                            Uri sFLU = Uri.parse(sourceFirstLink);
                                                            String lSe = sFLU.getLastPathSegment();
                                                            sourceFirstLink = sourceFirstLink.replace(lSe, "");
                                                            JSONObject qualities = new JSONObject();
                                                            for (String ls : variants) {
                                                                if (ls.contains("240.mp4"))
                                                                    qualities.put("240", sourceFirstLink + "240.mp4");
                                                                if (ls.contains("360.mp4"))
                                                                    qualities.put("360", sourceFirstLink + "360.mp4");
                                                                if (ls.contains("480.mp4"))
                                                                    qualities.put("480", sourceFirstLink + "480.mp4");
                                                                if (ls.contains("720.mp4"))
                                                                    qualities.put("720", sourceFirstLink + "720.mp4");
                                                                if (ls.contains("1080.mp4"))
                                                                    qualities.put("1080", sourceFirstLink + "1080.mp4");
                                                            }

                                                            List<String> sr = new ArrayList<>();
                                                            List<String> sd = new ArrayList<>();
                                                            String srp = "";
                                                            if (qualities.has("240")) {
                                                                sr.add(qualities.getString("240"));
                                                                sd.add(getString(R.string._240));
                                                                srp = "240p";
                                                            }

                                                            if (qualities.has("360")) {
                                                                sr.add(qualities.getString("360"));
                                                                sd.add(getString(R.string._360p));
                                                                srp = "360p, " + srp;
                                                            }

                                                            if (qualities.has("480")) {
                                                                sr.add(qualities.getString("480"));
                                                                sd.add(getString(R.string._480p));
                                                                srp = "480p, " + srp;
                                                            }

                                                            if (qualities.has("720")) {
                                                                sr.add(qualities.getString("720"));
                                                                sd.add(getString(R.string._720p));
                                                                srp = "720p, " + srp;
                                                            }

                                                            if (qualities.has("1080")) {
                                                                sr.add(qualities.getString("1080"));
                                                                sd.add(getString(R.string._1080p));
                                                                srp = "1080p, " + srp;
                                                            }

                                                            srp = srp.trim();
                                                            if (srp.endsWith(",")) {
                                                                srp = srp.substring(0, srp.length() - 1);
                                                            }

                                                            // In this branch the id is the API's own id, with no
                                                            // vcdn_ prefix.
                                                            ContentItem si = new ContentItem(id,
                                                                    true,
                                                                    null,
                                                                    String.format("%s / %s", searchTitleRu, title),
                                                                    sr,
                                                                    sd, null, null);
                                                            JSONObject result = new JSONObject()
                                                                    .put("title", title)
                                                                    .put("subtitle", srp)
                                                                    .put("source", "Videocdn")
                                                                    .put("id", id)
                                                                    .put("add", "MP4");
                                                            resultJsons.add(result.toString());
                                                            Parcelable sv = resultsList.onSaveInstanceState();
                                                            kg0 ad = new kg0(VidApi.this, resultJsons);
                                                            resultsList.setAdapter(ad);
                                                            resultsList.onRestoreInstanceState(sv);
                                                            streams.add(si);
                                                        }

                                                    }

                                                } catch (Exception ex) {

                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    }catch(Exception ex){

                    }
                }
            });
        }
    }

    /**
     * Three stages: the suggest endpoint is searched by title; each item that is not a serial and
     * whose year equals searchYear is fetched from /movies/ by name_id; its movie.mobi_link_id
     * then leads to /api/v1/video/, whose lqUrl and url become one row.
     */
    private void searchZona(){
        loadingTags = loadingTags + "[zona]";
        refreshLoading();
        final String url = "%d/ajax/suggest/%q".replace("%d", rf0.g(this)).replace("%q", Uri.encode(searchTitle));
        OkHttpClient client = mg0.b();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // Both requests in this chain send JSON accept and XMLHttpRequest headers.
        builder.header("accept", "application/json, text/javascript, */*; q=0.01");
        builder.header("x-requested-with", "XMLHttpRequest");
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingTags = loadingTags.replace("[zona]", "");
                        refreshLoading();
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingTags = loadingTags.replace("[zona]", "");
                        refreshLoading();
                        try {
                            String sub = response.body().string();
                            JSONObject d = new JSONObject(sub);
                            JSONArray items = d.getJSONArray("items");
                            if(items.length() > 0) {
                                for(int i = 0; items.length() > i; i ++){
                                    JSONObject item = items.getJSONObject(i);
                                    boolean serial = item.getBoolean("serial");
                                    int year = item.getInt("year");
                                    String nameId = item.getString("name_id");
                                    // searchYear is parsed as an int for every item; a non-numeric
                                    // year throws and the catch ends the source with no rows. A
                                    // suggestion lacking serial, year or name_id throws the same
                                    // way.
                                    if(Integer.parseInt(searchYear) == year){
                                        if(!serial) {
                                            // Each matching item adds its own [zona] tag before
                                            // its page request.
                                            loadingTags = String.format("%s[zona]", loadingTags);
                                            refreshLoading();
                                            OkHttpClient client2 = mg0.b();
                                            Request.Builder builder2 = new Request.Builder();
                                            builder2.url(rf0.g(VidApi.this) + "/movies/" + nameId);
                                            builder2.header("Accept", "application/json, text/javascript, */*; q=0.01");
                                            builder2.header("X-Requested-With", "XMLHttpRequest");
                                            client2.newCall(builder2.build()).enqueue(new Callback() {
                                                @Override
                                                public void onFailure(Call call, IOException e) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            loadingTags = loadingTags.replace("[zona]", "");
                                                            refreshLoading();
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onResponse(Call call, final Response response) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            loadingTags = loadingTags.replace("[zona]", "");
                                                            refreshLoading();
                                                            try {
                                                                JSONObject movie = new JSONObject(response.body().string()).getJSONObject("movie");
                                                                String mobiLinkId = movie.getString("mobi_link_id");
                                                                String url_zm = "/api/v1/video/" + mobiLinkId;
                                                                // The tag goes back on before the third request so
                                                                // the loading view covers the video lookup.
                                                                loadingTags = loadingTags + "[zona]";
                                                                refreshLoading();
                                                                OkHttpClient client3 = mg0.b();
                                                                Request.Builder builder3 = new Request.Builder();
                                                                builder3.url(rf0.g(VidApi.this) + url_zm);
                                                                client3.newCall(builder3.build()).enqueue(new Callback() {
                                                                    @Override
                                                                    public void onFailure(Call call, IOException e) {
                                                                        runOnUiThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                loadingTags = loadingTags.replace("[zona]", "");
                                                                                refreshLoading();
                                                                            }
                                                                        });
                                                                    }

                                                                    @Override
                                                                    public void onResponse(Call call, final Response response) {
                                                                        runOnUiThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                loadingTags = loadingTags.replace("[zona]", "");
                                                                                refreshLoading();
                                                                                try {
                                                                                    String sub = response.body().string();
                                                                                    JSONObject d = new JSONObject(sub);
                                                                                    List<String> links = new ArrayList<>();
                                                                                    List<String> qualities = new ArrayList<>();
                                                                                    String subtitle = "";
                                                                                    // lqUrl is labelled 360p and url the high quality,
                                                                                    // so with both present links is [lqUrl, url] and the
                                                                                    // subtitle reads "Высокий (1080p или 720p), 360p".
                                                                                    // With only url the subtitle ends in a comma after
                                                                                    // trim, which the next line cuts off.
                                                                                    if (d.has("lqUrl")) {
                                                                                        links.add(d.getString("lqUrl"));
                                                                                        qualities.add(getString(R.string._360p));
                                                                                        subtitle = "360p";
                                                                                    }
                                                                                    if (d.has("url")) {
                                                                                        links.add(d.getString("url"));
                                                                                        qualities.add("Высокий (1080 или 720)");
                                                                                        subtitle = "Высокий (1080p или 720p), " + subtitle;
                                                                                    }
                                                                                    subtitle = subtitle.trim();
                                                                                    subtitle = subtitle.endsWith(",") ? subtitle.substring(0, subtitle.length() - 1) : subtitle;

                                                                                    // The id is z_ plus the mobi link id, and the two
                                                                                    // lists go in together so the dialog labels match
                                                                                    // the URLs.
                                                                                    ContentItem si = new ContentItem("z_" + mobiLinkId,
                                                                                            true,
                                                                                            null,
                                                                                            String.format("%s / %s",
                                                                                                    searchTitleRu,
                                                                                                    searchYear),
                                                                                            links,
                                                                                            qualities, null, null);
                                                                                    JSONObject result = new JSONObject()
                                                                                            .put("title", String.format("%s / %s",
                                                                                                    searchTitleRu,
                                                                                                    searchYear))
                                                                                            .put("subtitle", subtitle)
                                                                                            .put("source", "Zona")
                                                                                            .put("id", "z_" + mobiLinkId)
                                                                                            .put("add", "MP4");
                                                                                    resultJsons.add(result.toString());
                                                                                    Parcelable sv = resultsList.onSaveInstanceState();
                                                                                    kg0 ad = new kg0(VidApi.this, resultJsons);
                                                                                    resultsList.setAdapter(ad);
                                                                                    resultsList.onRestoreInstanceState(sv);
                                                                                    streams.add(si);
                                                                                } catch (Exception ex) {

                                                                                }
                                                                            }
                                                                        });
                                                                    }
                                                                });
                                                            }catch(Exception ex){

                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }catch(Exception ex){

                        }
                    }
                });
            }
        });
    }

    /**
     * Searches the android.php suggest endpoint on the rf0.b host with "title year"; only the
     * first suggestion is used and must match the Russian title and year. Its newsid page then
     * lists player_links.movie entries, each giving one row per translation.
     */
    private void searchFilmix(){
        loadingTags = loadingTags + "[filmixapi]";
        refreshLoading();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(rf0.b(this) + "/android.php?do=search&story=" + searchTitle + " " + searchYear + "&suggests");
        // Setting empty Accept and User-Agent values replaces the User-Agent OkHttp would
        // otherwise add.
        requestBuilder.header("Accept","");
        requestBuilder.header("User-Agent", "");
        requestBuilder.header("X-Requested-With", "XMLHttpRequest");
        final Request request = requestBuilder.build();
        OkHttpClient client = mg0.a(this);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingTags = loadingTags.replace("[filmixapi]", "");
                        refreshLoading();
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) {
                // A response whose status is not 2xx is not parsed.
                if(response.isSuccessful()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingTags = loadingTags.replace("[filmixapi]", "");
                            refreshLoading();
                            try{
                                String r = response.body().string();
                                JSONArray array = new JSONArray(r);
                                JSONObject item = array.getJSONObject(0);
                                // The non-short-circuit & calls both getString methods, so a
                                // suggestion missing title or year throws and ends the source; an
                                // empty suggestion array throws on getJSONObject(0).
                                boolean enter = item.getString("title").equalsIgnoreCase(searchTitleRu) & item.getString("year").equalsIgnoreCase(searchYear);
                                if(enter) {
                                    loadingTags = loadingTags + "[filmixapi]";
                                    refreshLoading();
                                    Request.Builder r2Builder = new Request.Builder();
                                    r2Builder.url(rf0.b(VidApi.this) + "/android.php?newsid=" + item.getString("id"));
                                    r2Builder.header("Accept","");
                                    r2Builder.header("User-Agent", "");
                                    final Request request2 = r2Builder.build();
                                    OkHttpClient cl = mg0.a(VidApi.this);
                                    cl.newCall(request2).enqueue(new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingTags = loadingTags.replace("[filmixapi]", "");
                                                    refreshLoading();
                                                }
                                            });
                                        }
                                        @Override
                                        public void onResponse(Call call, final Response response) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingTags = loadingTags.replace("[filmixapi]", "");
                                                    refreshLoading();
                                                    try{
                                                        String data = response.body().string();
                                                        JSONObject obj = new JSONObject(data);
                                                        // Every translation row shares this id, so rows of
                                                        // one film differ only by their translation title.
                                                        String streamId = "f_" + item.getString("id");
                                                        JSONArray links = obj.getJSONObject("player_links").getJSONArray("movie");
                                                        for(int l = 0; l < links.length(); l++){
                                                            List<String> sr = new ArrayList<>();
                                                            List<String> sd = new ArrayList<>();
                                                            String translation = links.getJSONObject(l).getString("translation");
                                                            String link = LinkDecoder.unscramble(links.getJSONObject(l).getString("link"));
                                                            // quality is what yg0.a extracts with a bracket
                                                            // pattern, and raw_link is the link up to its last
                                                            // opening bracket; each offered quality appends a
                                                            // number and .mp4 to raw_link.
                                                            String quality = yg0.a(link, "\\[([^\"]+)\\]");
                                                            String srp = "";
                                                            String raw_link = link.substring(0, link.lastIndexOf("["));

                                                            // srp grows highest first: a quality text containing
                                                            // 360 and 480 gives "360p" then "480p, 360p". When
                                                            // 360 is absent the first prefix leaves a trailing
                                                            // ", " that the trim and endsWith steps remove.
                                                            if(quality.contains("360")){
                                                                srp += "360p";
                                                                sr.add(raw_link + "360.mp4");
                                                                sd.add(getString(R.string._360p));
                                                            }

                                                            if(quality.contains("480")){
                                                                srp = String.format("480p, %s", srp);
                                                                sr.add(raw_link + "480.mp4");
                                                                sd.add(getString(R.string._480p));
                                                            }

                                                            // 720p is offered only when FilmixPrefs.isFilmixUserPresent returns true, and
                                                            // 1080p, 1440p and 2160p also need yq0.a. Because of
                                                            // &, both helpers are called every time.
                                                            if(quality.contains("720") & FilmixPrefs.isFilmixUserPresent(VidApi.this)){
                                                                srp = String.format("720p, %s", srp);
                                                                sr.add(raw_link + "720.mp4");
                                                                sd.add(getString(R.string._720p));
                                                            }

                                                            if(quality.contains("1080") & yq0.a(VidApi.this) & FilmixPrefs.isFilmixUserPresent(VidApi.this)){
                                                                srp = String.format("1080p, %s", srp);
                                                                sr.add(raw_link + "1080.mp4");
                                                                sd.add(getString(R.string._1080p));
                                                            }

                                                            if(quality.contains("1440") & yq0.a(VidApi.this) & FilmixPrefs.isFilmixUserPresent(VidApi.this)){
                                                                srp = String.format("1440p, %s", srp);
                                                                sr.add(raw_link + "1440.mp4");
                                                                sd.add(getString(R.string._1440p));
                                                            }

                                                            if(quality.contains("2160") & yq0.a(VidApi.this) & FilmixPrefs.isFilmixUserPresent(VidApi.this)){
                                                                srp = String.format("2160p, %s", srp);
                                                                sr.add(raw_link + "2160.mp4");
                                                                sd.add(getString(R.string._2160p));
                                                            }

                                                            srp = srp.trim();
                                                            if(srp.endsWith(",")){
                                                                srp = srp.substring(0, srp.length()-1);
                                                            }

                                                            // The player title joins the Russian title with the
                                                            // translation; an entry whose sr stays empty is
                                                            // still added as a row.
                                                            ContentItem si = new ContentItem(streamId,
                                                                    true,
                                                                    null,
                                                                    String.format("%s / %s",
                                                                            searchTitleRu,
                                                                            translation),
                                                                    sr,
                                                                    sd, null, null);
                                                            JSONObject result = new JSONObject()
                                                                    .put("title", translation)
                                                                    .put("subtitle", srp)
                                                                    .put("source", "Filmix")
                                                                    .put("id", streamId)
                                                                    .put("add", "MP4");
                                                            resultJsons.add(result.toString());
                                                            Parcelable sv = resultsList.onSaveInstanceState();
                                                            kg0 ad = new kg0(VidApi.this, resultJsons);
                                                            resultsList.setAdapter(ad);
                                                            resultsList.onRestoreInstanceState(sv);
                                                            streams.add(si);
                                                        }
                                                    }catch(Exception ex){

                                                    }

                                                }
                                            });
                                        }
                                    });
                                }
                            }catch (Exception ex){

                            }

                        }
                    });

                }
            }
        });
    }

    /**
     * Searches the suggestions API on the rf0.a host with a browser user-agent; only the first
     * suggestion is used and must match year and Russian title. A POST to player_data with
     * post_id, showfull and the cookie from mf0.a returns message.translations.video, which maps
     * each translation name to an encoded list of links, one row per translation.
     */
    private void searchFilmixEx(){
        loadingTags = loadingTags + "[filmixexapi]";
        refreshLoading();
        OkHttpClient client = mg0.a();
        Request.Builder builder = new Request.Builder();
        builder.url(rf0.a((Context) this) + "/api/v2/suggestions?search_word=" + searchTitle + " " + searchYear);
        builder.header("x-requested-with", "XMLHttpRequest");
        builder.header("accept", "application/json, text/javascript, */*; q=0.01");
        builder.header("user-agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");

        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingTags = loadingTags.replace("[filmixexapi]", "");
                        refreshLoading();
                        // Failures of the search request are logged before being dropped.
                        Log.e("IOE", e.getMessage() + " / ");
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingTags = loadingTags.replace("[filmixexapi]", "");
                        refreshLoading();
                        try{
                            String data = response.body().string();
                            JSONArray ja = new JSONArray(data);
                            JSONObject ro = ja.getJSONObject(0);
                            // The non-short-circuit & reads both fields; a missing year or title
                            // throws and lands in the logging catch below.
                            boolean enter = ro.getString("year").equalsIgnoreCase(searchYear) & ro.getString("title").equalsIgnoreCase(searchTitleRu);
                            if(enter){
                                // streamId is shared by every translation row of this film.
                                String streamId = "f_" + ro.getString("id");
                                String link = ro.getString("link");
                                loadingTags = loadingTags + "[filmixexapi]";
                                refreshLoading();
                                OkHttpClient client = mg0.b();
                                Request.Builder builder = new Request.Builder();
                                builder.url(rf0.a((Context) VidApi.this) + "/api/movies/player_data");
                                builder.header("x-requested-with", "XMLHttpRequest");
                                // The cookie header comes from mf0.a and is sent only on this
                                // player_data request.
                                builder.header("Cookie", mf0.a(VidApi.this));
                                FormBody.Builder feedBuilder = new FormBody.Builder();
                                // addEncoded sends the id and showfull value as they are, with no
                                // further percent-encoding.
                                feedBuilder.addEncoded("post_id", ro.getString("id"));
                                feedBuilder.addEncoded("showfull", "true");
                                builder.post(feedBuilder.build());
                                client.newCall(builder.build()).enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadingTags = loadingTags.replace("[filmixexapi]", "");
                                                refreshLoading();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onResponse(Call call, final Response response) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadingTags = loadingTags.replace("[filmixexapi]", "");
                                                refreshLoading();
                                                try{
                                                    String data = response.body().string();
                                                    JSONObject video = new JSONObject(data)
                                                            .getJSONObject("message")
                                                            .getJSONObject("translations")
                                                            .getJSONObject("video");
                                                    // names() is called afresh on each pass; an empty
                                                    // video object gives null names and the catch ends
                                                    // the source.
                                                    for(int i = 0; i < video.names().length(); i++){
                                                        String translation = video.names().getString(i);
                                                        String content = video.getString(translation);
                                                        // The decoded content is split on commas, and each
                                                        // piece is tested by its file-name ending.
                                                        content = FilmixNonApi.decodeString(content, 8);
                                                        String[] links = content.split(",");
                                                        String subtitle = "";
                                                        List<String> urls = new ArrayList<>();
                                                        List<String> quals = new ArrayList<>();
                                                        for(String l : links){
                                                            // Qualities are matched by file-name suffix and
                                                            // stripped of bracket labels. 720p needs FilmixPrefs.isFilmixUserPresent;
                                                            // higher qualities also need yq0.a.
                                                            if(l.endsWith("_360.mp4")){
                                                                urls.add(l.replaceAll("\\[.*?\\]",""));
                                                                quals.add(getString(R.string._360p));
                                                                subtitle = "360p";
                                                            }
                                                            if(l.endsWith("_480.mp4")){
                                                                urls.add(l.replaceAll("\\[.*?\\]",""));
                                                                quals.add(getString(R.string._480p));
                                                                subtitle = String.format("480p, %s", subtitle);
                                                            }
                                                            if (l.endsWith("_720.mp4") & FilmixPrefs.isFilmixUserPresent(VidApi.this)) {
                                                                urls.add(l.replaceAll("\\[.*?\\]",""));
                                                                quals.add(getString(R.string._720p));
                                                                subtitle = String.format("720p, %s", subtitle);
                                                            }
                                                            if (l.endsWith("_1080.mp4") & yq0.a(VidApi.this) & FilmixPrefs.isFilmixUserPresent(VidApi.this)) {
                                                                urls.add(l.replaceAll("\\[.*?\\]",""));
                                                                quals.add(getString(R.string._1080p));
                                                                subtitle = String.format("1080p, %s", subtitle);
                                                            }
                                                            if (l.endsWith("_1440.mp4") & yq0.a(VidApi.this) & FilmixPrefs.isFilmixUserPresent(VidApi.this)) {
                                                                urls.add(l.replaceAll("\\[.*?\\]",""));
                                                                quals.add(getString(R.string._1440p));
                                                                subtitle = String.format("1440p, %s", subtitle);
                                                            }
                                                            if (l.endsWith("_2160.mp4") & yq0.a(VidApi.this) & FilmixPrefs.isFilmixUserPresent(VidApi.this)) {
                                                                urls.add(l.replaceAll("\\[.*?\\]",""));
                                                                quals.add(getString(R.string._2160p));
                                                                // subtitle is built highest first by prefixing, so a
                                                                // list with 480p and 1080p reads "1080p, 480p" once
                                                                // the trailing comma is cut.
                                                                subtitle = "2160p, " + subtitle;
                                                            }
                                                        }

                                                        subtitle = subtitle.trim();
                                                        if(subtitle.endsWith(",")){
                                                            subtitle = subtitle.substring(0, subtitle.length()-1);
                                                        }

                                                        // urls and quals are filled together, so the dialog
                                                        // labels line up with the URLs; a translation whose
                                                        // links match no suffix still produces a row with
                                                        // empty lists.
                                                        ContentItem si = new ContentItem(streamId,
                                                                true,
                                                                null,
                                                                String.format("%s / %s",
                                                                        searchTitleRu,
                                                                        translation),
                                                                urls,
                                                                quals, null, null);

                                                        JSONObject result = new JSONObject()
                                                                .put("title", translation)
                                                                .put("subtitle", subtitle)
                                                                .put("source", "FilmixEx")
                                                                .put("id", streamId)
                                                                .put("add", "MP4");

                                                        resultJsons.add(result.toString());
                                                        Parcelable sv = resultsList.onSaveInstanceState();
                                                        kg0 ad = new kg0(VidApi.this, resultJsons);
                                                        resultsList.setAdapter(ad);
                                                        resultsList.onRestoreInstanceState(sv);
                                                        streams.add(si);
                                                    }
                                                }catch(Exception ex){

                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        }catch(Exception ex){
                            Log.e("EX", ex.getMessage() + " / ");
                        }
                    }
                });
            }
        });
    }

    /**
     * A single advanced search with the year range year..year, type movie and per_page=1 means
     * only the top hit is considered; if it passes the checks below, its season-files call yields
     * one row per language.
     */
    private void searchImovies(){
        loadingTags = loadingTags + "[imovies]";
        refreshLoading();
        OkHttpClient client = mg0.b();
        Request.Builder builder = new Request.Builder();
        // %5B and %5D are encoded square brackets and %2C an encoded comma, so the year range is
        // sent as "2006,2006" for a searchYear of 2006.
        builder.url("https://api.imovies.cc/api/v1/search-advanced?movie_filters%5Byear_range%5D=" + searchYear + "%2C" + searchYear + "&movie_filters%5Bwithout_watched_movies%5D=no&movie_filters%5Bcountries_related%5D=no&movie_filters%5Bgenres_related%5D=no&filters%5Btype%5D=movie&keywords=" + searchTitle + "&page=1&per_page=1");
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingTags = loadingTags.replace("[imovies]", "");
                        refreshLoading();
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingTags = loadingTags.replace("[imovies]", "");
                        refreshLoading();
                        try {
                            String data = response.body().string();
                            JSONObject res = new JSONObject(data).getJSONArray("data").getJSONObject(0);
                            String imovie = res.getString("id");
                            // hq requires a non-empty languages list; en is true when any of the
                            // four names equals searchTitle ignoring case; av accepts either a
                            // year match or a name match.
                            boolean hq = res.getJSONObject("languages").getJSONArray("data").length() > 0;
                            boolean en = res.getString("originalName").equalsIgnoreCase(searchTitle) | res.getString("primaryName").equalsIgnoreCase(searchTitle) | res.getString("secondaryName").equalsIgnoreCase(searchTitle) | res.getString("tertiaryName").equalsIgnoreCase(searchTitle);
                            boolean av = res.getString("year").equalsIgnoreCase(searchYear) | en;
                            // All three conditions must hold; the non-short-circuit & and |
                            // evaluate every getString, so a hit missing any of the four name keys
                            // throws and ends the source.
                            if(hq & imovie.length() > 0 & av){
                                OkHttpClient client = mg0.b();
                                Request.Builder builder = new Request.Builder();
                                // This stage adds no loading tag of its own, so the loading view
                                // does not wait for it.
                                builder.url("https://api.imovies.cc/api/v1/movies/" + imovie + "/season-files");
                                final String finalImovie = imovie;
                                client.newCall(builder.build()).enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                    }
                                    @Override
                                    public void onResponse(Call call, final Response response) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    String data = response.body().string();
                                                    JSONObject object = new JSONObject(data).getJSONArray("data").getJSONObject(0);
                                                    String title = object.getString("title");
                                                    JSONArray files = object.getJSONArray("files");
                                                    for(int t = 0; t < files.length(); t++) {
                                                        JSONArray qualities = files.getJSONObject(t).getJSONArray("files");
                                                        String langCode = files.getJSONObject(t).getString("lang");
                                                        String lang = langCode;
                                                        // Known three-letter codes become display names; any
                                                        // other code is shown as it is. The code itself, not
                                                        // the display name, goes into the id.
                                                        if (lang.equals("GEO")) lang = "Грузинский (ქართული ენა)";
                                                        if (lang.equals("RUS")) lang = "Русский";
                                                        if (lang.equals("ENG")) lang = "Английский (English)";
                                                        if (lang.equals("FRE")) lang = "Французский (Le français)";
                                                        if (lang.equals("SPA")) lang = "Испанский (Espanol)";
                                                        if (lang.equals("KOR")) lang = "Корейский (한국어)";
                                                        if (lang.equals("CHI")) lang = "Китайский (中國人)";
                                                        if (lang.equals("GER")) lang = "Немецкий (Deutsch)";

                                                        List<String> list1 = new ArrayList<>();
                                                        List<String> list2 = new ArrayList<>();
                                                        String qualityString = "";

                                                        // "medium" is labelled 480p and "HIGH" 1080p and
                                                        // both are named in the summary; any other quality
                                                        // keeps its raw text as the dialog label but is left
                                                        // out of the summary. list1 and list2 gain one entry
                                                        // per file, so they stay aligned.
                                                        for (int q = 0; q < qualities.length(); q++) {
                                                            JSONObject quality = qualities.getJSONObject(q);
                                                            String src = quality.getString("src");
                                                            String qua = quality.getString("quality");
                                                            if (qua.equalsIgnoreCase("medium")) {
                                                                qua = getString(R.string._480p);
                                                                qualityString = "480p, " + qualityString;
                                                            }
                                                            if (qua.equalsIgnoreCase("HIGH")) {
                                                                qua = getString(R.string._1080p);
                                                                qualityString = "1080p, " + qualityString;
                                                            }

                                                            list1.add(src);
                                                            list2.add(qua);
                                                        }

                                                        qualityString = qualityString.trim();
                                                        if (qualityString.endsWith(",")) {
                                                            qualityString = qualityString.substring(0, qualityString.length() - 1);
                                                        }

                                                        if (list1.size() > 0) {
                                                            // The id is imo_ plus the movie id and language
                                                            // code, e.g. imo_123RUS; this constructor form takes
                                                            // no referer or service.
                                                            ContentItem si = new ContentItem(String.format("imo_%s%s",
                                                                    finalImovie,
                                                                    langCode),
                                                                    true,
                                                                    null,
                                                                    title + " / " + lang,
                                                                    list1,
                                                                    list2);

                                                            JSONObject result = new JSONObject()
                                                                    .put("title", lang)
                                                                    .put("subtitle", qualityString)
                                                                    .put("add", "MP4")
                                                                    .put("source", "Imovies")
                                                                    .put("id", String.format("imo_%s%s", finalImovie, langCode));

                                                            resultJsons.add(result.toString());
                                                            Parcelable sv = resultsList.onSaveInstanceState();
                                                            kg0 ad = new kg0(VidApi.this, resultJsons);
                                                            resultsList.setAdapter(ad);
                                                            resultsList.onRestoreInstanceState(sv);
                                                            streams.add(si);
                                                        }
                                                    }
                                                } catch (Exception ex) {

                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        } catch (Exception ex) {

                        }
                    }
                });
            }
        });
    }

    /**
     * POSTs "title year" to the search endpoint on the rf0.e host and reads only the first <li> of
     * the answer. The hit must contain both the query and the year ignoring case; its page is then
     * fetched and handed to dh0, whose playlist becomes one row per translation or a single row.
     */
    private void searchRezka(){
        loadingTags = loadingTags + "[rezka]";
        refreshLoading();
        OkHttpClient client = mg0.b();
        Request.Builder builder = new Request.Builder();
        builder.url(rf0.e(this) + "/engine/ajax/search.php");
        builder.header("x-requested-with", "XMLHttpRequest");
        FormBody.Builder feed = new FormBody.Builder();
        feed.addEncoded("q", searchTitle + " " + searchYear);
        builder.post(feed.build());

        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingTags = loadingTags.replace("[rezka]", "");
                                refreshLoading();
                            }
                        });
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingTags = loadingTags.replace("[rezka]", "");
                        refreshLoading();
                        try {
                            String data = response.body().string();
                            // A body with no <li> adds nothing.
                            if(data.contains("<li>")) {
                                data = data.substring(data.indexOf("<li>"));
                                data = data.substring(0, data.indexOf("</li>"));
                                // url is read from the href and title from the enty span with
                                // yg0.a; both are taken from the first list item only.
                                String url = yg0.a(data, "href=\"([^\"]+)\"");
                                String title = yg0.a(data, "<span class=\"enty\">([^\"]+)\"");
                                // The non-short-circuit & checks both words; a hit whose text
                                // contains the query but not the year is ignored.
                                if(title.toLowerCase().contains(searchTitle.toLowerCase()) & title.toLowerCase().contains(searchYear.toLowerCase())) {
                                    OkHttpClient client = mg0.b();
                                    Request.Builder builder = new Request.Builder();
                                    builder.url(url);

                                    // This second stage adds no tag, so the loading view does not
                                    // wait for it.
                                    client.newCall(builder.build()).enqueue(new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {

                                        }
                                        @Override
                                        public void onResponse(Call call, final Response response) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        String responsed = response.body().string();
                                                        dh0 parser = new dh0(responsed);
                                                        if (parser.d() != null)
                                                            if (parser.d().has("playlist")) {
                                                                JSONObject val = parser.d();
                                                                final String streamId = "rezka_" + val.getString("newsid");
                                                                // With has_translation, every playlist entry becomes
                                                                // its own row keyed by streamId plus the entry
                                                                // title; otherwise only the first playlist entry is
                                                                // used and keyed by streamId alone.
                                                                if (val.getBoolean("has_translation")) {
                                                                    JSONArray translations = val.getJSONArray("playlist");
                                                                    for (int i = 0; i < translations.length(); i++) {
                                                                        JSONObject obj = translations.getJSONObject(i);
                                                                        List<String> rzUrl = new ArrayList<>();
                                                                        List<String> rzQlt = new ArrayList<>();
                                                                        String rzQtn = "";

                                                                        // 240 seeds the summary with += on an empty string
                                                                        // and higher keys are prefixed, so 240, 720 and 1080
                                                                        // give "1080p, 720p, 240p". rzUrl and rzQlt gain
                                                                        // entries in ascending order in the same branches.
                                                                        if (obj.has("240")) {
                                                                            rzUrl.add(obj.getString("240"));
                                                                            rzQlt.add(getString(R.string._240));
                                                                            rzQtn += "240p";
                                                                        }
                                                                        if (obj.has("360")) {
                                                                            rzUrl.add(obj.getString("360"));
                                                                            rzQlt.add(getString(R.string._360p));
                                                                            rzQtn = "360p, " + rzQtn;
                                                                        }
                                                                        if (obj.has("480")) {
                                                                            rzUrl.add(obj.getString("480"));
                                                                            rzQlt.add(getString(R.string._480p));
                                                                            rzQtn = "480p, " + rzQtn;
                                                                        }
                                                                        if (obj.has("720")) {
                                                                            rzUrl.add(obj.getString("720"));
                                                                            rzQlt.add(getString(R.string._720p));
                                                                            rzQtn = "720p, " + rzQtn;
                                                                        }
                                                                        if (obj.has("1080")) {
                                                                            rzUrl.add(obj.getString("1080"));
                                                                            rzQlt.add(getString(R.string._1080p));
                                                                            rzQtn = "1080p, " + rzQtn;
                                                                        }
                                                                        rzQtn = rzQtn.trim();
                                                                        if (rzQtn.endsWith(",")) {
                                                                            rzQtn = rzQtn.substring(0, rzQtn.length() - 1);
                                                                        }

                                                                        if (rzUrl.size() > 0) {
                                                                            // The player title joins parser.y() and parser.C();
                                                                            // the row title is the translation entry's own
                                                                            // title.
                                                                            ContentItem si = new ContentItem(streamId + obj.getString("title"),
                                                                                    true,
                                                                                    null,
                                                                                    String.format("%s / %s",
                                                                                            parser.y(),
                                                                                            parser.C()),
                                                                                    rzUrl,
                                                                                    rzQlt);

                                                                            JSONObject result = new JSONObject()
                                                                                    .put("title", obj.getString("title"))
                                                                                    .put("subtitle", rzQtn)
                                                                                    .put("add", "MP4")
                                                                                    .put("source", "Rezka")
                                                                                    .put("id", streamId + obj.getString("title"));

                                                                            resultJsons.add(result.toString());
                                                                            Parcelable sv = resultsList.onSaveInstanceState();
                                                                            kg0 ad = new kg0(VidApi.this, resultJsons);
                                                                            resultsList.setAdapter(ad);
                                                                            resultsList.onRestoreInstanceState(sv);
                                                                            streams.add(si);
                                                                        }
                                                                    }
                                                                } else {
                                                                    // Without translations only the first playlist entry
                                                                    // is used; an empty playlist throws and is logged by
                                                                    // the catch below.
                                                                    JSONObject obj = val.getJSONArray("playlist").getJSONObject(0);
                                                                    List<String> rzUrl = new ArrayList<>();
                                                                    List<String> rzQlt = new ArrayList<>();
                                                                    String rzQtn = "";

                                                                    if (obj.has("240")) {
                                                                        rzUrl.add(obj.getString("240"));
                                                                        rzQlt.add(getString(R.string._240));
                                                                        rzQtn += "240p";
                                                                    }
                                                                    if (obj.has("360")) {
                                                                        rzUrl.add(obj.getString("360"));
                                                                        rzQlt.add(getString(R.string._360p));
                                                                        rzQtn = "360p, " + rzQtn;
                                                                    }
                                                                    if (obj.has("480")) {
                                                                        rzUrl.add(obj.getString("480"));
                                                                        rzQlt.add(getString(R.string._480p));
                                                                        rzQtn = "480p, " + rzQtn;
                                                                    }
                                                                    if (obj.has("720")) {
                                                                        rzUrl.add(obj.getString("720"));
                                                                        rzQlt.add(getString(R.string._720p));
                                                                        rzQtn = "720p, " + rzQtn;
                                                                    }
                                                                    if (obj.has("1080")) {
                                                                        rzUrl.add(obj.getString("1080"));
                                                                        rzQlt.add(getString(R.string._1080p));
                                                                        rzQtn = "1080p, " + rzQtn;
                                                                    }
                                                                    rzQtn = rzQtn.trim();
                                                                    if (rzQtn.endsWith(",")) {
                                                                        rzQtn = rzQtn.substring(0, rzQtn.length() - 1);
                                                                    }

                                                                    if (rzUrl.size() > 0) {
                                                                        ContentItem si = new ContentItem(streamId,
                                                                                true,
                                                                                null,
                                                                                String.format("%s / %s",
                                                                                        parser.y(),
                                                                                        parser.C()),
                                                                                rzUrl,
                                                                                rzQlt);

                                                                        JSONObject result = new JSONObject()
                                                                                .put("title", parser.y() + " / " + parser.C())
                                                                                .put("subtitle", rzQtn)
                                                                                .put("add", "MP4")
                                                                                .put("source", "Rezka")
                                                                                .put("id", streamId);

                                                                        resultJsons.add(result.toString());
                                                                        Parcelable sv = resultsList.onSaveInstanceState();
                                                                        kg0 ad = new kg0(VidApi.this, resultJsons);
                                                                        resultsList.setAdapter(ad);
                                                                        resultsList.onRestoreInstanceState(sv);
                                                                        streams.add(si);
                                                                    }
                                                                }
                                                            }
                                                    } catch (Exception ex) {
                                                        Log.e("ex", ex.getMessage() + " / ");
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        }catch(Exception ex){

                        }
                    }
                });
            }
        });
    }

    /**
     * POSTs the title to the search endpoint on the bq0 host, then scans every anchor in the
     * answer. Each anchor whose text contains the Russian title gets its page fetched, the page's
     * playerjs file parameter and news id are read, and that playlist is fetched so its first
     * RESOLUTION value can serve as the subtitle.
     */
    private void searchKinolive(){
        loadingTags = loadingTags + "[kinolive]";
        refreshLoading();
        OkHttpClient client = mg0.b();
        Request.Builder builder = new Request.Builder();
        builder.url(bq0.a(App.getAppContext()) + "/engine/ajax/search.php");
        builder.header("X-Requested-With", "XMLHttpRequest");
        FormBody.Builder feedBuilder = new FormBody.Builder();
        feedBuilder.addEncoded("query", searchTitle);
        builder.post(feedBuilder.build());
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingTags = loadingTags.replace("[kinolive]", "");
                        refreshLoading();
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingTags = loadingTags.replace("[kinolive]", "");
                        refreshLoading();
                        try{
                            String data = response.body().string();
                            while(data.contains("<a href=\"")) {
                                // + 9 skips the 9 characters of <a href=", so link runs from there
                                // to the next quote; the substring then jumps 30 characters past
                                // the link's end, and the title is read from that point to the
                                // next <.
                                data = data.substring(data.indexOf("<a href=\"") + 9);
                                String link = data.substring(0, data.indexOf("\""));
                                data = data.substring(link.length() + 30);

                                String title = data.substring(0, data.indexOf("<"));
                                title = title.toLowerCase().trim();
                                // The title is lower-cased and trimmed before the contains test
                                // against the lower-cased Russian title, so case and surrounding
                                // spaces do not matter.
                                if (title.contains(searchTitleRu.toLowerCase())) {
                                    // Each matching anchor adds its own [kinolive] tag before its
                                    // page request.
                                    loadingTags = String.format("%s[kinolive]", loadingTags);
                                    refreshLoading();
                                    OkHttpClient client = mg0.b();
                                    Request.Builder requestBuilder = new Request.Builder();
                                    requestBuilder.url(link);
                                    client.newCall(requestBuilder.build()).enqueue(new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingTags = loadingTags.replace("[kinolive]", "");
                                                    refreshLoading();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onResponse(Call call, final Response response) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingTags = loadingTags.replace("[kinolive]", "");
                                                    refreshLoading();
                                                    try{
                                                        String data = response.body().string();
                                                        // idMpl is both the playlist fetched next and the
                                                        // single URL the row plays, while id becomes part of
                                                        // the row's kl_ id.
                                                        String idMpl = yg0.a(data, "playerjs\\.html\\?file=([^\"]+)\"");
                                                        String id = yg0.a(data, "<div id=\"news-id-([^\"]+)\"");

                                                        loadingTags = loadingTags + "[kinolive]";
                                                        refreshLoading();
                                                        OkHttpClient client = mg0.b();
                                                        Request.Builder requestBuilder = new Request.Builder();
                                                        requestBuilder.url(idMpl);
                                                        client.newCall(requestBuilder.build()).enqueue(new Callback() {
                                                            @Override
                                                            public void onFailure(Call call, IOException e) {
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        loadingTags = loadingTags.replace("[kinolive]", "");
                                                                        refreshLoading();
                                                                    }
                                                                });
                                                            }

                                                            @Override
                                                            public void onResponse(Call call, final Response response) {
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        loadingTags = loadingTags.replace("[kinolive]", "");
                                                                        refreshLoading();
                                                                        try{
                                                                            String data = response.body().string();
                                                                            // + 11 skips RESOLUTION=, and the value runs to the
                                                                            // next comma: "RESOLUTION=1280x720,CODECS=..." gives
                                                                            // "1280x720" as the subtitle.
                                                                            data = data.substring(data.indexOf("RESOLUTION=") + 11);
                                                                            data = data.substring(0, data.indexOf(","));

                                                                            // A single-URL item: a tap plays idMpl directly, and
                                                                            // the fixed referer and service kinolive are passed
                                                                            // alongside it.
                                                                            ContentItem si = new ContentItem("kl_" + id,
                                                                                    false,
                                                                                    idMpl,
                                                                                    String.format("%s / %s",
                                                                                            searchTitleRu,
                                                                                            searchYear),
                                                                                    null,
                                                                                    null, "http://klplayer.website/", "kinolive");

                                                                            JSONObject result = new JSONObject()
                                                                                    .put("title", String.format("%s / %s",
                                                                                            searchTitleRu,
                                                                                            searchYear))
                                                                                    .put("subtitle", data)
                                                                                    .put("source", "Kinolive")
                                                                                    .put("id", "kl_" + id)
                                                                                    .put("add", "HLS");

                                                                            resultJsons.add(result.toString());
                                                                            Parcelable sv = resultsList.onSaveInstanceState();
                                                                            kg0 ad = new kg0(VidApi.this, resultJsons);
                                                                            resultsList.setAdapter(ad);
                                                                            resultsList.onRestoreInstanceState(sv);
                                                                            streams.add(si);
                                                                        }catch(Exception ex){
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        });

                                                    }catch(Exception ex){
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        }catch(Exception ex){
                        }
                    }
                });
            }
        });
    }

    /**
     * POSTs a search to /poisk.php on the rf0.d host, walks the returned anchors, and follows
     * every anchor whose text contains the year. Each followed page supplies a post_id for the id
     * and a Playerjs file list for the qualities, giving one row per page.
     */
    private void searchKinovhd(){
        loadingTags = loadingTags + "[kinovhd]";
        refreshLoading();
        OkHttpClient client = mg0.b();
        Request.Builder builder = new Request.Builder();
        builder.url(rf0.d(this) + "/poisk.php");
        builder.header("Accept", "*/*");
        builder.header("X-Requested-With", "XMLHttpRequest");
        FormBody.Builder feed = new FormBody.Builder();
        // The whole DLE-style query string is sent as the value of a single form field named form,
        // encoded as it is.
        feed.addEncoded("form", "do=search&subaction=search&story=" + searchTitle + " " + searchYear);
        builder.post(feed.build());
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingTags = loadingTags.replace("[kinovhd]", "");
                        refreshLoading();
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingTags = loadingTags.replace("[kinovhd]", "");
                        refreshLoading();
                        try{
                            String data = response.body().string();
                            while(data.contains("<a href=\"")) {
                                // + 9 skips <a href="; url is everything up to the next quote and
                                // title is the text after it up to the next <, so for <a
                                // href="/f/1.html">Film 2006< the url is /f/1.html and the title
                                // is ">Film 2006" including the closing > of the tag.
                                data = data.substring(data.indexOf("<a href=\"") + 9);
                                String url = data.substring(0, data.indexOf("\""));
                                data = data.substring(url.length());
                                String title = data.substring(0, data.indexOf("<"));
                                data = data.substring(title.length());
                                // Matching is by year only; every anchor whose text contains the
                                // year is followed and can add its own row.
                                if(title.contains(searchYear)){
                                    // The relative href is joined to the host, and each followed
                                    // page adds its own [kinovhd] tag.
                                    final String pageUrl = rf0.d(VidApi.this) + url;
                                    loadingTags = loadingTags + "[kinovhd]";
                                    refreshLoading();
                                    OkHttpClient client = mg0.b();
                                    Request.Builder b = new Request.Builder();
                                    b.url(pageUrl);
                                    client.newCall(b.build()).enqueue(new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingTags = loadingTags.replace("[kinovhd]", "");
                                                    refreshLoading();
                                                }
                                            });
                                        }
                                        @Override
                                        public void onResponse(Call call, final Response response) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingTags = loadingTags.replace("[kinovhd]", "");
                                                    refreshLoading();
                                                    try{
                                                        String data = response.body().string();
                                                        // + 56 skips the whole hidden post_id input marker
                                                        // up to and including value=", and + 32 skips new
                                                        // Playerjs({id:"playe", file:" so that player starts
                                                        // at the file list; both values end at the next
                                                        // quote.
                                                        String idPart = data.substring(data.indexOf("<input type=\"hidden\" name=\"post_id\" id=\"post_id\" value=\"") + 56);
                                                        final String id = "kvhd_" + idPart.substring(0, idPart.indexOf("\""));
                                                        String player = data.substring(data.indexOf("new Playerjs({id:\"playe\", file:\"") + 32);
                                                        String[] lines = player.substring(0, player.indexOf("\"")).split(",");
                                                        List<String> ss = new ArrayList<>();
                                                        List<String> sd = new ArrayList<>();
                                                        StringBuilder qualities = new StringBuilder();
                                                        // Each comma-separated entry is matched by its
                                                        // leading tag; ss and sd fill in file order while
                                                        // insert(0, ...) builds the summary in reverse, so
                                                        // [360]a,[720]b gives "720p, 360p, " which trim and
                                                        // the comma cut turn into "720p, 360p". A [4K UHD]
                                                        // entry is labelled 2160p.
                                                        for (String urs : lines) {
                                                            if (urs.startsWith("[360]")) {
                                                                ss.add(urs.replaceAll("\\[.*?\\]", ""));
                                                                sd.add(getString(R.string._360p));
                                                                qualities.insert(0, "360p, ");
                                                            }
                                                            if (urs.startsWith("[480]")) {
                                                                ss.add(urs.replaceAll("\\[.*?\\]", ""));
                                                                sd.add(getString(R.string._480p));
                                                                qualities.insert(0, "480p, ");
                                                            }
                                                            if (urs.startsWith("[720]")) {
                                                                ss.add(urs.replaceAll("\\[.*?\\]", ""));
                                                                sd.add(getString(R.string._720p));
                                                                qualities.insert(0, "720p, ");
                                                            }
                                                            if (urs.startsWith("[1080]")) {
                                                                ss.add(urs.replaceAll("\\[.*?\\]", ""));
                                                                sd.add(getString(R.string._1080p));
                                                                qualities.insert(0, "1080p, ");
                                                            }
                                                            if (urs.startsWith("[4K UHD]")) {
                                                                ss.add(urs.replaceAll("\\[.*?\\]", ""));
                                                                sd.add(getString(R.string._2160p));
                                                                qualities.insert(0, "2160p, ");
                                                            }
                                                        }
                                                        String subtitle = qualities.toString().trim();
                                                        subtitle = subtitle.endsWith(",") ? subtitle.substring(0, subtitle.length()-1) : subtitle;
                                                        // The id is kvhd_ plus the page's post_id.
                                                        ContentItem si = new ContentItem(id,
                                                                true,
                                                                null,
                                                                String.format("%s / %s",
                                                                        searchTitleRu,
                                                                        searchYear),
                                                                ss,
                                                                sd, null, null);
                                                        JSONObject result = new JSONObject()
                                                                .put("title", searchTitleRu + " / " + searchYear)
                                                                .put("subtitle", subtitle)
                                                                .put("source", "Kinovhd")
                                                                .put("id", id)
                                                                .put("add", "MP4");

                                                        resultJsons.add(result.toString());
                                                        Parcelable sv = resultsList.onSaveInstanceState();
                                                        kg0 ad = new kg0(VidApi.this, resultJsons);
                                                        resultsList.setAdapter(ad);
                                                        resultsList.onRestoreInstanceState(sv);
                                                        streams.add(si);
                                                    }catch(Exception ex) {
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        }catch(Exception ex){
                        }
                    }
                });
            }
        });
    }

    /**
     * Looks the film up by Kinopoisk id and, for each result, POSTs its id and hash plus hash2
     * from zs0.a to video-info. The answer's links object is keyed by resolution, and each result
     * becomes one row titled "translation / quality".
     */
    private void searchKodik(){
        loadingTags = loadingTags + "[kodik]";
        refreshLoading();
        OkHttpClient client = mg0.b();
        Request.Builder builder = new Request.Builder();
        builder.url("https://kodikapi.com/search?token=YOUR_KODIK_TOKEN&kinopoisk_id=" + kinopoiskId);
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingTags = loadingTags.replace("[kodik]", "");
                        refreshLoading();
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingTags = loadingTags.replace("[kodik]", "");
                        refreshLoading();
                        try {
                            String data = response.body().string();
                            JSONArray results = new JSONObject(data).getJSONArray("results");
                            for (int i = 0; i < results.length(); i++) {
                                final String title = results.getJSONObject(i).getJSONObject("translation").getString("title")
                                        + " / " + results.getJSONObject(i).getString("quality");
                                String link = results.getJSONObject(i).getString("link");
                                // Protocol-relative links get https: so that Uri can split the
                                // path.
                                if (link.startsWith("//")) {
                                    link = "https:" + link;
                                }
                                // The second and third path segments are used: for a path
                                // /video/123/abc/720p, id is 123 and hash is abc. A link with
                                // fewer than three segments throws, and since the loop sits inside
                                // the try, later results are skipped too.
                                String hash = Uri.parse(link).getPathSegments().get(2);
                                final String id = Uri.parse(link).getPathSegments().get(1);
                                // Each result adds its own [kodik] tag before its info request.
                                loadingTags = loadingTags + "[kodik]";
                                refreshLoading();
                                OkHttpClient client = mg0.b();
                                Request.Builder requestBuilder = new Request.Builder();
                                requestBuilder.url("https://kodik.info/video-info");
                                requestBuilder.header("user-agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
                                FormBody.Builder feed = new FormBody.Builder();
                                feed.addEncoded("type", "video");
                                feed.add("hash", hash);
                                feed.add("id", id);
                                feed.add("hash2", zs0.a(VidApi.this));
                                requestBuilder.post(feed.build());
                                client.newCall(requestBuilder.build()).enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadingTags = loadingTags.replace("[kodik]", "");
                                                refreshLoading();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onResponse(Call call, final Response response) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadingTags = loadingTags.replace("[kodik]", "");
                                                refreshLoading();
                                                try {
                                                    String data = response.body().string();
                                                    JSONObject links = new JSONObject(data).getJSONObject("links");
                                                    List<String> urls = new ArrayList<>();
                                                    List<String> qualities = new ArrayList<>();
                                                    String src;
                                                    String quality;
                                                    // && stops before the assignment when 240 is
                                                    // missing, and the else then seeds quality with an
                                                    // empty string; src is only trusted when it ends
                                                    // with 240.mp4:hls:manifest.m3u8. Every quality
                                                    // branch below follows the same ending check.
                                                    if (links.has("240")
                                                            && (src = MediaUtils.fixScheme(links.getJSONArray("240").getJSONObject(0)
                                                            .getString("src"), "https:")).endsWith("240.mp4:hls:manifest.m3u8")) {
                                                        String url = ax0.a(VidApi.this).equalsIgnoreCase("mp4")
                                                                ? src.replace(":hls:manifest.m3u8", "") : src;
                                                        quality = "240p";
                                                        urls.add(url);
                                                        qualities.add(getString(R.string._240));
                                                    } else {
                                                        quality = "";
                                                    }
                                                    if (links.has("360")) {
                                                        src = MediaUtils.fixScheme(links.getJSONArray("360").getJSONObject(0)
                                                                .getString("src"), "https:");
                                                        if (src.endsWith("360.mp4:hls:manifest.m3u8")) {
                                                            String url = ax0.a(VidApi.this).equalsIgnoreCase("mp4")
                                                                    ? src.replace(":hls:manifest.m3u8", "") : src;
                                                            // Higher qualities are prefixed, so 360 and 720 give
                                                            // "720p, 360p" after trim and the comma cut, while
                                                            // urls and qualities stay in ascending order.
                                                            quality = "360p, " + quality;
                                                            urls.add(url);
                                                            qualities.add(getString(R.string._360p));
                                                        }
                                                    }
                                                    if (links.has("480")) {
                                                        src = MediaUtils.fixScheme(links.getJSONArray("480").getJSONObject(0)
                                                                .getString("src"), "https:");
                                                        if (src.endsWith("480.mp4:hls:manifest.m3u8")) {
                                                            String url = ax0.a(VidApi.this).equalsIgnoreCase("mp4")
                                                                    ? src.replace(":hls:manifest.m3u8", "") : src;
                                                            quality = "480p, " + quality;
                                                            urls.add(url);
                                                            qualities.add(getString(R.string._480p));
                                                        }
                                                    }
                                                    if (links.has("720")) {
                                                        src = MediaUtils.fixScheme(links.getJSONArray("720").getJSONObject(0)
                                                                .getString("src"), "https:");
                                                        if (src.endsWith("720.mp4:hls:manifest.m3u8")) {
                                                            String url = ax0.a(VidApi.this).equalsIgnoreCase("mp4")
                                                                    ? src.replace(":hls:manifest.m3u8", "") : src;
                                                            quality = "720p, " + quality;
                                                            urls.add(url);
                                                            qualities.add(getString(R.string._720p));
                                                        }
                                                    }
                                                    if (links.has("1080")) {
                                                        src = MediaUtils.fixScheme(links.getJSONArray("1080").getJSONObject(0)
                                                                .getString("src"), "https:");
                                                        if (src.endsWith("1080.mp4:hls:manifest.m3u8")) {
                                                            String url = ax0.a(VidApi.this).equalsIgnoreCase("mp4")
                                                                    ? src.replace(":hls:manifest.m3u8", "") : src;
                                                            quality = "1080p, " + quality;
                                                            urls.add(url);
                                                            qualities.add(getString(R.string._1080p));
                                                        }
                                                    }
                                                    quality = quality.trim();
                                                    quality = quality.endsWith(",") ? quality.substring(0, quality.length() - 1) : quality;

                                                    ContentItem si = new ContentItem("kodik_" + id,
                                                            true,
                                                            null,
                                                            String.format("%s / %s",
                                                                    searchTitleRu,
                                                                    searchYear),
                                                            urls,
                                                            qualities, null, null);
                                                    // The add badge is the format setting upper-cased,
                                                    // e.g. MP4 or HLS, as read when this row was parsed.
                                                    JSONObject result = new JSONObject()
                                                            .put("title", title)
                                                            .put("subtitle", quality)
                                                            .put("source", "Kodik")
                                                            .put("id", "kodik_" + id)
                                                            .put("add", ax0.a(VidApi.this).toUpperCase());

                                                    // Here the ContentItem is appended before the JSON
                                                    // row; both happen in the same UI-thread task, so
                                                    // the order inside the task does not matter.
                                                    streams.add(si);
                                                    resultJsons.add(result.toString());
                                                    Parcelable sv = resultsList.onSaveInstanceState();
                                                    kg0 ad = new kg0(VidApi.this, resultJsons);
                                                    resultsList.setAdapter(ad);
                                                    resultsList.onRestoreInstanceState(sv);
                                                } catch (Exception ex) {

                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        } catch (Exception ex) {

                        }
                    }
                });
            }
        });
    }

    /**
     * Searches by Kinopoisk id, or by "title (year)" when there is no id, and sends each content
     * object found to StreamLoader.loadUstoreStream, which turns it into one row per translation.
     */
    private void searchUstore(){
        loadingTags = loadingTags + "[ustore]";
        refreshLoading();
        // For the title form, "The prestige" and "2006" give title=The prestige (2006), followed
        // by HashParams.hashQuery; the id form appends the same suffix after where=kinopoisk.
        String url = String.format("https://apidevel.ustore.bz/?f=search_by_title&title=%s (%s)%s", searchTitle, searchYear, HashParams.hashQuery);
        if(kinopoiskId != null) url = String.format("https://apidevel.ustore.bz/?f=search_by_id&id=%s&where=kinopoisk%s", kinopoiskId, HashParams.hashQuery);
        OkHttpClient client = mg0.b();
        Request.Builder request = new Request.Builder();
        request.url(url);
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingTags = loadingTags.replace("[ustore]", "");
                        refreshLoading();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadingTags = loadingTags.replace("[ustore]", "");
                            refreshLoading();
                            String data = response.body().string();
                            // A body containing "Not Found" in quotes adds nothing.
                            if(!data.contains("\"Not Found\"")){
                                // A title search keeps only its first match by wrapping it in a
                                // one-element array, so both forms reach the same loop below; an
                                // id search passes every returned object on.
                                if(kinopoiskId == null){
                                    JSONArray array = new JSONArray(data);
                                    JSONObject item = array.getJSONObject(0);
                                    data = new JSONArray()
                                            .put(item)
                                            .toString();
                                }
                                JSONArray array = new JSONArray(data);
                                for(int i = 0; i < array.length(); i ++){
                                    JSONObject object = array.getJSONObject(i);
                                    new StreamLoader().loadUstoreStream(object);
                                }
                            }
                        } catch (Exception ex) {

                        }
                    }
                });
            }
        });
    }

    /**
     * Checks the menu entry that matches the current format setting; any value other than hls
     * shows mp4 as checked.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.vidapi, menu);

        if(ax0.a(this).equalsIgnoreCase("hls")){
            menu.findItem(R.id.vidapi_file_hls).setChecked(true);
        }else{
            menu.findItem(R.id.vidapi_file_mp4).setChecked(true);
        }
        return true;
    }

    /**
     * The refresh entry restarts every search through init. The format entries only change how
     * later results are built (Kodik and Videoframe read the setting while parsing), so rows
     * already listed keep their URLs until a refresh.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case R.id.vidapi_update_results:{
                init();
            }break;
            case R.id.vidapi_file_mp4:{
                ax0.a(this, "mp4");
                item.setChecked(true);
            }break;
            case R.id.vidapi_file_hls:{
                ax0.a(this, "hls");
                item.setChecked(true);
            }break;
        }
        // Every case falls through to the superclass, which handles entries not listed here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds no state of its own; its methods read and write the activity's loadingTags, lists and
     * list view directly and follow the same tag and refresh rules as the search methods.
     */
    private class StreamLoader {

        /**
         * For each scraped token, POSTs to loadvideo asking for q=240, takes the returned src,
         * drops its /240.m3u8 ending to get a base URL, fetches base/hls.m3u8, and offers the
         * qualities named in that playlist. Each token adds its own tag and, if all stages
         * succeed, its own row.
         */
        private void loadVframeStreams(List<JSONObject> tokens){
            try{
                for(int i = 0; i < tokens.size(); i ++){
                    final JSONObject o = tokens.get(i);
                    loadingTags = String.format("%s[vframe]", loadingTags);
                    refreshLoading();
                    OkHttpClient httpclient = mg0.b();
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url("https://videoframe.at/loadvideo");
                    requestBuilder.header("X-REF", "iframe.video");
                    requestBuilder.header("Referer", "https://videoframe.at/");
                    requestBuilder.header("Origin", "https://videoframe.at");
                    requestBuilder.header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
                    FormBody.Builder builder = new FormBody.Builder();
                    // getString throws for a token object without token, and the outer catch then
                    // stops the loop, so later tokens are not requested.
                    builder.addEncoded("token", o.getString("token"));
                    builder.addEncoded("type", "movie");
                    // The reply to this 240 request is expected to end in /240.m3u8; that suffix
                    // is removed to reach the directory holding every quality.
                    builder.addEncoded("q", "240");
                    requestBuilder.post(builder.build());

                    httpclient.newCall(requestBuilder.build()).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingTags = loadingTags.replace("[vframe]", "");
                                    refreshLoading();
                                }
                            });
                        }
                        @Override
                        public void onResponse(Call call, final Response response) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingTags = loadingTags.replace("[vframe]", "");
                                    refreshLoading();
                                    try {
                                        String src = response.body().string();
                                        JSONObject keymaster = new JSONObject(src);
                                        final String keymasterUrl = keymaster.getString("src").replace("/240.m3u8", "");
                                        loadingTags = loadingTags + "[vframe]";
                                        refreshLoading();

                                        OkHttpClient hcl = mg0.b();
                                        Request.Builder builder = new Request.Builder();
                                        builder.url(keymasterUrl + "/hls.m3u8");
                                        hcl.newCall(builder.build()).enqueue(new Callback() {
                                            @Override
                                            public void onFailure(Call call, IOException e) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        loadingTags = loadingTags.replace("[vframe]", "");
                                                        refreshLoading();
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onResponse(Call call, final Response response) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        loadingTags = loadingTags.replace("[vframe]", "");
                                                        refreshLoading();
                                                        try{
                                                            String dat = response.body().string();
                                                            List<String> qualityList = new ArrayList<>();
                                                            String quals = "";
                                                            List<String> streamUrls = new ArrayList<>();
                                                            // Each quality is offered when its file name appears
                                                            // in the playlist text. In mp4 mode the URL is
                                                            // base/720.mp4, otherwise
                                                            // base/720.mp4:hls:manifest.m3u8; quals is prefixed
                                                            // so 240 and 720 read "720p, 240p".
                                                            if(dat.contains("240.mp4")){
                                                                quals = "240p";
                                                                if(ax0.a(VidApi.this).equalsIgnoreCase("mp4")){
                                                                    streamUrls.add(keymasterUrl + "/240.mp4");
                                                                }else {
                                                                    streamUrls.add(keymasterUrl + "/240.mp4:hls:manifest.m3u8");
                                                                }
                                                                qualityList.add(getString(R.string._240));
                                                            }
                                                            if(dat.contains("360.mp4")){
                                                                quals = "360p" + ", " + quals;
                                                                if(ax0.a(VidApi.this).equalsIgnoreCase("mp4")){
                                                                    streamUrls.add(keymasterUrl + "/360.mp4");
                                                                }else {
                                                                    streamUrls.add(keymasterUrl + "/360.mp4:hls:manifest.m3u8");
                                                                }
                                                                qualityList.add(getString(R.string._360p));
                                                            }
                                                            if(dat.contains("480.mp4")){
                                                                quals = "480p" + ", " + quals;
                                                                if(ax0.a(VidApi.this).equalsIgnoreCase("mp4")){
                                                                    streamUrls.add(keymasterUrl + "/480.mp4");
                                                                }else {
                                                                    streamUrls.add(keymasterUrl + "/480.mp4:hls:manifest.m3u8");
                                                                }
                                                                qualityList.add(getString(R.string._480p));
                                                            }
                                                            if(dat.contains("720.mp4")){
                                                                quals = "720p" + ", " + quals;
                                                                if(ax0.a(VidApi.this).equalsIgnoreCase("mp4")){
                                                                    streamUrls.add(keymasterUrl + "/720.mp4");
                                                                }else {
                                                                    streamUrls.add(keymasterUrl + "/720.mp4:hls:manifest.m3u8");
                                                                }
                                                                qualityList.add(getString(R.string._720p));
                                                            }
                                                            if(dat.contains("1080.mp4")){
                                                                quals = "1080p" + ", " + quals;
                                                                if(ax0.a(VidApi.this).equalsIgnoreCase("mp4")){
                                                                    streamUrls.add(keymasterUrl + "/1080.mp4");
                                                                }else {
                                                                    streamUrls.add(keymasterUrl + "/1080.mp4:hls:manifest.m3u8");
                                                                }
                                                                qualityList.add(getString(R.string._1080p));
                                                            }

                                                            quals = quals.trim();
                                                            if(quals.endsWith(",")){
                                                                quals = quals.substring(0, quals.length()-1);
                                                            }

                                                            // The token serves as the id and the scraped title
                                                            // extends the player title, e.g. "Престиж / 2006 /
                                                            // Dub A".
                                                            ContentItem si = new ContentItem(o.getString("token"),
                                                                    true,
                                                                    null,
                                                                    String.format("%s / %s / %s",
                                                                            searchTitleRu,
                                                                            searchYear,
                                                                            o.getString("title")),
                                                                    streamUrls,
                                                                    qualityList, null, null);
                                                            JSONObject result = new JSONObject()
                                                                    .put("title", o.getString("title"))
                                                                    .put("subtitle", quals)
                                                                    .put("source", "Videoframe")
                                                                    .put("id", o.getString("token"))
                                                                    .put("add", ax0.a(VidApi.this));

                                                            resultJsons.add(result.toString());
                                                            Parcelable sv = resultsList.onSaveInstanceState();
                                                            kg0 ad = new kg0(VidApi.this, resultJsons);
                                                            resultsList.setAdapter(ad);
                                                            resultsList.onRestoreInstanceState(sv);
                                                            streams.add(si);
                                                        }catch(Exception ex){

                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    }catch (Exception ex){

                                    }
                                }
                            });
                        }
                    });
                }
            }catch(Exception ex){

            }
        }

        /**
         * Fetches the entry's iframe page, reads the hls address from its data-config JSON,
         * fetches that master playlist, and offers the quality subplaylists it names. Both
         * requests send the iframe URL as referer, and the master playlist URL is later passed to
         * ContentItem with the service name makrohd.
         */
        private void loadMakrohdStream(final JSONObject o){
            try {
                loadingTags = loadingTags + "[makrohd]";
                refreshLoading();
                // An entry without iframe_url throws JSONException here and is only printed, with
                // no request made.
                final String iframe_url = o.getString("iframe_url");

                OkHttpClient client = mg0.b();
                Request.Builder builder = new Request.Builder();
                builder.url(iframe_url);
                builder.header("referer", iframe_url);

                client.newCall(builder.build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingTags = loadingTags.replace("[makrohd]", "");
                                refreshLoading();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    loadingTags = loadingTags.replace("[makrohd]", "");
                                    refreshLoading();
                                    String sdx = response.body().string();
                                    // + 13 skips data-config=' and the value runs to the next
                                    // single quote, leaving the JSON text to parse.
                                    String idc = sdx.substring(sdx.indexOf("data-config='") + 13);
                                    idc = idc.substring(0, idc.indexOf("'"));
                                    JSONObject get2 = new JSONObject(idc);
                                    String indexFile = get2.getString("hls");
                                    // A protocol-relative hls address gets http: so OkHttp can
                                    // request it.
                                    if(indexFile.startsWith("//")) indexFile = "http:" + indexFile;

                                    loadingTags = loadingTags + "[makrohd]";
                                    refreshLoading();
                                    OkHttpClient client = mg0.b();
                                    Request.Builder builder = new Request.Builder();
                                    builder.url(indexFile);
                                    builder.header("referer", iframe_url);
                                    final String finalIndexFile = indexFile;
                                    client.newCall(builder.build()).enqueue(new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingTags = loadingTags.replace("[makrohd]", "");
                                                    refreshLoading();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onResponse(Call call, final Response response) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try{
                                                        loadingTags = loadingTags.replace("[makrohd]", "");
                                                        refreshLoading();

                                                        String sdata = response.body().string();
                                                        String quals = "";
                                                        List<String> streamUrls = new ArrayList<>();
                                                        List<String> qualityList = new ArrayList<>();
                                                        String streamBase = finalIndexFile.replace("index.m3u8", "");

                                                        if(sdata.contains("360/index.m3u8")){
                                                            // Each found quality is prefixed, and every one ends
                                                            // with ", ", so 360 and 720 give "720p, 360p, ",
                                                            // which trim and the comma cut turn into "720p,
                                                            // 360p".
                                                            quals = "360p" + ", " + quals;
                                                            streamUrls.add(streamBase + "360/index.m3u8");
                                                            qualityList.add(getString(R.string._360p));
                                                        }
                                                        if(sdata.contains("480/index.m3u8")){
                                                            quals = "480p" + ", " + quals;
                                                            streamUrls.add(streamBase + "480/index.m3u8");
                                                            qualityList.add(getString(R.string._480p));
                                                        }
                                                        if(sdata.contains("720/index.m3u8")){
                                                            quals = "720p" + ", " + quals;
                                                            streamUrls.add(streamBase + "720/index.m3u8");
                                                            qualityList.add(getString(R.string._720p));
                                                        }
                                                        if(sdata.contains("1080/index.m3u8")){
                                                            quals = "1080p" + ", " + quals;
                                                            streamUrls.add(streamBase + "1080/index.m3u8");
                                                            qualityList.add(getString(R.string._1080p));
                                                        }
                                                        if(sdata.contains("2160/index.m3u8")){
                                                            quals = "2160p" + ", " + quals;
                                                            streamUrls.add(streamBase + "2160/index.m3u8");
                                                            qualityList.add(getString(R.string._2160p));
                                                        }

                                                        quals = quals.trim();
                                                        if(quals.endsWith(",")){
                                                            quals = quals.substring(0, quals.length()-1);
                                                        }

                                                        // The row needs token, translator and quality in the
                                                        // entry; a missing one throws and no row is added.
                                                        ContentItem si = new ContentItem(o.getString("token"),
                                                                true,
                                                                null,
                                                                String.format("%s / %s / %s",
                                                                        searchTitleRu,
                                                                        searchYear,
                                                                        o.getString("translator")),
                                                                streamUrls,
                                                                qualityList, finalIndexFile, "makrohd");
                                                        JSONObject result = new JSONObject()
                                                                .put("title", o.getString("translator") + " / " + o.getString("quality"))
                                                                .put("subtitle", quals)
                                                                .put("source", "Makrohd")
                                                                .put("id", o.getString("token"))
                                                                .put("add", "HLS");

                                                        resultJsons.add(result.toString());
                                                        Parcelable sv = resultsList.onSaveInstanceState();
                                                        kg0 ad = new kg0(VidApi.this, resultJsons);
                                                        resultsList.setAdapter(ad);
                                                        resultsList.onRestoreInstanceState(sv);
                                                        streams.add(si);
                                                    }catch(Exception ex){

                                                    }
                                                }
                                            });
                                        }
                                    });
                                }catch(Exception ex){

                                }
                            }
                        });
                    }
                });
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Fetches getContentJson for the object's contentId and turns its url array into one
         * multi-quality row labelled by translation. Each URL's quality is read from a path marker
         * such as /720-, and any URL without a known marker counts as 360p.
         */
        private void loadUstoreStream(final JSONObject object){
            try{
                loadingTags = loadingTags + "[ustore]";
                refreshLoading();
                OkHttpClient client = mg0.b();
                Request.Builder request = new Request.Builder();
                request.url("https://ustore.bz/getContentJson.php?id=" + object.getString("contentId") + HashParams.hashQuery);
                client.newCall(request.build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingTags = loadingTags.replace("[ustore]", "");
                                refreshLoading();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    loadingTags = loadingTags.replace("[ustore]", "");
                                    refreshLoading();
                                    String stri = response.body().string();
                                    JSONObject rt = new JSONObject(stri);
                                    JSONArray array = rt.getJSONArray("url");
                                    // srcs holds only the summary labels; lnks and qlty are the
                                    // index-aligned lists the dialog uses.
                                    ArrayList<String> srcs = new ArrayList<>();
                                    List<String> lnks = new ArrayList<>();
                                    List<String> qlty = new ArrayList<>();
                                    String subtitle = "";

                                    for (int i = 0; i < array.length(); i++) {
                                        String url = array.getString(i);
                                        lnks.add(url);
                                        if (url.contains("/480-")) {
                                            srcs.add("480p");
                                            qlty.add(getString(R.string._480p));
                                        } else if (url.contains("/720-")) {
                                            srcs.add("720p");
                                            qlty.add(getString(R.string._720p));
                                        } else if (url.contains("/1080-")) {
                                            srcs.add("1080p");
                                            qlty.add(getString(R.string._1080p));
                                        } else if (url.contains("/1440-")) {
                                            srcs.add("1440p");
                                            qlty.add(getString(R.string._1440p));
                                        } else if (url.contains("/2160-")) {
                                            srcs.add("2160p");
                                            qlty.add(getString(R.string._2160p));
                                        } else {
                                            srcs.add("360p");
                                            qlty.add(getString(R.string._360p));
                                        }
                                    }
                                    // Only srcs is sorted; lnks and qlty keep server order, so the
                                    // dialog follows the server while the summary runs from
                                    // highest to lowest.
                                    Collections.sort(srcs, new Comparator<String>() {
                                        // Strips every non-digit, so "1080p" becomes 1080 and a
                                        // label with no digits becomes 0; the subtraction in
                                        // compare stays well inside int range for these values.
                                        int toNumber(String s) {
                                            s = s.replaceAll("\\D", "");
                                            return s.isEmpty() ? 0 : Integer.parseInt(s);
                                        }

                                        @Override
                                        public int compare(String o1, String o2) {
                                            return toNumber(o1) - toNumber(o2);
                                        }
                                    });

                                    // Walks the sorted labels backwards: ["720p", "480p", "1080p"]
                                    // sorts to 480p, 720p, 1080p and builds "1080p, 720p, 480p, ",
                                    // which trim turns into a string ending in a comma that the
                                    // next line cuts off. With an empty url array the subtitle is
                                    // empty, substring(0, -1) throws, and the catch logs it and
                                    // adds no row.
                                    for (int i = srcs.size(); i > 0; i--) {
                                        subtitle = subtitle + srcs.get(i - 1) + ", ";
                                    }
                                    subtitle = subtitle.trim();
                                    subtitle = subtitle.substring(0, subtitle.length() - 1);

                                    // The id is the contentId and the player title ends with the
                                    // translation and an [Ustore] marker; a fixed referer and the
                                    // service ustore are passed as well.
                                    ContentItem si = new ContentItem(object.getString("contentId"),
                                            true,
                                            null,
                                            String.format("%s / %s / %s [Ustore]",
                                                    searchTitleRu,
                                                    searchYear,
                                                    object.getString("translate")),
                                            lnks,
                                            qlty, "https://start.u-play.pro/", "ustore");

                                    JSONObject result = new JSONObject()
                                            .put("title", object.getString("translate"))
                                            .put("subtitle", subtitle)
                                            .put("source", "Ustore")
                                            .put("id", object.getString("contentId"))
                                            .put("add", "HLS");

                                    resultJsons.add(result.toString());
                                    Parcelable sv = resultsList.onSaveInstanceState();
                                    kg0 ad = new kg0(VidApi.this, resultJsons);
                                    resultsList.setAdapter(ad);
                                    resultsList.onRestoreInstanceState(sv);
                                    streams.add(si);
                                } catch (Exception ex) {
                                    Log.e("ERSEX", ex.getMessage() + " / ");
                                }
                            }
                        });
                    }
                });
            } catch (Exception ex) {

            }
        }
    }

    // The loading indicator stays visible while any source tag is pending
    private void refreshLoading(){
        // Called after every change to loadingTags, so the view follows the tag string.
        if (loadingTags.length() == 0) {
            setLoadingVisible(false);
        } else {
            setLoadingVisible(true);
        }
    }

    /**
     * GONE instead of INVISIBLE, so the hidden indicator takes no space in the layout.
     */
    private void setLoadingVisible(boolean shw){
        if(shw){
            loadingView.setVisibility(View.VISIBLE);
        }else{
            loadingView.setVisibility(View.GONE);
        }
    }
}
