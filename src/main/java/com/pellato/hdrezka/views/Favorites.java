/*
 * Shows the user's favorites on two levels: a list of categories and a paged grid of items for the
 * chosen category. loadCategories reads the favorites page and turns each category block into a
 * JSON object with title, subtitle and id for the ug0 adapter. Tapping a category resets the
 * paging state and calls loadFavorites, which parses page 1 through ch0.a into ParsedItem objects
 * shown through wg0. Scrolling to the end of the grid requests and appends the next page. Both
 * requests send the cookie string from st0.a and apply their results on the UI thread. Back and Up
 * first return from the grid to the list, and only then close the activity.
 */
package com.pellato.hdrezka.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
import okhttp3.internal.lm;
import okhttp3.internal.mg0;
import okhttp3.internal.nr0;
import okhttp3.internal.or0;
import okhttp3.internal.qf0;
import okhttp3.internal.rf0;
import okhttp3.internal.st0;
import okhttp3.internal.sw0;
import okhttp3.internal.ug0;
import okhttp3.internal.wg0;
import okhttp3.internal.yg0;

import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

public class Favorites extends AppCompatActivity {

    private LinearLayout loadingIndicator;

    /**
     * One-based number of the most recently requested page. onScroll advances it before a request,
     * and restorePaging rolls it back when an appended page fails.
     */
    private int page;
    /**
     * Visible-end position (first visible plus visible count) at which the last further page was
     * requested. onScroll fires many times while the grid sits at its end, and this value stops
     * the same page being requested each time. Resetting it to 0 allows a new request at the same
     * position.
     */
    private int lastRequestedOffset;
    /**
     * True for a category's first page, whose result replaces the list. False for pages added by
     * scrolling, which are appended.
     */
    private boolean replaceItems;
    /**
     * Set only by restorePaging after a failed request. It lets the next touch drag clear
     * lastRequestedOffset so the page can be retried.
     */
    private boolean pageFailed;

    private ListView categoryList;
    private int categoryPosition;
    private List<JSONObject> categories;

    private GridView itemGrid;
    /**
     * The list the grid displays. Each category click assigns a new instance, and loadFavorites
     * compares against it to drop replies meant for an earlier category.
     */
    private List<ParsedItem> favoriteItems;

    /**
     * Set from the "from" extra. When this or fromLeftMenu is set, leaving the list level also
     * starts RezkaMain.
     */
    private boolean fromLauncher;
    private boolean fromLeftMenu;

    /**
     * Taken from the clicked category's "id" and inserted as-is into the page URL.
     */
    private String categoryId;

