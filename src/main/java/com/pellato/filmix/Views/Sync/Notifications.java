/*
 * Shows the signed-in user's notification feed as a paged list and turns each entry into a click
 * action. onCreate sets the theme and layout, wires click and scroll listeners, and calls
 * loadNotifications for page 1. Reaching the end of the list requests the next page. Each page is
 * posted as a form; the JSON reply is parsed on the UI thread into display items (date, title,
 * type) and a parallel static notificationData list of click targets, and the adapter is rebuilt
 * from all items so far. When the reply reports unread entries, markAsRead posts the first item's
 * id in the background, and both requests pass a header-derived value to tq0.a.
 */
package com.pellato.filmix.Views.Sync;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pellato.filmix.Notification.NotificationHelper;
import com.pellato.filmix.Services.FxApi;
import com.pellato.filmix.Views.API.Comments;
import com.pellato.filmix.Views.API.Profile;
import com.pellato.global.frameworks.App;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.internal.BlacklistDatabase;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.internal.mf0;
import okhttp3.internal.rf0;
import okhttp3.internal.FilmixPrefs;
import okhttp3.FormBody;
import okhttp3.internal.NotificationAdapter;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.internal.yg0;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.sw0;
import okhttp3.internal.tq0;
import okhttp3.internal.UrlOpener;
import okhttp3.internal.io0;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

/**
 * Holds the paging state and two lists built in step: items feeds the adapter, and
 * notificationData feeds the click listener by position.
 */
public class Notifications extends AppCompatActivity {

    /**
     * Shown while a page request is in flight; the failure, error and success paths of a sent
     * request each hide it again.
     */
    LinearLayout loadingView;

    /**
     * Static, so it outlives this activity; set to the id of the first item in the latest reply,
     * both before marking it read and again when that item passes the blacklist filter.
     */
    private static String lastNotificationId;

    // Click targets, indexed like the list items
    private static ArrayList<String> notificationData = new ArrayList<>();

    /**
     * Each loadNotifications call replaces this with a client limited to HTTP/1.1 before sending.
     */
    private OkHttpClient httpClient = new OkHttpClient();
    /**
     * Set from the reply's "unreaded" count, then counted down once per shown item so that many
     * items get the unread mark.
     */
    private int unreadCount = 0;
    /**
     * Sent as the "page" form value; kept equal to the decimal text of pageNumber, starting at
     * "1".
     */
    private String page = "1";
    private int pageNumber = 1;
    /**
     * The value of firstVisibleItem + visibleItemCount at the last triggered load; stops repeated
     * scroll callbacks at the same end position from requesting more pages.
     */
    private int lastScrollEnd = 0;

    /**
     * Grows across pages; each reply appends to it and the adapter is rebuilt from the whole list.
     */
    ArrayList<String> items = new ArrayList<>();

    private ListView notificationList;

