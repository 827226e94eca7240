/*
 * Drives the main catalog screen: a top-bar spinner picks a category, which sets the category URL
 * and triggers loadItems, a POST whose HTML reply is split at its <article> blocks into parallel
 * lists of markup and links and shown in either a grid or a list. Scrolling to the end requests
 * the next page by appending "&cstart=N", while the sort menu, genre picker and filter dialog
 * rebuild the URL and restart from page 1. Paging and filter state live in static fields shared by
 * all of these paths, so each entry point resets currentPage, lastItemPosition and both lists
 * before calling loadItems. Login, notification polling and the account dialog use the same HTTP
 * client from mg0.a() and store session cookies through preference helpers. onCreate must build
 * the action menu before the navigation spinner, whose first selection starts the first load.
 */
package com.pellato.fx;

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
import android.text.Html;
import android.util.Log;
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
import com.pellato.filmix.Views.Sync.Notifications;
import com.pellato.filmix.Views.Sync.Subscriptions;
import com.pellato.filmix.Widgets.BadgeDrawable;
import com.pellato.fx.API.Favourites;
import com.pellato.fx.API.Searcher;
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
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.pellato.Views.new_favs;
import net.pellato.Views.new_settings;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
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
import okhttp3.internal.ep0;
import okhttp3.internal.eq0;
import okhttp3.internal.er0;
import okhttp3.internal.ex0;
import okhttp3.internal.UrlOpener;
import okhttp3.internal.DefaultSortPrefs;
import okhttp3.internal.YearFilterPrefs;
import okhttp3.internal.gf0;
import okhttp3.internal.TopBarPrefs;
import okhttp3.internal.lf0;
import okhttp3.internal.lm;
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
import okhttp3.internal.se0;
import okhttp3.internal.sq0;
import okhttp3.internal.sw0;
import okhttp3.internal.tq0;
import okhttp3.internal.tw0;
import okhttp3.internal.FilmixItemsAdapter;
import okhttp3.internal.uw0;
import okhttp3.internal.vx0;
import okhttp3.internal.wf0;
import okhttp3.internal.ww0;
import okhttp3.internal.wx0;
import okhttp3.internal.FilmixUserPassPrefs;
import okhttp3.internal.yg0;
import okhttp3.internal.yq0;
import okhttp3.internal.zq0;

import org.json.JSONException;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Extensions.Plugins;
import ru.dalsanix.khd.app.Views.Donate;
import ru.dalsanix.khd.app.Views.UpdaterView;
import ru.dalsanix.khd.app.tv.TvChannelBrowser;

/**
 * Acts as the listener for the drawer, the toolbar ActionMenuView and the category spinner at
 * once, so onNavigationItemSelected, onMenuItemClick and onItemSelected below are all invoked on
 * this one instance.
 */
public class FilmixMain extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, ActionMenuView.OnMenuItemClickListener, AdapterView.OnItemSelectedListener{

    /**
     * Only the two key lists are set up here; countryKeys is created again in onCreate, and both
     * are filled later by loadCountries and loadGenres, whose indices on_filter_clicked relies on.
     */
    public FilmixMain() {
        new OkHttpClient();
        countryKeys = new ArrayList<>();
        genreKeys = new ArrayList<>();
    }
    // - Main info -
    private static  String                       appVersion = "";
    /**
     * Page number of the last page requested: 1 after any reset, raised by one before each
     * next-page request and sent as the cstart parameter. Like the static fields around it, it
     * outlives this activity instance within the process.
     */
    private static  int                          currentPage = 1;
    /**
     * Item count at which the last next-page request was made. The scroll listeners skip a request
     * while the visible end still equals it, so one scroll position cannot fire the same page
     * twice. It is 0 after every reset.
     */
    private static  int                          lastItemPosition = 0;
    /**
     * URL of the next request: baseUrl, optionally followed by filterQuery and "&cstart=N".
     * loadItems rewrites it in place before sending.
     */
    private static  String                       currentUrl;
    /**
     * Root that paging appends to; it equals categoryUrl, or a genre link picked from the genres
     * menu.
     */
    private static  String                       baseUrl;
    /**
     * Root of the current spinner category, kept apart from baseUrl so that applying or clearing
     * filters returns to the category even after a genre link has replaced baseUrl.
     */
    private static  String                       categoryUrl;
    /**
     * Number of retry taps since the last successful load; loadItems sets it back to 0 on success
     * and on_update_clicked shows a help dialog when it reaches 4.
     */
    private static  int                          retryCount = 0;
    /**
     * Parallel to itemsHtml: entry i is the link taken from article i, so one adapter position
     * indexes both lists.
     */
    private static  ArrayList<String>            itemLinks;
    /**
     * Raw markup of every loaded <article> block in display order; both adapters are rebuilt from
     * the whole list after each page.
     */
    private static  ArrayList<String>            itemsHtml;
    /**
     * True when the next response starts a new list, so loadItems clears the lists and does not
     * restore the previous scroll position. The scroll listeners set it false before they request
     * a further page.
     */
    private static  boolean                      resetList = false;
    /**
     * Gate for the scroll listeners: onCreate sets it false and loadItems sets it true after a
     * successful parse, so no next-page request can start before the first page has arrived.
     */
    private static  boolean                      canLoadMore = true;
    /**
     * Format template; its %s receives the value of rf0.a in loadNotifications.
     */
    private static  String                       notificationsUrl = "%s/api/notifications/get";
    /**
     * Selected positions in the country picker, restored from cr0.a and written back as
     * space-separated numbers by the filter dialog's OK action.
     */
    private static  Integer[]                    countryIds;
    /**
     * Selected positions in the year list built in on_filter_clicked, where position 0 is 2020;
     * restored from er0.a.
     */
    private static  Integer[]                    yearIds;
    /**
     * Selected positions in the genre picker, restored from dr0.a; they index the labels and keys
     * produced by loadGenres.
     */
    private static  Integer[]                    genreIds;
    /**
     * Comma-separated labels shown in the filter dialog, for example "A, B"; the genre and year
     * texts below follow the same form and all three are saved by the OK action.
     */
    private static  String                       countriesText;
    private static  String                       yearsText;
    private static  String                       genresText;
    /**
     * Concatenated URL fragments of the active filters, country then genre then year, for example
     * "-c5-g3-y2019"; appended only for the films, serials and cartoons categories.
     */
    private static  String                       filterQuery = "";
    /**
     * Key of the current category as taken from wf0.b, such as "films" or "news"; read by the
     * scroll listeners, the genres menu and onItemSelected.
     */
    private String                               category;
    /**
     * True only for films, serials and cartoons; decides whether the filter menu item is shown.
     */
    private boolean filtersVisible;
    /**
     * Unread notification count as text, drawn on the notification badge by updateMenu; it starts
     * as "0".
     */
    private        String                        unreadCount = "0";
    ArrayList<String>                            countryKeys;
    ArrayList<String>                            genreKeys;
    /**
     * Category keys from wf0.b, in the same order as the spinner labels from wf0.a; indexOf on
     * this list turns a key into a spinner position.
     */
    private static ArrayList<String>             topBarKeys;
    /**
     * Category path suffixes (this and the nine fields below), each appended to rf0.b(this) in
     * onItemSelected to form the category URL.
     */
    private static  String                       newItemsPath;
    private static  String                       filmsPath;
    private static String                        serialsPath;
    private static  String                       cartoonsPath;
    private static String                        cartoonSeriesPath;
    private static  String                       animePath;
    private static  String                       tvPath;
    private static  String                       uhdPath;
    private static  String                       newSeePath;
    private static  String                       topPath;
    /**
     * Pending filter fragments keyed "c", "g" and "y". The pickers replace entries, the OK action
     * turns them into filterQuery, and a missing key means that filter is not set.
     */
    private static Map<String, String>           filterParams = new HashMap<>();

    static {
        // Runs once when the class is initialized; if the native library cannot be found, the
        // class fails to load with UnsatisfiedLinkError.
        System.loadLibrary("pellato");
    }

    // - Fields -
    DrawerLayout           drawer;
    ActionMenuView         actionMenu;
    Spinner                spinner;
    GridView               gridView;
    ListView               listView;
    LinearLayout           loadingView;
    RelativeLayout         errorView;
    TextView               countriesView;
    TextView               yearsView;
    TextView               genresView;
    /**
     * Set by a first back press and cleared 2000 ms later; a second press while it is set leaves
     * the activity.
     */
    boolean                backPressedOnce = false;
    /**
     * Menu of the drawer, captured in setupNavigation; onItemSelected, authenticate and onStart
     * change its items, so setupNavigation must run before any of them.
     */
    private Menu           navMenu;

    private void openAbout(){
        startActivity(new Intent(FilmixMain.this, About.class));
    }

    // - Notifications -

