/*
 * Runs the main browsing screen. A toolbar spinner or the navigation drawer picks one of six
 * categories, which sets a base URL from ak0.a() and requests the first page through loadItems.
 * When the list or the grid is scrolled to its end, pageNumber goes up and baseUrl plus a page/N/
 * suffix is requested; lastScrollEnd stops one end position from firing twice. The URLs, category,
 * paging counters and itemLinks are static fields shared by every callback, and a tapped item's
 * position indexes itemLinks to open its profile screen. Options-menu choices store sort, year and
 * layout preferences and restart paging, and drawer entries open the app's other screens.
 */
package net.pellato.Views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.google.android.material.navigation.NavigationView;
import com.pellato.filmix.Views.Support;

import java.util.ArrayList;

import okhttp3.internal.ak0;
import okhttp3.internal.dx0;
import okhttp3.internal.eq0;
import okhttp3.internal.DefaultSortPrefs;
import okhttp3.internal.DefaultSortYearPrefs;
import okhttp3.internal.jq0;
import okhttp3.internal.lm;
import okhttp3.internal.no0;
import okhttp3.internal.LastItemDatabase;
import okhttp3.internal.qc;
import okhttp3.internal.ro0;
import okhttp3.internal.sw0;
import okhttp3.internal.vx0;
import okhttp3.internal.wx0;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Extensions.Plugins;
import ru.dalsanix.khd.app.Views.Donate;

/**
 * Registers itself as the drawer's item listener in onCreate. The action bar spinner uses a
 * separate anonymous listener with the same method name that takes an int position.
 */
