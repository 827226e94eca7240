/*
 * Runs the main catalog screen: it builds a request URL for the chosen section, fetches a JSON
 * array of items, filters it, and shows the collected results in a grid or a list, asking for the
 * next page when either view is scrolled to its end. Section changes from the drawer or the topbar
 * spinner, sort choices, genre picks and the filter dialog all rewrite the shared currentUrl,
 * baseUrl and defaultUrl fields, reset the paging fields and call loadItems again. loadItems keeps
 * itemIds and itemJsons in the same order as the adapters, and item clicks read both lists by
 * position. Login and notification requests finish on background callbacks, then update the
 * toolbar through refreshMenu on the UI thread. onCreate fills topbarItems and the toolbar menu
 * before setupNavigation, which looks up spinner positions and leads to the first load.
 */
package com.pellato.filmix.Views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.pellato.filmix.Views.Others.Kinopoisk;
import com.pellato.filmix.Views.Sync.Notifications;
import com.pellato.filmix.Views.Sync.Subscriptions;
import com.pellato.filmix.Widgets.BadgeDrawable;
import com.pellato.global.frameworks.App;
import com.pellato.global.views.Activation;
import com.pellato.global.views.Torrents;
import com.pellato.hdrezka.views.Search;
import com.pellato.kinopoisk.Views.KPMain;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import net.pellato.Views.new_favs;
import net.pellato.Views.new_settings;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.ar0;
import okhttp3.internal.br0;
import okhttp3.internal.cr0;
import okhttp3.internal.ct0;
import okhttp3.internal.cw0;
import okhttp3.internal.cx0;
import okhttp3.internal.dr0;
import okhttp3.internal.dx0;
import okhttp3.internal.ed;
import okhttp3.internal.ep0;
import okhttp3.internal.eq0;
import okhttp3.internal.er0;
import okhttp3.internal.UrlOpener;
import okhttp3.internal.AppSearchPrefs;
import okhttp3.internal.DefaultSortPrefs;
import okhttp3.internal.YearFilterPrefs;
import okhttp3.internal.gf0;
import okhttp3.internal.FxRatingFilterPrefs;
import okhttp3.internal.RipsPrefs;
import okhttp3.internal.TopBarPrefs;
import okhttp3.internal.lf0;
import okhttp3.internal.lm;
import okhttp3.internal.BlacklistDatabase;
import okhttp3.internal.mf0;
import okhttp3.internal.mg0;
import okhttp3.internal.no0;
import okhttp3.internal.nr0;
import okhttp3.internal.of0;
import okhttp3.internal.or0;
import okhttp3.internal.LastItemDatabase;
import okhttp3.internal.AdultContentPrefs;
import okhttp3.internal.FilmixPrefs;
import okhttp3.internal.qc;
import okhttp3.internal.qf0;
import okhttp3.internal.rf0;
import okhttp3.internal.sw0;
import okhttp3.internal.GridItemAdapter;
import okhttp3.internal.tq0;
import okhttp3.internal.tw0;
import okhttp3.internal.uw0;
import okhttp3.internal.ve0;
import okhttp3.internal.vx0;
import okhttp3.internal.wf0;
import okhttp3.internal.ww0;
import okhttp3.internal.wx0;
import okhttp3.internal.FilmixUserPassPrefs;
import okhttp3.internal.yg0;
import okhttp3.internal.zq0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Extensions.Plugins;
import ru.dalsanix.khd.app.Views.Donate;
import ru.dalsanix.khd.app.Views.UpdaterView;
import ru.dalsanix.khd.app.tv.TvChannelBrowser;

/**
 * Main catalog screen. The onNavigationItemSelected method serves the navigation drawer, onMenuItemClick
 * forwards toolbar clicks to onOptionsItemSelected, and onItemSelected reacts to the topbar
 * spinner. Most paging and filter state is static, so it is shared by every instance and outlives
 * a recreated activity within the same process.
 */
