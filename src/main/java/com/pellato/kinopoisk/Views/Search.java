/*
 * Runs a search screen. Each edit of the field sends a suggestion request, and the answer is shown
 * as at most five film rows in a list. An empty, focused field can instead show stored query
 * history in the same list. Submitting a query records it in history and loads numbered result
 * pages from the stored domain into a grid. A query can be submitted by the keyboard search
 * action, a history row or a voice result. The next page is added when the grid is scrolled to its
 * last item. Suggestion answers are matched to the newest call object and result answers to a
 * generation counter, so answers to superseded requests are dropped.
 */
package com.pellato.kinopoisk.Views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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

import com.afollestad.materialdialogs.DialogAction;
import com.pellato.filmix.Views.Others.Kinopoisk;
import com.pellato.filmix.Views.Searcher;
import com.pellato.hdrezka.views.Profile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.ParsedItem;
import okhttp3.internal.ch0;
import okhttp3.internal.SearchSuggestionsAdapter;
import okhttp3.internal.SearchUrls;
import okhttp3.internal.SearchHistoryPrefs;
import okhttp3.internal.mg0;
import okhttp3.internal.nr0;
import okhttp3.internal.or0;
import okhttp3.internal.qc;
import okhttp3.internal.qf0;
import okhttp3.internal.sw0;
import okhttp3.internal.wg0;
import okhttp3.internal.RezkaDomainPrefs;
import okhttp3.internal.SearchHistory;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

public class Search extends AppCompatActivity {
    private ProgressBar LoadingBar;
    /**
     * Query text for each history row, by row index. A tapped row whose id is "0" is searched with
     * the entry at the same index. Film answers do not refill it, but tapping a film suggestion
     * appends to it.
     */
    private ArrayList<String> allSuggests;
    /** The newest suggestion request; an answer to an older one is dropped. */
    private Call suggestionCall;
    /**
     * Replaced in onCreate by the domain from RezkaDomainPrefs, so this value is only held until
     * then.
     */
    private String baseUrl = "http://drhdrezka.com";
    /**
     * Query put into the result URL; submitSearch sets it from the field text before each fresh
     * search.
     */
    private String q = "\u0441\u0435\u043d\u044f \u0444\u0435\u0434\u044f";
    /**
     * Item count at which scrolling last triggered a page load. onScroll skips loading while the
     * count is unchanged, and fresh searches reset it to 0.
     */
    private int lastLoadedIdx;
    private AutoCompleteTextView searchField;
    private ListView suggestions;
    private GridView searchResult;
    /**
     * True makes the next loadResults restart at page 1 with an empty list. onScroll sets it false
     * before asking for a following page.
     */
    private boolean freshSearch;
    /**
     * One-based page number sent in the result URL.
     */
    private int page;
    /**
     * Bumped by every fresh search. Each result request keeps the value it was sent with, and its
     * answer is ignored once the two differ.
     */
    private int searchGeneration;
    /**
     * Items shown in the grid in position order, so a tapped grid position indexes it directly.
     */
    private List<ParsedItem> resultList;
    /**
     * nameRU of each film suggestion, index-aligned with ids from the same answer.
     */
    private ArrayList<String> tagz;
    /**
     * Id for each suggestion row, filled by whichever of loadSuggestions or loadHistory ran last.
     * History rows carry their stored id, and "0" marks a plain query.
     */
    private ArrayList<String> ids;
    private ImageView micButton;

