/*
 * Shows a catalogue list that grows a page at a time. loadPage enqueues a request for the current
 * pageOffset and reads and parses the body on the network thread. Then, on the UI thread, it
 * appends the items to movies and rebinds the list. onCreate picks the theme before
 * super.onCreate, wires the row and scroll listeners, and loads the first page. The scroll
 * listener moves pageOffset on by 20 before each further load. movies is shared by the adapter,
 * the row click handler and the callbacks, and is changed only on the UI thread.
 */
package org.pellato.api.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.eo0;
import okhttp3.internal.MovieInfo;
import okhttp3.internal.go0;
import okhttp3.internal.lm;
import okhttp3.internal.mg0;
import okhttp3.internal.rg0;
import okhttp3.internal.sw0;

import org.pellato.api.helpers.Api;

import ru.dalsanix.khd.apk.R;

/**
 * Main screen of catalogue mode 1 (SplashScreen starts it with "use_proxy", which no main screen
 * reads). Lists the catalogue of Api.buildVideosUrl twenty items a page, as Search does, and
 * appends the next page when the list is scrolled to its end. A row opens Profile with the item
 * as "movie"; the menu leads to Search and to a random title.
 */
public class MainApp extends AppCompatActivity {

    /**
     * Ids given to menu.add in onCreateOptionsMenu and compared in onOptionsItemSelected; any
     * other id falls through to the superclass.
     */
    private static final int MENU_SEARCH = 1;
    private static final int MENU_RANDOM = 2;

    private ListView listView;
    /**
     * Every item loaded so far, in page order. A row's position indexes straight into it, which
     * holds because the adapter is always rebuilt from this same list and items are only appended.
     */
    private List<MovieInfo> movies;
    /**
     * Start index sent as the "&start=" parameter: 0 for the first page, then 20, 40 and so on.
     */
    private int pageOffset;
    /**
     * List size at which the last further page was asked for. onScroll fires many times while the
     * end stays in view, and this keeps those calls to one request per end.
     */
    private int lastScrollEnd;

    /**
     * Calls rg0.a with true before sending and with false on both the failure and the response
     * path, so each request is paired with one closing call whether it fails or succeeds.
     */
    private void loadPage() {
        rg0.a(this, true);
        Request.Builder requestBuilder = new Request.Builder();
        // The page size of 20 matches the step in the scroll listener, as in Search.
        requestBuilder.url(Api.buildVideosUrl("&start=" + pageOffset));
        // OkHttp runs these callbacks on its own thread, so every view and list change is posted
        // with runOnUiThread.
        mg0.b().newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(MainApp.this, false);
                        Toast.makeText(MainApp.this, String.format(getString(R.string.api_search_error), e.getMessage()), Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // Reading and parsing stay on the network thread. Any exception is kept and
                // rethrown inside the UI runnable, so it ends in the same error toast as a failed
                // request and movies is left unchanged.
                Collection<? extends MovieInfo> page = null;
                Exception error = null;
                try {
                    page = go0.a(response.body().string());
                } catch (Exception ex) {
                    error = ex;
                }
                final Collection<? extends MovieInfo> loaded = page;
                final Exception failure = error;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(MainApp.this, false);
                        try {
                            if (failure != null)
                                throw failure;
                            movies.addAll(loaded);
                            // Setting a new adapter would put the list back at its top. Saving the
                            // list state first and restoring it afterwards keeps the rows the user
                            // was looking at, e.g. with 40 items after a second page the view
                            // stays near row 20.
                            final Parcelable state = listView.onSaveInstanceState();
                            listView.setAdapter(new eo0(MainApp.this, movies));
                            listView.onRestoreInstanceState(state);
                        } catch (Exception e) {
                            Toast.makeText(MainApp.this, String.format(getString(R.string.api_search_error), e.getMessage()), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView to apply. "White" and
        // "Dark" match anywhere in the stored value, "Black" only as the whole value in any case;
        // anything else keeps the activity's existing theme.
        if (sw0.a(this).contains("White"))
            setTheme(R.style.AppTheme);
        else if (sw0.a(this).contains("Dark"))
            setTheme(R.style.AppDarkTheme_actionBar);
        else if (sw0.a(this).equalsIgnoreCase("Black"))
            setTheme(R.style.AppBlackTheme_actionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_app);
        setTitle(R.string.app_name);

        movies = new ArrayList<>();
        pageOffset = 0;
        lastScrollEnd = 0;
        listView = findViewById(R.id.main_app_list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainApp.this, Profile.class);
                intent.putExtra("movie", movies.get(position));
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Same end-of-list test as Search: lastScrollEnd keeps one end from loading twice.
                if (first + visible == total && lastScrollEnd != total) {
                    // Example: the first page gives 20 rows, and scrolling until rows 12 to 19
                    // show gives 12 + 8 == 20 with lastScrollEnd 0. So lastScrollEnd becomes 20,
                    // pageOffset 20, and the second page is asked for; later calls while total is
                    // still 20 are skipped. On the empty list before the first answer, 0 + 0 == 0
                    // equals lastScrollEnd 0, so nothing extra loads.
                    lastScrollEnd = total;
                    pageOffset = pageOffset + 20;
                    loadPage();
                }
            }
        });
        // First page with pageOffset 0; later pages come only from the scroll listener.
        loadPage();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_SEARCH, Menu.NONE, R.string.search_hint).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, MENU_RANDOM, Menu.NONE, R.string.randomizer_title);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SEARCH) {
            Search.start(this, "", "&q=");
            return true;
        } else if (item.getItemId() == MENU_RANDOM) {
            Api.loadRandomVideo(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        lm.a(this);
        super.onStart();
    }
}
