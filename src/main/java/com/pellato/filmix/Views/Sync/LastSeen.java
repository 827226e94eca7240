/*
 * Shows the user's watch history in a list and a grid, both fed from one shared items list built
 * from the server's list_watched reply. onCreate resets the static state, wires click, long-press
 * and scroll listeners on both views, and fetches the first page. Reaching the end of either view
 * fetches another page, sending lastId with it. Long-press removal and the menu's clear-all each
 * post to the server and then update items, loadedIds and the adapters on the UI thread. onStart
 * picks the column count and which view is visible, and back or up navigation may start another
 * screen before finishing.
 */
package com.pellato.filmix.Views.Sync;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;


import androidx.appcompat.app.AppCompatActivity;
import com.afollestad.materialdialogs.DialogAction;
import com.pellato.filmix.Views.API.Profile;
import com.pellato.filmix.Views.v2.FilmixMain;
import com.pellato.global.frameworks.App;
import com.pellato.global.helpers.DeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.ep0;
import okhttp3.internal.eq0;
import okhttp3.internal.ir0;
import okhttp3.internal.lm;
import okhttp3.internal.BlacklistDatabase;
import okhttp3.internal.mf0;
import okhttp3.internal.nr0;
import okhttp3.internal.or0;
import okhttp3.internal.FilmixPrefs;
import okhttp3.internal.qc;
import okhttp3.internal.qf0;
import okhttp3.internal.rf0;
import okhttp3.internal.rg0;
import okhttp3.internal.sw0;
import okhttp3.internal.tq0;
import okhttp3.internal.ww0;
import okhttp3.internal.yg0;
import okhttp3.internal.ItemsAdapter;
import okhttp3.internal.LastSeenGridAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.SplashScreen;

public class LastSeen extends AppCompatActivity {

    /**
     * Parsed history entries in display order. The adapters get their string forms, so position i
     * in either view maps to items.get(i). The field is static, so it outlives one instance, and
     * onCreate replaces it.
     */
    private static List<JSONObject> items;
    /**
     * Id of the last entry after sorting, sent as last_id on the next list request. Its value 0
     * means the request sends no last_id.
     */
    private static int lastId;
    /**
     * Last value of firstVisibleItem + visibleItemCount that triggered a load. A repeat of the
     * same value does not load again.
     */
    private static int lastScrollPos;
    /**
     * Ids already in items. Each id is checked before adding, so a page that overlaps an earlier
     * one adds no duplicates.
     */
    private static ArrayList<Integer> loadedIds;
    private ListView listView;
    private GridView gridView;
    /**
     * Shown when items is empty and hidden otherwise, after each update.
     */
    private RelativeLayout emptyView;
    /**
     * onCreate resets these and then sets them from the intent's "from" extra, when present.
     */
    private static Boolean fromLauncher = false, fromLeft = false;

