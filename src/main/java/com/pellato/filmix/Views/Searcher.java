/*
 * Runs a film search screen. Each edit of the search field calls loadSuggestions, which requests
 * matching titles and shows up to six rows in suggestListView; an empty or deleted field shows
 * saved history rows through loadHistory instead. Submitting by the keyboard's search action, a
 * voice result or a history row goes through onSearchSubmitted to performSearch, which fills the
 * static searchResults and searchIds lists and rebinds both the grid and the list adapter. Network
 * callbacks arrive on OkHttp worker threads and post every view change back with runOnUiThread.
 * Click handlers turn a row position into an id through the parallel lists suggestIds,
 * suggestTitles, history and searchIds, so those lists must stay index-aligned with whatever
 * adapter is showing.
 */
package com.pellato.filmix.Views;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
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
import com.pellato.filmix.Views.API.Profile;
import com.pellato.filmix.Views.Others.Kinopoisk;
import com.pellato.global.frameworks.App;
import com.pellato.global.helpers.Blocklist;
import com.pellato.kinopoisk.Views.Search;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.cx0;
import okhttp3.internal.SearchSuggestionsAdapter;
import okhttp3.internal.ep0;
import okhttp3.internal.eq0;
import okhttp3.internal.AppSearchPrefs;
import okhttp3.internal.hu0;
import okhttp3.internal.ir0;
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
import okhttp3.internal.sw0;
import okhttp3.internal.GridItemAdapter;
import okhttp3.internal.tq0;
import okhttp3.internal.ve0;
import okhttp3.internal.SearcherPrefs;
import okhttp3.internal.yf0;
import okhttp3.internal.yg0;
import okhttp3.internal.SearchHistory;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Views.UpdaterView;

public class Searcher extends AppCompatActivity {
    /**
     * JSON text of every shown search result, one string per row. Being static, it outlives a
     * single activity instance; performSearch replaces it only when firstPage is true and
     * otherwise appends to it. Each entry is added together with its id, so index i here matches
     * searchIds index i.
     */
    private static ArrayList<String> searchResults = new ArrayList<>();
    /**
     * Ids parallel to searchResults. The grid and list click handlers read
     * searchIds.get(position), so an adapter position must equal the index here. onCreate and a
     * first-page response both reset it to an empty list.
     */
    private static ArrayList<String> searchIds;
    /**
     * Id of each suggestion row, in display order. The value "0" marks a history row:
     * onSearchSubmitted and the suggestion click handler store history entries with that id, and
     * both click handlers rerun a search instead of opening a profile when they see it. A new list
     * replaces this one on each suggestion or history load rather than being cleared.
     */
    ArrayList<String> suggestIds = new ArrayList<>();
    /**
     * Titles parallel to suggestIds, filled only by loadSuggestions; the suggestion click handler
     * reads it to record an opened title in the search history.
     */
    private ArrayList<String> suggestTitles;
    ListView filmixListView;
    ListView suggestListView;
    GridView gridView;
    ProgressBar loadingView;
    ImageView logoImage;
    /**
     * When true, the next search response replaces the result lists and leaves the scroll at the
     * top; when false it appends and restores the previous scroll state.
     */
    private boolean firstPage = true;
    /**
     * Count of items up to the bottom of the grid or list, written by the scroll listeners when
     * the last row comes into view and reset to 0 on each submit.
     */
    private int scrollPosition = 0;
    private String query;
    /**
     * Incremented by each loadSuggestions call. Every callback keeps its own copy and drops its
     * result if a newer request has started since. Example: typing "a" then "b" sends requests 1
     * and 2; if request 1 answers last, 1 != 2 and its rows are never shown.
     */
    private int suggestRequestSeq = 0;
    AutoCompleteTextView searchInput;
    ImageView micButton;
    /**
     * Titles of the history rows, rebuilt by loadHistory in the same order as suggestIds, so
     * history.get(position) gives the title of a row whose id is "0".
     */
    ArrayList<String> history = new ArrayList<>();
    RecyclerView recyclerView;

    public Searcher() {
        new OkHttpClient();
    }

