/*
 * Shows the favourites or watch-later list, fetched page by page as HTML over OkHttp and shown
 * either as a list or as a grid. onCreate builds the base URL from the "i" extra, wires both views
 * and calls fetchPage. The response is handled on the UI thread, which passes the cookie from the
 * headers to tq0.a and hands the body to parseItems. parseItems appends to titles and links and
 * rebuilds both adapters. Scrolling either view to its end fetches the next page, and back or up
 * navigation depends on the static "from" flags.
 */
package com.pellato.fx.API;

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

import com.pellato.filmix.Views.FilmixMain;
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
import okhttp3.internal.lm;
import okhttp3.internal.mf0;
import okhttp3.internal.mg0;
import okhttp3.internal.nr0;
import okhttp3.internal.op0;
import okhttp3.internal.or0;
import okhttp3.internal.FilmixPrefs;
import okhttp3.internal.qf0;
import okhttp3.internal.rf0;
import okhttp3.internal.se0;
import okhttp3.internal.sw0;
import okhttp3.internal.tq0;
import okhttp3.internal.FilmixItemsAdapter;
import okhttp3.internal.ww0;
import okhttp3.internal.yg0;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.SplashScreen;

public class Favourites extends AppCompatActivity {
    LinearLayout loadingLayout;
    ListView listView;
    GridView gridView;
    /**
     * The %s slot takes the value returned by rf0.a in onCreate, so that value forms the start of
     * the URL rather than a query parameter.
     */
    private static String favoritesUrlFormat = "%s/loader.php?do=favorites";
    private static String watchLaterUrlFormat = "%s/loader.php?do=watch_later";

    /**
     * Static, so currentUrl, baseUrl and sessionId are shared by every Favourites instance and
     * outlive it; each onCreate overwrites them.
     */
    private static String currentUrl;

    private static String baseUrl;
    /**
     * Item count at which the last next-page request was made. Comparing against it stops the
     * scroll listeners from requesting the same page again while the view stays at the bottom.
     */
    private int lastLoadedPosition = 0;

    private void setLoadingVisibility(Integer visibility){
        loadingLayout.setVisibility(visibility);
    }

    /**
     * Runs parallel to titles: entry n is the URL of the item at adapter position n, which the
     * click listeners rely on. Both lists must therefore always be appended together.
     */
    private ArrayList<String> links;

    // Each <article class="shortstory line"> block is one item; its link follows itemprop="url"
    private void parseItems(String html) {
        // Appends one page's items to titles and links, then rebuilds both adapters from
        // everything gathered so far, so earlier pages stay on screen. If an article start has no
        // following "</article>", an exception is thrown inside this try and logged, and the
        // adapters are left as they were.
        try {
            String snip = html;
            while (snip.contains("<article class=\"shortstory line\"")) {
                // snip is cut to begin at the article, and new_str keeps everything from its
                // closing tag onward, so the next pass finds the following article.
                snip = snip.substring(snip.indexOf("<article class=\"shortstory line\""));
                String new_str = snip.substring(snip.indexOf("</article>"));
                String art = snip.substring(0, snip.indexOf("</article>"));
                // 21 is the length of the itemprop="url" href=" marker, so this substring starts
                // at the first character of the URL, which ends at the next quote.
                String ls_str = art.substring(art.indexOf("itemprop=\"url\" href=\"") + 21);
                String url = ls_str.substring(0, ls_str.indexOf("\""));
                // When op0.a(this) is true, articles whose markup has a quality div starting with
                // CAM are left out of both lists. Otherwise every article is kept.
                if (op0.a(this)) {
                    if (!art.contains("<div class=\"quality\">CAM")) {
                        titles.add(art);
                        links.add(url);
                    }
                } else {
                    titles.add(art);
                    links.add(url);
                }
                snip = new_str;
            }
            String[] str_array = new String[titles.size()];
            str_array = titles.toArray(str_array);
            // Scroll state is saved before setAdapter and restored after it, so swapping in the
            // longer array does not jump the views back to the top.
            Parcelable listViewState = listView.onSaveInstanceState();
            Parcelable gridViewState = gridView.onSaveInstanceState();
            se0 gridAdapter = new se0(this, str_array);
            FilmixItemsAdapter newAdapter = new FilmixItemsAdapter(this, str_array);
            gridView.setAdapter(gridAdapter);
            listView.setAdapter(newAdapter);
            listView.onRestoreInstanceState(listViewState);
            gridView.onRestoreInstanceState(gridViewState);
        } catch (Exception e) {
            Log.e("err", e.getMessage() + "/");
        }
    }

    /**
     * Stores newUrl in the static currentUrl and returns it, so the caller's own assignment writes
     * the same value again.
     */
    static String setCurrentUrl(String newUrl) {
        currentUrl = newUrl;
        return newUrl;
    }

