/*
 * Looks up a title and year on the m.filmix.cc mobile site and lets the user pick a voice track,
 * season, episode and video quality before passing a direct MP4 address to PlayerLauncher. The
 * work is a chain of OkHttp callbacks. searchMovie finds the first result's post id and page URL.
 * fetchMetaData pulls a meta_key value and cookies from that page. requestPlayerData posts to the
 * player_data endpoint, and parseVoices splits the reply into voice names and URLs. A chosen voice
 * URL then goes either straight to chooseQuality or through fetchEpisodePage and populateSeasons,
 * where the list view and boolean mode flags drive clicks and back navigation.
 */
package ru.dalsanix.khd.app.Services;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.hx0;
import okhttp3.internal.io0;
import okhttp3.internal.lm;
import okhttp3.internal.lo0;
import okhttp3.internal.lr0;
import okhttp3.internal.ot0;
import okhttp3.internal.qc;
import okhttp3.internal.sw0;
import okhttp3.internal.sx0;
import okhttp3.Headers;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Extensions.UnicodeUnescaper;
import ru.dalsanix.khd.app.Extensions.EscapeDecoder;
import ru.dalsanix.khd.app.Extensions.PlayerLauncher;

/**
 * Keeps the whole selection flow as activity state, so the lists and flags below describe only the
 * current title and are rebuilt by each parse step.
 */