    /**
     * Launches the system speech recognizer with Russian, free-form language, one result and
     * request code 100. The recognized text comes back in onActivityResult, which looks only at
     * the result code and the data, not at the request code.
     */
    public static void startVoiceRecognition(Activity activity, String hint) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ru-RU");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, hint);
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Called from onTextChanged on every edit, including one that empties the field. It shows the
     * spinner, hides the current suggestions, chooses an endpoint and client, then sends the
     * request asynchronously; all parsing and view changes happen later in the UI-thread runnable.
     */
    private void loadSuggestions(CharSequence query) {
        OkHttpClient client;
        String url;
        // The sequence number is taken before the request is sent, so a later keystroke makes this
        // request stale before its answer arrives.
        final int seq = ++suggestRequestSeq;

        loadingView.setVisibility(View.VISIBLE);
        // Hiding the old rows keeps them from being tapped while their parallel id lists are about
        // to be replaced.
        if (suggestListView.getVisibility() == View.VISIBLE) suggestListView.setVisibility(View.GONE);
        // SearcherPrefs.isOldSearcherEnabled selects a fixed host with mg0.b's client. Otherwise the base URL comes from rf0.b
        // with mg0.a's client.
        if (SearcherPrefs.isOldSearcherEnabled(this)) {
            client = mg0.b(this);
            url = "https://filmix.vip:8044";
        } else {
            url = rf0.b(this);
            client = mg0.a(this);
        }

        Request.Builder builder = new Request.Builder();
        // Uri.encode escapes the typed text, so "star wars" is sent as "star%20wars"; "&suggests"
        // is appended after it unencoded.
        builder.url(url + "/android.php?do=search&story=" + Uri.encode(query.toString()) + "&suggests");
        builder.header("Accept", "");
        // Only the suggestion requests carry this Cookie header; performSearch sends no cookie.
        builder.header("Cookie", mf0.a(App.getAppContext()));
        builder.header("User-Agent", "");
        builder.header("X-Requested-With", "XMLHttpRequest");

        Request request = builder.build();
        // When ir0.a() holds, the request built above is dropped. A new one is built for the
        // /api/v2 path on rf0.b's base URL and sent through a new OkHttpClient.
        if (ir0.a()) {client = new OkHttpClient(); url = rf0.b(App.getAppContext());

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url + "/api/v2/search?story=" + Uri.encode(query.toString()) + "&suggests");
            requestBuilder.header("Accept", "");
            requestBuilder.header("Cookie", mf0.a(App.getAppContext()));
            requestBuilder.header("User-Agent", "");
            requestBuilder.header("X-Requested-With", "XMLHttpRequest");

            request = requestBuilder.build();
        }

