/*
 * Shows one server-side list of titles, favourites or watch-later as chosen by the int extra "i",
 * and loads it page by page. onCreate picks the theme, builds the list URL into static fields,
 * wires the click and scroll listeners on both a ListView and a GridView, then calls fetchPage for
 * the first page. fetchPage adds sort parameters and queues an OkHttp call. On success, showItems
 * appends the non-blacklisted JSON entries and rebuilds both adapters. Reaching the end of either
 * view raises pageNumber, rewrites the static pageUrl and fetches again. Back and up navigation
 * open a screen chosen by how the activity was launched, then finish it.
 */
package com.pellato.filmix.Views.Sync;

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
import com.pellato.filmix.Views.v2.FilmixMain;
import com.pellato.global.frameworks.App;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.ep0;
import okhttp3.internal.eq0;
import okhttp3.internal.DefaultSortPrefs;
import okhttp3.internal.ir0;
import okhttp3.internal.lm;
import okhttp3.internal.BlacklistDatabase;
import okhttp3.internal.mf0;
import okhttp3.internal.mg0;
import okhttp3.internal.nr0;
import okhttp3.internal.or0;
import okhttp3.internal.FilmixPrefs;
import okhttp3.internal.qf0;
import okhttp3.internal.rf0;
import okhttp3.internal.sw0;
import okhttp3.internal.GridItemAdapter;
import okhttp3.internal.tq0;
import okhttp3.internal.ve0;
import okhttp3.internal.ww0;
import okhttp3.internal.yg0;

import org.json.JSONArray;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.SplashScreen;

public class Favourites extends AppCompatActivity {
    /**
     * Text of each shown entry's JSON object, accumulated across pages and handed whole to both
     * adapters on every rebuild.
     */
    private ArrayList<String> items;
    /**
     * Ids matching items position by position. Click listeners use the adapter position as the
     * index here.
     */
    private ArrayList<String> itemIds;
    LinearLayout loadingView;
    ListView listView;
    GridView gridView;

    /**
     * Set from the "from" extra in onCreate and read by back and up navigation. Being static, it
     * keeps the last value set by any instance.
     */
    private static Boolean fromLauncher = false;

    private static String baseUrl;

    /**
     * The URL that fetchPage requests. onCreate sets it to listUrl, and the scroll listeners
     * replace it with a paged variant through setPageUrl.
     */
    private static String pageUrl;

    /**
     * List URL with no page parameter. Each paged URL is built from it, not from the previous page
     * URL.
     */
    private static String listUrl;

    /**
     * Item count at which the last page load fired. It keeps repeated scroll callbacks at the same
     * end position from refetching.
     */
    private int lastLoadedIndex = 0;

    /**
     * Starts at 1 for the unpaged first request, so the first scroll-triggered load asks for page
     * 2.
     */
    private int pageNumber;

    /**
     * The %s is filled with baseUrl. onCreate replaces both formats with versions that end in
     * mf0.a().
     */
    private static String watchLaterUrlFormat = "%s/android.php?do=watch_later";

    private static Boolean fromLeftMenu = false;

    private static String favoritesUrlFormat = "%s/android.php?do=favorites";

    /**
     * onCreate replaces this default client with mg0.a(this). fetchPage swaps in a new plain
     * client when ir0.a() is true.
     */
    private OkHttpClient httpClient;

    public Favourites() {
        pageNumber = 1;
        OkHttpClient httpClient = new OkHttpClient();
        this.httpClient = httpClient;
    }

    private void setLoadingVisibility(Integer visibility_flag) {
        loadingView.setVisibility(visibility_flag);
    }

