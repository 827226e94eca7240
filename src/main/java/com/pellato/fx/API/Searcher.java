/*
 * Runs a search screen where typed text fetches a few JSON suggestions, a focused empty field
 * shows stored history, and a submitted query (keyboard action, history tap or voice) posts a form
 * search. The HTML response is split into article fragments that feed a grid adapter and a list
 * adapter. Suggestion and history rows share suggestionList, and suggestionIds holds the id behind
 * each visible row; "0" marks a history entry that reruns as a query. Result fragments and their
 * ids live in static lists that later pages append to, and scrolling either result view to its end
 * requests the next page. Network callbacks hand all view work back through runOnUiThread, and
 * both suggestions and results drop entries rejected by BlacklistDatabase or TitleFilter.
 */
package com.pellato.fx.API;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.StrictMode;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.pellato.filmix.Views.Others.Kinopoisk;
import com.pellato.filmix.Views.Persons;
import com.pellato.global.frameworks.App;
import com.pellato.global.helpers.TitleFilter;
import com.pellato.kinopoisk.Views.Search;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.cx0;
import okhttp3.internal.SearchSuggestionsAdapter;
import okhttp3.internal.eq0;
import okhttp3.internal.AppSearchPrefs;
import okhttp3.internal.lm;
import okhttp3.internal.SearchHistoryPrefs;
import okhttp3.internal.BlacklistDatabase;
import okhttp3.internal.mf0;
import okhttp3.internal.mg0;
import okhttp3.internal.nr0;
import okhttp3.internal.or0;
import okhttp3.internal.qc;
import okhttp3.internal.qf0;
import okhttp3.internal.rf0;
import okhttp3.internal.se0;
import okhttp3.internal.sw0;
import okhttp3.internal.tq0;
import okhttp3.internal.FilmixItemsAdapter;
import okhttp3.internal.yf0;
import okhttp3.internal.yg0;
import okhttp3.internal.SearchHistory;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Views.UpdaterView;

public class Searcher extends AppCompatActivity {

    /**
     * Ids parallel to the rows now in the suggestion list. loadSuggestions fills it with item ids
     * and loadHistory fills it with stored ids, and both tap handlers read it by position. The
     * value "0" sends a tap down the rerun-as-query path instead of opening a profile.
     */
    ArrayList<String> suggestionIds;
    /**
     * Text of the current search, sent as the story form field. runSearch, voice results and
     * history taps set it.
     */
    private String query;
    /**
     * True while the next searchFilms response should replace the shown results instead of
     * appending. runSearch sets it and the scroll loads clear it.
     */
    private boolean firstPage;
    /**
     * Page number sent as search_start. Each new query starts it at 1 and each scroll load adds
     * one.
     */
    private int pageNumber;
    /**
     * Item count at which the last scroll load fired. It keeps one end-of-list position from
     * requesting another page again and again.
     */
    private int lastScrollPosition;
    ProgressBar loadingBar;
    AutoCompleteTextView searchInput;
    ListView suggestionList;
    /**
     * Titles parallel to suggestionIds while suggestion rows are shown. A tapped suggestion is
     * recorded in history under its title from this list.
     */
    private ArrayList<String> suggestionTitles;
    RecyclerView recyclerView;
    /**
     * Titles parallel to suggestionIds while history rows are shown, so a tap on an id "0" row
     * reads its query at the same position.
     */
    ArrayList<String> searchHistory;
    ImageView logoView;
    ImageView micButton;

    /**
     * Static, so the accumulated article fragments outlive one activity instance and are shared by
     * all of them. A first-page response replaces the list and later pages append to it.
     */
    private static ArrayList<String> resultHtml = new ArrayList<>();
    /**
     * Ids parallel to resultHtml, so a grid or list position maps straight to the id passed to
     * Profile. onCreate replaces it with an empty list.
     */
    private static ArrayList<String> resultIds;

    GridView filmixGrid;
    ListView filmixList;

    /**
     * Starts with a first page pending, page 0 and no recorded scroll end.
     */
    public Searcher() {
        new OkHttpClient();
        this.suggestionIds = new ArrayList<>();
        this.firstPage = true;
        this.pageNumber = 0;
        this.lastScrollPosition = 0;
        this.searchHistory = new ArrayList<>();
    }