        // enqueue runs the call on an OkHttp worker thread, so the callbacks below must not touch
        // views directly and post to the UI thread instead.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure only the spinner is hidden; the suggestion list stays
                // hidden from the step at the start of this method.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                if (response.isSuccessful()) {
                    String read = null;
                    try {
                        // string() reads the whole body on the worker thread and closes it. If the
                        // read fails, responseText stays null, the later JSONArray parse fails,
                        // and the catch block only hides the spinner.
                        read = response.body().string();
                    } catch (IOException ignored) {
                    }
                    final String responseText = read;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This comparison runs on the UI thread, the same thread that
                            // increments suggestRequestSeq in loadSuggestions, so the check cannot
                            // interleave with a new request starting.
                            if (seq != suggestRequestSeq) return;
                            try {
                                // The text captured by the pattern FILMIXNET(.*?); in the dumped
                                // response headers is wrapped again as "FILMIXNET<value>;" and
                                // passed to tq0.a. This runs before the JSON parse, so it happens
                                // even when the body turns out not to be a valid array.
                                tq0.a(App.getAppContext(), String.format("FILMIXNET%s;",
                                        yg0.a(response.headers().toString(), "FILMIXNET(.*?);")));
                                JSONArray jsonArray = new JSONArray(responseText);
                                ArrayList<String> temp = new ArrayList<>();
                                // Both lists are replaced so their indexes restart at 0 and line
                                // up with the rows of the adapter built at the end of this
                                // runnable.
                                suggestIds = new ArrayList<>();
                                suggestTitles = new ArrayList<>();
                                for (int i = 0; jsonArray.length() > i; i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // A blacklisted entry is skipped before anything is added, so
                                    // no id or title is stored for a row that will not be shown.
                                    if (!BlacklistDatabase.isBlacklisted("f_" + jsonObject.getString("id"))) {
                                        String title = jsonObject.getString("title");

                                        // The single & evaluates both lm.a and hu0.a every time.
                                        // When both hold, every entry that passed the blacklist is
                                        // shown; otherwise titles flagged by Blocklist.isBlocked
                                        // are also left out.
                                        if (lm.a(App.getAppContext()) & hu0.a(App.getAppContext())) {
                                            String id = jsonObject.getString("id");
                                            suggestIds.add(id);
                                            suggestTitles.add(title);
                                            // The actors array is flattened by plain text
                                            // replacement: ["A","B"] loses its brackets to give
                                            // "A","B", then its quotes to give A,B, then each
                                            // comma becomes ", " to give A, B. Brackets, quotes or
                                            // commas inside a name are changed the same way.
                                            String categories = jsonObject.getJSONArray("actors").toString();
                                            categories = categories.replace("[", "");
                                            categories = categories.replace("]", "");
                                            categories = categories.replace("\"", "");
                                            categories = categories.replace(",", ", ");
                                            String cover = jsonObject.getString("poster");
                                            String year = jsonObject.getString("year");
                                            String originalTitle = jsonObject.getString("original_title");
                                            JSONObject object = new JSONObject();
                                            // The row title is "title / original / year" when an
                                            // original title exists, else "title / year"; for
                                            // example "Title / Original / 1999" or "Title / 1999".
                                            if (originalTitle.length() > 0) {
                                                object.put("title", String.format("%s / %s / %s", title, originalTitle, year));
                                            } else
                                                object.put("title", String.format("%s / %s", title, year));
                                            object.put("img", cover);
                                            object.put("cat", categories);
                                            temp.add(object.toString());
                                            // Jumping i to the array length ends the loop once the
                                            // entry at index 5 has been added, which caps the list
                                            // at six rows. The cap counts raw array positions:
                                            // skipped entries among the first six give fewer rows,
                                            // and if entry 5 itself is skipped no cap is applied.
                                            if (i == 5) {
                                                i = jsonArray.length();
                                            }
                                        } else {
                                                // Same row building as the branch above, reached
                                                // only when the title passes Blocklist.isBlocked.
                                                if (!Blocklist.isBlocked(title)) {
                                                    String id = jsonObject.getString("id");
                                                    suggestIds.add(id);
                                                    suggestTitles.add(title);
                                                    String categories = jsonObject.getJSONArray("actors").toString();
                                                    categories = categories.replace("[", "");
                                                    categories = categories.replace("]", "");
                                                    categories = categories.replace("\"", "");
                                                    categories = categories.replace(",", ", ");
                                                    String cover = jsonObject.getString("poster");
                                                    String year = jsonObject.getString("year");
                                                    String originalTitle = jsonObject.getString("original_title");
                                                    JSONObject object = new JSONObject();
                                                    if (originalTitle.length() > 0) {
                                                        object.put("title", String.format("%s / %s / %s", title, originalTitle, year));
                                                    } else
                                                        object.put("title", String.format("%s / %s", title, year));
                                                    object.put("img", cover);
                                                    object.put("cat", categories);
                                                    temp.add(object.toString());
                                                    if (i == 5) {
                                                        i = jsonArray.length();
                                                    }
                                            }
                                        }
                                    }
                                }
                                String[] final_t = temp.toArray(new String[temp.size()]);
                                // showSuggestions replaces the list adapter and makes the list
                                // visible, undoing the hide done when the request started.
                                showSuggestions(query, final_t);
                                loadingView.setVisibility(View.GONE);
                            } catch (Exception e) {
                                loadingView.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    // A failed status still has an open body, so it is closed here to release the
                    // connection; the success path closes it through string().
                    response.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds a fresh SearchSuggestionsAdapter from the row JSON strings and the query, then shows
     * the list if it is hidden. loadHistory calls it with an empty query.
     */
    private void showSuggestions(CharSequence query, String[] suggestions) {
        SearchSuggestionsAdapter adapter = new SearchSuggestionsAdapter(this, suggestions, query);
        suggestListView.setAdapter(adapter);

        if (suggestListView.getVisibility() == View.GONE) suggestListView.setVisibility(View.VISIBLE);
    }

    /**
     * With true and SearchHistoryPrefs.isSearchHistoryState allowing it, saved searches become suggestion rows with "/" as image and
     * an empty category. With false nothing happens. suggestIds is rebuilt from the saved ids,
     * which the click handlers use to tell history rows apart.
     */
    private void loadHistory(boolean loadHistory) {
        if (SearchHistoryPrefs.isSearchHistoryState(this) && loadHistory) {
            String json = SearchHistory.HistoryReader.getHistoryJson(this);
            try {
                JSONArray jsonArray = new JSONArray(json);
                ArrayList<String> temp = new ArrayList<>();
                suggestIds = new ArrayList<>();
                // history is cleared and refilled in the same loop as suggestIds, so both lists
                // hold the same rows in the same order.
                history.clear();
                for (int i = 0; jsonArray.length() > i; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String title = jsonObject.getString("title");
                    String id = jsonObject.getString("id");
                    suggestIds.add(id);
                    JSONObject object = new JSONObject();
                    object.put("title", title);
                    history.add(title);
                    object.put("img", "/");
                    object.put("cat", "");
                    temp.add(object.toString());
                    // As in loadSuggestions, index 5 ends the loop, so at most six history rows
                    // are shown. A malformed history string makes the parse throw and nothing new
                    // is shown.
                    if (i == 5) {
                        i = jsonArray.length();
                    }
                }
                showSuggestions("", temp.toArray(new String[temp.size()]));
            } catch (Exception ignored){

            }
        }
    }

    /**
     * True when at least one installed activity can handle the speech recognition intent; callers
     * fall back to the keyboard or a toast otherwise.
     */
    public static boolean isVoiceRecognitionAvailable(Context context) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        return activities.size() != 0;
    }

