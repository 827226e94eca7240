/*
 * Runs a search screen that queries a remote videos endpoint by title, shows live suggestions
 * while the user types and full results in a grid or list once a search is submitted. Each edit in
 * searchInput goes to searchSuggestions, whose newest reply fills suggestionList. A keyboard
 * search action, a suggestion tap or a voice result goes through onSearchSubmitted to
 * searchMovies, which rebuilds both result adapters. Network replies arrive on OkHttp callback
 * threads and every view change is posted back with runOnUiThread. Result rows and their ids sit
 * in two static lists kept index-aligned, so a tapped position maps straight to the id sent to the
 * detail activity.
 */
package com.pellato.kinopoisk.Views;

import android.app.Activity;
import android.content.Context;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellato.filmix.Views.Others.Kinopoisk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.SearchSuggestionsAdapter;
import okhttp3.internal.eq0;
import okhttp3.internal.lm;
import okhttp3.internal.SearchHistoryPrefs;
import okhttp3.internal.nr0;
import okhttp3.internal.or0;
import okhttp3.internal.qf0;
import okhttp3.internal.sw0;
import okhttp3.internal.xe0;
import okhttp3.internal.ye0;
import okhttp3.internal.yf0;
import okhttp3.internal.SearchHistory;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

public class KPSearch extends AppCompatActivity {
    GridView gridSearchView;
    ListView listSearchView;
    ListView suggestionList;
    ImageView logoImage;
    AutoCompleteTextView searchInput;
    ImageView micImage;
    RecyclerView resultsRecycler;
    ProgressBar loadingBar;
    /**
     * Ids of the current suggestions, in the same order as the rows given to the suggestion
     * adapter; taps on suggestionList and resultsRecycler index it by position.
     */
    ArrayList<String> suggestionIds = new ArrayList<>();
    /**
     * True while the next searchMovies reply should start a fresh result set; scroll-triggered
     * loads set it false so replies append and keep the scroll position.
     */
    private boolean firstPage = true;
    /**
     * Incremented on each scroll-triggered load and reset to 1 on every new search.
     */
    private int pageNumber = 1;
    /**
     * Holds firstVisibleItem + visibleItemCount from the last time the end of a list was reached,
     * so a load fires once per arrival at the end, not on every onScroll callback there.
     */
    private int lastScrollPosition = 0;
    /**
     * Scroll loads fire only while this is positive, and each load subtracts 15 from it.
     */
    private int itemsLeft = 0;
    private OkHttpClient httpClient = new OkHttpClient();
    /**
     * Concatenated "[id]" tokens of items already added by searchMovies, used as a duplicate
     * check; cleared at the start of each searchMovies call.
     */
    private String searchedQuery = "";
    /**
     * Same token scheme for the current suggestion batch: after ids 12 and 7 it reads "[12][7]",
     * so a second 12 is skipped.
     */
    private String suggestionKeys = "";
    /**
     * Latest suggestion request; replies from any other call are dropped so a slow earlier reply
     * can't overwrite newer suggestions.
     */
    private Call suggestionCall;
    /**
     * Query used to build the searchMovies URL, and put back into the input when a suggestion with
     * id "0" is chosen.
     */
    private String lastQuery;
    /**
     * Static, so shared by every instance of the screen; searchResults holds each accepted item's
     * JSON text and searchIds holds its id at the same index.
     */
    private static ArrayList<String> searchResults = new ArrayList<>();
    private static ArrayList<String> searchIds;