public class FilmixMain extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, ActionMenuView.OnMenuItemClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Holds the installed versionName once onCreate reads it; it fills the "updated to" dialog
     * text, and its digits with the dots removed are passed to dx0.a afterwards.
     */
    private static String appVersion = "";
    /**
     * page is the 1-based page number sent as "&cstart=" by the scroll listeners. lastScrollIndex
     * is the end position that last triggered a page load, so resting at that same position does
     * not ask for another page. updateClicks counts retry presses and is zeroed by every
     * successful catalog response.
     */
    private static int page = 1, lastScrollIndex, updateClicks;
    /**
     * canLoadMore gates the scroll listeners; onCreate clears it and loadItems sets it again after
     * each parsed page. isFreshLoad decides whether a response replaces the shown items and starts
     * at the top (true) or is appended with the previous scroll position restored (false).
     */
    private static boolean canLoadMore = true,isFreshLoad;
    /**
     * Parallel lists filled together in loadItems: index n of itemIds is the id of the item whose
     * JSON is at index n of itemJsons and which sits at position n of both adapters. Anything that
     * adds to one must add to the other, or a click opens the wrong item.
     */
    private static ArrayList<String> itemIds, itemJsons;
    ListView listView;
    GridView gridView;
    /**
     * currentUrl is the next URL to fetch and is used as a format string with two %s slots, for
     * the sort field and the direction. baseUrl is the section or genre-link URL without filters
     * or page, from which the paging URLs are rebuilt. defaultUrl is the URL set by the last
     * section selection; the filter dialog goes back to it, dropping any genre link.
     */
    private static String currentUrl, baseUrl, defaultUrl;
    /**
     * The %s takes the result of rf0.a in loadNotifications.
     */
    private static String notificationsUrlFormat = "%s/api/notifications/get";
    /**
     * Count text drawn on the notification badge by refreshMenu; it starts at "0" and is replaced
     * by the "unreaded" value of each successful notifications response.
     */
    private String unreadCount = "0";
    /**
     * True only while the section is films, serials or cartoons; onCreateOptionsMenu and
     * refreshMenu show or hide the filter toolbar item from it.
     */
    private boolean hasFilters;
    static {
        // Loads the native library behind the ten native path methods below when the class is
        // first initialized, so it runs before any of them can be called.
        System.loadLibrary("pellato");
    }
    /**
     * Armed by a back press and cleared by a delayed runnable 2000 ms later; a second press while
     * it is set leaves the screen.
     */
    boolean exitPressed = false;
    private Menu navMenu;
    Spinner topbarSpinner;
    DrawerLayout drawerLayout;
    ActionMenuView actionMenu;
    LinearLayout loadingLayout;
    RelativeLayout errorLayout;
    TextView countriesView,yearsView,genresView;
    /**
     * A section key taken from the wf0.b array, such as "films" or "top". It picks the path in
     * onItemSelected, decides whether filterQuery is added to URLs, and chooses which genre list
     * the genre menu shows.
     */
    private String currentSection;
    /**
     * Default client; onCreate replaces it with the client from mg0.a before any catalog or login
     * request is sent.
     */
    private OkHttpClient httpClient = new OkHttpClient();
    /**
     * Positions chosen in the country, genre and year pickers. They preselect the pickers and,
     * when filters are applied, are passed as space-separated text to cr0.a, dr0.a and er0.a, e.g.
     * [0, 3] becomes "0 3".
     */
    private static Integer[] countryIndices, yearIndices, genreIndices;
    /**
     * Display text of each filter as comma-separated names, e.g. "A, B", shown in the filter
     * dialog and passed to zq0.a, br0.a and YearFilterPrefs when filters are applied.
     */
    private static String countriesFilter, yearsFilter, genresFilter;
    /**
     * Concatenated country, genre and year slugs added to the URLs of the films, serials and
     * cartoons sections; an empty string means no filter.
     */
    private static String filterQuery = "";
    /**
     * Section keys in spinner order, taken from wf0.b; indexOf on it gives the position passed to
     * topbarSpinner.setSelection.
     */
    private static ArrayList<String> topbarItems;
    /**
     * URL slugs in the same order as the country names returned by loadCountrySlugs; the country
     * picker's chosen positions are looked up here.
     */
    ArrayList<String> countrySlugs = new ArrayList<>();
    /**
     * Pending filter slugs under "c", "g" and "y". The pickers in on_filter_clicked write them,
     * and the filter dialog's confirm callback reads them to build filterQuery.
     */
    private static Map<String, String> filterParams = new HashMap<>();
    /**
     * Path suffixes returned by the native methods in onCreate; onItemSelected adds the one for
     * the chosen section to rf0.b(this).
     */
    private static String newItemsPath, filmsPath, serialsPath, cartoonsPath,
            cartoonSeriesPath, animePath, tvPath, uhdPath, newSeePath, topPath;

    /**
     * Each native method takes a string and returns the path suffix kept in the field of the same
     * section; their code is resolved from the library loaded above.
     */
    public static native String filmsPaths(String s);

    public static native String newItemsPaths(String s);

    public static native String serialsPaths(String s);

    public static native String cartoonPaths(String s);

    public static native String animePaths(String s);

    public static native String cartoonSeriesPaths(String s);

    public static native String tvPaths(String s);

    public static native String uhdPaths(String s);

    public static native String topPaths(String s);

    public static native String newSeePaths(String s);

    /**
     * Load notifications count
     */
    private void loadNotifications() {
        // Notifications use their own client, built with a protocol list holding only
        // Protocol.HTTP_1_1, rather than the shared httpClient field. The request is sent only while
        // FilmixPrefs.isFilmixUserPresent reports true; otherwise the badge keeps its last count.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.protocols(Arrays.asList(Protocol.HTTP_1_1));
        OkHttpClient httpClient = clientBuilder.build();
        if (FilmixPrefs.isFilmixUserPresent(this)) {
            // The form carries only page=1; the post call below replaces the empty POST body set
            // just before it, so that empty body is never sent.
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("page", "1");
            FormBody formBody = builder.build();
            Request.Builder requestBuilder = new Request.Builder();
            // The Cookie header comes from mf0.a(this), and the address is rf0.a's result filled
            // into notificationsUrlFormat.
            requestBuilder.url(String.format(notificationsUrlFormat, rf0.a((Context) this)));
            requestBuilder.header("Cookie", mf0.a(this));
            requestBuilder.header("X-Requested-With", "XMLHttpRequest");
            requestBuilder.method("POST", RequestBody.create(null, new byte[0]));
            requestBuilder.post(formBody);
            Request request = requestBuilder.build();
            // OkHttp runs these callbacks off the main thread, so the body is read here and the
            // badge is changed only inside runOnUiThread.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("notify_err", "msg / " + e.getMessage());
                }
                @Override
                public void onResponse(Call call, final Response response) {
                    if (response.isSuccessful()) {
                        String body = null;
                        try {
                            // Reading the body consumes it; if that throws, resp stays null, the
                            // JSON parse below throws and the error is only logged.
                            body = response.body().string();
                        } catch (Exception ignored) { }
                        final String resp = body;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    // The response headers are searched with the pattern
                                    // FILMIXNET(.*?); and the result, rebuilt as
                                    // "FILMIXNET<match>;", is passed to tq0.a, as loadItems and
                                    // login also do.
                                    tq0.a(App.getAppContext(), String.format("FILMIXNET%s;", yg0.a(response.headers().toString(), "FILMIXNET(.*?);")));
                                    JSONObject messageJson = new JSONObject(resp).getJSONObject("message");
                                    // Without an "unreaded" key the badge keeps its previous
                                    // count; with one, the count text is kept in unreadCount and
                                    // refreshMenu redraws the badge.
                                    if (messageJson.has("unreaded")) {
                                        String mesCount = messageJson.getString("unreaded");
                                        unreadCount = mesCount;
                                        refreshMenu();
                                    }
                                } catch (Exception e) {
                                    Log.e("notify_err", "msg / " + e.getMessage());
                                }
                            }
                        });
                    } else {
                        Log.e("notify_err", "network /" + response.toString());
                        // On a failed status the body is never read, so close releases the
                        // connection.
                        response.close();
                    }
                }
            });
        }
    }

    /**
     * Reset and reload current items
     */
    private void resetAndReload() {
        // Keeps the section, sort and filters but drops loaded items and paging. currentUrl is
        // rebuilt from baseUrl, so a genre link chosen from the genre menu survives a sort change,
        // and filterQuery is added again for films, serials and cartoons; e.g. baseUrl B with
        // filterQuery "-c1" gives "B-c1".
        isFreshLoad = true;
        page = 1;
        lastScrollIndex = 0;
        itemJsons = new ArrayList<>();
        itemIds = new ArrayList<>();
        currentUrl = baseUrl;
        if (currentSection.equals("films") | currentSection.equals("serials") | currentSection.equals("cartoons")){
            currentUrl += filterQuery;
        }
        loadItems();
    }

    /**
     * Load filter params
     */
    private void loadFilterState() {
        // Restores the filter texts and picker positions first, then the slugs from the JSON text
        // returned by ar0.a(this), in the form showFiltersDialog passes to ar0.a.
        countriesFilter = zq0.a(this);
        genresFilter = br0.a(this);
        yearsFilter = YearFilterPrefs.getFilterYears(this);
        countryIndices = cr0.a(this);
        genreIndices = dr0.a(this);
        yearIndices = er0.a(this);
        try {
            JSONObject json = new JSONObject(ar0.a(this));
            // Example: {"c":"-c1","g":"","y":"-y5"} gives filterQuery "-c1-y5". If the text is not
            // valid JSON or lacks a key, the exception is swallowed and filterQuery and
            // filterParams keep their previous values.
            filterQuery = json.getString("c") + json.getString("g") + json.getString("y");
            filterParams = new HashMap<>();
            filterParams.put("c", json.getString("c"));
            filterParams.put("g", json.getString("g"));
            filterParams.put("y", json.getString("y"));
        } catch (JSONException ignored) {}
    }

    /**
     * Create an update panel
     */
    private void checkAppUpdate() {
        try {
            // The installed versionName with its dots removed is read as an integer, e.g. "2.1.5"
            // becomes 215, and compared with cx0.a(this). At or below that value a dialog that
            // cannot be cancelled offers only the update button, which opens UpdaterView and
            // finishes this screen. A versionName that is not numeric after removing dots throws
            // and the check is skipped silently.
            int requiredUpdate = cx0.a(this);
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            int current_version = Integer.parseInt(version.replace(".", ""));
            if (current_version <= requiredUpdate) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(FilmixMain.this);
                alertDialog.setTitle("Необходимо обновить");
                alertDialog.setMessage("Приложения нужно обновить чтобы дальше работал.");
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton(R.string.update_word, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(FilmixMain.this, UpdaterView.class));
                        finish();
                    }
                });
                alertDialog.show();
            }
        } catch (Exception ignored) { }

    }

    /**
     * Open about activity
     */
    private void openAbout() {
        startActivity(new Intent(this, About.class));
    }


    /**
     * Log in into user profile
     */
    private void login(final String login, final String pass) {
        // The dialog variable built here is dismissed by the failure callback and by the success
        // runnable before any result is shown.
        final qc.e newBuilder = new qc.e(this);
        newBuilder.a(true, 0);
        newBuilder.b(true);
        newBuilder.a(false);
        newBuilder.a(R.string.authenticating);
        final qc dialog = newBuilder.e();
        // Credentials go as the form fields login_name and login_password plus login=submit; as in
        // loadNotifications, post replaces the empty POST body set below.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("login_password", pass);
        builder.add("login_name", login);
        builder.add("login", "submit");

        FormBody formBody = builder.build();
        Request.Builder rBuilder = new Request.Builder();
        rBuilder.url(rf0.b(this) + "/android.php?get_profile");
        rBuilder.header("Accept", "");
        rBuilder.header("User-Agent", "");
        rBuilder.method("POST", RequestBody.create(null, new byte[0]));
        rBuilder.post(formBody);
        Request request = rBuilder.build();
        // Callbacks run on an OkHttp thread; every view change, dismissal and cookie parse here is
        // posted to the UI thread.
        httpClient.newCall(request).enqueue(new Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        Snackbar.make((RelativeLayout) findViewById(R.id.filmix_main_page), "Нет интернета", Snackbar.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) {
                if (response.isSuccessful()) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // The snackbar starts with the auth_error text and is switched to
                            // auth_success only when a dle_hash cookie is found.
                            final Snackbar error_mes = Snackbar.make((RelativeLayout) findViewById(R.id.filmix_main_page), R.string.auth_error, Snackbar.LENGTH_SHORT);
                            String headers;
                            try {
                                dialog.dismiss();
                                headers = response.headers().toString();
                                tq0.a(App.getAppContext(), String.format("FILMIXNET%s;", yg0.a(headers, "FILMIXNET(.*?);")));
                                String res = response.body().string();
                                JSONObject obj = new JSONObject(res);
                                // Without a user_data key the method returns after the dialog is
                                // dismissed, with no snackbar shown and none of the steps below
                                // run.
                                if (obj.has("user_data")) {
                                    // Account.updateProState receives the raw body, and of0.a.a
                                    // the login and password as typed.
                                    Account.updateProState(res, FilmixMain.this);
                                    of0.a.a(login, pass, FilmixMain.this);
                                } else {
                                    return;
                                }
                                try {
                                    // Each cookie is cut from the raw header text, from its name
                                    // up to the character before the next ';', so the value passed
                                    // on includes its name, e.g. "dle_user_id=42; path=/" yields
                                    // "dle_user_id=42". A match at index 0 is ignored, and a
                                    // segment with no later ';' throws and shows the error
                                    // snackbar.
                                    int start = headers.indexOf("dle_user_id=");
                                    if (start > 0) {
                                        String tmp = headers.substring(start);
                                        int end = tmp.indexOf(";");
                                        String dle_user_id_val = tmp.substring(0, end);
                                        uw0.a(FilmixMain.this, dle_user_id_val);
                                    }
                                } catch (Exception ignored1){
                                    error_mes.show();
                                }
                                try {
                                    int start = headers.indexOf("dle_password=");
                                    if (start > 0) {
                                        String tmp = headers.substring(start);
                                        int end = tmp.indexOf(";");
                                        String dle_user_pass_val = tmp.substring(0, end);
                                        FilmixUserPassPrefs.setFilmixUserPass(FilmixMain.this, dle_user_pass_val);
                                    }
                                } catch (Exception ignored1){
                                    error_mes.show();
                                }
                                try {
                                    // Only a found dle_hash marks the session as logged in. It
                                    // stores the hash, switches the snackbar to the success text,
                                    // sets the FilmixPrefs flag, records the login name, and refreshes the
                                    // menu and notifications. The earlier two cookies alone do
                                    // none of this.
                                    int start = headers.indexOf("dle_hash=");
                                    if (start > 0) {
                                        String tmp = headers.substring(start);
                                        int end = tmp.indexOf(";");
                                        String dle_user_hash_val = tmp.substring(0, end);
                                        tw0.a(FilmixMain.this, dle_user_hash_val);
                                        error_mes.setText(R.string.auth_success);
                                        error_mes.show();
                                        FilmixPrefs.setFilmixUserPresent(FilmixMain.this, true);
                                        mf0.c(FilmixMain.this);
                                        ww0.a(FilmixMain.this, login);
                                        refreshMenu();
                                        loadNotifications();
                                    }
                                } catch (Exception ignored1){
                                    error_mes.show();
                                }
                            } catch (Exception e) {
                                // Any failure before the cookie steps, such as a body that is not
                                // JSON, logs, shows auth_error and returns, so the FILMIXNET step
                                // below does not run.
                                Log.e("ex",  e.getMessage()+"/");
                                error_mes.show();
                                return;
                            }
                            try {
                                // Reached only when user_data was present and nothing above threw;
                                // it makes a second tq0.a call with the raw "FILMIXNET=..."
                                // segment, cut the same way as the dle cookies.
                                int start = headers.indexOf("FILMIXNET=");
                                if (start > 0) {
                                    String tmp = headers.substring(start);
                                    int end = tmp.indexOf(";");
                                    String filmixnet_val = tmp.substring(0, end);
                                    tq0.a(FilmixMain.this, filmixnet_val);
                                }
                            } catch (Exception ignored1){

                            }
                        }
                    });
                } else {
                    Log.e("else",response.toString());
                    runOnUiThread(new Runnable() {
                        public void run() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Click listener for synch menu
     */
    private void handleLoginClick() {
        // Opens the account screen when FilmixPrefs.isFilmixUserPresent reports true, otherwise asks for credentials.
        if (FilmixPrefs.isFilmixUserPresent(FilmixMain.this)){
            startActivity(new Intent(FilmixMain.this, Account.class));
        } else {
            showLoginDialog();
        }
    }

    /**
     * Load array of country slugs
     */
    private ArrayList<String> loadCountrySlugs() {
        // The JSON object from lf0.a(this) gives slugs as keys, with every "f" replaced by "-c",
        // and display names as values. Both lists grow in the same order, so picker position n
        // matches countrySlugs entry n. A parse failure logs and returns the names collected so
        // far.
        ArrayList<String> countries = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(lf0.a(this));
            for (int i = 0; i < json.names().length(); i++) {
                String slug = json.names().getString(i);
                String country = json.getString(slug);
                countries.add(country);
                countrySlugs.add(slug.replace("f", "-c"));
            }
        } catch (Exception e) {
            Log.e("ex", e.getMessage());
        }
        return countries;
    }

    /**
     * Set up Navigation panel
     */
    private void setupNavigation() {
        ImageView homeButton = (ImageView) findViewById(R.id.iv_toolbar_home);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setVerticalScrollBarEnabled(false);
        // Dark themes get a separate item background drawable for the drawer entries.
        if (sw0.a(this).contains("Dark")) {
            navigationView.setItemBackground(getResources().getDrawable(R.drawable.selectableitemsbglist));
        }
        navMenu = navigationView.getMenu();
        // A stored last item shorter than 3 characters counts as none and disables its drawer
        // entry; onStart re-checks this on each start.
        if (LastItemDatabase.loadLastItem().length() < 3) {
            navMenu.findItem(R.id.last).setEnabled(false);
        }
        homeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 8388611 is Gravity.START, the same edge used to close the drawer and to test it
                // in onBackPressed.
                drawerLayout.openDrawer(8388611, true);
            }
        });
        // Spinner labels come from wf0.a while onItemSelected maps positions through wf0.b, so the
        // two arrays must match in length and order.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, wf0.a(this));
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        topbarSpinner = (Spinner) findViewById(R.id.topbar_items);
        topbarSpinner.setOnItemSelectedListener(this);
        topbarSpinner.setAdapter(spinnerAdapter);
        // Uses the section stored by TopBarPrefs if ct0 accepts it, else the one ct0.b supplies. Setting
        // the selection leads to onItemSelected, which builds the section URL and loads the first
        // page.
        if (ct0.a(this, TopBarPrefs.getDefaultTopBarItem(this))){
            currentSection = TopBarPrefs.getDefaultTopBarItem(this);
            topbarSpinner.setSelection(topbarItems.indexOf(currentSection));
        } else {
            currentSection = ct0.b(this);
            topbarSpinner.setSelection(topbarItems.indexOf(currentSection));
        }
    }

    /**
     * Set up toolbar menu
     */
    private void setupToolbarMenu() {
        // **** Toolbar menu ****
        actionMenu = (ActionMenuView) findViewById(R.id.amvMenu); // находим тулбар
        // The toolbar uses an ActionMenuView, so onCreateOptionsMenu is called here by hand to
        // inflate into its menu; clicks arrive in onMenuItemClick, and refreshMenu edits this same
        // menu later.
        actionMenu.setOnMenuItemClickListener(this);
        onCreateOptionsMenu(actionMenu.getMenu());

    }

    /**
     * Show up filter dialog
     */
    private void showFiltersDialog() {
        // The three text views are fields, bound again on each dialog, so the pickers in
        // on_filter_clicked write their chosen names into the dialog that is open.
        View layout = getLayoutInflater().inflate(R.layout.dialog_filters, null);
        countriesView = (TextView) layout.findViewById(R.id.filter_countries);
        countriesView.setText(countriesFilter);
        genresView = (TextView) layout.findViewById(R.id.filter_genres);
        genresView.setText(genresFilter);
        yearsView = (TextView) layout.findViewById(R.id.filter_years);
        yearsView.setText(yearsFilter);

        qc.e builder = new qc.e(this);
        builder.h(R.string.filter);
        builder.a(layout, true);
        builder.g(R.string.ok_button);
        // The confirm callback builds the slugs from filterParams in country, genre, year order
        // and, for each key present, passes its picker positions as space-separated text. The JSON
        // passed to ar0.a always holds all three keys, with "" for absent ones, in the form
        // loadFilterState reads back.
        builder.c(new qc.n() {
            @Override
            public void a(qc dialog, DialogAction which) {
                String slugs = "";
                JSONObject slugJson = new JSONObject();
                String yearSlugs = "", countrySlugs = "", genresSlugs = "";
                if (filterParams.containsKey("c")) {
                    slugs += filterParams.get("c");
                    countrySlugs += filterParams.get("c");
                    String tmpIndices = "";
                    for (Integer IND : countryIndices) {
                        tmpIndices += IND + " ";
                    }
                    tmpIndices = tmpIndices.trim();
                    cr0.a(FilmixMain.this, tmpIndices);
                }
                try {
                    slugJson.put("c", countrySlugs);
                } catch (JSONException ignored) { }
                if (filterParams.containsKey("g")) {
                    slugs += filterParams.get("g");
                    genresSlugs += filterParams.get("g");
                    String tmpIndices = "";
                    for (Integer IND : genreIndices) {
                        tmpIndices += IND + " ";
                    }
                    tmpIndices = tmpIndices.trim();
                    dr0.a(FilmixMain.this, tmpIndices);
                }
                try {
                    slugJson.put("g", genresSlugs);
                } catch (JSONException ignored) { }
                if (filterParams.containsKey("y")) {
                    slugs += filterParams.get("y");
                    yearSlugs +=  filterParams.get("y");
                    String tmpIndices = "";
                    for (Integer IND : yearIndices) {
                        tmpIndices += IND + " ";
                    }
                    tmpIndices = tmpIndices.trim();
                    er0.a(FilmixMain.this, tmpIndices);
                }
                try {
                    slugJson.put("y", yearSlugs);
                } catch (JSONException ignored) { }
                ar0.a(FilmixMain.this, slugJson.toString());
                zq0.a(FilmixMain.this, countriesFilter);
                br0.a(FilmixMain.this, genresFilter);
                YearFilterPrefs.setFilterYears(FilmixMain.this, yearsFilter);
                filterQuery = slugs;
                // The query is applied to defaultUrl rather than baseUrl, so a genre link picked
                // earlier is dropped; e.g. defaultUrl D and slugs "-c1-y5" give currentUrl
                // "D-c1-y5", while baseUrl becomes D for the paging URLs.
                currentUrl = defaultUrl;
                baseUrl = currentUrl;
                currentUrl += filterQuery;
                isFreshLoad = true;
                page = 1;
                lastScrollIndex = 0;
                itemJsons = new ArrayList<>();
                itemIds = new ArrayList<>();
                loadItems();
            }
        });
        builder.e(R.string.filter_default);
        // The second callback clears every filter value passed to the stores, then loadFilterState
        // reads them back; filterQuery is set to "" afterwards whatever that read produced, and
        // the first page of the section is loaded.
        builder.b(new qc.n() {
            @Override
            public void a(qc dialog, DialogAction which) {
                ar0.a(FilmixMain.this, "");
                zq0.a(FilmixMain.this, "");
                br0.a(FilmixMain.this, "");
                YearFilterPrefs.setFilterYears(FilmixMain.this, "");
                er0.a(FilmixMain.this, "");
                dr0.a(FilmixMain.this, "");
                cr0.a(FilmixMain.this, "");
                filterParams = new HashMap<>();
                loadFilterState();
                filterQuery = "";
                currentUrl = defaultUrl;
                baseUrl = currentUrl;
                currentUrl += filterQuery;
                isFreshLoad = true;
                page = 1;
                lastScrollIndex = 0;
                itemJsons = new ArrayList<>();
                itemIds = new ArrayList<>();
                loadItems();
            }
        });
        builder.e();
    }

    ArrayList<String> genreSlugs = new ArrayList<>();
    /**
     * Load array of genre slugs
     */
    private ArrayList<String> loadGenreSlugs() {
        // genreSlugs is rebuilt on every call so its indices match the genre list just returned.
        // The "Для взрослых" genre is left out of both lists unless AdultContentPrefs.isAdultContentEnabled reports true.
        ArrayList<String> genres = new ArrayList<>();
        genreSlugs = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(lf0.b(this));
            for (int i = 0; i < json.names().length(); i++) {
                String slug = json.names().getString(i);
                String genre = json.getString(slug);
                if (AdultContentPrefs.isAdultContentEnabled(this)){
                    genres.add(genre);
                    // As with countries, every "f" in a key becomes "-g", and both lists are added
                    // to in the same step so their positions stay aligned.
                    genreSlugs.add(slug.replace("f", "-g"));
                } else {
                    if (!genre.equals("Для взрослых")) {
                        genres.add(genre);
                        genreSlugs.add(slug.replace("f", "-g"));
                    }
                }
            }
        } catch (Exception e) {
            Log.e("ex", e.getMessage());

        }
        return genres;
    }

    /**
     * Load current page items
     */
    private void loadItems() {
        // The loading view stays up until a callback hides it.
        loadingLayout.setVisibility(View.VISIBLE);
        String sort = "desc";
        if (DefaultSortPrefs.getDefaultSortBy(FilmixMain.this).equals("title")){
            sort = "asc";
        }
        // mf0.a() is appended after String.format, so any % in its text is not read as a format
        // slot.
        Request.Builder builder = new Request.Builder();
        // currentUrl is used as a format string. Its first %s receives the sort field from DefaultSortPrefs and
        // its second the direction. Sorting by "title" runs ascending and every other field runs
        // descending.
        builder.url(String.format(currentUrl, DefaultSortPrefs.getDefaultSortBy(FilmixMain.this), sort) + mf0.a());
        builder.header("Accept", "");
        builder.header("User-Agent", "");

        Request request = builder.build();
        // The response arrives on an OkHttp thread; the body is read there, and the lists and
        // views change here only inside runOnUiThread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // A network failure shows the error page and keeps the items already shown
                        // and the current canLoadMore value.
                        loadingLayout.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                if (response.isSuccessful()) {
                    String body = null;
                    try {
                        body = response.body().string();
                    } catch (Exception ignored) { }
                    final String tmpBody = body;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                tq0.a(App.getAppContext(), String.format("FILMIXNET%s;", yg0.a(response.headers().toString(), "FILMIXNET(.*?);")));
                                loadingLayout.setVisibility(View.GONE);
                                // A successful response restarts the retry count used by
                                // on_update_clicked.
                                updateClicks = 0;
                                // A fresh load replaces the collected items; a scroll load appends
                                // the new page to them.
                                if (isFreshLoad){
                                    itemJsons = new ArrayList<>();
                                    itemIds = new ArrayList<>();
                                }
                                String tmpResp = tmpBody;
                                JSONArray jsonArray = new JSONArray(tmpResp);
                                // An empty page only shows a toast; the adapters are still rebuilt
                                // below from the items collected so far.
                                if (jsonArray.length() == 0){
                                    Toast.makeText(FilmixMain.this, R.string.films_not_found, Toast.LENGTH_SHORT).show();
                                }
                                // An item is kept only when BlacklistDatabase.isBlacklisted does not reject its id prefixed
                                // with "f_", and its lowercased quality appears somewhere in the
                                // RipsPrefs string. The match is by substring, so a quality of "HD" is
                                // kept when that string contains "fullhd".
                                String ripsString = RipsPrefs.getRips(App.getAppContext()).trim().toLowerCase();
                                for (int i = 0; jsonArray.length() > i; i++) {
                                    // An item rejected by any check below is left out of both
                                    // lists together, which keeps them aligned.
                                    String tmpItemJson = jsonArray.getJSONObject(i).toString();
                                    // Filter blacklisted items
                                    if (!BlacklistDatabase.isBlacklisted(String.format("f_%s",jsonArray.getJSONObject(i).getString("id")))) {
                                        // Rip params
                                        if ( ripsString.contains(jsonArray.getJSONObject(i).getString("quality").toLowerCase())) {
                                            // Filter by fxrating
                                            if ( FxRatingFilterPrefs.isFilterByFxRating(App.getAppContext())) {
                                                // With the FxRatingFilterPrefs flag on, an item also needs an
                                                // integer rating of 0 or more. A rating that is not
                                                // an integer throws, and the whole page then goes to
                                                // the error view.
                                                if (Integer.parseInt(jsonArray.getJSONObject(i).getString("rating")) >= 0) {
                                                    itemJsons.add(tmpItemJson);
                                                    itemIds.add(jsonArray.getJSONObject(i).getString("id"));
                                                }
                                            } else {
                                                itemJsons.add(tmpItemJson);
                                                itemIds.add(jsonArray.getJSONObject(i).getString("id"));
                                            }
                                        }

                                    }
                                }
                                // Both adapters are rebuilt from every collected item, not just
                                // this page, so a scroll load redraws the whole list.
                                String[] itemsJsonsArray = new String[itemJsons.size()];
                                itemsJsonsArray = itemJsons.toArray(itemsJsonsArray);

                                // setAdapter resets the scroll position, so the state is saved
                                // first and restored for appended pages; fresh loads keep the
                                // reset and show the top.
                                Parcelable listViewInstanceState = listView.onSaveInstanceState();
                                Parcelable gridViewInstanceState = gridView.onSaveInstanceState();

                                GridItemAdapter gridItemAdapter = new GridItemAdapter(FilmixMain.this, itemsJsonsArray);
                                ve0 listItemAdapter = new ve0(FilmixMain.this, itemsJsonsArray);
                                gridView.setAdapter(gridItemAdapter);
                                listView.setAdapter(listItemAdapter);
                                if (!isFreshLoad) {
                                    listView.onRestoreInstanceState(listViewInstanceState);
                                    gridView.onRestoreInstanceState(gridViewInstanceState);
                                }
                                // Only a parsed page enables scroll loading again, so after a
                                // failed load no further page is requested until another load
                                // succeeds.
                                canLoadMore = true;
                                errorLayout.setVisibility(View.GONE);
                            } catch (Exception e) {
                                // Any failure here, such as a body that is not a JSON array or an
                                // item without "id" or "quality", shows the error page without
                                // rebuilding the adapters.
                                loadingLayout.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else {
                    // Closing a response whose body was not read frees its connection.
                    response.close();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            loadingLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Show up login dialog
     */
    private void showLoginDialog() {
        // The login must be 3 to 60 characters and the password at least 4; e.g. "ab" shows the
        // first error, "abc" with "123" the second, and only input passing both starts login.
        View layout = getLayoutInflater().inflate(R.layout.dialog_login, null);
        final EditText loginInput = (EditText) layout.findViewById(R.id.d_login);
        final EditText passInput = (EditText) layout.findViewById(R.id.d_pass);
        qc.e dialogBuilder = new qc.e(this);
        dialogBuilder.a(layout, true);
        dialogBuilder.h(R.string.authenticate_title);
        dialogBuilder.g(R.string.login);
        dialogBuilder.e(R.string.registration);
        dialogBuilder.c(new qc.n() {
            @Override
            public void a(qc dialog, DialogAction which) {
                RelativeLayout main_page = (RelativeLayout) findViewById(R.id.filmix_main_page);
                String login = loginInput.getText().toString();
                String password = passInput.getText().toString();
                if ((login.length() < 3) | (login.length() > 60)) {
                    Snackbar.make(main_page, getString(R.string.r_login_error_1), Snackbar.LENGTH_SHORT).show();
                } else if ((password.length() < 4)) {
                    Snackbar.make(main_page, R.string.r_pass_error_1, Snackbar.LENGTH_SHORT).show();
                } else {
                    // Attempt login
                    login(login, password);
                }

            }
        });

        // The second callback passes the registration address to UrlOpener.openUrl instead of
        // logging in.
        dialogBuilder.b(new qc.n() {
            @Override
            public void a(qc dialog, DialogAction which) {
                UrlOpener.openUrl(FilmixMain.this, "https://filmix.co/register");
            }
        });
        qc dialog = dialogBuilder.c();
        dialog.show();
    }

    /**
     * Update notification badge
     */

    public void updateNotificationBadge(Context context, String i, Menu menu) {

        // The notification icon must be a LayerDrawable with an ic_group_count layer. A
        // BadgeDrawable already in that layer is reused, otherwise a new one built from context
        // takes the layer. Any failure, such as the item missing from the menu, is ignored and
        // leaves the icon as it was.
        try {
            LayerDrawable icon = (LayerDrawable) menu.findItem(R.id.ic_notification).getIcon();
            Drawable badgeDrawable = icon.findDrawableByLayerId(R.id.ic_group_count);

            BadgeDrawable badge;

            if (badgeDrawable != null && badgeDrawable instanceof BadgeDrawable) {
                badge = (BadgeDrawable) badgeDrawable;
            } else {
                badge = new BadgeDrawable(context);
            }

            badge.setCount(i);
            icon.setDrawableByLayerId(R.id.ic_group_count, badge);
        }catch (Exception ignored) { }
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Section entries only set currentSection and move the spinner; the spinner's
        // onItemSelected then builds the URL and loads the first page. The other entries open
        // their own screens.
        switch (menuItem.getItemId()){
            case R.id.favs:
                Intent favs = new Intent(this, new_favs.class);
                // new_favs takes a list number in "i" (0 favourites, 1 next, 2 viewed history) and
                // a title in "t".
                favs.putExtra("i",0);
                favs.putExtra("t", getResources().getString(R.string.f_my_favs));
                startActivity(favs);
                break;
            case R.id.subs:
                startActivity(new Intent(this, Subscriptions.class));
                break;
            case R.id.history:
                Intent hist = new Intent(this, new_favs.class);
                hist.putExtra("i",2);
                hist.putExtra("t", getResources().getString(R.string.viewed));
                startActivity(hist);
                break;
            case R.id.next:
                Intent next = new Intent(this, new_favs.class);
                next.putExtra("i",1);
                next.putExtra("t", getResources().getString(R.string.next_films));
                startActivity(next);
                break;
            case R.id.ads_off:
                startActivity(new Intent(this, Activation.class));
                break;
            case R.id.last:
                // The stored last item carries a prefix that picks its screen: "kp_" is stripped
                // and the rest sent as "id", "r_" is stripped and the rest sent as "u" to the
                // hdrezka Profile, and anything else is sent whole as "u"; e.g. "kp_77" gives id
                // "77".
                if (LastItemDatabase.loadLastItem().startsWith("kp_")) {
                    String it = LastItemDatabase.loadLastItem().substring(3);
                    Intent i = new Intent(this, Kinopoisk.class);
                    i.putExtra("id", it);
                    startActivity(i);
                } else if (LastItemDatabase.loadLastItem().startsWith("r_")) {
                    String it = LastItemDatabase.loadLastItem().substring(2);
                    Intent i = new Intent(this, com.pellato.hdrezka.views.Profile.class);
                    i.putExtra("u", it);
                    startActivity(i);
                } else {
                    Intent i = new Intent(this, com.pellato.filmix.Views.API.Profile.class);
                    i.putExtra("u", LastItemDatabase.loadLastItem());
                    startActivity(i);
                }
                break;
            case R.id.nav_anime:
                currentSection = "anime";
                topbarSpinner.setSelection(topbarItems.indexOf("anime"));
                break;
            case R.id.nav_uhd:
                currentSection = "uhd";
                topbarSpinner.setSelection(topbarItems.indexOf("uhd"));
                break;
            case R.id.nav_random:
                startActivity(new Intent(this, Randomizer.class));
                break;
            case R.id.plugins:
                startActivity(new Intent(this, Plugins.class));
                break;
            case R.id.nav_rezka:
                startActivity(new Intent(this, Search.class));
                break;
            case R.id.nav_kp:
                startActivity(new Intent(this, KPMain.class));
                break;
            case R.id.nav_rutracker:
                startActivity(new Intent(this, Torrents.class));
                break;
            case R.id.nav_new_items:
                currentSection = "news";
                topbarSpinner.setSelection(topbarItems.indexOf("news"));
                break;
            case R.id.nav_films:
                currentSection = "films";
                topbarSpinner.setSelection(topbarItems.indexOf("films"));
                break;
            case R.id.nav_serials:
                currentSection = "serials";
                topbarSpinner.setSelection(topbarItems.indexOf("serials"));
                break;
            case R.id.nav_cartoon:
                currentSection = "cartoons";
                topbarSpinner.setSelection(topbarItems.indexOf("cartoons"));
                break;
            case R.id.nav_cartoon_series:
                currentSection = "cartoon_series";
                topbarSpinner.setSelection(topbarItems.indexOf("cartoon_series"));
                break;
            case R.id.nav_documentary:
                currentSection = "tv";
                topbarSpinner.setSelection(topbarItems.indexOf("tv"));
                break;
            case R.id.nav_now:
                currentSection = "new_see";
                topbarSpinner.setSelection(topbarItems.indexOf("new_see"));
                break;
            case R.id.nav_popular:
                currentSection = "top";
                topbarSpinner.setSelection(topbarItems.indexOf("top"));
                break;
            case R.id.about_app:
                openAbout();
                break;
            case R.id.settings:
                startActivity(new Intent(this, new_settings.class));
                break;
        }

        // Gravity.START again; the drawer closes after every choice, and returning true marks the
        // entry as handled.
        drawerLayout.closeDrawer(8388611);
        return true;
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed without arming the exit. Otherwise the first press shows the
        // exit snackbar, and a second press within 2000 ms calls super.onBackPressed.
        if (drawerLayout.isDrawerOpen(8388611))
            drawerLayout.closeDrawer(8388611);
        else {
            if (exitPressed) {
                super.onBackPressed();
            } else {
                Snackbar.make((RelativeLayout) findViewById(R.id.filmix_main_page), R.string.main_exit_toast, Snackbar.LENGTH_SHORT).show();
            }
            exitPressed = true;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    exitPressed = false;
                }
            }, 2000L);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is set before super.onCreate and setContentView so the inflated views use it.
        // A value containing "White" wins over one containing "Dark"; "Black" must match whole,
        // ignoring case; any other value keeps the default theme.
        if (sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme_NoActionBar);
        } else if (sw0.a(this).contains("Dark")){
            setTheme(R.style.AppDarkTheme_NoActionBar);
        } else if (sw0.a(this).equalsIgnoreCase("Black")){ //setting black theme
            setTheme(R.style.AppBlackTheme_NoActionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filmix_main);
        // When cw0.a reports false, a start notice appears whose confirm callback calls
        // cw0.a(this, true) and whose other callback finishes the activity.
        if (!cw0.a(this)){
            qc.e mBuilder = new qc.e(this);
            mBuilder.a(getString(R.string.main_app_start_text));
            mBuilder.e(getString(R.string.main_app_start_title));
            mBuilder.g(R.string.ok_button);
            mBuilder.e(R.string.btn_exit);
            mBuilder.c(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction which) {
                    cw0.a(FilmixMain.this, true);
                }
            });
            mBuilder.b(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction which) {
                    finish();
                }
            });

            mBuilder.e();
        }
        checkAppUpdate();
        // Replaces the default client, so catalog and login requests from here on use the client
        // from mg0.a.
        httpClient = mg0.a(this);
        if (sw0.a(this).contains("White")) { // Checking for "White theme"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The White theme also gets a dark status bar colour, which setStatusBarColor
                // supports only from Lollipop.
                getWindow().setStatusBarColor(getResources().getColor(R.color.primary_dark_material_dark));
            }
        }

        // **** Global initializations ****

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // permitAll turns off StrictMode's thread checks on the main thread, so work such as the
        // login body read inside runOnUiThread is not flagged.
        StrictMode.setThreadPolicy(policy);
        vx0.b(this);
        wx0.a(this);
        rf0.a(this);
        // Static paging state survives a recreated activity in the same process, so it is reset
        // here before the first load.
        isFreshLoad = false;
        itemIds = new ArrayList<>(); // ID подgрузженных фильмов
        itemJsons = new ArrayList<>(); // json строки подгруженных фильмов
        page = 1;
        canLoadMore = false; // флаг для оповещения обработчика прокрутки
        hasFilters = false;
        loadingLayout = (LinearLayout) findViewById(R.id.new_items_loading);
        errorLayout = (RelativeLayout) findViewById(R.id.error_page);
        gf0.a(this);

        countrySlugs = new ArrayList<>();

        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception ignored) {}
        // When dx0.a reports true, an "updated to" dialog lists R.array.whats_new and its second
        // callback opens Donate; afterwards the version digits are passed to dx0.a, e.g. "3.2.1"
        // as "321".
        if (dx0.a(this)) {
            qc.e builder = new qc.e(this);
            builder.e(String.format(getString(R.string.updated_to), appVersion));
            builder.c(R.array.whats_new);
            builder.g(R.string.close);
            builder.e(R.string.donation);
            builder.b(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction which) {
                    Intent intent = new Intent(FilmixMain.this, Donate.class);
                    startActivity(intent);
                }
            });
            builder.e();
            dx0.a(this,appVersion.replace(".",""));
        }

        // All ten section paths are fetched once per creation, before any section is selected;
        // onItemSelected only adds the stored one to the base.
        newItemsPath = newItemsPaths(currentSection);
        filmsPath = filmsPaths(currentSection);
        serialsPath = serialsPaths(currentSection);
        cartoonsPath = cartoonPaths(currentSection);
        cartoonSeriesPath = cartoonSeriesPaths(currentSection);
        animePath = animePaths(currentSection);
        tvPath = tvPaths(currentSection);
        uhdPath = uhdPaths(currentSection);
        newSeePath = newSeePaths(currentSection);
        topPath = topPaths(currentSection);

        // Must be filled before setupNavigation, which looks up the start section's position in
        // it.
        topbarItems = new ArrayList<>();
        topbarItems.addAll(Arrays.asList(wf0.b(this)));

        // The toolbar menu comes first because a section selection leads to refreshMenu, which
        // reads actionMenu.
        setupToolbarMenu();
        setupNavigation();
        TvChannelBrowser.initChannels(this);
        loadFilterState();

        Button updateButton = (Button) findViewById(R.id.main_update_btn);

        // **** GridView component ****
        gridView = (GridView) findViewById(R.id.grid_items_view);
        gridView.setNextFocusLeftId(R.id.iv_toolbar_home);
        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        gridView.setDrawSelectorOnTop(true);
        // Grid clicks pass ed.a's result for the item id as "u", while list clicks below pass the
        // raw id; both add the item's JSON as "json". A position outside the lists is swallowed.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String itemId = itemIds.get(position);
                    String json = itemJsons.get(position);
                    String url = ed.a(FilmixMain.this, itemId);
                    Intent intent = new Intent(FilmixMain.this, com.pellato.filmix.Views.API.Profile.class);
                    intent.putExtra("u", url);
                    intent.putExtra("json", json);
                    startActivity(intent);
                } catch (Exception ignored) { }
            }
        });

        // When the last visible position reaches the item count and differs from the one that last
        // triggered a load, the next page is requested. E.g. first 10, visible 8, total 18 with
        // lastScrollIndex 0 asks for page 2 and records 18; staying at the end while the total is
        // still 18 asks for nothing more.
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (view.getId() == R.id.grid_items_view) {
                    final int currentLastItem = firstVisibleItem + visibleItemCount;

                    if (currentLastItem == totalItemCount) {
                        if (lastScrollIndex != currentLastItem && canLoadMore) {
                            isFreshLoad = false;
                            loadingLayout.setVisibility(View.VISIBLE);
                            page++;
                            if (currentSection.equals("films") | currentSection.equals("serials") | currentSection.equals("cartoons")){
                                // The URL is rebuilt from baseUrl each time, so "&cstart=" is
                                // never repeated; only filterable sections get filterQuery, e.g.
                                // page 3 of films with "-c1" is baseUrl + "-c1&cstart=3".
                                currentUrl = baseUrl + filterQuery + "&cstart=" + page;
                            } else {
                                currentUrl = baseUrl + "&cstart=" + page;
                            }
                            lastScrollIndex = currentLastItem;
                            loadItems();
                        }
                    }
                }
            }
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}
        });
        // **** ListView component ****
        listView = (ListView) findViewById(R.id.new_main_items_list);
        listView.setNextFocusLeftId(R.id.iv_toolbar_home);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String itemId = itemIds.get(position);
                    String json = itemJsons.get(position);
                    Intent intent = new Intent(FilmixMain.this, com.pellato.filmix.Views.API.Profile.class);
                    intent.putExtra("u", itemId);
                    intent.putExtra("json", json);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Mirrors the grid listener, each checking its own view id, and both share the static
        // paging fields.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (view.getId() == R.id.new_main_items_list) {
                    final int currentLastItem = firstVisibleItem + visibleItemCount;

                    if (currentLastItem == totalItemCount) {
                        if (lastScrollIndex != currentLastItem && canLoadMore) {
                            isFreshLoad = false;
                            loadingLayout.setVisibility(View.VISIBLE);
                            page++;
                            if (currentSection.equals("films") | currentSection.equals("serials") | currentSection.equals("cartoons")){
                                currentUrl = baseUrl + filterQuery + "&cstart=" + page;
                            } else {
                                currentUrl = baseUrl + "&cstart=" + page;
                            }
                            lastScrollIndex = currentLastItem;
                            loadItems();
                        }
                    }
                }
            }
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}
        });
        // The stored view mode picks the visible view: "Список" shows the list and "Сетка" the
        // grid, and any other value leaves the layout's own visibility. onStart applies the same
        // rule.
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
    }

    // **** Menu methods ****

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Check marks mirror stored values: catalog choice 0 or 2 from ep0.a and the sort field
        // from DefaultSortPrefs; an unmatched value leaves no item checked.
        getMenuInflater().inflate(R.menu.filmix_main, menu);
        int cat = ep0.a(this);
        switch (cat) {
            case 0:
                menu.findItem(R.id.filmix_menu_cat_fx).setChecked(true);
                break;
            case 2:
                menu.findItem(R.id.filmix_menu_cat_rezka).setChecked(true);
                break;
        }
        switch (DefaultSortPrefs.getDefaultSortBy(this)) {
            case "date":
                menu.findItem(R.id.menu_sorting_date).setChecked(true);
                break;
            case "year":
                menu.findItem(R.id.menu_sorting_year).setChecked(true);
                break;
            case "rating":
                menu.findItem(R.id.menu_sorting_rating).setChecked(true);
                break;
            case "comm_num":
                menu.findItem(R.id.menu_sorting_comments).setChecked(true);
                break;
            case "news_read":
                menu.findItem(R.id.menu_sorting_views).setChecked(true);
                break;
            case "title":
                menu.findItem(R.id.menu_sorting_abc).setChecked(true);
                break;
        }
        // Same visibility rules as refreshMenu, applied to a freshly inflated menu.
        if (hasFilters) {
            menu.findItem(R.id.filmix_filters).setVisible(true);
        } else {
            menu.findItem(R.id.filmix_filters).setVisible(false);
        }
        try {
            if (FilmixPrefs.isFilmixUserPresent(this)) {
                menu.findItem(R.id.ic_notification).setVisible(true);
            } else {
                menu.findItem(R.id.ic_notification).setVisible(false);
            }
        } catch (Exception ignored) {}
        return true;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reached through setSelection from the drawer and from setupNavigation as well as by
        // direct spinner use; only films, serials and cartoons turn the filter item on.
        currentSection = wf0.b(this)[position];
        if (currentSection.equals("films") | currentSection.equals("serials") | currentSection.equals("cartoons")){
            hasFilters = true;
            refreshMenu();
        } else {
            hasFilters = false;
            refreshMenu();
        }
        // Every case sets currentUrl, baseUrl and defaultUrl to the same section URL and checks
        // its drawer entry; the filterable sections then add filterQuery to currentUrl only, so
        // baseUrl stays plain for the paging URLs, which add it again. A key with no case keeps
        // the previous URLs and still reloads.
        switch (currentSection) {
            case "news":
                currentUrl = rf0.b(this) + newItemsPath;
                baseUrl = currentUrl;
                defaultUrl = currentUrl;
                navMenu.findItem(R.id.nav_new_items).setChecked(true);
                break;
            case "films":
                currentUrl = rf0.b(this) + filmsPath;
                baseUrl = currentUrl;
                defaultUrl = currentUrl;
                currentUrl += filterQuery;
                navMenu.findItem(R.id.nav_films).setChecked(true);
                break;
            case "serials":
                currentUrl = rf0.b(this) + serialsPath;
                baseUrl = currentUrl;
                defaultUrl = currentUrl;
                currentUrl += filterQuery;
                navMenu.findItem(R.id.nav_serials).setChecked(true);
                break;
            case "cartoons":
                currentUrl = rf0.b(this) + cartoonsPath;
                baseUrl = currentUrl;
                defaultUrl = currentUrl;
                currentUrl += filterQuery;
                navMenu.findItem(R.id.nav_cartoon).setChecked(true);
                break;
            case "cartoon_series":
                currentUrl = rf0.b(this) + cartoonSeriesPath;
                baseUrl = currentUrl;
                defaultUrl = currentUrl;
                navMenu.findItem(R.id.nav_cartoon_series).setChecked(true);
                break;
            case "anime":
                currentUrl = rf0.b(this) + animePath;
                baseUrl = currentUrl;
                defaultUrl = currentUrl;
                navMenu.findItem(R.id.nav_anime).setChecked(true);
                break;
            case "tv":
                currentUrl = rf0.b(this) + tvPath;
                baseUrl = currentUrl;
                defaultUrl = currentUrl;
                navMenu.findItem(R.id.nav_documentary).setChecked(true);
                break;
            case "uhd":
                currentUrl = rf0.b(this) + uhdPath;
                baseUrl = currentUrl;
                defaultUrl = currentUrl;
                navMenu.findItem(R.id.nav_uhd).setChecked(true);
                break;
            case "new_see":
                currentUrl = rf0.b(this) + newSeePath;
                baseUrl = currentUrl;
                defaultUrl = currentUrl;
                navMenu.findItem(R.id.nav_now).setChecked(true);
                break;
            case "top":
                currentUrl = rf0.b(this) + topPath;
                baseUrl = currentUrl;
                defaultUrl = currentUrl;
                navMenu.findItem(R.id.nav_popular).setChecked(true);
                break;
        }
        // A section change always starts from page 1 with empty lists.
        isFreshLoad = true;
        page = 1;
        lastScrollIndex = 0;
        itemJsons = new ArrayList<>();
        itemIds = new ArrayList<>();
        loadItems();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When AppSearchPrefs.getAppSearchBtn reports true, the search key opens Searcher with "voice_assist" set. The back
        // key goes to onBackPressed either way, so the double-press rule applies.
        if (AppSearchPrefs.getAppSearchBtn(this)) {
            // Search key opens the searcher in voice mode
            Intent voiceSearch = new Intent(this, Searcher.class);
            voiceSearch.putExtra("voice_assist", true);
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    onBackPressed();
                    return true;
                case KeyEvent.KEYCODE_SEARCH:
                    startActivity(voiceSearch);
                    return true;
                default:
                    return super.onKeyDown(event.getKeyCode(), event);
            }
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(event.getKeyCode(), event);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }



    /*
      Options menu item selected
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // **** SwitchCase for toolbar menu buttons ****

        switch (item.getItemId()) {
            // Opens Notifications; refreshMenu hides this item when FilmixPrefs reports no user.
            case R.id.ic_notification:
                startActivity(new Intent(FilmixMain.this, Notifications.class));
                break;
            case R.id.filmix_login: // Логин в ФИЛЬМИКС
                handleLoginClick();
                break;
            case R.id.filmix_filters:
                showFiltersDialog();
                break;
            case R.id.filmix_search: // Переходим к поиску
                Intent i_search = new Intent(FilmixMain.this, Searcher.class);
                startActivity(i_search);
                break;
            // The stored mode and the visible view switch together, and refreshMenu then swaps the
            // toggle's title and icon to match.
            case R.id.filmix_list_type: // Переключение режима сетки элементов
                if (eq0.a(this).equals("Список")){
                    eq0.a(this, "Сетка");
                    listView.setVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);
                    refreshMenu();
                } else {
                    eq0.a(this, "Список");
                    listView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                    refreshMenu();
                }
                break;
            // Each sort choice saves its field in DefaultSortPrefs, which loadItems reads both for the field
            // and for ascending order on "title". resetAndReload then restarts from page 1.
            case R.id.menu_sorting_abc:
                item.setChecked(true);
                DefaultSortPrefs.setDefaultSortBy(this, "title");
                resetAndReload();
                break;
            case R.id.menu_sorting_date:
                item.setChecked(true);
                DefaultSortPrefs.setDefaultSortBy(this, "date");
                resetAndReload();
                break;
            case R.id.menu_sorting_comments:
                item.setChecked(true);
                DefaultSortPrefs.setDefaultSortBy(this, "comm_num");
                resetAndReload();
                break;
            case R.id.menu_sorting_views:
                item.setChecked(true);
                DefaultSortPrefs.setDefaultSortBy(this, "news_read");
                resetAndReload();
                break;
            case R.id.menu_sorting_rating:
                item.setChecked(true);
                DefaultSortPrefs.setDefaultSortBy(this, "rating");
                resetAndReload();
                break;
            case R.id.menu_sorting_year:
                item.setChecked(true);
                DefaultSortPrefs.setDefaultSortBy(this, "year");
                resetAndReload();
                break;
            // Genre links exist only for films, serials and cartoons; in other sections this item
            // does nothing. The link comes from a link array at the same index as the chosen genre
            // name, e.g. name 2 uses link 2, and replaces baseUrl without filterQuery; defaultUrl
            // is kept, so applying filters goes back to the section URL.
            case R.id.filmix_genres:
                switch (currentSection){
                    case "films":
                        qc.e d_builder = new qc.e(this);
                        d_builder.h(R.string.title_genres_films);
                        d_builder.c(R.array.filmix_films_genres);
                        d_builder.a(new qc.i() {
                            @Override
                            public void a(qc dialog, View itemView, int which, CharSequence text) {
                                currentUrl = rf0.b(FilmixMain.this) + getResources().getStringArray(R.array.filmix_films_links)[which];
                                baseUrl = currentUrl;
                                isFreshLoad = true;
                                page = 1;
                                lastScrollIndex = 0;
                                itemJsons = new ArrayList<>();
                                itemIds = new ArrayList<>();
                                loadItems();
                            }
                        });
                        d_builder.e();
                        break;
                    case "serials":
                        qc.e s_builder = new qc.e(this);
                        s_builder.h(R.string.title_genres_serials);
                        s_builder.c(R.array.filmix_serials_genres);
                        s_builder.a(new qc.i() {
                            @Override
                            public void a(qc dialog, View itemView, int which, CharSequence text) {
                                currentUrl = rf0.b(FilmixMain.this) + getResources().getStringArray(R.array.filmix_serials_links)[which];
                                baseUrl = currentUrl;
                                isFreshLoad = true;
                                page = 1;
                                lastScrollIndex = 0;
                                itemJsons = new ArrayList<>();
                                itemIds = new ArrayList<>();
                                loadItems();
                            }
                        });
                        s_builder.e();
                        break;
                    case "cartoons":
                        qc.e c_builder = new qc.e(this);
                        c_builder.h(R.string.cartoons_with_genres);
                        c_builder.c(R.array.filmix_cartoons_genres);
                        c_builder.a(new qc.i() {
                            @Override
                            public void a(qc dialog, View itemView, int which, CharSequence text) {
                                currentUrl = rf0.b(FilmixMain.this) + getResources().getStringArray(R.array.filmix_cartoon_links)[which];
                                baseUrl = currentUrl;
                                isFreshLoad = true;
                                page = 1;
                                lastScrollIndex = 0;
                                itemJsons = new ArrayList<>();
                                itemIds = new ArrayList<>();
                                loadItems();
                            }
                        });
                        c_builder.e();
                        break;
                }
                break;
            // The catalog choice is passed to ep0.a, the launch intent restarts the app in a
            // cleared task, and System.exit ends the process so every static field starts fresh.
            case R.id.filmix_menu_cat_fx: // Filmix catalog, restart the app
                ep0.a(FilmixMain.this, 0);
                Intent frr = getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage(
                                getBaseContext().getPackageName());
                frr.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(frr);
                finish();
                System.exit(0);
                break;
            // Same restart as above with catalog choice 2.
            case R.id.filmix_menu_cat_rezka: // HDRezka catalog, restart the app
                ep0.a(FilmixMain.this, 2);
                Intent jrr = getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage(
                                getBaseContext().getPackageName());
                jrr.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(jrr);
                finish();
                System.exit(0);
                break;
        }
        // Returns the superclass result whether or not a case handled the item.
        return super.onOptionsItemSelected(item);
    }

    /*
      On activity start method
     */
    @Override
    public void onStart() {
        super.onStart();
        // qf0.a picks which stored column count applies, nr0.a for 1 or or0.a for 2; both set the
        // grid's columns, where 0 means AUTO_FIT and a negative count leaves the current setting.
        // Other qf0 values change nothing.
        switch (qf0.a(this)) {
            case 1:
                int gridColumns = nr0.a(this);
                if (gridColumns == 0) {
                    gridView.setNumColumns(gridView.AUTO_FIT);
                } else if (gridColumns > 0) {
                    gridView.setNumColumns(gridColumns);
                }
                break;
            case 2:
                int listColumns = or0.a(this);
                if (listColumns == 0) {
                    gridView.setNumColumns(gridView.AUTO_FIT);
                } else if (listColumns > 0) {
                    gridView.setNumColumns(listColumns);
                }
                break;
        }
        // Same mode rule as onCreate, plus focus on the shown view so key navigation starts there.
        switch (eq0.a(this)) {
            case "Список":
                gridView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                listView.requestFocus();
                break;
            case "Сетка":
                gridView.setVisibility(View.VISIBLE);
                gridView.requestFocus();
                listView.setVisibility(View.GONE);
                break;
        }
        lm.a(this);
        // Re-checked on every start, so a last item saved on another screen enables the entry on
        // return.
        if (LastItemDatabase.loadLastItem().length()< 3) {
            navMenu.findItem(R.id.last).setEnabled(false);
        } else {
            navMenu.findItem(R.id.last).setEnabled(true);
        }
        // no0.a reporting true hides the ads_off entry.
        if (no0.a(this)){
            navMenu.findItem(R.id.ads_off).setVisible(false);
        } else {
            navMenu.findItem(R.id.ads_off).setVisible(true);
        }
        // These entries are hidden on every start whatever ct0.a says; the others follow ct0.a for
        // their own key.
        navMenu.findItem(R.id.nav_kp).setVisible(false);
        navMenu.findItem(R.id.nav_rezka).setVisible(false);

        navMenu.findItem(R.id.nav_random).setVisible(ct0.a(this,"random"));
        navMenu.findItem(R.id.nav_rutracker).setVisible(ct0.a(this,"torrents"));
        navMenu.findItem(R.id.last).setVisible(ct0.a(this,"last"));
        navMenu.findItem(R.id.favs).setVisible(ct0.a(this,"mfavs"));
        navMenu.findItem(R.id.subs).setVisible(false);
        navMenu.findItem(R.id.next).setVisible(ct0.a(this,"mnext"));
        navMenu.findItem(R.id.history).setVisible(ct0.a(this,"mhistory"));
        navMenu.findItem(R.id.plugins).setVisible(false);

        // Each start asks again for the unread count and redraws the toolbar, so a login or logout
        // done elsewhere shows on return.
        loadNotifications();
        refreshMenu();
        // Each section entry is shown only when ct0.a accepts its key, the same check
        // setupNavigation uses for the start section.
        if (ct0.a(this,"news")){
            navMenu.findItem(R.id.nav_new_items).setVisible(true);
        } else {
            navMenu.findItem(R.id.nav_new_items).setVisible(false);
        }
        if (ct0.a(this,"films")){
            navMenu.findItem(R.id.nav_films).setVisible(true);
        } else {
            navMenu.findItem(R.id.nav_films).setVisible(false);
        }
        if (ct0.a(this,"serials")){
            navMenu.findItem(R.id.nav_serials).setVisible(true);
        } else {
            navMenu.findItem(R.id.nav_serials).setVisible(false);
        }
        if (ct0.a(this,"cartoons")){
            navMenu.findItem(R.id.nav_cartoon).setVisible(true);
        } else {
            navMenu.findItem(R.id.nav_cartoon).setVisible(false);
        }
        if (ct0.a(this,"cartoon_series")){
            navMenu.findItem(R.id.nav_cartoon_series).setVisible(true);
        } else {
            navMenu.findItem(R.id.nav_cartoon_series).setVisible(false);
        }
        if (ct0.a(this,"anime")){
            navMenu.findItem(R.id.nav_anime).setVisible(true);
        } else {
            navMenu.findItem(R.id.nav_anime).setVisible(false);
        }
        if (ct0.a(this,"tv")){
            navMenu.findItem(R.id.nav_documentary).setVisible(true);
        } else {
            navMenu.findItem(R.id.nav_documentary).setVisible(false);
        }
        if (ct0.a(this,"uhd")){
            navMenu.findItem(R.id.nav_uhd).setVisible(true);
        } else {
            navMenu.findItem(R.id.nav_uhd).setVisible(false);
        }
        if (ct0.a(this,"new_see")){
            navMenu.findItem(R.id.nav_now).setVisible(true);
        } else {
            navMenu.findItem(R.id.nav_now).setVisible(false);
        }
        if (ct0.a(this,"top")){
            navMenu.findItem(R.id.nav_popular).setVisible(true);
        } else {
            navMenu.findItem(R.id.nav_popular).setVisible(false);
        }
    }

    public void on_filter_clicked(View view) {
        // The clicked view's tag picks the picker: 0 countries, 1 genres, 2 years; a tag that is
        // not an integer throws.
        switch (Integer.parseInt(view.getTag().toString())){
            case 0:
                qc.e c_builder = new qc.e(this);
                c_builder.h(R.string.country);
                c_builder.a(loadCountrySlugs());
                c_builder.a();
                // Saved positions preselect the picker. The callback gets positions and names in
                // the same order; names are joined for display and the slugs at those positions
                // are concatenated, e.g. positions [1, 4] give slug 1 followed by slug 4.
                c_builder.a(countryIndices, new qc.j() {
                    @Override
                    public boolean a(qc dialog, Integer[] which, CharSequence[] text) {
                        countryIndices = which;
                        String con = "";
                        String slugString = "";
                        for (int i = 0; text.length > i; i++) {
                            con += text[i] + ", ";
                            slugString += countrySlugs.get(which[i]);
                        }
                        // Trimming drops the last space and the substring drops the last comma,
                        // e.g. "A, B, " becomes "A, B"; no choice leaves "".
                        con = con.trim();
                        con = con.length() > 0 ? con.substring(0, con.length() - 1) : con;
                        countriesFilter = con;
                        countriesView.setText(countriesFilter);
                        // The new slug string takes effect only when the filter dialog's confirm
                        // callback builds filterQuery from it.
                        filterParams.remove("c");
                        filterParams.put("c", slugString);

                        return true;
                    }
                });
                c_builder.g(R.string.ok_button);
                c_builder.e();
                break;
            case 1:
                qc.e d_builder = new qc.e(this);
                d_builder.h(R.string.genres);
                // loadGenreSlugs rebuilds genreSlugs in the same call, so picker positions match
                // the names shown.
                d_builder.a(loadGenreSlugs());
                d_builder.a();
                d_builder.a(genreIndices, new qc.j() {
                    @Override
                    public boolean a(qc dialog, Integer[] which, CharSequence[] text) {
                        genreIndices = which;
                        String con = "";
                        String slugString = "";
                        for (int i = 0; text.length > i; i++) {
                            con += text[i] + ", ";
                            slugString += genreSlugs.get(which[i]);
                        }
                        con = con.trim();
                        con = con.length() > 0 ? con.substring(0, con.length() - 1) : con;
                        genresFilter = con;
                        genresView.setText(genresFilter);
                        filterParams.remove("g");
                        filterParams.put("g", slugString);
                        return true;
                    }
                });
                d_builder.g(R.string.ok_button);
                d_builder.e();
                break;
            case 2:
                final ArrayList<String> years = new ArrayList<>();
                int current_year = Calendar.getInstance().get(Calendar.YEAR);
                // Years run from the current year down to 1903, so position 0 is the current year;
                // each chosen year becomes "-y" plus the year, e.g. positions 0 and 2 in year Y
                // give "-yY-y(Y-2)".
                for (int i = current_year; i > 1902; i--){
                    years.add(Integer.toString(i));
                }
                qc.e y_builder = new qc.e(this);
                y_builder.h(R.string.year_of_show);
                y_builder.a(years);
                y_builder.a();
                y_builder.a(yearIndices, new qc.j() {
                    @Override
                    public boolean a(qc dialog, Integer[] which, CharSequence[] text) {
                        yearIndices = which;
                        String con = "";
                        String slugString = "";
                        for (int i = 0; text.length > i; i++) {
                            con += text[i] + ", ";
                            slugString += "-y" + years.get(which[i]);
                        }
                        con = con.trim();
                        con = con.length() > 0 ? con.substring(0, con.length() - 1) : con;
                        yearsFilter = con;
                        yearsView.setText(yearsFilter);
                        filterParams.remove("y");
                        filterParams.put("y", slugString);
                        return true;
                    }
                });
                y_builder.g(R.string.ok_button);
                y_builder.e();
                break;
        }
    }

    public void on_update_clicked(View view) {
        // Hides the error page and retries the current URL. updateClicks is zeroed by each
        // successful response, so the help dialog appears on exactly the fourth press in a row
        // without one; later presses do not show it again until the count restarts.
        updateClicks++;
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadItems();
        if (updateClicks == 4) {
            qc.e dialogBuilder = new qc.e(this);
            dialogBuilder.h(R.string.app_not_working_dialog_title);
            dialogBuilder.a(R.string.app_not_working_dialog_msg);
            dialogBuilder.g(R.string.ok_button);
            dialogBuilder.e();

        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return this.onOptionsItemSelected(item);
    }

    /**
     * Brings the toolbar in line with current state: the badge count, the filter item for
     * filterable sections, and the list/grid toggle. It also sets the login title and the
     * notification item depending on FilmixPrefs.isFilmixUserPresent.
     */
    public void refreshMenu() {

        // Reads the ActionMenuView's menu, so it can only run after setupToolbarMenu has set
        // actionMenu.
        Menu menu = actionMenu.getMenu();
        updateNotificationBadge(this,unreadCount,menu);
        if (hasFilters) {
            menu.findItem(R.id.filmix_filters).setVisible(true);
        } else {
            menu.findItem(R.id.filmix_filters).setVisible(false);
        }
        // The toggle's title and icon name the mode now shown, matching the view made visible.
        if (eq0.a(this).equals("Список")){
            menu.findItem(R.id.filmix_list_type).setTitle("Список");
            menu.findItem(R.id.filmix_list_type).setIcon(R.drawable.view_list);
        } else {
            menu.findItem(R.id.filmix_list_type).setTitle("Сетка");
            menu.findItem(R.id.filmix_list_type).setIcon(R.drawable.view_grid);
        }
        if (FilmixPrefs.isFilmixUserPresent(this)) {
            menu.findItem(R.id.filmix_login).setTitle(ww0.a(this));
        } else {
            menu.findItem(R.id.filmix_login).setTitle(R.string.menu_auth);
        }
        if (FilmixPrefs.isFilmixUserPresent(this)) {
            menu.findItem(R.id.ic_notification).setVisible(true);
        } else {
            menu.findItem(R.id.ic_notification).setVisible(false);
        }
    }
}