public class Filmix extends AppCompatActivity{
    /**
     * Hidden only in populateSeasons once a season or episode list is ready; the path that goes
     * straight from a voice to chooseQuality leaves it as it is.
     */
    RelativeLayout loadingLayout;
    private ListView listView;
    /**
     * Parallel lists: each index in episodeTitles, voiceNames and qualityLabels matches the same
     * index in episodeUrls, voiceUrls and qualityUrls, and list or dialog positions index them
     * directly.
     */
    private ArrayList<String> episodeUrls,
            episodeTitles,
            qualityLabels,
            seasonTitles,
            voiceNames,
            voiceUrls,
            qualityUrls;
    private String title, year, searchQuery, postId;
    /**
     * Static, so it is shared by every instance of this activity, and onCreate resets it to empty.
     * It is passed to PlayerLauncher.play as the key of the item being played.
     */
    private static String currentMediaKey;
    /**
     * Position of the tapped season as a string; it stays empty for titles without seasons, which
     * gives keys like f_123se4.
     */
    private static String seasonIndex;
    private Integer voiceIndex;
    private final OkHttpClient httpClient = new OkHttpClient();
    /**
     * Mode flags: showingSeasons and showingEpisodes pick what a list tap does, and inSubList
     * decides whether back leaves the activity. hasSeasons decides whether back returns to the
     * season list, and hasDefaultTranslation controls whether the first menu item is visible.
     */
    private boolean inSubList = false, hasSeasons = false, showingSeasons = false, showingEpisodes = false, rememberVoice = false, hasDefaultTranslation = false;
    /**
     * Read by populateSeasons and the season click. pages.a is the top-level list; each entry's a
     * is shown as a title, b is used as a URL, and c holds nested episode entries with the same a
     * and b.
     */
    lo0 pages;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate and setContentView so that inflated
        // views use it; a value containing neither word leaves the theme unchanged.
        if (sw0.a(this).contains("White")){
            setTheme(R.style.AppTheme);
        } else if (sw0.a(this).contains("Dark")){
            setTheme(R.style.AppDarkTheme_actionBar);}
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filmix);
        // Enable the Up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Resets the static keys so that values left by a previous instance do not carry over to
        // this title.
        currentMediaKey = "";
        seasonIndex = "";

        loadingLayout = (RelativeLayout) findViewById(R.id.filmix_loading);
        listView = (ListView) findViewById(R.id.filmix_list_view);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds the episode list for the tapped season from its nested entries. An
                // episode whose triple (f_ + postId, season, episode) passes sx0.a.a gets the eye
                // string prefixed to its title.
                if (showingSeasons) {
                    seasonIndex = Integer.toString(position);
                    episodeTitles = new ArrayList<>();
                    episodeUrls = new ArrayList<>();
                    for (int i = 0; i < pages.a.get(position).c.size(); i++) {
                        String title = pages.a.get(position).c.get(i).a;
                        if (sx0.a.a("f_" + postId, seasonIndex, Integer.toString(i))) {
                            title = getResources().getString(R.string.eye) + " " + title;
                        }
                        episodeTitles.add(title);
                        episodeUrls.add(pages.a.get(position).c.get(i).b);
                    }
                    // Switching the flags here makes the next tap take the episode branch, and
                    // inSubList lets back return to the season list.
                    showingSeasons = false;
                    inSubList = true;
                    ArrayAdapter adapter = new ArrayAdapter(Filmix.this, android.R.layout.simple_list_item_1, episodeTitles);
                    listView.setAdapter(adapter);
                    showingEpisodes = true;
                    setTitle(R.string.mw_choose_episode);
                } else if (showingEpisodes) {
                    inSubList = true;
                    // Example: postId 123, season 0 and episode 4 give f_123s0e4; with no seasons
                    // seasonIndex is empty, which gives f_123se4.
                    currentMediaKey = "f_" + postId + "s" + seasonIndex + "e" + position;
                    // After the quality step is started, the same triple that the season branch
                    // checks with sx0.a.a is passed to sx0.a.b.
                    chooseQuality(episodeUrls.get(position));
                    sx0.a.b("f_" + postId, seasonIndex, Integer.toString(position));
                }
            }
        });

        // Extras t and y are required, because getExtras() must be non-null. The search text is
        // title and year joined by a space, e.g. Matrix and 1999 give Matrix 1999.
        title = getIntent().getExtras().getString("t");
        year = getIntent().getExtras().getString("y");
        searchQuery = title + " " + year;

        setTitle(title);

        // Starts the asynchronous chain; the list stays empty until a later step fills it.
        searchMovie();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filmix, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Passes false and the post id to hx0.a and clears the flag; invalidateOptionsMenu makes
        // onPrepareOptionsMenu run again, which hides the item.
        if (id == R.id.action_filmix_default_translations) {
            hasDefaultTranslation = false;
            hx0.a(this, false, postId);
            invalidateOptionsMenu();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Item 0 is visible only after parseVoices has found, through hx0.a, a stored default for
        // this post.
        if (hasDefaultTranslation) {
            menu.getItem(0).setVisible(true);
        } else {
            menu.getItem(0).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Called when the Up button is pressed; behaves like the back button.
        if (!inSubList) {
            super.onBackPressed();
        } else {
            // From the episode list of a title with seasons, Up rebuilds the season list from
            // seasonTitles instead of leaving; in every other case the base back handling runs,
            // and true reports the event as handled.
            if (hasSeasons) {
                setTitle(getString(R.string.mw_choos_season));
                ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, seasonTitles);
                listView.setAdapter(adapter);
                showingSeasons = true;
                showingEpisodes = false;
                inSubList = false;
                hasSeasons = true;
            } else {
                super.onBackPressed();
            }
        } return true;
    }

    @Override
    public void onBackPressed() {
        // Same rules as Up: leave at the top level or when the title has no seasons; otherwise go
        // back from episodes to the season list.
        if (!inSubList) {
            super.onBackPressed();
        } else {
            if (hasSeasons) {
                setTitle(getString(R.string.mw_choos_season));
                ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, seasonTitles);
                listView.setAdapter(adapter);
                showingSeasons = true;
                showingEpisodes = false;
                inSubList = false;
                hasSeasons = true;
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * The OkHttp callbacks run off the main thread, so toasts, parsing and navigation are posted
     * with runOnUiThread.
     */
    public void searchMovie() {
        lm.a(Filmix.this);//показать загрузку

        final Request.Builder requestBuilder = new Request.Builder();
        // Uri.encode turns the space into %20, e.g. Matrix 1999 becomes Matrix%201999.
        requestBuilder.url("http://m.filmix.cc/search/" + Uri.encode(searchQuery));

        requestBuilder.header("Host", "m.filmix.cc");

        final Request request = requestBuilder.build();

        httpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(final Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Filmix.this, R.string.mw_file_is_not_found, Toast.LENGTH_SHORT).show();
                        // Filmix.super.onBackPressed calls the base-class handler directly,
                        // skipping this class's override and its season navigation, so the
                        // activity itself is left.
                        Filmix.super.onBackPressed();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (response.isSuccessful()) {
                    final String body;
                    try {
                        // The body is read on the callback thread; if reading it throws, the chain
                        // stops here without a toast.
                        body = response.body().string();
                    } catch (Exception ex) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Exceptions from parsing are swallowed, so an unexpected page
                                // leaves the screen as it is.
                                parseSearchResults(body);
                            } catch (Exception ex) {
                            }
                        }
                    });
                } else {
                    // The unread response is closed before the not-found toast is posted.
                    response.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(Filmix.this, R.string.mw_file_is_not_found, Toast.LENGTH_SHORT).show();
                            Filmix.super.onBackPressed();
                        }
                    });
                }
            }
        });
    }

    public void parseSearchResults(String data) {
        try {
            // A page without the result marker means nothing was found, so the activity closes
            // with the toast.
            if (!data.contains("id=\"movie-")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Filmix.this, R.string.mw_file_is_not_found, Toast.LENGTH_SHORT).show();
                        Filmix.super.onBackPressed();
                    }
                });
            } else {
                data = data.substring(data.indexOf("id=\"movie-") + 10);

                int idIndex = data.indexOf("\"");
                String rest = data.substring(idIndex);
                String postId = data.substring(0, idIndex);

                String url = rest.substring(rest.indexOf("href=\"") + 6);
                url = url.substring(0, url.indexOf("\""));

                fetchMetaData(url, postId);
            }
        } catch (Exception ex) {
            // Index errors from an unexpected page layout are only logged, and the chain stops
            // here.
            Log.e("ex", ex.getMessage());
        }
    }

    /**
     * Loads the search hit's page to collect the meta_key value and its cookies, which are passed
     * to requestPlayerData together with the page URL.
     */
    public void fetchMetaData(final String url, final String postId) {
        final Request.Builder requestBuilder = new Request.Builder();

        requestBuilder.url(url);

        final Request request = requestBuilder.build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Filmix.this, R.string.mw_file_is_not_found, Toast.LENGTH_SHORT).show();
                        Filmix.super.onBackPressed();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (response.isSuccessful()) {
                    try {
                        String data = response.body().string();

                        // The token is the second entry of the page's meta_key array
                        data = data.substring(data.indexOf("meta_key = ['"));
                        // meta_key = [' is 13 characters long. Example: meta_key = ['aaa', 'bbb']
                        // leaves aaa', 'bbb'], substring(4) skips the ', ' separator, and the
                        // value ends at the next quote, giving bbb.
                        data = data.substring(13);

                        String tkn = data.substring(data.indexOf("', '"));
                        tkn = tkn.substring(4);
                        tkn = tkn.substring(0, tkn.indexOf("'"));

                        String cook = "";

                        // Each Set-Cookie header adds only its name=value part, joined with "; ".
                        // For example, a=1; Path=/ and b=2 give a=1; b=2, and no such headers
                        // leave an empty string.
                        Headers headers = response.headers();
                        for (int i = 0; i < headers.size(); i++) {
                            if (headers.name(i).equalsIgnoreCase("Set-Cookie")) {
                                String value = headers.value(i);
                                int end = value.indexOf(";");
                                cook = cook + (cook.isEmpty() ? "" : "; ") + (end >= 0 ? value.substring(0, end) : value);
                            }
                        }

                        // The page URL travels on as metaData and becomes the Referer header of
                        // the POST.
                        requestPlayerData(postId, tkn, cook, url);

                    } catch (Exception ex) {
                        // A missing marker makes indexOf return -1, and the following substring
                        // throws, which ends here as not-found.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Filmix.this, R.string.mw_file_is_not_found, Toast.LENGTH_SHORT).show();
                                Filmix.super.onBackPressed();
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(Filmix.this, R.string.mw_file_is_not_found, Toast.LENGTH_SHORT).show();
                            Filmix.super.onBackPressed();
                        }
                    });
                }
            }
        });
    }

    /**
     * Stores postId for episode keys and the menu action, then posts the form to player_data with
     * the page URL as Referer and the collected cookies.
     */
    public void requestPlayerData(String postId, String tkn, String cook, final String metaData) {

        this.postId = postId;
        // Base media key for a film; tapping an episode later replaces it with a per-episode key.
        currentMediaKey = "f_" + this.postId;

        final FormBody.Builder formBuilder = new FormBody.Builder();

        formBuilder.add("post_id", postId);
        formBuilder.add("showfull", "true");

        FormBody body = formBuilder.build();


        final Request.Builder requestBuilder = new Request.Builder();

        requestBuilder.url("http://m.filmix.cc/api/movies/player_data");
        requestBuilder.header("Referer", metaData);
        requestBuilder.header("Cookie", cook);
        requestBuilder.header("User-Agent", io0.b(this));
        requestBuilder.header("Accept", "application/json, text/javascript, */*; q=0.01");
        requestBuilder.header("Accept-Language", "ru-RU,ru;q=0.8,en-US;q=0.6,en;q=0.4,kk;q=0.2");
        requestBuilder.header("X-Requested-With", "XMLHttpRequest");
        requestBuilder.header("Host", "m.filmix.cc");
        requestBuilder.header("Origin", "https://m.filmix.cc");
        requestBuilder.header("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        requestBuilder.header("X-Compress", "null");

        // The later post(body) call sets POST again with the form body, replacing this empty body,
        // so post_id and showfull are what is sent.
        RequestBody requestBody = RequestBody.create(null, new byte[0]);
        requestBuilder.method("POST", requestBody);

        requestBuilder.post(body);

        final Request request = requestBuilder.build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Filmix.this, R.string.mw_file_is_not_found, Toast.LENGTH_SHORT).show();
                        Filmix.super.onBackPressed();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (response.isSuccessful()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Unlike searchMovie, the body is read on the main thread inside
                                // the posted Runnable; a read or parse exception closes the
                                // activity with the not-found toast.
                                String data = response.body().string();
                                parseVoices(data);
                            } catch (Exception ex) {
                                Toast.makeText(Filmix.this, R.string.mw_file_is_not_found, Toast.LENGTH_SHORT).show();
                                Filmix.super.onBackPressed();
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(Filmix.this, R.string.mw_file_is_not_found, Toast.LENGTH_SHORT).show();
                            Filmix.super.onBackPressed();
                        }
                    });
                }
            }
        });

    }

    public void parseVoices(String data) {
        // Both lists are rebuilt on each call, so indexes from an earlier reply never mix with
        // this one.
        voiceUrls = new ArrayList<>();
        voiceNames = new ArrayList<>();

        if (data.contains("\"html5\":{")) {
            // "html5":{ is 9 characters, and substring(10) also drops the opening quote of the
            // first key. The object is cut at its first closing brace, so a } inside a value would
            // end it early.
            data = data.substring(data.indexOf("\"html5\":{")).substring(10);
            String languageNames = data.substring(0, data.indexOf("}"));
            // The appended ," acts as a sentinel. Each pass consumes one name":"url", pair, and
            // the loop stops once the remaining text no longer contains ,".
            languageNames += ",\"";

            // Walk the "name":"url" pairs of the html5 object
            while (languageNames.contains(",\"")) {
                String localLangName;
                String langUrls;

                // Trace for {"A":"u1","B":"u2"}. The working text is A":"u1","B":"u2","; the name
                // ends at the first quote (A), and substring(3) skips ":" to u1. The URL ends at
                // the next quote (u1), and substring(3) skips "," to leave B":"u2",". The second
                // pass yields B and u2 and leaves an empty string.
                int nextLangNameChar = languageNames.indexOf("\"");
                String rest = languageNames.substring(nextLangNameChar);
                rest = rest.substring(3);
                localLangName = EscapeDecoder.decode(languageNames.substring(0, nextLangNameChar));

                voiceNames.add(localLangName);

                int urlEndIndex = rest.indexOf("\"");
                String next = rest.substring(urlEndIndex);
                langUrls = UnicodeUnescaper.unescape(rest.substring(0, urlEndIndex));

                voiceUrls.add(langUrls);

                languageNames = next.substring(3);
            }
            // When hx0.a reports a stored default for this post, the index from lr0.a picks the
            // voice without a dialog and the menu item is shown.
            if (hx0.a(this, postId)) {
                hasDefaultTranslation = true;
                invalidateOptionsMenu();
                String voiceUrl = voiceUrls.get(lr0.a(this, postId));
                if (rememberVoice) {
                    fetchEpisodePage(voiceUrl);
                } else {
                    chooseQuality(voiceUrl);
                }
            } else {
                hasDefaultTranslation = false;
            // A voice dialog appears only when there are several voices.
            if (voiceNames.size() > 1) {
                // The rememberVoice variant adds an extra option line. If dialog.k() is true after
                // a pick, the index is passed to lr0.a with the post id, and the voice URL goes to
                // fetchEpisodePage instead of chooseQuality.
                if (rememberVoice) {
                    qc.e builder = new qc.e(this);
                    builder.h(R.string.mw_choose_voice);
                    builder.e(R.string.mw_cancel);
                    builder.a(voiceNames);
                    builder.a(R.string.filmix_rememb_choosed, false, null);
                    builder.a(new qc.i() {
                        @Override
                        public void a(qc dialog, View view, int which, CharSequence text) {
                            voiceIndex = which;
                            if (dialog.k()) {
                                lr0.a(Filmix.this, voiceIndex, postId);
                            }

                            String voiceUrl = voiceUrls.get(which);

                            fetchEpisodePage(voiceUrl);

                        }
                    });
                    // Cancelling, or pressing the negative button, leaves the activity, since
                    // without a voice nothing can be played.
                    builder.a(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            Filmix.super.onBackPressed();
                        }
                    });
                    builder.a(false);
                    builder.b(new qc.n() {
                        @Override
                        public void a(qc dialog, DialogAction action) {
                            Filmix.super.onBackPressed();
                        }
                    });
                    builder.a(false);
                    builder.e();
                } else {
                    qc.e builder = new qc.e(this);
                    builder.h(R.string.mw_choose_voice);
                    builder.e(R.string.mw_cancel);
                    builder.a(voiceNames);
                    builder.a(new qc.i() {
                        @Override
                        public void a(qc dialog, View view, int which, CharSequence text) {

                            String voiceUrl = voiceUrls.get(which);

                            chooseQuality(voiceUrl);

                        }
                    });
                    builder.a(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            Filmix.super.onBackPressed();
                        }
                    });
                    builder.a(false);
                    builder.b(new qc.n() {
                        @Override
                        public void a(qc dialog, DialogAction action) {
                            Filmix.super.onBackPressed();
                        }
                    });
                    builder.a(false);
                    builder.e();
                }
            } else {
                // A single voice is used without asking, going the same way as a dialog pick.
                String voiceUrl = voiceUrls.get(0);
                if (rememberVoice) {
                    fetchEpisodePage(voiceUrl);
                } else {
                    chooseQuality(voiceUrl);
                }
            }
            }
        } else {
            // A reply without the html5 object has no sources to offer, so the activity closes
            // with the not-found toast.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Filmix.this, R.string.mw_file_is_not_found, Toast.LENGTH_SHORT).show();
                    Filmix.super.onBackPressed();
                }
            });
        }
    }

    /**
     * Loads the voice URL and passes the unescaped text to populateSeasons on the main thread;
     * exceptions there are swallowed and the screen stays as it is.
     */
    public void fetchEpisodePage(final String url) {
        final Request.Builder requestBuilder = new Request.Builder();

        requestBuilder.url(url);

        final Request request = requestBuilder.build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Filmix.this, R.string.mw_file_is_not_found, Toast.LENGTH_SHORT).show();
                        Filmix.super.onBackPressed();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (response.isSuccessful()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String data = UnicodeUnescaper.unescape(response.body().string());
                                populateSeasons(data);
                            } catch (Exception ex) {
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(Filmix.this, R.string.mw_file_is_not_found, Toast.LENGTH_SHORT).show();
                            Filmix.super.onBackPressed();
                        }
                    });
                }
            }
        });
    }

    /**
     * Chooses between a season list and a flat episode list built from pages and shows it. The
     * flags it sets steer the click listener set up in onCreate and the back handling.
     */
    public void populateSeasons(String data) {
        loadingLayout.setVisibility(View.GONE);

        seasonTitles = new ArrayList<>();


        // A flat episode list keeps inSubList true, and since hasSeasons is then false, back still
        // leaves the activity.
        inSubList = true;

        // The probe on pages.a.get(0).c.get(0) decides the mode. Success means a season list,
        // where back should leave, so inSubList goes false. Any exception, such as an empty top
        // level or a missing nested list, means a flat episode list.
        try {
            // Entries with nested items mean the list is split into seasons
            String test = pages.a.get(0).c.get(0).a;
            setTitle(R.string.mw_choos_season);
            showingSeasons = true;
            hasSeasons = true;
            inSubList = false;
        } catch (Exception e) {
            setTitle(R.string.mw_choose_episode);
            showingEpisodes = true;
            showingSeasons = false;
            hasSeasons = false;
        }

        // Flat list: each top-level entry is itself an episode, with a as its title and b as its
        // URL.
        if (showingEpisodes) {
            episodeTitles = new ArrayList<>();
            episodeUrls = new ArrayList<>();
            for (int i = 0; i < pages.a.size(); i++) {
                episodeTitles.add(pages.a.get(i).a);
                episodeUrls.add(pages.a.get(i).b);
            }
            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, episodeTitles);
            listView.setAdapter(adapter);
        }

        // Season list: only titles are kept here, and the season click builds the episodes from
        // the same pages entries.
        if (showingSeasons) {
            for (int i = 0; i < pages.a.size(); i++) {
                seasonTitles.add(pages.a.get(i).a);
            }

            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, seasonTitles);
            listView.setAdapter(adapter);
        }
    }

    public void chooseQuality(String videoUrls) {
        qualityLabels = new ArrayList<>();
        qualityUrls = new ArrayList<>();

        String baseProto = videoUrls.substring(0, videoUrls.lastIndexOf("["));
        String availableQuals = videoUrls.substring(videoUrls.lastIndexOf("["));
        availableQuals = availableQuals.substring(0, availableQuals.indexOf("]"));

        // Matching is by substring against six fixed values, added from lowest to highest, so
        // index 0 is the lowest available quality and the last index the highest; cases 1 and 2
        // rely on this.
        if (availableQuals.contains("360")) {
            qualityLabels.add("360p (Средний)");
            qualityUrls.add(baseProto + "360.mp4");
        }

        if (availableQuals.contains("480")) {
            qualityLabels.add("480p (Средний)");
            qualityUrls.add(baseProto + "480.mp4");
        }

        if (availableQuals.contains("720")) {
            qualityLabels.add("720p (Высокий)");
            qualityUrls.add(baseProto + "720.mp4");
        }

        if (availableQuals.contains("1080")) {
            qualityLabels.add("1080p (Высокий)");
            qualityUrls.add(baseProto + "1080.mp4");
        }

        if (availableQuals.contains("1440")) {
            qualityLabels.add("1440p (Высокий)");
            qualityUrls.add(baseProto + "1440.mp4");
        }

        if (availableQuals.contains("2160")) {
            qualityLabels.add("2160p (Высокий)");
            qualityUrls.add(baseProto + "2160.mp4");
        }

        // "0": ask, "1": lowest quality, "2": highest quality
        switch (ot0.a(this)) {
            // Ask mode: the tapped position indexes qualityUrls directly, because labels and URLs
            // were added together.
            case "0":
                qc.e dialogBuilder = new qc.e(this);
                dialogBuilder.h(R.string.mw_choose_quality);
                dialogBuilder.e(R.string.mw_cancel);
                dialogBuilder.a(qualityLabels);
                dialogBuilder.a(new qc.i() {
                    @Override
                    public void a(qc dialog, View view, int which, CharSequence text) {
                        String videoUrl = qualityUrls.get(which);
                        // The name is the text after the last slash, e.g. f_720.mp4.
                        String name = videoUrl.substring(videoUrl.lastIndexOf("/")).substring(1);
                        PlayerLauncher.play(Filmix.this, videoUrl, name, null, currentMediaKey, null, null, null);
                    }
                });
                dialogBuilder.a(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling leaves the activity only outside a season or episode list,
                        // that is, when a film came straight from the voice step; inside a list
                        // only the dialog closes.
                        if (!inSubList) {
                            Filmix.super.onBackPressed();
                        }
                    }
                });
                dialogBuilder.a(false);
                dialogBuilder.b(new qc.n() {
                    @Override
                    public void a(qc dialog, DialogAction action) {
                        if (!inSubList) {
                            Filmix.super.onBackPressed();
                        }
                    }
                });
                dialogBuilder.a(false);
                dialogBuilder.e();
                break;
            case "1":
                // Plays the lowest available quality without asking.
                String videoUrl = qualityUrls.get(0);
                String name = videoUrl.substring(videoUrl.lastIndexOf("/")).substring(1);
                PlayerLauncher.play(Filmix.this, videoUrl, name, null, currentMediaKey, null, null, null);
                break;
            case "2":
                // Plays the highest available quality without asking; a setting other than 0, 1 or
                // 2 matches no case, and nothing is played.
                String hd = qualityUrls.get(qualityUrls.size() - 1);
                name = hd.substring(hd.lastIndexOf("/")).substring(1);
                PlayerLauncher.play(Filmix.this, hd, name, null, currentMediaKey, null, null, null);
                break;
        }

    }
}
