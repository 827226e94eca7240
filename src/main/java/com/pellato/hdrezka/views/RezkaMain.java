/*
 * Shows a paged, endlessly scrolling grid of catalogue items for one category. A navigation drawer
 * switches categories or opens other screens, and an options menu filters by genre, year or
 * country or sets a sort order. Each category choice sets category and pageUrlFormat, then
 * reloadList resets paging and calls loadPage. loadPage fetches one page asynchronously, stores
 * session cookies from the response, and either replaces or extends items before it rebuilds the
 * grid adapter. The scroll listener asks for the next page once the last cell is on screen.
 * onCreate applies the theme, runs the version checks, wires up the grid and drawer, and then
 * selects the saved default drawer item, which starts the first load.
 */
package com.pellato.hdrezka.views;

import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.pellato.filmix.Views.About;
import com.pellato.filmix.Views.Others.Kinopoisk;
import com.pellato.filmix.Views.Searcher;
import com.pellato.global.frameworks.App;
import com.pellato.global.helpers.DeviceInfo;
import com.pellato.global.views.Activation;
import com.pellato.global.views.Torrents;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.pellato.Views.new_favs;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.au0;
import okhttp3.internal.ParsedItem;
import okhttp3.internal.bu0;
import okhttp3.internal.ch0;
import okhttp3.internal.cu0;
import okhttp3.internal.cx0;
import okhttp3.internal.du0;
import okhttp3.internal.dx0;
import okhttp3.internal.ep0;
import okhttp3.internal.eu0;
import okhttp3.internal.AppSearchPrefs;
import okhttp3.internal.gf0;
import okhttp3.internal.lf0;
import okhttp3.internal.lm;
import okhttp3.internal.mg0;
import okhttp3.internal.no0;
import okhttp3.internal.nr0;
import okhttp3.internal.or0;
import okhttp3.internal.LastItemDatabase;
import okhttp3.internal.qc;
import okhttp3.internal.qf0;
import okhttp3.internal.qt0;
import okhttp3.internal.rf0;
import okhttp3.internal.rt0;
import okhttp3.internal.sw0;
import okhttp3.internal.tt0;
import okhttp3.internal.ut0;
import okhttp3.internal.RezkaCookiesPrefs;
import okhttp3.internal.vx0;
import okhttp3.internal.wg0;
import okhttp3.internal.wt0;
import okhttp3.internal.wx0;
import okhttp3.internal.RezkaDomainPrefs;
import okhttp3.internal.yt0;
import okhttp3.internal.zt0;

import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Views.Donate;
import ru.dalsanix.khd.app.Views.UpdaterView;
import ru.dalsanix.khd.app.tv.TvChannelBrowser;

/**
 * The activity holds all list state in fields that are shared by the UI callbacks and the network
 * callbacks. Those network callbacks touch the fields only through runOnUiThread, so every read
 * and write of items, page and clearOnLoad happens on the main thread.
 */