    /**
     * Sends one suggestion request for the given text. On the UI thread it turns the
     * data.searchFilms array into JSON rows with title, cat and img keys and passes them to
     * showSuggestions. The list stays hidden while the request is pending. suggestionCall is set
     * before enqueue, so a later call replaces it and the earlier answer fails the identity check.
     */
    private void loadSuggestions(final CharSequence charSequence) {
        setLoading(true);
        if (this.suggestions.getVisibility() == 0) {
            this.suggestions.setVisibility(View.GONE);
        }
        final Call suggestCall = SearchUrls.requestSearchPage(SearchUrls.buildSearchPath(charSequence.toString()));
        suggestionCall = suggestCall;
        suggestCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call request, IOException iOException) {
                Search.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Search.this.setLoading(false);
                    }
                });
            }

            @Override
            public void onResponse(Call request, final Response response) {
                Search.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // The check runs on the UI thread, where suggestionCall is also assigned,
                        // so no newer request can slip in between. A stale body is closed unread.
                        if (suggestCall != suggestionCall) {
                            response.close();
                            return;
                        }
                        try {
                            Search.this.setLoading(false);
                            // A parse error is caught below and logged, and the list stays hidden.
                            // This covers a missing data object, or a film without id, nameRU or
                            // description.
                            JSONObject jSONObject = new JSONObject(response.body().string()).getJSONObject("data");
                            if (jSONObject.has("searchFilms")) {
                                JSONArray jSONArray = jSONObject.getJSONArray("searchFilms");
                                // ids and tagz are replaced before the rows are built, so row i of
                                // the new list maps to ids[i] and tagz[i].
                                Search.this.ids = new ArrayList();
                                Search.this.tagz = new ArrayList();
                                ArrayList arrayList = new ArrayList();
                                int i = 0;
                                while (jSONArray.length() > i) {
                                    JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                                    Search.this.ids.add(jSONObject2.getString("id"));
                                    Search.this.tagz.add(jSONObject2.getString("nameRU"));
                                    JSONObject jSONObject3 = new JSONObject();
                                    // The title is nameRU, then " / " and nameEN, then " / " and
                                    // year. For example, nameRU "A", nameEN "B" and year "1999"
                                    // give "A / B / 1999".
                                    String str = "";
                                    if (jSONObject2.has("nameRU")) {
                                        str = jSONObject2.getString("nameRU");
                                    }
                                    if (jSONObject2.has("nameEN")) {
                                        if (str.length() > 0) {
                                            StringBuilder sb = new StringBuilder();
                                            sb.append(str);
                                            sb.append(" / ");
                                            sb.append(jSONObject2.getString("nameEN"));
                                            str = sb.toString();
                                        } else {
                                            str = jSONObject2.getString("nameEN");
                                        }
                                    }
                                    if (jSONObject2.has("year")) {
                                        StringBuilder sb2 = new StringBuilder();
                                        sb2.append(str);
                                        sb2.append(" / ");
                                        sb2.append(jSONObject2.getString("year"));
                                        str = sb2.toString();
                                    }
                                    jSONObject3.put("title", str);
                                    // cat is the description, followed by the fixed rating prefix
                                    // and the rating when a rating exists. For example, "D" and
                                    // "7.1" give "D", the prefix, then "7.1". cat is left out only
                                    // when the result is empty.
                                    String str2 = "";
                                    if (jSONObject2.has("rating")) {
                                        StringBuilder sb3 = new StringBuilder();
                                        sb3.append("\u30fbKP: ");
                                        sb3.append(jSONObject2.getString("rating"));
                                        str2 = sb3.toString();
                                    }
                                    StringBuilder sb4 = new StringBuilder();
                                    sb4.append(jSONObject2.getString("description"));
                                    sb4.append(str2);
                                    String sb5 = sb4.toString();
                                    if (sb5.length() > 0) {
                                        jSONObject3.put("cat", sb5);
                                    }
                                    // The image address is built from the film id alone through a
                                    // fixed URL pattern.
                                    jSONObject3.put("img", String.format("https://st.kp.yandex.net/images/film_iphone/iphone60_%s.jpg", new Object[]{jSONObject2.getString("id")}));
                                    arrayList.add(jSONObject3.toString());
                                    // Only the first five films are suggested
                                    if (i != 4) {
                                        i++;
                                    } else {
                                        break;
                                    }
                                }
                                // Rows are passed as JSON strings, the same form that loadHistory
                                // produces.
                                Search.this.showSuggestions(charSequence, (String[]) arrayList.toArray(new String[arrayList.size()]));
                            }
                        } catch (Exception e) {
                            Log.e("ECASASC", e.getMessage() + " / ");
                        }
                    }
                });
            }
        });
    }

    /**
     * Binds a new SearchSuggestionsAdapter over the row strings and the text they answer, then
     * shows the list if it was GONE (8). History passes an empty text.
     */
    private void showSuggestions(CharSequence charSequence, String[] strArr) {
        SearchSuggestionsAdapter searchSuggestionsAdapter = new SearchSuggestionsAdapter(this, strArr, charSequence);
        this.suggestions.setAdapter(searchSuggestionsAdapter);
        if (this.suggestions.getVisibility() == 8) {
            this.suggestions.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles the one progress bar that both suggestion and result requests use, so either one
     * finishing hides it.
     */
    private void setLoading(boolean z) {
        if (z) {
            this.LoadingBar.setVisibility(View.VISIBLE);
        } else {
            this.LoadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the stored history JSON array, refills ids and allSuggests from each entry's id and
     * title, and shows the titles as rows. At most six entries are shown, because the loop ends
     * after index 5: ten stored entries give rows 0 to 5. A parse failure is swallowed and nothing
     * is shown.
     */
    private void loadHistory(boolean z) {
        // Does nothing unless z is true and SearchHistoryPrefs.isSearchHistoryState(this) is true.
        if (SearchHistoryPrefs.isSearchHistoryState(this) && z) {
            String historyJson = SearchHistory.HistoryReader.getHistoryJson(this);
            try {
                JSONArray jSONArray = new JSONArray(historyJson);
                ArrayList arrayList = new ArrayList();
                // Replacing ids here means later taps map to history ids, even if film suggestions
                // were shown before.
                this.ids = new ArrayList();
                this.allSuggests = new ArrayList<>();
                int i = 0;
                while (jSONArray.length() > i) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    String string = jSONObject.getString("title");
                    String string2 = jSONObject.getString("id");
                    this.ids.add(string2);
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("title", string);
                    this.allSuggests.add(string);
                    // Uses the same keys as the network suggestions, so both lists go through the
                    // SearchSuggestionsAdapter.
                    jSONObject2.put("img", "/");
                    jSONObject2.put("cat", "");
                    arrayList.add(jSONObject2.toString());
                    if (i == 5) {
                        i = jSONArray.length();
                    } else {
                        i++;
                    }
                }
                showSuggestions("", (String[]) arrayList.toArray(new String[arrayList.size()]));
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Requests one page of results. On the UI thread it replaces or extends resultList and rebinds
     * the grid. For q "abc" and page 2, the URL is baseUrl plus
     * "/index.php?do=search&subaction=search&q=abc&page=2", and Uri.encode escapes spaces and
     * non-ASCII letters. The generation and fresh flag are copied before enqueueing, so the
     * callback judges the answer by the state at send time.
     */
    private void loadResults() {
        setLoading(true);
        // The reset and the generation bump happen here, so any fresh call makes pending page
        // answers obsolete.
        if (this.freshSearch) {
            this.page = 1;
            this.lastLoadedIdx = 0;
            this.resultList = new ArrayList();
            this.searchGeneration++;
        }
        final int generation = this.searchGeneration;
        final boolean fresh = this.freshSearch;
        OkHttpClient httpClient = mg0.b();
        Request.Builder httpRequestBuilder = new Request.Builder();
        StringBuilder sb = new StringBuilder();
        sb.append(this.baseUrl);
        sb.append("/index.php?do=search&subaction=search&q=");
        sb.append(Uri.encode(this.q));
        sb.append("&page=");
        sb.append(this.page);
        httpRequestBuilder.url(sb.toString());
        httpClient.newCall(httpRequestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call request, final IOException iOException) {
                // Failures are not compared with the generation, so the bar is hidden and the
                // error toast shown for any failed page request.
                Search.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Search.this.setLoading(false);
                        Toast.makeText(Search.this, "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c \u0437\u0430\u043f\u0440\u043e\u0441, \u043e\u0448\u0438\u0431\u043a\u0430 \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442\u0430", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call request, final Response response) {
                Search.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // An answer from an older search returns before touching the list. A slow
                        // page of the old query therefore cannot append to the new one.
                        if (generation != Search.this.searchGeneration) {
                            return;
                        }
                        Search.this.setLoading(false);
                        try {
                            String body = response.body().string();
                            // freshSearch is captured when the request is sent. A fresh search
                            // replaces the list and later pages extend it.
                            if (fresh) {
                                Search.this.resultList = ch0.a(body, false);
                            } else {
                                Search.this.resultList.addAll(ch0.a(body, false));
                            }
                            // Scroll state is saved before setAdapter resets the grid and restored
                            // only for appended pages. Loading page 2 then keeps the view where
                            // the user was instead of jumping to the top.
                            Parcelable onSaveInstanceState = Search.this.searchResult.onSaveInstanceState();
                            // Both branches bind the same adapter. The empty case adds a not-found
                            // toast, and because it tests the whole list, an empty later page
                            // shows no toast.
                            if (Search.this.resultList.size() > 0) {
                                Search.this.searchResult.setAdapter(new wg0(Search.this, Search.this.resultList));
                            } else {
                                Search.this.searchResult.setAdapter(new wg0(Search.this, Search.this.resultList));
                                Toast.makeText(Search.this, R.string.search_result_not_found, Toast.LENGTH_SHORT).show();
                            }
                            if (!fresh) {
                                Search.this.searchResult.onRestoreInstanceState(onSaveInstanceState);
                            }
                            Search.this.hideSuggestionsAndKeyboard();
                            Search.this.searchResult.requestFocus();
                        } catch (Exception unused) {
                            // Reached on a body read or parse error; only the error toast is
                            // shown.
                            Toast.makeText(Search.this, "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0438 \u0434\u0430\u043d\u043d\u044b\u0445", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Takes the field text as the query and starts a fresh page-1 search. The resets here match
     * those loadResults makes when freshSearch is true.
     */
    private void submitSearch() {
        hideSuggestionsAndKeyboard();
        this.q = this.searchField.getText().toString();
        // The query is recorded with id "0" only when SearchHistory.isInHistory(this, q) returns false.
        if (!SearchHistory.isInHistory(this, this.q)) {
            SearchHistory.pushEntry("0", this.q, "", this);
        }
        this.freshSearch = true;
        this.page = 1;
        this.lastLoadedIdx = 0;
        loadResults();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i2 == -1 && intent != null) {
            try {
                this.q = intent.getStringArrayListExtra("android.speech.extra.RESULTS").get(0);
                // setText fires the text watcher, which also requests suggestions for the phrase.
                this.searchField.setText(this.q);
                hideSuggestionsAndKeyboard();
                submitSearch();
            } catch (Exception e) {
                Log.e("PELLATO/RECOGNITIONERROR", e.getMessage() + " / ");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes a visible suggestion list (0 is View.VISIBLE); the next
        // one leaves the screen.
        if (this.suggestions.getVisibility() == 0) {
            this.suggestions.setVisibility(View.GONE);
            hideSuggestionsAndKeyboard();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The theme is set before super.onCreate and setContentView, so the inflated views use it.
        // "White" and "Dark" match as substrings, "Black" only as the whole value ignoring case.
        // Any other value keeps the manifest theme.
        if (sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme_NoActionBar);
        } else if (sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_NoActionBar);
        } else if (sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_NoActionBar);
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_rezka_search);
        // Every request URL after this point starts with the stored domain.
        this.baseUrl = RezkaDomainPrefs.getRezkaDomain(this);
        this.freshSearch = true;
        this.page = 1;
        this.lastLoadedIdx = 0;
        this.LoadingBar = (ProgressBar) findViewById(R.id.searcher_view_loading);
        this.allSuggests = new ArrayList<>();
        this.searchResult = (GridView) findViewById(R.id.rezka_searcher_grid_view);
        this.searchResult.setDrawSelectorOnTop(true);
        this.searchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                Intent intent = new Intent(Search.this, Profile.class);
                // The tapped item's d() value is passed under extra "u" to Profile.
                intent.putExtra("u", Search.this.resultList.get(i).d());
                Search.this.startActivity(intent);
            }
        });
        this.searchResult.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            // i is the first visible position, i2 the visible count and i3 the item count. A page
            // loads when the last item is visible and that count has not already triggered a load.
            // For example, first 12 and visible 8 with total 20 gives 20, so page 2 is requested
            // and lastLoadedIdx becomes 20. Later events at total 20 do nothing. An empty grid
            // gives 0, equal to lastLoadedIdx, so nothing loads.
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {
                if (absListView.getId() == R.id.rezka_searcher_grid_view) {
                    int i4 = i + i2;
                    if (i4 == i3 && Search.this.lastLoadedIdx != i4) {
                        // freshSearch false makes loadResults append and keep the current
                        // generation.
                        Search.this.freshSearch = false;
                        Search.this.page++;
                        Search.this.lastLoadedIdx = i4;
                        Search.this.loadResults();
                    }
                }
            }
        });
        this.suggestions = (ListView) findViewById(R.id.search_listView);
        this.suggestions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Positions index ids, allSuggests and tagz, as filled by the list shown last. Id "0"
            // reruns the stored query text. Any other id starts an activity with that id under
            // extra "id".
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                Search.this.hideSuggestionsAndKeyboard();
                if (Search.this.ids.size() > 0) {
                    String str = Search.this.ids.get(i);
                    if (str.equals("0")) {
                        Search search = Search.this;
                        search.q = search.allSuggests.get(i);
                        Search.this.searchField.setText(Search.this.q);
                        Search.this.submitSearch();
                        return;
                    }
                    // The film name is appended to allSuggests and, when absent from history,
                    // stored with id "0", so it later reruns as a text search.
                    Search.this.allSuggests.add(Search.this.tagz.get(i));
                    Intent intent = new Intent(Search.this, Kinopoisk.class);
                    intent.putExtra("id", str);
                    Search.this.startActivity(intent);
                    if (!SearchHistory.isInHistory(Search.this, Search.this.tagz.get(i))) {
                        SearchHistory.pushEntry("0", Search.this.tagz.get(i), "", Search.this);
                    }
                }
            }
        });
        new ArrayList<>();
        this.micButton = (ImageView) findViewById(R.id.search_imageView_mic);
        // Builds a qc.e with the remove-suggestion title, message, yes and no strings. The
        // callback given to c() hides the list and clears the stored history. Returning false
        // reports the long press as not consumed.
        this.micButton.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                qc.e dialogBuilder = new qc.e(Search.this);
                dialogBuilder.h(R.string.remove_search_suggest_title);
                dialogBuilder.a(R.string.remove_search_suggest);
                dialogBuilder.g(R.string.yes);
                dialogBuilder.e(R.string.no);
                dialogBuilder.c(new qc.n() {
                    @Override
                    public void a(qc dialog, DialogAction action) {
                        Search.this.hideSuggestionsAndKeyboard();
                        SearchHistory.clearHistory(Search.this);
                    }
                });
                dialogBuilder.e();
                return false;
            }
        });
        this.searchField = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);
        this.searchField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            // i3 is the number of characters just inserted. Typing swaps the mic icon for the
            // clear icon. A deletion tries to show history and restores the mic icon. Every
            // change, deletions included, then sends a suggestion request, which hides the list
            // until its answer arrives.
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (i3 > 0) {
                    Search.this.loadHistory(false);
                    Search.this.micButton.setImageResource(R.drawable.clear_btn);
                } else {
                    Search.this.loadHistory(true);
                    Search.this.micButton.setImageResource(R.drawable.mic);
                }
                Search.this.loadSuggestions(charSequence);
            }
        });
        this.searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // 3 is EditorInfo.IME_ACTION_SEARCH; other actions return false so the field
                // handles them itself.
                if (i != 3) {
                    return false;
                }
                Search.this.hideSuggestionsAndKeyboard();
                Search.this.submitSearch();
                return true;
            }
        });
        this.searchField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Only gaining focus while the text is empty can show history; the other branches pass
            // false.
            public void onFocusChange(View view, boolean z) {
                if (z) {
                    if (Search.this.searchField.getText().toString().length() == 0) {
                        Search.this.loadHistory(true);
                    } else {
                        Search.this.loadHistory(false);
                    }
                } else {
                    Search.this.loadHistory(false);
                }
            }
        });
        this.searchField.setOnClickListener(new View.OnClickListener() {
            // Tapping the field reopens the keyboard after hideSuggestionsAndKeyboard has cleared
            // its focus.
            public void onClick(View view) {
                Search.this.showKeyboard();
            }
        });
        showKeyboard();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (qf0.a(this).intValue() == 1) {
            int gridColumns = nr0.a(this);
            if (gridColumns == 0) {
                this.searchResult.setNumColumns(-1);
            } else if (gridColumns > 0) {
                this.searchResult.setNumColumns(gridColumns);
            }
        } else if (qf0.a(this).intValue() == 2) {
            int columns = or0.a(this);
            if (columns == 0) {
                this.searchResult.setNumColumns(-1);
            } else if (columns > 0) {
                this.searchResult.setNumColumns(columns);
            }
        }
        // Closes the screen when the site label resource has been altered
        if (!getResources().getString(R.string.offical_site).equals("\u041e\u0424\u0418\u0426\u0418\u0410\u041b\u042c\u041d\u042b\u0419 \u0421\u0410\u0419\u0422")) {
            finish();
        }
    }

    public void on_back_clicked(View view) {
        finish();
    }

    /**
     * With text present, it clears the text, so the watcher restores the mic icon, and reopens the
     * keyboard. With an empty field, it starts voice recognition, whose result arrives in
     * onActivityResult, or shows a not-working toast when Searcher reports none.
     */
    public void on_clear_clicked(View view) {
        if (this.searchField.getText().length() > 0) {
            this.searchField.setText("");
            showKeyboard();
        } else {
            if (Searcher.isVoiceRecognitionAvailable(this)) {
                Searcher.startVoiceRecognition(this, getString(R.string.speech_title));
            } else {
                Toast.makeText(this, R.string.function_not_working, Toast.LENGTH_SHORT).show();
            }
            hideSuggestionsAndKeyboard();
        }
    }

    public void on_search_click(View view) {
        // Focusing the field fires its focus listener, which shows history when the text is empty.
        this.searchField.requestFocus();
    }

    /**
     * Hides the soft keyboard through the field's window token, clears the field's focus and hides
     * the suggestion list. Clearing focus also fires the focus listener with false.
     * getSystemService may return null, hence the check.
     */
    public void hideSuggestionsAndKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(this.searchField.getWindowToken(), 0);
        }
        this.searchField.clearFocus();
        if (this.suggestions.getVisibility() == 0) {
            this.suggestions.setVisibility(View.GONE);
        }
        loadHistory(false);
    }

    /**
     * Asks the input method to show the keyboard, then focuses the field and keeps it focusable
     * with a visible cursor. requestFocus fires the focus listener, so an empty field also shows
     * history.
     */
    public void showKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(this.searchField, 0);
        }
        this.searchField.requestFocus();
        this.searchField.setFocusable(true);
        this.searchField.setFocusableInTouchMode(true);
        this.searchField.setCursorVisible(true);
    }
}