    /**
     * Runs a full search for the query field, which the caller must set first; onSearchSubmitted
     * and the history click handlers do. The endpoint and client are chosen as in loadSuggestions,
     * and the result of mf0.a() is appended after the encoded query.
     */
    private void performSearch() {
        loadingView.setVisibility(View.VISIBLE);
        OkHttpClient client;
        String url;

        if (SearcherPrefs.isOldSearcherEnabled(this)) {
            client = mg0.b(this);
            url = "https://filmix.vip:8044";
        } else {
            url = rf0.b(this);
            client = mg0.a(this);
        }

        // A query that contains the phrase "comedy баттл" in any letter case is replaced by a
        // fixed string before the URL is built. The query field itself is overwritten, so later
        // reads see the replacement.
        if (query.toLowerCase().contains("comedy" + " " + "баттл")) query = "gpn_content_protecting";

        Request.Builder builder = new Request.Builder();
        builder.url(url + "/android.php?do=search&story=" + Uri.encode(query) + mf0.a());

        builder.header("Accept", "");
        builder.header("User-Agent", "");
        builder.header("X-Requested-With", "XMLHttpRequest");
        Request request = builder.build();
        // Same override as for suggestions: the /api/v2 path with a new OkHttpClient.
        if (ir0.a()) {url = rf0.b(App.getAppContext());

            client = new OkHttpClient();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url + "/api/v2/search?story=" + Uri.encode(query) + mf0.a());

            requestBuilder.header("Accept", "");
            requestBuilder.header("User-Agent", "");
            requestBuilder.header("X-Requested-With", "XMLHttpRequest");
            request = requestBuilder.build();
        }

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                if (response.isSuccessful()) {
                    String body = null;
                    try {
                        body = response.body().string();
                    } catch (IOException ignored) {
                    }
                    final String responseText = body;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                tq0.a(App.getAppContext(), String.format("FILMIXNET%s;",
                                        yg0.a(response.headers().toString(), "FILMIXNET(.*?);")));

                                // The lists are reset here, on the UI thread when the response is
                                // handled, not when the request is sent; later pages append to
                                // what is already shown.
                                if (firstPage) {
                                    searchResults = new ArrayList<>();
                                    searchIds = new ArrayList<>();
                                }

                                JSONArray jsonArray = new JSONArray(responseText);

                                int count = jsonArray.length();

                                // An empty array only shows the "not found" toast; the previous
                                // results and adapters stay on screen.
                                if (count > 0) {
                                    for (int i = 0; jsonArray.length() > i; i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        // Entries that BlacklistDatabase.isBlacklisted flags by their "f_" + id key are
                                        // skipped before the id is stored, so searchIds never
                                        // holds an id without a row.
                                        if (BlacklistDatabase.isBlacklisted(String.format("f_%s", jsonObject.getString("id")))) continue;
                                            if (lm.a(App.getAppContext()) & hu0.a(App.getAppContext())) {
                                            searchIds.add(jsonObject.getString("id"));
                                            searchResults.add(jsonObject.toString());
                                        } else {
                                            if (!Blocklist.isBlocked(jsonObject.getString("title"))) {
                                                searchIds.add(jsonObject.getString("id"));
                                                searchResults.add(jsonObject.toString());
                                            }
                                        }
                                    }
                                    // The whole accumulated list, not just this page, becomes the
                                    // data of both adapters. Grid and list are both rebound even
                                    // though only one of them is visible.
                                    String[] finalSearchResults = new String[searchResults.size()];
                                    finalSearchResults = searchResults.toArray(finalSearchResults);

                                    // Scroll state is saved before the adapters are swapped and
                                    // restored only for later pages; on a first page both views
                                    // start at the top.
                                    Parcelable state = filmixListView.onSaveInstanceState();
                                    Parcelable state_grid = gridView.onSaveInstanceState();

                                    GridItemAdapter adapter = new GridItemAdapter(Searcher.this, finalSearchResults);
                                    ve0 adapterList = new ve0(Searcher.this, finalSearchResults);

                                    gridView.setAdapter(adapter);
                                    filmixListView.setAdapter(adapterList);

                                    if (!firstPage) {
                                        filmixListView.onRestoreInstanceState(state);
                                        gridView.onRestoreInstanceState(state_grid);
                                    }

                                    // hideKeyboard also hides the suggestion list and removes
                                    // focus from the search field.
                                    hideKeyboard();
                                } else {
                                    Toast.makeText(Searcher.this, R.string.filmix_search_not_found, Toast.LENGTH_LONG).show();
                                }
                                loadingView.setVisibility(View.GONE);
                            } catch (Exception e) {
                                loadingView.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    response.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Stores the submitted text in the search history with id "0" unless it is already present,
     * then starts the search. An empty field is submitted and stored too.
     */
    private void onSearchSubmitted() {
        hideKeyboard();
        query = searchInput.getText().toString();
        if (!SearchHistory.isInHistory(Searcher.this, query))
            SearchHistory.pushEntry("0", query, "", this);
        performSearch();
        // Setting firstPage after performSearch still applies to this search, because the response
        // is handled later in a runnable posted to the UI thread.
        firstPage = true;
        scrollPosition = 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((resultCode == RESULT_OK) && (data != null)) {
            try {
                ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                query = matches.get(0);
                searchInput.setText(query);
                hideKeyboard();
                onSearchSubmitted();
            } catch (Exception er){
                Log.e("PELLATO/RECOGNITIONERROR", er.getMessage() + " / ");
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (suggestListView.getVisibility() == View.VISIBLE) {
            suggestListView.setVisibility(View.GONE);
            hideKeyboard();
        } else super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView to affect the inflated
        // layout. "White" and "Dark" match as substrings, "Black" only as the whole value ignoring
        // case; any other value keeps the manifest theme.
        if (sw0.a(this).contains("White"))
            setTheme(R.style.AppTheme_NoActionBar);
        else if (sw0.a(this).contains("Dark"))
            setTheme(R.style.AppDarkTheme_NoActionBar);
        else if (sw0.a(this).equalsIgnoreCase("Black"))
            setTheme(R.style.AppBlackTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searcher);
        mg0.a(this);
        suggestTitles = new ArrayList<>();
        try {
            // The dots are removed from versionName to compare versions as integers, so "1.2.3"
            // becomes 123. When that is not above cx0.a's value a non-cancelable dialog appears
            // whose only button opens UpdaterView and finishes this activity. Any exception, such
            // as a version name with letters failing parseInt, skips the check.
            int latestVersion = cx0.a(this);
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            int thisVersion = Integer.parseInt(packageInfo.versionName.replace(".", ""));
            if (thisVersion <= latestVersion) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("Необходимо обновить");
                alert.setMessage("Приложения нужно обновить чтобы дальше работал.");
                alert.setCancelable(false);
                alert.setPositiveButton(R.string.update_word, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(Searcher.this, UpdaterView.class));
                        finish();
                    }
                });
                alert.show();
            }
        } catch (Exception error){}
        // A launch URI is forwarded to a profile screen and this activity is finished. finish()
        // does not return, so the rest of onCreate still runs and binds the views.
        if ((getIntent() != null) && getIntent().getData() != null) {
            Uri data = getIntent().getData();
            if (data.toString().contains("[rezka]")) {
                String s = data.toString();
                String uid = s.substring(s.indexOf("/") + 1).replace("[rezka]", "");
                Intent intent = new Intent(this, com.pellato.hdrezka.views.Profile.class);
                intent.putExtra("u", uid); startActivity(intent);
                finish();
            } else {
                String uid = data.getLastPathSegment();
                // Other URIs pass their last path segment to a profile screen chosen by ep0.a: 0
                // and 3 each open a different Profile class, and any other value opens nothing and
                // keeps this screen.
                if (ep0.a(App.getAppContext()) == 0) {
                    Intent intent = new Intent(this, Profile.class);
                    intent.putExtra("u", uid);
                    startActivity(intent);
                    finish();
                } else if (ep0.a(App.getAppContext()) == 3) {
                    Intent intent = new Intent(this, com.pellato.fx.API.Profile.class);
                    intent.putExtra("u", uid);
                    startActivity(intent);
                    finish();
                }
            }
        }

