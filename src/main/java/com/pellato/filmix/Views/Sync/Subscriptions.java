/*
 * Shows the user's subscriptions as both a list and a grid, loading them page by page from the
 * site's loader endpoint and appending more as the user scrolls. onCreate applies the theme,
 * builds the page-1 URL from the host, wires click and scroll listeners on both views, then calls
 * loadPage. loadPage sends an OkHttp request with the cookie header. On success,
 * parseSubscriptions runs on the UI thread and cuts article blocks and profile links into the
 * shared items and profileUrls lists, then rebuilds both adapters. onStart reads stored settings
 * to pick the column count and which view is visible. A failed or unsuccessful request closes the
 * screen.
 */
package com.pellato.filmix.Views.Sync;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pellato.filmix.Views.API.Profile;
import com.pellato.filmix.Views.FilmixMain;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.eq0;
import okhttp3.internal.lm;
import okhttp3.internal.mf0;
import okhttp3.internal.nr0;
import okhttp3.internal.or0;
import okhttp3.internal.FilmixPrefs;
import okhttp3.internal.qf0;
import okhttp3.internal.rf0;
import okhttp3.internal.se0;
import okhttp3.internal.sw0;
import okhttp3.internal.FilmixItemsAdapter;
import okhttp3.internal.ww0;

import ru.dalsanix.khd.apk.R;

public class Subscriptions extends AppCompatActivity {

    /**
     * Format template whose %s receives the host in onCreate. It is static and setUrl overwrites
     * it with paged addresses, which is why onCreate reassigns the template before formatting.
     */
    private static String url = "%s/loader.php?do=subscriptions";
    /**
     * Static, so the value outlives the instance. onCreate assigns it only when the intent carries
     * a "from" extra.
     */
    private static Boolean openedFromMenu = false;
    private String host;
    /**
     * Page-1 address with the host filled in; the scroll listeners append "&cstart=N" to it for
     * later pages.
     */
    private static String baseUrl;
    /**
     * Item count at which the last page load was triggered. It keeps onScroll from requesting
     * again while the same end position stays visible.
     */
    private int lastTotalCount = 0;
    private int page = 1;
    /**
     * Parallel lists: profileUrls.get(i) is the profile link of items.get(i), so a clicked
     * position selects the profile. Both are only appended to, across all pages.
     */
    private ArrayList<String> items, profileUrls;
    private OkHttpClient client = new OkHttpClient();

    LinearLayout loadingLayout;
    ListView listView;
    GridView gridView;

    @Override
    public boolean onSupportNavigateUp() {
        // FilmixMain is started only when the screen was opened from the side menu; otherwise
        // finishing returns to whatever was underneath.
        if(openedFromMenu)startActivity(new Intent(this, FilmixMain.class));
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so finish() alone closes the screen. loadPage also routes its
        // sign-in error through here, so that path gets the same menu handling.
        if(openedFromMenu)startActivity(new Intent(this, FilmixMain.class));
        finish();
    }

    private void setLoadingVisibility(final Integer s){
        loadingLayout.setVisibility(s);
    }

