/*
 * Activity that takes a film id and title from its intent, loads the matching videoframe.online
 * page and hands a chosen stream link to PlayerLauncher. Every HTTP reply is routed back to the UI
 * thread and dispatched by handleResponse according to pageState: "PAGE" for HTML pages, "M3U8"
 * for the JSON that names a playlist, and "FILE" for the playlist text. A page with a seasons
 * block is shown as a season list and then an episode list in one ListView. A page without one
 * goes through a token POST, a 15 second countdown and a CSRF-headed request before its JSON is
 * parsed. Much of the state lives in static fields shared across instances.
 */
package ru.dalsanix.khd.app.Services;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;


import androidx.appcompat.app.AppCompatActivity;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.io0;
import okhttp3.internal.lm;
import okhttp3.internal.mg0;
import okhttp3.internal.ot0;
import okhttp3.internal.qc;
import okhttp3.internal.sw0;
import okhttp3.internal.sx0;

import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

public class VideoFrame extends AppCompatActivity {
    /**
     * Shared "getting link" dialog, shown by fetchPage and by episode clicks and dismissed when a
     * reply arrives.
     */
    qc progressDialog;
    RelativeLayout loadingLayout;

    /**
     * Key passed to PlayerLauncher and used in onActivityResult. It is "v_<filmId>" for a film and
     * gains "s<season-1>e<episode>" once an episode is picked.
     */
    private static String videoKey = "0";
    private static String baseTitle = "";
    private String currentTitle = "";

    /**
     * True while the episode list of a season is shown. Back and Up use it to return to the season
     * list instead of leaving, and a dismissed quality chooser closes the activity only when it is
     * false.
     */
    private boolean inEpisodes = false;
    private String url;
    /**
     * Tells handleResponse how to read the next reply: "PAGE" parses HTML, "M3U8" parses JSON
     * holding a playlist url, "FILE" parses playlist text into qualities.
     */
    private String pageState = "PAGE";
    private static String filmId;

    /**
     * Counts player results while in episodes, cycling 0, 1, 2, 0, so lm.a(this,false) runs on the
     * first of every three results.
     */
    private int resultCount = 0;

    private ListView listView;

    private static String seasonNumber;
    private static String seasonId;
    private ArrayList<String> seasonLinks;
    /**
     * Directory part of the playlist url, ending in "/"; relative "./" entries in the playlist are
     * resolved against it.
     */
    private String baseUrl;
    private OkHttpClient httpClient=new OkHttpClient();
    private ArrayList<String> seasonNames;
    private boolean seasonSelected;
    private static ArrayList<String> episodeTitles;
    private ArrayList<String> episodeIds;
    /**
     * Template for the episode request. parsePage fills most placeholders from page attributes,
     * and an episode click fills |id|.
     */
    private String statsUrl="";