    /**
     * Starts the platform speech recognizer for free-form Russian speech with one result and
     * request code 100; the spoken text comes back through onActivityResult. on_clear_clicked
     * checks isVoiceSearchAvailable before calling this.
     */
    public static void startVoiceSearch(Activity context, String label) {
        Intent recognizeIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizeIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizeIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ru-RU");
        recognizeIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, label);
        recognizeIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        context.startActivityForResult(recognizeIntent, 100);
    }

    /**
     * Requests title matches for the typed text and turns them into suggestion rows. It hides the
     * old suggestion list and shows the loading bar first, and each failure path hides the bar
     * again.
     */
    private void searchSuggestions(final CharSequence s) {
        suggestionKeys = "";
        loadingBar.setVisibility(View.VISIBLE);
        if (suggestionList.getVisibility() == View.VISIBLE) suggestionList.setVisibility(View.GONE);
        Request.Builder httpRequestBuilder = new Request.Builder();
        // Uri.encode keeps spaces and non-Latin letters intact in the query string.
        httpRequestBuilder.url("https://moonwalk.cc/api/videos.json?api_token=YOUR_API_TOKEN&title=" + Uri.encode(s.toString()));
        Request request = httpRequestBuilder.build();
        Call call = httpClient.newCall(request);
        // Saved before enqueue so the reply runnable can tell whether it belongs to the latest
        // request.
        suggestionCall = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingBar.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                String body = null;
                try {
                    // Reading the body is network I/O, so it happens here on the callback thread;
                    // if it throws, content stays null.
                    body = response.body().string();
                } catch (Exception e) {
                }
                final String content = body;
                if (response.isSuccessful()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This runs on the UI thread, where suggestionCall is also written, so
                            // it compares against the request made for the newest text.
                            if (call != suggestionCall) return;
                            try {
                                JSONArray suggestions = new JSONArray(content);
                                ArrayList<String> s1 = new ArrayList<>();
                                // A new list replaces the old one so ids stay aligned with the
                                // rows being built in s1.
                                suggestionIds = new ArrayList<>();
                                for (int i = 0; suggestions.length() > i; i++) {
                                    JSONObject jsonObject = suggestions.getJSONObject(i);
                                    // Series entries keep their fields under "serial"; unwrapping
                                    // lets both shapes be read with the same keys.
                                    if (jsonObject.has("serial")) {
                                        jsonObject = jsonObject.getJSONObject("serial");
                                    }
                                    // Items with a null id are skipped, so every row has a
                                    // matching entry in suggestionIds.
                                    if (!jsonObject.isNull("kinopoisk_id")) {
                                        String title = jsonObject.getString("title_ru");
                                        String id = jsonObject.getString("kinopoisk_id");
                                        // Flattens the actors JSON array text into a plain list:
                                        // ["A","B"] becomes A, B.
                                        String cat = jsonObject.getJSONObject("material_data").getJSONArray("actors")
                                                .toString().replace("[", "").replace("]", "").replace("\"", "").replace(",", ", ");
                                        String img = String.format("https://st.kp.yandex.net/images/film_iphone/iphone360_%s.jpg", id);
                                        String year = jsonObject.getString("year");
                                        String title_eng = jsonObject.getString("title_en");
                                        JSONObject ji = new JSONObject();
                                        // Example: "Title", "Eng" and "2010" give "Title / Eng /
                                        // 2010"; an empty English title gives "Title / 2010".
                                        if (title_eng.length() > 0)
                                            ji.put("title", String.format("%s / %s / %s", title, title_eng, year));
                                        else ji.put("title", String.format("%s / %s", title, year));
                                        ji.put("img", img);
                                        ji.put("cat", cat);
                                        if (!suggestionKeys.contains("[" + id + "]")) {
                                            suggestionIds.add(id);
                                            s1.add(ji.toString());
                                            // When the item at index 5 is accepted, the loop ends
                                            // after it, so at most six rows come from indexes 0 to
                                            // 5; if index 5 is skipped, no later index stops the
                                            // loop.
                                            if (i == 5) i = suggestions.length();
                                            suggestionKeys += String.format("[%s]", id);
                                        }
                                    }
                                }
                                String[] s2 = new String[s1.size()];
                                s2 = s1.toArray(s2);
                                showSuggestions(s, s2);
                                loadingBar.setVisibility(View.GONE);
                            } catch (Exception e) {
                                loadingBar.setVisibility(View.GONE);
                            }
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingBar.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Swaps in a new adapter built from the JSON rows and the typed text, then shows the list if
     * it was hidden.
     */
    private void showSuggestions(final CharSequence s, final String[] input) {
        SearchSuggestionsAdapter adapter = new SearchSuggestionsAdapter(KPSearch.this, input, s);
        suggestionList.setAdapter(adapter);
        if (suggestionList.getVisibility() == View.GONE) suggestionList.setVisibility(View.VISIBLE);
    }

    private void setAdsVisible(boolean visible) {
        SearchHistoryPrefs.isSearchHistoryState(this);
    }

    /**
     * Voice search counts as available when at least one installed activity resolves the speech
     * recognition intent.
     */
    public static boolean isVoiceSearchAvailable(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        return list.size() != 0;
    }

    /**
     * Runs a full search for lastQuery and, on success, rebuilds both result adapters from
     * searchResults. Results are reset only when firstPage is true; otherwise new items are
     * appended after the ones already held.
     */
    private void searchMovies() {
        // Because this is cleared per call, duplicate ids are detected only within one reply.
        searchedQuery = "";
        loadingBar.setVisibility(View.VISIBLE);
        Request.Builder httpRequestBuilder = new Request.Builder();
        httpRequestBuilder.url("https://moonwalk.cc/api/videos.json?api_token=YOUR_API_TOKEN&title=" + Uri.encode(lastQuery));
        Request request = httpRequestBuilder.build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingBar.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                String body = null;
                try {
                    body = response.body().string();
                } catch (Exception e) {
                }
                final String content = body;
                if (response.isSuccessful()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // firstPage is read when this runnable runs, not when the request
                                // was made.
                                if (firstPage) {
                                    searchResults = new ArrayList<>();
                                    searchIds = new ArrayList<>();
                                }
                                JSONArray jsonObject = new JSONArray(content);
                                if (jsonObject.length() > 0) {
                                    for (int i = 0; jsonObject.length() > i; i++) {
                                        JSONObject video_data = jsonObject.getJSONObject(i);
                                        if (video_data.has("serial")) {
                                            video_data = video_data.getJSONObject("serial");
                                        }
                                        if (!video_data.isNull("kinopoisk_id")) {
                                            String id = video_data.getString("kinopoisk_id");
                                            if (!searchedQuery.contains("[" + id + "]")) {
                                                searchIds.add(id);
                                                // The whole item JSON is stored as text; the grid
                                                // and list adapters both receive these strings.
                                                searchResults.add(video_data.toString());
                                                searchedQuery += String.format("[%s]", id);
                                            }
                                        }
                                    }
                                    String[] sr = new String[searchResults.size()];
                                    sr = searchResults.toArray(sr);
                                    // States are saved before the adapters are swapped because
                                    // setAdapter returns a list to the top; they are restored only
                                    // when a later page is appended.
                                    Parcelable listViewState = listSearchView.onSaveInstanceState();
                                    Parcelable gridViewState = gridSearchView.onSaveInstanceState();
                                    xe0 gridSearchAdapter = new xe0(KPSearch.this, sr);
                                    ye0 listSearchAdapter = new ye0(KPSearch.this, sr);
                                    gridSearchView.setAdapter(gridSearchAdapter);
                                    listSearchView.setAdapter(listSearchAdapter);
                                    if (!firstPage) {
                                        listSearchView.onRestoreInstanceState(listViewState);
                                        gridSearchView.onRestoreInstanceState(gridViewState);
                                    }
                                    hideKeyboard();
                                } else {
                                    // An empty reply keeps the current adapters and only shows a
                                    // not-found toast.
                                    Toast.makeText(KPSearch.this, R.string.filmix_search_not_found, Toast.LENGTH_LONG).show();
                                }
                                loadingBar.setVisibility(View.GONE);
                            } catch (Exception e) {
                                loadingBar.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingBar.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    /**
     * lastQuery must be read from the input before searchMovies, which builds its URL from it. A
     * history entry is added only when the text isn't already present.
     */
    private void onSearchSubmitted() {
        hideKeyboard();
        lastQuery = searchInput.getText().toString();
        if (!SearchHistory.isInHistory(this, lastQuery)) {
            SearchHistory.pushEntry("0", lastQuery, "", KPSearch.this);
        }
        searchMovies();
        // These resets still apply to this search's reply: this method runs on the UI thread, so
        // the posted reply runnable can't run before it returns.
        firstPage = true;
        pageNumber = 1;
        lastScrollPosition = 0;
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if ((resultCode == RESULT_OK) && (data != null)) {
            try {
                ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                String spokenText = results.get(0);
                lastQuery = spokenText;
                searchInput.setText(spokenText);
                hideKeyboard();
                onSearchSubmitted();
            } catch (Exception e) {
                Log.e("PELLATO/RECOGNITIONERROR", e.getMessage() + " / " + "");
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (suggestionList.getVisibility() == View.VISIBLE) {
            suggestionList.setVisibility(View.GONE);
            hideKeyboard();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The theme is set before super.onCreate and setContentView so views inflate with it. The
     * string from sw0.a matches "White" and "Dark" anywhere in it, "Black" only as the whole value
     * ignoring case; with no match the default theme stays.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme_NoActionBar);
        } else if (sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_NoActionBar);
        } else if (sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_NoActionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searcher);

        gridSearchView = (GridView) findViewById(R.id.grid_searcher_filmix_view);
        gridSearchView.setDrawSelectorOnTop(true);
        // The grid adapter is built from searchResults, so a tapped position indexes searchIds
        // directly; any exception is printed and the tap ignored.
        gridSearchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String mid = searchIds.get(position);
                    Intent intent = new Intent(KPSearch.this, Kinopoisk.class);
                    intent.putExtra("id", mid);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Example: first item 0, 10 visible, 10 in total gives 10 == 10 and, with
        // lastScrollPosition 0, one load; later callbacks at 10 do nothing until the total grows.
        // With an empty grid, 0 == 0 but lastScrollPosition is also 0, so nothing fires.
        gridSearchView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (view.getId() == R.id.grid_searcher_filmix_view) {
                    int currentPosition = firstVisibleItem + visibleItemCount;
                    if ((currentPosition == totalItemCount) && (lastScrollPosition != currentPosition)) {
                        if (itemsLeft > 0) {
                            firstPage = false;
                            loadingBar.setVisibility(View.VISIBLE);
                            pageNumber++;
                            itemsLeft -= 15;
                            searchMovies();
                        }
                        lastScrollPosition = currentPosition;
                    }
                }
            }
        });
        listSearchView = (ListView) findViewById(R.id.searcher_filmix_list);
        // Same position-to-searchIds mapping as the grid, since both adapters take the same array.
        listSearchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String mid = searchIds.get(position);
                    Intent intent = new Intent(KPSearch.this, Kinopoisk.class);
                    intent.putExtra("id", mid);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Same end-of-list paging as the grid listener, sharing lastScrollPosition and itemsLeft
        // with it.
        listSearchView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (view.getId() == R.id.searcher_filmix_list) {
                    int currentPosition = firstVisibleItem + visibleItemCount;
                    if ((currentPosition == totalItemCount) && (lastScrollPosition != currentPosition)) {
                        if (itemsLeft > 0) {
                            firstPage = false;
                            loadingBar.setVisibility(View.VISIBLE);
                            pageNumber++;
                            itemsLeft -= 15;
                            searchMovies();

                        }
                        lastScrollPosition = currentPosition;
                    }
                }
            }
        });
        suggestionList = (ListView) findViewById(R.id.search_listView);
        // A position maps to suggestionIds: "0" re-runs lastQuery through onSearchSubmitted, any
        // other id opens the detail activity. Nothing happens while the id list is empty.
        suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard();
                if (suggestionIds.size() > 0) {
                    String mid = suggestionIds.get(position);
                    if (mid.equals("0")) {
                        searchInput.setText(lastQuery);
                        onSearchSubmitted();
                    } else {
                        Intent intent = new Intent(KPSearch.this, Kinopoisk.class);
                        intent.putExtra("id", mid);
                        startActivity(intent);
                    }
                }
            }
        });
        // Reset on every creation, so taps here never use ids left in the static list by an
        // earlier instance.
        searchIds = new ArrayList<>();
        // permitAll lifts every StrictMode check on the main thread, where onCreate runs. The
        // response bodies below are read on the callback thread before the runOnUiThread runnables.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The string from eq0.a chooses the grid ("Сетка") or the list ("Список"); any other value
        // leaves both views as the layout defines them.
        String vm = eq0.a(this);
        switch (vm) {
            case "Сетка":
                gridSearchView.setVisibility(View.VISIBLE);
                listSearchView.setVisibility(View.GONE);
                break;
            case "Список":
                gridSearchView.setVisibility(View.GONE);
                listSearchView.setVisibility(View.VISIBLE);
                break;
        }

        loadingBar = (ProgressBar) findViewById(R.id.searcher_view_loading);
        logoImage = (ImageView) findViewById(R.id.search_imageView_logo);
        micImage = (ImageView) findViewById(R.id.search_imageView_mic);
        resultsRecycler = (RecyclerView) findViewById(R.id.search_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        resultsRecycler.setLayoutManager(linearLayoutManager);
        resultsRecycler.setFocusable(true);
        // Uses the same position-to-suggestionIds rule as suggestionList taps; the second callback
        // is empty.
        resultsRecycler.addOnItemTouchListener(
                new yf0(KPSearch.this, resultsRecycler, new yf0.b() {
                    @Override
                    public void a(View view, int position) {
                        hideKeyboard();
                        if (suggestionIds.size() > 0) {
                            String mid = suggestionIds.get(position);
                            if (mid.equals("0")) {
                                searchInput.setText(lastQuery);
                                onSearchSubmitted();
                            } else {
                                Intent intent = new Intent(KPSearch.this, Kinopoisk.class);
                                intent.putExtra("id", mid);
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void b(View view, int position) {

                    }
                })
        );
        // Every edit, including deletion down to empty text, fires a suggestion request; only the
        // newest reply is shown because of the suggestionCall check.
        searchInput = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted, so any deletion shows the ads
                // again. The icon follows the text: clear while there is any, mic when empty.
                if (count > 0) {
                    setAdsVisible(false);
                } else {
                    setAdsVisible(true);
                }
                micImage.setImageResource(s.length() > 0 ? R.drawable.clear_btn : R.drawable.mic);
                searchSuggestions(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Only the keyboard search action submits; other actions return false so default handling
        // goes on.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    onSearchSubmitted();
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Passes true only when the input gains focus with empty text; any other focus change
        // passes false.
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (searchInput.getText().toString().length() == 0)
                        setAdsVisible(true);
                    else setAdsVisible(false);
                } else setAdsVisible(false);
            }
        });
        // Tapping calls showKeyboard because hideKeyboard leaves the input unfocusable.
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
    }

    /**
     * Column count comes from nr0.a when qf0.a gives 1 and from or0.a when it gives 2: 0 means
     * AUTO_FIT, a positive value sets that many columns, a negative one keeps the current count.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (qf0.a(this) == 1) {
            int columns = nr0.a(this);
            if (columns == 0) {
                gridSearchView.setNumColumns(GridView.AUTO_FIT);
            } else if (columns > 0) {
                gridSearchView.setNumColumns(columns);
            }
        } else if (qf0.a(this) == 2) {
            int columns = or0.a(this);
            if (columns == 0) {
                gridSearchView.setNumColumns(GridView.AUTO_FIT);
            } else if (columns > 0) {
                gridSearchView.setNumColumns(columns);
            }
        }
        lm.a(this);
    }

    public void on_back_clicked(View view) {
        finish();
    }

    /**
     * Matches the icon set in onTextChanged: with text it clears the input and reopens the
     * keyboard; with empty text it starts voice search, or shows a toast when no recognizer is
     * installed.
     */
    public void on_clear_clicked(View view) {
        if (searchInput.getText().length() > 0) {
            searchInput.setText("");
            showKeyboard();
        } else {
            if (isVoiceSearchAvailable(KPSearch.this)) {
                startVoiceSearch(this, getString(R.string.speech_title));
            } else {
                Toast.makeText(KPSearch.this, R.string.function_not_working, Toast.LENGTH_SHORT).show();
            }
            hideKeyboard();
        }
    }

    public void on_search_click(View view) {
        searchInput.requestFocus();
    }

    /**
     * Besides hiding the soft keyboard, it makes the input unfocusable and hides its cursor, so
     * the input can't take focus again until showKeyboard; it also closes the suggestion list.
     */
    public void hideKeyboard() {
        InputMethodManager searchImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (searchImm != null) {
            searchImm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
        searchInput.clearFocus();
        searchInput.setFocusable(false);
        searchInput.setFocusableInTouchMode(false);
        searchInput.setCursorVisible(false);
        if (suggestionList.getVisibility() == View.VISIBLE) suggestionList.setVisibility(View.GONE);
        setAdsVisible(false);
    }

    /**
     * Focusability is restored before requestFocus, which has no effect on an unfocusable view;
     * then the input method is asked to show the keyboard.
     */
    public void showKeyboard() {
        InputMethodManager searchImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.setCursorVisible(true);
        searchInput.requestFocus();
        if (searchImm != null) {
            searchImm.showSoftInput(searchInput, 0);
        }
    }
}
