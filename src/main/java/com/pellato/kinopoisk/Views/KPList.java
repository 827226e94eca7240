/*
 * Shows pages of movie or series updates from a remote JSON API in a grid or a list, and opens the
 * Kinopoisk activity with a tapped item's id. A top-bar list picks one of six categories; each
 * choice resets paging and calls loadItems for the first page, and reaching the bottom of either
 * view asks for the next page. loadItems runs an OkHttp call, then on the main thread parses the
 * response, appends to or replaces the shared id and JSON lists, and rebuilds both adapters from
 * them. onStart sets the column count and which of the two views is visible.
 */
package com.pellato.kinopoisk.Views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import androidx.appcompat.app.AppCompatActivity;
import com.pellato.filmix.Views.Others.Kinopoisk;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.eq0;
import okhttp3.internal.lm;
import okhttp3.internal.mg0;
import okhttp3.internal.nr0;
import okhttp3.internal.or0;
import okhttp3.internal.qf0;
import okhttp3.internal.sw0;
import okhttp3.internal.xe0;
import okhttp3.internal.ye0;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

public class KPList extends AppCompatActivity {
    /**
     * Holds the chosen category's path with no page parameter. Every next-page path is built from
     * it, so the navigation callback must set it before any scroll paging.
     */
    private static  String baseUrl;
    /**
     * The path loadItems requests: either a category's first page or baseUrl plus a page number.
     */
    private static String apiPath;
    /**
     * True while the current load replaces the list after a category switch, false while it
     * appends a next page; both the response handler and onLoadFailed branch on it.
     */
    private boolean reloadList;
    /**
     * Stays false until the first page parses, which keeps scrolling from asking for page 2 before
     * page 1 has arrived.
     */
    private boolean contentLoaded;
    /**
     * itemIds and itemJsons are parallel: index i in each is the same item, and also its position
     * in both adapters, which the click handlers rely on.
     */
    private ArrayList<String> itemIds;
    private ArrayList<String> itemJsons;
    private int page;
    /**
     * The item count at the bottom when a page was last requested. Scroll callbacks keep coming
     * while the bottom is in view, and this value stops them asking again until the count changes.
     */
    private int lastScrollPosition;
    private int category;
    /**
     * Each kept id is appended as "[id]", so a contains check skips repeats across pages; the
     * brackets stop id 12 from matching inside "[123]".
     */
    private String loadedIdsText = "";
    /**
     * Set after a failed next-page load. The next touch scroll clears it and zeroes
     * lastScrollPosition so the bottom check can fire again.
     */
    private boolean retryOnScroll;
    GridView gridView;
    ListView listView;
    LinearLayout loadingView;
    static String setBaseUrl(String url){
        baseUrl = url;
        return url;
    }
    private void onLoadFailed(){
        // Called from OkHttp's background thread, so the view and toast work is posted to the main
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.GONE);
                if (!reloadList) {
                    // The failed page is asked again on the user's next scroll, not at once, so
                    // the relayout that hiding loadingView causes does not retry it in a loop.
                    page -= 1;
                    // For example, a failed page 3 leaves page at 2, so the retry increments it
                    // and asks for page 3 again.
                    retryOnScroll = true;
                }
                Toast.makeText(KPList.this, R.string.kp_items_load_error, Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void loadItems(){
        loadingView.setVisibility(View.VISIBLE);
        OkHttpClient client = mg0.b();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://streamguard.cc" + apiPath);

        // The response callback runs off the main thread, which is why the body is read there and
        // every view and list change is posted through runOnUiThread. A failed request shows an
        // error and hides loadingView.
        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onLoadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-success response is closed without reading its body and handled as a
                // failure.
                if (response.isSuccessful()) {
                    String body;
                    try {
                        // The body is read here, off the main thread; an error while reading
                        // counts as a failed load.
                        body = response.body().string();
                    }
                    catch (Exception e) {
                        onLoadFailed();
                        return;
                    }
                    final String content = body;
                    KPList.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A reload also clears loadedIdsText, which the navigation callback
                            // does not, so ids seen in the old category do not block the new one.
                            if (reloadList){
                                itemJsons = new ArrayList<>();
                                itemIds = new ArrayList<>();
                                loadedIdsText = "";
                            }
                            try{
                                JSONObject jObject = new JSONObject(content);
                                JSONArray updates = jObject.getJSONArray("updates");
                                for (int i = 0; i < updates.length(); i++) {
                                    JSONObject itemJson = updates.getJSONObject(i);
                                    // Series entries keep their data under a "serial" object,
                                    // which is unwrapped so both kinds are read the same way.
                                    if (itemJson.has("serial")){
                                        itemJson = itemJson.getJSONObject("serial");
                                    }

                                    // isNull is true both for a missing key and for JSON null, so
                                    // entries without an id are skipped and never shown.
                                    if (!itemJson.isNull("kinopoisk_id")) {
                                        String tmpID = itemJson.getString("kinopoisk_id");
                                        if (!loadedIdsText.contains("[" + tmpID + "]")){
                                            itemIds.add(tmpID);
                                            itemJsons.add(itemJson.toString());
                                            loadedIdsText += String.format("[%s]", tmpID);
                                        }
                                    }
                                }
                                // Both adapters get the whole accumulated list each time, not just
                                // the new page.
                                String[] items = new String[itemJsons.size()];
                                items = itemJsons.toArray(items);

                                // Scroll state is saved before the adapters are replaced. When
                                // appending it is restored so the user keeps their place; after a
                                // reload the new list starts at the top.
                                Parcelable scrollState = listView.onSaveInstanceState();
                                Parcelable gridScrollState = gridView.onSaveInstanceState();

                                xe0 gridAdapter = new xe0(KPList.this, items);
                                ye0 listAdapter = new ye0(KPList.this, items);
                                gridView.setAdapter(gridAdapter);
                                listView.setAdapter(listAdapter);

                                if (!reloadList) {
                                    listView.onRestoreInstanceState(scrollState);
                                    gridView.onRestoreInstanceState(gridScrollState);
                                }

                                contentLoaded = true;
                            }
                            catch (Exception e){
                                // A parse error after earlier pages loaded shows nothing, since
                                // the old items stay on screen; the error toast appears only when
                                // nothing has been loaded.
                                if (itemJsons.size() == 0) Toast.makeText(KPList.this, R.string.kp_items_load_error, Toast.LENGTH_SHORT).show();
                            }
                            loadingView.setVisibility(View.GONE);

                        }
                    });
                }
                else {
                    response.close();
                    onLoadFailed();
                }
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme);
        }
        else if (sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_actionBar);
        }
        else if (sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_actionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kplist);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Looked up before the navigation callbacks are installed, because that callback runs
        // loadItems, which shows this view at once.
        loadingView = (LinearLayout) findViewById(R.id.kp_items_loading);
        reloadList = false;
        itemIds = new ArrayList<>();
        itemJsons = new ArrayList<>();
        page = 1;
        contentLoaded = false;
        loadedIdsText = "";
        ArrayAdapter<String> dataAdapter = new ArrayAdapter(this, R.layout.spinner_item, getResources().getStringArray(R.array.kp_topbar_items));
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Mode 1 is ActionBar.NAVIGATION_MODE_LIST, which shows the kp_topbar_items adapter as a
        // drop-down in place of the title.
        getSupportActionBar().setNavigationMode(1);
        getSupportActionBar().setListNavigationCallbacks(dataAdapter, new ActionBar.OnNavigationListener() {
            @Override
            public boolean onNavigationItemSelected(int position, long itemId) {
                category = position;
                // Positions 0 to 5 each set a path and copy it into baseUrl; any other position
                // keeps the previous path and reloads it.
                switch (category){
                    case 0:
                        apiPath = "/api/movies_updates.json?api_token=YOUR_API_TOKEN";
                        setBaseUrl(apiPath);
                        break;
                    case 1:
                        apiPath = "/api/movies_updates.json?api_token=YOUR_API_TOKEN&category=Russian";
                        setBaseUrl(apiPath);
                        break;
                    case 2:
                        apiPath = "/api/serials_updates.json?api_token=YOUR_API_TOKEN";
                        setBaseUrl(apiPath);
                        break;
                    case 3:
                        apiPath = "/api/serials_updates.json?api_token=YOUR_API_TOKEN&category=Russian";
                        setBaseUrl(apiPath);
                        break;
                    case 4:
                        apiPath = "/api/movies_updates.json?api_token=YOUR_API_TOKEN&category=Anime";
                        setBaseUrl(apiPath);
                        break;
                    case 5:
                        apiPath = "/api/serials_updates.json?api_token=YOUR_API_TOKEN&category=Anime";
                        setBaseUrl(apiPath);
                        break;
                    default:
                        break;

                }
                // Whatever the category, paging starts over at page 1 with the list to be
                // replaced, and lastScrollPosition returns to 0 so bottom detection works on the
                // new list.
                reloadList = true;
                page = 1;
                lastScrollPosition = 0;
                itemJsons = new ArrayList<>();
                itemIds = new ArrayList<>();
                loadItems();
                return false;
            }
        });
        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras, since a null getExtras() would throw here; a missing "id"
        // key reads as 0, the first category.
        category = bundle.getInt("id");
        // Only the navigation callback starts loading; onCreate never calls loadItems itself.
        getSupportActionBar().setSelectedNavigationItem(category);
        gridView = (GridView) findViewById(R.id.kp_list_grid);
        gridView.setDrawSelectorOnTop(true);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try{
                    // The click position indexes itemIds. Any exception, such as a position past
                    // its end, is caught and the tap does nothing.
                    String itemId = itemIds.get(position);
                    Intent intent = new Intent(KPList.this, Kinopoisk.class);
                    intent.putExtra("id", itemId);
                    startActivity(intent);
                }
                catch (Exception e){

                }
            }
        });
        // The grid and list listeners share page, lastScrollPosition and retryOnScroll, so both
        // page through the same sequence.
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL && retryOnScroll) {
                    retryOnScroll = false;
                    lastScrollPosition = 0;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (view.getId() == R.id.kp_list_grid) {
                    int last = firstVisibleItem + visibleItemCount;
                    // last equals totalItemCount when the final item is on screen. For example,
                    // first 20 and visible 10 with total 30 gives last 30; if no request was made
                    // at 30 and content has loaded, page goes from 1 to 2 and apiPath becomes
                    // baseUrl + "&page=2".
                    if (last == totalItemCount) {
                        if (lastScrollPosition != last) {
                            if (contentLoaded) {
                                reloadList = false;
                                page += 1;
                                apiPath = baseUrl + "&page=" + page;
                                // Recording 30 means later callbacks at the same bottom are
                                // ignored until the next page raises the total.
                                lastScrollPosition = last;
                                loadItems();
                            }
                        }
                    }
                }
            }
        });
        listView = (ListView) findViewById(R.id.kp_list_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try{
                    String itemId = itemIds.get(position);
                    Intent intent = new Intent(KPList.this, Kinopoisk.class);
                    intent.putExtra("id", itemId);
                    startActivity(intent);
                }
                catch (Exception e){

                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (i == SCROLL_STATE_TOUCH_SCROLL && retryOnScroll) {
                    retryOnScroll = false;
                    lastScrollPosition = 0;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (view.getId() == R.id.kp_list_list) {
                    final int last = firstVisibleItem + visibleItemCount;

                    // Same paging rule as the grid listener, applied to the list view.
                    if (last == totalItemCount) {
                        if (lastScrollPosition != last) {
                            if (contentLoaded) {
                                reloadList = false;
                                page += 1;
                                apiPath = baseUrl + "&page=" + page;
                                lastScrollPosition = last;
                                loadItems();
                            }
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();

        // Загрузка расположения
        if (qf0.a(this) == 1){
            int l1;
            l1 = nr0.a(this);
            // A count of 0 means AUTO_FIT and a positive count fixes the columns; a negative one
            // leaves the grid as it is. qf0.a values other than 1 or 2 skip column setup entirely.
            if (l1 == 0){
                gridView.setNumColumns(GridView.AUTO_FIT);
            }
            else if (l1 > 0){
                gridView.setNumColumns(l1);
            }
        }
        else if (qf0.a(this) == 2){
            int l3;
            l3 = or0.a(this);
            if (l3 == 0){
                gridView.setNumColumns(GridView.AUTO_FIT);
            }
            else if (l3 > 0){
                gridView.setNumColumns(l3);
            }
        }

        // "Список" (list) shows only the list and "Сетка" (grid) only the grid; any other value
        // leaves the layout's own visibility. This is rechecked on each start.
        switch (eq0.a(this)){
            case "Список": {
                gridView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                break;
            }
            case "Сетка":{
                gridView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                break;
            }
        }
        lm.a(this);
    }
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