    /**
     * Replaces the static address that the next loadPage reads and returns it; the scroll
     * listeners call it just before loadPage.
     */
    static String setUrl(String s){
        url = s;
        return url;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView to affect the inflated
        // views. A value containing "White" wins over the later checks, while "Black" must match
        // the whole value, ignoring case.
        if(sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme);
        }
        else if(sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_actionBar);
        }
        else if(sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_actionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscriptions);

        // Only the value "left" counts as opened from the menu; any other "from" value sets false.
        if(getIntent().hasExtra("from"))openedFromMenu = getIntent().getExtras().getString("from").equals("left");
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.my_subscriptions);
        // The subtitle is set only when a stored user is present; otherwise the action bar shows
        // just the title.
        if(FilmixPrefs.isFilmixUserPresent(this)){
            getSupportActionBar().setSubtitle(ww0.a(this));
        }
        // Reset to the template because setUrl may have left a paged address from an earlier
        // visit. With host H the result is H/loader.php?do=subscriptions.
        url = "%s/loader.php?do=subscriptions";
        host = rf0.a((Context) this);
        url = String.format(url, host);
        baseUrl = url;
        page = 1;
        loadingLayout = findViewById(R.id.subs_loading);
        listView = findViewById(R.id.subs_list_view);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Position i indexes profileUrls. An out-of-range index or any other failure
                    // is swallowed, so the tap does nothing.
                    String url = profileUrls.get(i);
                    Intent intent = new Intent(Subscriptions.this, Profile.class);
                    intent.putExtra("u", url);
                    startActivity(intent);
                }
                catch (Exception ignored){}
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener(){

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(view.getId()==R.id.subs_list_view)
                {
                    // Load the next page once the end of the list is reached
                    if(firstVisibleItem+visibleItemCount==totalItemCount&&
                            lastTotalCount!=(firstVisibleItem+visibleItemCount)) {
                        // Example: with 20 rows, first visible 12 and 8 visible gives 20, equal to
                        // the total and not to lastTotalCount 0. So page becomes 2, the URL gets
                        // &cstart=2 and lastTotalCount becomes 20, and further events at 20 are
                        // ignored until new rows raise the total. With an empty view the sum is 0,
                        // equal to the initial lastTotalCount, so nothing loads.
                        page++;
                        setUrl(baseUrl+"&cstart="+page);
                        lastTotalCount = firstVisibleItem+visibleItemCount;
                        loadPage();
                    }
                }
            }
        });

        gridView = findViewById(R.id.subs_grid_view);
        gridView.setDrawSelectorOnTop(true);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try
                {
                    // Same index mapping as the list; failures are only logged.
                    String f = profileUrls.get(i);
                    Intent intent = new Intent(Subscriptions.this, Profile.class);
                    intent.putExtra("u", f);
                    startActivity(intent);
                }
                catch (Exception ex){
                    Log.e("grd_item_sel_err", "err: " + ex.getMessage());
                }
            }
        });
        gridView.setOnScrollListener(new AbsListView.OnScrollListener(){

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(view.getId()==R.id.subs_grid_view)
                {
                    // Same trigger as the list listener. Both listeners share page and
                    // lastTotalCount, so the view that is visible drives paging.
                    if(firstVisibleItem+visibleItemCount==totalItemCount&&
                            lastTotalCount!=(firstVisibleItem+visibleItemCount)) {
                        page++;
                        setUrl(baseUrl+"&cstart="+page);
                        lastTotalCount = firstVisibleItem+visibleItemCount;
                        loadPage();
                    }
                }
            }
        });

        // Created before the first loadPage so parseSubscriptions has lists to append to.
        items = new ArrayList<>();
        profileUrls = new ArrayList<>();

        loadPage();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The value from qf0.a (1 or 2) chooses which stored column count applies. A count of 0
        // means AUTO_FIT, a positive count such as 3 gives three columns, and a negative count
        // leaves the layout's setting.
        if(qf0.a(this)==1)
        {
            int f_col = nr0.a(this);
            if(f_col==0)gridView.setNumColumns(GridView.AUTO_FIT);
            else if(f_col>0)gridView.setNumColumns(f_col);
        }
        else if(qf0.a(this)==2)
        {
            int f_col = or0.a(this);
            if(f_col==0)gridView.setNumColumns(GridView.AUTO_FIT);
            else if(f_col>0)gridView.setNumColumns(f_col);
        }

        // The stored mode string picks the visible view; a value matching neither case leaves both
        // visibilities as the layout set them.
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
    }

    /**
     * Reads the static url when called, so callers set it first. The loading layout stays visible
     * until one of the callbacks hides it.
     */
    private void loadPage(){
        setLoadingVisibility(View.VISIBLE);
        Request.Builder k = new Request.Builder();
        k.url(url);
        k.header("x-requested-with", "XMLHttpRequest");
        // The cookie value from mf0.a goes with every page request.
        k.header("Cookie", mf0.a(this));
        Request request = k.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // OkHttp calls back on a worker thread, so view changes and finish are posted to
                // the UI thread.
                Subscriptions.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setLoadingVisibility(View.GONE);
                        Log.e("err", e.getMessage() + " / " );
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                if (response.isSuccessful()) {
                    try {
                        Subscriptions.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setLoadingVisibility(View.GONE);
                                try {
                                    // string() reads the whole body and closes it; it can be
                                    // consumed only once.
                                    String res = response.body().string();

                                    // A page carrying the guest sign-in span means the request was
                                    // served as a guest. The user is asked to re-authenticate and
                                    // the screen leaves through onBackPressed.
                                    if (res.contains("<span class=\"href guest\" data-action=\"authblock\">Войдите</span>")) {
                                        Toast.makeText(Subscriptions.this, getString(R.string.auth_error_reauth), Toast.LENGTH_SHORT).show();
                                        onBackPressed();
                                    } else parseSubscriptions(res);
                                }catch (Exception e) {
                                    Log.e("essa", e.getMessage() + " / " );
                                    finish();
                                }
                            }
                        });
                    }catch (Exception e) {
                        Subscriptions.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setLoadingVisibility(View.GONE);
                                Log.e("exxrun", e.getMessage() + " / " );
                                finish();
                            }
                        });
                    }

                } else {
                    // Closes the unsuccessful response's body; the posted runnable then only logs
                    // the response summary and closes the screen.
                    response.close();
                    Subscriptions.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setLoadingVisibility(View.GONE);
                            Log.e("skjcscsk", response.toString());
                            finish();
                        }
                    });
                }
            }
        });
    }

    // Collects each subscription article and its profile link, then refreshes both views
    private void parseSubscriptions(String resbody) {
        try {
            // Each pass moves to the next article, keeps the text before "</article>" as the item,
            // and restarts resbody at that closing tag so the next search finds the following
            // article. If a closing tag is missing, substring(-1) throws and the catch only logs.
            // Articles added before that stay in the lists without a view refresh.
            while (resbody.contains("<article class=\"shortstory line\"")) {
                String item = resbody.substring(resbody.indexOf("<article class=\"shortstory line\""));
                int item2 = item.indexOf("</article>");
                resbody = item.substring(item2);
                item = item.substring(0, item2);

                // 21 is the length of the marker itemprop="url" href=" so the substring starts at
                // the link, which then ends at the next double quote.
                String uid = item.substring(item.indexOf("itemprop=\"url\" href=\"")+21);
                uid = uid.substring(0, uid.indexOf("\""));

                items.add(item);
                profileUrls.add(uid);
            }

            // The array holds every item loaded so far, not just the new page, so each load
            // rebuilds both views with the full list.
            final String[] arr = new String[items.size()];
            for(int i = 0; i < items.size(); i++)arr[i] = items.get(i);

            // Scroll positions are saved before the adapters are replaced and restored after, so
            // appending a page doesn't jump back to the top.
            Parcelable v_r = listView.onSaveInstanceState();
            Parcelable v_s = gridView.onSaveInstanceState();

            final se0 gridAdapter = new se0(this, arr);
            final FilmixItemsAdapter listAdapter = new FilmixItemsAdapter(this, arr);

            // Объект, который будет выполнять заполнение ListView данными
            gridView.setAdapter(gridAdapter);
            listView.setAdapter(listAdapter);

            listView.onRestoreInstanceState(v_r);
            gridView.onRestoreInstanceState(v_s);

        } catch (Exception e) {
            Log.e("err", e.getMessage()+ "/");
        }
    }
}