    private void setLoadingVisible(boolean visible) {
        if (visible) {
            loadingIndicator.setVisibility(View.VISIBLE);
        } else {
            loadingIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only on appended pages. It undoes onScroll's page += 1 so the same number is asked for
     * again: a failed page 3 sets page back to 2, and the next successful trigger asks for 3
     * again. A failed first page leaves page at 1 and sets no flag.
     */
    private void restorePaging() {
        if (!replaceItems) {
            page -= 1;
            pageFailed = true;
        }
    }

    /**
     * On failure the loading indicator is hidden, a toast is shown and a further page's number is
     * rolled back, so the user's next drag asks for it again; the grid contents stay as they were.
     */
    private void loadFavorites() {
        // Cleared so that a new request starts in the not-failed state. Only restorePaging sets it
        // again.
        pageFailed = false;
        setLoadingVisible(true);
        OkHttpClient httpClient = mg0.b();

        Request.Builder httpRequestBuilder = new Request.Builder();
        httpRequestBuilder.url(String.format("%s/favorites/%s/page/%d/", rf0.e(this), categoryId, page));
        httpRequestBuilder.header("Cookie", st0.a(this));
        Request modRequest = httpRequestBuilder.build();
        // Captures the list this request belongs to. A category click in the meantime replaces
        // favoriteItems, and both callbacks then return early instead of touching the new
        // category's grid or paging state.
        final List<ParsedItem> targetItems = favoriteItems;

        httpClient.newCall(modRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (targetItems != favoriteItems)
                            return;
                        setLoadingVisible(false);
                        restorePaging();
                        Toast.makeText(Favorites.this, "Не удалось загрузить закладки", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                String readBody = null;
                try {
                    // A read error leaves body null, which the UI-thread code below turns into the
                    // same failure handling as a parse error.
                    readBody = response.body().string();
                } catch (Exception ignored) {
                }
                final String body = readBody;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (targetItems != favoriteItems)
                            return;
                        setLoadingVisible(false);
                        try {
                            if (body == null)
                                throw new IOException("Empty response");
                            // An appended page goes into the same list instance that targetItems
                            // still refers to, so the identity check keeps passing for later
                            // pages.
                            if (replaceItems) {
                                favoriteItems = ch0.a(body,false);
                            } else {
                                favoriteItems.addAll(ch0.a(body,false));
                            }
                            wg0 itemAdapter = new wg0(Favorites.this, favoriteItems);
                            // A new adapter scrolls the grid back to the top, so its state is
                            // saved before setAdapter and restored afterwards for appended pages
                            // only. A first page therefore starts at the top.
                            final Parcelable onStateBackup = itemGrid.onSaveInstanceState();
                            itemGrid.setAdapter(itemAdapter);
                            itemGrid.setVisibility(View.VISIBLE);
                            // Showing the grid hides the category list. onBackPressed and
                            // onSupportNavigateUp reverse this.
                            categoryList.setVisibility(View.GONE);
                            // Keep the scroll position when a further page was appended
                            if (!replaceItems)
                                itemGrid.onRestoreInstanceState(onStateBackup);

                        } catch (Exception e) {
                            // A missing body or a parse error is handled like a network failure,
                            // and the grid keeps its previous items.
                            restorePaging();
                            Toast.makeText(Favorites.this, "Не удалось загрузить закладки", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    private void loadCategories() {
        setLoadingVisible(true);
        OkHttpClient httpClient = mg0.b();

        Request.Builder httpRequestBuilder = new Request.Builder();
        httpRequestBuilder.url(String.format("%s/favorites/", rf0.e(this)));
        httpRequestBuilder.header("Cookie", st0.a(this));
        Request modRequest = httpRequestBuilder.build();

        httpClient.newCall(modRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setLoadingVisible(false);
                        Toast.makeText(Favorites.this, "Не удалось загрузить разделы закладок", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                String readBody = null;
                try {
                    readBody = response.body().string();
                } catch (Exception ignored) {
                }
                final String body = readBody;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setLoadingVisible(false);
                        try {
                            if (body == null)
                                throw new IOException("Empty response");

                            // yg0.b returns the text matched by the lazy pattern, from each
                            // category's div up to the next closing span and anchor, so each part
                            // holds one category.
                            List<String> parts = yg0.b(body, "<div id=\"favorite-cat-.*?<\\/span><\\/a>");
                            categories = new ArrayList<>();
                            for (int i = 0; i < parts.size(); i++) {
                                String part = parts.get(i);
                                String itemId = yg0.a(part, "data-cat_id=\"([^\"]+)\"");
                                String itemTitle = yg0.a(part, "<span class=\"name\">([^\"]+)<\\/span>");
                                String itemSubtitle = "В разделе: " + yg0.a(part, "<b class=\"fb-1\">([^\"]+)<\\/b>");
                                // The "id" and "title" keys are read back by the category click
                                // handler.
                                categories.add(new JSONObject().put("title", itemTitle).put("subtitle", itemSubtitle).put("id", itemId));
                            }


                            ug0 categoryAdapter = new ug0(Favorites.this, categories);
                            categoryList.setAdapter(categoryAdapter);
                            categoryPosition = 0;
                            getSupportActionBar().setSubtitle("Разделы закладок");
                        } catch (Exception e) {
                            Toast.makeText(Favorites.this, "Не удалось загрузить разделы закладок", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // From the grid, Back only returns to the category list and keeps the loaded items and
        // paging state. From the list, it may open RezkaMain first and then closes the activity.
        if (itemGrid.getVisibility() == View.VISIBLE) {
            itemGrid.setVisibility(View.GONE);
            categoryList.setVisibility(View.VISIBLE);
        } else {
            if (fromLauncher)
                startActivity(new Intent(this, RezkaMain.class));
            if (fromLeftMenu)
                startActivity(new Intent(this, RezkaMain.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the inflated layout uses it. A value that
        // matches none of the three cases keeps the manifest theme.
        if (sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme);
        } else if (sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_actionBar);
        } else if (sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_actionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rezkas_favorite);
        setTitle("Мои закладки");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loadingIndicator = findViewById(R.id.rezka_favs_loading);
        // Only the values "launcher" and "left" set a flag. Any other value leaves both flags
        // false.
        if (getIntent().hasExtra("from")) {
            if (getIntent().getExtras().getString("from").equals("launcher")) {
                fromLauncher = true;
            }
            if (getIntent().getExtras().getString("from").equals("left")) {
                fromLeftMenu = true;
            }
        }
        categories = new ArrayList<>();
        favoriteItems = new ArrayList<>();
        // Starting state for the first page of whichever category is picked first.
        page = 1;
        lastRequestedOffset = 0;
        replaceItems = true;

        itemGrid = findViewById(R.id.rezka_favs_grid_items_view);
        itemGrid.setDrawSelectorOnTop(true);
        itemGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes favoriteItems, the list the current wg0 adapter was built
                // from. Its d() value is passed to Profile as "u".
                String dataUrl = favoriteItems.get(position).d();

                Intent intent = new Intent(Favorites.this, Profile.class);
                intent.putExtra("u", dataUrl);
                startActivity(intent);
            }
        });
        itemGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // After a failed page the user's next drag may ask for it again. A relayout alone
                // (the loader hiding) must not, or an offline grid at its end re-requests in a loop.
                if (pageFailed && scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    pageFailed = false;
                    // Zeroing the offset, not just the flag, is what lets onScroll's
                    // lastRequestedOffset != lastItem test pass again at the same end position.
                    lastRequestedOffset = 0;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int id = view.getId();
                if (id == R.id.rezka_favs_grid_items_view) {
                    // Example: with first visible 10, 12 visible and 22 in total, lastItem is 22,
                    // which equals the total, so page 2 is requested unless 22 was already
                    // requested. An empty grid gives 0 == 0, but lastRequestedOffset is also 0, so
                    // nothing is requested.
                    final int lastItem = firstVisibleItem + visibleItemCount;

                    // Request the next page once the end of the grid is reached
                    if (lastItem == totalItemCount) {
                        if (lastRequestedOffset != lastItem) {
                            replaceItems = false;
                            page += 1;
                            lastRequestedOffset = lastItem;
                            loadFavorites();
                        }
                    }
                }
            }

        });
        categoryList = findViewById(R.id.rezka_favs_list_view);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // If "id" or "title" is missing, getString throws, the empty catch swallows it
                    // and nothing loads.
                    categoryId = categories.get(position).getString("id");
                    // The new list instance makes any reply still in flight for the previous
                    // category fail its targetItems check.
                    favoriteItems = new ArrayList<>();
                    replaceItems = true;
                    page = 1;
                    lastRequestedOffset = 0;
                    String categoryTitle = categories.get(position).getString("title");
                    getSupportActionBar().setSubtitle(categoryTitle);
                    loadFavorites();
                } catch (Exception ignored) {

                }
            }
        });
        loadCategories();
    }

    @Override
    public void onStart() {
        super.onStart();
        //STYLE
        if (qf0.a(this) == 1) {
            int ncolumns = nr0.a(this);;
            if (ncolumns == 0) {
                itemGrid.setNumColumns(GridView.AUTO_FIT);
            } else if (ncolumns > 0) {
                itemGrid.setNumColumns(ncolumns);
            }
        } else if (qf0.a(this) == 2) {
            int ncolumns = or0.a(this);
            if (ncolumns == 0) {
                itemGrid.setNumColumns(GridView.AUTO_FIT);
            } else if (ncolumns > 0) {
                itemGrid.setNumColumns(ncolumns);
            }
        }
        lm.a(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Mirrors onBackPressed so that Up and Back leave the grid and the activity in the same
        // way.
        if (itemGrid.getVisibility() == View.VISIBLE) {
            itemGrid.setVisibility(View.GONE);
            categoryList.setVisibility(View.VISIBLE);
        } else {
            if (fromLauncher)
                startActivity(new Intent(this, RezkaMain.class));
            if (fromLeftMenu)
                startActivity(new Intent(this, RezkaMain.class));
            finish();
        }
        return false;
    }
}