public class new_main extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Target of the next loadItems call: equal to baseUrl for the first page and to baseUrl plus
     * "page/N/" for later ones.
     */
    private static String currentUrl;
    /**
     * Category or genre URL with no page suffix. Page paths are appended to it directly, so it
     * must end in a slash, e.g. ak0.a() + "/movies/" becomes ... "/movies/page/2/".
     */
    private static String baseUrl;
    /**
     * Spinner position 0 to 5, also used as the drawer menu index and as the selector in
     * selectCategoryUrl. Like the other static fields, it outlives this activity instance within
     * the process.
     */
    private static Integer category = 0;
    /**
     * 1-based page last requested. Each end-of-list scroll increments it before the URL is built.
     */
    private static int pageNumber = 1;

    /**
     * Item links in adapter order. The click listeners read it by position, so it has to hold one
     * link per shown item, in the same order.
     */
    private static ArrayList<String> itemLinks;

    /**
     * totalItemCount at which the last page request fired; another onScroll at the same end value
     * is ignored. Reset to 0 whenever paging restarts.
     */
    private static int lastScrollEnd = 0;
    /**
     * Gates further page requests from both scroll listeners.
     */
    private static boolean hasMore=true;
    ListView listView;
    GridView gridView;
    LinearLayout loadingLayout;
    RelativeLayout errorLayout;
    /**
     * Filled from PackageInfo.versionName in onCreate; stays empty if that lookup throws on first
     * launch. Substituted into the about text and the update dialog title.
     */
    private static String appVersion = "";
    /**
     * Armed by the first back press and cleared by a runnable posted 2000 ms later. A second press
     * while it is armed leaves the activity.
     */
    boolean exitPending = false;
    /**
     * True only for spinner positions 2 and 3; decides whether the genres menu item is visible.
     */
    private static boolean genresEnabled = false;

    /**
     * Receives a one-letter code: "s" after a category or sort change, "g" after a genre pick, "d"
     * for the next page and for the two retry buttons.
     */
    private void loadItems(String behaviour) {
    }

    /**
     * Passes the about title, the about text with "VER" replaced by appVersion (e.g. appVersion
     * "1.4" turns "VER" into "1.4") and two label resources to qc.e. The handler given to c opens
     * a fixed web page with ACTION_VIEW, and the one given to b starts Support.
     */
    private void showAboutDialog() {
        qc.e dialog = new qc.e(this);
        dialog.h(R.string.about);
        dialog.a(getString(R.string.about_page_text).replace("VER", appVersion));
        dialog.e(R.string.m_write_us);
        dialog.g(R.string.m_forum_text);
        dialog.c(new qc.n() {
            @Override
            public void a(qc dialog, DialogAction which) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://4pda.ru/forum/index.php?showtopic=787648"));
                startActivity(browserIntent);
            }
        });
        dialog.b(new qc.n() {
            @Override
            public void a(qc dialog, DialogAction which) {
                Intent support_intent = new Intent(new_main.this, Support.class);
                startActivity(support_intent);
            }
        });
        dialog.e();
    }

    /**
     * Returns its argument unchanged; showGenreDialog passes its cat value through it.
     */
    static String identity(String in) {
        return in;
    }

    /**
     * Shows the film genre names. The handler maps the tapped index onto the parallel
     * new_film_genres_link array, so both arrays must keep the same length and order; e.g. which 3
     * uses the fourth link. The chosen URL becomes both currentUrl and baseUrl, then paging
     * restarts at page 1 with an empty itemLinks before loadItems("g").
     */
    private void showGenreDialog() {
        final qc.e materialBuilder = new qc.e(this);
        materialBuilder.h(R.string.title_genres_films);
        materialBuilder.c(R.array.new_film_genres);
        materialBuilder.a(new qc.i() {
            @Override
            public void a(qc dialog, View itemView, int which, CharSequence text) {
                currentUrl = ak0.a() + getResources().getStringArray(R.array.new_film_genres_link)[which];
                baseUrl = currentUrl;
                pageNumber = 1;
                lastScrollEnd = 0;
                new ArrayList<>();
                itemLinks = new ArrayList<>();
                // cat becomes "1" for category 2 and "2" for category 3, the only categories for
                // which the genres item is visible. Any other category leaves it at "0".
                String cat = "0";
                if (category == 2) {
                    cat = "1";
                }else if (category == 3) {
                    cat = "2";
                }
                cat = identity(cat);
                loadItems("g");

            }
        });
        materialBuilder.e();
    }

    /*
     * 0 => Лучшие фильмы
     * 1 => Новинки
     * 2 => Фильмы
     * 3 => Сериалы
     * 4 => Мультфильмы
     * 5 => ТВ Шоу
     * */
    private void selectCategoryUrl() {
        // A category outside 0 to 5 matches no case, so currentUrl keeps its previous value and
        // that value is copied into baseUrl.
        switch (category) {
            case 0:
                currentUrl = ak0.a() + "/bestmovies/";
                break;
            case 1:
                currentUrl = ak0.a() + "/filmy-2017/";
                break;
            case 2:
                currentUrl = ak0.a() + "/movies/";
                break;
            case 3:
                currentUrl = ak0.a() + "/serials/";
                break;
            case 4:
                currentUrl = ak0.a() + "/cartoons/";
                break;
            case 5:
                currentUrl = ak0.a() + "/tv/";
                break;
        }
        // Taken after the switch so that page URLs built by the scroll listeners extend the
        // category path.
        baseUrl = currentUrl;


        loadItems("s");
        // The year filter is reset to "0" after the load is requested, so every category switch
        // leaves the "0" year item checked the next time the options menu is built.
        DefaultSortYearPrefs.setDefaultSortByYear(new_main.this, "0");
    }

    /**
     * Called by every sort and year menu choice. Restarts at page 1, clears itemLinks and
     * lastScrollEnd, and reloads with "s" from currentUrl as it stands.
     */
    private void resetList() {
        pageNumber = 1;
        lastScrollEnd = 0;
        ArrayList<String> d = new ArrayList<>();
        itemLinks = new ArrayList<>();
        loadItems("s");
    }

    /**
     * For the six category entries, selects the matching spinner position, which hands the reload
     * to the spinner listener from onCreate; category is then set to the same value. The last-item
     * entry passes LastItemDatabase.loadLastItem() to Profile as extra "u". Favourites, next and
     * history all open new_favs with "i" set to 0, 1 or 2 and a title in "t". Every path closes
     * the drawer and returns true, so the item shows as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        switch (id) {
            case R.id.nav_best_items:
                getSupportActionBar().setSelectedNavigationItem(0);
                category = 0;
                break;
            case R.id.nav_new_items:
                getSupportActionBar().setSelectedNavigationItem(1);
                category = 1;
                break;
            case R.id.nav_films:
                getSupportActionBar().setSelectedNavigationItem(2);
                category = 2;
                break;
            case R.id.nav_serials:
                getSupportActionBar().setSelectedNavigationItem(3);
                category = 3;
                break;
            case R.id.nav_cartoon:
                getSupportActionBar().setSelectedNavigationItem(4);
                category = 4;
                break;
            case R.id.nav_documentary:
                getSupportActionBar().setSelectedNavigationItem(5);
                category = 5;
                break;
            case R.id.last:
                Intent profile = new Intent(new_main.this, com.pellato.filmix.Views.API.Profile.class);
                profile.putExtra("u", LastItemDatabase.loadLastItem());
                startActivity(profile);
                break;
            case R.id.email_us:
                Intent support_intent = new Intent(new_main.this, Support.class);
                startActivity(support_intent);
                break;
            case R.id.about_app:
                showAboutDialog();
                break;
            case R.id.settings:
                Intent settings = new Intent(new_main.this, new_settings.class);
                startActivity(settings);
                break;
            case R.id.plugins:
                Intent i = new Intent(new_main.this, Plugins.class);
                startActivity(i);
                break;
            case R.id.donate:
                Intent donate = new Intent(new_main.this, Donate.class);
                startActivity(donate);
                break;
            case R.id.favs:
                Intent fav = new Intent(new_main.this, new_favs.class);
                fav.putExtra("i", 0);
                fav.putExtra("t", getResources().getString(R.string.f_my_favs));
                startActivity(fav);
                break;
            case R.id.next:
                Intent next = new Intent(new_main.this, new_favs.class);
                next.putExtra("i", 1);
                next.putExtra("t", getResources().getString(R.string.next_films));
                startActivity(next);
                break;
            case R.id.history:
                Intent hist = new Intent(new_main.this, new_favs.class);
                hist.putExtra("i", 2);
                hist.putExtra("t", getResources().getString(R.string.viewed));
                startActivity(hist);
                break;
            case R.id.ads_off:
                try {
                    // Tries the market: scheme first. If no activity handles it, the
                    // ActivityNotFoundException is caught and the same details page is opened over
                    // https instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ru.veldetra.lib.ads")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ru.veldetra.lib.ads")));
                }
                break;
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * An open drawer absorbs the back press. Otherwise the first press only arms exitPending, and
     * a second press within 2000 ms reaches super.onBackPressed. E.g. presses at 0 s and 1.5 s
     * leave the screen, while presses at 0 s and 2.5 s just arm it again.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (exitPending) {
                super.onBackPressed();
            } else {

                RelativeLayout mainPage=findViewById(R.id.new_main_page);

            }
            exitPending = true;
            // new Handler() binds to the calling thread's looper, here the main thread, so the
            // reset runs on the UI thread alongside the back presses.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme must run before super.onCreate and setContentView so the inflated layout uses
        // it. "White" and "Dark" are matched as substrings and "Black" only as the whole value
        // ignoring case, tested in that order; any other value keeps the activity's existing
        // theme.
        if (sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme_NoActionBar);
        } else if (sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_NoActionBar);
        } else if (sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_NoActionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_main_activity);
        errorLayout = findViewById(R.id.new_items_error_1);
        loadingLayout = findViewById(R.id.new_items_loading);
        itemLinks = new ArrayList<>();
        itemLinks = new ArrayList<>();
        pageNumber = 1;
        // Restores the saved category before the spinner is built, so the selection made at the
        // end of onCreate starts from it.
        category = jq0.a(this);
        // permitAll turns off every StrictMode thread-policy check for the UI thread, so disk and
        // network calls made on it are neither flagged nor penalised.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        wx0.a(this);
        try {
            // If this throws, appVersion keeps its previous static value.
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = pinfo.versionName;
        } catch (Exception ignored) {
        }
        if (ro0.a(this)) {
            vx0.a(this);
        }
        // When dx0.a(this) is true, the update dialog is shown and the version with its dots
        // removed is passed back, e.g. "2.1.5" becomes "215".
        if (dx0.a(this)) {
            AlertDialog.Builder alert1 = new AlertDialog.Builder(this);
            alert1.setMessage(R.string.m_updated);
            alert1.setPositiveButton(R.string.ok_button, null);
            alert1.setTitle(getString(R.string.m_updated_title).replace("%v", appVersion));
            alert1.setCancelable(true);
            alert1.create().show();
            dx0.a(this, appVersion.replace(".", ""));
        }

        gridView = findViewById(R.id.grid_items_view);
        // Opens Profile with the tapped item's link as extra "u", the same key the drawer's
        // last-item entry uses.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                String clickedItemLink = itemLinks.get(position);
                Intent profile = new Intent(new_main.this, com.pellato.filmix.Views.API.Profile.class);
                profile.putExtra("u", clickedItemLink);
                startActivity(profile);
            }
        });
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // Requests the next page when the last visible position reaches totalItemCount. E.g.
            // firstVisibleItem 12 + visibleItemCount 8 = 20 = totalItemCount with lastScrollEnd 0:
            // pageNumber goes from 1 to 2, currentUrl becomes baseUrl + "page/2/" and
            // lastScrollEnd becomes 20. Later callbacks at 20 do nothing until more items raise
            // the total.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (view.getId() == R.id.grid_items_view) {
                    final int lastItem = firstVisibleItem + visibleItemCount;
                    if (lastItem == totalItemCount) {
                        // With an empty adapter all counts are 0, and lastScrollEnd is 0 after any
                        // reset, so this test fails and no page 2 request fires before the first
                        // page has any items.
                        if (lastScrollEnd != lastItem) {
                            if (hasMore) {
                                loadingLayout.setVisibility(View.VISIBLE);
                                pageNumber++;
                                currentUrl = baseUrl + "page/" + pageNumber + "/";
                                loadItems("d");
                                // Recorded after the request so the same end position cannot
                                // trigger it again.
                                lastScrollEnd = lastItem;
                            }
                        }
                    }
                }
            }
        });
        listView = findViewById(R.id.new_main_items_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                String clickedItemLink = itemLinks.get(position);
                Intent profile = new Intent(new_main.this, com.pellato.filmix.Views.API.Profile.class);
                profile.putExtra("u", clickedItemLink);
                startActivity(profile);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Same end-of-list logic as the grid listener. Both write the same static
                // pageNumber, currentUrl and lastScrollEnd.
                if (view.getId() == R.id.new_main_items_list) {
                    final int lastItem = firstVisibleItem + visibleItemCount;
                    if (lastItem == totalItemCount) {
                        if (lastScrollEnd != lastItem) {
                            if (hasMore) {
                                loadingLayout.setVisibility(View.VISIBLE);
                                pageNumber++;
                                currentUrl = baseUrl + "page/" + pageNumber + "/";
                                loadItems("d");
                                lastScrollEnd = lastItem;
                            }
                        }
                    }
                }
            }
        });
        String pref = eq0.a(this);
        // Only these two literal values switch layouts; any other stored value leaves both views
        // with the visibility set in the layout.
        switch (pref) {
            case "Таблица":
                gridView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                break;
            case "Сетка":
                gridView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                break;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Connects the toolbar's navigation button to the drawer; syncState sets the icon to match
        // the drawer's current open state.
        androidx.appcompat.app.ActionBarDrawerToggle toggle = new androidx.appcompat.app.ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        final NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Entries come from new_items_topbar_list; their positions are the category numbers 0 to 5
        // that selectCategoryUrl switches on.
        ArrayAdapter category_spinner = new ArrayAdapter<>(this, R.layout.spinner_item, getResources().getStringArray(R.array.new_items_topbar_list));
        category_spinner.setDropDownViewResource(R.layout.spinner_dropdown_item);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Mode 1 is ActionBar.NAVIGATION_MODE_LIST, which shows the adapter above as a drop-down
        // in the action bar; the title is hidden to make room.
        getSupportActionBar().setNavigationMode(1);
        getSupportActionBar().setListNavigationCallbacks(category_spinner, new ActionBar.OnNavigationListener() {
            @Override
            public boolean onNavigationItemSelected(int itemPosition, long itemId) {
                // Runs for spinner selections, including those made by setSelectedNavigationItem
                // from the drawer and at the end of onCreate. It recomputes genresEnabled and has
                // the options menu rebuilt so onPrepareOptionsMenu can show or hide genres. It
                // then checks the drawer entry at the same index, restarts paging and loads the
                // category URL.
                category = itemPosition;
                // On booleans, | evaluates both sides but gives the same result as ||.
                genresEnabled = (category == 2 | category == 3);
                if (genresEnabled) {
                    invalidateOptionsMenu();
                } else {
                    invalidateOptionsMenu();
                }
                // getItem(category) relies on the drawer menu listing the six categories first, in
                // spinner order.
                navigationView.getMenu().getItem(category).setChecked(true);
                pageNumber = 1;
                lastScrollEnd = 0;
                new ArrayList<String>();
                itemLinks = new ArrayList<String>();
                selectCategoryUrl();
                return false;
            }
        });
        // Selecting the restored category runs the listener above, which builds the first URL and
        // loads page 1.
        getSupportActionBar().setSelectedNavigationItem(category);
        // The "last" entry is usable only when LastItemDatabase.loadLastItem() has at least 3 characters. onStart
        // re-checks this on every start.
        if (LastItemDatabase.loadLastItem().length() < 3) {
            navigationView.getMenu().findItem(R.id.last).setEnabled(false);
        }
        vx0.b(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.new_main, menu);

        // A stored sort value that matches no case leaves every sort item unchecked; the year
        // switch below behaves the same way.
        switch (DefaultSortPrefs.getDefaultSortBy(this)) {
            case "date":
                menu.findItem(R.id.menu_sorting_date).setChecked(true);
                break;
            case "date_fn":
                menu.findItem(R.id.menu_sorting_premier).setChecked(true);
                break;
            case "rateval":
                menu.findItem(R.id.menu_sorting_rating).setChecked(true);
                break;
            case "news_read":
                menu.findItem(R.id.menu_sorting_views).setChecked(true);
                break;
            case "comm_num":
                menu.findItem(R.id.menu_sorting_comments).setChecked(true);
                break;
            case "title":
                menu.findItem(R.id.menu_sorting_title).setChecked(true);
                break;
            case "rating_kinopoisk":
                menu.findItem(R.id.menu_sorting_kp).setChecked(true);
                break;
            case "rating_imdb":
                menu.findItem(R.id.menu_sorting_imdb).setChecked(true);
                break;
        }
        switch (DefaultSortYearPrefs.getDefaultSortByYear(this)) {
            case "0":
                menu.findItem(R.id.menu_sorting_with_years_0).setChecked(true);
                break;
            case "2017":
                menu.findItem(R.id.menu_sorting_with_years_2017).setChecked(true);
                break;
            case "2016":
                menu.findItem(R.id.menu_sorting_with_years_2016).setChecked(true);
                break;
            case "2015":
                menu.findItem(R.id.menu_sorting_with_years_2015).setChecked(true);
                break;
            case "2014":
                menu.findItem(R.id.menu_sorting_with_years_2014).setChecked(true);
                break;
            case "2013":
                menu.findItem(R.id.menu_sorting_with_years_2013).setChecked(true);
                break;
            case "2012":
                menu.findItem(R.id.menu_sorting_with_years_2012).setChecked(true);
                break;
            case "2011":
                menu.findItem(R.id.menu_sorting_with_years_2011).setChecked(true);
                break;
            case "2010":
                menu.findItem(R.id.menu_sorting_with_years_2010).setChecked(true);
                break;
        }

        // Sets the genres item's visibility from genresEnabled at inflation; onPrepareOptionsMenu
        // repeats this each time the menu is prepared.
        if (genresEnabled) {
            menu.findItem(R.id.menu_new_genres).setVisible(true);
        } else {
            menu.findItem(R.id.menu_new_genres).setVisible(false);
        }
        return true;
    }

    /**
     * Each sort or year entry checks itself, stores its key through DefaultSortPrefs or
     * DefaultSortYearPrefs, and calls resetList. Every branch then falls through to
     * super.onOptionsItemSelected, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case R.id.menu_new_search:
                Intent search = new Intent(new_main.this, com.pellato.filmix.Views.Searcher.class);
                startActivity(search);
                break;
            case R.id.menu_sorting_date:
                item.setChecked(true);
                DefaultSortPrefs.setDefaultSortBy(new_main.this, "date");
                resetList();
                break;
            case R.id.menu_sorting_premier:
                item.setChecked(true);
                DefaultSortPrefs.setDefaultSortBy(new_main.this, "date_fn");
                resetList();
                break;
            case R.id.menu_sorting_rating:
                item.setChecked(true);
                DefaultSortPrefs.setDefaultSortBy(new_main.this, "rateval");
                resetList();
                break;
            case R.id.menu_sorting_views:
                item.setChecked(true);
                DefaultSortPrefs.setDefaultSortBy(new_main.this, "news_read");
                resetList();
                break;
            case R.id.menu_sorting_comments:
                item.setChecked(true);
                DefaultSortPrefs.setDefaultSortBy(new_main.this, "comm_num");
                resetList();
                break;
            case R.id.menu_sorting_title:
                item.setChecked(true);
                DefaultSortPrefs.setDefaultSortBy(new_main.this, "title");
                resetList();
                break;
            case R.id.menu_sorting_kp:
                item.setChecked(true);
                DefaultSortPrefs.setDefaultSortBy(new_main.this, "rating_kinopoisk");
                resetList();
                break;
            case R.id.menu_sorting_imdb:
                item.setChecked(true);
                DefaultSortPrefs.setDefaultSortBy(new_main.this, "rating_imdb");
                resetList();
                break;
            case R.id.menu_sorting_with_years_0:
                item.setChecked(true);
                DefaultSortYearPrefs.setDefaultSortByYear(new_main.this, "0");
                resetList();
                break;
            case R.id.menu_sorting_with_years_2010:
                item.setChecked(true);
                DefaultSortYearPrefs.setDefaultSortByYear(new_main.this, "2010");
                resetList();
                break;
            case R.id.menu_sorting_with_years_2011:
                item.setChecked(true);
                DefaultSortYearPrefs.setDefaultSortByYear(new_main.this, "2011");
                resetList();
                break;
            case R.id.menu_sorting_with_years_2012:
                item.setChecked(true);
                DefaultSortYearPrefs.setDefaultSortByYear(new_main.this, "2012");
                resetList();
                break;
            case R.id.menu_sorting_with_years_2013:
                item.setChecked(true);
                DefaultSortYearPrefs.setDefaultSortByYear(new_main.this, "2013");
                resetList();
                break;
            case R.id.menu_sorting_with_years_2014:
                item.setChecked(true);
                DefaultSortYearPrefs.setDefaultSortByYear(new_main.this, "2014");
                resetList();
                break;
            case R.id.menu_sorting_with_years_2015:
                item.setChecked(true);
                DefaultSortYearPrefs.setDefaultSortByYear(new_main.this, "2015");
                resetList();
                break;
            case R.id.menu_sorting_with_years_2016:
                item.setChecked(true);
                DefaultSortYearPrefs.setDefaultSortByYear(new_main.this, "2016");
                resetList();
                break;
            case R.id.menu_sorting_with_years_2017:
                item.setChecked(true);
                DefaultSortYearPrefs.setDefaultSortByYear(new_main.this, "2017");
                resetList();
                break;
            case R.id.menu_new_genres:
                showGenreDialog();
                break;
            case R.id.menu_new_items_list_type:
                // Stores the chosen array entry itself. onCreate and onStart compare that value
                // with two literal strings, so entries 0 and 1 of new_items_list_types_array must
                // equal those strings in this 0 = list, 1 = grid order for the choice to survive a
                // restart.
                qc.e materialBuilder = new qc.e(this);
                materialBuilder.h(R.string.new_items_type_change_title);
                materialBuilder.a(getResources().getStringArray(R.array.new_items_list_types_array));
                materialBuilder.a(new qc.i() {
                    @Override
                    public void a(qc dialog, View itemView, int which, CharSequence text) {
                        eq0.a(new_main.this, getResources().getStringArray(R.array.new_items_list_types_array)[which]);
                        switch (which) {
                            case 0:
                                gridView.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                gridView.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                                break;
                        }

                    }
                });
                materialBuilder.e();
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs before the menu is shown and again after each invalidateOptionsMenu, so genre
     * visibility follows the current category without re-inflating. Returning true lets the menu
     * be displayed.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        if (genresEnabled) {
            menu.findItem(R.id.menu_new_genres).setVisible(true);
        } else {
            menu.findItem(R.id.menu_new_genres).setVisible(false);
        }
        return true;
    }

    @Override
    public void onStart() {
        // On every start, reapplies the list-or-grid preference, refreshes whether the last-item
        // entry is enabled, and hides the ads_off entry when no0.a returns true, showing it
        // otherwise.
        super.onStart();
        String pref = eq0.a(this);
        switch (pref) {
            case "Таблица":
                gridView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                break;
            case "Сетка":
                gridView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                break;
        }
        lm.a(this);

        if (LastItemDatabase.loadLastItem().length() < 3) {
            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.getMenu().findItem(R.id.last).setEnabled(false);
        } else {
            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.getMenu().findItem(R.id.last).setEnabled(true);
        }

        if (no0.a(this)) {
            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.getMenu().findItem(R.id.ads_off).setVisible(false);
        } else {
            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.getMenu().findItem(R.id.ads_off).setVisible(true);
        }
    }

    /**
     * Both retry handlers hide the error panel and request currentUrl again with "d", so
     * pageNumber is unchanged and the same page is asked for. They are public and take one View,
     * the signature layout onClick attributes require.
     */
    public void on_refresh_clicked(View v) {
        errorLayout.setVisibility(View.GONE);
        loadItems("d");
    }

    /**
     * Performs the same steps as on_refresh_clicked.
     */
    public void on_update_clicked(View v){
        errorLayout.setVisibility(View.GONE);
        loadItems("d");
    }
}