    private int pageNumber = 1;
    /**
     * Requests currentUrl, which the scroll listeners change, and shows the loading layout until
     * the result is handled. OkHttp runs the callback off the main thread, so every view update
     * and finish() is posted with runOnUiThread. A failure, a non-success status or a body read
     * error each shows the error toast and closes the activity.
     */
    private void fetchPage(){
        setLoadingVisibility(View.VISIBLE);
        Request httpRequest = new Request.Builder()
                .url(currentUrl)
                .header("Accept", "")
                .header("x-requested-with", "XMLHttpRequest")
                .header("Cookie", mf0.a(App.getAppContext()))
                .header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36")
                .build();
        httpClient.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setLoadingVisibility(View.GONE);
                        Toast.makeText(Favourites.this, String.format(getResources().getString(R.string.favs_load_net_error),e.getMessage()+" / "), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(Call request, Response response) {
                if (response.isSuccessful()) {
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The session value is taken from the text of all response headers
                                // with the FILMIXNET(.*?); pattern and passed to tq0.a as a
                                // FILMIXNET...; cookie before the body is read.
                                String currentSessionId = yg0.a(response.headers().toString(), "FILMIXNET(.*?);");
                                String newCookie = String.format("FILMIXNET%s;",currentSessionId);
                                tq0.a(App.getAppContext(), newCookie);
                                setLoadingVisibility(View.GONE);
                                String body = null;
                                try {
                                    // If reading fails, a toast is shown and the activity closes.
                                    body = response.body().string();
                                } catch (IOException e) {
                                    Toast.makeText(Favourites.this, String.format(getResources().getString(R.string.favs_load_net_error), e.getMessage()+" / "), Toast.LENGTH_SHORT).show();
                                    finish();
                                    return;
                                }
                                parseItems(body);
                            }
                        });

                    } catch (Exception e) {
                        runOnUiThread(new Runnable(){

                            @Override
                            public void run() {
                                setLoadingVisibility(View.GONE);
                                Toast.makeText(Favourites.this, R.string.favs_load_net_error, Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
                    }
                } else runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The unsuccessful response is closed here because its body is never read.
                        response.close();
                        setLoadingVisibility(View.GONE);
                        Toast.makeText(Favourites.this, R.string.favs_load_net_error, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Holds the value from rf0.a, which onCreate places into the list URL.
     */
    private static String sessionId;
    /**
     * These flags are reset on each launch and set only when the intent carries "from".
     */
    private static Boolean launchedFromLauncher = false;
    private static Boolean launchedFromLeft = false;

    /**
     * Replaced by mg0.a() in onCreate before the first request is made.
     */
    private OkHttpClient httpClient = new OkHttpClient();

    @Override
    public boolean onSupportNavigateUp() {
        // Starts SplashScreen when the screen was opened from the launcher. When opened from
        // "left", ep0.a chooses the main screen: 0 opens the Views FilmixMain, 3 opens the fx
        // FilmixMain, and any other value opens nothing. The activity finishes in every case.
        if (launchedFromLauncher) {
            startActivity(new Intent(this, SplashScreen.class));
        }
        if (launchedFromLeft) {
            if (ep0.a(App.getAppContext()) == 0)
                startActivity(new Intent(this, FilmixMain.class));
            else if (ep0.a(App.getAppContext()) == 3)
                startActivity(new Intent(this, com.pellato.fx.FilmixMain.class));
        }
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // Follows the same navigation as onSupportNavigateUp but does not call the superclass, so
        // finish() alone closes the screen.
        if (launchedFromLauncher) {
            startActivity(new Intent(this, SplashScreen.class));
        }
        if (launchedFromLeft) {
            if (ep0.a(App.getAppContext()) == 0)
                startActivity(new Intent(this, FilmixMain.class));
            else if (ep0.a(App.getAppContext()) == 3)
                startActivity(new Intent(this, com.pellato.fx.FilmixMain.class));
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle icicle) {
        // The theme has to be set before super.onCreate and setContentView to take effect. White
        // and Dark match anywhere in the setting, and Black only as the whole value ignoring case.
        // Any other value keeps the activity's default theme.
        if (sw0.a(this).contains("White"))
            setTheme(R.style.AppTheme);
        else if (sw0.a(this).contains("Dark"))
            setTheme(R.style.AppDarkTheme_actionBar);
        else if (sw0.a(this).equalsIgnoreCase("Black"))
            setTheme(R.style.AppBlackTheme_actionBar);
        super.onCreate(icicle);
        setContentView(R.layout.activity_favourites2);
        httpClient = mg0.a();
        // Allows network work on the main thread, which the response handler needs because it
        // reads the body there.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // getExtras() must be non-null, since the "t" title and the "i" list type are read from it
        // without checks.
        setTitle(getIntent().getExtras().getString("t"));
        if (FilmixPrefs.isFilmixUserPresent(this)) {
            getSupportActionBar().setSubtitle(ww0.a(this));
        }
        launchedFromLauncher = false;
        launchedFromLeft = false;
        if (getIntent().hasExtra("from")) {
            // Both flags compare the same "from" value, so at most one of them is true.
            launchedFromLauncher = getIntent().getExtras().getString("from").equals("launcher");
            launchedFromLeft = getIntent().getExtras().getString("from").equals("left");
        }
        sessionId = rf0.a((Context) this);
        // 0 selects favourites and 1 selects watch later. Any other value leaves the static
        // baseUrl from an earlier instance, or null if there was none.
        switch (getIntent().getExtras().getInt("i")) {
            case 0:
                baseUrl = String.format(favoritesUrlFormat, sessionId);
                break;
            case 1:
                baseUrl = String.format(watchLaterUrlFormat, sessionId);
                break;
        }
        currentUrl = baseUrl;
        loadingLayout = findViewById(R.id.favs_loading);
        listView = findViewById(R.id.favs_list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                try {
                    // i indexes links directly, which matches the adapter only while titles and
                    // links stay parallel. An out-of-range index is caught and ignored.
                    String url = links.get(i);
                    Intent j = new Intent(Favourites.this, Profile.class);
                    j.putExtra("u", url);
                    startActivity(j);
                } catch (Exception e) {
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (view.getId() != R.id.favs_list_view) {
                    return;
                }
                // onScroll runs on layout as well as on scrolling. Example: first=10 and
                // visible=10 with total=20 give 20 == 20, and 20 differs from a lastLoadedPosition
                // of 0. pageNumber then goes from 1 to 2 and baseUrl&cstart=2 is fetched. With no
                // items, 0 == 0 but lastLoadedPosition is also 0, so nothing is requested.
                final int currentLastVisibleItem = firstVisibleItem + visibleItemCount;
                if (currentLastVisibleItem == totalItemCount) {
                    if (lastLoadedPosition != currentLastVisibleItem) {
                        pageNumber++;
                        currentUrl = setCurrentUrl(baseUrl+"&cstart="+ pageNumber);
                        lastLoadedPosition = currentLastVisibleItem;
                        fetchPage();
                    }
                }
            }
        });
        gridView = findViewById(R.id.favs_grid_view);
        gridView.setDrawSelectorOnTop(true);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                try {

                    String url = links.get(position);
                    Intent j = new Intent(Favourites.this, Profile.class);
                    j.putExtra("u", url);
                    startActivity(j);

                } catch (Exception e) {
                    Log.e("grd_item_sel_err", "err: " + e.getMessage());
                }

            }
        });
        // Uses the same paging rule as the list listener. Both share pageNumber and
        // lastLoadedPosition, so the page advances whichever view reaches its end.
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (view.getId() != R.id.favs_grid_view) {
                    return;
                }
                final int currentLastVisibleItem = firstVisibleItem + visibleItemCount;
                if (currentLastVisibleItem == totalItemCount) {
                    if (lastLoadedPosition != currentLastVisibleItem) {
                        pageNumber++;
                        currentUrl = setCurrentUrl(baseUrl+"&cstart="+ pageNumber);
                        lastLoadedPosition = currentLastVisibleItem;
                        fetchPage();
                    }
                }
            }
        });
        // Created before the first fetchPage so parseItems has lists to append to. The response
        // runnable is posted to the main thread and so runs only after onCreate returns.
        titles = new ArrayList();
        links = new ArrayList();
        fetchPage();
    }

    private ArrayList<String> titles;

    @Override
    protected void onStart() {
        super.onStart();
        // qf0.a selects the source of the column count: 1 reads nr0.a and 2 reads or0.a. A count
        // of 0 sets -1, GridView.AUTO_FIT, and a positive count is used as it is. A negative count
        // leaves the columns unchanged.
        if (qf0.a(this) == 1) {
            int grid_columns = nr0.a(this);
            if (grid_columns == 0) {
                gridView.setNumColumns(-1);
            } else if (grid_columns > 0) {
                gridView.setNumColumns(grid_columns);
            }
        } else if (qf0.a(this) == 2) {
            int grid_columns = or0.a(this);
            if (grid_columns == 0) {
                gridView.setNumColumns(-1);
            } else if (grid_columns > 0) {
                gridView.setNumColumns(grid_columns);
            }
        }

        // The first label shows only the grid and the second shows only the list. Any other value
        // from eq0.a leaves both views as the layout set them.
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
}
