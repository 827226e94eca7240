/*
 * Runs a movie search screen against a remote videos API. Typed text requests five suggestions per
 * change. A submitted query fetches pages of twenty results into a list view and a grid view that
 * share one movie list. Typed, voice and history searches reset pageOffset, lastScrollEnd and
 * newSearch before calling searchMovies, and scrolling the list to its end calls it again with the
 * next offset. Network callbacks arrive off the UI thread and pass their work back through
 * runOnUiThread, where searchGeneration drops pages from a superseded search.
 */
package org.pellato.api.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.pellato.filmix.Views.Searcher;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.do0;
import okhttp3.internal.SearchSuggestionsAdapter;
import okhttp3.internal.eo0;
import okhttp3.internal.eq0;
import okhttp3.internal.MovieInfo;
import okhttp3.internal.go0;
import okhttp3.internal.SearchHistoryPrefs;
import okhttp3.internal.mg0;
import okhttp3.internal.nr0;
import okhttp3.internal.or0;
import okhttp3.internal.qc;
import okhttp3.internal.qf0;
import okhttp3.internal.SearchHistory;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

public class Search extends AppCompatActivity {

    /**
     * Value sent as the API's start parameter. It is 0 for a new search and grows by 20 for each
     * page loaded by scrolling, so the third page asks for start=40.
     */
    private int pageOffset = 0;
    /**
     * The lastItem value that last triggered a page load. onScroll loads only when the end index
     * differs from it, so repeated scroll events at the same end fire one request.
     */
    private int lastScrollEnd;
    /**
     * Results accumulated across pages. Both adapters are built over this list, and a new search
     * replaces it rather than clearing it.
     */
    private List<MovieInfo> movies;
    /**
     * Rows behind the suggestions list, index-aligned with its adapter. Entries are movies from
     * fetchSuggestions, or null placeholders from loadHistory that make a tap run a search.
     */
    private List<MovieInfo> suggestions;
    /**
     * When true, the next searchMovies call starts a fresh list and a new generation. onScroll
     * sets it false so that pages append and the scroll position is restored.
     */
    private boolean newSearch;
    /**
     * Counter stamped into each request. A reply whose stamp differs from the current value
     * belongs to an older search and is discarded.
     */
    private int searchGeneration;
    /**
     * Static, so it is shared by every Search instance in the process, and a later instance sees
     * the previous value until setQuery runs.
     */
    private static String searchQuery;
    /**
     * URL fragment placed before the encoded query. It is "&q=", "&actor=" or "&director=" when
     * set from the menu, or whatever the type extra carries.
     */
    private static String searchParam;
    private AutoCompleteTextView searchBox;
    private ListView listView;
    private GridView gridView;
    private ImageView clearButton;
    private ListView suggestionsList;
    /**
     * History titles in the same order as the null rows in suggestions, read back by position when
     * a history row is tapped.
     */
    private ArrayList<String> suggestionTitles;

    /**
     * Opens the screen with both extras. Type is appended to the URL as given, so Type "&actor="
     * with Query "x" yields a first request ending in "&actor=x&start=0".
     */
    public static void start(Activity activity, String Query, String Type) {
        Intent intent = new Intent(activity, Search.class);
        intent.putExtra("query", Query);
        intent.putExtra("type", Type);
        activity.startActivity(intent);
    }