    /**
     * Scans playlist text for RESOLUTION= entries and builds two parallel lists: readable quality
     * labels and absolute stream links at the same index. It then plays one link or lets the user
     * choose, based on the setting returned by ot0.a. Any exception, including an index error on
     * an empty list, is swallowed, so nothing is played.
     */
    private void parseQualities(String u){
        final ArrayList<String> qualities = new ArrayList<>();
        final ArrayList<String> links = new ArrayList<>();
        try{
            // Each pass consumes one entry. For "RESOLUTION=1280x720\n./720.m3u8\n…", u becomes
            // "1280x720", l starts at "./720.m3u8", and the rest after ".m3u8" is kept for the
            // next pass.
            while (u.contains("RESOLUTION=")) {
                int a = u.indexOf("RESOLUTION=");
                u = u.substring(a + 11);
                a = u.indexOf("./");
                String l = u.substring(a);
                u = u.substring(0, a).trim();

                // The label is the text after "x", here "720", mapped to "720p (Высокое)". A
                // height without a case, such as "1440", is kept as the bare number.
                String q = u.substring(u.indexOf("x") + 1);
                switch (q) {
                    case "240":
                        q = "240p (Низкое)";
                        break;
                    case "360":
                        q = "360p (Низкое)";
                        break;
                    case "480":
                        q = "480p (Среднее)";
                        break;
                    case "720":
                        q = "720p (Высокое)";
                        break;
                    case "1080":
                        q = "1080p (Высокое)";
                        break;
                }
                qualities.add(q);

                a = l.indexOf(".m3u8");
                u = l.substring(a);
                l = l.substring(0, a)+".m3u8";
                l = baseUrl+l.substring(2);
                l=l.replace(":hls:manifest.m3u8","");
                links.add(l);
            }

            // Quality setting: "0" asks the user, "1" takes the second entry, "2" the last one
            switch (ot0.a(VideoFrame.this)) {
                case "0": {
                    final qc.e builder = new qc.e(this);
                    builder.a(qualities);
                    builder.h(R.string.mw_choose_quality).a(new qc.i() {
                        @Override
                        public void a(qc dialog, View itemView, int which, CharSequence text) {
                            ru.dalsanix.khd.app.Extensions.PlayerLauncher.play(VideoFrame.this, links.get(which),currentTitle,null,videoKey,null,null,null);
                        }
                    }).a(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if(!inEpisodes)
                                finish();
                        }
                    }).e();
                    break;
                }
                case "1":
                    // Math.min keeps the index valid for short lists: with one quality it picks
                    // index 0, with three it picks index 1.
                    ru.dalsanix.khd.app.Extensions.PlayerLauncher.play(VideoFrame.this, links.get(Math.min(1, links.size() - 1)),currentTitle,null,videoKey,null,null,null);
                    break;
                case "2":
                        ru.dalsanix.khd.app.Extensions.PlayerLauncher.play(VideoFrame.this, links.get(links.size()-1),currentTitle,null,videoKey,null,null,null);
                    break;
            }

        }catch (Exception ignored){}
    }

    /**
     * Reads "url" from the JSON reply. It stores the url and its directory in baseUrl, then
     * fetches the playlist with pageState "FILE" so the next reply goes to parseQualities. A parse
     * failure only shows a toast.
     */
    private void parseVideoJson(String result){
        try{
            JSONObject object = new JSONObject(result);
            String url = object.getString("url");
            baseUrl =url.substring(0,url.lastIndexOf("/")+1);
            this.url=url;
            pageState="FILE";
            fetchPage();
        }catch (Exception e){
            Toast.makeText(this, R.string.mw_file_is_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Used for pages without a seasons block. It cuts the values of the data-token and data-type
     * attributes out of the HTML and posts them as a form to /loadvideo. It then takes
     * show.youtube.validate from the JSON reply and passes it to requestAfterCountdown. Any reply
     * failure shows a toast and leaves the activity.
     */
    private void requestValidation(String content){
        try{
            String f = "data-token='";
            String token;
            // The token is the text between "data-token='" and the next quote; the data-type
            // search starts after that quote.
            content = content.substring(content.indexOf(f) + f.length());
            int i = content.indexOf("'");
            token = content.substring(0, i);
            content = content.substring(i);
            content = content.substring(content.indexOf("data-type='") + "data-type='".length());

            String type = content.substring(0, content.indexOf("'"));

            OkHttpClient httpClient = mg0.b();
            Request.Builder builder = new Request.Builder();
            builder.url("http://videoframe.online/loadvideo");
            builder.header("Accept", "*/*");
            builder.header("Accept-Language", "ru-RU,ru;q=0.8,en-US;q=0.6,en;q=0.4,kk;q=0.2,tg;q=0.2");
            builder.header("Content-Type", "application/x-www-form-urlencoded");
            builder.header("Origin", "http://videoframe.online");
            builder.header("Referer", "http://videoframe.online/");
            builder.header("User-Agent", "Android 6.0 / Chrome (Linux)");
            builder.header("X-REF", "vendor.example");

            FormBody.Builder sa = new FormBody.Builder();
            sa.addEncoded("token", token);
            sa.addEncoded("type", type);
            builder.post(sa.build());
            // Both callbacks switch to the UI thread before touching toasts or dialogs, because
            // OkHttp invokes them on a background thread.
            httpClient.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call request, IOException e) {
                    VideoFrame.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(VideoFrame.this, R.string.mw_file_is_not_found, Toast.LENGTH_SHORT).show();
                            VideoFrame.super.onBackPressed();
                        }
                    });
                }

                @Override
                public void onResponse(Call request, final Response response) {
                    VideoFrame.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String result = response.body().string();
                                JSONObject object = new JSONObject(result);
                                object = object.getJSONObject("show").getJSONObject("youtube");
                                String token = object.getString("validate");
                                requestAfterCountdown(token);
                            }catch (Exception e){
                                Toast.makeText(VideoFrame.this, R.string.mw_file_is_not_found, Toast.LENGTH_SHORT).show();
                                VideoFrame.super.onBackPressed();
                            }
                        }
                    });
                }

            });
        }catch (Exception ignored){}
    }

    /**
     * Parses an HTML reply for "PAGE" state. A seasons block means a series: the first load lists
     * seasons, and a load after a season click lists episodes. Both cases then fill the statsUrl
     * placeholders from page attributes. Any other page starts the token flow in
     * requestValidation.
     */
    private void parsePage(String content) {
        Log.e("Res", content);
            if (content.contains("<div class='seasons'>")) {
                Log.e("serial", "true");
                // Only the part of the page between the seasons div and its first "</div>" is
                // scanned, one href per season. seasonLinks and seasonNames are rebuilt so list
                // positions match link indexes.
                if (!seasonSelected) {
                    String u = content.substring(content.indexOf("<div class='seasons'>"));
                    u = u.substring(0, u.indexOf("</div>"));
                    String f = "href='";

                    seasonLinks = new ArrayList<>();
                seasonNames = new ArrayList<>();
                    while (u.contains(f)) {
                        u = u.substring(u.indexOf(f) + f.length());
                        int i = u.indexOf("'");
                        // i+2 skips the closing quote and one following character, so the season
                        // name is the text up to the next "<".
                        String ful = u.substring(i + 2);
                        String link = u.substring(0, i);
                        seasonLinks.add(link);
                        // The first four characters of the link are dropped and seasonId is the
                        // next segment up to "/", so a link of the form "/xx/55/…" gives "55". The
                        // field ends up holding the value from the last link.
                        link = link.substring(4);
                        seasonId = link.substring(0, link.indexOf("/"));
                        i = ful.indexOf("<");
                        u = ful.substring(i);
                        String name = ful.substring(0, i);
                        seasonNames.add(name);
                    }
                    setTitle(getString(R.string.mw_choos_season));
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, seasonNames);
                    listView.setAdapter(adapter);
                } else {
                    List<Map<String, String>> data;
                    {
                        episodeTitles = new ArrayList<>();
                    data = new ArrayList<>();
                    episodeIds = new ArrayList<>();
                    String f;
                    // Episodes are read only between the items div and the first "<script>", three
                    // attributes per item in order: data-id, data-num and title.
                    String u = content.substring(content.indexOf("<div class='items'>"));
                    u = u.substring(0, u.indexOf("<script>"));
                        f = "data-id='";

                    String es, en;
                    // number counts items from 0 in page order, independent of data-num. The same
                    // 0-based position is written by the click handler, so the lookup key matches.
                    int number = 0;
                    int i;
                    while (u.contains(f)) {
                        Map<String, String> m = new HashMap<>(2);
                        u = u.substring(u.indexOf(f) + f.length());
                        i = u.indexOf("'");
                        String ful = u.substring(i);
                        es = u.substring(0, i);
                        episodeIds.add(es);
                        u = ful;
                        u= u.substring(u.indexOf("data-num='")+"data-num='".length());
                        i = u.indexOf("'");
                        ful = u.substring(i);
                        en = u.substring(0, i);
                            // Mark episodes that were already watched
                            if (sx0.a.a("v_" + filmId, seasonNumber, Integer.toString(number)))
                                en = getResources().getString(R.string.eye) + " " + en;
                        // Each row maps "episode" to text1 and "title" to text2 of
                        // simple_list_item_2, as set in the adapter below.
                        m.put("episode",en + " - серия");
                        number++;

                        u = ful;
                        u= u.substring(u.indexOf("title='")+"title='".length());
                        i = u.indexOf("'>");
                        ful = u.substring(i);
                        en = u.substring(0, i);
                        m.put("title",en);
                        data.add(m);
                        episodeTitles.add(en);
                        u = ful;
                    }
                }
                    setTitle(R.string.mw_choose_episode);
                     SimpleAdapter adapter = new SimpleAdapter(this, data,android.R.layout.simple_list_item_2,
                             new String[]{"episode","title"},
                            new int[] {android.R.id.text1,android.R.id.text2});
                    listView.setAdapter(adapter);
                }

                // Template of the episode request; |id| is filled in when an episode is picked
                statsUrl="https://videoframe.online/stats.php?y=|y|&id=|id|&t=|t|&c=|c|&type=tv&k=|k|&key=|key|";
                // Each attribute is read in its own try, so a failure on one leaves that
                // placeholder unfilled without stopping the others. The template is rebuilt on
                // every seasons page, for both the season and episode lists.
                try {
                    String s=content.substring(content.indexOf("data-cost='")+"data-cost='".length());
                    s=s.substring(0,s.indexOf("'"));
                    statsUrl=statsUrl.replace("|c|",s);
                }catch (Exception ignored){}
                try {
                    String s=content.substring(content.indexOf("data-translate='")+"data-translate='".length());
                    s=s.substring(0,s.indexOf("'"));
                    statsUrl=statsUrl.replace("|t|",s);
                }catch (Exception ignored){}
                try {
                    String s=content.substring(content.indexOf("data-st='")+"data-st='".length());
                    s=s.substring(0,s.indexOf("'"));
                    statsUrl=statsUrl.replace("|k|",s);
                }catch (Exception ignored){}
                try {
                    String s=content.substring(content.indexOf("data-valid='")+"data-valid='".length());
                    s=s.substring(0,s.indexOf("'"));
                    statsUrl=statsUrl.replace("|key|",s);
                }catch (Exception ignored){}
                try {
                    String s=content.substring(content.indexOf("{videoId:\"")+"{videoId:\"".length());
                    s=s.substring(0,s.indexOf("\""));
                    statsUrl=statsUrl.replace("|y|",s);
                }catch (Exception ignored){}
            } else {
                requestValidation(content);
            }
    }



    /**
     * Single entry point for reply bodies, always called on the UI thread. It hides the loading
     * view, then picks a parser from pageState. The literal body "Sorry, not found" on a page load
     * shows a toast and goes back.
     */
    private void handleResponse(String content){
        loadingLayout.setVisibility(View.GONE);
        if(pageState.equals("PAGE")){
            if(content.equals("Sorry, not found")){
                Toast.makeText(this, R.string.mw_file_is_not_found, Toast.LENGTH_SHORT).show();
                super.onBackPressed();
            }else
                parsePage(content);
        }else if(pageState.equals("M3U8"))
            parseVideoJson(content);
        else if(pageState.equals("FILE"))
            parseQualities(content);
    }

    /**
     * GETs the current url with the client from mg0.b() and passes the body to handleResponse. The
     * caller must set url and, when needed, pageState first. Network or read errors show a toast
     * and finish the activity.
     */
    private void fetchPage(){
        if (!progressDialog.isShowing())
            progressDialog.show();
        OkHttpClient httpClient = mg0.b();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        httpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call request, IOException e) {
                VideoFrame.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        Toast.makeText(VideoFrame.this, R.string.mw_file_is_not_found, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(Call request, final Response response) {
            VideoFrame.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(progressDialog.isShowing())
                        progressDialog.dismiss();
                    try {
                        String contentresult = response.body().string();
                        handleResponse(contentresult);

                    } catch (IOException e) {
                        Toast.makeText(VideoFrame.this, R.string.mw_file_is_not_found, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            });
            }

        });
    }

    /**
     * Shows a non-cancellable progress dialog for 15 seconds, then requests the video with the
     * validation token.
     */
    public void requestAfterCountdown(final String token) {
        final qc.e builder = new qc.e(this);
        builder.a(false);
        builder.a(R.string.loading_data);
        builder.a(false, 15, false);
        final qc dialog = builder.e();
        CountDownTimer timer = new CountDownTimer(15000, 1000) {
            public void onTick(long millisUntilFinished) {
                int val = 15;
                // The value grows as time passes: with 14 999 ms left, 15 - 14 = 1, and with 1 500
                // ms left it is 14.
                val -= (int) (millisUntilFinished / 1000);
                dialog.b(val);
            }

            public void onFinish() {
                if (dialog.isShowing())
                    dialog.dismiss();
                // requestVideo starts only after the countdown ends, so the token is never sent
                // earlier.
                requestVideo(token);
            }
        };
        timer.start();
    }

    /**
     * GETs the current url with browser-like headers and a Referer built from filmId, using the
     * shared httpClient. Only successful replies reach handleResponse. Others are closed, and they
     * and network failures show a toast and go back.
     */
    public void loadPage(boolean showLoading) {
        if(showLoading)
            loadingLayout.setVisibility(View.VISIBLE);
        lm.a(this);

        final Request.Builder builder = new Request.Builder();
        builder.header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8");
        builder.header("Accept-Language", "ru-RU,ru;q=0.8,en-US;q=0.6,en;q=0.4,kk;q=0.2,tg;q=0.2");
        builder.header("Connection", "keep-alive");
        builder.header("Referer", String.format("http://vendor.example/video/%s/page.html", filmId));
        builder.header("Upgrade-Insecure-Requests", "1");
        builder.header("User-Agent", io0.b(this));
        builder.url(url);

        final Request request = builder.build();



        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call request, IOException e) {

                VideoFrame.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(VideoFrame.this, R.string.mw_file_is_not_found, Toast.LENGTH_SHORT).show();
                        VideoFrame.super.onBackPressed();
                    }
                });
            }

            @Override
            public void onResponse(Call request, final Response response) {
                // The body is read on the UI thread inside the posted Runnable; errors there are
                // ignored.
                if (response.isSuccessful()) {
                    VideoFrame.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                handleResponse(response.body().string());
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                            } catch (Exception ignored) {

                            }
                        }
                    });
                } else {
                    response.close();
                    VideoFrame.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(VideoFrame.this, R.string.mw_file_is_not_found, Toast.LENGTH_SHORT).show();
                            VideoFrame.super.onBackPressed();
                        }
                    });
                }
            }
        });

    }

    /**
     * GETs /loadvideo with the validation token in the X-CSRF-TOKEN header and passes a successful
     * body to parseVideoJson, which leads to the playlist fetch. Failures and unsuccessful replies
     * show a toast and go back.
     */
    public void requestVideo(String token) {
        final qc.e builder = new qc.e(this);
        builder.a(R.string.parsing_data);
        builder.a(true, 0);
        builder.b(true);
        final qc dialog = builder.e();


        final Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.header("Accept", "application/json, text/javascript, */*; q=0.01");
        requestBuilder.header("Accept-Language", "ru-RU,ru;q=0.8,en-US;q=0.6,en;q=0.4,kk;q=0.2,tg;q=0.2");
        requestBuilder.header("Origin", "http://videoframe.online");
        requestBuilder.header("Referer", "http://videoframe.online/");
        requestBuilder.header("User-Agent", "Android 6.0 / Chrome (Linux)");
        requestBuilder.header("X-REF", "vendor.example");
        requestBuilder.header("X-CSRF-TOKEN", token);
        requestBuilder.header("X-Requested-With", "XMLHttpRequest");
        requestBuilder.url("http://videoframe.online/loadvideo");
        final Request request = requestBuilder.build();


        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call request, IOException e) {
                VideoFrame.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog.isShowing())
                            dialog.dismiss();
                        Toast.makeText(VideoFrame.this, R.string.mw_file_is_not_found, Toast.LENGTH_SHORT).show();
                        VideoFrame.super.onBackPressed();
                    }
                });

            }

            @Override
            public void onResponse(Call request, final Response response) {
                if (dialog.isShowing())
                    dialog.dismiss();
                if (response.isSuccessful()) {

                VideoFrame.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    try{

                            String result = response.body().string();
                            parseVideoJson(result);

                    }catch (Exception p){
                        Log.e("asc",p.getMessage()+"/");
                    }
                    }
                });
                } else {
                    response.close();
                    VideoFrame.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(VideoFrame.this, R.string.mw_file_is_not_found, Toast.LENGTH_SHORT).show();
                            VideoFrame.super.onBackPressed();
                        }
                    });
                }
            }
        });
    }

    /**
     * Forwards the player result to PlayerLauncher.handleResult with the current videoKey, then
     * calls lm.a with false or true depending on inEpisodes and the resultCount cycle.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ru.dalsanix.khd.app.Extensions.PlayerLauncher.handleResult(requestCode, resultCode, data, videoKey);
        if(inEpisodes){
            if(resultCount==0){
                lm.a(this,false);
                resultCount+=1;
            }else{
                if(resultCount == 2){
                    resultCount=0;
                }else{
                    resultCount+=1;
                }
            }
        }else{
            lm.a(this,true);
        }
    }

    /**
     * Inside a season, Back reuses the stored seasonNames to show the season list again without a
     * reload. It resets the flags so the next click is treated as a season choice. Outside, Back
     * behaves as usual.
     */
    @Override
    public void onBackPressed() {
        if (!inEpisodes)
            super.onBackPressed();
        else {
            setTitle(getString(R.string.mw_choos_season));
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, seasonNames);
            listView.setAdapter(adapter);
            inEpisodes = false;
            pageState = "PAGE";
            seasonSelected = false;
        }
    }

    /**
     * Sets up the list, dialog and state from the intent extras "t" (title) and "kp" (film id),
     * then starts the first page load. getExtras() must not be null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the views are inflated
        // with it.
        if(sw0.a(this).contains("White"))
            setTheme(R.style.AppTheme);
        else if(sw0.a(this).contains("Dark"))
            setTheme(R.style.AppDarkTheme_actionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_frame);

        resultCount=0;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        statsUrl="";

        setTitle(getString(R.string.video_from_iframe));

        loadingLayout = (RelativeLayout) findViewById(R.id.vf_loading);

        final qc.e progressDialogBuilder = new qc.e(this);
        progressDialogBuilder.a(R.string.gettings_link);
        progressDialogBuilder.a(true, 0);
        progressDialogBuilder.b(true);
        progressDialogBuilder.a(false);
        progressDialog = progressDialogBuilder.c();

        baseTitle = getIntent().getExtras().getString("t");
        currentTitle=baseTitle;
        getSupportActionBar().setSubtitle(baseTitle);

        inEpisodes = false;
        pageState = "PAGE";

        filmId = getIntent().getExtras().getString("kp");
        // Static fields are reset here because a new instance would otherwise keep values from the
        // previous one.
        videoKey = "v_" + filmId;


        url = "https://videoframe.online/kp/" +filmId+"/";

        seasonSelected = false;

        seasonNames = new ArrayList<>();
        seasonLinks = new ArrayList<>();
        episodeIds = new ArrayList<>();

        listView = (ListView) findViewById(R.id.vf_list_view);
        // One listener serves both lists and tells them apart by seasonSelected. The season list
        // stores a 1-based seasonNumber and loads that season's page. The episode list builds and
        // fetches the episode request.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!seasonSelected) {

                    seasonNumber = Integer.toString(position + 1);
                    seasonSelected = true;
                    url = "https://videoframe.online" + seasonLinks.get(position);
                    inEpisodes = true;
                    pageState = "PAGE";
                    loadPage(true);
                }else{
                    // For title "Show", season "2" and position 0, the title becomes "Show (2x1).
                    // " followed by the episode title.
                    currentTitle = baseTitle + " (" + seasonNumber + "x" + Integer.toString(position + 1) + "). " + episodeTitles.get(position);
                    String d =seasonId+ "_" + episodeIds.get(position);
                    // The episode id sent is seasonId and the episode's data-id joined by "_",
                    // placed into the |id| slot of statsUrl.
                    url = statsUrl.replace("|id|",d);
                    progressDialog.show();
                    sx0.a.b("v_" + filmId, seasonNumber, Integer.toString(position));
                    fetchPage();
                    // Setting pageState after fetchPage still works: the reply is delivered
                    // through runOnUiThread, which cannot run until this click handler has
                    // returned.
                    pageState = "M3U8";
                    // Season "2" at position 4 for film 123 gives "v_123s1e4": the season is
                    // stored 0-based and the episode is the 0-based list position.
                    videoKey =  "v_" + filmId + "s" + (Integer.parseInt(seasonNumber) - 1) + "e" + position;
                }
            }
        });
        loadPage(true);
    }

    /**
     * The action bar Up button follows the same rules as onBackPressed and always reports the
     * event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        if (!inEpisodes)
            super.onBackPressed();
        else {
            setTitle(getString(R.string.mw_choos_season));
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, seasonNames);
            listView.setAdapter(adapter);
            inEpisodes = false;
            pageState = "PAGE";
            seasonSelected = false;
        }
        return true;
    }
}
