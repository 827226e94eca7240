/*
 * Fetches one catalogue item by id from a remote JSON API with a bearer token. A series is shown
 * as a list of seasons and then episodes, while a single video's stream link goes straight to
 * PlayerLauncher. onCreate reads the item id and title from the intent, restores any remembered
 * season position, wires the list click handler and then calls loadItem, whose async callbacks
 * switch to the UI thread before touching views. One ListView is reused for both levels, and
 * inSeasonList tells the click handler and both back paths which level is showing. Static fields
 * carry season, episode and id values from the click handler to the if0.a calls made just before
 * playback.
 */
package com.pellato.global.services;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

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
import okhttp3.internal.qc;
import okhttp3.internal.rg0;
import okhttp3.internal.rx0;
import okhttp3.internal.sw0;
import okhttp3.internal.sx0;
import okhttp3.internal.ws0;
import okhttp3.internal.KpubapiUserPrefs;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Extensions.PlayerLauncher;

public class Kinopub extends AppCompatActivity {
    /**
     * Only a default; onCreate replaces it with the intent extra "u".
     */
    private String itemId = "24398";
    private String itemTitle;

    /**
     * Counts returns from the player for a series, cycling 0, 1, 2 in onActivityResult.
     */
    private int adCounter;

    /**
     * One JSON string per season with title, subtitle and folder keys. It stays empty for a single
     * video, and onActivityResult and both back paths use that to tell the two kinds of item
     * apart.
     */
    private ArrayList<String> seasonItems;
    /**
     * Parallel to episodeTitles and in the same order as the episode rows; both are rebuilt on
     * each season click and read when an episode is tapped.
     */
    private ArrayList<Uri> episodeUris;
    private ArrayList<String> episodeTitles;
    private JSONArray seasons;
    private ListView listView;
    private boolean inSeasonList;
    /**
     * These statics outlive the activity instance, so onCreate resets them before use.
     */
    private static String savedSeasonKey;
    private static String savedKey;
    /**
     * Zero-based season position; if it is set when loading finishes, the season list is
     * auto-clicked at this position.
     */
    private static Integer selectedSeason;
    private static String fxId;
    private static String seasonNumber;
    private static String episodeNumber;
    private static String sourceTag;
    /**
     * Zero-based position of the opened season, used in watched-mark keys and the playback key.
     */
    private int seasonIndex;
    
    /**
     * Stores the one-based episode number in the static field that is later passed to if0.a.
     */
    static String setEpisodeNumber(String er){
        episodeNumber = er;
        return er;
    }
    