    /**
     * Requests up to five matches for the current text and shows them under the box. The list is
     * hidden first so that stale rows vanish while the request runs. It reappears only if the
     * reply parses to at least one movie; failures, non-success codes and parse errors leave it
     * hidden.
     */
    private void fetchSuggestions(CharSequence search_query) {
        if (suggestionsList.getVisibility() == View.VISIBLE) {
            suggestionsList.setVisibility(View.GONE);
        }
        Request.Builder requestBuilder = new Request.Builder();
        // Replacing limit=20 in the shared base URL gives limit=5, so with searchParam "&q=" and
        // text "ab" the URL ends "videos?limit=5&q=ab".
        requestBuilder.url("http://api.videos.example/hdkinoteatr/videos?limit=20".replace("limit=20", "limit=5") + searchParam + encodeQuery(search_query));
        Request request = requestBuilder.build();
        mg0.b().newCall(request).enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) {
                        if (response.isSuccessful()) {
                            String body = null;
                            try {
                                // The body is read here on the network thread. A read failure
                                // leaves json null, and any exception from parsing it on the UI
                                // thread is caught and ignored below.
                                body = response.body().string();
                            } catch (IOException ignored) {
                            }
                            final String json = body;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Replaces suggestions with movie entries, so a later tap
                                        // on one of these rows reaches the non-null branch of the
                                        // click listener and only logs the title.
                                        suggestions = go0.a(json);
                                        if (suggestions.size() > 0) {
                                            ArrayList<String> strings = new ArrayList<>();
                                            for (int i = 0; i < suggestions.size(); i++) {

                                                String title = suggestions.get(i).p();
                                                String cat = suggestions.get(i).a();
                                                String img = suggestions.get(i).b();
                                                String year = Integer.toString(suggestions.get(i).u());
                                                String eName = suggestions.get(i).q();
                                                JSONObject object = new JSONObject();
                                                // Example: title "A", eName "B" and year 1999 give
                                                // "A / B / 1999"; with an empty eName the result is
                                                // "A / 1999".
                                                if(eName.length() > 0) {
                                                    object.put("title", String.format("%s / %s / %s", title, eName, year));
                                                } else {
                                                    object.put("title", String.format("%s / %s", title, year));
                                                }
                                                // Each row is a JSON string with title, img and cat
                                                // keys, the same shape loadHistory builds, so one
                                                // adapter class renders both kinds.
                                                object.put("img", img);
                                                object.put("cat", cat);
                                                strings.add(object.toString());
                                            }

                                            String[] s = strings.toArray(new String[strings.size()]);

                                            showSuggestions(search_query, s);
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });

                        } else {
                            // Closing releases the unread body on a failed status; the success
                            // branch frees it by reading it with string().
                            response.close();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });

                        }
                    }
                }
        );
    }

    /**
     * Sets a new adapter on each call, so the list shows exactly the rows in s. search_query goes
     * to the adapter with them, and history calls pass an empty string.
     */
    private void showSuggestions(CharSequence search_query, String[] s) {
        SearchSuggestionsAdapter adapter = new SearchSuggestionsAdapter(Search.this, s, search_query);
        suggestionsList.setAdapter(adapter);
        if (suggestionsList.getVisibility() == View.GONE) {
            suggestionsList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows up to six saved searches as suggestion rows, but only when show is true and the
     * history setting is on; with show false it returns without touching the list. It rebuilds
     * suggestions and suggestionTitles together so that row positions line up. A JSON error ends
     * the method silently with whatever state had been reached.
     */
    private void loadHistory(boolean show) {
        if (SearchHistoryPrefs.isSearchHistoryState(this) && show) {
            String history = SearchHistory.HistoryReader.getHistoryJson(this);
            try {
                JSONArray historyArray = new JSONArray(history);
                ArrayList<String> strings = new ArrayList<>();
                suggestions = new ArrayList<>();
                suggestionTitles.clear();
                for (int i = 0; historyArray.length() > i; i++) {
                    String title = historyArray.getJSONObject(i).getString("title");
                    // a null entry marks a history item rather than a movie
                    suggestions.add(null);
                    JSONObject object = new JSONObject();
                    object.put("title", title);
                    suggestionTitles.add(title);
                    // A fixed img and an empty cat fill the same keys that fetchSuggestions fills
                    // for movies.
                    object.put("img", "/");
                    object.put("cat", "");
                    strings.add(object.toString());
                    // stop after the sixth entry
                    if (i == 5) i = historyArray.length();
                 }
                String[] s = strings.toArray(new String[strings.size()]);
                showSuggestions("", s);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Writes the shared static query and returns it. Each path that starts a new search calls it
     * before searchMovies reads searchQuery.
     */
    static String setQuery(String query) {
        searchQuery = query;
        return searchQuery;
    }

    /**
     * URLEncoder writes spaces as +, which is swapped for %20, so "star wars" becomes
     * "star%20wars"; a literal plus is already %2B and is unaffected. A null value becomes the
     * text "null", and if UTF-8 were unsupported the raw text goes out unencoded.
     */
    private static String encodeQuery(CharSequence value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * Loads one page of twenty results at pageOffset and shows the accumulated list. Callers set
     * newSearch, pageOffset and lastScrollEnd first. A new search swaps in an empty movies list
     * and bumps searchGeneration, while a page load keeps both so that its reply appends.
     */
    private void searchMovies() {
        if (newSearch) {
            movies = new ArrayList<>();
            searchGeneration++;
        }
        // Captured per request. If a new search starts before this reply arrives, the counter
        // moves on and the check in run discards the reply.
        final int generation = searchGeneration;
        OkHttpClient client = mg0.b();
        Request.Builder requestBuilder = new Request.Builder();
        // Example: searchParam "&q=", query "star wars" and pageOffset 20 give
        // "...videos?limit=20&q=star%20wars&start=20".
        requestBuilder.url("http://api.videos.example/hdkinoteatr/videos?limit=20" + searchParam + encodeQuery(searchQuery) + "&start=" + pageOffset);
        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Search.this, String.format(getString(R.string.api_search_error), e.getMessage()), Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                String body = null;
                try {
                    body = response.body().string();
                } catch (IOException ignored) {
                }
                final String json = body;
                runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Drops replies from a superseded search; without this check, a
                                // slow page from an old query would be appended to the new
                                // results.
                                if (generation != searchGeneration) return;
                                suggestionsList.setVisibility(View.GONE);
                                try {
                                    // Appends this page. If the first page comes back empty, the
                                    // list stays empty and the not-found toast shows; an empty
                                    // later page still rebuilds the adapters over the unchanged
                                    // results.
                                    movies.addAll(go0.a(json));
                                    if (movies.size() == 0) {
                                        Toast.makeText(Search.this, R.string.filmix_search_not_found, Toast.LENGTH_SHORT).show();
                                    } else {
                                        eo0 list_adapter = new eo0(Search.this, movies);
                                        do0 grid_adapter = new do0(Search.this, movies);
                                        // Scroll states are saved before the new adapters reset
                                        // the views, then restored only for appended pages, so
                                        // scrolling continues where it was instead of jumping to
                                        // the top.
                                        final Parcelable listState = listView.onSaveInstanceState();
                                        final Parcelable gridState = gridView.onSaveInstanceState();
                                        listView.setAdapter(list_adapter);
                                        gridView.setAdapter(grid_adapter);
                                        if (!newSearch) {
                                            listView.onRestoreInstanceState(listState);
                                            gridView.onRestoreInstanceState(gridState);
                                        }
                                        // Focus goes to whichever view onStart made visible for
                                        // the same eq0 value; a value matching neither case leaves
                                        // focus unchanged.
                                        switch (eq0.a(Search.this)) {
                                            case "Список":
                                                listView.requestFocus();
                                                break;
                                            case "Сетка":
                                                gridView.requestFocus();
                                        }
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(Search.this, String.format(getString(R.string.api_search_error), e.getMessage()), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                );
            }
        });
    }

    /**
     * Maps searchParam back to a menu position so the dialog preselects the current mode; any
     * other value falls back to 0.
     */
    private int getSearchType() {
        switch (searchParam) {
            case "&q=":
                return 0;
            case "&actor=":
                return 1;
            case "&director=":
                return 2;
        }
        return 0;
    }

    /**
     * Takes the first recognition result from any OK result that carries data, puts it in the box
     * and starts a new search. A missing or empty result list throws and is only logged. Unlike
     * typed searches, this path does not add the query to history.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == RESULT_OK && data != null) {
            try {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                String query = result.get(0);
                setQuery(query);
                newSearch = true;
                pageOffset = 0;
                lastScrollEnd = 0;
                // setText fires the text watcher, which requests suggestions; searchMovies hides
                // the suggestions list when its own reply lands.
                searchBox.setText(query);
                searchBox.clearFocus();
                searchMovies();
            } catch (Exception e) {
                Log.e("PELLATO/RECOGNITIONERROR", e.getMessage() + " / " );
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        getSupportActionBar().hide();

        // Both lists must exist before the first setText or loadHistory call below, since the text
        // watcher and the history loader fill them.
        suggestions = new ArrayList<>();
        suggestionTitles = new ArrayList<>();
        suggestionsList = findViewById(R.id.main_app_search_suggestions);
        suggestionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                searchBox.clearFocus();
                // suggestions and the adapter rows share positions, so i picks the entry. A null
                // entry is a history row whose title gets searched; a movie row is only logged.
                if (suggestions.size() > 0) {
                    MovieInfo suggest_item = suggestions.get(i);
                    if (suggest_item == null) {
                        setQuery(suggestionTitles.get(i));
                        searchBox.setText(searchQuery);
                        newSearch = true;
                        pageOffset = 0;
                        lastScrollEnd = 0;
                        searchMovies();
                    } else {
                        Log.e("SUGGEST", suggest_item.p());
                    }
                }
            }
        });

        searchBox = findViewById(R.id.main_app_edit_box);
        searchBox.setFocusable(true);
        searchBox.setFocusableInTouchMode(true);
        searchBox.setCursorVisible(true);
        // The box starts focused so that the check further down can open history on an empty
        // screen.
        searchBox.requestFocus();

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A deletion gives count 0, which shows the history. Any insertion asks for
                // suggestions. The icon follows the text: clear while there is any, mic when empty.
                if (count > 0) {
                    fetchSuggestions(s);
                    // With show false this call does nothing, so typing leaves history hidden and
                    // only the suggestion request changes the list.
                    loadHistory(false);
                } else {
                    loadHistory(true);
                }
                clearButton.setImageResource(s.length() > 0 ? R.drawable.clear_btn : R.drawable.mic);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The single & evaluates both sides. The search runs only for the IME search
                // action with non-empty text; other actions return false so default handling
                // proceeds.
                if ((i == EditorInfo.IME_ACTION_SEARCH) & (searchBox.getText().length() > 0)) {
                    setQuery(searchBox.getText().toString());
                    newSearch = true;
                    pageOffset = 0;
                    lastScrollEnd = 0;
                    searchBox.clearFocus();
                    searchMovies();
                    // Queries already stored are not pushed again, which keeps duplicates out of
                    // history.
                    if (!SearchHistory.isInHistory(Search.this, searchQuery))
                        SearchHistory.pushEntry("0", searchQuery, "", Search.this);
                    return true;
                }
                return false;
            }
        });

        searchBox.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {

                if ((i == KeyEvent.KEYCODE_ENTER) & (searchBox.getText().length() > 0)) {
                    // Enter delivers a down event and an up event. Only the down runs the search,
                    // and the up is still consumed so it triggers nothing else.
                    if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) return true;
                    setQuery(searchBox.getText().toString());
                    newSearch = true;
                    pageOffset = 0;
                    lastScrollEnd = 0;
                    searchBox.clearFocus();
                    searchMovies();
                    if (!SearchHistory.isInHistory(Search.this, searchQuery))
                        SearchHistory.pushEntry("0", searchQuery, "", Search.this);
                    return true;
                }
                return false;
            }
        });

        // Shows history only if the box is empty and still focused from requestFocus above;
        // otherwise the call does nothing.
        if(searchBox.getText().length() == 0 & searchBox.isFocused()) loadHistory(true);
        else loadHistory(false);

        // Must be found before the query extra's setText below, because the text watcher sets this
        // button's icon on every change.
        clearButton = findViewById(R.id.main_app_search_clear_btn);
        clearButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                qc.e builder = new qc.e(Search.this);
                builder.h(R.string.remove_search_suggest_title);
                builder.a(R.string.remove_search_suggest);
                builder.g(R.string.yes);
                builder.e(R.string.no);
                // The callback given to builder.c clears focus and wipes stored history;
                // suggestion rows already on screen are not rebuilt here.
                builder.c(new qc.n() {
                    @Override
                    public void a(qc dialog, DialogAction action) {
                            searchBox.clearFocus();
                            SearchHistory.clearHistory(Search.this);
                    }
                });
                builder.e();
                return false;
            }
        });

        // Set before the query extra is applied, since that setText starts a suggestion request,
        // and searchMovies appends searchParam too.
        if (getIntent().hasExtra("type")) {
            searchParam = getIntent().getExtras().getString("type");

        } else {
            searchParam = "&q=";
        }

        if (getIntent().hasExtra("query")) {
            setQuery(getIntent().getExtras().getString("query"));
            searchBox.setText(searchQuery);
            // The reply is handled on the UI thread only after onCreate returns, so the listView,
            // gridView and movies assigned below are in place by then. newSearch is still false
            // here, so no generation bump happens.
            searchMovies();
        }

        listView = findViewById(R.id.main_app_search_list_view);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {
                if (absListView.getId() == R.id.main_app_search_list_view) {
                    // Example: first visible 15, visible count 5 and total 20 give lastItem 20,
                    // equal to the total. With lastScrollEnd 0, the offset becomes 20 and
                    // lastScrollEnd 20, so further events at that end load nothing until more rows
                    // arrive. An empty list gives 0 == 0, but lastScrollEnd is also 0, so no
                    // request fires.
                    final int lastItem = i + i2;
                    if ((lastItem == i3) && (lastScrollEnd != lastItem)) {
                        newSearch = false;
                        pageOffset = pageOffset + 20;
                        lastScrollEnd = lastItem;
                        searchMovies();
                    }
                }

            }
        });
        gridView = findViewById(R.id.main_app_search_grid_view);

        // Fresh state for the first submitted search. It is assigned after any intent-driven
        // searchMovies call above was enqueued, and that reply appends to this list.
        movies = new ArrayList<>();
        newSearch = true;
        lastScrollEnd = 0;
        pageOffset = 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The value of qf0.a decides whether nr0.a (for 1) or or0.a (for 2) supplies the column
        // count. A count of 0 means auto-fit, a positive count is used as is, and a negative one
        // keeps the grid's current setting.
        if(qf0.a(this) == 1) {
            int columns = nr0.a(this);
            if (columns == 0) {
                gridView.setNumColumns(GridView.AUTO_FIT);
            } else if (columns > 0) {
                gridView.setNumColumns(columns);
            }
        } else if (qf0.a(this).intValue() == 2) {
            int columns = or0.a(this);
            if (columns == 0) {
                gridView.setNumColumns(GridView.AUTO_FIT);
            } else if (columns > 0) {
                gridView.setNumColumns(columns);
            }
        }

        // Shows one of the two views according to eq0.a. Both hold the same movies, so switching
        // needs no reload, and an unmatched value leaves both visibilities as the layout set them.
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

        invalidateOptionsMenu();
    }

    public void on_back_clicked(View view) {
        finish();
    }

    /**
     * With text, it empties the box and both views and resets paging; the setText fires the
     * watcher with count 0, which brings history back. With no text, the button acts as the mic
     * the watcher shows and starts voice input, whose result arrives in onActivityResult.
     */
    public void on_clear_clicked(View view) {
        if (searchBox.getText().length() > 0) {
            searchBox.setText("");
            searchBox.requestFocus();
            movies = new ArrayList<>();
            newSearch = true;
            pageOffset = 0;
            lastScrollEnd = 0;
            eo0 list_adapter = new eo0(this, movies);
            do0 grid_adapter = new do0(this, movies);
            listView.setAdapter(list_adapter);
            gridView.setAdapter(grid_adapter);
        } else {
            searchBox.clearFocus();
            if (Searcher.isVoiceRecognitionAvailable(this)) {
                Searcher.startVoiceRecognition(this, getString(R.string.speech_title));
            } else {
                Toast.makeText(this, R.string.function_not_working, Toast.LENGTH_SHORT).show();
                searchBox.requestFocus();
            }
        }
    }

    /**
     * Offers the three search modes with the current one preselected through getSearchType.
     * Picking a row clears results and query, shows history, then switches searchParam and the
     * hint. A position outside 0 to 2 leaves searchParam as it was.
     */
    public void on_menu_clicked(View view) {
        qc.e dialog = new qc.e(Search.this);
        dialog.h(R.string.main_app_search_by);
        dialog.a(new String[]{
                "Названиям фильма",
                "Актёрам",
                "Режиссерам"
        });

        dialog.a(getSearchType(), new qc.k() {
            @Override
            public boolean a(qc selectedDialog, View itemView, int position, CharSequence text) {
                movies = new ArrayList<>();
                eo0 list_adapter = new eo0(Search.this, movies);
                do0 grid_adapter = new do0(Search.this, movies);
                listView.setAdapter(list_adapter);
                gridView.setAdapter(grid_adapter);
                // Emptied before searchParam changes, so the watcher sees a deletion and requests
                // no suggestions for the old mode.
                searchBox.setText("");
                setQuery("");
                newSearch = true;
                lastScrollEnd = 0;
                pageOffset = 0;
                loadHistory(true);
                switch (position) {
                    case 0:
                        searchParam = "&q=";
                        searchBox.setHint(R.string.search_hint);
                        break;
                    case 1:
                        searchParam = "&actor=";
                        searchBox.setHint(R.string.search_hint_actor);
                        break;
                    case 2:
                        searchParam = "&director=";
                        searchBox.setHint(R.string.search_hint_director);
                        break;
                }
                return true;
            }
        });
        dialog.e();
    }

    /**
     * Only focuses the box; a search starts from the keyboard's search action or Enter.
     */
    public void on_search_click(View view) {
        searchBox.requestFocus();
    }
}
