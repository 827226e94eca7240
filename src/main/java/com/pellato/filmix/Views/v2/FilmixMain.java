/*
 * Runs the main catalog screen: a paged grid or list of titles loaded as JSON from a catalog API,
 * with a category choice, sorting, country, genre and year filters, login and an
 * unread-notification badge. Picking a category in the top spinner, directly or through the
 * drawer, sets currentUrl, baseUrl and defaultUrl and calls loadItems. Scrolling to the end raises
 * page and calls loadItems again to append. loadItems fills the parallel static lists itemJsons
 * and itemIds, which both views index by position on click. Paging, URL and filter state live in
 * static fields, so they outlive one activity instance within the process, and OkHttp callbacks
 * post their UI work back with runOnUiThread.
 */
package com.pellato.filmix.Views.v2;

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
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.pellato.filmix.Views.About;
import com.pellato.filmix.Views.Account;
import com.pellato.filmix.Views.Others.Kinopoisk;
import com.pellato.filmix.Views.Randomizer;
import com.pellato.filmix.Views.Searcher;
import com.pellato.filmix.Views.Sync.Notifications;
import com.pellato.filmix.Views.Sync.Subscriptions;
import com.pellato.filmix.Widgets.BadgeDrawable;
import com.pellato.global.frameworks.App;
import com.pellato.global.helpers.DeviceInfo;
import com.pellato.global.views.Activation;
import com.pellato.global.views.Torrents;
import com.pellato.hdrezka.views.Profile;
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

/**
 * Acts as its own listener for drawer items, toolbar ActionMenuView clicks and the category
 * spinner, so one instance handles navigation, menu clicks and category changes.
 */
public class FilmixMain extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, ActionMenuView.OnMenuItemClickListener, AdapterView.OnItemSelectedListener{

    /**
     * Catalog page number of the last request. It is reset to 1 for every fresh listing and raised
     * by one before each append request, so the first appended request asks for page 2.
     */
    private static int page = 1;
    /**
     * Ids of the shown items, kept index-for-index with itemJsons because a view position looks up
     * both lists. Every reset replaces both lists and loadItems appends to both in the same step.
     */
    private static ArrayList<String> itemIds;
    private static ArrayList<String> itemJsons;
    /**
     * Unread count exactly as the server sent it, drawn onto the notification icon by updateMenu.
     * It stays "0" until a notifications response carries an unreaded field.
     */
    private String notificationCount = "0";
    /**
     * The firstVisible + visibleCount sum at which the last append started. The scroll listeners
     * skip a bottom position equal to it, so reaching the bottom once starts one request; 0 means
     * the current listing has no append in flight.
     */
    private static int lastScrollPosition = 0;
    /**
     * True for 2000 ms after a back press with the drawer closed; a second press inside that
     * window leaves the screen.
     */
    boolean exitPending = false;
    /**
     * Gates append requests from the scroll listeners. onCreate clears it and only a successfully
     * parsed loadItems response sets it, so paging cannot start before the first page has arrived.
     */
    private static boolean canLoadMore = true;
    /**
     * Key of the current category, such as films or serials, read from wf0.b at the spinner
     * position. It decides whether filters are offered, which URL is built and whether appended
     * pages carry filterQuery.
     */
    private String category;
    /**
     * True when the next loadItems result replaces the lists instead of extending them. The scroll
     * listeners clear it before asking for a further page, and the views' scroll state is restored
     * only while it is false.
     */
    private static boolean refreshing;
    DrawerLayout drawerLayout;
    /**
     * URL template for the next loadItems call. It still holds two %s slots for sort field and
     * direction, which loadItems fills, plus any filter and page suffix already appended.
     */
    private static String currentUrl;
    ActionMenuView toolbarMenu;
    private Menu navMenu;
    LinearLayout loadingLayout;
    RelativeLayout errorLayout;
    /**
     * True only for films, serials and cartoons. It shows the filters menu item and makes
     * resetListing append filterQuery to baseUrl.
     */
    private boolean filtersAvailable;
    Spinner categorySpinner;
    /**
     * Category URL without page suffix or filterQuery; appended pages are built on it. A genre
     * picked from the genres menu replaces it, while defaultUrl keeps the plain category URL.
     */
    private static String baseUrl;
    /**
     * Version name of the installed package, shown in the what's-new title and stored without
     * dots; it stays empty if the package lookup throws.
     */
    private static String appVersion = "";
    /**
     * The %s receives the prefix returned by rf0.a(Context), so the request goes to that prefix
     * followed by /api/notifications/get.
     */
    private static String notificationsUrlFormat = "%s/api/notifications/get";
    /**
     * Client for catalog requests made by loadItems; onCreate assigns a fresh instance.
     */
    private OkHttpClient httpClient = new OkHttpClient();

    // Filters
    ArrayList<String> countryKeys = new ArrayList<>();
    /**
     * countryKeys and genreKeys hold one query fragment per dialog entry, such as "-c5" or "-g3",
     * and are looked up with the indices the multi-choice dialogs return.
     */
    ArrayList<String> genreKeys = new ArrayList<>();
    /**
     * Indices last picked in each multi-choice dialog, used to preselect entries when it reopens.
     * loadFilters restores them from preferences and the filter dialog's OK saves them back as
     * space-separated text.
     */
    private static Integer[] selectedCountries;
    private static Integer[] selectedYears;
    private static Integer[] selectedGenres;
    /**
     * Readable summaries of the picks, for example "A, B", shown in the filter dialog and saved
     * when it is confirmed.
     */
    private static String countriesLabel, yearsLabel, genresLabel;
    /**
     * Fragments for country, genre and year joined in that order, for example "-c5-g3-y2020";
     * empty when no filter is set.
     */
    private static String filterQuery = "";
    /**
     * Plain category URL set by onItemSelected. Both filter dialog buttons rebuild the listing
     * from it.
     */
    private static String defaultUrl;
    /**
     * Category keys in spinner order, from wf0.b; indexOf on this list turns a key into a spinner
     * position.
     */
    private static ArrayList<String> categoryValues;

    /**
     * Catalog API paths per category, assigned in onCreate. Each begins with
     * orderby=%s&orderdir=%s, whose two slots loadItems fills in that order, so any new path must
     * keep both.
     */
    private static String
            newsPath,
            filmsPath,
            serialsPath,
            cartoonsPath,
            cartoonSeriesPath,
            animePath,
            tvPath,
            uhdPath,
            newSeePath,
            topPath;

    GridView gridView;
    ListView listView;

    TextView countriesView, yearsView, genresView;
    /**
     * Fragments picked in the filter dialogs, under keys c, g and y. The filter dialog's OK joins
     * them into filterQuery; a key exists only after its dialog was confirmed or loadFilters read
     * it back.
     */
    private static Map<String, String> activeFilters = new HashMap<>();
    /**
     * Retry presses since the last successful load; loadItems sets it back to 0 whenever a
     * response parses.
     */
    private static int updateClicks;