    /**
     * Appends to the lists rather than replacing them, so each page adds to earlier ones. If
     * parsing fails partway, the entries added before the failure stay in items and itemIds, but
     * the adapters are not rebuilt.
     */
    private void showItems(final String json) {
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; array.length() > i; i++) {
                // Entries for which BlacklistDatabase.isBlacklisted returns true on "f_<id>" are skipped. items and itemIds
                // grow in step, so a click position indexes the matching id.
                if (!BlacklistDatabase.isBlacklisted(String.format("f_%s", array.getJSONObject(i).getString("id")))) {
                    String pname = array.getJSONObject(i).toString();
                    items.add(pname);
                    itemIds.add(array.getJSONObject(i).getString("id"));
                }
            }
            String[] itemList = new String[items.size()];
            String[] result_array = items.toArray(itemList);
            // Scroll state is saved before the new adapters are set and restored after, so
            // appending a page keeps the current scroll position instead of jumping to the top.
            Parcelable state_list = listView.onSaveInstanceState();
            Parcelable state_grid = gridView.onSaveInstanceState();
            GridItemAdapter adapterG = new GridItemAdapter(this, result_array);
            ve0 adapterL = new ve0(this, result_array);
            gridView.setAdapter(adapterG);
            listView.setAdapter(adapterL);
            listView.onRestoreInstanceState(state_list);
            gridView.onRestoreInstanceState(state_grid);
        } catch (Exception e) {
        }
    }

    /**
     * Static setter used by the scroll listeners. It returns its argument unchanged.
     */
    static String setPageUrl(String pageUrl) {
        Favourites.pageUrl = pageUrl;
        return pageUrl;
    }

    /**
     * Runs on the caller's thread up to enqueue. Both callbacks run on OkHttp's thread, so every
     * view change goes through runOnUiThread.
     */
    private void fetchPage() {
        setLoadingVisibility(View.VISIBLE);
        String page_url = pageUrl;

        String direction;
        // Only the "title" sort is ascending. For example, with sort "title" the URL gains
        // "&orderby=title&orderdir=asc", and any other sort key gets "desc".
        if (DefaultSortPrefs.getDefaultSortBy(this).equals("title")) {
            direction = "asc";
        } else {
            direction = "desc";
        }
        page_url = String.format("%s&orderby=%s&orderdir=%s",page_url, DefaultSortPrefs.getDefaultSortBy(this), direction);

        Request.Builder requestBuilder = new Request.Builder()
                .url(page_url)
                .header("Accept", "")
                .header("User-Agent", "");
        Request request = requestBuilder.build();
        // When ir0.a() is true, the same request is rebuilt and sent through a new default
        // OkHttpClient instead of the one from mg0.a.
        if (ir0.a()) {
            Request.Builder requestBuilder2 = new Request.Builder()
                    .url(page_url)
                    .header("Accept", "")
                    .header("User-Agent", "");
            request = requestBuilder2.build();
            httpClient = new OkHttpClient();
        }
        httpClient.newCall(request).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        setLoadingVisibility(View.GONE);
                        // The network error message, with " / " appended, fills the format string.
                        // The activity then closes.
                        Toast.makeText(Favourites.this, String.format(getResources().getString(R.string.favs_load_net_error), e.getMessage() + " / "), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            // Success leads to showItems. Both a non-success status and an exception while reading
            // lead to a toast and finish().
            public void onResponse(Call call, final Response response) {
                if (response.isSuccessful()) {
                    try {
                        // Whatever the pattern FILMIXNET(.*?); captures from the header text is
                        // wrapped again as "FILMIXNET<value>;" and passed to tq0.a before the body
                        // is read.
                        tq0.a(App.getAppContext(), String.format("FILMIXNET%s;", yg0.a(response.headers().toString(), "FILMIXNET(.*?);")));
                        // The body is read on this callback thread. If reading it throws, the
                        // catch below shows the error.
                        final String str = response.body().string();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                setLoadingVisibility(View.GONE);
                                showItems(str);
                            }
                        });
                    } catch (Exception e) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                setLoadingVisibility(View.GONE);
                                Toast.makeText(Favourites.this, R.string.favs_load_net_error, Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
                    }
                } else {
                    // The unread response is closed here, because no body is consumed on this
                    // path.
                    response.close();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            setLoadingVisibility(View.GONE);
                            Toast.makeText(Favourites.this, R.string.favs_load_net_error, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * A launch from the launcher reopens SplashScreen. A launch from the left menu reopens a main
     * screen chosen by ep0.a: 0 gives one of two FilmixMain classes depending on ir0.a(), 3 gives
     * com.pellato.fx.FilmixMain, and any other value opens nothing. The activity always finishes.
     */
    public void onBackPressed() {
        if (fromLauncher) {
            startActivity(new Intent(Favourites.this, SplashScreen.class));
        }
        if (fromLeftMenu) {
            if (ep0.a(App.getAppContext()) == 0) {
                Class cls;
                if (ir0.a()) {
                    cls = FilmixMain.class;
                } else {
                    cls = com.pellato.filmix.Views.FilmixMain.class;
                }
                startActivity(new Intent(Favourites.this, cls));
            } else if (ep0.a(App.getAppContext()) == 3) {
                startActivity(new Intent(Favourites.this, com.pellato.fx.FilmixMain.class));
            }
        }
        finish();
    }

    /**
     * The theme is set before super.onCreate and setContentView so that the views are inflated
     * with it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        // The checks run in order: "White" substring, then "Dark" substring, then an exact "Black"
        // match ignoring case. Any other value keeps the manifest theme.
        if (sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme);
        } else if (sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_actionBar);
        } else if (sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_actionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourites2);

        favoritesUrlFormat = "%s/android.php?do=favorites" + mf0.a();
        watchLaterUrlFormat = "%s/android.php?do=watch_later" + mf0.a();
        // When ir0.a() is true, the api/v2 endpoints replace the android.php ones for both lists.
        if (ir0.a()) {
            favoritesUrlFormat = "%s/api/v2/favourites?x" + mf0.a();
            watchLaterUrlFormat = "%s/api/v2/deferred?x" + mf0.a();
        }

        httpClient = mg0.a(this);

        // permitAll keeps StrictMode from rejecting network or disk access on the main thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(getIntent().getExtras().getString("t"));

        if (FilmixPrefs.isFilmixUserPresent(this)) {
            getSupportActionBar().setSubtitle(ww0.a(this));
        }

        // "launcher" and "left" set the matching flag. Without the extra, both flags are cleared
        // so values from an earlier launch do not carry over.
        if (getIntent().hasExtra("from")) {
            fromLauncher = Boolean.valueOf(getIntent().getExtras().getString("from").equals("launcher"));
            fromLeftMenu = Boolean.valueOf(getIntent().getExtras().getString("from").equals("left"));
        } else {
            fromLauncher = false;
            fromLeftMenu = false;
        }

        baseUrl = rf0.b(this);

        Bundle extras = getIntent().getExtras();
        // 0 selects favourites and 1 selects watch later. Any other value leaves listUrl as it was
        // before.
        int listtype = extras.getInt("i");
        if (listtype == 0) {
            listUrl = String.format(favoritesUrlFormat, new Object[]{baseUrl});
        }

        if (listtype == 1) {
            listUrl = String.format(watchLaterUrlFormat, new Object[]{baseUrl});
        }

        pageUrl = listUrl;


        loadingView = (LinearLayout) findViewById(R.id.favs_loading);
        listView = (ListView) findViewById(R.id.favs_list_view);
        // The position indexes itemIds. Any exception, such as an out-of-range position, is
        // dropped without a message.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    String url = itemIds.get(i);
                    Intent intent = new Intent(Favourites.this, Profile.class);
                    intent.putExtra("u", url);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        // Loads the next page once the end of the list is reached
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // Example: first 10, visible 10, total 20 gives lastItem 20, which equals the total.
            // If lastLoadedIndex is not 20, pageNumber goes from 1 to 2, the URL gets "&page=2" or
            // "&cstart=2", and lastLoadedIndex becomes 20. No further load fires until the total
            // changes.
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (view.getId() == R.id.favs_list_view) {
                    int lastItem = firstVisibleItem + visibleItemCount;
                    if (lastItem == totalItemCount && lastLoadedIndex != lastItem) {
                        pageNumber++;
                        if (ir0.a()) {
                            Favourites.setPageUrl(listUrl + "&page=" + pageNumber);
                        } else {
                            Favourites.setPageUrl(listUrl + "&cstart=" + pageNumber);
                        }
                        lastLoadedIndex = lastItem;
                        fetchPage();
                    }
                }
            }
        });

        gridView = (GridView) findViewById(R.id.favs_grid_view);
        gridView.setDrawSelectorOnTop(true);
        // Same as the list click handler, except that failures are logged under
        // "grd_item_sel_err".
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    String url = itemIds.get(i);
                    Intent intent = new Intent(Favourites.this, Profile.class);
                    intent.putExtra("u", url);
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("grd_item_sel_err", "err: " + e.getMessage());
                }
            }
        });

        // Mirrors the list scroll listener, sharing pageNumber and lastLoadedIndex, so scrolling
        // either view advances the same paging.
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (view.getId() == R.id.favs_grid_view) {
                    int lastItem = firstVisibleItem + visibleItemCount;
                    if (lastItem == totalItemCount && lastLoadedIndex != lastItem) {
                        pageNumber++;
                        if (ir0.a()) {
                            Favourites.setPageUrl(listUrl + "&page=" + pageNumber);
                        } else {
                            Favourites.setPageUrl(listUrl + "&cstart=" + pageNumber);
                        }
                        lastLoadedIndex = lastItem;
                        fetchPage();
                    }
                }
            }
        });

        // Created before the first fetch, so showItems always has lists to append to when the
        // response arrives.
        items = new ArrayList();
        itemIds = new ArrayList();
        fetchPage();
    }

    /**
     * Applies the grid column count and the list-or-grid choice on every start, so preference
     * changes take effect on return.
     */
    protected void onStart() {
        super.onStart();

        int columns;

        // qf0.a(this) selects which column preference is used, nr0.a for 1 and or0.a for 2. Other
        // values leave the grid's columns unchanged.
        if (qf0.a(this) == 1) {
            columns = nr0.a(this);
            if (columns == 0) {
                // -1 is GridView.AUTO_FIT, so a stored 0 lets the grid fit as many columns as the
                // width allows. Negative stored values change nothing.
                gridView.setNumColumns(-1);
            } else if (columns > 0) {
                gridView.setNumColumns(columns);
            }
        } else if (qf0.a(this).intValue() == 2) {
            columns = or0.a(this);
            if (columns == 0) {
                gridView.setNumColumns(-1);
            } else if (columns > 0) {
                gridView.setNumColumns(columns);
            }
        }

        // The first case shows only the list and the second only the grid. Any other value leaves
        // both visibilities as the layout set them.
        switch (eq0.a(this)) {
            case "Список":
                gridView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                break;
            case "Сетка":
                gridView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                break;
        }
        lm.a(this);
    }

    /**
     * Runs the same launch-source navigation as onBackPressed, then returns the superclass result
     * after finishing.
     */
    public boolean onSupportNavigateUp() {
        if (fromLauncher) {
            startActivity(new Intent(Favourites.this, SplashScreen.class));
        }

        if (fromLeftMenu) {
            if (ep0.a(App.getAppContext()) == 0) {
                Class cls;
                if (ir0.a()) {
                    cls = FilmixMain.class;
                } else {
                    cls = com.pellato.filmix.Views.FilmixMain.class;
                }
                startActivity(new Intent(this, cls));
            } else if (ep0.a(App.getAppContext()) == 3) {
                startActivity(new Intent(Favourites.this, com.pellato.fx.FilmixMain.class));
            }
        }
        finish();
        return super.onSupportNavigateUp();
    }
}