        gridView = (GridView) (findViewById(R.id.grid_searcher_filmix_view));
        gridView.setDrawSelectorOnTop(true);
        // Grid and list rows map directly to searchIds by position; an out-of-range index is
        // caught and only printed.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String uid = searchIds.get(position);
                    Intent intent = new Intent(Searcher.this, Profile.class);
                    intent.putExtra("u", uid);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override public void onScrollStateChanged(AbsListView view, int s) {}
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                switch(view.getId()) {
                    case R.id.grid_searcher_filmix_view:
                        final int lastItem = firstVisibleItem + visibleItemCount;
                        if(lastItem == totalItemCount) {
                            if(scrollPosition != lastItem){
                                scrollPosition = lastItem;
                            }
                        }
                }
            }
        });

        filmixListView = (ListView) (findViewById(R.id.searcher_filmix_list));
        filmixListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String uid = searchIds.get(position);
                    Intent intent = new Intent(Searcher.this, Profile.class);
                    intent.putExtra("u", uid);
                    startActivity(intent);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        });

        filmixListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override public void onScrollStateChanged(AbsListView view, int s) {}
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                switch(view.getId()) {
                    case R.id.searcher_filmix_list:
                        final int lastItem = firstVisibleItem + visibleItemCount;
                        if(lastItem == totalItemCount) {
                            if(scrollPosition != lastItem){
                                scrollPosition = lastItem;
                            }
                        }
                }
            }
        });

        suggestListView = (ListView) (findViewById(R.id.search_listView));
        // Nothing happens when no suggestion ids are loaded. A row with id "0" is a history entry:
        // its title from history is searched again. Any other row opens its profile and its title
        // from suggestTitles is saved to the search history with id "0". This relies on the three
        // lists matching the rows now shown.
        suggestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard();
                if (suggestIds.size() > 0) {
                    String uid = suggestIds.get(position);
                    if (uid.equals("0")) {
                        query = history.get(position);
                        searchInput.setText(query);
                        onSearchSubmitted();
                    } else {
                        history.add(suggestTitles.get(position));
                        Intent intent = new Intent(Searcher.this, Profile.class);
                        intent.putExtra("u", uid);
                        startActivity(intent);
                        if (!SearchHistory.isInHistory(Searcher.this, suggestTitles.get(position)))
                            SearchHistory.pushEntry("0",suggestTitles.get(position),"",Searcher.this);
                    }
                }
            }
        });

        // searchIds is static and survives from a previous instance, so it is emptied here;
        // searchResults keeps its old content until the next first-page response.
        searchIds = new ArrayList<>();

        // permitAll lifts every StrictMode thread check for the main thread, so disk or network
        // work on the UI thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        String type = eq0.a(this);

        // "Сетка" shows only the grid and "Список" only the list; any other value leaves the
        // visibility set in the layout.
        switch (type) {
            case "Сетка":
                gridView.setVisibility(View.VISIBLE);
                filmixListView.setVisibility(View.GONE);
                break;
            case "Список":
                gridView.setVisibility(View.GONE);
                filmixListView.setVisibility(View.VISIBLE);
                break;
        }

        loadingView = (ProgressBar) findViewById(R.id.searcher_view_loading);
        logoImage = (ImageView) findViewById(R.id.search_imageView_logo);
        micButton = (ImageView) findViewById(R.id.search_imageView_mic);

        // A long press on the mic button asks whether to clear the search history. Returning false
        // leaves the long press unconsumed.
        micButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                qc.e builder = new qc.e(Searcher.this);
                builder.h(R.string.remove_search_suggest_title);
                builder.a(R.string.remove_search_suggest);
                builder.g(R.string.yes);
                builder.e(R.string.no);
                // On confirmation the keyboard is hidden and SearchHistory.clearHistory(Searcher.this) is called.
                builder.c(new qc.n() {
                    @Override
                    public void a(qc dialog, DialogAction which) {
                        hideKeyboard();
                        SearchHistory.clearHistory(Searcher.this);
                    }
                });
                builder.e();

                return false;
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.search_recyclerView);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        recyclerView.setFocusable(true);

        // Taps on the recycler rows follow the same rules as suggestion rows, except that opening
        // a profile here does not add the title to the search history.
        recyclerView.addOnItemTouchListener(new yf0(this, recyclerView, new yf0.b() {
            @Override
            public void a(View view, int position) {
                hideKeyboard();
                if(suggestIds.size() > 0) {
                    String uid = suggestIds.get(position);
                    if (uid.equals("0")) {
                        query = history.get(position);
                        searchInput.setText(query);
                        onSearchSubmitted();
                    } else{
                        Intent intent = new Intent(Searcher.this, Profile.class);
                        intent.putExtra("u", uid); startActivity(intent);
                    }
                }
            }

            @Override
            public void b(View view, int position) {}
        }));

        searchInput = (AutoCompleteTextView)findViewById(R.id.autoCompleteTextView);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count > 0){
                    loadHistory(false);
                    micButton.setImageResource(R.drawable.clear_btn);
                }
               else {
                    loadHistory(true);
                   micButton.setImageResource(R.drawable.mic);
                }

                loadSuggestions(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action submits; other editor actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    onSearchSubmitted();
                    return true;
                }
                return false;
            }
        });

        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus with an empty field shows history; every other focus change calls
                // loadHistory(false), which does nothing.
                if (hasFocus) {
                    if (searchInput.getText().toString().length()==0) {
                        loadHistory(true);
                    } else loadHistory(false);
                } else loadHistory(false);
            }
        });
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });

        // A true voice_assist extra starts voice input when a recognizer exists; every other case
        // opens the keyboard.
        if (getIntent().hasExtra("voice_assist")) {
            if (getIntent().getBooleanExtra("voice_assist", false)) {

                if (isVoiceRecognitionAvailable(this)) {
                    String str = getString(R.string.speech_title);
                    startVoiceRecognition(this, str);
                } else {
                    showKeyboard();
                }
            } else showKeyboard();
        } else showKeyboard();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When AppSearchPrefs.getAppSearchBtn holds, the search key starts voice input, or shows the keyboard if voice
        // input is unavailable.
        if (AppSearchPrefs.getAppSearchBtn(this)) {
            int code = event.getKeyCode();
            switch (code) {
                case KeyEvent.KEYCODE_SEARCH:
                    if (isVoiceRecognitionAvailable(Searcher.this)) {
                        String str = getString(R.string.speech_title);
                        startVoiceRecognition(Searcher.this, str);
                    } else
                        showKeyboard();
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
    public void onStart() {
        super.onStart();
        // qf0.a selects which stored column count applies: nr0.a for 1, or0.a for 2. A count of 0
        // means AUTO_FIT, a positive count is used as is, and a negative count leaves the grid
        // unchanged.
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
        // The activity finishes at every start when the offical_site string resource does not read
        // exactly "ОФИЦИАЛЬНЫЙ САЙТ".
        if (!getResources().getString(R.string.offical_site).equals("ОФИЦИАЛЬНЫЙ САЙТ")) finish();
        lm.a(this);
    }

    public void on_back_clicked(View v) {
        finish();
    }

    /**
     * One button, two roles: with text it clears the field, which fires the TextWatcher, and
     * reopens the keyboard; with an empty field it starts voice input or shows a toast when no
     * recognizer exists.
     */
    public void on_clear_clicked(View v) {
        if (searchInput.getText().length() > 0) {
            searchInput.setText("");
            showKeyboard();
        } else {
            if (isVoiceRecognitionAvailable(this)) {
                String str = getString(R.string.speech_title);
                startVoiceRecognition(Searcher.this, str);
            } else {
                Toast.makeText(this, R.string.function_not_working, Toast.LENGTH_SHORT).show();
            }
            hideKeyboard();
        }
    }

    public void on_search_click(View v) {
        searchInput.requestFocus();
    }

    public void on_search_menu_licked(View v) {
        qc.e menu = new qc.e(Searcher.this);
        menu.e("Меню");
        // The menu has two items: index 0 opens Persons and index 1 asks for a KinoPoisk id, which
        // is trimmed and passed to Kinopoisk as the "id" extra.
        menu.a(new String[]{"Поиск по актёрам, режиссёрам", "Поиск по КиноПоиск ID"});
        menu.a(new qc.i() {
            @Override
            public void a(qc dialog, View v, int which, CharSequence text) {
                if (which == 0) {
                    Intent intent = new Intent(Searcher.this, Persons.class);
                    startActivity(intent);
                } else if (which == 1) {
                    qc.e idSearch = new qc.e(Searcher.this);
                    idSearch.a("Например: 666", null, false, new qc.h() {
                            @Override
                            public void a(qc dialog, CharSequence input) {
                                Intent intent = new Intent(Searcher.this, Kinopoisk.class);
                                intent.putExtra("id", input.toString().trim());
                                startActivity(intent);
                            }
                        });
                    idSearch.b(2);
                    idSearch.e("Введите КиноПоиск ID");
                    idSearch.e();

                } else if (which == 2) {
                    Intent intent = new Intent(Searcher.this, Search.class);
                    startActivity(intent);
                }
            }
        });
        menu.e();
    }

    /**
     * Besides closing the soft keyboard, this makes the search field non-focusable until
     * showKeyboard restores it, hides the suggestion list and calls loadHistory(false).
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        searchInput.clearFocus();
        searchInput.setFocusable(false);
        searchInput.setFocusableInTouchMode(false);
        searchInput.setCursorVisible(false);
        if (suggestListView.getVisibility() == View.VISIBLE) suggestListView.setVisibility(View.GONE);
        loadHistory(false);
    }

    /**
     * Opens the soft keyboard and sets back the focus, focusability and cursor flags that
     * hideKeyboard turns off.
     */
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(searchInput, 0);
        searchInput.requestFocus();
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.setCursorVisible(true);
    }
}