    /**
     * Fetches the unread-notification count for a logged-in user and redraws the badge; for a
     * logged-out user no request is made.
     */
    private void loadNotifications(){
        // A client limited to HTTP/1.1 is built for this call alone; the catalog client in
        // httpClient is not used here.
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.protocols(Arrays.asList(Protocol.HTTP_1_1));
        OkHttpClient httpClientForce1 = httpClientBuilder.build();
        // Sent only when FilmixPrefs.isFilmixUserPresent is true, which login sets once a dle_hash cookie arrives.
        if (FilmixPrefs.isFilmixUserPresent(this)){
            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            formBodyBuilder.add("page", "1");
            FormBody formBody = formBodyBuilder.build();

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(String.format(notificationsUrlFormat, rf0.a((Context) this)));
            // The Cookie header comes from mf0.a(this); the X-Requested-With header marks the call
            // as an XMLHttpRequest, as browsers send for AJAX calls.
            requestBuilder.header("Cookie", mf0.a(this));
            requestBuilder.header("X-Requested-With", "XMLHttpRequest");
            requestBuilder.method("POST", RequestBody.create(null, new byte[0]));
            // post sets the method and body again, so the form body with page=1 is what OkHttp
            // sends.
            requestBuilder.post(formBody);
            Request request = requestBuilder.build();
            httpClientForce1.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call request, IOException e) {
                    // Failures are only logged, so the badge keeps its previous count.
                    Log.e("notify_err", "msg / " + e.getMessage());
                }

                @Override
                public void onResponse(Call request, Response response) {
                    if (response.isSuccessful()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The value matched by FILMIXNET(.*?); in the response headers
                                    // is rewrapped as FILMIXNET<value>; and passed to tq0.a, the
                                    // same step loadItems and login take on their responses.
                                    tq0.a(App.getAppContext(), String.format("FILMIXNET%s;", yg0.a(response.headers().toString(), "FILMIXNET(.*?);")));
                                    // The body is read inside the UI runnable, on the main thread;
                                    // the permitAll thread policy from onCreate keeps StrictMode
                                    // from rejecting this read.
                                    String r = response.body().string();
                                    JSONObject jsonObject = new JSONObject(r);
                                    // Expected shape is {"message":{"unreaded":"3"}}; a missing
                                    // message object throws and is only logged, leaving the count
                                    // unchanged.
                                    jsonObject = jsonObject.getJSONObject("message");
                                    if (jsonObject.has("unreaded")){
                                        final String count = jsonObject.getString("unreaded");
                                        notificationCount = count;
                                        updateMenu();
                                    }
                                }catch (Exception e){
                                    Log.e("notify_err", "msg / " + e.getMessage());
                                }
                            }
                        });
                    }else{
                        Log.e("notify_err", "network /" + response.toString());
                        // The body is closed here because this path never reads it.
                        response.close();
                    }
                }
            });
        }
    }

    /**
     * Starts again at page 1 from baseUrl, plus filterQuery where filters apply. The lists, page
     * counter and scroll marker are reset, so paging resumes at page 2.
     */
    private void resetListing(){
        refreshing = true;
        page = 1;
        lastScrollPosition = 0;
        itemJsons = new ArrayList<String>();
        itemIds = new ArrayList<String>();
        currentUrl = (filtersAvailable) ? baseUrl + filterQuery : baseUrl;
        loadItems();
    }
    /**
     * Checks for a forced update first, then restores the filter indices, labels, filterQuery and
     * activeFilters that the filter dialog saved.
     */
    private void loadFilters(){

        try {
            int upd = cx0.a(this);
            // The digits of the version name are joined into one number, so "3.2.1" becomes 321,
            // and compared with cx0.a. At or below that number a non-cancelable dialog sends the
            // user to UpdaterView; any parse or lookup failure skips the check without a message.
            int current = Integer.parseInt(getPackageManager().getPackageInfo(getPackageName(), 0).versionName.replace(".", ""));

            if (current <= upd){
                AlertDialog.Builder dial = new AlertDialog.Builder(this);
                dial.setTitle("Необходимо обновить");
                dial.setMessage("Приложения нужно обновить чтобы дальше работал.");
                dial.setCancelable(false);
                dial.setPositiveButton(ru.dalsanix.khd.apk.R.string.update_word, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(FilmixMain.this, UpdaterView.class));
                        finish();
                    }
                });
                dial.show();
            }
        }catch (Exception ignored){}

        countriesLabel = zq0.a(this);
        genresLabel = br0.a(this);
        yearsLabel = YearFilterPrefs.getFilterYears(this);
        selectedCountries = cr0.a(this);
        selectedGenres = dr0.a(this);
        selectedYears = er0.a(this);
        try {
            // ar0.a holds the JSON the filter dialog saved with keys c, g and y;
            // {"c":"-c5","g":"","y":"-y2020"} gives filterQuery "-c5-y2020". Empty text or a
            // missing key throws before either field is assigned, so filterQuery and activeFilters
            // keep their values.
            JSONObject jsonObject = new JSONObject(ar0.a(this));
            filterQuery = jsonObject.getString("c") + jsonObject.getString("g") + jsonObject.getString("y");
            activeFilters = new HashMap<>();
            activeFilters.put("c", jsonObject.getString("c"));
            activeFilters.put("g", jsonObject.getString("g"));
            activeFilters.put("y", jsonObject.getString("y"));
        }catch (JSONException ignored){}
    }
    private void openAbout(){
        startActivity(new Intent(this, About.class));
    }

    /**
     * Posts the typed credentials to the site's auth endpoint behind a progress dialog, then cuts
     * the login cookies out of the response headers and stores each one. Only a dle_hash cookie
     * marks the user as logged in.
     */
    private void login(final String user_name, final String user_pass) {
        qc.e builder = new qc.e(this);
        builder.a(true, 0);
        builder.b(true);
        builder.a(false);
        builder.a(R.string.authenticating);
        // The dialog built here is dismissed on network failure, on a non-success response and
        // early in the success handler.
        final qc dialog = builder.e();
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("login_password", user_pass);
        formBuilder.add("login_name", user_name);
        formBuilder.add("login_not_save", "1");
        formBuilder.add("login", "submit");
        FormBody formBody = formBuilder.build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(rf0.a((Context) this) + "/engine/ajax/user_auth.php");
        requestBuilder.header("Accept", "*/*");
        requestBuilder.header("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        requestBuilder.header("User-Agent", DeviceInfo.getUserAgent());
        requestBuilder.header("Referer", rf0.a((Context) this));
        requestBuilder.header("Cookie", "x-auth=4; x-a-key=YOUR_AUTH_KEY;");
        requestBuilder.header("X-Requested-With", "XMLHttpRequest");
        requestBuilder.post(formBody);
        Request mRequest = requestBuilder.build();
        // The client for this call comes from mg0.a(), not from httpClient.
        mg0.a().newCall(mRequest).enqueue(new Callback(){
            @Override
            public void onFailure(Call request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // -1 is Snackbar.LENGTH_SHORT.
                        Snackbar.make((RelativeLayout) findViewById(ru.dalsanix.khd.apk.R.id.filmix_main_page), "Нет интернета", -1).show();
                    }
                });
            }
            @Override
            public void onResponse(Call request, Response response) {
                if (response.isSuccessful()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The snackbar starts with the auth_error text and is shown by each
                            // catch that follows in this handler; only the dle_hash branch
                            // switches its text to auth_success.
                            final Snackbar snackbar = Snackbar.make((RelativeLayout) findViewById(ru.dalsanix.khd.apk.R.id.filmix_main_page), R.string.auth_error, -1);
                            String cookies;
                            try {
                                tq0.a(App.getAppContext(), String.format("FILMIXNET%s;", yg0.a(response.headers().toString(), "FILMIXNET(.*?);")));
                                dialog.dismiss();
                                // Reads the body to the end, which also closes it; the text itself
                                // is not used.
                                response.body().string();
                                // of0.a.a receives the typed name and password before any cookie
                                // is examined.
                                of0.a.a(user_name, user_pass, FilmixMain.this);
                                // The whole header block as one string; each cookie below is cut
                                // out of it by its name.
                                cookies = response.headers().toString();
                                try {
                                    String user_id_l = "dle_user_id=";
                                    // The saved value runs from the cookie name up to the next ';'
                                    // and so keeps the name: "dle_user_id=42; path=/" yields
                                    // "dle_user_id=42". With no ';' after the name, substring gets
                                    // -1 and throws, which shows the error snackbar.
                                    int u_id_ind = cookies.indexOf(user_id_l);
                                    if (u_id_ind > 0) {
                                        String tmp = cookies.substring(u_id_ind);
                                        int tmp_1 = tmp.indexOf(";");
                                        String u_id = tmp.substring(0, tmp_1);
                                        uw0.a(FilmixMain.this, u_id);
                                    }
                                } catch (Exception e) {
                                    snackbar.show();
                                }
                                try {
                                    String user_pass_l = "dle_password=";
                                    // Cut by the same rule, so the stored text keeps its
                                    // dle_password= prefix.
                                    int u_pass_ind = cookies.indexOf(user_pass_l);
                                    if (u_pass_ind > 0) {
                                        String tmp = cookies.substring(u_pass_ind);
                                        int tmp_1 = tmp.indexOf(";");
                                        String u_pass = tmp.substring(0, tmp_1);
                                        FilmixUserPassPrefs.setFilmixUserPass(FilmixMain.this, u_pass);
                                    }
                                } catch (Exception e) {
                                    snackbar.show();
                                }

                                try {
                                    String user_hash_l = "dle_hash=";
                                    int u_hash_ind = cookies.indexOf(user_hash_l);
                                    // Only a dle_hash cookie completes the login. It switches the
                                    // snackbar text to success, sets FilmixPrefs, stores the user name,
                                    // refreshes the menu and notifications and shows the
                                    // subscriptions item. Without it no message appears at all.
                                    if (u_hash_ind > 0) {
                                        // Like the other cookies, u_hash keeps the dle_hash=
                                        // prefix.
                                        String tmp = cookies.substring(u_hash_ind);
                                        int tmp_1 = tmp.indexOf(";");
                                        String u_hash = tmp.substring(0, tmp_1);
                                        tw0.a(FilmixMain.this, u_hash);
                                        snackbar.setText(R.string.auth_success);
                                        snackbar.show();
                                        FilmixPrefs.setFilmixUserPresent(FilmixMain.this, true);
                                        ww0.a(FilmixMain.this, user_name);
                                        updateMenu();
                                        loadNotifications();
                                        // Makes the subscriptions item visible; onStart hides it
                                        // again the next time the screen starts.
                                        navMenu.findItem(R.id.subs).setVisible(true);

                                        mf0.d(App.getAppContext());
                                        Account.checkProStatus();
                                    }
                                } catch (Exception e) {
                                    snackbar.show();
                                }

                            } catch (Exception e) {
                                // A throw before cookies is assigned ends the runnable here, which
                                // is why the FILMIXNET step below can read cookies.
                                Log.e("ex", e.getMessage() + "/");
                                snackbar.show();
                                return;
                            }
                            try {
                                // Stores the FILMIXNET cookie in the same name-included form, for
                                // example "FILMIXNET=abc"; failures here are ignored.
                                String username_l = "FILMIXNET=";
                                int uname_ind = cookies.indexOf(username_l);
                                if (uname_ind > 0) {
                                    String tmp = cookies.substring(uname_ind);
                                    int tmp_1 = tmp.indexOf(";");
                                    String u_name = tmp.substring(0, tmp_1);
                                    tq0.a(FilmixMain.this, u_name);
                                }
                            } catch (Exception ignored) {}
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            try {
                                // Shows the HTTP reason phrase of the rejected response.
                                Toast.makeText(FilmixMain.this, response.message(), Toast.LENGTH_SHORT).show();
                            }catch (Exception ignored){}
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets the static genresLabel and returns the same text; the genre dialog passes its finished
     * label through it.
     */
    static String setGenresLabel(String newLabel) {
        genresLabel = newLabel;
        return newLabel;
    }

    /**
     * A logged-in user goes to Account; otherwise the login dialog opens.
     */
    private void openAccountOrLogin(){
        if (FilmixPrefs.isFilmixUserPresent(this)){
            startActivity(new Intent(this, Account.class));
        }else{
            showLoginDialog();
        }
    }

    /**
     * Builds the country names for the dialog from the JSON object in lf0.a, adding for each key a
     * fragment with every "f" replaced by "-c", so key "f5" gives "-c5". On a parse error it logs
     * and returns the names gathered so far.
     */
    private ArrayList<String> loadCountries(){
        ArrayList<String> ret = new ArrayList<>();
        try{
            JSONObject json = new JSONObject(lf0.a(this));
            for (int i = 0; i < json.names().length(); i++) {
                String country_key = json.names().getString(i);
                ret.add(json.getString(country_key));
                countryKeys.add(country_key.replace("f", "-c"));
            }

        }catch (Exception e){
            Log.e("ex", e.getMessage());
        }
        return ret;
    }

    /**
     * Wires the drawer, its menu and the category spinner, then selects the starting category,
     * which leads to the first load.
     */
    private void setupNavigation() {
        ImageView iv_toolbar_home = (ImageView) findViewById(R.id.iv_toolbar_home);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setVerticalScrollBarEnabled(false);
        // Dark themes get a list selector drawable as the drawer item background.
        if (sw0.a(this).contains("Dark")){
            navigationView.setItemBackground(getResources().getDrawable(R.drawable.selectableitemsbglist));
        }
        navMenu = navigationView.getMenu();
        // The last-viewed entry starts disabled when the stored key is shorter than three
        // characters.
        if (LastItemDatabase.loadLastItem().length() < 3){navMenu.findItem(R.id.last).setEnabled(false);}
        iv_toolbar_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START, true);
            }
        });

        // wf0.a gives the shown names and wf0.b the keys; onItemSelected reads the keys by the
        // adapter's positions, so both arrays must match in order and length.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, wf0.a(this));
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        categorySpinner = findViewById(R.id.topbar_items);
        categorySpinner.setOnItemSelectedListener(this);
        categorySpinner.setAdapter(dataAdapter);
        // The saved category TopBarPrefs.getDefaultTopBarItem is restored only if ct0.a allows it; otherwise ct0.b supplies
        // the category. The selection fires onItemSelected, which starts the first load.
        if (ct0.a(this, TopBarPrefs.getDefaultTopBarItem(this))){
            category = TopBarPrefs.getDefaultTopBarItem(this);
            categorySpinner.setSelection(categoryValues.indexOf(category));
        }else{
            category = ct0.b(this);
            categorySpinner.setSelection(categoryValues.indexOf(category));
        }
    }

    /**
     * Routes toolbar clicks through onMenuItemClick and fills the toolbar menu by calling
     * onCreateOptionsMenu directly, so this menu holds the items updateMenu later changes.
     */
    private void setupActionMenu(){
        toolbarMenu = (ActionMenuView) findViewById(R.id.amvMenu);
        toolbarMenu.setOnMenuItemClickListener(this);
        onCreateOptionsMenu(toolbarMenu.getMenu());
    }
    /**
     * Shows the filter dialog with the current labels. OK turns activeFilters into filterQuery,
     * saves indices, labels and fragments and reloads page 1; the default button wipes every saved
     * filter and reloads without them.
     */
    private void showFiltersDialog(){
        View view = getLayoutInflater().inflate(R.layout.dialog_filters, null);
        // The label views are kept in fields so on_filter_clicked can update them while this
        // dialog is open; they stay null until the dialog has been shown once.
        countriesView = (TextView) view.findViewById(R.id.filter_countries);
        countriesView.setText(countriesLabel);
        genresView = (TextView) view.findViewById(R.id.filter_genres);
        genresView.setText(genresLabel);
        yearsView = (TextView) view.findViewById(R.id.filter_years);
        yearsView.setText(yearsLabel);
        qc.e builder = new qc.e(this)
                .h(R.string.filter)
                .a(view, true)
                .g(R.string.ok_button)
                .c(new qc.n() {
                    @Override
                    public void a(qc dialog, DialogAction which) {
                        String query = "";
                        String filterCountry = "";
                        String filterGenre = "";
                        String filterYear = "";
                        JSONObject current = new JSONObject();
                        // Fragments are appended in c, g, y order, the same order loadFilters uses
                        // when it rebuilds filterQuery from the saved JSON.
                        if (activeFilters.containsKey("c")) {
                            query = query + activeFilters.get("c");

                            filterCountry = filterCountry + activeFilters.get("c");
                            String country_filter = "";
                            // Indices are saved as space-separated text, so [0, 4, 7] becomes "0 4
                            // 7"; loadFilters reads them back through cr0.a(this).
                            for (int i = 0; i < selectedCountries.length; i++) {
                                country_filter = country_filter + selectedCountries[i] + " ";
                            }
                            country_filter = country_filter.trim();
                            cr0.a(FilmixMain.this, country_filter);
                        }
                        try {
                            // Each key is written even when empty, so the saved JSON always has c,
                            // g and y and loadFilters can read all three.
                            current.put("c", filterCountry);
                        } catch (JSONException ignored) {
                        }

                        if (activeFilters.containsKey("g")) {
                            query = query + activeFilters.get("g");

                            filterGenre = filterGenre + activeFilters.get("g");
                            String genres_filter = "";
                            for (int i = 0; i < selectedGenres.length; i++) {
                                genres_filter = genres_filter + selectedGenres[i] + " ";
                            }
                            genres_filter = genres_filter.trim();
                            dr0.a(FilmixMain.this, genres_filter);
                        }
                        try {
                            current.put("g", filterGenre);
                        } catch (JSONException ignored) {
                        }

                        if (activeFilters.containsKey("y")) {
                            query = query + activeFilters.get("y");

                            filterYear = filterYear + activeFilters.get("y");
                            String years_filter = "";
                            for (int i = 0; i < selectedYears.length; i++) {
                                years_filter = years_filter + selectedYears[i] + " ";
                            }
                            years_filter = years_filter.trim();
                            er0.a(FilmixMain.this, years_filter);
                        }
                        try {
                            current.put("y", filterYear);
                        } catch (JSONException ignored) {
                        }
                        ar0.a(FilmixMain.this, current.toString());
                        zq0.a(FilmixMain.this, countriesLabel);
                        br0.a(FilmixMain.this, genresLabel);
                        YearFilterPrefs.setFilterYears(FilmixMain.this, yearsLabel);
                        filterQuery = query;
                        // Rebuilding from defaultUrl drops a genre link picked in the genres menu,
                        // so the filters apply to the plain category URL.
                        currentUrl = defaultUrl;
                        baseUrl = currentUrl;
                        currentUrl = currentUrl + filterQuery;
                        refreshing = true;
                        page = 1;
                        lastScrollPosition = 0;
                        itemJsons = new ArrayList<>();
                        itemIds = new ArrayList<>();
                        loadItems();
                    }
                })
                .e(R.string.filter_default)
                .b(new qc.n() {
                    @Override
                    public void a(qc dialog, DialogAction which) {
                        // Clears every saved filter value before loadFilters re-reads them. The
                        // empty ar0 text makes its JSON parse throw, so filterQuery is cleared
                        // explicitly right after.
                        ar0.a(FilmixMain.this, "");
                        zq0.a(FilmixMain.this, "");
                        br0.a(FilmixMain.this, "");
                        YearFilterPrefs.setFilterYears(FilmixMain.this, "");
                        er0.a(FilmixMain.this, "");
                        dr0.a(FilmixMain.this, "");
                        cr0.a(FilmixMain.this, "");
                        activeFilters = new HashMap<>();
                        loadFilters();
                        filterQuery = "";
                        currentUrl = defaultUrl;
                        baseUrl = currentUrl;
                        currentUrl = currentUrl + filterQuery;
                        refreshing = true;
                        page = 1;
                        lastScrollPosition = 0;
                        itemJsons = new ArrayList<>();
                        itemIds = new ArrayList<>();
                        loadItems();
                    }
                });
        builder.e();
    }
    /**
     * Works like loadCountries for the genres in lf0.b, but genreKeys is rebuilt on each call and
     * keys get "-g", so "f3" gives "-g3".
     */
    private ArrayList<String> loadGenres(){
        ArrayList<String> ret = new ArrayList<>();
        genreKeys = new ArrayList<>();
        try{
            JSONObject json = new JSONObject(lf0.b(this));
            for (int i = 0; i < json.names().length(); i++) {
                String genre_key = json.names().getString(i);
                String genre = json.getString(genre_key);
                if (AdultContentPrefs.isAdultContentEnabled(this)) {
                    ret.add(genre);
                    // A genre name and its key are added or skipped together, which keeps dialog
                    // positions aligned with genreKeys. The "Для взрослых" entry is left out
                    // unless AdultContentPrefs.isAdultContentEnabled is true.
                    genreKeys.add(genre_key.replace("f", "-g"));
                }else{
                    if (!genre.equals("Для взрослых")){
                        ret.add(genre);
                        genreKeys.add(genre_key.replace("f", "-g"));
                    }
                }
            }

        }catch (Exception e){
            Log.e("ex", e.getMessage());
        }
        return ret;
    }

    /**
     * Requests currentUrl with the saved sort order, replaces or extends the item lists with the
     * accepted items, then rebuilds both adapters from the full lists.
     */
    private void loadItems(){
        loadingLayout.setVisibility(View.VISIBLE);

        // Only title sorting runs ascending and every other field descending; with sort "title"
        // and newsPath the query becomes orderby=title&orderdir=asc.
        String order_type = (DefaultSortPrefs.getDefaultSortBy(this).equals("title")) ? "asc" : "desc";
        Request.Builder builder = new Request.Builder();
        // String.format fills the two %s slots in currentUrl; the mf0.a() text is appended after
        // formatting, so it is never parsed as a format string.
        builder.url(String.format(currentUrl, DefaultSortPrefs.getDefaultSortBy(this), order_type) + mf0.a());
        builder.header("Accept", "");
        builder.header("User-Agent", "");
        Request request = builder.build();
        OkHttpClient client = httpClient;
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("IOE", e.getMessage() + " / ");
                        loadingLayout.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onResponse(Call request, Response response) {
                if (response.isSuccessful()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                tq0.a(App.getAppContext(), String.format("FILMIXNET%s;", yg0.a(response.headers().toString(), "FILMIXNET(.*?);")));
                                loadingLayout.setVisibility(View.GONE);
                                updateClicks = 0;
                                // A refresh starts from empty lists; otherwise the new page is
                                // added after the items already shown.
                                if (refreshing) {
                                    itemJsons = new ArrayList<>();
                                    itemIds = new ArrayList<>();
                                }
                                // Count before this page, used below to notice a page that added
                                // no item.
                                final int sizeBefore = itemJsons.size();
                                String r = response.body().string();
                                JSONArray array = new JSONArray(r);
                                // An empty page shows a toast but still rebuilds the adapters and
                                // re-enables paging.
                                if (array.length() == 0){Toast.makeText(FilmixMain.this, R.string.films_not_found, Toast.LENGTH_SHORT).show();}
                                // A quality passes when its cleaned form occurs anywhere in this
                                // text, so "HDRip" becomes "hdrip" and passes when the saved rips
                                // contain "hdrip".
                                final String rips = RipsPrefs.getRips(App.getAppContext()).trim().toLowerCase();
                                for (int i = 0; array.length() > i; i++){
                                    final String i_json = array.getJSONObject(i).toString();
                                    // An item is kept only when three things hold: BlacklistDatabase.isBlacklisted rejects
                                    // its "f_<id>" key, its quality passes the rips check, and,
                                    // when FxRatingFilterPrefs.isFilterByFxRating is on, its rating is not negative. itemJsons and
                                    // itemIds are always appended together, so a view position
                                    // points to the same item in both.
                                    if (!BlacklistDatabase.isBlacklisted(String.format("f_%s", array.getJSONObject(i).getString("id")))){
                                        String quality = array.getJSONObject(i).getString("quality").replaceAll("[^A-Za-z-4k]", "").toLowerCase();
                                        if (rips.contains(quality)){
                                            if (FxRatingFilterPrefs.isFilterByFxRating(App.getAppContext())){
                                                // A rating that is not an integer throws here, and
                                                // the whole page then ends in the error view.
                                                final int rating = Integer.parseInt(array.getJSONObject(i).getString("rating"));
                                                if (rating >= 0){
                                                    itemJsons.add(i_json);
                                                    itemIds.add(array.getJSONObject(i).getString("id"));
                                                }
                                            }else{
                                                itemJsons.add(i_json);
                                                itemIds.add(array.getJSONObject(i).getString("id"));
                                            }
                                        }
                                    }
                                }
                                // The adapters are built from the whole list, not only from the
                                // new page.
                                String[] temp = new String[itemJsons.size()];
                                final String[] itemsJsonsToStringArray = itemJsons.toArray(temp);
                                // Scroll state is taken before setAdapter resets the views and
                                // restored only when appending, so the user stays at the same spot
                                // after more items arrive.
                                Parcelable listViewState = listView.onSaveInstanceState();
                                Parcelable gridViewState = gridView.onSaveInstanceState();

                                GridItemAdapter itemAdapter = new GridItemAdapter(FilmixMain.this, itemsJsonsToStringArray);
                                ve0 itemAdapterLv = new ve0(FilmixMain.this, itemsJsonsToStringArray);

                                gridView.setAdapter(itemAdapter);
                                listView.setAdapter(itemAdapterLv);

                                if (!refreshing) {
                                    listView.onRestoreInstanceState(listViewState);
                                    gridView.onRestoreInstanceState(gridViewState);
                                }

                                // A non-empty page that was filtered out entirely leaves the item
                                // total unchanged. Resetting lastScrollPosition lets the same
                                // bottom position ask for the next page instead of stalling.
                                if (!refreshing && array.length() > 0 && itemJsons.size() == sizeBefore) {
                                    lastScrollPosition = 0;
                                }
                                // Only a successfully parsed response turns paging back on.
                                canLoadMore = true;
                                errorLayout.setVisibility(View.GONE);
                            } catch (Exception e) {
                                Log.e("CA", e.getMessage() + "/");
                                loadingLayout.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else {
                    // Non-success responses are closed unread and switch the screen to the error
                    // view.
                    response.close();
                    runOnUiThread(new Runnable() {
                        @Override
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
     * Collects name and password. OK checks their lengths before calling login, and the other
     * button opens the site's registration page in UrlOpener.
     */
    private void showLoginDialog(){
        View view = getLayoutInflater().inflate(R.layout.dialog_login, null);
        final EditText loginInput = view.findViewById(R.id.d_login);
        final EditText passwordInput = view.findViewById(R.id.d_pass);
        qc.e builder = new qc.e(this)
                .a(view, true)
                .h(R.string.authenticate_title)
                .g(R.string.login)
                .e(R.string.registration)
                .c(new qc.n() {
                    @Override
                    public void a(qc dialog, DialogAction which) {
                        RelativeLayout relativeLayout = (RelativeLayout) findViewById(ru.dalsanix.khd.apk.R.id.filmix_main_page);
                        String login_value = loginInput.getText().toString();
                        String pass_value = passwordInput.getText().toString();
                        // A name must have 3 to 60 characters and a password at least 4; the
                        // single | evaluates both sides, which gives the same result here.
                        if (login_value.length() < 3 | login_value.length() > 60) {
                            Snackbar.make(relativeLayout, getString(R.string.r_login_error_1), -1).show();
                        } else if (pass_value.length() < 4) {
                            Snackbar.make(relativeLayout, R.string.r_pass_error_1, -1).show();
                        } else {
                            login(login_value, pass_value);
                        }
                    }
                })
                .b(new qc.n() {
                    @Override
                    public void a(qc dialog, DialogAction which) {
                        UrlOpener.openUrl(FilmixMain.this, "https://filmix.co/register");
                    }
                });
        builder.c().show();
    }
    /**
     * Draws count onto the ic_group_count layer of the notification icon, reusing a BadgeDrawable
     * already in that layer. If the icon is not a LayerDrawable with that layer, the exception is
     * swallowed and no badge appears.
     */
    public void setNotificationBadge(Context context, String count, Menu menu) {
        try {
            LayerDrawable icon = (LayerDrawable) menu.findItem(R.id.ic_notification).getIcon();

            Drawable drawableGroups = icon.findDrawableByLayerId(R.id.ic_group_count);
            BadgeDrawable badge;

            // Reuse drawable if possible
            if (drawableGroups != null && drawableGroups instanceof BadgeDrawable) {
                badge = (BadgeDrawable) drawableGroups;
            } else {
                badge = new BadgeDrawable(context);
            }

            badge.setCount(count);
            icon.setDrawableByLayerId(R.id.ic_group_count, badge);
        }catch (Exception ignored){}
    }

    /**
     * Category entries only move the spinner, and the load starts from onItemSelected. A Spinner
     * does not call its listener when the position stays the same, so choosing the current
     * category does not reload; every entry closes the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.nav_now:
                category = "new_see";
                categorySpinner.setSelection(categoryValues.indexOf(category));
                break;
            case R.id.nav_cartoon:
                category = "cartoons";
                categorySpinner.setSelection(categoryValues.indexOf(category));
                break;
            case R.id.nav_cartoon_series:
                category = "cartoon_series";
                categorySpinner.setSelection(categoryValues.indexOf(category));
                break;
            case R.id.nav_serials:
                category = "serials";
                categorySpinner.setSelection(categoryValues.indexOf(category));
                break;
            case R.id.nav_anime:
                category = "anime";
                categorySpinner.setSelection(categoryValues.indexOf(category));
                break;
            case R.id.nav_documentary:
                category = "tv";
                categorySpinner.setSelection(categoryValues.indexOf(category));
                break;
            case R.id.nav_popular:
                category = "top";
                categorySpinner.setSelection(categoryValues.indexOf(category));
                break;
            case R.id.nav_films:
                category = "films";
                categorySpinner.setSelection(categoryValues.indexOf(category));
                break;
            case R.id.nav_new_items:
                category = "news";
                categorySpinner.setSelection(categoryValues.indexOf(category));
                break;
            case R.id.nav_uhd:
                category = "uhd";
                categorySpinner.setSelection(categoryValues.indexOf(category));
                break;
            case R.id.settings:
                startActivity(new Intent(FilmixMain.this, new_settings.class));
                break;
            case R.id.about_app:
                openAbout();
                break;
            case R.id.favs:
                Intent intent1 = new Intent(this, new_favs.class);
                intent1.putExtra("i", 0);
                intent1.putExtra("t", getResources().getString(R.string.f_my_favs));
                startActivity(intent1);
                break;
            case R.id.subs:
                startActivity(new Intent(FilmixMain.this, Subscriptions.class));
                break;
            case R.id.last:
                // The stored last item carries its source as a prefix: "kp_123" opens Kinopoisk
                // with id "123", "r_abc" opens the hdrezka Profile with "abc", and any other value
                // goes unchanged to the API Profile.
                if (LastItemDatabase.loadLastItem().startsWith("kp_")){
                    String _id = LastItemDatabase.loadLastItem().substring(3);
                    intent1 = new Intent(this, Kinopoisk.class);
                    intent1.putExtra("id", _id);
                    startActivity(intent1);
                }else if (LastItemDatabase.loadLastItem().startsWith("r_")){
                    String _id = LastItemDatabase.loadLastItem().substring(2);
                    intent1 = new Intent(this, Profile.class);
                    intent1.putExtra("u", _id);
                    startActivity(intent1);
                }else{
                    intent1 = new Intent(this, com.pellato.filmix.Views.API.Profile.class);
                    intent1.putExtra("u", LastItemDatabase.loadLastItem());
                    startActivity(intent1);
                }
                break;
            case R.id.plugins:
                startActivity(new Intent(this, Plugins.class));
                break;
            case R.id.history:
                intent1 = new Intent(this, new_favs.class);
                intent1.putExtra("i", 2);
                intent1.putExtra("t", getResources().getString(R.string.viewed));
                startActivity(intent1);
                break;
            case R.id.next:
                intent1 = new Intent(this, new_favs.class);
                intent1.putExtra("i", 1);
                intent1.putExtra("t", getResources().getString(R.string.next_films));
                startActivity(intent1);
                break;
            case R.id.ads_off:
                startActivity(new Intent(FilmixMain.this, Activation.class));
                break;
            case R.id.nav_rutracker:
                Intent torrents_rutraker = new Intent(FilmixMain.this, Torrents.class);
                startActivity(torrents_rutraker);
                break;
            case R.id.nav_kp:
                Intent kp = new Intent(this, KPMain.class);
                startActivity(kp);
                break;
            case R.id.nav_random:
                Intent rand = new Intent(FilmixMain.this, Randomizer.class);
                startActivity(rand);
                break;
            case R.id.nav_rezka:
                Intent rezka = new Intent(FilmixMain.this, Search.class);
                startActivity(rezka);
                break;
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * With the drawer closed, the first back press shows a hint and a second within 2000 ms calls
     * super and leaves. Each press posts its own reset after 2000 ms, and older resets are not
     * cancelled.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if (exitPending){
                super.onBackPressed();
            }else{
                Snackbar.make((RelativeLayout) findViewById(R.id.filmix_main_page), R.string.main_exit_toast, -1).show();
            }
            exitPending = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    /**
     * Sets the theme, shows the first-run and what's-new dialogs, defines the category paths and
     * wires the menus and both item views. setTheme must come before super.onCreate and
     * setContentView for the theme to apply.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme_NoActionBar);
        } else if (sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_NoActionBar);
        }else if (sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_NoActionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filmix_main);
        // Until cw0.a reports acceptance, a start dialog appears; OK records it through
        // cw0.a(this, true) and the exit button finishes the activity.
        if (!cw0.a(this)) {
            qc.e builder = new qc.e(this)
                    .a(getString(R.string.main_app_start_text))
                    .e(getString(R.string.main_app_start_title))
                    .g(R.string.ok_button)
                    .e(R.string.btn_exit)
                    .c(new qc.n() {
                        @Override
                        public void a(qc dialog, DialogAction which) {
                            cw0.a(FilmixMain.this, true);
                        }
                    }).b(new qc.n() {
                        @Override
                        public void a(qc dialog, DialogAction which) {
                            finish();
                        }
                    });
            builder.e();
        }
        httpClient = new OkHttpClient();
        if (sw0.a(this).contains("White")){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(ru.dalsanix.khd.apk.R.color.primary_dark_material_dark));
            }
        }
        // permitAll lifts StrictMode's default main-thread checks, which the response handlers
        // rely on because they read bodies inside runOnUiThread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        vx0.b(this);
        wx0.a(this);
        rf0.a(this);
        // Resets the shared static state for this instance; canLoadMore stays false until the
        // first page arrives.
        refreshing = false;
        itemIds = new ArrayList<>();
        itemJsons = new ArrayList<>();
        page = 1;
        canLoadMore = false;
        filtersAvailable = false;
        loadingLayout = (LinearLayout) findViewById(R.id.new_items_loading);
        errorLayout = (RelativeLayout) findViewById(R.id.error_page);

        gf0.a(this);

        countryKeys = new ArrayList<>();

        try{
            appVersion = getPackageManager().getPackageInfo(getPackageName(),0).versionName;
        }catch (Exception ignored){}
        // When dx0.a reports a new version, the what's-new list is shown and the version digits
        // are recorded, "3.2.1" as "321".
        if (dx0.a(this)) {
            qc.e builder = new qc.e(this)
                    .e(String.format(getString(R.string.updated_to), appVersion))
                    .c(R.array.whats_new)
                    .g(R.string.close)
                    .e(R.string.donation)
                    .b(new qc.n() {
                        @Override
                        public void a(qc dialog, DialogAction which) {
                            Intent intent = new Intent(FilmixMain.this, Donate.class);
                            startActivity(intent);
                        }
                    });
            builder.e();
            dx0.a(this, appVersion.replace(".", ""));
        }

        // Assigned here because onItemSelected builds each category URL from these paths.
        newsPath = "/api/v2/catalog?orderby=%s&orderdir=%s";
        filmsPath = "/api/v2/catalog?orderby=%s&orderdir=%s&filter=s0";
        serialsPath = "/api/v2/catalog?orderby=%s&orderdir=%s&filter=s7";
        cartoonsPath = "/api/v2/catalog?orderby=%s&orderdir=%s&filter=s14";
        cartoonSeriesPath = "/api/v2/catalog?orderby=%s&orderdir=%s&filter=s93";
        animePath = "/api/v2/catalog?orderby=%s&orderdir=%s&filter=s0-s7-s14-g21";
        tvPath = "/api/v2/catalog?orderby=%s&orderdir=%s&filter=s0-s7-g16";
        uhdPath = "/api/v2/catalog?orderby=%s&orderdir=%s&filter=s0-q4";
        newSeePath = "/api/v2/top_views?orderby=%s&orderdir=%s";
        topPath = "/api/v2/popular?orderby=%s&orderdir=%s";

        // Must be filled before setupNavigation, which looks up the saved category in this list.
        categoryValues = new ArrayList<>(Arrays.asList(wf0.b(this)));

        // setupActionMenu runs first so toolbarMenu exists before any category selection reaches
        // updateMenu.
        setupActionMenu();
        setupNavigation();
        ru.dalsanix.khd.app.tv.TvChannelBrowser.initChannels(this);
        loadFilters();

        Button upd_button = (Button) findViewById(R.id.main_update_btn);

        gridView = (GridView) findViewById(R.id.grid_items_view);
        // D-pad left from the grid moves focus to the toolbar home icon, whose click opens the
        // drawer.
        gridView.setNextFocusLeftId(R.id.iv_toolbar_home);
        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Ignored
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Ignored
            }
        });
        gridView.setDrawSelectorOnTop(true);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The position indexes both parallel lists. The value ed.a returns for the id
                    // goes out as "u", while the list view passes the raw id; out-of-range
                    // positions and mapping errors are ignored.
                    String __id = itemIds.get(position);
                    String filmJson = itemJsons.get(position);
                    final String profileId = ed.a(FilmixMain.this, __id);
                    Intent intent = new Intent(FilmixMain.this, com.pellato.filmix.Views.API.Profile.class);
                    intent.putExtra("u", profileId);
                    intent.putExtra("json", filmJson);
                    startActivity(intent);

                } catch (Exception ignored) {
                    // Ignore any mapping errors
                }
            }
        });
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (view.getId() == R.id.grid_items_view) {
                    // Appends when the last visible item is the last item: with 20 items, first
                    // visible 14 and 6 visible, lastItem is 20 and page goes up by one.
                    // lastScrollPosition then equals 20, so later events at that spot are skipped
                    // until the list grows; an empty list gives 0 against a stored 0 and never
                    // loads.
                    final int lastItem = firstVisibleItem + visibleItemCount;
                    if (lastItem == totalItemCount && lastScrollPosition != lastItem) {
                        if (canLoadMore) {
                            refreshing = false;
                            loadingLayout.setVisibility(View.VISIBLE);
                            page++;

                            // Only the three filterable categories carry filterQuery into appended
                            // pages, for example baseUrl + "-c5" + "&page=2".
                            if (category.equals("films") | category.equals("serials") | category.equals("cartoons")){
                                currentUrl = baseUrl + filterQuery + "&page=" + page;
                            }else {
                                currentUrl = baseUrl + "&page=" + page;
                            }
                            lastScrollPosition = lastItem;
                            loadItems();
                        }
                    }
                }
            }
        });

        listView = (ListView) findViewById(R.id.new_main_items_list);
        listView.setNextFocusLeftId(R.id.iv_toolbar_home);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String _id2 = itemIds.get(position);
                    String filmJson = itemJsons.get(position);
                    Intent intent = new Intent(FilmixMain.this, com.pellato.filmix.Views.API.Profile.class);
                    intent.putExtra("u", _id2);
                    intent.putExtra("json", filmJson);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (view.getId() == R.id.new_main_items_list) {
                    // Same paging rule as the grid listener, applied to the list view.
                    final int lastItem = firstVisibleItem + visibleItemCount;
                    if (lastItem == totalItemCount && lastScrollPosition != lastItem) {
                        if (canLoadMore) {
                            refreshing = false;
                            loadingLayout.setVisibility(View.VISIBLE);
                            page++;

                            if (category.equals("films") | category.equals("serials") | category.equals("cartoons")){
                                currentUrl = baseUrl + filterQuery + "&page=" + page;
                            }else {
                                currentUrl = baseUrl + "&page=" + page;
                            }
                            lastScrollPosition = lastItem;
                            loadItems();
                        }
                    }
                }
            }
        });

        // Values other than Сетка and Список leave both views as the layout defines them.
        String listType = eq0.a(this);
        switch (listType) {
            case "Сетка":
                gridView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                break;
            case "Список":
                gridView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Also called directly by setupActionMenu on the toolbar menu. It checks the source item for
     * ep0.a values 0 or 2 and the sort item matching the saved field, and shows filters and
     * notifications only when they apply; other values leave items unchecked.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filmix_main, menu);
        switch (ep0.a(this)) {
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
            case "comm_num":
                menu.findItem(R.id.menu_sorting_comments).setChecked(true);
                break;
            case "title":
                menu.findItem(R.id.menu_sorting_abc).setChecked(true);
                break;
            case "rating":
                menu.findItem(R.id.menu_sorting_rating).setChecked(true);
                break;
            case "news_read":
                menu.findItem(R.id.menu_sorting_views).setChecked(true);
                break;
        }
        if (filtersAvailable){
            menu.findItem(R.id.filmix_filters).setVisible(true);
        }else{
            menu.findItem(R.id.filmix_filters).setVisible(false);
        }
        try {
            if (FilmixPrefs.isFilmixUserPresent(this)) {
                menu.findItem(R.id.ic_notification).setVisible(true);
            } else {
                menu.findItem(R.id.ic_notification).setVisible(false);
            }
        }catch (Exception ignored){}
        return true;
    }

    /**
     * Maps the spinner position to a category key, sets filter availability, builds the category
     * URL into currentUrl, baseUrl and defaultUrl and loads page 1. Only films, serials and
     * cartoons add filterQuery; a key without a case keeps the previous URLs but still reloads.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        category = wf0.b(this)[position];
        if (category.equals("films") | category.equals("serials") | category.equals("cartoons")){
            filtersAvailable = true;
            updateMenu();
        }else{
            filtersAvailable = false;
            updateMenu();
        }
        switch (category){
            case "new_see":
                currentUrl = rf0.b(this) + newSeePath;
                baseUrl = currentUrl;
                defaultUrl = currentUrl;
                navMenu.findItem(R.id.nav_now).setChecked(true);
                break;
            case "cartoons":
                currentUrl = rf0.b(this) + cartoonsPath;
                baseUrl = currentUrl;
                defaultUrl = currentUrl;
                currentUrl = currentUrl + filterQuery;
                navMenu.findItem(R.id.nav_cartoon).setChecked(true);
                break;
            case "cartoon_series":
                currentUrl = rf0.b(this) + cartoonSeriesPath;
                baseUrl = currentUrl;
                defaultUrl = currentUrl;
                navMenu.findItem(R.id.nav_cartoon_series).setChecked(true);
                break;
            case "serials":
                currentUrl = rf0.b(this) + serialsPath;
                baseUrl = currentUrl;
                defaultUrl = currentUrl;
                currentUrl = currentUrl + filterQuery;
                navMenu.findItem(R.id.nav_serials).setChecked(true);
                break;
            case "news":
                currentUrl = rf0.b(this) + newsPath;
                baseUrl = currentUrl;
                defaultUrl = currentUrl;
                navMenu.findItem(R.id.nav_new_items).setChecked(true);
                break;
            case "films":
                currentUrl = rf0.b(this) + filmsPath;
                baseUrl = currentUrl;
                defaultUrl = currentUrl;
                currentUrl = currentUrl + filterQuery;
                navMenu.findItem(R.id.nav_films).setChecked(true);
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
            case "top":
                currentUrl = rf0.b(this) + topPath;
                baseUrl = currentUrl;
                defaultUrl = currentUrl;
                navMenu.findItem(R.id.nav_popular).setChecked(true);
                break;
        }
        refreshing = true;
        page = 1;
        lastScrollPosition = 0;
        itemJsons = new ArrayList<>();
        itemIds = new ArrayList<>();
        loadItems();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // With AppSearchPrefs.getAppSearchBtn on, the search key opens Searcher in voice mode. In both branches back goes
        // through onBackPressed, so the drawer and double-press rules apply.
        if (AppSearchPrefs.getAppSearchBtn(this)){
            Intent intent = new Intent(FilmixMain.this, Searcher.class);
            intent.putExtra("voice_assist", true);
            switch (msg.getKeyCode()) {
                case KeyEvent.KEYCODE_SEARCH:
                    startActivity(intent);
                    return true;
                case KeyEvent.KEYCODE_BACK:
                    onBackPressed();
                    return true;
                default:
                    return super.onKeyDown(keyCode, msg);
            }
        }else{
            if (msg.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                onBackPressed();
                return true;
            }else{
                return super.onKeyDown(keyCode, msg);
            }
        }

    }

    /**
     * Toolbar clicks share the options-menu handling.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return onOptionsItemSelected(item);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Each sort choice saves its field and reloads from page 1 through resetListing.
            case R.id.menu_sorting_abc:
                item.setChecked(true);
                DefaultSortPrefs.setDefaultSortBy(FilmixMain.this, "title");
                resetListing();
                break;
            case R.id.filmix_filters:
                showFiltersDialog();
                break;
            case R.id.filmix_menu_cat_fx:
                // Stores the source choice, relaunches the app in a fresh task and ends the
                // process with System.exit(0), so every static field starts again from its initial
                // value.
                ep0.a(this, 0);
                Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mStartActivity);
                finish();
                System.exit(0);
                break;
            case R.id.filmix_menu_cat_rezka:
                ep0.a(this, 2);
                Intent mStartActivity1 = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                mStartActivity1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mStartActivity1);
                finish();
                System.exit(0);
                break;
            case R.id.menu_sorting_date:
                item.setChecked(true);
                DefaultSortPrefs.setDefaultSortBy(FilmixMain.this, "date");
                resetListing();
                break;
            case R.id.menu_sorting_views:
                item.setChecked(true);
                DefaultSortPrefs.setDefaultSortBy(FilmixMain.this, "news_read");
                resetListing();
                break;
            case R.id.menu_sorting_comments:
                item.setChecked(true);
                DefaultSortPrefs.setDefaultSortBy(FilmixMain.this, "comm_num");
                resetListing();
                break;
            case R.id.menu_sorting_rating:
                item.setChecked(true);
                DefaultSortPrefs.setDefaultSortBy(FilmixMain.this, "rating");
                resetListing();
                break;
            case R.id.menu_sorting_year:
                item.setChecked(true);
                DefaultSortPrefs.setDefaultSortBy(FilmixMain.this, "year");
                resetListing();
                break;
            case R.id.filmix_search:
                Intent intent = new Intent(this, Searcher.class);
                startActivity(intent);
                break;
            case R.id.filmix_list_type:
                if (eq0.a(this).equals("Список")) {
                    eq0.a(FilmixMain.this, "Сетка");
                    listView.setVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);
                    updateMenu();
                } else {
                    eq0.a(FilmixMain.this, "Список");
                    listView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                    updateMenu();
                }
                break;
            case R.id.filmix_genres:
                // Names and links come from parallel string arrays, so entry which of the names
                // uses entry which of the links, and both arrays must match in length and order.
                // Only baseUrl changes, so the filter dialog still rebuilds from the plain
                // category; other categories open nothing.
                switch (category) {
                    case "serials":
                        qc.e builder = new qc.e(FilmixMain.this)
                                .h(R.string.title_genres_serials)
                                .c(R.array.filmix_serials_genres)
                                .a(new qc.i() {
                                    @Override
                                    public void a(qc dialog, View itemView, int which, CharSequence text) {
                                        currentUrl = rf0.b(FilmixMain.this) + FilmixMain.this.getResources().getStringArray(R.array.filmix_serials_links)[which];
                                        baseUrl = currentUrl;
                                        refreshing = true;
                                        page = 1;
                                        lastScrollPosition = 0;
                                        itemJsons = new ArrayList<>();
                                        itemIds = new ArrayList<>();
                                        loadItems();
                                    }
                                });
                        builder.e();
                        break;
                    case "cartoons":
                        builder = new qc.e(FilmixMain.this)
                                .h(R.string.cartoons_with_genres)
                                .c(R.array.filmix_cartoons_genres)
                                .a(new qc.i() {
                                    @Override
                                    public void a(qc dialog, View itemView, int which, CharSequence text) {
                                        currentUrl = rf0.b(FilmixMain.this) + FilmixMain.this.getResources().getStringArray(R.array.filmix_cartoon_links)[which];
                                        baseUrl = currentUrl;
                                        refreshing = true;
                                        page = 1;
                                        lastScrollPosition = 0;
                                        itemJsons = new ArrayList<>();
                                        itemIds = new ArrayList<>();
                                        loadItems();
                                    }
                                });
                        builder.e();
                        break;
                    case "films":
                        builder = new qc.e(FilmixMain.this)
                                .h(R.string.title_genres_films)
                                .c(R.array.filmix_films_genres)
                                .a(new qc.i() {
                                    @Override
                                    public void a(qc dialog, View itemView, int which, CharSequence text) {
                                        currentUrl = rf0.b(FilmixMain.this) + FilmixMain.this.getResources().getStringArray(R.array.filmix_films_links)[which];
                                        baseUrl = currentUrl;
                                        refreshing = true;
                                        page = 1;
                                        lastScrollPosition = 0;
                                        itemJsons = new ArrayList<>();
                                        itemIds = new ArrayList<>();
                                        loadItems();
                                    }
                                });
                        builder.e();
                        break;
                }
                break;
            case R.id.filmix_login:
                openAccountOrLogin();
                break;
            case R.id.ic_notification:
                startActivity(new Intent(FilmixMain.this, Notifications.class));
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Refreshes the column count, view mode, drawer item visibility and notifications each time
     * the screen becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        // qf0.a selects which column preference applies: 0 means AUTO_FIT, a positive value is a
        // fixed count and a negative one leaves the grid unchanged.
        switch (qf0.a(this)){
            case 1:
                int cc = nr0.a(this);
                if (cc == 0) {
                    gridView.setNumColumns(GridView.AUTO_FIT);
                } else if (cc > 0) {
                    gridView.setNumColumns(cc);
                }
                break;
            case 2:
                int train_cc = or0.a(this);
                if (train_cc == 0) {
                    gridView.setNumColumns(GridView.AUTO_FIT);
                } else if (train_cc > 0) {
                    gridView.setNumColumns(train_cc);
                }
                break;
        }
        String listType = eq0.a(this);
        switch (listType) {
            case "Сетка":
                gridView.setVisibility(View.VISIBLE);
                gridView.requestFocus();
                listView.setVisibility(View.GONE);
                break;
            case "Список":
                gridView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                listView.requestFocus();
                break;
        }

        lm.a(this);

        // The last-viewed item is enabled again once a key of three or more characters is stored.
        if (LastItemDatabase.loadLastItem().length() < 3){navMenu.findItem(R.id.last).setEnabled(false);}else{navMenu.findItem(R.id.last).setEnabled(true);}
        if (no0.a(this)){navMenu.findItem(R.id.ads_off).setVisible(false);}else{navMenu.findItem(R.id.ads_off).setVisible(true);}
        // The Kinopoisk, Rezka, subscriptions and plugins items are hidden on every start; the
        // other items follow ct0.a for their key.
        navMenu.findItem(R.id.nav_kp).setVisible(false);
        navMenu.findItem(R.id.nav_rezka).setVisible(false);

        navMenu.findItem(R.id.nav_random).setVisible(ct0.a(this, "random"));
        navMenu.findItem(R.id.nav_rutracker).setVisible(ct0.a(this, "torrents"));
        navMenu.findItem(R.id.last).setVisible(ct0.a(this, "last"));
        navMenu.findItem(R.id.favs).setVisible(ct0.a(this, "mfavs"));
        navMenu.findItem(R.id.subs).setVisible(false);
        navMenu.findItem(R.id.next).setVisible(ct0.a(this, "mnext"));
        navMenu.findItem(R.id.history).setVisible(ct0.a(this, "mhistory"));
        navMenu.findItem(R.id.plugins).setVisible(false);

        // Runs on every start, so the badge picks up the server count each time the screen
        // returns.
        loadNotifications();
        updateMenu();

        if (ct0.a(this, "news")){navMenu.findItem(R.id.nav_new_items).setVisible(true);} else {navMenu.findItem(R.id.nav_new_items).setVisible(false);}
        if (ct0.a(this, "films")){navMenu.findItem(R.id.nav_films).setVisible(true);} else {navMenu.findItem(R.id.nav_films).setVisible(false);}
        if (ct0.a(this, "serials")){navMenu.findItem(R.id.nav_serials).setVisible(true);} else {navMenu.findItem(R.id.nav_serials).setVisible(false);}
        if (ct0.a(this, "cartoons")){navMenu.findItem(R.id.nav_cartoon).setVisible(true);} else {navMenu.findItem(R.id.nav_cartoon).setVisible(false);}
        if (ct0.a(this, "cartoon_series")){navMenu.findItem(R.id.nav_cartoon_series).setVisible(true);} else {navMenu.findItem(R.id.nav_cartoon_series).setVisible(false);}
        if (ct0.a(this, "anime")){navMenu.findItem(R.id.nav_anime).setVisible(true);} else {navMenu.findItem(R.id.nav_anime).setVisible(false);}
        if (ct0.a(this, "tv")){navMenu.findItem(R.id.nav_documentary).setVisible(true);} else {navMenu.findItem(R.id.nav_documentary).setVisible(false);}
        if (ct0.a(this, "uhd")){navMenu.findItem(R.id.nav_uhd).setVisible(true);} else {navMenu.findItem(R.id.nav_uhd).setVisible(false);}
        if (ct0.a(this, "new_see")){navMenu.findItem(R.id.nav_now).setVisible(true);} else {navMenu.findItem(R.id.nav_now).setVisible(false);}
        if (ct0.a(this, "top")){navMenu.findItem(R.id.nav_popular).setVisible(true);} else {navMenu.findItem(R.id.nav_popular).setVisible(false);}
    }
    /**
     * Handles the three filter rows by their tag: 0 countries, 1 genres, 2 years. Each opens a
     * multi-choice list preselected from the saved indices and, on confirm, stores the picked
     * indices, a label and the joined fragment under c, g or y; a non-numeric tag throws
     * NumberFormatException.
     */
    public void on_filter_clicked(View v) {
        switch (Integer.parseInt(v.getTag().toString())) {
            case 0: {  // Country

                qc.e builder = new qc.e(this)
                        .h(R.string.country)
                        .a(loadCountries())
                        .a();
                builder.a(selectedCountries, new qc.j() {
                    @Override
                    public boolean a(qc dialog, Integer[] which, CharSequence[] text) {
                        selectedCountries = which;
                        String label = "";
                        String curKey = "";
                        // Picks A and B give "A, B, ", trimmed to "A, B," and cut to "A, B".
                        // Fragments join without separators, for example "-c5-c9".
                        for (int i = 0; text.length > i; i++) {
                            label = label + text[i] + ", ";
                            curKey = curKey + countryKeys.get(which[i]);
                        }
                        label = label.trim();
                        countriesLabel = (label.length() > 0) ? label.substring(0, label.length() - 1) : label;
                        countriesView.setText(countriesLabel);
                        activeFilters.remove("c");
                        activeFilters.put("c", curKey);
                        return true;
                    }
                });
                builder.g(R.string.ok_button);
                builder.e();
                break;
            }
            case 1: {  // Genre

                qc.e builder = new qc.e(this)
                        .h(R.string.genres)
                        .a(loadGenres())
                        .a();
                builder.a(selectedGenres, new qc.j() {
                    @Override
                    public boolean a(qc dialog, Integer[] which, CharSequence[] text) {
                        selectedGenres = which;
                        String label = "";
                        String curKey = "";
                        for (int i = 0; text.length > i; i++) {
                            label = label + text[i] + ", ";
                            curKey = curKey + genreKeys.get(which[i]);
                        }
                        label = label.trim();
                        setGenresLabel((label.length() > 0) ? label.substring(0, label.length() - 1) : label);
                        genresView.setText(genresLabel);
                        activeFilters.remove("g");
                        activeFilters.put("g", curKey);
                        return true;
                    }
                });
                builder.g(R.string.ok_button);
                builder.e();
                break;
            }
            case 2: {  // Year
                ArrayList<String> years = new ArrayList<>();
                // Years run from the current year down to 1903, so index 0 is the current year and
                // each pick adds "-y" plus that year.
                for (int i = Calendar.getInstance().get(Calendar.YEAR); i > 1902; i--) {
                    years.add(Integer.toString(i));
                }
                qc.e builder = new qc.e(this)
                        .h(R.string.year_of_show)
                        .a(years)
                        .a();
                builder.a(selectedYears, new qc.j() {
                    @Override
                    public boolean a(qc dialog, Integer[] which, CharSequence[] text) {
                        selectedYears = which;
                        String label = "";
                        String curKey = "";
                        for (int i = 0; text.length > i; i++) {
                            label = label + text[i] + ", ";
                            // Uses the years list built when this dialog opened, so indices match
                            // the entries shown.
                            curKey = curKey + "-y" + years.get(which[i]);
                        }
                        label = label.trim();
                        yearsLabel = (label.length() > 0) ? label.substring(0, label.length() - 1) : label;
                        yearsView.setText(yearsLabel);
                        activeFilters.remove("y");
                        activeFilters.put("y", curKey);
                        return true;
                    }
                });
                builder.g(R.string.ok_button);
                builder.e();
                break;
            }
        }
    }

    /**
     * Retries loadItems. On the fourth retry without a success in between, a notice dialog also
     * appears; the count is compared with ==, so later retries do not show it again.
     */
    public void on_update_clicked(View v){
        updateClicks++;
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadItems();
        if (updateClicks == 4){
            qc.e builder = new qc.e(FilmixMain.this)
                    .h(R.string.app_not_working_dialog_title)
                    .a(R.string.app_not_working_dialog_msg)
                    .g(R.string.ok_button);
            builder.e();
        }
    }
    /**
     * Syncs the toolbar menu with the current state: badge count, filters item, view-mode icon,
     * login title (the stored user name when logged in) and notification item.
     */
    public void updateMenu(){
        Menu menu = toolbarMenu.getMenu();
        setNotificationBadge(this, this.notificationCount, menu);
        if (filtersAvailable){
            menu.findItem(R.id.filmix_filters).setVisible(true);
        }else{
            menu.findItem(R.id.filmix_filters).setVisible(false);
        }
        if (eq0.a(this).equals("Список")) {
            // The item's title and icon show the current mode, Список or Сетка.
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