    private void loadNotifications(){
        // Runs only for a logged-in user. It POSTs page=1 with the session cookie from mf0.a and,
        // on success, saves the FILMIXNET cookie from the reply, copies message.unreaded into
        // unreadCount and redraws the badge through updateMenu. Failures and missing keys are only
        // logged under "notify_err".
        if (FilmixPrefs.isFilmixUserPresent(this)){
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("page", "1");
            FormBody form = formBuilder.build();
            Request.Builder rbld = new Request.Builder();
            // The value of rf0.a is the same site root that authenticate and showAccount put in
            // front of their paths.
            rbld.url(String.format(notificationsUrl, rf0.a((Context) this)));
            rbld.header("Cookie", mf0.a(this));
            rbld.header("X-Requested-With", "XMLHttpRequest");
            rbld.method("POST", RequestBody.create(null, new byte[0]));
            rbld.post(form);
            Request rq = rbld.build();
            // enqueue runs the call off the main thread and delivers the callbacks on a background
            // thread, which is why the menu is touched only inside runOnUiThread.
            mg0.a().newCall(rq).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("notify_err", "msg / " + e.getMessage());
                }
                @Override
                public void onResponse(Call call, final Response response) {
                    if (response.isSuccessful()){
                        FilmixMain.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    String setCookie = response.headers().toString();
                                    // The pattern's group matches everything between "FILMIXNET"
                                    // and the next semicolon in the header text, so it begins with
                                    // "="; the format rebuilds a whole pair, for example a header
                                    // "FILMIXNET=abc; path=/" is stored as "FILMIXNET=abc;". The
                                    // same step follows every request in this class.
                                    String FILMIXNET=yg0.a(setCookie,"FILMIXNET(.*?);");
                                    tq0.a(App.getAppContext(), String.format("FILMIXNET%s;",FILMIXNET));

                                    // Reading the body here does network I/O on the main thread,
                                    // which the permitAll thread policy set in onCreate allows.
                                    String content = response.body().string();
                                    JSONObject json = new JSONObject(content);
                                    json = json.getJSONObject("message");
                                    // A reply without "unreaded" keeps the previous count; a
                                    // missing "message" object throws and is only logged.
                                    if (json.has("unreaded")){
                                        String unreaded = json.getString("unreaded");
                                        unreadCount = unreaded;
                                        updateMenu();
                                    }
                                }catch (Exception e){
                                    Log.e("notify_err", "msg / " + e.getMessage());
                                }
                            }
                        });
                    }else {
                        Log.e("notify_err", "network /" + response.toString());
                    }
                }
            });
        }
    }

    /**
     * First checks the build against a minimum, then loads saved filter state into the static
     * fields. The version name loses its dots before parsing, so "2.1.5" becomes 215, and a value
     * equal to or below cx0.a(this) shows a dialog that cannot be cancelled, whose button opens
     * UpdaterView and finishes. A version name that is not all digits after that throws and the
     * check is skipped.
     */
    private void checkVersionAndRestoreFilters(){
        try {
            int min_version = cx0.a(this);
            int current_version = Integer.parseInt(getPackageManager().getPackageInfo(getPackageName(), 0).versionName.replace(".", ""));
            if (current_version <= min_version){
                AlertDialog.Builder b = new AlertDialog.Builder(this);
                b.setTitle("Необходимо обновить");
                b.setMessage("Приложения нужно обновить чтобы дальше работал.");
                b.setCancelable(false);
                b.setPositiveButton(R.string.update_word, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(new Intent(FilmixMain.this, UpdaterView.class));
                        finish();
                    }
                });
                b.show();
            }
        } catch (Exception ignored){}

        // These read back exactly what the OK and reset actions of showFilters write through the
        // same helpers.
        countriesText = zq0.a(this);
        genresText = br0.a(this);
        yearsText = YearFilterPrefs.getFilterYears(this);
        countryIds = cr0.a(this);
        genreIds = dr0.a(this);
        yearIds = er0.a(this);
        JSONObject jsonObject;
        try {
            // ar0.a holds the JSON written by the filter dialog, for example
            // {"c":"-c5","g":"","y":"-y2019"}. If it does not parse, as after a reset stores "",
            // the catch leaves filterQuery and filterParams as they were, which is why the reset
            // action clears filterQuery itself after calling this method.
            jsonObject = new JSONObject(ar0.a(this));
            filterQuery = jsonObject.getString("c")+jsonObject.getString("g")+jsonObject.getString("y");
            filterParams = new HashMap<>();
            filterParams.put("c",jsonObject.getString("c"));
            filterParams.put("g",jsonObject.getString("g"));
            filterParams.put("y",jsonObject.getString("y"));
        } catch (JSONException ignored) {}
    }

    /**
     * Posts the login form and takes the stored session from the header text of the reply. The
     * object d built from b is dismissed in both the failure and the success paths, each time on
     * the UI thread.
     */
    private void authenticate(final String login, final String password){
        final qc.e b = new qc.e(this);
        b.a(true, 0);
        b.b(true);
        b.a(false);
        b.a(R.string.authenticating);
        final qc d = b.e();

        // login_not_save is sent as "1" and login as "submit"; only login_name and login_password
        // vary between calls.
        FormBody.Builder formBuilder2 = new FormBody.Builder();
        formBuilder2.add("login_password", password);
        formBuilder2.add("login_name", login);
        formBuilder2.add("login_not_save", "1");
        formBuilder2.add("login", "submit");
        FormBody form2 = formBuilder2.build();
        Request.Builder httpReqBuilder2 = new Request.Builder();
        httpReqBuilder2.url(rf0.a((Context) this) + "/engine/ajax/user_auth.php");
        httpReqBuilder2.header("Accept", "*/*");
        httpReqBuilder2.header("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        httpReqBuilder2.header("User-Agent", DeviceInfo.getUserAgent());
        httpReqBuilder2.header("Referer", rf0.a((Context) this));
        httpReqBuilder2.header("Cookie", "x-auth=4; x-a-key=YOUR_ACCESS_KEY;");
        httpReqBuilder2.header("X-Requested-With", "XMLHttpRequest");
        httpReqBuilder2.post(form2);
        Request req = httpReqBuilder2.build();
        mg0.a().newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                FilmixMain.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        d.dismiss();
                        // A duration of -1 is Snackbar.LENGTH_SHORT; every Snackbar in this class
                        // uses it.
                        Snackbar.make((RelativeLayout)findViewById(R.id.filmix_main_page), "Нет интернета", -1).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) {
                if (response.isSuccessful()) {
                    FilmixMain.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Built with auth_error up front so each catch below only has to show
                            // it; the dle_hash branch swaps the text to auth_success before
                            // showing it.
                            final Snackbar snackbar = Snackbar.make((RelativeLayout) findViewById(R.id.filmix_main_page), R.string.auth_error, -1);
                            String setCookie;
                            try {
                                String FILMIXNET=yg0.a(response.headers().toString(),"FILMIXNET(.*?);");
                                tq0.a(App.getAppContext(), String.format("FILMIXNET%s;",FILMIXNET));
                                d.dismiss();
                                response.body().string();
                                of0.a.a(login, password, FilmixMain.this);
                                setCookie = response.headers().toString();
                                try {
                                    // Each cookie is cut from its name to the next semicolon, so
                                    // the stored value keeps the name: "dle_user_id=42; path=/"
                                    // becomes "dle_user_id=42". indexOf gives -1 when the name is
                                    // absent, and that cookie is then skipped.
                                    int indx = setCookie.indexOf("dle_user_id=");
                                    if (indx > 0) {
                                        String value = setCookie.substring(indx);
                                        value = value.substring(0, value.indexOf(";"));
                                        uw0.a(FilmixMain.this, value);
                                    }
                                } catch (Exception ex){
                                    snackbar.show();
                                }
                                try {
                                    int indx = setCookie.indexOf("dle_password=");
                                    if (indx > 0) {
                                        String value = setCookie.substring(indx);
                                        value = value.substring(0, value.indexOf(";"));
                                        FilmixUserPassPrefs.setFilmixUserPass(FilmixMain.this, value);
                                    }
                                } catch (Exception ex){
                                    snackbar.show();
                                }
                                try {
                                    // Login counts as successful only when a dle_hash cookie is
                                    // present: only this branch shows auth_success, marks the user
                                    // present and stores the login through ww0.a.
                                    // setFilmixUserPresent has to come before updateMenu, which
                                    // then takes its login title from ww0.a, and before
                                    // loadNotifications, which does nothing for a logged-out user.
                                    int indx = setCookie.indexOf("dle_hash=");
                                    if (indx > 0) {
                                        String value = setCookie.substring(indx);
                                        value = value.substring(0, value.indexOf(";"));
                                        tw0.a(FilmixMain.this, value);
                                        snackbar.setText(R.string.auth_success);
                                        snackbar.show();
                                        FilmixPrefs.setFilmixUserPresent(FilmixMain.this, true);
                                        ww0.a(FilmixMain.this, login);
                                        updateMenu();
                                        loadNotifications();
                                        // The subscriptions entry stays visible only until the
                                        // next onStart, which hides it again.
                                        navMenu.findItem(R.id.subs).setVisible(true);
                                        Account.refreshSession();
                                    }
                                } catch (Exception ex){
                                    snackbar.show();
                                }
                            } catch (Exception e){
                                Log.e("ex", e.getMessage() + "/");
                                snackbar.show();
                                // The return also matters to the compiler: setCookie is assigned
                                // inside the try, and leaving here is what makes it definitely
                                // assigned when the FILMIXNET block below reads it.
                                return;
                            }
                            try {
                                // This second write of the FILMIXNET cookie replaces the one made
                                // at the top of the handler; here the stored text runs from
                                // "FILMIXNET=" up to, but not including, the semicolon.
                                int indx = setCookie.indexOf("FILMIXNET=");
                                if (indx > 0) {
                                    String value = setCookie.substring(indx);
                                    value = value.substring(0, value.indexOf(";"));
                                    tq0.a(FilmixMain.this, value);
                                }
                            } catch (Exception ignored) {}
                        }
                    });
                }else {
                    FilmixMain.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A non-success status only shows the status message of the reply.
                            try {Toast.makeText(FilmixMain.this, response.message(), Toast.LENGTH_SHORT).show(); }catch (Exception ignored){}
                        }
                    });
                }
            }
        });
    }

    /**
     * Puts the count on the notification icon, which must be a LayerDrawable with an
     * ic_group_count layer. A BadgeDrawable already in that layer is reused, otherwise a new one
     * is created. Any failure, such as a missing item or an icon of another type, is ignored and
     * leaves the icon unchanged.
     */
    public void setNotificationBadge(Context ctx, String count, Menu menu) {
        try {
            LayerDrawable icon = (LayerDrawable) menu.findItem(R.id.ic_notification).getIcon();
            Drawable badge;
            Drawable reuse = icon.findDrawableByLayerId(R.id.ic_group_count);
            if (reuse != null && reuse instanceof BadgeDrawable) {
                badge = reuse;
            } else {
                badge = new BadgeDrawable(ctx);
            }
            ((BadgeDrawable)badge).setCount(count);
            icon.setDrawableByLayerId(R.id.ic_group_count, badge);
        } catch(Exception ignored){}
    }

    /**
     * Category entries only set category and move the spinner; the load itself happens in
     * onItemSelected, which the spinner calls only when its position changes. Choosing the
     * category already shown therefore does not reload, and a key missing from topBarKeys gives
     * indexOf -1. The other entries open screens, and the drawer closes for every item.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case R.id.nav_new_items: {
                category = "news";
                spinner.setSelection(topBarKeys.indexOf("news"));
                break;
            }
            case R.id.nav_films: {
                category = "films";
                spinner.setSelection(topBarKeys.indexOf("films"));
                break;
            }
            case R.id.nav_serials: {
                category = "serials";
                spinner.setSelection(topBarKeys.indexOf("serials"));
                break;
            }
            case R.id.nav_kp:{
                startActivity(new Intent(this, KPMain.class));
                break;
            }
            case R.id.nav_cartoon: {
                category = "cartoons";
                spinner.setSelection(topBarKeys.indexOf("cartoons"));
                break;
            }
            case R.id.nav_cartoon_series: {
                category = "cartoon_series";
                spinner.setSelection(topBarKeys.indexOf("cartoon_series"));
                break;
            }
            case R.id.nav_documentary: {
                category = "tv";
                spinner.setSelection(topBarKeys.indexOf("tv"));
                break;
            }
            case R.id.nav_anime: {
                category = "anime";
                spinner.setSelection(topBarKeys.indexOf("anime"));
                break;
            }
            case R.id.nav_uhd: {
                category = "uhd";
                spinner.setSelection(topBarKeys.indexOf("uhd"));
                break;
            }
            case R.id.nav_now: {
                category = "new_see";
                spinner.setSelection(topBarKeys.indexOf("new_see"));
                break;
            }
            case R.id.nav_popular: {
                category = "top";
                spinner.setSelection(topBarKeys.indexOf("top"));
                break;
            }
            case R.id.nav_rutracker:{
                startActivity(new Intent(this, Torrents.class));
                break;
            }
            case R.id.nav_random:{
                startActivity(new Intent(this, Randomizer.class));
                break;
            }
            case R.id.nav_rezka:{
                startActivity(new Intent(FilmixMain.this, Search.class));
                break;
            }
            case R.id.ads_off:{
                startActivity(new Intent(this, Activation.class));
                break;
            }
            case R.id.history:{
                // The extras "i" (2 here; favs sends 0 and next sends 1) and "t", the title
                // string, are all the data the opened screen receives.
                Intent search = new Intent(this, new_favs.class);
                search.putExtra("i", 2);
                search.putExtra("t", getResources().getString(R.string.viewed));
                startActivity(search);
                break;
            }
            case R.id.about_app:{
                openAbout();
                break;
            }
            case R.id.last:{
                // The prefix of the stored value chooses the screen: "kp_" opens Kinopoisk with
                // the rest as "id" (so "kp_301" gives "301"), "r_" opens
                // com.pellato.hdrezka.views.Profile with the rest as "u", and any other value is
                // passed whole as "u" to com.pellato.fx.API.Profile.
                if (LastItemDatabase.loadLastItem().startsWith("kp_")){
                    Intent i = new Intent(FilmixMain.this, Kinopoisk.class);
                    i.putExtra("id", LastItemDatabase.loadLastItem().substring(3));
                    startActivity(i);
                }
                else if (LastItemDatabase.loadLastItem().startsWith("r_")){
                    Intent i = new Intent(FilmixMain.this, Profile.class);
                    i.putExtra("u", LastItemDatabase.loadLastItem().substring(2));
                    startActivity(i);
                }
                else {
                    Intent search = new Intent(this, com.pellato.fx.API.Profile.class);
                    search.putExtra("u", LastItemDatabase.loadLastItem());
                    startActivity(search);
                }
                break;
            }
            case R.id.favs:{
                Intent search = new Intent(this, Favourites.class);
                search.putExtra("i", 0);
                search.putExtra("t", getResources().getString(R.string.f_my_favs));
                startActivity(search);
                break;
            }
            case R.id.plugins:{
                startActivity(new Intent(this, Plugins.class));
                break;
            }
            case R.id.next:{
                Intent search = new Intent(this, Favourites.class);
                search.putExtra("i", 1);
                search.putExtra("t", getResources().getString(R.string.next_films));
                startActivity(search);
                break;
            }
            case R.id.settings:{
                Intent search = new Intent(this, new_settings.class);
                startActivity(search);
                break;
            }
            case R.id.subs:{
                Intent search = new Intent(this, Subscriptions.class);
                startActivity(search);
                break;
            }
        }
        drawer.closeDrawer(GravityCompat.START);
        // Returning true lets NavigationView show the item as selected.
        return true;
    }

    /**
     * Back first closes an open drawer. Otherwise a first press shows main_exit_toast and a second
     * press within 2000 ms calls super. Each press posts its own reset, so presses at 0 s and 1.5
     * s leave, while a single earlier press at 0 s followed by one at 2.5 s only shows the message
     * again.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)){
            drawer.closeDrawer(GravityCompat.START);
        }
        else {
            if (backPressedOnce){
                super.onBackPressed();
            }else {
                Snackbar.make((RelativeLayout)findViewById(R.id.filmix_main_page), R.string.main_exit_toast, -1).show();
            }
            backPressedOnce = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Restarts the current listing from page 1 after a sort change; the new order itself is sent
     * by loadItems from DefaultSortPrefs. This first page uses baseUrl alone, while later pages
     * from the scroll listeners add filterQuery for the three filterable categories.
     */
    private void reloadSorted(){
        resetList = true;
        currentPage = 1;
        lastItemPosition = 0;
        itemsHtml = new ArrayList<>();
        itemLinks = new ArrayList<>();
        currentUrl = baseUrl;
        loadItems();
    }

    // - Init -

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate and setContentView to affect the
        // inflated views. "White" is tested first, so a value containing both words gets the light
        // theme, while "Black" must match the whole value, ignoring case.
        if (sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme_NoActionBar);
        }
        else if (sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_NoActionBar);
        } else if (sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_NoActionBar);
        }
        // Only the light theme changes the status bar colour; Window.setStatusBarColor exists from
        // API 21, hence the version check.
        if (sw0.a(this).contains("White") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.primary_dark_material_dark));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filmix_main);
        Account.refreshSession();

        // Shown while cw0.a(this) is false: the callback given to b.c stores true through cw0.a,
        // so later starts skip this, and the callback given to b.b finishes the activity.
        if (!cw0.a(this)){
            qc.e b = new qc.e(this);
            b.a(getString(R.string.main_app_start_text));
            b.e(getString(R.string.main_app_start_title));
            b.g(R.string.ok_button);
            b.e(R.string.btn_exit);
            b.c(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction which) {
                    cw0.a(FilmixMain.this, true);
                }
            });
            b.b(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction which) {
                    finish();
                }
            });
            b.e();
        }

        // permitAll lifts the thread checks for the main thread, including the block on network
        // I/O; the response handlers rely on this because they read response bodies inside
        // runOnUiThread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        vx0.b(this);
        wx0.a(this);
        rf0.a(this);
        resetList = false;
        itemLinks = new ArrayList<>();
        itemsHtml = new ArrayList<>();
        currentPage = 1;
        // False until the first page is parsed, so scroll callbacks fired while the empty views
        // are laid out cannot request page 2.
        canLoadMore = false;
        filtersVisible = false;
        loadingView = (LinearLayout) findViewById(R.id.new_items_loading);
        errorView = (RelativeLayout) findViewById(R.id.error_page);
        gf0.a(this);
        countryKeys = new ArrayList<>();
        try {
            // versionName feeds the update-notes title below; if it cannot be read, appVersion
            // stays "".
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        }catch (Exception ignored){}
        // - Update notes -
        if (dx0.a(this)){
            qc.e b = new qc.e(this);
            b.e(String.format(getString(R.string.updated_to), appVersion));
            b.c(R.array.whats_new);
            b.g(R.string.close);
            b.e(R.string.donation);
            b.b(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction which) {
                    Intent search = new Intent(FilmixMain.this, Donate.class);
                    startActivity(search);
                }
            });
            b.e();
            dx0.a(this, appVersion.replace(".",""));
        }
        // - Filmix links -
        newItemsPath = com.pellato.filmix.Views.FilmixMain.newItemsPaths(category);
        filmsPath = com.pellato.filmix.Views.FilmixMain.filmsPaths(category);
        serialsPath = com.pellato.filmix.Views.FilmixMain.serialsPaths(category);
        cartoonsPath = com.pellato.filmix.Views.FilmixMain.cartoonPaths(category);
        cartoonSeriesPath = com.pellato.filmix.Views.FilmixMain.cartoonSeriesPaths(category);
        animePath = com.pellato.filmix.Views.FilmixMain.animePaths(category);
        tvPath = com.pellato.filmix.Views.FilmixMain.tvPaths(category);
        uhdPath = com.pellato.filmix.Views.FilmixMain.uhdPaths(category);
        newSeePath = com.pellato.filmix.Views.FilmixMain.newSeePaths(category);
        topPath = com.pellato.filmix.Views.FilmixMain.topPaths(category);
        // topBarKeys must be filled before setupNavigation, which looks up the default category's
        // spinner position in it.
        topBarKeys = new ArrayList<>();
        topBarKeys.addAll(Arrays.asList(wf0.b(this)));
        // setupActionMenu comes first because the spinner selection made in setupNavigation leads
        // to onItemSelected, which calls updateMenu on actionMenu.
        setupActionMenu();
        setupNavigation();
        TvChannelBrowser.initChannels(this);
        // Runs before the first load, so filterQuery and filterParams already hold the saved
        // filters when onItemSelected builds the first URL.
        checkVersionAndRestoreFilters();
        Button btn = (Button)findViewById(R.id.main_update_btn);
        gridView = (GridView)findViewById(R.id.grid_items_view);
        // Moving focus left out of the grid goes to the toolbar home button, for key and remote
        // navigation.
        gridView.setNextFocusLeftId(R.id.iv_toolbar_home);
        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        gridView.setDrawSelectorOnTop(true);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes itemLinks directly, which works because loadItems builds
                // the adapter from itemsHtml in the same order. The grid passes only the link as
                // "u", and any exception, such as a position from a list that was just replaced,
                // is ignored.
                try {
                    // - Open profile -
                    String catne_path = itemLinks.get(position);
                    Intent search = new Intent(FilmixMain.this, com.pellato.fx.API.Profile.class);
                    search.putExtra("u", catne_path);
                    startActivity(search);
                }catch (Exception ignored){}
            }
        });
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Next-page rule: the last visible position must reach the item count and that
                // count must differ from lastItemPosition. With 20 items, first visible 12 and 8
                // visible, the end is 20, so page 2 is requested and lastItemPosition becomes 20;
                // callbacks with the same numbers are skipped until the new page raises the count,
                // say to 40.
                if (view.getId() == R.id.grid_items_view) {
                    final int lastItem = firstVisibleItem + visibleItemCount;
                    if(lastItem == totalItemCount) {
                        if(lastItemPosition != lastItem && canLoadMore)
                        {
                            resetList = false;
                            loadingView.setVisibility(View.VISIBLE);
                            currentPage += 1;

                            // For the filterable categories the filters sit between baseUrl and
                            // the page number, for example baseUrl + "-c5-g3" + "&cstart=2"; the
                            // other categories get "&cstart=2" alone. category must be set by now,
                            // or equals throws.
                            if (category.equals("films") | category.equals("serials") | category.equals("cartoons")){
                                currentUrl = baseUrl + filterQuery + "&cstart=" + currentPage;
                            }else {
                                currentUrl = baseUrl + "&cstart=" + currentPage;
                            }

                            lastItemPosition = lastItem;
                            loadItems();
                        }
                    }
                }
            }
        });
        listView = (ListView)findViewById(R.id.new_main_items_list);
        listView.setNextFocusLeftId(R.id.iv_toolbar_home);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // - Open profile -
                    String catne_path = itemLinks.get(position);
                    // Unlike the grid, the list also passes the item's stored markup from
                    // itemsHtml under the "json" extra.
                    String p_json = itemsHtml.get(position);
                    Intent search = new Intent(FilmixMain.this, com.pellato.fx.API.Profile.class);
                    search.putExtra("u", catne_path);
                    search.putExtra("json", p_json);
                    startActivity(search);

                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Same paging rule as the grid listener above; each view has its own listener, and
                // the id check limits this one to the list.
                if (view.getId() == R.id.new_main_items_list) {
                    final int lastItem = firstVisibleItem + visibleItemCount;
                    if(lastItem == totalItemCount) {
                        if(lastItemPosition != lastItem && canLoadMore)
                        {
                            resetList = false;
                            loadingView.setVisibility(View.VISIBLE);
                            currentPage += 1;

                            if (category.equals("films") | category.equals("serials") | category.equals("cartoons")){
                                currentUrl = baseUrl + filterQuery + "&cstart=" + currentPage;
                            }else {
                                currentUrl = baseUrl + "&cstart=" + currentPage;
                            }
                            lastItemPosition = lastItem;
                            loadItems();
                        }
                    }
                }
            }
        });
        // eq0.a holds the view mode as "Сетка" (grid) or "Список" (list); any other value leaves
        // both views as the layout inflated them. onStart repeats this choice and also moves
        // focus.
        switch (eq0.a(this)){
            case "Сетка": {
                gridView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                break;
            }
            case "Список": {
                gridView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Also called by setupActionMenu to fill the toolbar's ActionMenuView, so the checked states
     * here show the stored preferences when the screen opens. An ep0.a value of 0 or 2 checks one
     * source entry and any other value checks none; an unknown sort key leaves every sort entry
     * unchecked.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filmix_main, menu);
        switch (ep0.a(this)) {
            case 0: {
                menu.findItem(R.id.filmix_menu_cat_fx).setChecked(true);
                break;
            }
            case 2: {
                menu.findItem(R.id.filmix_menu_cat_rezka).setChecked(true);
                break;
            }
        }

        switch (DefaultSortPrefs.getDefaultSortBy(this)) {
            case "date": {
                menu.findItem(R.id.menu_sorting_date).setChecked(true);
                break;
            }
            case "year": {
                menu.findItem(R.id.menu_sorting_year).setChecked(true);
                break;
            }
            case "rating": {
                menu.findItem(R.id.menu_sorting_rating).setChecked(true);
                break;
            }
            case "news_read": {
                menu.findItem(R.id.menu_sorting_views).setChecked(true);
                break;
            }
            case "comm_num": {
                menu.findItem(R.id.menu_sorting_comments).setChecked(true);
                break;
            }
            case "title": {
                menu.findItem(R.id.menu_sorting_abc).setChecked(true);
                break;
            }
        }

        if (filtersVisible){
            menu.findItem(R.id.filmix_filters).setVisible(true);
        }else {
            menu.findItem(R.id.filmix_filters).setVisible(false);
        }

        // Any exception from this lookup is ignored and leaves the notification item as inflated.
        try {
            if (FilmixPrefs.isFilmixUserPresent(this)){
                menu.findItem(R.id.ic_notification).setVisible(true);
            } else {
                menu.findItem(R.id.ic_notification).setVisible(false);
            }
        }catch (Exception ignored){}

        return true;
    }

    /**
     * Wires the drawer and the category spinner. The spinner gets its listener before its adapter;
     * its labels come from wf0.a while onItemSelected reads keys from wf0.b at the same position,
     * so both arrays must have the same order and length.
     */
    private void setupNavigation(){
        final ImageView homeBtn = (ImageView)findViewById(R.id.iv_toolbar_home);
        drawer = (DrawerLayout)findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView)findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setVerticalScrollBarEnabled(false);

        if (sw0.a(this).contains("Dark")) {
            navigationView.setItemBackground(getResources().getDrawable(R.drawable.selectableitemsbglist));
        }

        navMenu = navigationView.getMenu();

        // A stored last item shorter than 3 characters, for example "", counts as none and
        // disables the entry; onStart evaluates this again on every start.
        if (LastItemDatabase.loadLastItem().length() < 3){
            navMenu.findItem(R.id.last).setEnabled(false);
        }
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.START, true);
            }
        });
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, wf0.a(this));
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner = (Spinner)findViewById(R.id.topbar_items);
        spinner.setOnItemSelectedListener(this);
        spinner.setAdapter(spinnerAdapter);

        // The preferred default category from TopBarPrefs is used only if ct0.a accepts it, the
        // same check onStart uses for drawer entry visibility; otherwise ct0.b supplies the key.
        // The spinner then selects that key's position, and the resulting onItemSelected performs
        // the first load.
        if (ct0.a(this,TopBarPrefs.getDefaultTopBarItem(this))) {
            category = TopBarPrefs.getDefaultTopBarItem(this);
            spinner.setSelection(topBarKeys.indexOf(category));
        }else {
            category = ct0.b(this);
            spinner.setSelection(topBarKeys.indexOf(category));
        }
    }

    /**
     * Fills the ActionMenuView by calling onCreateOptionsMenu on its menu, and routes its clicks
     * through onMenuItemClick to onOptionsItemSelected.
     */
    private void setupActionMenu(){
        actionMenu = (ActionMenuView)findViewById(R.id.amvMenu);
        actionMenu.setOnMenuItemClickListener(this);
        onCreateOptionsMenu(actionMenu.getMenu());
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return onOptionsItemSelected(item);
    }

    /**
     * Handles items from the ActionMenuView as well as from the standard options menu, since
     * onMenuItemClick forwards here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
            // Switching source stores 0 or 2 through ep0.a and restarts the app: the launch intent
            // with CLEAR_TASK starts a fresh task, finish closes this screen and System.exit(0)
            // ends the process, which also discards every static field of this class.
            case R.id.filmix_menu_cat_fx: {
                ep0.a(this, 0);
                Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mStartActivity);
                finish();
                System.exit(0);
                break;
            }
            case R.id.filmix_menu_cat_rezka: {
                ep0.a(this, 2);
                Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mStartActivity);
                finish();
                System.exit(0);
                break;
            }
            case R.id.ic_notification: {
                Intent i = new Intent(this, Notifications.class);
                startActivity(i);
                break;
            }
            case R.id.filmix_search: {
                Intent search = new Intent(this, Searcher.class);
                startActivity(search);
                break;
            }
            case R.id.filmix_login: {
                showAccount();
                break;
            }
            // Genre lists exist only for films, serials and cartoons; for any other category this
            // item does nothing. The chosen position indexes a parallel links array, so each
            // genres array must have the same length and order as its links array.
            case R.id.filmix_genres:{
                switch (category){
                    case "films":{
                        qc.e b = new qc.e(this);
                        b.h(R.string.title_genres_films);
                        b.c(R.array.filmix_films_genres);
                        b.a(new qc.i() {
                            @Override
                            public void a(qc dialog, View itemView, int which, CharSequence text) {
                                String[] paths = getResources().getStringArray(R.array.filmix_films_links);
                                String path = paths[which];
                                // A genre replaces baseUrl but not categoryUrl, and filterQuery is
                                // not added; applying filters later starts again from categoryUrl
                                // and drops the genre link.
                                currentUrl = rf0.b(FilmixMain.this) + path;
                                baseUrl = currentUrl;
                                resetList = true;
                                currentPage = 1;
                                lastItemPosition = 0;
                                itemsHtml = new ArrayList<>();
                                itemLinks = new ArrayList<>();
                                loadItems();
                            }
                        });
                        b.e();
                        break;
                    }
                    case "serials":{
                        qc.e b = new qc.e(this);
                        b.h(R.string.title_genres_serials);
                        b.c(R.array.filmix_serials_genres);
                        b.a(new qc.i() {
                            @Override
                            public void a(qc dialog, View itemView, int which, CharSequence text) {
                                String[] paths = getResources().getStringArray(R.array.filmix_serials_links);
                                String path = paths[which];
                                currentUrl = rf0.b(FilmixMain.this) + path;
                                baseUrl = currentUrl;
                                resetList = true;
                                currentPage = 1;
                                lastItemPosition = 0;
                                itemsHtml = new ArrayList<>();
                                itemLinks = new ArrayList<>();
                                loadItems();
                            }
                        });
                        b.e();
                        break;
                    }
                    case "cartoons":{
                        qc.e b = new qc.e(this);
                        b.h(R.string.cartoons_with_genres);
                        b.c(R.array.filmix_cartoons_genres);
                        b.a(new qc.i() {
                            @Override
                            public void a(qc dialog, View itemView, int which, CharSequence text) {
                                String[] paths = getResources().getStringArray(R.array.filmix_cartoon_links);
                                String path = paths[which];
                                currentUrl = rf0.b(FilmixMain.this) + path;
                                baseUrl = currentUrl;
                                resetList = true;
                                currentPage = 1;
                                lastItemPosition = 0;
                                itemsHtml = new ArrayList<>();
                                itemLinks = new ArrayList<>();
                                loadItems();
                            }
                        });
                        b.e();
                        break;
                    }
                }
                break;
            }
            // Each sort entry stores its key (date, year, comm_num, rating, news_read, title) and
            // reloads; loadItems turns the key into form fields and uses ascending order only for
            // title.
            case R.id.menu_sorting_date: {
                item.setChecked(true);
                DefaultSortPrefs.setDefaultSortBy(this, "date");
                reloadSorted();
                break;
            }
            case R.id.menu_sorting_year: {
                item.setChecked(true);
                DefaultSortPrefs.setDefaultSortBy(this, "year");
                reloadSorted();
                break;
            }
            case R.id.menu_sorting_comments: {
                item.setChecked(true);
                DefaultSortPrefs.setDefaultSortBy(this, "comm_num");
                reloadSorted();
                break;
            }
            case R.id.menu_sorting_rating: {
                item.setChecked(true);
                DefaultSortPrefs.setDefaultSortBy(this, "rating");
                reloadSorted();
                break;
            }
            case R.id.menu_sorting_views: {
                item.setChecked(true);
                DefaultSortPrefs.setDefaultSortBy(this, "news_read");
                reloadSorted();
                break;
            }
            case R.id.menu_sorting_abc: {
                item.setChecked(true);
                DefaultSortPrefs.setDefaultSortBy(this, "title");
                reloadSorted();
                break;
            }
            case R.id.filmix_filters:{
                showFilters();
                break;
            }
            // Toggles the stored mode between its two values and swaps the views; updateMenu then
            // changes the item's title and icon to match.
            case R.id.filmix_list_type:{
                if (eq0.a(this).equals("Список")) {
                    eq0.a(FilmixMain.this, "Сетка");
                    listView.setVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);
                } else {
                    eq0.a(FilmixMain.this, "Список");
                    listView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                }
                updateMenu();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the filter dialog. The three text views are kept in fields because on_filter_clicked
     * writes each new selection into them, so that method must not run before this one. Choices
     * made in the pickers stay in memory until OK saves and applies them.
     */
    private void showFilters(){
        View dialogView = getLayoutInflater()
                .inflate(R.layout.dialog_filters, null);

        countriesView = (TextView)dialogView.findViewById(R.id.filter_countries);

        countriesView.setText(countriesText);

        genresView = (TextView)dialogView.findViewById(R.id.filter_genres);

        genresView.setText(genresText);

        yearsView = (TextView)dialogView.findViewById(R.id.filter_years);

        yearsView.setText(yearsText);

        qc.e b = new qc.e(this);
        b.h(R.string.filter);
        b.a(dialogView, true);
        b.g(R.string.ok_button);
        b.c(new qc.n() {
            @Override
            public void a(qc dialog, DialogAction which) {
                JSONObject filter_params = new JSONObject();
                String _filter_years = "";
                String _filter_genres = "";
                String _filter_countries = "";
                String _filter_year_ids = "";
                String _filter_genre_ids = "";
                String _filter_country_ids = "";

                // Only filters present in filterParams are written; a missing key puts "" in the
                // JSON and leaves its id store untouched. Ids are saved space-separated, so
                // countryIds {0, 4, 7} become "0 4 7".
                if (filterParams.containsKey("c")){
                    _filter_countries+=filterParams.get("c");
                    for (Integer i : countryIds) {
                        _filter_country_ids+=i+" ";
                    }
                    _filter_country_ids = _filter_country_ids.trim();
                    cr0.a(FilmixMain.this, _filter_country_ids);
                }
                try {
                    filter_params.put("c", _filter_countries);
                }catch (JSONException ignore){}
                if (filterParams.containsKey("g")){
                    _filter_genres+=filterParams.get("g");
                    for (Integer i : genreIds) {
                        _filter_genre_ids+=i+" ";
                    }
                    _filter_genre_ids = _filter_genre_ids.trim();
                    dr0.a(FilmixMain.this, _filter_genre_ids);
                }
                try {
                    filter_params.put("g", _filter_genres);
                }catch (JSONException ignore){}
                if (filterParams.containsKey("y")){
                    _filter_years += filterParams.get("y");
                    for (Integer i : yearIds) {
                        _filter_year_ids+=i+" ";
                    }
                    _filter_year_ids = _filter_year_ids.trim();
                    er0.a(FilmixMain.this, _filter_year_ids);
                }
                try {
                    filter_params.put("y", _filter_years);
                }catch (JSONException ignore){}

                // The JSON saved here is what checkVersionAndRestoreFilters parses on the next
                // start.
                ar0.a(FilmixMain.this, filter_params.toString());
                zq0.a(FilmixMain.this, countriesText);
                br0.a(FilmixMain.this, genresText);
                YearFilterPrefs.setFilterYears(FilmixMain.this, yearsText);
                // The request goes to categoryUrl plus the filters, for example categoryUrl +
                // "-c5-y2019", with baseUrl set back to the category so paging adds the filters
                // and the page number to it.
                filterQuery = _filter_countries+_filter_genres+_filter_years;
                currentUrl = categoryUrl;
                baseUrl = currentUrl;
                currentUrl = currentUrl + filterQuery;
                resetList = true;
                currentPage = 1;
                lastItemPosition = 0;
                itemsHtml = new ArrayList<>();
                itemLinks = new ArrayList<>();
                loadItems();
            }
        });
        b.e(R.string.filter_default);
        b.b(new qc.n() {
            @Override
            public void a(qc dialog, DialogAction which) {
                // Reset writes "" to every filter store and then reloads the fields from them.
                // checkVersionAndRestoreFilters also repeats the version check, and because ""
                // does not parse as JSON it leaves filterQuery alone, hence the explicit
                // filterQuery = "" after it.
                ar0.a(FilmixMain.this, "");
                zq0.a(FilmixMain.this, "");
                br0.a(FilmixMain.this, "");
                YearFilterPrefs.setFilterYears(FilmixMain.this, "");
                er0.a(FilmixMain.this, "");
                dr0.a(FilmixMain.this, "");
                cr0.a(FilmixMain.this, "");
                filterParams = new HashMap<>();
                checkVersionAndRestoreFilters();
                filterQuery = "";
                currentUrl = categoryUrl;
                baseUrl = currentUrl;
                currentUrl = currentUrl + filterQuery;
                resetList = true;
                currentPage = 1;
                lastItemPosition = 0;
                itemsHtml = new ArrayList<>();
                itemLinks = new ArrayList<>();
                loadItems();
            }
        });

        b.e();
    }

    /**
     * Opens one picker, chosen by the clicked view's tag parsed as an integer: 0 countries, 1
     * genres, 2 years. Other numbers do nothing and a non-numeric tag throws
     * NumberFormatException. Each picker starts from the stored selection and, on confirm,
     * rewrites the matching id array, display text, dialog text view and filterParams entry.
     */
    public void on_filter_clicked(View v){

        switch (Integer.parseInt(v.getTag().toString())){
            case 0:{
                qc.e b = new qc.e(this);
                b.h(R.string.country);
                b.a(loadCountries());
                b.a();
                b.a(countryIds, new qc.j() {
                    @Override
                    public boolean a(qc dialog, Integer[] which, CharSequence[] text) {
                        countryIds = which;
                        String current_text = "";
                        String current_country = "";
                        // which[a] is a picker position used to look up the key, and text[a] is
                        // its label. Labels A and B at positions 2 and 5 give "A, B, ", trimmed to
                        // "A, B," and cut to "A, B", while the keys at 2 and 5 are joined, for
                        // example "-c3-c8". An empty choice gives "" for both, and the "c" entry
                        // then holds "".
                        for(int a = 0;text.length>a;a++){
                            current_text += text[a] + ", ";
                            current_country += countryKeys.get(which[a]);
                        }
                        current_text = current_text.trim();
                        countriesText = current_text.length()>0?current_text.substring(0, current_text.length() - 1):current_text;
                        countriesView.setText(countriesText);
                        filterParams.remove("c");
                        filterParams.put("c",current_country);
                        return true;
                    }
                });
                b.g(R.string.ok_button);
                b.e();
                break;
            }
            case 1:{
                qc.e b = new qc.e(this);
                b.h(R.string.genres);
                b.a(loadGenres());
                b.a();
                b.a(genreIds, new qc.j() {
                    @Override
                    public boolean a(qc dialog, Integer[] which, CharSequence[] text) {
                        genreIds = which;
                        String current_text = "";
                        String current_genre = "";
                        for(int a = 0;text.length>a;a++){
                            current_text += text[a] + ", ";
                            current_genre += genreKeys.get(which[a]);
                        }
                        current_text = current_text.trim();
                        genresText = current_text.length()>0?current_text.substring(0, current_text.length() - 1):current_text;
                        genresView.setText(genresText);
                        filterParams.remove("g");
                        filterParams.put("g",current_genre);
                        return true;
                    }
                });
                b.g(R.string.ok_button);
                b.e();
                break;
            }
            case 2:{
                final ArrayList<String> years = new ArrayList<>();
                // Years run from 2020 down to 1903, 118 entries, so position 0 is 2020 and stored
                // yearIds are positions in this order; choosing 2019 adds "-y2019".
                for (int a = 2020;a>1902;a--){
                    years.add(Integer.toString(a));
                }
                qc.e b = new qc.e(this);
                b.h(R.string.year_of_show);
                b.a(years);
                b.a();
                b.a(yearIds, new qc.j() {
                    @Override
                    public boolean a(qc dialog, Integer[] which, CharSequence[] text) {
                        yearIds = which;
                        String current_text = "";
                        String current_year = "";
                        for(int a = 0;text.length>a;a++){
                            current_text += text[a] + ", ";
                            current_year += "-y"+years.get(which[a]);
                        }
                        current_text = current_text.trim();
                        yearsText = current_text.length()>0?current_text.substring(0, current_text.length() - 1):current_text;
                        yearsView.setText(yearsText);
                        filterParams.remove("y");
                        filterParams.put("y", current_year);
                        return true;
                    }
                });
                b.g(R.string.ok_button);
                b.e();
                break;
            }
        }
    }

    /**
     * Builds country labels from the JSON object in lf0.a and adds each key, with every "f"
     * replaced by "-c", to countryKeys at the matching index, so "f12" becomes "-c12". countryKeys
     * is appended to, not recreated, on each call. A parse failure is caught and the labels
     * collected so far are returned.
     */
    private ArrayList<String> loadCountries(){
        ArrayList<String> countries = new ArrayList<>();
        try {
            JSONObject genres = new JSONObject(lf0.a(this));
            for (int i = 0; i < genres.names().length(); i++) {
                String key = genres.names().getString(i);
                String obj = genres.getString(key);
                countries.add(obj);
                countryKeys.add(key.replace("f", "-c"));
            }
        } catch (Exception e){
            Log.e("ex", e.getMessage());
        }
        return countries;
    }

    /**
     * Works like loadCountries on lf0.b with "-g" keys, except that genreKeys is recreated on
     * every call, so its indices always match the returned labels.
     */
    private ArrayList<String> loadGenres(){
        ArrayList<String> genres_arr = new ArrayList<>();
        genreKeys = new ArrayList<>();
        try {
            JSONObject genres = new JSONObject(lf0.b(this));
            for (int i = 0; i < genres.names().length(); i++) {
                String key = genres.names().getString(i);
                String obj = genres.getString(key);
                // When AdultContentPrefs.isAdultContentEnabled is false, the "Для взрослых" genre and its key are both left out, so
                // labels and keys keep the same indices.
                if (AdultContentPrefs.isAdultContentEnabled(FilmixMain.this)){
                    genres_arr.add(obj);
                    genreKeys.add(key.replace("f", "-g"));
                }else {
                    if (!obj.equals("Для взрослых")){
                        genres_arr.add(obj);
                        genreKeys.add(key.replace("f", "-g"));
                    }
                }
            }
        } catch (Exception e){
            Log.e("ex", e.getMessage());
        }
        return genres_arr;
    }

    /**
     * Sends one listing request for currentUrl and, on success, appends to or replaces the item
     * lists and rebinds both adapters. Sort order travels in the POST body, not in the URL:
     * orderby and orderdir placeholders are stripped, a fixed host prefix is replaced with
     * rf0.a(this) and android.php becomes loader.php.
     */
    private void loadItems(){
        currentUrl = currentUrl.replace("&orderdir=%s","");
        currentUrl = currentUrl.replace("&orderby=%s","");
        currentUrl = currentUrl.replace("?orderby=%s","?");
        currentUrl = currentUrl.replace("https://app.filmix.vip:8044", rf0.a((Context) this));
        currentUrl = currentUrl.replace("android.php","loader.php");
        loadingView.setVisibility(View.VISIBLE);
        String sortDir = "desc";
        String sortType = "main";

        // Direction is desc except for title, and the sort type follows the URL: with "do=cat" in
        // it, a title sort sends dledirection asc, set_new_sort dle_sort_cat and
        // set_direction_sort dle_direction_cat; without it the _main forms are sent.
        if (DefaultSortPrefs.getDefaultSortBy(this).equals("title")){
            sortDir = "asc";
        }
        if (currentUrl.contains("do=cat")){
            sortType = "cat";
        }

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.addEncoded("dlenewssortby", DefaultSortPrefs.getDefaultSortBy(this));
        formBuilder.addEncoded("dledirection", sortDir);
        formBuilder.addEncoded("set_new_sort", "dle_sort_" + sortType);
        formBuilder.add("set_direction_sort", "dle_direction_" + sortType);
        FormBody form = formBuilder.build();
        Request.Builder httpReqBuilder2 = new Request.Builder();
        // A random number from 0 to 9999998 is appended so that repeated requests for the same
        // page have different URLs.
        httpReqBuilder2.url(currentUrl+"&rnd="+new Random().nextInt(9999999));
        httpReqBuilder2.header("Accept", "*/*");
        httpReqBuilder2.header("Cookie", mf0.a(App.getAppContext()));
        httpReqBuilder2.header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
        httpReqBuilder2.header("x-requested-with", "XMLHttpRequest");
        httpReqBuilder2.post(form);
        Request req = httpReqBuilder2.build();
        mg0.a().newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only swaps the loading view for the error view; canLoadMore
                // and the lists stay as they were.
                FilmixMain.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                FilmixMain.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                if (response.isSuccessful()) {
                    FilmixMain.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String FILMIXNET=yg0.a(response.headers().toString(),"FILMIXNET(.*?);");
                                tq0.a(App.getAppContext(), String.format("FILMIXNET%s;",FILMIXNET));
                                loadingView.setVisibility(View.GONE);
                                retryCount = 0;

                                // Cleared here as well as by the caller, so the new page replaces
                                // the list when resetList is set and is appended to it otherwise.
                                if (resetList) {
                                    itemsHtml = new ArrayList<>();
                                    itemLinks = new ArrayList<>();
                                }

                                String SRC = response.body().string();

                                // Each <article> block is one catalog item
                                while (SRC.contains("<article")) {
                                    // Each pass cuts from the next "<article" to just before
                                    // "</article>"; the remainder keeps the closing tag, which the
                                    // next search passes over.
                                    // "<article>A</article><article>B</article>" yields
                                    // "<article>A" and "<article>B". An opening tag without a
                                    // closing one makes indexOf return -1, the substring throws
                                    // and the error view is shown.
                                    SRC = SRC.substring(SRC.indexOf("<article"));
                                    int epos = SRC.indexOf("</article>");
                                    String new_item = SRC.substring(0, epos);
                                    SRC = SRC.substring(epos);

                                    itemsHtml.add(new_item);
                                    // The markup and the link are added together, keeping index i
                                    // of both lists on the same article.
                                    itemLinks.add(yg0.a(new_item, "<a itemprop=\"url\" href=\"([^\"]+)\""));
                                }

                                // Scroll positions are saved before the adapters are replaced and
                                // restored only when appending, so a new page keeps the user's
                                // place while a reset starts at the top.
                                final Parcelable state_list = listView.onSaveInstanceState();
                                final Parcelable state_grid = gridView.onSaveInstanceState();

                                // Both adapters receive the full array, not just the new page;
                                // every request rebuilds them from scratch.
                                String[] data_list = new String[itemsHtml.size()];
                                data_list = itemsHtml.toArray(data_list);
                                se0 fga = new se0(FilmixMain.this, data_list);
                                FilmixItemsAdapter fia = new FilmixItemsAdapter(FilmixMain.this, data_list);
                                gridView.setAdapter(fga);
                                listView.setAdapter(fia);
                                if (!resetList){
                                    listView.onRestoreInstanceState(state_list);
                                    gridView.onRestoreInstanceState(state_grid);
                                }
                                // Opened only here, so paging becomes possible once a page has
                                // been parsed.
                                canLoadMore = true;
                                errorView.setVisibility(View.GONE);
                            }catch (Exception e) {
                                loadingView.setVisibility(View.GONE);
                                errorView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }else{
                    FilmixMain.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.setVisibility(View.GONE);
                            errorView.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }

    // - Menu handle -

    private void showAccount() {
        // When FilmixPrefs.isFilmixUserPresent is true, fetches /profile and shows the login name and PRO status; otherwise
        // opens the login dialog.
        if (FilmixPrefs.isFilmixUserPresent(this)) {
            // The profile page is fetched with the session cookie; any exception while reading or
            // parsing it skips the account dialog without a message.
            OkHttpClient client = mg0.a();
            Request.Builder builder = new Request.Builder();
            builder.url(rf0.a((Context) this) + "/profile");
            builder.header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
            builder.header("Cookie", mf0.a(this));
            Request request = builder.build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    FilmixMain.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(FilmixMain.this, "Не удалось получить данные", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                @Override
                public void onResponse(Call call, final Response response) {
                    FilmixMain.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String FILMIXNET=yg0.a(response.headers().toString(),"FILMIXNET(.*?);");
                                tq0.a(App.getAppContext(), String.format("FILMIXNET%s;",FILMIXNET));

                                String SRC = response.body().string();
                                // The login comes from the page's dle_user_name variable. PRO+ is
                                // tested after PRO, so a page with both flags shows PRO+, and the
                                // tooltip text is appended only to a PRO status; otherwise
                                // "неактивен" (inactive) is shown.
                                String db = yg0.a(SRC, "var dle_user_name=\"(.*?)\";");
                                String pro = "неактивен";
                                if (SRC.contains("is_user_pro: 1")){
                                    pro = "PRO";
                                }
                                if (SRC.contains("is_user_pro_plus: 1")){
                                    pro = "PRO+";
                                }
                                String info = yg0.a(SRC, "<span class=\"pro-icon-wrap poster-tooltip\" title=\"(.*?)\">");
                                if (pro.contains("PRO")){
                                    pro += "<br/>"+info;
                                }
                                qc.e b = new qc.e(FilmixMain.this);
                                b.e("Аккаунт Filmix");
                                b.a(Html.fromHtml(String.format("<b>Логин:</b> %s<br/>" +
                                        "<b>Статус PRO:</b> %s", db, pro)));
                                b.g(R.string.close);
                                b.e(R.string.account_exit);
                                b.d(R.color.def_red_color);
                                b.b(new qc.n() {
                                    @Override
                                    public void a(qc dialog, DialogAction which) {
                                        // Logging out writes "deleted" over the stored login,
                                        // hash, password and user id, clears the present flag and
                                        // three more stores, then refreshes the menu so the login
                                        // entry shows menu_auth and the notification icon is
                                        // hidden.
                                        ww0.a(FilmixMain.this, "deleted");
                                        tw0.a(FilmixMain.this, "deleted");
                                        FilmixUserPassPrefs.setFilmixUserPass(FilmixMain.this, "deleted");
                                        uw0.a(FilmixMain.this, "deleted");
                                        FilmixPrefs.setFilmixUserPresent(FilmixMain.this, false);
                                        sq0.a(FilmixMain.this, "");
                                        yq0.a(FilmixMain.this, false);
                                        ex0.a(FilmixMain.this, "");
                                        updateMenu();
                                    }
                                });
                                b.e();
                            } catch (Exception e){}
                        }
                    });
                }
            });
        }else{
            showLogin();
        }
    }

    /**
     * Asks for credentials: the login must be 3 to 60 characters and the password at least 4, so
     * "ab" or a 61-character login gets r_login_error_1, while "abc" with "1234" goes on to
     * authenticate. The second action opens the registration page through UrlOpener.
     */
    private void showLogin(){
        View dialogView = getLayoutInflater()
                .inflate(R.layout.dialog_login, null);
        final EditText login = (EditText)dialogView.findViewById(R.id.d_login);
        final EditText pass = (EditText)dialogView.findViewById(R.id.d_pass);
        qc.e b = new qc.e(FilmixMain.this);
        b.a(dialogView, true);
        b.h(R.string.authenticate_title);
        b.g(R.string.login);
        b.e(R.string.registration);
        b.c(new qc.n() {
            @Override
            public void a(qc dialog, DialogAction which) {
                RelativeLayout layout = (RelativeLayout)findViewById(R.id.filmix_main_page);

                String h = login.getText().toString();
                String j = pass.getText().toString();
                if (h.length() < 3 | h.length() > 60){
                    Snackbar.make(layout, getString(R.string.r_login_error_1), -1).show();
                }else {
                    if (j.length() < 4){
                        Snackbar.make(layout, R.string.r_pass_error_1, -1).show();
                    }else {
                        authenticate(h, j);
                    }
                }
            }
        });
        b.b(new qc.n() {
            @Override
            public void a(qc dialog, DialogAction which) {
                UrlOpener.openUrl(FilmixMain.this, "https://filmix.co/register");
            }
        });
        b.c().show();
    }

    /**
     * Brings actionMenu in line with the current state: badge count, the filter item for the three
     * filterable categories, a list-type title and icon matching the stored mode, the login title
     * (the saved login from ww0.a, or menu_auth) and the notification icon for a present user.
     * actionMenu must exist, so setupActionMenu must have run.
     */
    public void updateMenu(){
        Menu menu = actionMenu.getMenu();
        setNotificationBadge(this, unreadCount, menu);
        if (filtersVisible){
            menu.findItem(R.id.filmix_filters).setVisible(true);
        }else {
            menu.findItem(R.id.filmix_filters).setVisible(false);
        }
        if (eq0.a(this).equals("Список")) {
            menu.findItem(R.id.filmix_list_type).setTitle("Список");
            menu.findItem(R.id.filmix_list_type).setIcon(R.drawable.view_list);
        } else {
            menu.findItem(R.id.filmix_list_type).setTitle("Сетка");
            menu.findItem(R.id.filmix_list_type).setIcon(R.drawable.view_grid);
        }
        if (FilmixPrefs.isFilmixUserPresent(this)){
            menu.findItem(R.id.filmix_login).setTitle(ww0.a(this));
        }else{
            menu.findItem(R.id.filmix_login).setTitle(R.string.menu_auth);
        }
        if (FilmixPrefs.isFilmixUserPresent(this)){
            menu.findItem(R.id.ic_notification).setVisible(true);
        } else {
            menu.findItem(R.id.ic_notification).setVisible(false);
        }
    }
    /**
     * Runs on every return to the screen and reapplies settings other screens may have changed:
     * grid columns, view mode and focus, which drawer entries are enabled and visible, and a fresh
     * notification count.
     */
    @Override
    public void onStart() {
        super.onStart();

        // qf0.a picks which column setting applies, nr0.a for 1 and or0.a for 2; a value of 0
        // means AUTO_FIT, a positive one is the column count and a negative one leaves the grid as
        // it is. Any other qf0.a value changes nothing.
        switch (qf0.a(this)) {
            case 1: {
                int columns = nr0.a(this);
                if (columns == 0) {
                    gridView.setNumColumns(GridView.AUTO_FIT);
                } else if (columns > 0) {
                    gridView.setNumColumns(columns);
                }
                break;
            }
            case 2: {
                int columns = or0.a(this);
                if (columns == 0) {
                    gridView.setNumColumns(GridView.AUTO_FIT);
                } else if (columns > 0) {
                    gridView.setNumColumns(columns);
                }
                break;
            }
        }

        switch (eq0.a(this)){
            case "Список": {
                gridView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                listView.requestFocus();
                break;
            }
            case "Сетка": {
                gridView.setVisibility(View.VISIBLE);
                gridView.requestFocus();
                listView.setVisibility(View.GONE);
                break;
            }
        }
        lm.a(this);
        if (LastItemDatabase.loadLastItem().length() < 3){
            navMenu.findItem(R.id.last).setEnabled(false);
        }else {
            navMenu.findItem(R.id.last).setEnabled(true);
        }
        // ads_off is hidden when no0.a is true and shown otherwise.
        if (no0.a(this)){
            navMenu.findItem(R.id.ads_off).setVisible(false);
        }else{
            navMenu.findItem(R.id.ads_off).setVisible(true);
        }
        // These entries are hidden on every start whatever the settings; the entries below follow
        // ct0.a for their key, the same keys used as category names.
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

        // loadNotifications does anything only for a present user; updateMenu right after draws
        // the last known count, and the fresh count is drawn when the reply arrives.
        loadNotifications();
        updateMenu();

        if (ct0.a(this, "news")) {
            navMenu.findItem(R.id.nav_new_items).setVisible(true);
        } else navMenu.findItem(R.id.nav_new_items).setVisible(false);
        if (ct0.a(this, "films")) {
            navMenu.findItem(R.id.nav_films).setVisible(true);
        } else navMenu.findItem(R.id.nav_films).setVisible(false);
        if (ct0.a(this, "serials")) {
            navMenu.findItem(R.id.nav_serials).setVisible(true);
        } else navMenu.findItem(R.id.nav_serials).setVisible(false);
        if (ct0.a(this, "cartoons")) {
            navMenu.findItem(R.id.nav_cartoon).setVisible(true);
        } else navMenu.findItem(R.id.nav_cartoon).setVisible(false);
        if (ct0.a(this, "cartoon_series")) {
            navMenu.findItem(R.id.nav_cartoon_series).setVisible(true);
        } else navMenu.findItem(R.id.nav_cartoon_series).setVisible(false);
        if (ct0.a(this, "anime")) {
            navMenu.findItem(R.id.nav_anime).setVisible(true);
        } else navMenu.findItem(R.id.nav_anime).setVisible(false);
        if (ct0.a(this, "tv")) {
            navMenu.findItem(R.id.nav_documentary).setVisible(true);
        } else navMenu.findItem(R.id.nav_documentary).setVisible(false);
        if (ct0.a(this, "uhd")) {
            navMenu.findItem(R.id.nav_uhd).setVisible(true);
        } else navMenu.findItem(R.id.nav_uhd).setVisible(false);
        if (ct0.a(this, "new_see")) {
            navMenu.findItem(R.id.nav_now).setVisible(true);
        } else navMenu.findItem(R.id.nav_now).setVisible(false);
        if (ct0.a(this, "top")) {
            navMenu.findItem(R.id.nav_popular).setVisible(true);
        } else navMenu.findItem(R.id.nav_popular).setVisible(false);
    }

    // - Top items handle -
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Maps the spinner position to a key through wf0.b and rebuilds the URLs: categoryUrl and
        // baseUrl become rf0.b(this) plus the category's path, and currentUrl also gets
        // filterQuery for films, serials and cartoons only. A key not listed leaves the URLs from
        // before. Paging state is then reset and the first page loaded.
        category = wf0.b(this)[position];
        if (category.equals("films") | category.equals("serials") | category.equals("cartoons")){
            filtersVisible = true;
            updateMenu();
        }else {
            filtersVisible = false;
            updateMenu();
        }
        switch (category){
            case "news":{
                currentUrl = rf0.b(this)+newItemsPath;
                baseUrl = currentUrl;
                categoryUrl = currentUrl;
                navMenu.findItem(R.id.nav_new_items).setChecked(true);
                break;
            }
            case "films":{
                currentUrl = rf0.b(this)+filmsPath;
                baseUrl = currentUrl;
                categoryUrl = currentUrl;
                currentUrl = currentUrl + filterQuery;
                navMenu.findItem(R.id.nav_films).setChecked(true);
                break;
            }
            case "serials":{
                currentUrl = rf0.b(this)+serialsPath;
                baseUrl = currentUrl;
                categoryUrl = currentUrl;
                currentUrl = currentUrl + filterQuery;
                navMenu.findItem(R.id.nav_serials).setChecked(true);
                break;
            }
            case "cartoons":{
                currentUrl = rf0.b(this)+cartoonsPath;
                baseUrl = currentUrl;
                categoryUrl = currentUrl;
                currentUrl = currentUrl + filterQuery;
                navMenu.findItem(R.id.nav_cartoon).setChecked(true);
                break;
            }
            case "cartoon_series":{
                currentUrl = rf0.b(this)+cartoonSeriesPath;
                baseUrl = currentUrl;
                categoryUrl = currentUrl;
                navMenu.findItem(R.id.nav_cartoon_series).setChecked(true);
                break;
            }
            case "anime":{
                currentUrl = rf0.b(this)+animePath;
                baseUrl = currentUrl;
                categoryUrl = currentUrl;
                navMenu.findItem(R.id.nav_anime).setChecked(true);
                break;
            }
            case "tv":{
                currentUrl = rf0.b(this)+tvPath;
                baseUrl = currentUrl;
                categoryUrl = currentUrl;
                navMenu.findItem(R.id.nav_documentary).setChecked(true);
                break;
            }
            case "uhd":{
                currentUrl = rf0.b(this)+uhdPath;
                baseUrl = currentUrl;
                categoryUrl = currentUrl;
                navMenu.findItem(R.id.nav_uhd).setChecked(true);
                break;
            }
            case "new_see":{
                currentUrl = rf0.b(this)+newSeePath;
                baseUrl = currentUrl;
                categoryUrl = currentUrl;
                navMenu.findItem(R.id.nav_now).setChecked(true);
                break;
            }
            case "top":{
                currentUrl = rf0.b(this)+topPath;
                baseUrl = currentUrl;
                categoryUrl = currentUrl;
                navMenu.findItem(R.id.nav_popular).setChecked(true);
                break;
            }
        }
        resetList = true;
        currentPage = 1;
        lastItemPosition = 0;
        itemsHtml = new ArrayList<>();
        itemLinks = new ArrayList<>();
        loadItems();
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Retry after a failed load: hides the error view and repeats loadItems with the same
     * currentUrl. retryCount is set back to 0 only by a successful load, so the help dialog
     * appears on exactly the fourth consecutive retry, and a fifth retry does not show it again.
     */
    public void on_update_clicked(View v){
        retryCount += 1;
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadItems();

        if (retryCount == 4){
            qc.e b = new qc.e(this);
            b.h(R.string.app_not_working_dialog_title);
            b.a(R.string.app_not_working_dialog_msg);
            b.g(R.string.ok_button);
            b.e();
        }
    }
}