    /**
     * Posts the id as a form on a fresh client and returns at once; the outcome only reaches the
     * log and tq0.a. Static, so the parse code can call it with the activity as context.
     */
    public static void markAsRead(final Context context, String id){
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("id",id);

        FormBody body = builder.build();

        Request.Builder requestBuilder = new Request.Builder();
        // The address is the value of rf0.a(context) followed by the fixed set_read path.
        requestBuilder.url(String.format("%s/api/notifications/set_read", rf0.a(context)));
        // Sends mf0.a(context) as the Cookie header, the same pairing loadNotifications uses.
        requestBuilder.addHeader("Cookie", mf0.a(context));
        requestBuilder.addHeader("X-Requested-With", "XMLHttpRequest");
        // The empty body set here is replaced by the form on the next line, since post(body) sets
        // both method and body again.
        requestBuilder.method("POST", RequestBody.create(null, new byte[0]));
        requestBuilder.post(body);
        Request request = requestBuilder.build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure is only logged; nothing is retried and no view is touched.
                Log.e("set_Read_err", "msg / " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Get FILMIXNET in headers
                String token = String.format("FILMIXNET%s;", yg0.a(response.headers().toString(), "FILMIXNET(.*?);"));

                // Save FILMIXNET token
                tq0.a(App.getAppContext(), token);
                // The body is never read, so closing the response releases its connection.
                response.close();
            }
        });
    }

    /**
     * Returns its argument unchanged.
     */
    static String normalize(String s) {
        return s;
    }

    private void loadNotifications() {
        // A new HTTP/1.1-only client is built on every call and stored in httpClient.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.protocols(Arrays.asList(Protocol.HTTP_1_1));
        httpClient = clientBuilder.build();

        /* Check is user authorized */
        if(FilmixPrefs.isFilmixUserPresent(this)) {

            /* Build form */
            FormBody.Builder builder = new FormBody.Builder();
            // Sends the current page; the scroll listener advances page before each further call.
            builder.add("page",page);

            FormBody body = builder.build();

            io0.b(this);

            Request.Builder requestBuilder = new Request.Builder();
            // Same address scheme as markAsRead, with the get path.
            requestBuilder.url(String.format("%s/api/notifications/get", rf0.a((Context) this)));
            requestBuilder.addHeader("Cookie", mf0.a(this));
            requestBuilder.addHeader("X-Requested-With", "XMLHttpRequest");
            requestBuilder.method("POST", RequestBody.create(null, new byte[0]));
            // As in markAsRead, the form passed to post(body) replaces the empty body from the
            // line above.
            requestBuilder.post(body);
            Request request = requestBuilder.build();

            // Runs asynchronously; callbacks arrive on an OkHttp worker thread, so all view work
            // is posted with runOnUiThread.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // Only the loading view is hidden; page and pageNumber keep their advanced
                    // values.
                    Log.e("notify_err_ioe","msg / " + e.getMessage());

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, final Response response) {
                    // Non-2xx replies go to the else branch, which closes the response and hides
                    // the loading view.
                    if (response.isSuccessful()) {

                        // The body is read here, off the UI thread. A failed read leaves it null
                        // and the parse below then fails.
                        String responseText = null;
                        try {
                            // string() reads the whole body and closes it, so this branch needs no
                            // separate close.
                            responseText = response.body().string();
                        } catch (IOException e) {
                            Log.e("notify_err_ioe","msg / " + e.getMessage());
                        }
                        // An anonymous class can only capture final or effectively final locals,
                        // so the reassigned responseText is copied here.
                        final String bodyText = responseText;

                        // Parsing and list updates run on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Collects the stack trace of any exception thrown while parsing,
                                // one frame per line, for the log below.
                                String wtf = "";
                                try {
                                    // Get FILMIXNET in headers
                                    String token = String.format("FILMIXNET%s;", yg0.a(response.headers().toString(), "FILMIXNET(.*?);"));

                                    // Save FILMIXNET token
                                    tq0.a(App.getAppContext(), token);

                                    final String jsonData = bodyText;
                                    // Expects an object whose "message" holds optional "unreaded"
                                    // and "items"; a missing "message" throws and drops the whole
                                    // page.
                                    JSONObject full_json = new JSONObject(jsonData);
                                    JSONObject json = full_json.getJSONObject("message");

                                    if(json.has("unreaded")){
                                        unreadCount = json.getInt("unreaded");
                                        if(unreadCount > 0){
                                            // Only the id of the first element of items is sent to
                                            // markAsRead, whatever the count.
                                            lastNotificationId = json.getJSONArray("items").getJSONObject(0).getString("id");
                                            markAsRead(Notifications.this, lastNotificationId);
                                        }
                                    }

                                    // Without "items" the adapter is left as it was and cancelAll2
                                    // is not called.
                                    if(json.has("items")) {
                                        JSONArray array = json.getJSONArray("items");
                                        for (int i=0; array.length() > i; i++){
                                            // Only entries whose "data" is a JSON object go on;
                                            // others add nothing to either list, so the two lists
                                            // stay aligned.
                                            if(array.getJSONObject(i).get("data").getClass() == JSONObject.class){
                                                String movie_link = array.getJSONObject(i).getJSONObject("data").getString("movie_link");
                                                // Example: a movie_link ending in "/123-some-title"
                                                // gives the slug "123-some-title" and the blacklist
                                                // key "f_123". A slug without "-" makes substring
                                                // throw, and the outer catch then drops the rest of
                                                // the page.
                                                String movie_slug = movie_link.substring(movie_link.lastIndexOf("/") + 1);

                                                // Blacklisted entries are skipped before either list
                                                // is touched, so they do not use up an unread mark
                                                // either.
                                                if(!BlacklistDatabase.isBlacklisted(String.format("f_%s",movie_slug.substring(0,movie_slug.indexOf("-"))))){
                                                    String title = "";
                                                    String movie_name = "";
                                                    String url = "";
                                                    int resource = -1;
                                                    String id = "";

                                                    String unreadFlag = "";
                                                    // Example: unreaded 2 with three shown entries gives
                                                    // the red asterisk to the first two; the count
                                                    // reaches 0 and the third gets none.
                                                    if(unreadCount > 0){
                                                        unreadFlag = "<font color=\"red\">*</font> ";
                                                        unreadCount = unreadCount-1;
                                                    }

                                                    JSONObject primary_json = array.getJSONObject(i);
                                                    String id_primary = primary_json.getString("id");

                                                    // Mark last notification
                                                    if(i == 0){
                                                        lastNotificationId = id_primary;
                                                    }

                                                    // type picks one branch below, each setting
                                                    // resource: new_episode 0, comm_like 1, comm_ans 2,
                                                    // tech_info 3, new_episode_vo 4, new_vo 5,
                                                    // new_quality 6; any other type keeps -1 and an
                                                    // empty title.
                                                    String type = primary_json.getString("type");
                                                    String date = primary_json.getString("date_string");

                                                    // Becomes the "data" object once a known type reads it
                                                    JSONObject object = primary_json;

                                                    /* new episode in serial */
                                                    if(type.equals("new_episode")){
                                                        String translation = "";
                                                        String subtitle = "";
                                                        String episode = "";
                                                        String season = "";

                                                        // A missing field ends the try early and is ignored;
                                                        // the title then stays empty, while resource is
                                                        // still set after the block.
                                                        try{
                                                            object = object.getJSONObject("data");
                                                            // A present but empty translation leaves subtitle
                                                            // empty, so no bold suffix is added to the title.
                                                            int translationPresent = object.getString("translation").length();
                                                            if(translationPresent > 0){
                                                                translation = object.getString("translation");
                                                                subtitle = String.format(" - <b>(%s)</b>",translation);
                                                            }
                                                            movie_name = object.getString("movie_name");
                                                            episode = object.getString("episode");
                                                            season = object.getString("season");
                                                            // Passes unread flag, episode, season, movie name
                                                            // and subtitle, in that order.
                                                            title = String.format(getString(R.string.notifications_title), unreadFlag, episode, season, object.getString("movie_name"), subtitle);
                                                        }catch (Exception e){}
                                                        resource = 0;
                                                    }

                                                    /* new vo in movie */
                                                    if(type.equals("new_vo")){
                                                        try{
                                                            object = object.getJSONObject("data");
                                                            String subtitle = object.getString("vo");
                                                            movie_name = object.getString("movie_name");
                                                            title = String.format(getString(R.string.notifications_vo_title), unreadFlag, subtitle, movie_name);
                                                        }catch (Exception e){}
                                                        resource = 5;
                                                    }

                                                    /* new quality in movie */
                                                    if(type.equals("new_quality")){
                                                        // Here resource is set before the try, so it is 6
                                                        // even when the reads below fail.
                                                        resource = 6;
                                                        try{
                                                            object = object.getJSONObject("data");
                                                            String subtitle = object.getString("quality");
                                                            movie_name = object.getString("movie_name");
                                                            title = String.format(getString(R.string.notifications_quality_title), unreadFlag, movie_name, subtitle);
                                                        }catch (Exception e){}
                                                    }

                                                    /* new episode (vo) */
                                                    if(type.equals("new_episode_vo")){
                                                        String subtitle = "";
                                                        String episode = "";
                                                        String season = "";

                                                        try{
                                                            object = object.getJSONObject("data");
                                                            // Same suffix rule as new_episode, reading "vo"
                                                            // instead of "translation".
                                                            if(object.getString("vo").length() > 0){
                                                                subtitle = String.format(" - <b>(%s)</b>", object.getString("vo"));
                                                            }
                                                            movie_name = object.getString("movie_name");
                                                            episode = object.getString("episode");
                                                            season = object.getString("season");
                                                            title = String.format(getString(R.string.notifications_title), unreadFlag, episode, season, object.getString("movie_name"), subtitle);
                                                        }catch (Exception e){}
                                                        resource = 4;
                                                    }

                                                    if(type.equals("comm_like")){
                                                        try{
                                                            object = object.getJSONObject("data");
                                                            movie_name = normalize(object.getString("movie_name"));
                                                            movie_name = object.getString("movie_name");
                                                            // Passes unread flag, user name, comment text and
                                                            // movie name, in that order.
                                                            title = String.format(getString(R.string.notifications_comment_like_title), unreadFlag, object.getString("user_name"),
                                                                    object.getString("comm_text"), object.getString("movie_name"));
                                                        }catch (Exception e){}
                                                        resource = 1;
                                                    }

                                                    if(type.equals("comm_ans")){
                                                        try{
                                                            object = object.getJSONObject("data");
                                                            movie_name = normalize(object.getString("movie_name"));
                                                            movie_name = object.getString("movie_name");
                                                            title = String.format(getString(R.string.notification_comm_ans), unreadFlag, object.getString("user_name"),object.getString("comm_text"), object.getString("movie_name"));
                                                        }catch (Exception e){}
                                                        resource = 2;
                                                    }

                                                    if(type.equals("tech_info")){
                                                        // object is still the top-level entry here, so
                                                        // movie_name and data come from it; paragraph tags
                                                        // are stripped from data to form the title.
                                                        movie_name = object.getString("movie_name");
                                                        title = object.getString("data").replace("<p>","").replace("</p>","");
                                                        // Only this branch sets url, so only tech_info
                                                        // entries store an address as their click target.
                                                        url = rf0.b(Notifications.this) + "/avariya-v-dc.html";
                                                        resource = 3;
                                                    }
                                                    // Every path below adds exactly one notificationData
                                                    // entry per shown item, keeping its index equal to
                                                    // the item's list position.
                                                    if(!url.equals("")){
                                                        Notifications.notificationData.add(url);
                                                    }else{
                                                        JSONObject nData = new JSONObject();

                                                        // Without movie_link on the current object the
                                                        // target is an empty string, which the click
                                                        // listener sends to its plain-string branch.
                                                        if(object.has("movie_link")){
                                                            // Get video id
                                                            String slug = object.getString("movie_link");
                                                            String inAppData = slug.substring(slug.lastIndexOf("/") + 1);
                                                            // id is the part of the slug before the first "-",
                                                            // as in the blacklist key above.
                                                            id = inAppData.substring(0,inAppData.indexOf("-"));

                                                            // For codes 0, 4, 5 and 6 the id is replaced by a
                                                            // JSON object with keys id, t, type and title (plus
                                                            // e and s for episodes), which the click listener
                                                            // recognises by its "{"; codes 1 and 2 keep the bare
                                                            // id.
                                                            if(resource == 0){
                                                                String episode = object.getString("episode");
                                                                String season = object.getString("season");
                                                                // These reads are outside the guarded try above, so
                                                                // a missing field here throws to the outer catch and
                                                                // drops the page.
                                                                String translation = object.getString("translation");

                                                                nData.put("id",id);
                                                                nData.put("e",episode);
                                                                nData.put("s",season);
                                                                nData.put("t",translation);
                                                                nData.put("type",resource);
                                                                nData.put("title",movie_name);

                                                                id = nData.toString();
                                                            }
                                                            if(resource == 4){
                                                                String episode = object.getString("episode");
                                                                String season = object.getString("season");
                                                                // For this code "t" carries the vo text.
                                                                String translation = object.getString("vo");

                                                                nData.put("id",id);
                                                                nData.put("e",episode);
                                                                nData.put("s",season);
                                                                nData.put("t",translation);
                                                                nData.put("type",resource);
                                                                nData.put("title",movie_name);

                                                                id = nData.toString();
                                                            }
                                                            if(resource == 5){
                                                                String translation = object.getString("vo");

                                                                nData.put("id",id);
                                                                nData.put("t",translation);
                                                                nData.put("type",resource);
                                                                nData.put("title",movie_name);

                                                                id = nData.toString();
                                                            }
                                                            if(resource == 6){
                                                                String quality = object.getString("quality");

                                                                nData.put("id",id);
                                                                // For this code "t" carries the quality.
                                                                nData.put("t",quality);
                                                                nData.put("type",resource);
                                                                nData.put("title",movie_name);

                                                                id = nData.toString();
                                                            }
                                                            Notifications.notificationData.add(id);
                                                        }else{
                                                            Notifications.notificationData.add("");
                                                        }
                                                    }

                                                    // Each display item holds the date string, the built
                                                    // title (which may contain font and bold tags) and
                                                    // the raw type.
                                                    JSONObject data = new JSONObject();
                                                    data.put("date",date);
                                                    data.put("title",title);
                                                    data.put("type",type);

                                                    items.add(data.toString());
                                                }
                                            }
                                        }

                                        String[] itemsArray = new String[items.size()];
                                        itemsArray = items.toArray(itemsArray);

                                        NotificationAdapter adapter = new NotificationAdapter(Notifications.this, itemsArray);

                                        // setAdapter resets the list to the top; saving and
                                        // restoring its state keeps the scroll position when a
                                        // page is appended.
                                        Parcelable state = notificationList.onSaveInstanceState();
                                        notificationList.setAdapter(adapter);
                                        notificationList.onRestoreInstanceState(state);

                                        // Reached only after a page that had "items" was parsed to
                                        // the end.
                                        NotificationHelper.cancelAll2(Notifications.this);
                                    }
                                } catch (Exception e) {
                                    for (int i=0; e.getStackTrace().length > i; i++){
                                        wtf += "\n" + e.getStackTrace()[i];
                                    }
                                    Log.e("notify_err_trace", wtf);
                                }

                                // Runs after both success and a caught parse failure, so the
                                // loading view is hidden once a successful reply is handled.
                                loadingView.setVisibility(View.GONE);
                            }

                        });

                    }else{
                        Log.e("notify_err","network");
                        // The body of a failed reply is not read, so the response is closed here.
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
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set themes
        if (sw0.a(this).contains("White")){
            // setTheme runs before super.onCreate and setContentView so the inflated views use it;
            // "White" and "Dark" match as substrings, "Black" only as the whole value ignoring
            // case, and any other value keeps the activity's declared theme.
            setTheme(R.style.AppTheme);
        }else if(sw0.a(this).contains("Dark")){
            setTheme(R.style.AppDarkTheme_actionBar);
        }else if(sw0.a(this).equalsIgnoreCase("Black")){
            setTheme(R.style.AppBlackTheme_actionBar);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.notifications));

        // Allows every operation on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Both lists start empty; notificationData is static, so without the clear, entries from
        // an earlier instance would shift every index.
        items = new ArrayList<>();
        notificationData.clear();
        loadingView = (LinearLayout) findViewById(R.id.notifications_loading);
        this.notificationList = (ListView) findViewById(R.id.notifications_list_view);
        this.notificationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i matches notificationData because both lists receive one entry per
                // shown item in the same order.
                String item = notificationData.get(i);
                // A target is an address (tech_info), a JSON object (codes 0, 4, 5, 6), or a bare
                // id or empty string.
                if (item.endsWith("avariya-v-dc.html")) {
                    UrlOpener.openUrl(Notifications.this,item);
                }else if(item.contains("{")){
                    try {
                        JSONObject object = new JSONObject(item);

                        // The non-short-circuit | reads type twice but gives the same result as
                        // ||; codes 0 and 4 open an episode with id, season, episode, translation
                        // and title.
                        if(object.getInt("type") == 0 | object.getInt("type") == 4) {
                            FxApi.openEpisode(Notifications.this,
                                    object.getString("id"),
                                    object.getString("s"),
                                    object.getString("e"),
                                    object.getString("t"),
                                    object.getString("title"));
                        }else if(object.getInt("type") == 5 | object.getInt("type") == 6){
                            // Codes 5 and 6 open Profile with the id under "u".
                            Intent i1 = new Intent(Notifications.this, Profile.class);
                            i1.putExtra("u", object.getString("id"));
                            startActivity(i1);
                        }else{
                            // Other codes inside a JSON target open Comments with the id and
                            // title.
                            Intent i1 = new Intent(Notifications.this, Comments.class);
                            i1.putExtra("u", object.getString("id"));
                            i1.putExtra("t", object.getString("title"));
                            startActivity(i1);
                        }
                    } catch (Exception e) {
                        // A missing key or unparsable text ends here with a short toast.
                        Toast.makeText(Notifications.this,R.string.notification_file_get_error,Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // Bare ids from comment notifications, and empty targets, open Comments with
                    // that string under "u".
                    Intent i1 = new Intent(Notifications.this, Comments.class);
                    i1.putExtra("u",item);
                    startActivity(i1);
                }
            }
        });

        this.notificationList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) { }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (view.getId() == R.id.notifications_list_view) {
                    // Fires when the last item is visible. Example: 10 items, first visible 3 and
                    // 7 visible sums to 10, so with lastScrollEnd 0 page 2 is requested and
                    // lastScrollEnd becomes 10. An empty list sums to 0, which the stored 0
                    // blocks.
                    if ((firstVisibleItem + visibleItemCount) == totalItemCount){
                        if(lastScrollEnd != firstVisibleItem + visibleItemCount){
                            loadingView.setVisibility(View.VISIBLE);
                            // pageNumber advances before the request, so a failed page is not
                            // asked for again.
                            pageNumber += 1;
                            page = Integer.toString(pageNumber);
                            loadNotifications();
                            // loadNotifications only enqueues, so this is recorded before the
                            // reply arrives, and later callbacks at the same end do nothing.
                            lastScrollEnd = firstVisibleItem + visibleItemCount;
                        }
                    }
                }
            }
        });

        // The first load uses page "1"; later pages come only from the scroll listener.
        loadNotifications();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish closes this screen before the default up navigation result is returned.
        finish();
        return super.onSupportNavigateUp();
    }
}