    /**
     * Launches the system speech recognizer and asks for one Russian free-form phrase. Request
     * code 100 comes back through onActivityResult, which takes the first recognized string as the
     * query. Every caller in this class checks isVoiceSearchAvailable first, because
     * startActivityForResult throws when no activity handles the intent.
     */
    public static void startVoiceRecognition(Activity activity, String speechTitle) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "free_form");
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ru-RU");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, speechTitle);
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);

        activity.startActivityForResult(intent, 100);
    }

    /**
     * Fetches JSON suggestions for the typed text. The list is hidden while the request runs and
     * only showSuggestions makes it visible again after a successful parse, so a failed or non-2xx
     * response leaves it hidden.
     */
    private void loadSuggestions(final CharSequence search) {
        loadingBar.setVisibility(View.VISIBLE);
        if (suggestionList.getVisibility() == View.VISIBLE) {
            suggestionList.setVisibility(View.GONE);
        }
        Request.Builder requestBuilder = new Request.Builder();
        // Uri.encode percent-escapes the text so spaces and Cyrillic letters fit in the query
        // string. For example, "star wars" becomes "star%20wars".
        requestBuilder.url(rf0.a((Context) this) + "/api/v2/suggestions?search_word=" + Uri.encode(search.toString()));
        requestBuilder.header("accept", "application/json, text/javascript, */*; q=0.01");
        requestBuilder.header("Cookie", mf0.a(App.getAppContext()));
        requestBuilder.header("referer", rf0.a((Context) this));
        // Uses the same browser-style header set that searchFilms sends with its POST.
        requestBuilder.header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
        requestBuilder.header("x-requested-with", "XMLHttpRequest");
        Request httpRequest = requestBuilder.build();
        // OkHttp runs these callbacks on a background thread, so every view change is posted with
        // runOnUiThread.
        mg0.a().newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingBar.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // Non-2xx responses go to the else branch, which closes the unread body and hides
                // the bar.
                if (response.isSuccessful()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                // OkHttp's Headers.toString renders each header as a "name: value"
                                // line, so the pattern below can search the cookie headers as
                                // plain text.
                                String hdr = response.headers().toString();
                                // The text yg0.a extracts with that pattern is wrapped back in the
                                // cookie-name prefix and a trailing semicolon before tq0.a
                                // receives it.
                                tq0.a(App.getAppContext(), String.format("FILMIXNET%s;", yg0.a(hdr,"FILMIXNET(.*?);")));


                                // The body is read inside the UI-thread runnable, and the
                                // permitAll thread policy set in onCreate keeps StrictMode from
                                // flagging that read. A body that is not a JSON array throws into
                                // the catch below.
                                final String json = response.body().string();
                                JSONArray jsonArray = new JSONArray(json);

                                ArrayList<String> items = new ArrayList<>();
                                // Both lists are replaced rather than cleared, so their positions
                                // match only the rows built by this loop.
                                suggestionIds = new ArrayList<>();
                                suggestionTitles = new ArrayList<>();

                                // Walks the raw array. Each kept entry adds one id, one title and
                                // one row, in the same order, so a row's position indexes both
                                // lists.
                                for(int i =0;jsonArray.length()>i;i++)
                                {
                                    JSONObject jo = jsonArray.getJSONObject(i);
                                    // Entries are dropped when BlacklistDatabase.isBlacklisted accepts "f_" plus the id, or
                                    // when the title is blocked. A dropped entry leaves no row and
                                    // no id, so positions stay aligned.
                                    if (!BlacklistDatabase.isBlacklisted("f_" + jo.getString("id"))) {
                                        String title = jo.getString("title");
                                        if (!TitleFilter.isBlocked(title)) {
                                            String id = jo.getString("id");
                                            suggestionIds.add(id);
                                            suggestionTitles.add(title);
                                            String cat = jo.getString("categories");
                                            String img = jo.getString("poster");
                                            String year = jo.getString("year");
                                            String original_name = jo.getString("original_name");
                                            JSONObject json1 = new JSONObject();
                                            // With an original name the row title reads, for
                                            // example, "Title / Original / 2019". With an empty
                                            // original name it reads "Title / 2019".
                                            if (original_name.length() > 0) {
                                                json1.put("title", String.format("%s / %s / %s", title, original_name, year));
                                            } else {
                                                json1.put("title", String.format("%s / %s", title, year));
                                            }
                                            // Each row is a JSON string with title, img and cat
                                            // keys. SearchSuggestionsAdapter receives rows in this
                                            // format for both suggestions and history.
                                            json1.put("img", img);
                                            json1.put("cat", cat);
                                            items.add(json1.toString());
                                            // Setting i to the length ends the loop right after
                                            // the kept entry at raw index 5, so with nothing
                                            // dropped at most six rows appear. The check sits
                                            // inside the kept branch, so when index 5 itself is
                                            // dropped the loop runs on through the rest of the
                                            // array.
                                            if (i == 5) {
                                                i = jsonArray.length();
                                            }
                                        }
                                    }
                                }
                                String[] suggests = items.toArray(new String[items.size()]);
                                showSuggestions(search, suggests);
                                loadingBar.setVisibility(View.GONE);
                            } catch (Exception ex) {
                                Log.e("EXXX", ex.getMessage()+" / ");
                                loadingBar.setVisibility(View.GONE);
                            }
                        }
                    });
                }else {
                    // The body is never read on this path, so it is closed here to release the
                    // connection.
                    response.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingBar.setVisibility(View.GONE);
                        }
                    });
                }
            };
        });
    }

    /**
     * Builds a fresh adapter on each call from the encoded rows and the search text, then shows
     * the list if it was hidden.
     */
    private void showSuggestions(CharSequence search, String[] suggests) {

        SearchSuggestionsAdapter adapter = new SearchSuggestionsAdapter(
                this,
                suggests,
                search
        );

        suggestionList.setAdapter(adapter);
        if (suggestionList.getVisibility() == View.GONE) {
            suggestionList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing unless isRefresh is true and SearchHistoryPrefs.isSearchHistoryState passes. A parse failure is swallowed, and
     * the rows already shown stay.
     */
    private void loadHistory(boolean isRefresh) {
        // History is read as a JSON array whose objects each need title and id keys. A missing key
        // throws into the catch after the two lists below have already been replaced, so they can
        // then hold fewer entries than there are rows on screen.
        if (SearchHistoryPrefs.isSearchHistoryState(this) && isRefresh) {
            String myJson = SearchHistory.HistoryReader.getHistoryJson(this);
            try {
                JSONArray jsonArray = new JSONArray(myJson);
                ArrayList<String> tmp = new ArrayList<>();
                // Ids and titles are replaced together, so position n of suggestionIds and of
                // searchHistory both describe the nth history row.
                suggestionIds = new ArrayList<>();
                searchHistory = new ArrayList<>();
                for (int y=0;jsonArray.length()>y;y++) {
                    JSONObject yo = jsonArray.getJSONObject(y);
                    String q = yo.getString("title");
                    String id = yo.getString("id");
                    suggestionIds.add(id);
                    JSONObject json1 = new JSONObject();
                    json1.put("title", q);
                    searchHistory.add(q);
                    // Placeholder image and empty category let the same SearchSuggestionsAdapter render history
                    // rows like suggestion rows.
                    json1.put("img", "/");
                    json1.put("cat", "");
                    tmp.add(json1.toString());
                    // Uses the same early exit as loadSuggestions, but no entry is dropped here,
                    // so at most six rows appear: indexes 0 to 5.
                    if (y == 5) {
                        y = jsonArray.length();
                    }
                }
                String[] suggests = tmp.toArray(new String[tmp.size()]);
                // History rows are handed to the adapter with an empty search string.
                showSuggestions("", suggests);
            } catch (Exception ignore) {}
        }
    }

    /**
     * True when at least one installed activity resolves ACTION_RECOGNIZE_SPEECH, so a speech
     * intent launched after this check has a handler.
     */
    public static boolean isVoiceSearchAvailable(Context context)
    {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        return activities.size() != 0;
    }

    /**
     * Fetches one results page for the current query. search_start carries pageNumber. The
     * response replaces earlier results when firstPage is true as it is sent and appends to them
     * otherwise, whatever a scroll-triggered load has set by the time it comes back.
     */
    private void searchFilms() {
        // Made final so the anonymous callback below can read the value it had when this request
        // was built.
        final boolean replaceResults = firstPage;

        loadingBar.setVisibility(View.VISIBLE);
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        // The fixed filter fields go with every page; only story and search_start change between
        // requests. addEncoded puts the query into the body as typed, without form escaping.
        bodyBuilder.addEncoded("scf", "fx");
        bodyBuilder.addEncoded("story", query);
        bodyBuilder.addEncoded("search_start", String.valueOf(pageNumber));
        bodyBuilder.addEncoded("do", "search");
        bodyBuilder.addEncoded("subaction", "search");
        bodyBuilder.addEncoded("years_ot", "1902");
        bodyBuilder.addEncoded("years_do", "2021");
        bodyBuilder.addEncoded("kpi_ot", "1");
        bodyBuilder.addEncoded("kpi_do", "10");
        bodyBuilder.addEncoded("imdb_ot", "1");
        bodyBuilder.addEncoded("imdb_do", "10");
        bodyBuilder.addEncoded("sort_name", "");
        bodyBuilder.addEncoded("undefined", "asc");
        bodyBuilder.addEncoded("sort_date", "");
        bodyBuilder.addEncoded("sort_favorite", "");
        bodyBuilder.addEncoded("simple", "1");
        FormBody requestBody = bodyBuilder.build();

        Request.Builder requestBuilder = new Request.Builder();
        // Posts to the search script under the same base string used for suggestions, which is
        // also sent as the referer.
        requestBuilder.url(rf0.a((Context) this) + "/engine/ajax/sphinx_search.php");
        requestBuilder.header("Accept", "*/*");
        requestBuilder.header("Cookie", mf0.a(App.getAppContext()));
        requestBuilder.header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
        requestBuilder.header("referer", rf0.a((Context) this));
        requestBuilder.header("x-requested-with", "XMLHttpRequest");
        requestBuilder.post(requestBody);
        Request httpRequest = requestBuilder.build();
        mg0.a().newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingBar.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                if (response.isSuccessful()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // On a first page both static lists start over. On later pages
                                // they keep the earlier pages and grow.
                                if (replaceResults) {
                                    resultHtml = new ArrayList<>();
                                    resultIds = new ArrayList<>();
                                }
                                String html = response.body().string();
                                // Splitting on "<article" leaves the text before the first article
                                // at index 0, so the loop starts at 1. For example, "x<article
                                // a><article b" gives three pieces and two results. A page with no
                                // article gives a single piece and goes to the not-found branch.
                                String[] resultItems = html.split("<article");
                                if (resultItems.length > 1) {

                                    for (int i = 1; resultItems.length>i; i++) {
                                        String res = resultItems[i];
                                        // The id and title are cut from each article with these
                                        // patterns. The same BlacklistDatabase.isBlacklisted and TitleFilter checks as for
                                        // suggestions decide which results are kept.
                                        String id = yg0.a(res, "<span class=\"like\" data-id=\"(.*?)\">");
                                        String title = yg0.a(res, "<h2 class=\"name\" itemprop=\"name\" content=\"(.*?)\">");
                                        if (!BlacklistDatabase.isBlacklisted(String.format("f_%s", id))) {
                                            if (!TitleFilter.isBlocked(title)) {
                                                resultIds.add(id);
                                                resultHtml.add(res);
                                            }
                                        }
                                    }

                                    // The adapters are rebuilt from every accumulated fragment,
                                    // not just this page's, so view positions stay aligned with
                                    // resultIds.
                                    String[] result = new String[resultHtml.size()];
                                    result = resultHtml.toArray(result);
                                    // Scroll states are saved before the adapters are swapped and
                                    // restored only when appending. A next page therefore keeps
                                    // the view where the user was, while a new query starts at the
                                    // top.
                                    Parcelable listState = filmixList.onSaveInstanceState();
                                    Parcelable gridState = filmixGrid.onSaveInstanceState();

                                    se0 filmixGridAdapter = new se0(Searcher.this, result);
                                    FilmixItemsAdapter filmixListAdapter = new FilmixItemsAdapter(Searcher.this, result);
                                    filmixGrid.setAdapter(filmixGridAdapter);
                                    filmixList.setAdapter(filmixListAdapter);
                                    if (!replaceResults) {
                                        filmixList.onRestoreInstanceState(listState);
                                        filmixGrid.onRestoreInstanceState(gridState);
                                    }
                                    // Once results arrive, this hides the keyboard and any open
                                    // suggestions.
                                    resetSearchView();

                                } else {
                                    // An empty reply to a new query clears both views. For a later
                                    // page the earlier results stay and only the toast appears, so
                                    // scrolling past the last page also shows the not-found
                                    // message.
                                    if (replaceResults) {
                                        filmixGrid.setAdapter(new se0(Searcher.this, new String[0]));
                                        filmixList.setAdapter(new FilmixItemsAdapter(Searcher.this, new String[0]));
                                    }
                                    Toast.makeText(Searcher.this, R.string.filmix_search_not_found, Toast.LENGTH_LONG).show();
                                }

                                loadingBar.setVisibility(View.GONE);
                            } catch (Exception e) {
                                Log.e("PELLATO/SEARCHERROR", e.getMessage()+" / ");
                                // After a failure on a first page, the views are rebuilt from
                                // whatever this response added before the exception, which may be
                                // nothing since the lists were reset above.
                                if (replaceResults) {
                                    String[] shown = resultHtml.toArray(new String[0]);
                                    filmixGrid.setAdapter(new se0(Searcher.this, shown));
                                    filmixList.setAdapter(new FilmixItemsAdapter(Searcher.this, shown));
                                }
                                loadingBar.setVisibility(View.GONE);
                            }
                        }
                    });
                }else {
                    // Same as in loadSuggestions: the unread body is closed and the bar hidden.
                    response.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingBar.setVisibility(View.GONE);
                        }
                    });
                }
            };
        });
    }

    /**
     * Records the query in history with id "0", the marker both tap handlers treat as a query to
     * rerun rather than an item to open. isInHistory keeps a repeated query from being stored
     * twice.
     */
    private void runSearch()
    {
        resetSearchView();
        // Reads the field after resetSearchView, which only changes focus, keyboard and suggestion
        // visibility, so the typed text is still there.
        query = searchInput.getText().toString();
        if (!SearchHistory.isInHistory(this, query))
            SearchHistory.pushEntry("0", query, "", this);
        // The new query asks for its first page, and its response replaces earlier results. The
        // first scroll-triggered load after that sends search_start 2.
        firstPage = true;
        pageNumber = 1;
        searchFilms();
        // Reset after the request is queued; the reply arrives later, so this order does not
        // matter. With 0 recorded, reaching the end of the new result list loads a next page even
        // if the old list ended at the same count, such as 20 and 20.
        lastScrollPosition = 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only resultCode and data are checked here, so any OK result that carries data is read as
        // a speech result.
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK && null!=data)
        {
            try {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                query = result.get(0);
                // setText fires the TextWatcher, so a suggestion request for the spoken phrase is
                // queued as well as the search.
                searchInput.setText(query);
                resetSearchView();
                runSearch();
            } catch (Exception ex) {
                // A missing or empty result list throws and is only logged; no search runs.
                Log.e("PELLATO/RECOGNITIONERROR", ex.getMessage()+" / ");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes open suggestions and the keyboard. The next one leaves
        // the screen.
        if (suggestionList.getVisibility() == View.VISIBLE) {
            suggestionList.setVisibility(View.GONE);
            resetSearchView();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme must be set before super.onCreate and setContentView to affect the inflated
        // layout. "White" and "Dark" match anywhere in the stored name, "Black" only as the whole
        // name in any case, and any other value keeps the default theme.
        if (sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme_NoActionBar);
        } else if (sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_NoActionBar);
        } else if (sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_NoActionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searcher);

        mg0.a(this);

        suggestionTitles = new ArrayList<>();

        try {
            int min_ver = cx0.a(this);
            // Dots are stripped from versionName and the rest is parsed as one number, so "2.1.5"
            // becomes 215. That number is compared with the minimum from cx0.a, and an equal value
            // counts as too old. A version name with non-digits, or any other failure, skips the
            // check silently.
            int app_ver = Integer.parseInt(this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName.replace(".", ""));
            if (app_ver<=min_ver) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Необходимо обновить");
                builder.setMessage("Приложения нужно обновить чтобы дальше работал.");
                // Back presses and outside taps cannot dismiss the dialog. Its only button opens
                // UpdaterView and finishes this activity.
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.update_word, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        startActivity(new Intent(Searcher.this, UpdaterView.class));
                        finish();
                    }
                });
                builder.show();
            }
        } catch (Exception ignored) {}
        // A launch that carries data opens a profile screen directly and finishes this one.
        // finish() does not return from onCreate, so the rest of it still runs and wires the
        // views.
        if (getIntent() != null)
        {
            if (getIntent().getData() != null)
            {
                Uri uri = getIntent().getData();

                // URIs with the bracketed marker keep the text after their first slash, with the
                // marker removed. For example, "p/abc" followed by the marker yields "abc". Other
                // URIs pass only their last path segment to the other Profile.
                if (uri.toString().contains("[rezka]"))
                {
                    String u = uri.toString();
                    u = u.substring(u.indexOf("/")+1);
                    u = u.replace("[rezka]", "");
                    Intent intent = new Intent(this, com.pellato.hdrezka.views.Profile.class);
                    intent.putExtra("u", u);
                    startActivity(intent);
                    finish();
                }else{
                    String u = uri.getLastPathSegment();
                    Intent intent = new Intent(this, com.pellato.filmix.Views.API.Profile.class);
                    intent.putExtra("u", u);
                    startActivity(intent);
                    finish();
                }
            }
        }

        filmixGrid = (GridView) findViewById(R.id.grid_searcher_filmix_view);
        filmixGrid.setDrawSelectorOnTop(true);
        // A position maps into resultIds, which lines up with the adapters built from resultHtml.
        // An out-of-range position throws, and the exception is only printed.
        filmixGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String fid = resultIds.get(position);
                    Intent i = new Intent(Searcher.this, Profile.class);
                    i.putExtra("u", fid);
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        filmixGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (view.getId() == R.id.grid_searcher_filmix_view) {
                    // lastItem equals totalItemCount when the last row is on screen. For example,
                    // with 20 items, 14 as first visible and 6 visible, lastItem is 20, so page
                    // pageNumber+1 is requested and 20 is recorded; later calls at 20 do nothing
                    // until the list grows. On an empty view 0+0 equals the reset value 0, so no
                    // load starts before any results exist.
                    final int lastItem = firstVisibleItem + visibleItemCount;
                    if (lastItem == totalItemCount) {
                        if (lastScrollPosition != lastItem){
                            // Clearing firstPage makes this response append. The load starts even
                            // if an earlier page request is still pending.
                            firstPage = false;
                            loadingBar.setVisibility(View.VISIBLE);
                            pageNumber +=1;
                            searchFilms();
                            lastScrollPosition = lastItem;
                        }
                    }
                }
            }
        });

        filmixList = (ListView) findViewById(R.id.searcher_filmix_list);
        filmixList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String fid = resultIds.get(position);
                    Intent i = new Intent(Searcher.this, Profile.class);
                    i.putExtra("u", fid);
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Uses the same paging logic as the grid. Both listeners share pageNumber and
        // lastScrollPosition.
        filmixList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (view.getId() == R.id.searcher_filmix_list) {
                    final int lastItem = firstVisibleItem + visibleItemCount;
                    if (lastItem == totalItemCount) {
                        if (lastScrollPosition != lastItem){
                            firstPage = false;
                            loadingBar.setVisibility(View.VISIBLE);
                            pageNumber +=1;
                            searchFilms();
                            lastScrollPosition = lastItem;
                        }
                    }
                }
            }
        });

        suggestionList = (ListView) findViewById(R.id.search_listView);
        suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View v, int position, long id) {
                resetSearchView();
                // Positions index suggestionIds, filled by whichever of loadSuggestions or
                // loadHistory ran last. The resetSearchView call above leaves those lists
                // untouched, so the position still matches. An id "0" reruns the title at that
                // position; any other id opens Profile and records the suggestion title in
                // history.
                if (suggestionIds.size()>0) {
                    String item = suggestionIds.get(position);
                    if (item.equals("0")) {
                        query = searchHistory.get(position);
                        searchInput.setText(query);
                        runSearch();
                    } else {
                        searchHistory.add(suggestionTitles.get(position));
                        Intent intent = new Intent(Searcher.this, Profile.class);
                        intent.putExtra("u", item);
                        startActivity(intent);
                        if (!SearchHistory.isInHistory(Searcher.this, suggestionTitles.get(position)))
                            SearchHistory.pushEntry("0", suggestionTitles.get(position), "", Searcher.this);
                    }
                }
            }
        });

        // Drops the static id list left by any earlier instance. resultHtml is only replaced by
        // the next first-page response.
        resultIds = new ArrayList<>();

        // permitAll turns off StrictMode's main-thread checks, and the response handlers rely on
        // that when they read bodies inside runOnUiThread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The stored layout name picks the grid or the list. Any other value leaves both views at
        // the visibility set in the layout file.
        switch (eq0.a(this)) {
            case "Сетка":
                filmixGrid.setVisibility(View.VISIBLE);
                filmixList.setVisibility(View.GONE);
                break;
            case "Список":
                filmixGrid.setVisibility(View.GONE);
                filmixList.setVisibility(View.VISIBLE);
                break;
        }
        loadingBar = (ProgressBar) findViewById(R.id.searcher_view_loading);
        logoView = (ImageView) findViewById(R.id.search_imageView_logo);
        micButton = (ImageView) findViewById(R.id.search_imageView_mic);
        // A long press on the mic opens a yes/no prompt about removing search suggestions.
        micButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                qc.e builder = new qc.e(Searcher.this);
                builder.h(R.string.remove_search_suggest_title);
                builder.a(R.string.remove_search_suggest);
                builder.g(R.string.yes);
                builder.e(R.string.no);

                // SearchHistory.clearHistory(Searcher.this) runs only after the user confirms the dialog.
                builder.c(new qc.n() {
                    @Override
                    public void a(qc dialog, DialogAction which) {
                        resetSearchView();
                        SearchHistory.clearHistory(Searcher.this);
                    }
                });
                builder.e();
                return true;
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.search_recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setFocusable(true);
        // Uses the same id-or-history routing as suggestionList, but opening an item here does not
        // add it to history. The second callback does nothing.
        recyclerView.addOnItemTouchListener(new yf0(this, recyclerView, new yf0.b() {
            @Override
            public void a(View view, int position) {
                resetSearchView();
                if (suggestionIds.size() > 0) {
                    String item = suggestionIds.get(position);
                    if (item.equals("0")) {
                        query = searchHistory.get(position);
                        searchInput.setText(query);
                        runSearch();
                    } else {
                        Intent intent = new Intent(Searcher.this, Profile.class);
                        intent.putExtra("u", item);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void b(View view, int position) {
            }
        }));
        searchInput = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted. Zero means a deletion, so the
                // field may be empty and the history is offered again and the mic icon returns.
                // Suggestions are requested on every change that leaves the field non-empty.
                if (count>0) {
                    loadHistory(false);
                    micButton.setImageResource(R.drawable.clear_btn);
                }else{
                    loadHistory(true);
                    micButton.setImageResource(R.drawable.mic);
                }
                if (s.length() > 0) {
                    loadSuggestions(s);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query. Returning false lets other
                // actions keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    resetSearchView();
                    runSearch();
                    return true;
                }
                return false;
            }
        });
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus on an empty field reloads the history rows.
                if (hasFocus) {
                    if (searchInput.getText().toString().length() == 0) {
                        loadHistory(true);
                    }else{
                        loadHistory(false);
                    }
                }else{
                    loadHistory(false);
                }
            }
        });
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the focusability that resetSearchView removed and brings the keyboard
                // back.
                showKeyboard();
            }
        });
        // Voice input starts at launch only when the voice_assist extra is true and a recognizer
        // exists. Every other case opens the keyboard.
        if (getIntent().hasExtra("voice_assist")) {
            boolean voice_assist = getIntent().getBooleanExtra("voice_assist", false);
            if (voice_assist) {
                if (isVoiceSearchAvailable(this)) {
                    startVoiceRecognition(this, getString(R.string.speech_title));
                }else{
                    showKeyboard();
                }
            }else{
                showKeyboard();
            }
        }else{
            showKeyboard();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When AppSearchPrefs.getAppSearchBtn passes, the search key also starts voice input, or opens the keyboard when no
        // recognizer exists.
        if (AppSearchPrefs.getAppSearchBtn(this)) {
            // Both branches send back to onBackPressed, so the first back press closes
            // suggestions. The key is read from event rather than from the keyCode parameter.
            switch(event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    onBackPressed();
                    return true;
                case KeyEvent.KEYCODE_SEARCH:
                    if (isVoiceSearchAvailable(this)) {
                        startVoiceRecognition(this, getString(R.string.speech_title));
                    }else{
                        showKeyboard();
                    }
                    return true;
            }
            // Keys not handled above fall through to the default handling.
            return super.onKeyDown(event.getKeyCode(), event);
        }else{
            if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                onBackPressed();
                return true;
            }
            return super.onKeyDown(event.getKeyCode(), event);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // qf0.a selects which column setting applies: nr0.a for 1 or or0.a for 2. Either way the
        // value goes to filmixGrid: 0 means AUTO_FIT, a positive count such as 3 fixes three
        // columns, and a negative value keeps the current count. Any other qf0 value changes
        // nothing.
        if (qf0.a(this).intValue() == 1) {
            int gridColumns = nr0.a(this);
            switch (gridColumns) {
                case 0:
                    filmixGrid.setNumColumns(GridView.AUTO_FIT);
                    break;
                default:
                    if (gridColumns > 0) {
                        filmixGrid.setNumColumns(gridColumns);
                    }
                    break;
            }
        } else if (qf0.a(this).intValue() == 2) {
            int listColumns = or0.a(this);
            switch (listColumns) {
                case 0:
                    filmixGrid.setNumColumns(GridView.AUTO_FIT);
                    break;
                default:
                    if (listColumns > 0) {
                        filmixGrid.setNumColumns(listColumns);
                    }
                    break;
            }
        }
        // The activity closes on every start unless the offical_site string resource equals this
        // exact text.
        if (!getResources().getString(R.string.offical_site).equals("ОФИЦИАЛЬНЫЙ САЙТ")){
            finish();
        }
        lm.a(this);
    }

    public void on_back_clicked(View v)
    {
        finish();
    }

    public void on_clear_clicked(View view)
    {
        // With text in the field, the button clears it. setText("") fires the TextWatcher with a
        // zero count, which brings back history and the mic icon. With an empty field it starts
        // voice input, or shows a toast when no recognizer exists, and then hides the keyboard.
        if (searchInput.getText().length()>0){
            searchInput.setText("");
            showKeyboard();
        }else{
            if (isVoiceSearchAvailable(this)) {
                startVoiceRecognition(this, getString(R.string.speech_title));
            }else{
                Toast.makeText(this, R.string.function_not_working, Toast.LENGTH_SHORT).show();
            }
            resetSearchView();
        }
    }

    public void on_search_click(View view)
    {
        searchInput.requestFocus();
    }

    public void on_search_menu_licked(View view)
    {
        // The menu has two entries. Index 0 opens Persons. Index 1 prompts for an id, trims it and
        // passes it as the id extra to Kinopoisk.
        qc.e searchDialogBuilder = new qc.e(this);
        searchDialogBuilder.e("Меню");
        searchDialogBuilder.a(new String[]{
                "Поиск по актёрам, режиссёрам",
                "Поиск по КиноПоиск ID"
        });
        searchDialogBuilder.a(new qc.i() {
            @Override
            public void a(qc dialog, View view, int which, CharSequence text) {
                if (which == 0) {
                    startActivity(new Intent(Searcher.this, Persons.class));
                } else if (which == 1) {
                    qc.e dialogBuilder = new qc.e(Searcher.this);
                    dialogBuilder.a("Например: 666", null, false, new qc.h() {
                        @Override
                        public void a(qc dialog, CharSequence input) {
                            Intent intent = new Intent(Searcher.this, Kinopoisk.class);
                            intent.putExtra("id", input.toString().trim());
                            startActivity(intent);
                        }
                    });
                    dialogBuilder.b(2);
                    dialogBuilder.e("Введите КиноПоиск ID");
                    dialogBuilder.e();
                } else if (which == 2) {

                    Intent intent = new Intent(Searcher.this, Search.class);
                    startActivity(intent);
                }
            }
        });
        searchDialogBuilder.e();
    }

    /**
     * Hides the keyboard and makes the field non-focusable, so it cannot take focus again until
     * showKeyboard restores those flags. Open suggestions are closed as well.
     */
    public void resetSearchView()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
        searchInput.clearFocus();
        searchInput.setFocusable(false);
        searchInput.setFocusableInTouchMode(false);
        searchInput.setCursorVisible(false);

        if (suggestionList.getVisibility() == View.VISIBLE) {
            suggestionList.setVisibility(View.GONE);
        }
        loadHistory(false);
    }

    /**
     * Asks the input method to show the keyboard for the field and sets back each focus flag that
     * resetSearchView cleared.
     */
    public void showKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchInput, 0);
        }
        searchInput.requestFocus();
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.setCursorVisible(true);
    }

}