    /**
     * Posts the entry's id to rm_watched. Once any response arrives, it drops item from items and
     * its id from loadedIds and rebuilds both adapters. The local removal happens whatever the
     * server replied; only onFailure leaves the lists unchanged.
     */
    private void removeItem(String id, JSONObject item) {
        OkHttpClient.Builder hb = new OkHttpClient.Builder();
        hb.protocols(Arrays.asList(Protocol.HTTP_1_1));
        OkHttpClient okHttpClient = hb.build();
        Request.Builder okh = new Request.Builder();
        okh.url(rf0.a((Context) this)+"/api/movies/rm_watched");
        okh.header("Cookie", mf0.a(this));
        okh.header("User-Agent", DeviceInfo.getUserAgent());
        okh.header("x-requested-with", "XMLHttpRequest");
        FormBody.Builder body = new FormBody.Builder();
        body.addEncoded("id",id);
        okh.method("POST",body.build());
        okHttpClient.newCall(okh.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only logs, so the entry stays in both views.
                Log.e("ex",e.getMessage()+" / ");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read and discarded; its content plays no part in the removal.
                    response.body().string();
                } catch (Exception e) {
                    Log.e("ex",e.getMessage()+" / ");
                }
                // List and view changes are posted to the UI thread because OkHttp runs enqueue
                // callbacks on a background thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            // Store the refreshed FILMIXNET session cookie
                            tq0.a(App.getAppContext(), String.format("FILMIXNET%s;",yg0.a(response.headers().toString(), "FILMIXNET(.*?);")));
                            // Matches the same JSONObject that was taken from items at long-press
                            // time.
                            items.remove(item);
                            // Boxing to Integer makes this remove by value, whereas remove(int)
                            // would remove by index. For id "42", the element equal to 42 goes,
                            // not the 43rd element.
                            loadedIds.remove(Integer.valueOf(Integer.parseInt(id)));
                            ArrayList<String> aitems = new ArrayList<>();
                            for (int i =0; i<items.size();i++){
                                aitems.add(items.get(i).toString());
                            }
                            String[] feedArray = aitems.toArray(new String[aitems.size()]);
                            if(feedArray.length==0)
                                emptyView.setVisibility(View.VISIBLE);
                            else
                                emptyView.setVisibility(View.GONE);
                            // Scroll state is saved before setAdapter and restored after it, so
                            // rebuilding the adapters does not send the views back to the top.
                            Parcelable state = listView.onSaveInstanceState();
                            Parcelable gstate = gridView.onSaveInstanceState();
                            // Both views get the same string array, so their positions stay
                            // aligned with items.
                            ItemsAdapter ladapter = new ItemsAdapter(LastSeen.this,feedArray);
                            listView.setAdapter(ladapter);
                            LastSeenGridAdapter gadapter = new LastSeenGridAdapter(LastSeen.this,feedArray);
                            gridView.setAdapter(gadapter);
                            listView.onRestoreInstanceState(state);
                            gridView.onRestoreInstanceState(gstate);
                        }catch (Exception e){
                            Log.e("ex",e.getMessage()+" / ");
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches one page of history, drops blacklisted entries, merges new ones into items, sorts,
     * and rebuilds both adapters. It is called from onCreate and from either scroll listener.
     */
    private void loadHistory(){
        final FormBody.Builder form = new FormBody.Builder();
        // On the first call lastId is 0, so the form is empty. Later calls send the id of the last
        // sorted entry.
        if(lastId>0)
            form.addEncoded("last_id",Integer.toString(lastId));
        OkHttpClient.Builder hb = new OkHttpClient.Builder();
        hb.protocols(Arrays.asList(Protocol.HTTP_1_1));
        OkHttpClient okHttpClient = hb.build();
        Request.Builder okh = new Request.Builder();
        okh.method("POST",form.build());
        okh.header("x-requested-with", "XMLHttpRequest");
        okh.header("Cookie", mf0.a(this));
        okh.header("User-Agent", DeviceInfo.getUserAgent());
        okh.url(rf0.a((Context) this)+"/api/movies/list_watched");
        okHttpClient.newCall(okh.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("e",e.getMessage()+"//");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {

                    tq0.a(App.getAppContext(), String.format("FILMIXNET%s;",yg0.a(response.headers().toString(), "FILMIXNET(.*?);")));
                    String rbody = response.body().string();

                    // The history is grouped by day; flatten it into one list
                    JSONObject chistory = new JSONObject(rbody).getJSONObject("message");
                    // The names are the day keys. An empty message object gives null here, and the
                    // resulting exception lands in the outer catch.
                    JSONArray cnames = chistory.names();
                    JSONArray history = new JSONArray();
                    for (int i =0; i<cnames.length(); i++) {
                        JSONArray today = chistory.getJSONArray(cnames.getString(i));
                        for (int j = 0; j < today.length(); j++) {
                            String one = today.getJSONObject(j).getString("link");
                            // Example: a link ending in "/123-title" gives link_out "123-title"
                            // and id "123", checked as "f_123". A last segment with no "-" throws,
                            // and the whole page falls to the outer catch.
                            String link_out = one.substring(one.lastIndexOf("/") + 1);
                            String id = link_out.substring(0, link_out.indexOf("-"));
                            if(!BlacklistDatabase.isBlacklisted(String.format("f_%s",id)))
                                history.put(today.getJSONObject(j));
                        }
                    }
                    final JSONArray names = history;

                    // loadedIds keeps an entry from being added twice when pages overlap. Both
                    // this method and removeItem change items and loadedIds on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                for (int i =0; i<names.length();i++){
                                    // The id field is the key for de-duplication here, while the
                                    // blacklist check above used the number taken from the link.
                                    int id = names.getJSONObject(i).getInt("id");
                                    if(!loadedIds.contains(id)){
                                        loadedIds.add(id);
                                        items.add(names.getJSONObject(i));
                                    }
                                }
                                // Sorts in descending string order of w_date: compare returns
                                // valB.compareTo(valA), so of "b" and "a" the entry with "b" comes
                                // first. A lookup that throws leaves the empty default string in
                                // that comparison.
                                Collections.sort(items, new Comparator<JSONObject>() {
                                    public int compare(JSONObject a, JSONObject b) {
                                        String valA = new String();
                                        String valB = new String();

                                        try {
                                            valA = (String) a.get("w_date");
                                            valB = (String) b.get("w_date");
                                        }
                                        catch (JSONException e) { }

                                        return valB.compareTo(valA);
                                    }
                                });
                                ArrayList<String> aitems = new ArrayList<>();
                                for (int i =0; i<items.size();i++){
                                    aitems.add(items.get(i).toString());
                                }
                                // After the sort, the final entry's id becomes lastId for the next
                                // request. With items still empty, get(-1) throws, and the catch
                                // below only sets the empty view.
                                lastId = new JSONObject(aitems.get(aitems.size()-1)).getInt("id");
                                final String[] feedArray = aitems.toArray(new String[aitems.size()]);
                                if(feedArray.length==0)
                                    emptyView.setVisibility(View.VISIBLE);
                                else
                                    emptyView.setVisibility(View.GONE);
                                Parcelable state = listView.onSaveInstanceState();
                                Parcelable gstate = gridView.onSaveInstanceState();
                                ItemsAdapter ladapter = new ItemsAdapter(LastSeen.this,feedArray);
                                listView.setAdapter(ladapter);
                                LastSeenGridAdapter gadapter = new LastSeenGridAdapter(LastSeen.this,feedArray);
                                gridView.setAdapter(gadapter);
                                listView.onRestoreInstanceState(state);
                                gridView.onRestoreInstanceState(gstate);
                            } catch (Exception e) {
                                // Any failure during the merge still sets the empty view from
                                // whatever items holds.
                                if(items.isEmpty())
                                    emptyView.setVisibility(View.VISIBLE);
                                else
                                    emptyView.setVisibility(View.GONE);
                            }
                        }
                    });
                } catch (Exception e) {
                    // A failure reading, parsing or filtering the reply leaves items as it was and
                    // only refreshes the empty view on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(items.isEmpty())
                                emptyView.setVisibility(View.VISIBLE);
                            else
                                emptyView.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Asks the server to delete the whole history with an empty POST to rm_history. rg0.a is
     * called with true before the request and with false in both callbacks, so each outcome pairs
     * the two calls. The reply's message is toasted before its type is checked.
     */
    private void clearHistory(){
        rg0.a(this,true);
        OkHttpClient.Builder hb = new OkHttpClient.Builder();
        hb.protocols(Arrays.asList(Protocol.HTTP_1_1));
        OkHttpClient okHttpClient = hb.build();
        Request.Builder okh = new Request.Builder();
        okh.url(rf0.a((Context) this)+"/api/user/rm_history");
        okh.header("Cookie", mf0.a(this));
        okh.header("x-requested-with", "XMLHttpRequest");
        FormBody.Builder form = new FormBody.Builder();
        okh.method("POST",form.build());
        okHttpClient.newCall(okh.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("error",e.getMessage()+"/ ");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(LastSeen.this,false);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(LastSeen.this,false);
                        try {
                            tq0.a(App.getAppContext(), String.format("FILMIXNET%s;",yg0.a(response.headers().toString(), "FILMIXNET(.*?);")));
                            JSONObject jo = new JSONObject(response.body().string());
                            Toast.makeText(LastSeen.this, jo.getString("message"), Toast.LENGTH_SHORT).show();
                            // A "success" reply empties items, loadedIds and the adapters and
                            // shows the empty view.
                            if(jo.getString("type").equals("success")) {
                                items.clear();
                                loadedIds.clear();
                                // Resetting lastId and lastScrollPos makes the next load behave
                                // like the first: no last_id is sent, and an end position reached
                                // before clearing can trigger a load again.
                                lastId = 0;
                                lastScrollPos = 0;
                                // Empty adapters replace the old ones, so neither view keeps
                                // showing the removed entries.
                                listView.setAdapter(new ItemsAdapter(LastSeen.this, new String[0]));
                                gridView.setAdapter(new LastSeenGridAdapter(LastSeen.this, new String[0]));
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }catch (Exception e){
                            Log.e("ex",e.getMessage()+" / ");
                        }
                    }
                });
            }
        });
    }

    /**
     * May start another screen before finishing, depending on the "from" extra. "launcher" opens
     * the splash screen. "left" opens a main screen chosen by ep0.a: 0 picks between two classes
     * by ir0.a(), and 3 picks a third. Any other case just finishes.
     */
    @Override
    public void onBackPressed() {
        if(fromLauncher)
            startActivity(new Intent(this, SplashScreen.class));
        if(fromLeft){
            if(ep0.a(App.getAppContext())== 0){
                startActivity(new Intent(this, ir0.a() ? FilmixMain.class :com.pellato.filmix.Views.FilmixMain.class));
            }else if(ep0.a(App.getAppContext())== 3){
                startActivity(new Intent(this, com.pellato.fx.FilmixMain.class));
            }
        }
        finish();
    }

    /**
     * Sets up the theme, layout, static state and listeners, then starts the first history load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated views use it.
        // A value matching none of the three keeps the activity's default theme.
        if(sw0.a(this).contains("White")){
            setTheme(R.style.AppTheme);
        }else if(sw0.a(this).contains("Dark")){
            setTheme(R.style.AppDarkTheme_actionBar);
        }else if(sw0.a(this).equalsIgnoreCase("Black")){
            setTheme(R.style.AppBlackTheme_actionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_seen);

        // permitAll lifts every StrictMode thread check for the thread running onCreate.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Both flags are static, so they are reset before the extra is read. Since both compare
        // the same string, at most one can become true.
        fromLauncher = false;
        fromLeft = false;
        if(getIntent().hasExtra("from")){
            fromLauncher = getIntent().getExtras().getString("from").equals("launcher");
            fromLeft = getIntent().getExtras().getString("from").equals("left");
        }
        // Up presses are handled in onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Просмотренные");
        if (FilmixPrefs.isFilmixUserPresent(this)) {
            getSupportActionBar().setSubtitle(ww0.a(this));
        }
        emptyView = (RelativeLayout)findViewById(R.id.empty_history_view);
        // Fresh collections for each new instance replace whatever a previous instance left in the
        // static fields.
        items = new ArrayList<>();
        lastScrollPos = 0;
        lastId = 0;
        loadedIds = new ArrayList<>();
        gridView = (GridView) findViewById(R.id.last_seen_drid_view);
        gridView.setDrawSelectorOnTop(true);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try{
                    // The profile id is the link's last path segment up to its first "-": a
                    // segment "123-title" opens profile "123". A segment without "-" throws, and
                    // the click is ignored.
                    Uri link = Uri.parse(items.get(position).getString("link"));
                    String path = link.getLastPathSegment();
                    String digits = path.substring(0,path.indexOf("-"));
                    // ep0.a values 0 and 3 choose between two Profile screens; any other value
                    // opens nothing.
                    if(ep0.a(App.getAppContext())==0) {
                        Intent intent = new Intent(LastSeen.this, Profile.class);
                        intent.putExtra("u", digits);
                        startActivity(intent);
                    }else if(ep0.a(App.getAppContext())== 3){
                        Intent intent = new Intent(LastSeen.this, com.pellato.fx.API.Profile.class);
                        intent.putExtra("u", digits);
                        startActivity(intent);
                    }
                }catch (Exception e){
                }
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                try{
                    // The entry is captured now, so the later choice removes this object even if
                    // positions in items shift meanwhile.
                    final JSONObject item = items.get(position);
                    qc.e bd = new qc.e(LastSeen.this);
                    // The callback does not check which, so picking the lone option calls
                    // removeItem for the captured entry.
                    bd.a(new String[]{"Удалить"});
                    bd.a(new qc.i() {
                        @Override
                        public void a(qc dialog, View itemView, int which, CharSequence text) {
                            try {
                                removeItem(item.getString("id"), item);
                            } catch (JSONException e) {
                            }
                        }
                    });
                    bd.e();
                }catch (Exception e){
                }
                // Returning true consumes the long press, so no regular click follows it.
                return true;
            }
        });
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) { }

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Load the next page once the end of the grid is reached
                if(view.getId() == R.id.last_seen_drid_view) {
                    // Example: firstVisibleItem 10 and 6 visible rows with 16 total gives 16,
                    // equal to the total, so the end is reached. If lastScrollPos is not already
                    // 16, it becomes 16 and one load starts. With nothing loaded all three are 0,
                    // matching lastScrollPos's initial 0, so nothing fires.
                    int currentLastVisibleItem = firstVisibleItem + visibleItemCount;
                    if(currentLastVisibleItem == totalItemCount) {
                        // Repeated onScroll calls at the same end position start no more loads
                        // until the total changes.
                        if(lastScrollPos != currentLastVisibleItem) {
                            lastScrollPos = currentLastVisibleItem;
                            loadHistory();
                        }
                    }
                }
            }
        });
        listView = (ListView) findViewById(R.id.last_seen_list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try{
                    // Same link parsing and screen choice as the grid click handler.
                    Uri link = Uri.parse(items.get(i).getString("link"));
                    String path = link.getLastPathSegment();
                    String digits = path.substring(0,path.indexOf("-"));
                    if(ep0.a(App.getAppContext())==0) {
                        Intent intent = new Intent(LastSeen.this, Profile.class);
                        intent.putExtra("u", digits);
                        startActivity(intent);
                    }else if(ep0.a(App.getAppContext())== 3){
                        Intent intent = new Intent(LastSeen.this, com.pellato.fx.API.Profile.class);
                        intent.putExtra("u", digits);
                        startActivity(intent);
                    }
                }catch (Exception e){
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {}

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Load the next page once the end of the list is reached
                if(view.getId() == R.id.last_seen_list_view) {
                    final int currentLastVisibleItem = firstVisibleItem + visibleItemCount;

                    if (currentLastVisibleItem == totalItemCount) {
                        // Mirrors the grid's end check. Both listeners share lastScrollPos, so an
                        // end position already loaded from one view is not loaded again from the
                        // other.
                        if(lastScrollPos!=currentLastVisibleItem){
                            lastScrollPos=currentLastVisibleItem;
                            loadHistory();
                        }
                    }
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                try{
                    // Same captured-entry removal flow as the grid long press.
                    final JSONObject item = items.get(position);
                    qc.e bd = new qc.e(LastSeen.this);
                    bd.a(new String[]{"Удалить"});
                    bd.a(new qc.i() {
                        @Override
                        public void a(qc dialog, View itemView, int which, CharSequence text) {
                            try {
                                removeItem(item.getString("id"), item);
                            } catch (JSONException e) {
                            }
                        }
                    });
                    bd.e();
                }catch (Exception e){
                }
                return true;
            }
        });
        // First page load; later pages come from the scroll listeners.
        loadHistory();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_last_seen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the remove-all item asks for confirmation, and the callback passed to bd.c runs
        // clearHistory. The super call still runs for every item.
        if (item.getItemId() == R.id.menu_last_seen_removeall){
            qc.e bd = new qc.e(LastSeen.this);
            bd.a(R.string.want_you_erase_all_history);
            bd.g(R.string.yes);
            bd.e(R.string.no);
            bd.c(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction which) {
                    clearHistory();
                }
            });
            bd.e();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        // qf0.a returning 1 or 2 selects nr0.a or or0.a as the column setting. A value of 0 means
        // AUTO_FIT, a positive value is an exact count, and a negative one leaves the grid's
        // current columns.
        if (qf0.a(this) == 1) {
            int columns = nr0.a(this);
            if(columns == 0){
                gridView.setNumColumns(GridView.AUTO_FIT);
            }else if(columns > 0){
                gridView.setNumColumns(columns);
            }
        } else if (qf0.a(this) == 2) {
            int columns = or0.a(this);
            if(columns == 0){
                gridView.setNumColumns(GridView.AUTO_FIT);
            }else if(columns > 0){
                gridView.setNumColumns(columns);
            }
        }
        // The grid or the list is shown for the two known layout values. Any other value keeps the
        // visibility from the layout file.
        switch (eq0.a(this)) {
            case "Сетка":
                gridView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                break;
            case "Список":
                gridView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                break;
        }
        lm.a(this);
        super.onStart();
    }

    /**
     * Same navigation as onBackPressed; after finish, the superclass result is returned.
     */
    @Override
    public boolean onSupportNavigateUp() {
        if(fromLauncher)
            startActivity(new Intent(this, SplashScreen.class));
        if(fromLeft){
            if(ep0.a(App.getAppContext())== 0){
                startActivity(new Intent(this, ir0.a() ? FilmixMain.class :com.pellato.filmix.Views.FilmixMain.class));
            }else if(ep0.a(App.getAppContext())== 3){
                startActivity(new Intent(this, com.pellato.fx.FilmixMain.class));
            }
        }
        finish();
        return super.onSupportNavigateUp();
    }
}