    private void loadItem(){
        // Called with true here and with false first thing in each callback, so every request
        // outcome reverses it.
        rg0.a(this, true);
        OkHttpClient client = mg0.b();
        Request.Builder builder = new Request.Builder();
        builder.url("https://api.service-kp.com/v1/items/"+itemId+"?exclude_info=1");
        builder.header("Authorization", "Bearer " + ws0.a(Kinopub.this));
        Request request = builder.build();
        final Call call = client.newCall(request);
        // OkHttp runs these callbacks off the main thread, which is why each body is posted
        // through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException io) {
                Kinopub.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("FAILER", io.getMessage()+" / ");
                                rg0.a(Kinopub.this, false);
                                Toast.makeText(Kinopub.this, "Не удалось загрузить данные", Toast.LENGTH_SHORT).show();
                                // Any network failure ends the activity after the toast.
                                finish();
                            }
                        });
            }
            @Override
            public void onResponse(final Call call, final Response response) {
                Kinopub.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rg0.a(Kinopub.this, false);
                                try {
                                    String p = response.body().string();
                                    JSONObject jsonObject = new JSONObject(p).getJSONObject("item");
                                    // The response shape decides the flow: "seasons" means a
                                    // series, otherwise "videos" means a single video, and
                                    // anything else is rejected.
                                    if(jsonObject.has("seasons")){
                                        seasons = jsonObject.getJSONArray("seasons");
                                        seasonItems = new ArrayList<String>();
                                        for(int i=0;i<seasons.length();i++){
                                            // For a season whose number is 2 and which has 10
                                            // episodes, the row gets title "2 - Сезон" and
                                            // subtitle "10 СЕРИЙ".
                                            String item = new JSONObject()
                                                    .put("title", String.format("%d - Сезон", seasons.getJSONObject(i).getInt("number")))
                                                    .put("subtitle", String.format("%d СЕРИЙ", seasons.getJSONObject(i).getJSONArray("episodes").length()))
                                                    .put("folder", true)
                                                    .toString();
                                            seasonItems.add(item);
                                        }
                                        inSeasonList = true;
                                        hg0 listItemAdapter = new hg0(Kinopub.this, seasonItems);
                                        listView.setAdapter(listItemAdapter);
                                        setTitle(R.string.mw_choos_season);
                                        // Both sides of the non-short-circuit & are evaluated. A
                                        // simulated click runs the same handler as a user tap, so
                                        // the saved season's episodes open at once.
                                        if(ku0.a(Kinopub.this)&(selectedSeason==null?false:true)){
                                            listView.performItemClick(listView.findViewWithTag(listView.getAdapter().getItem(selectedSeason)), selectedSeason, listView.getAdapter().getItemId(selectedSeason));
                                        }
                                    } else if(jsonObject.has("videos")){
                                        // Only the first file of the first video is used, with the
                                        // hls4 link preferred over the http one.
                                        JSONObject url = jsonObject.getJSONArray("videos").getJSONObject(0).getJSONArray("files").getJSONObject(0).getJSONObject("url");
                                        if(url.has("hls4")){
                                            String link = url.getString("hls4");
                                            // For a single video, seasonNumber and episodeNumber
                                            // are still the nulls set in onCreate.
                                            if0.a(Kinopub.this, fxId, seasonNumber, episodeNumber, sourceTag);
                                            PlayerLauncher.play(Kinopub.this, link, itemTitle, null, "kpub_"+itemId, null, null, null);
                                        } else {
                                            String link = url.getString("http");
                                            if0.a(Kinopub.this, fxId, seasonNumber, episodeNumber, sourceTag);
                                            PlayerLauncher.play(Kinopub.this, link, itemTitle, null, "kpub_"+itemId, null, null, null);
                                        }
                                    } else {
                                        Toast.makeText(Kinopub.this, "Данный тип контента не поддерживается!", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                } catch (Exception e) {
                                    Log.e("EXXXX", e.getMessage()+" / ");
                                    Toast.makeText(Kinopub.this, "Не удалось загрузить данные", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void onActivityResult(int n, int n2, Intent intent) {
        super.onActivityResult(n, n2, intent);
        // Runs for every return, before the counter logic below.
        PlayerLauncher.handleResult(n, n2, intent, itemId);
        // For a series, lm.a(this, false) runs only when the counter is 0, so returns 1, 4, 7 and
        // so on trigger it: 0 calls and becomes 1, 1 becomes 2, and 2 resets to 0. A single video
        // calls lm.a(this, true) on every return.
        if(!seasonItems.isEmpty()) {
            if (adCounter == 0) {
                lm.a(this, false);
                adCounter++;
                return;
            }
            if (adCounter == 2) {
                adCounter = 0;
                return;
            }
            adCounter++;
            return;
        }
        lm.a(this, true);
    }

    @Override
    public void onBackPressed() {
        // From the episode list this rebuilds the season list from cached seasonItems without
        // refetching. From the season list, or for a single video, it closes the activity.
        if(!seasonItems.isEmpty()&!inSeasonList){
            hg0 listItemAdapter = new hg0(this, seasonItems);
            listView.setAdapter(listItemAdapter);
            setTitle(R.string.mw_choos_season);
            inSeasonList = true;
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate. Note that "Black" needs an exact match
        // while the others only need to be contained; if none match, the default theme stays.
        if (sw0.a(this).contains("White"))
            setTheme(R.style.AppTheme);
        else if (sw0.a(this).contains("Dark"))
            setTheme(R.style.AppDarkTheme_actionBar);
        else if (sw0.a(this).equalsIgnoreCase("Black"))
            setTheme(R.style.AppBlackTheme_actionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kinopub);
        setTitle(R.string.video_from_kp);
        seasons = new JSONArray();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Without a stored user the activity is finished.
        if(!KpubapiUserPrefs.hasUser(Kinopub.this)){finish();}
        if(getIntent().hasExtra("u")){
            itemId = getIntent().getStringExtra("u");
            itemTitle = getIntent().getStringExtra("t");
            getSupportActionBar().setSubtitle(itemTitle);
        } else {
            finish();
        }
	selectedSeason = null;
        savedSeasonKey = null;
        // For example, item 24398 gives the key "kpub_24398"; the same prefix is used for watched
        // marks and single-video playback.
        savedKey = "kpub_"+itemId;
        // The stored "s" entry holds the season position written by the click handler.
        if(rx0.a(savedKey)) {
            Map<String,String> show_map = rx0.b(savedKey);
            String selected = show_map.get("s");
            selectedSeason = Integer.parseInt(selected);
        }
        adCounter = 0;
	if(getIntent().hasExtra("fxid")){
            fxId = getIntent().getExtras().getString("fxid");
        } else {
            fxId = null;
        }
        seasonNumber = null;
        episodeNumber = null;
        sourceTag = null;
        seasonItems = new ArrayList<String>();
        episodeUris = new ArrayList<Uri>();
        episodeTitles = new ArrayList<String>();
        inSeasonList = false;
        listView = (ListView) findViewById(R.id.kinopub_list_view);
        // Season rows open the episode list; episode rows start playback.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (inSeasonList) {
			// The row position gives the season number, so position 0 becomes "1"; the season's
			// own "number" field is not consulted.
			seasonNumber = String.valueOf(position + 1);
		        selectedSeason = Integer.valueOf(position);
                        rx0.a(savedKey, savedSeasonKey, Integer.toString(selectedSeason));
                        seasonIndex = position;
                        JSONArray episodes = seasons.getJSONObject(position).getJSONArray("episodes");
                        ArrayList<String> se_items = new ArrayList<String>();
                        episodeTitles = new ArrayList<String>();
                        episodeUris = new ArrayList<Uri>();
                        for (int i = 0; i < episodes.length(); i++) {
                            String label = String.format(Locale.getDefault(), "%d - Серия", episodes.getJSONObject(i).getInt("number"));
                            // When sx0.a.a reports this item, season index and episode index, the
                            // label gets the R.string.eye prefix.
                            if(sx0.a.a("kpub_" + itemId, String.valueOf(seasonIndex), Integer.toString(i))){
                                label = getString(R.string.eye) + label;
                            }
                            episodeTitles.add(episodes.getJSONObject(i).getString("title"));
                            // Each episode needs an hls4 link in its first file; if one is
                            // missing, the exception is swallowed and the list does not change.
                            episodeUris.add(Uri.parse(episodes.getJSONObject(i).getJSONArray("files").getJSONObject(0).getJSONObject("url").getString("hls4")));
                            String item = new JSONObject()
                                    .put("title", label)
                                    .put("subtitle", episodes.getJSONObject(i).getString("title"))
                                    .put("folder", false)
                                    .toString();
                            se_items.add(item);
                        }
                        inSeasonList = false;
                        hg0 listItemAdapter = new hg0(Kinopub.this, se_items);
                        listView.setAdapter(listItemAdapter);
                        setTitle(R.string.mw_choose_episode);
                    } else {
                        setEpisodeNumber(String.valueOf(position + 1));
		        ArrayList<String> mu = new ArrayList<String>();
                        ArrayList<Uri> mu2 = new ArrayList<Uri>();
                        // The playlist runs from the tapped episode to the end of the season.
                        // Tapping position 3 of 10 gives 7 entries, indices 3 to 9, with the
                        // tapped one first.
                        for(int i = position; i<episodeUris.size(); i++){
                            mu.add(episodeTitles.get(i));
                            mu2.add(episodeUris.get(i));
                        }
                        String[] mi_items = mu.toArray(new String[mu.size()]);
                        Uri[] mi_uris = mu2.toArray(new Uri[mu2.size()]);
                        // Marks the episode only if it is not already marked, using the same key
                        // triple as the label check above.
                        if(!sx0.a.a("kpub_" + itemId, String.valueOf(seasonIndex), Integer.toString(position))){
                            sx0.a.b("kpub_" + itemId, String.valueOf(seasonIndex), Integer.toString(position));
                        }
                        // Updates the tapped row's icon at once, without rebuilding the list,
                        // choosing the drawable to suit the theme.
                        ImageView eps = (ImageView) view.findViewById(R.id.seasons_pointer_icon);
                        if(sw0.a(getApplicationContext()).contains("White")){
                            eps.setImageResource(R.drawable.episode_played);
                        } else {
                            eps.setImageResource(R.drawable.episode_played_white);
                        }
                        if0.a(Kinopub.this, fxId, seasonNumber, episodeNumber, sourceTag);
                        // The key format yields itemId, "s", season index, "e", episode index; for
                        // example item 24398, season position 1, episode position 3 gives
                        // "24398s1e3".
                        PlayerLauncher.play(Kinopub.this, mi_uris[0].toString(), mi_items[0], mi_uris, String.format(Locale.getDefault(), "%ss%de%d", itemId, seasonIndex, position), mi_items, null, null);
                    }
                } catch (Exception ignored){}
            }
        });
        loadItem();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.standart_sources_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.clear_data){
            // Drops the stored season and clears selectedSeason, so the next load does not
            // auto-open a season.
            rx0.c(savedKey);
            savedSeasonKey = null;
	    selectedSeason = null;
            Toast.makeText(this, getString(R.string.reset_saved_data_toast), Toast.LENGTH_SHORT).show();
        }
        else if(id == R.id.clear_checks){
            // The callback passed to build.c calls the one-argument sx0.a.a with this item's key
            // and then shows a toast.
            final qc.e build = new qc.e(this);
            build.h(R.string.clear_checks);
            build.a(getString(R.string.checks_remove_text));
            build.g(R.string.yes);
            build.e(R.string.no);
            build.c(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction action) {
                    sx0.a.a("kpub_" + itemId);
                    Toast.makeText(getBaseContext(), getString(R.string.checks_is_removed), Toast.LENGTH_SHORT).show();
                }
            });
            build.e();
        }
        else if(id == R.id.service_site){
            UrlOpener.openUrl(App.getAppContext(), "https://kino.pub/");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        // Runs lm.a before the superclass start.
        lm.a(this);
        super.onStart();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Same two-level logic as onBackPressed, but the superclass result is always returned as
        // well.
        if(!seasonItems.isEmpty()&!inSeasonList){
            hg0 listItemAdapter = new hg0(this, seasonItems);
            listView.setAdapter(listItemAdapter);
            setTitle(R.string.mw_choos_season);
            inSeasonList = true;
        } else {
            finish();
        }
        return super.onSupportNavigateUp();
    }
}
