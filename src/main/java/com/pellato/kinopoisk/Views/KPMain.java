/*
 * Shows six horizontal rows of recent titles, filled one after another from a JSON updates service
 * over OkHttp. onCreate resets the static stage, path and seen-id state, binds the first row's
 * views and calls loadUpdates. Each response is parsed on the UI thread into up to ten JSON
 * strings for a we0 adapter. The stage switch then rebinds recyclerView and listCard to the next
 * row, sets apiPath and calls loadUpdates again. Because each request starts only after the
 * previous row is shown, rows appear in a fixed order and seenIds drops a title from every row
 * after the first that lists it. Back and up navigation go to FilmixMain when the screen came from
 * the left menu, and the menu and show-more handlers open KPSearch and KPList.
 */
package com.pellato.kinopoisk.Views;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellato.filmix.Views.FilmixMain;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.lm;
import okhttp3.internal.mg0;
import okhttp3.internal.sw0;
import okhttp3.internal.we0;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

public class KPMain extends AppCompatActivity {
    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation does the same as onBackPressed: when opened from the left menu it starts
        // FilmixMain before finishing, otherwise it only finishes.
        if (fromLeftMenu) {
            Intent intent = new Intent(KPMain.this, FilmixMain.class);
            startActivity(intent);
        }
        finish();
        return true;
    }

    /**
     * Points at the row currently being filled; stages 1 to 5 reassign it, so after the chain ends
     * it refers to the last row, not the first.
     */
    private RecyclerView recyclerView;
    /**
     * Static, so the path survives between activity instances; onCreate resets it to the first
     * category before any request.
     */
    private static String apiPath="/api/movies_updates.json?api_token=YOUR_API_TOKEN";
    private CardView listCard;
    /**
     * Runs from 0 to 5 and picks the switch case for the response in hand; only case 5 stops the
     * chain.
     */
    private static Integer loadStage=0;
    /**
     * Set only when the launching intent carries a "from" extra; without one, the static field
     * keeps whatever an earlier launch left.
     */
    private static Boolean fromLeftMenu =false;
    private LinearLayoutManager layoutManager;
    private LinearLayout loadingView;
    /**
     * Holds every listed id as "[id]". It is shared by all six rows, so a title already shown in
     * an earlier row is skipped in later ones. onCreate clears it with the stage.
     */
    private static String seenIds = "";
    /** A failed row hides the loading view and says so; the rows already shown stay. */
    private void onLoadFailed(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.GONE);
                Toast.makeText(KPMain.this, R.string.kp_items_load_error, Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void loadUpdates(){
        // Must run on the main thread; both callers qualify, onCreate directly and the stage
        // switch through runOnUiThread.
        loadingView.setVisibility(View.VISIBLE);
        OkHttpClient client = mg0.b();
        Request.Builder builder = new Request.Builder();
        // The request URL is the fixed host followed by apiPath, so whatever path is stored when
        // this runs decides which category is fetched.
        builder.url(String.format("%s%s", "https://streamguard.cc", apiPath));
        // enqueue returns at once and OkHttp calls back on its own thread, which is why failures
        // and parsing are both posted back with runOnUiThread.
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("catch", e.getMessage()+"/");
                onLoadFailed();
            }

            @Override
            public void onResponse(Call call, final Response response) {
                if (response.isSuccessful()) {
                    final String json;
                    try {
                        // string() reads the whole body and closes it, so this branch needs no
                        // separate close.
                        json = response.body().string();
                    } catch (IOException e) {
                        Log.e("catch", e.getMessage()+"/");
                        onLoadFailed();
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONArray items = new JSONObject(json).getJSONArray("updates");
                                ArrayList<String> itemArrayList = new ArrayList<String>();
                                for (int i=0;i<items.length();i++) {
                                    JSONObject item = items.getJSONObject(i);
                                    // When an entry wraps its record in a "serial" object, that
                                    // inner object is used, so both shapes are read with the same
                                    // id lookup below.
                                    if (item.has("serial")) {
                                        item = item.getJSONObject("serial");
                                    }
                                    // isNull is also true when the key is missing, so entries
                                    // without an id and entries with a null id are both skipped.
                                    if(!item.isNull("kinopoisk_id")) {
                                        String item_id = item.getString("kinopoisk_id");

                                        // The brackets keep ids from matching inside longer ones:
                                        // with seenIds "[123]", id 12 looks for "[12]" and is not
                                        // taken as seen.
                                        if (!seenIds.contains(String.format("[%s]", item_id))) {
                                            // The adapter receives each record as its JSON text,
                                            // not as parsed fields.
                                            itemArrayList.add(item.toString());
                                            seenIds += String.format("[%s]", item_id);
                                        }

                                        // stop once ten items are collected
                                        if(itemArrayList.size()==10){
                                            // Skipped duplicates do not count toward ten, so if
                                            // entries 3 and 5 were already seen, the loop reads on
                                            // to entry 12 before this ends it.
                                            i=items.length();
                                        }
                                    }
                                }
                                String[] itemList = itemArrayList.toArray(new String[itemArrayList.size()]);

                                // An empty list still yields an adapter, so the row's card becomes
                                // visible even when every entry was filtered out.
                                we0 adapter = new we0(KPMain.this, itemList);

                                // each stage fills one category row, then requests the next category
                                switch (loadStage) {
                                    case 0:
                                        // Stage 0 reuses the views and layout manager bound in
                                        // onCreate; later stages must look up their own.
                                        recyclerView.setAdapter(adapter);
                                        listCard.setVisibility(View.VISIBLE);

                                        loadStage++;
                                        apiPath = "/api/movies_updates.json?api_token=YOUR_API_TOKEN&category=Russian";
                                        loadUpdates();
                                        break;
                                    case 1:
                                        recyclerView = (RecyclerView) findViewById(R.id.kp_rus_movies_list);
                                        // Each row gets a fresh LinearLayoutManager because
                                        // RecyclerView refuses a layout manager already attached
                                        // to another list.
                                        recyclerView.setLayoutManager(new LinearLayoutManager(KPMain.this, LinearLayoutManager.HORIZONTAL, false));
                                        listCard = (CardView) findViewById(R.id.kp_rus_movies_card);
                                        recyclerView.setAdapter(adapter);
                                        listCard.setVisibility(View.VISIBLE);
                                        loadStage++;
                                        apiPath = "/api/serials_updates.json?api_token=YOUR_API_TOKEN";
                                        loadUpdates();
                                        break;
                                    case 2:
                                        recyclerView = (RecyclerView) findViewById(R.id.kp_serials_list);
                                        recyclerView.setLayoutManager(new LinearLayoutManager(KPMain.this, LinearLayoutManager.HORIZONTAL, false));
                                        listCard = (CardView) findViewById(R.id.kp_serials_card);
                                        recyclerView.setAdapter(adapter);
                                        listCard.setVisibility(View.VISIBLE);
                                        loadStage++;
                                        apiPath = "/api/serials_updates.json?api_token=YOUR_API_TOKEN&category=Russian";
                                        loadUpdates();
                                        break;
                                    case 3:
                                        recyclerView = (RecyclerView) findViewById(R.id.kp_rus_serials_list);
                                        recyclerView.setLayoutManager(new LinearLayoutManager(KPMain.this, LinearLayoutManager.HORIZONTAL, false));
                                        listCard = (CardView) findViewById(R.id.kp_rus_serials_card);
                                        recyclerView.setAdapter(adapter);
                                        listCard.setVisibility(View.VISIBLE);
                                        loadStage++;
                                        apiPath = "/api/movies_updates.json?api_token=YOUR_API_TOKEN&category=Anime";
                                        loadUpdates();
                                        break;
                                    case 4:
                                        recyclerView = (RecyclerView) findViewById(R.id.kp_anime_list);
                                        recyclerView.setLayoutManager(new LinearLayoutManager(KPMain.this, LinearLayoutManager.HORIZONTAL, false));
                                        listCard = (CardView) findViewById(R.id.kp_anime_card);
                                        recyclerView.setAdapter(adapter);
                                        listCard.setVisibility(View.VISIBLE);
                                        loadStage++;
                                        apiPath = "/api/serials_updates.json?api_token=YOUR_API_TOKEN&category=Anime";
                                        loadUpdates();
                                        break;
                                    case 5:
                                        recyclerView = (RecyclerView) findViewById(R.id.kp_anime_serial_list);
                                        recyclerView.setLayoutManager(new LinearLayoutManager(KPMain.this, LinearLayoutManager.HORIZONTAL, false));
                                        listCard = (CardView) findViewById(R.id.kp_anime_serial_card);
                                        recyclerView.setAdapter(adapter);
                                        listCard.setVisibility(View.VISIBLE);
                                        // Only the last stage hides the loading view; earlier
                                        // stages leave it visible because their next request is
                                        // already under way.
                                        loadingView.setVisibility(View.GONE);
                                        break;
                                }
                            }
                            catch (Exception e){
                                // A parse error is only logged, so the stage does not advance and
                                // no later row is requested.
                                Log.e("catch", e.getMessage()+"/");
                            }
                        }});} else { response.close(); onLoadFailed(); }}});
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.kp_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Search opens KPSearch; every item, this one included, still passes to the superclass and
        // returns its result.
        if(id == R.id.kp_search){
            Intent intent = new Intent(KPMain.this, KPSearch.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Package-private setter that returns its argument; onCreate overwrites apiPath, so a value
     * set before onCreate does not reach the first request.
     */
    static String setApiPath(String apiPath){
        KPMain.apiPath = apiPath;
        return apiPath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Checked in order before super.onCreate so the theme applies before views are inflated; a
        // value containing both "White" and "Dark" gets the white theme, and a value matching none
        // keeps the default theme.
        if(sw0.a(this).contains("White")){
            setTheme(R.style.AppTheme);
        }
        else if(sw0.a(this).contains("Dark")){
            setTheme(R.style.AppDarkTheme_actionBar);
        }
        else if(sw0.a(this).equalsIgnoreCase("Black")){
            setTheme(R.style.AppBlackTheme_actionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kpmain);

        if(getIntent().hasExtra("from")) {
            // Any "from" value other than "left" clears the flag; a missing extra leaves it
            // unchanged.
            fromLeftMenu = getIntent().getExtras().getString("from").equals("left");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.kp));
        getSupportActionBar().setSubtitle(getString(R.string.all_cats));

        // These statics survive recreation, so without the reset a second visit would start at
        // stage 5 and ids from the last visit would hide every title.
        loadStage = 0;
        seenIds = "";
        apiPath = "/api/movies_updates.json?api_token=YOUR_API_TOKEN";

        loadingView = (LinearLayout) findViewById(R.id.kp_loading);
        recyclerView = (RecyclerView) findViewById(R.id.kp_movies_list);
        listCard = (CardView) findViewById(R.id.kp_movies_card);
        // Horizontal orientation makes each row scroll sideways; this manager serves only the
        // first row.
        layoutManager = new LinearLayoutManager(KPMain.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        loadUpdates();
    }

    @Override
    public void onBackPressed() {
        if (fromLeftMenu) {
            Intent intent = new Intent(KPMain.this, FilmixMain.class);
            startActivity(intent);
        }
        finish();
    }


    /**
     * The view's tag must hold an integer as text, since parseInt throws on anything else; it is
     * passed to KPList as the "id" extra.
     */
    public void on_showmore_clicked(View view){
        Intent i = new Intent(KPMain.this, KPList.class);
        i.putExtra("id", Integer.parseInt(view.getTag().toString()));
        startActivity(i);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so it repeats each time the user returns from KPSearch or KPList.
        lm.a(this);
    }

}