public class RezkaMain extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * The items behind the current adapter. A reload replaces this list, while a next-page load
     * appends to it.
     */
    private List<ParsedItem> items;
    private GridView gridView;
    /**
     * Category code set by onNavigationItemSelected: 0 new, 1 films, 2 series, 3 cartoons, 4
     * cartoon series, 5 anime, 6 shows, 7 watching, 8 popular. Menus and pickers branch on these
     * exact numbers. It is unboxed in many comparisons, so it must be set before any of them run,
     * and onCreate does this by selecting a drawer item.
     */
    private Integer category;
    /**
     * One-based page number that is put into pageUrlFormat. It is incremented before a next-page
     * load and decremented again if that load fails.
     */
    private Integer page;
    /**
     * Format string with exactly one %d for the page number, for example base + /films/page/%d/?.
     * loadPage fills in the page and may append a filter.
     */
    private String pageUrlFormat;
    /**
     * Holds the navigation drawer's menu, not the options menu. onStart uses it to toggle the
     * drawer's last and ads_off items.
     */
    private Menu menu;
    /**
     * Replaced in onCreate with the stored domain before any URL is built, so this literal is only
     * the value in place before onCreate.
     */
    private String baseUrl = "https://rezka.ag";
    private LinearLayout loadingLayout;
    /**
     * True while a reload is pending, meaning the next response replaces items and scrolls to the
     * top. False for scroll-triggered loads, which append and keep the scroll position.
     */
    private boolean clearOnLoad;
    /**
     * Value of firstVisibleItem + visibleItemCount at which the last next-page load fired. It
     * stops the same end-of-list position from firing again.
     * A failed next-page load sets it back to 0.
     */
    private int lastScrollPosition;
    /**
     * Set by the first back press and cleared 2000 ms later. A second back press while it is set
     * exits.
     */
    private boolean exitPending = false;

    /**
     * The parameter shadows the category field, so the field is read as this.category. With true,
     * the current category goes back to its whole-section path and label. With false, a genre list
     * opens for it. Categories other than 1, 2, 3 and 5 do nothing, which matches the filter menu
     * only being visible for those four.
     */
    private void selectCategory(boolean category) {
        if (category) {
            if (this.category == 1) {
                // Stores the section path first, because the pageUrlFormat line below reads it
                // back through yt0.a(this) rather than using the literal.
                yt0.a(RezkaMain.this, "/films/");
                zt0.a(RezkaMain.this, "Все фильмы");
                getSupportActionBar().setSubtitle("Все фильмы");
                // The %d is concatenated after String.format so that the first format call does
                // not consume it. With path /films/ and page 3 this becomes base +
                // /films/page/3/?, and loadPage then appends the sort filter.
                pageUrlFormat = String.format("%s%spage/", baseUrl, yt0.a(RezkaMain.this)) + "%d/?";
                reloadList();
            }
            if (this.category == 2) {
                bu0.a(RezkaMain.this, "/series/");
                cu0.a(RezkaMain.this, "Все сериалы");
                getSupportActionBar().setSubtitle("Все сериалы");
                pageUrlFormat = String.format("%s%spage/", baseUrl, bu0.a(RezkaMain.this)) + "%d/?";
                reloadList();
            }
            if (this.category == 3) {
                tt0.a(RezkaMain.this, "/cartoons/");
                ut0.a(RezkaMain.this, "Все мультфильмы");
                getSupportActionBar().setSubtitle("Все мультфильмы");
                pageUrlFormat = String.format("%s%spage/", baseUrl, tt0.a(RezkaMain.this)) + "%d/?";
                reloadList();
            }

            if (this.category == 5) {
                qt0.a(RezkaMain.this, "/animation/");
                rt0.a(RezkaMain.this,"Все аниме");
                getSupportActionBar().setSubtitle("Все аниме");
                pageUrlFormat = String.format("%s%spage/", baseUrl, qt0.a(RezkaMain.this)) + "%d/?";
                reloadList();
            }
        } else {
            if (this.category == 1)
            {
                // Labels and paths are parallel arrays: the picked index i selects both the
                // subtitle label and u[i]. A new genre has to be added at the same position in
                // both strings, or the labels and paths will drift apart.
                String[] i = "Вестерны,Семейные,Фэнтези,Биографические,Арт-хаус,Боевики,Военные,Детективы,Криминал,Приключения,Драмы,Спортивные,Фантастика,Комедии,Мелодрамы,Триллеры,Ужасы,Мюзиклы,Исторические,Документальные,Эротика,Детские,Путешествия,Познавательные,Короткометражные,Наши,Украинские,Зарубежные".split(",");
                String[] u = "/films/western/,/films/family/,/films/fantasy/,/films/biographical/,/films/arthouse/,/films/action/,/films/military/,/films/detective/,/films/crime/,/films/adventures/,/films/drama/,/films/sport/,/films/fiction/,/films/comedy/,/films/melodrama/,/films/thriller/,/films/horror/,/films/musical/,/films/historical/,/films/documentary/,/films/erotic/,/films/kids/,/films/travel/,/films/cognitive/,/films/short/,/films/our/,/films/ukrainian/,/films/foreign/".split(",");

                qc.e dialogBuilder = new qc.e(RezkaMain.this);
                dialogBuilder.h(R.string.rezka_menu_genres);
                dialogBuilder.a(i);
                dialogBuilder.a(new qc.i() {
                    @Override
                    public void a(qc dialog, View view, int i, CharSequence charSequence) {
                        // Picking the genre that is already stored (compared ignoring case) skips
                        // the reload, so the list and its scroll position stay as they are.
                        if (!yt0.a(RezkaMain.this).equalsIgnoreCase(u[i])) {
                            yt0.a(RezkaMain.this, u[i]);
                            zt0.a(RezkaMain.this, charSequence.toString());
                            getSupportActionBar().setSubtitle(charSequence.toString());
                            pageUrlFormat = String.format("%s%spage/", baseUrl, yt0.a(RezkaMain.this)) + "%d/?";
                            reloadList();
                        }
                    }
                });
                dialogBuilder.e();
            }

            if (this.category == 2)
            {
                // Same parallel label and path arrays as for films, but with series paths and
                // their own order. The index i from the callback is shared by both arrays.
                String[] i = "Военные,Боевики,Арт-хаус,Мелодрамы,Триллеры,Ужасы,Приключения,Семейные,Фантастика,Фэнтези,Драмы,Спортивные,Комедии,Детективы,Криминал,Исторические,Биографические,Вестерны,Документальные,Музыкальные,Реальное ТВ,Телепередачи,Эротика,Русские,Украинские,Зарубежные".split(",");
                String[] u = "/series/military/,/series/action/,/series/arthouse/,/series/melodrama/,/series/thriller/,/series/horror/,/series/adventures/,/series/family/,/series/fiction/,/series/fantasy/,/series/drama/,/series/sport/,/series/comedy/,/series/detective/,/series/crime/,/series/historical/,/series/biographical/,/series/western/,/series/documentary/,/series/musical/,/series/realtv/,/series/telecasts/,/series/erotic/,/series/russian/,/series/ukrainian/,/series/foreign/".split(",");

                qc.e dialogBuilder = new qc.e(RezkaMain.this);
                dialogBuilder.h(R.string.rezka_menu_genres);
                dialogBuilder.a(i);
                dialogBuilder.a(new qc.i() {
                    @Override
                    public void a(qc dialog, View view, int i, CharSequence charSequence) {
                        // The stored series path is only rewritten, and the list only reloaded,
                        // when the picked path differs from it.
                        if (!bu0.a(RezkaMain.this).equalsIgnoreCase(u[i])) {
                            bu0.a(RezkaMain.this, u[i]);
                            cu0.a(RezkaMain.this, charSequence.toString());
                            getSupportActionBar().setSubtitle(charSequence.toString());
                            pageUrlFormat = String.format("%s%spage/", baseUrl, bu0.a(RezkaMain.this)) + "%d/?";
                            reloadList();
                        }
                    }
                });
                dialogBuilder.e();
            }

            if (this.category == 3)
            {
                // Parallel cartoon labels and paths, matched by the index i from the callback.
                String[] i = "Драмы,Сказки,Боевики,Комедии,Семейные,Фантастика,Фэнтези,Триллеры,Ужасы,Приключения,Спортивные,Познавательные,Мюзиклы,Детские,Аниме,Советские,Мультсериалы,Для взрослых,Полнометражные,Наши,Зарубежные".split(",");
                String[] u = "/cartoons/drama/,/cartoons/fairytale/,/cartoons/action/,/cartoons/comedy/,/cartoons/family/,/cartoons/fiction/,/cartoons/fantasy/,/cartoons/thriller/,/cartoons/horror/,/cartoons/adventures/,/cartoons/sport/,/cartoons/cognitive/,/cartoons/musical/,/cartoons/kids/,/cartoons/anime/,/cartoons/soyzmyltfilm/,/cartoons/multseries/,/cartoons/adult/,/cartoons/full-length/,/cartoons/our/,/cartoons/foreign/".split(",");

                qc.e dialogBuilder = new qc.e(RezkaMain.this);
                dialogBuilder.h(R.string.rezka_menu_genres);
                dialogBuilder.a(i);
                dialogBuilder.a(new qc.i() {
                    @Override
                    public void a(qc dialog, View view, int i, CharSequence charSequence) {
                        // Same rule as the other categories: no reload when the chosen path equals
                        // the stored one.
                        if (!tt0.a(RezkaMain.this).equalsIgnoreCase(u[i])) {
                            tt0.a(RezkaMain.this, u[i]);
                            ut0.a(RezkaMain.this, charSequence.toString());
                            getSupportActionBar().setSubtitle(charSequence.toString());
                            pageUrlFormat = String.format("%s%spage/", baseUrl, tt0.a(RezkaMain.this)) + "%d/?";
                            reloadList();
                        }
                    }
                });
                dialogBuilder.e();
            }

            if (this.category == 5)
            {
                // Parallel anime labels and paths. Both strings must keep the same length and
                // order.
                String[] i = "Военные,Драмы,Детективы,Триллеры,Комедии,Фантастика,Фэнтези,Приключения,Романтические,Исторические,Ужасы,Мистические,Музыкальные,Эротика,Боевики,Боевые искусства,Самурайский боевик,Спортивные,Образовательные,Повседневность,Пародия,Школа,Детские,Сказки,Кодомо,Сёдзё-ай,Сёдзё,Сёнэн,Сёнэн-ай,Этти,Махо-сёдзё,Меха".split(",");
                String[] u = "/animation/military/,/animation/drama/,/animation/detective/,/animation/thriller/,/animation/comedy/,/animation/fiction/,/animation/fantasy/,/animation/adventures/,/animation/romance/,/animation/historical/,/animation/horror/,/animation/mystery/,/animation/musical/,/animation/erotic/,/animation/action/,/animation/fighting/,/animation/samurai/,/animation/sport/,/animation/educational/,/animation/everyday/,/animation/parody/,/animation/school/,/animation/kids/,/animation/fairytale/,/animation/kodomo/,/animation/shoujoai/,/animation/shoujo/,/animation/shounen/,/animation/shounenai/,/animation/ecchi/,/animation/mahoushoujo/,/animation/mecha/".split(",");

                qc.e dialogBuilder = new qc.e(RezkaMain.this);
                dialogBuilder.h(R.string.rezka_menu_genres);
                dialogBuilder.a(i);
                dialogBuilder.a(new qc.i() {
                    @Override
                    public void a(qc dialog, View view, int i, CharSequence charSequence) {
                        // Re-picking the stored anime path changes nothing.
                        if (!qt0.a(RezkaMain.this).equalsIgnoreCase(u[i])) {
                            qt0.a(RezkaMain.this, u[i]);
                            rt0.a(RezkaMain.this, charSequence.toString());
                            getSupportActionBar().setSubtitle(charSequence.toString());
                            pageUrlFormat = String.format("%s%spage/", baseUrl, qt0.a(RezkaMain.this)) + "%d/?";
                            reloadList();
                        }
                    }
                });
                dialogBuilder.e();
            }
        }
    }

    /**
     * Only one loading indicator exists, so overlapping loads share it, and the first response to
     * arrive hides it.
     */
    private void setLoadingVisible(boolean visible) {
        if (visible == true) {
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a country list from loadCountries. The picked label is placed as-is into the URL
     * path, and the genre query number is chosen by category (1, 2, 3, or 82 for category 5). The
     * country does not go through the stored section paths, so a later whole-section reset in
     * selectCategory is what returns to the section list.
     */
    private void showCountryPicker(){
        qc.e dialogBuilder = new qc.e(this);
        dialogBuilder.a(loadCountries());
        dialogBuilder.a(new qc.i() {
            @Override
            public void a(qc dialog, View view, int i, CharSequence charSequence) {
                String country = charSequence.toString();
                // Any category without a case here (0, 4, 6, 7, 8) leaves the list unchanged after
                // a pick.
                switch (category){
                    case 1: {
                        // For example, a country label X in category 1 gives base +
                        // /country/X/page/%d/?&genre=1, so page 2 requests
                        // /country/X/page/2/?&genre=1.
                        pageUrlFormat = String.format("%s/country/%s/page/", baseUrl, country) + "%d/?&genre=1";
                        getSupportActionBar().setSubtitle(country);
                        reloadList();
                        break;
                    }
                    case 2: {
                        pageUrlFormat = String.format("%s/country/%s/page/", baseUrl, country) + "%d/?&genre=2";
                        getSupportActionBar().setSubtitle(country);
                        reloadList();
                        break;
                    }
                    case 3: {
                        pageUrlFormat = String.format("%s/country/%s/page/", baseUrl, country) + "%d/?&genre=3";
                        getSupportActionBar().setSubtitle(country);
                        reloadList();
                        break;
                    }
                    case 5: {
                        pageUrlFormat = String.format("%s/country/%s/page/", baseUrl, country) + "%d/?&genre=82";
                        getSupportActionBar().setSubtitle(country);
                        reloadList();
                        break;
                    }
                }
            }
        });
        dialogBuilder.h(R.string.rezka_menu_countrys);
        dialogBuilder.e();
    }

    /**
     * Parses the string from lf0.a(this) as a JSON object and collects each key's value, not the
     * key itself, in the order names() returns them. If parsing or reading fails, the error is
     * logged and the list gathered so far is returned, possibly empty, so the picker can open with
     * no entries.
     */
    private ArrayList<String> loadCountries(){
        ArrayList<String> arrayName = new ArrayList<>();
        try {
            String JSON_STRING = lf0.a(this);
            JSONObject obj = new JSONObject(JSON_STRING);
            for (int i = 0; i < obj.names().length(); i++) {
                arrayName.add(obj.getString(obj.names().getString(i)));
            }
        }
        catch (Exception ex){
            Log.e("ex", ex.getMessage());
        }

        return arrayName;
    }

    /**
     * Fetches the page given by page and pageUrlFormat without blocking. The callback runs on an
     * OkHttp thread and moves all of its work onto the main thread. When clearOnLoad is set,
     * paging state is reset here as well as in reloadList, so the list starts again at page 1
     * either way.
     */
    private void loadPage() {
        setLoadingVisible(true);

        if (clearOnLoad) {
            page = 1;
            lastScrollPosition = 0;
            // A new list instead of clearing the old one, so the adapter still on screen keeps the
            // items it was built with until the response replaces it.
            items = new ArrayList<>();
        }

        // Fills the single %d; for page 2 of base + /new/page/%d/? this gives base +
        // /new/page/2/?.
        String newListUrl = String.format(pageUrlFormat, page);

        String filter = "";

        // The stored sort filter applies only to categories 1 to 6. Categories 7 and 8 already
        // carry their own filter in pageUrlFormat, and 0 gets none.
        if (category == 1 | category == 2 | category == 3 | category == 4 | category == 5 | category == 6){
            filter = du0.a(this);
            // The filter is appended after the ? that is already present, for example
            // /films/page/1/? + &filter=popular gives /films/page/1/?&filter=popular. An empty
            // filter leaves the URL unchanged.
            newListUrl = newListUrl + filter;
        }

        OkHttpClient client = mg0.b();

        Request.Builder builder = new Request.Builder();
        builder.url(newListUrl);
        builder.header("User-Agent", DeviceInfo.getUserAgent());

        Request request = builder.build();

        Call loadPageRequest = client.newCall(request);
        loadPageRequest.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                RezkaMain.this.runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        // The indicator is hidden on failure too, so it does not stay visible
                        // after a network error.
                        setLoadingVisible(false);
                        // A next page that failed gives its number back, and the end position
                        // may ask for it again.
                        if (!clearOnLoad) {
                            page--;
                            lastScrollPosition = 0;
                        }
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                RezkaMain.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setLoadingVisible(false);
                        try {
                            // All Set-Cookie headers of this response, possibly none.
                            List<String> rawCookies = response.headers("Set-Cookie");

                            // Each cookie starts from its stored value, so a response that
                            // doesn't set it keeps it.
                            String[] stored = (RezkaCookiesPrefs.getRezkaCookiesIndex(App.getAppContext()) + "; ; ").split("; ", -1);
                            // Stored slots in order: 0 is dle_user_taken, 1 is dle_user_token, 2
                            // is PHPSESSID. The trailing "; ; " together with the -1 split limit
                            // guarantees at least three elements, even for an empty stored value.
                            String dle_user_taken = stored[0];
                            String dle_user_token = stored[1];
                            String phpsessid = stored[2];

                            for(int i = 0; i < rawCookies.size(); i++)
                            {
                                String rawCookie = rawCookies.get(i);
                                if (rawCookie.startsWith("PHPSESSID"))
                                {
                                    // Keeps only the name=value part, up to the first ';'. A
                                    // header with no ';' makes substring throw, and the
                                    // surrounding catch then skips storing cookies for this
                                    // response while the body below is still handled.
                                    phpsessid = rawCookie.substring(0, rawCookie.indexOf(";"));
                                }
                                // The two dle prefixes differ only in taken and token, so each
                                // header matches at most one of these checks.
                                if (rawCookie.startsWith("dle_user_taken"))
                                {
                                    dle_user_taken = rawCookie.substring(0, rawCookie.indexOf(";"));
                                }
                                if (rawCookie.startsWith("dle_user_token"))
                                {
                                    dle_user_token = rawCookie.substring(0, rawCookie.indexOf(";"));
                                }
                            }

                            // Cookies that were not found keep their stored value. With none
                            // ever found, the stored string is "; ; ".
                            RezkaCookiesPrefs.setRezkaCookiesIndex(App.getAppContext(), String.format("%s; %s; %s", dle_user_taken, dle_user_token, phpsessid));
                        } catch (Exception ex) {}
                        // The body is read here on the main thread. The permit-all StrictMode
                        // thread policy set in onCreate keeps this from being reported as network
                        // or disk access on the main thread.
                        try {
                            String body = response.body().string();

                            if (clearOnLoad) {
                                // A reload replaces items outright. A next-page load appends, so
                                // the grid grows page by page.
                                items = ch0.a(body,false);
                            } else {
                                items.addAll(ch0.a(body,false));
                            }

                            //Update last position
                            Parcelable state = gridView.onSaveInstanceState();
                            // Setup adapter
                            wg0 adapter = new wg0(RezkaMain.this, items);
                            // A new adapter is set for every response. That resets the grid to the
                            // top, which is why the state saved just before is restored for
                            // appended pages.
                            gridView.setAdapter(adapter);

                            //Restore last position
                            if (!clearOnLoad) {
                                gridView.onRestoreInstanceState(state);
                            }
                        } catch (Exception ex){Log.e("ex",ex.getMessage() + " / ");}
                    }
                });
            }
        });
    }

    /**
     * Every filter, sort or category change comes through here. invalidateOptionsMenu makes
     * onPrepareOptionsMenu run again so the sorting and filter groups match the new category, and
     * resetting page and lastScrollPosition lets the end-of-list trigger fire again for the new
     * list.
     */
    private void reloadList() {
        invalidateOptionsMenu();
        clearOnLoad = true;
        page = 1;
        lastScrollPosition = 0;
        loadPage();
    }

    /**
     * Opens a year list from the current year down to 1915. The picked year goes into a /year/ URL
     * with the category's genre number, and the subtitle becomes the year followed by a word.
     */
    private void showYearPicker() {
        String rey = "";
        // Years run from this year down to 1915. The string is built as
        // ",2021,2020,...,1915" in 2021.
        for (int i=Calendar.getInstance().get(Calendar.YEAR); i>1914; i--) {
            rey = rey + "," + i;
        }
        // substring(1) drops the leading comma, so split gives no empty first entry.
        String[] years = rey.substring(1).split(",");
        qc.e dialogBuilder = new qc.e(this);
        dialogBuilder.a(years);
        dialogBuilder.a(new qc.i() {
            @Override
            public void a(qc dialog, View view, int i, CharSequence charSequence) {
                String code = charSequence.toString();
                // As with countries, a pick in categories 0, 4, 6, 7 or 8 changes nothing.
                switch (category){
                    case 1: {
                        // For year 2000 in category 1 this gives base +
                        // /year/2000/page/%d/?&genre=1.
                        pageUrlFormat = String.format("%s/year/%s/page/", baseUrl, code) + "%d/?&genre=1";
                        getSupportActionBar().setSubtitle(code + " года");
                        reloadList();
                        break;
                    }
                    case 2: {
                        pageUrlFormat = String.format("%s/year/%s/page/", baseUrl, code) + "%d/?&genre=2";
                        getSupportActionBar().setSubtitle(code + " года");
                        reloadList();
                        break;
                    }
                    case 3: {
                        pageUrlFormat = String.format("%s/year/%s/page/", baseUrl, code) + "%d/?&genre=3";
                        getSupportActionBar().setSubtitle(code + " года");
                        reloadList();
                        break;
                    }
                    case 5: {
                        pageUrlFormat = String.format("%s/year/%s/page/", baseUrl, code) + "%d/?&genre=82";
                        getSupportActionBar().setSubtitle(code + " года");
                        reloadList();
                        break;
                    }
                }
            }
        });
        dialogBuilder.h(R.string.rezka_menu_year);
        dialogBuilder.e();
    }
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_new_items) {
            setTitle(item.getTitle());
            getSupportActionBar().setSubtitle("");
            pageUrlFormat = String.format("%s/new/page/", baseUrl) + "%d/?";
            category = 0;
            item.setChecked(true);
            reloadList();
        }  else if (id == R.id.nav_films) {
            setTitle(item.getTitle());
            // Films, series, cartoons and anime restore their last stored section path and label,
            // so a genre chosen earlier is still in effect when the section is opened again.
            getSupportActionBar().setSubtitle(zt0.a(this));
            pageUrlFormat = String.format("%s%spage/", baseUrl, yt0.a(this)) + "%d/?";
            category = 1;
            item.setChecked(true);
            reloadList();
        } else if (id == R.id.nav_serials) {
            setTitle(item.getTitle());
            getSupportActionBar().setSubtitle(cu0.a(this));
            pageUrlFormat = String.format("%s%spage/", baseUrl, bu0.a(this)) + "%d/?";
            category = 2;
            item.setChecked(true);
            reloadList();
        } else if (id == R.id.nav_cartoon) {
            setTitle(item.getTitle());
            getSupportActionBar().setSubtitle(ut0.a(this));
            pageUrlFormat = String.format("%s%spage/", baseUrl, tt0.a(this)) + "%d/?";
            category = 3;
            item.setChecked(true);
            reloadList();
        } else if (id == R.id.nav_cartoon_series) {
            setTitle(item.getTitle());
            getSupportActionBar().setSubtitle("");
            pageUrlFormat = String.format("%s/cartoons/multseries/page/", baseUrl) + "%d/?";
            category = 4;
            item.setChecked(true);
            reloadList();
        } else if (id == R.id.nav_anime) {
            setTitle(item.getTitle());
            getSupportActionBar().setSubtitle(rt0.a(this));
            pageUrlFormat = String.format("%s%spage/", baseUrl,  qt0.a(this)) + "%d/?";
            category = 5;
            item.setChecked(true);
            reloadList();
        } else if (id == R.id.nav_documentary) {
            setTitle(item.getTitle());
            getSupportActionBar().setSubtitle("");
            pageUrlFormat = String.format("%s/show/page/", baseUrl) + "%d/?";
            category = 6;
            item.setChecked(true);
            reloadList();
        } else if (id == R.id.nav_now){
            setTitle(item.getTitle());
            getSupportActionBar().setSubtitle("");
            // "%d" is passed as an argument so that it is copied into the result as a literal,
            // which leaves the page placeholder before the fixed filter query.
            pageUrlFormat = String.format("%s/new/page/%s/?filter=watching", baseUrl, "%d");
            category = 7;
            item.setChecked(true);
            reloadList();
        } else if (id == R.id.nav_popular){
            setTitle(item.getTitle());
            getSupportActionBar().setSubtitle("");
            pageUrlFormat = String.format("%s/new/page/%s/?filter=popular", baseUrl, "%d");
            category = 8;
            item.setChecked(true);
            reloadList();
        } else if (id == R.id.nav_rutracker) {
            startActivity(new Intent(this, Torrents.class));
        } else if (id == R.id.last) {
            // The stored value's prefix selects the screen. kp_ is stripped (3 characters) and the
            // rest is passed as "id". r_ is stripped (2 characters) and the rest goes to this
            // package's Profile as "u". Any other value is passed unchanged to the other package's
            // Profile. loadLastItem is called again in each branch instead of being read once.
            if (LastItemDatabase.loadLastItem().startsWith("kp_")){
                String new_kp_id = LastItemDatabase.loadLastItem().substring(3);
                Intent itg = new Intent(this, Kinopoisk.class);
                itg.putExtra("id", new_kp_id);
                startActivity(itg);
            }
            else if (LastItemDatabase.loadLastItem().startsWith("r_")){
                String new_r_url = LastItemDatabase.loadLastItem().substring(2);
                Intent itr = new Intent(this, com.pellato.hdrezka.views.Profile.class);
                itr.putExtra("u", new_r_url);
                startActivity(itr);
            }else {
                Intent itf = new Intent(this, com.pellato.filmix.Views.API.Profile.class);
                itf.putExtra("u", LastItemDatabase.loadLastItem());
                startActivity(itf);
            }
        } else if (id == R.id.favs) {
            // Non-short-circuit &, so both au0.a and eu0.a are always called. Only when both
            // return true does the Favorites screen open. Otherwise new_favs opens with list index
            // 0.
            if (au0.a(this) & eu0.a(this)) {
                startActivity(new Intent(RezkaMain.this, Favorites.class));
            }
            else {
                Intent favs = new Intent(RezkaMain.this, new_favs.class);
                favs.putExtra("i", 0);
                favs.putExtra("t", getResources().getString(R.string.f_my_favs));
                favs.putExtra("c", "rezka");
                startActivity(favs);
            }
        } else if (id == R.id.next) {
            // new_favs is reused for three lists chosen by "i" (0 favourites, 1 next, 2 viewed).
            // "t" is the title shown and "c" names the catalogue.
            Intent favs = new Intent(RezkaMain.this, new_favs.class);
            favs.putExtra("i", 1);
            favs.putExtra("t", getResources().getString(R.string.next_films));
            favs.putExtra("c", "rezka");
            startActivity(favs);
        } else if (id == R.id.history) {
            Intent favs = new Intent(RezkaMain.this, new_favs.class);
            favs.putExtra("i", 2);
            favs.putExtra("t", getResources().getString(R.string.viewed));
            favs.putExtra("c", "rezka");
            startActivity(favs);
        } else if (id == R.id.settings) {
            startActivity(new Intent(this, Settings.class));
        } else if (id == R.id.about_app) {
            startActivity(new Intent(this, About.class));
        } else if (id == R.id.ads_off) {
            startActivity(new Intent(this, Activation.class));
        }

        // Runs for every entry, including those that only start another screen, so the options
        // menu is always rebuilt and the drawer closed.
        invalidateOptionsMenu();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (exitPending) {
                super.onBackPressed();
            } else {
                Snackbar.make((RelativeLayout) findViewById(R.id.rezka_main_content), R.string.main_exit_toast, Snackbar.LENGTH_SHORT).show();
            }

            // Set after the check, so only a later press sees it. Each press posts another reset,
            // which means a reset from an earlier press can clear the flag sooner than 2000 ms
            // after the latest press.
            exitPending = true;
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
        //change theme
        if (sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme_NoActionBar);
        } else if (sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_NoActionBar);
        } else if (sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_NoActionBar);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rezka_main);
        // Read once per creation, so a domain change takes effect the next time this activity is
        // created.
        baseUrl = RezkaDomainPrefs.getRezkaDomain(this);
        loadingLayout = (LinearLayout) findViewById(R.id.rezka_items_loading);

        if (sw0.a(this).contains("White")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.setStatusBarColor(getResources().getColor(R.color.primary_dark_material_dark));
            }
        }

        exitPending = false;

        // Permits all main-thread operations, which the response body read in loadPage and other
        // calls made on the main thread depend on.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

        vx0.b(this);
        wx0.a(this);
        rf0.a(this);
        gf0.a(this);

        String version = "";
        try {
            version = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        }catch (Exception ex){}

        // When dx0.a(this) returns true, a what's-new list is shown with close and donation
        // buttons. Afterwards the version without dots is stored (for example 2.5.1 becomes 251),
        // so this screen is not shown again for the same version.
        if (dx0.a(this)) {
            qc.e dialogBuilder = new qc.e(this);
            dialogBuilder.e(String.format(getString(R.string.updated_to), version));
            dialogBuilder.c(R.array.whats_new);
            dialogBuilder.g(R.string.close);
            dialogBuilder.e(R.string.donation);
            dialogBuilder.b(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction action) {
                    Intent intent = new Intent(RezkaMain.this, Donate.class);
                    startActivity(intent);
                }
            });
            dialogBuilder.e();
            dx0.a(this, version.replace(".", ""));
        }

        TvChannelBrowser.initChannels(this);

        try {
            // The version name without dots is compared as an integer: 2.5.1 becomes 251. Any
            // current value less than or equal to the required one opens a blocking update prompt.
            // A version name that does not parse after removing dots throws, and the empty catch
            // skips the check.
            int requiredVersion = cx0.a(this);

            int currentVersion = Integer.parseInt(
                    this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName.replace(".", "")
            );

            if (currentVersion <= requiredVersion) {
                AlertDialog.Builder updateDialog = new AlertDialog.Builder(RezkaMain.this);
                updateDialog.setTitle("Необходимо обновить");
                updateDialog.setMessage("Приложения нужно обновить чтобы дальше работал.");
                // The prompt cannot be cancelled, and its only button leaves this activity for the
                // updater.
                updateDialog.setCancelable(false);
                updateDialog.setPositiveButton(R.string.update_word, new
                        DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(RezkaMain.this, UpdaterView.class));
                                RezkaMain.this.finish();
                            }
                        });
                updateDialog.show();
            }
        } catch (Exception ex) {
        }

        gridView = (GridView) findViewById(R.id.grid_items_view);
        gridView.setDrawSelectorOnTop(true);

        // The tapped cell's item supplies "u", the link passed to Profile.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Start activity with parsed URL
                Intent intent = new Intent(RezkaMain.this, Profile.class);
                // The cell's own item: items is emptied while a new list is still coming.
                intent.putExtra("u", ((ParsedItem) parent.getItemAtPosition(position)).d());
                startActivity(intent);
            }
        });

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView listView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (listView.getId() == R.id.grid_items_view) {
                    final int currentFirstVisibleItem = firstVisibleItem + visibleItemCount;

                    if (currentFirstVisibleItem == totalItemCount) {
                        if (RezkaMain.this.lastScrollPosition != currentFirstVisibleItem) {
                            // Marks the load as an append, so the response extends items and
                            // restores the scroll position instead of jumping to the top.
                            clearOnLoad = false;
                            page++;
                            lastScrollPosition = currentFirstVisibleItem;
                            loadPage();
                        }
                    }
                }
            }
        });

        // Initial paging state. The default drawer selection below resets these again through
        // reloadList.
        items = new ArrayList<>();
        page = 1;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
        // Only a starting highlight. The saved default category selected below decides which item
        // ends up checked.
        navigationView.setCheckedItem(R.id.nav_new_items);
        menu = navigationView.getMenu();

        if (sw0.a(this).contains("Dark")) {
            navigationView.setItemBackground(getResources().getDrawable(R.drawable.selectableitemsbglist));
        }

        // A stored last item shorter than 3 characters leaves the drawer's "last" entry disabled.
        // onStart checks this again each time the activity becomes visible.
        if (LastItemDatabase.loadLastItem().length() < 3) {
            navigationView.getMenu().findItem(R.id.last).setEnabled(false);
        }

        //set default category
        String default_category = wt0.a(this);
        int nav_id;
        switch (default_category) {
            case "nav_new_items":
                nav_id = R.id.nav_new_items;
                break;
            case "nav_films":
                nav_id = R.id.nav_films;
                break;
            case "nav_serials":
                nav_id = R.id.nav_serials;
                break;
            case "nav_cartoon":
                nav_id = R.id.nav_cartoon;
                break;
            case "nav_cartoon_series":
                nav_id = R.id.nav_cartoon_series;
                break;
            case "nav_anime":
                nav_id = R.id.nav_anime;
                break;
            case "nav_documentary":
                nav_id = R.id.nav_documentary;
                break;
            case "nav_now":
                nav_id = R.id.nav_now;
                break;
            case "nav_popular":
                nav_id = R.id.nav_popular;
                break;
            default:
                nav_id = R.id.nav_new_items;
                break;
        }
        MenuItem menuItem = menu.findItem(nav_id);
        // Called directly instead of waiting for a tap, so category and pageUrlFormat are set and
        // the first page starts loading before any menu callback reads category.
        onNavigationItemSelected(menuItem);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.rezka_main, menu);
        String filter = du0.a(this);
        switch (filter) {
            case "":{
                menu.findItem(R.id.rezka_menu_sorting_last).setChecked(true);
                break;
            }
            case "&filter=last":{
                menu.findItem(R.id.rezka_menu_sorting_last).setChecked(true);
                break;
            }
            case "&filter=popular": {
                menu.findItem(R.id.rezka_menu_sorting_popular).setChecked(true);
                break;
            }
            case "&filter=soon": {
                menu.findItem(R.id.rezka_menu_sorting_soon).setChecked(true);
                break;
            }
            case "&filter=watching": {
                menu.findItem(R.id.rezka_menu_sorting_watching).setChecked(true);
                break;
            }
        }

        // Only values 0 and 2 check a catalogue item. Any other stored value leaves both
        // unchecked.
        switch (ep0.a(this)) {
            case 0: {
                menu.findItem(R.id.rezka_menu_cat_fx).setChecked(true);
                break;
            }
            case 2: {
                menu.findItem(R.id.rezka_menu_cat_rezka).setChecked(true);
                break;
            }
        }

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (AppSearchPrefs.getAppSearchBtn(this)) {
            Intent intent=new Intent(this, Searcher.class);
            intent.putExtra("voice_assist", true);
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_SEARCH:
                    startActivity(intent);
                    return true;
                case KeyEvent.KEYCODE_BACK:
                    onBackPressed();
                    return true;
                default:
                    return super.onKeyDown(event.getKeyCode(), event);
            }
        } else {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                onBackPressed();
                return true;
            }
            return super.onKeyDown(event.getKeyCode(), event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Filter items open pickers. Sort items store the filter that loadPage appends, then
        // reload from page 1. Catalogue items store a choice and restart the app process. Every
        // case falls through to super, whose return value is what gets returned.
        switch (item.getItemId()){
            case R.id.rezka_menu_filter_reset: {
                selectCategory(true);
                break;
            }
            case R.id.rezka_menu_filter_genre: {
                selectCategory(false);
                break;
            }
            case R.id.rezka_menu_filter_year: {
                showYearPicker();
                break;
            }
            case R.id.rezka_menu_filter_country: {
                showCountryPicker();
                break;
            }
            case R.id.rezka_menu_sorting_last: {
                // Stored before reloadList, because loadPage reads the filter back from storage
                // rather than from this item.
                du0.a(this, "&filter=last");
                item.setChecked(true);
                reloadList();
                break;
            }
            case R.id.rezka_menu_sorting_popular: {
                du0.a(this, "&filter=popular");
                item.setChecked(true);
                reloadList();
                break;
            }
            case R.id.rezka_menu_sorting_soon: {
                du0.a(this, "&filter=soon");
                item.setChecked(true);
                reloadList();
                break;
            }
            case R.id.rezka_menu_sorting_watching: {
                du0.a(this, "&filter=watching");
                item.setChecked(true);
                reloadList();
                break;
            }
            case R.id.rezka_menu_cat_rezka: {
                ep0.a(this, 2);
                // Relaunches the app's own launch activity in a new cleared task, then ends the
                // process with System.exit(0), so the next start reads the stored catalogue choice
                // from a fresh process.
                Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage( getBaseContext().getPackageName() );
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mStartActivity);
                finish();
                System.exit(0);
                break;
            }
            case R.id.rezka_menu_cat_fx: {
                ep0.a(this, 0);
                Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage( getBaseContext().getPackageName() );
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mStartActivity);
                finish();
                System.exit(0);
                break;
            }
            case R.id.rezka_search: {
                startActivity(new Intent(this, Search.class));
                break;
            }

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (category == 1 | category == 2 | category == 3 | category == 4 | category == 5 | category == 6){
            menu.findItem(R.id.rezka_list_sorting).setVisible(true);
        } else {
            menu.findItem(R.id.rezka_list_sorting).setVisible(false);
        }

        if (category == 1 | category == 2 | category == 3 | category == 5){
            menu.findItem(R.id.rezka_list_filter).setVisible(true);
        } else {
            menu.findItem(R.id.rezka_list_filter).setVisible(false);
        }

        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        //grid view
        if (qf0.a(this) == 1) {
            int columns = nr0.a(this);
            if (columns == 0) {
                gridView.setNumColumns(GridView.AUTO_FIT);
            } else if (columns > 0) {
                gridView.setNumColumns(columns);
            }
        } else if (qf0.a(this) == 2) {
            int columns = or0.a(this);
            if (columns == 0) {
                gridView.setNumColumns(GridView.AUTO_FIT);
            } else if (columns > 0) {
                gridView.setNumColumns(columns);
            }
        }
        lm.a(this);

        // Same rule as in onCreate, but it can also re-enable the entry once a last item has been
        // stored while another screen was open.
        if (LastItemDatabase.loadLastItem().length() < 3) {
            menu.findItem(R.id.last).setEnabled(false);
        } else {
            menu.findItem(R.id.last).setEnabled(true);
        }
        if (no0.a(this)) {
            menu.findItem(R.id.ads_off).setVisible(false);
        } else {
            menu.findItem(R.id.ads_off).setVisible(true);
        }
        // Rebuilds the options menu so its visible groups match the current category after
        // returning to this activity.
        invalidateOptionsMenu();
    }
}
