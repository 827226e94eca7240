/*
 * Looks up playable sources for one title across many services, then lets the user pick one or
 * opens the first one found. The public entry kf0.a copies the title data into static fields and
 * asks bx0.a for a default service. With no default it builds a dialog and starts every enabled
 * search. With a default it starts only that search in auto-play mode. Most searches send
 * asynchronous OkHttp requests, parse the reply on the UI thread and call showSources after each
 * addition. showSources either rebuilds the sorted list or launches the activity for the first
 * stored entry. A row tap reads sortedSourceUrls at the tapped position and starts the matching
 * service activity, passing the title, year and ids as intent extras.
 */
package okhttp3.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pellato.filmix.Services.Kinofuxy;
import com.pellato.filmix.Services.FxApi;
import com.pellato.filmix.Services.Kinovhd;
import com.pellato.filmix.Services.Kodik;
import com.pellato.filmix.Services.Seasonvar;
import com.pellato.global.frameworks.App;
import com.pellato.global.helpers.DeviceInfo;
import com.pellato.global.helpers.MediaUtils;
import com.pellato.global.services.AllohaIframe;
import com.pellato.global.services.Anidub;
import com.pellato.global.services.Animedia;
import com.pellato.global.services.Animetop;
import com.pellato.global.services.Bazon;
import com.pellato.global.services.Cdnmovies;
import com.pellato.global.services.FilmixNonApi;
import com.pellato.global.services.Filmozavr;
import com.pellato.global.services.Filmux;
import com.pellato.global.services.Imovies;
import com.pellato.global.services.Ingfilm;
import com.pellato.global.services.KinoMonster;
import com.pellato.global.services.Kinobase;
import com.pellato.global.services.Kinogos;
import com.pellato.global.services.Kinolive;
import com.pellato.global.services.Kinopub;
import com.pellato.global.services.Lookbase;
import com.pellato.global.services.Makrohd;
import com.pellato.global.services.Movie64FPS;
import com.pellato.global.services.Namba;
import com.pellato.global.services.Rezka;
import com.pellato.global.services.Tortuga;
import com.pellato.global.services.Ustore;
import com.pellato.global.services.Videocdn;
import com.pellato.global.services.Zombie;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Services.UAKino;
import ru.dalsanix.khd.app.Services.VideoFrame;
import ru.dalsanix.khd.app.Services.Zona;

/**
 * Builds and runs the source-search dialog. All state is static and belongs to the current search
 * session. kf0.a (the search entry) resets the lists and titles, and every search callback writes into these
 * same fields, so only one session can be active at a time. Each result goes into two parallel
 * lists. sourceLabels holds the button JSON (service, quality, translator) and sourceUrls holds
 * the launch JSON (service, url). Both entries get the same "key]" prefix, so a label and its URL
 * entry sort to the same place.
 */
public class kf0 {

    /**
     * Set by kf0.a in list mode, and replaced by showSearchProgress in auto-play mode. showSources
     * dismisses it before launching in auto-play mode, and the list click handler dismisses it
     * after starting an activity.
     */
    private static qc sourceDialog;
    /**
     * The same object as activity, assigned in kf0.a. The kodik callbacks cast it back to Activity
     * to reach runOnUiThread, so it must stay an Activity.
     */
    private static Context context;
    /**
     * Inflated anew on each kf0.a call. showSources and showSearchProgress look up the progress
     * bar and the dialog title inside it, so both depend on kf0.a having run first.
     */
    private static View dialogView;
    private static Activity activity;
    /**
     * The list inside dialogView. showSources replaces its adapter with a freshly sorted one on
     * every refresh. The click listener set in kf0.a turns a row position into an index into
     * sortedSourceUrls.
     */
    private static ListView sourcesList;
    /**
     * The dh0 passed to kf0.a. When it is null the Rezka path runs a network search, otherwise
     * addRezkaFromPlayer builds the entry from it. It is also the FxApi extra in the auto-play
     * not-found fallback when ep0.a(context) is not 0.
     */
    private static dh0 playerJson;
    /**
     * Kept in insertion order. Auto-play reads index 0, so in that mode the first search to add an
     * entry decides what opens.
     */
    private static ArrayList<String> sourceUrls;
    /**
     * Duplicate checks look only at this list, using contains on the full prefixed label. A URL
     * entry is appended only in the same block that appends its label, which keeps the two lists
     * the same length.
     */
    private static ArrayList<String> sourceLabels;
    /**
     * pendingSearches collects one token per running search. A search appends its token when it
     * starts and removes it with replace when it ends; showSources hides the progress bar only
     * once this is empty. replace removes every occurrence, so no token may be a substring of
     * another. That is why some tokens are bracketed. kf0.a does not reset this field.
     */
    private static String originalTitle = "Revolution", year = "2012", title, kinopoiskId = null,
            pendingSearches = "", fileUrl, mediaType;
    /**
     * A sorted copy of sourceUrls, rebuilt together with the sorted labels in showSources. With
     * keys zona] and alloha], both arrays put alloha at index 0 and zona at index 1, so row n of
     * the list and index n here name the same service.
     */
    private static String[] sortedSourceUrls;
    /**
     * autoPlay is chosen in kf0.a from the default service. When true, showSources and
     * showSearchProgress take their single-source branches instead of updating the list dialog.
     */
    private static boolean searchFailed = false, autoPlay = false;
    /**
     * savedSourceKey is "f_<id>" when the season JSON has an id, otherwise "k_<kinopoiskId>".
     * filmixId holds the id in the first case and is null otherwise.
     */
    private static String selectedSourceName, savedSourceKey, filmixId;

    static {
        String apiPath = "/api/video.json?token=" + sg0.a();
    }

    /**
     * Searches one listing site by the raw title and keeps the first table row that matches,
     * adding at most one Namba entry. Movies and series use different search paths and match
     * rules. On failure the token is removed and the dialog refreshed. On a reply the token is
     * removed, and showSources runs only if an entry is added.
     */
    private static void searchNamba() {
        // Captured before the request is sent, because a later kf0.a call may replace sourceLabels
        // before the reply arrives. Every search method takes this snapshot at the same point.
        final ArrayList<String> labels = sourceLabels;
        // equalsIgnoreCase accepts both m and M, and kf0.a turns a null type into M, so a null
        // type takes the movie path. Any other value, including S or an unexpected string, takes
        // the series path below.
        if (mediaType.equalsIgnoreCase("m")) {
            pendingSearches += "[namba]";
            showSearchProgress();
            OkHttpClient client = mg0.b();
            Request.Builder request = new Request.Builder();
            // The title goes into the query without encoding. The other parameters are fixed text
            // that is already percent-encoded.
            request.url("https://nm1.world/movies?utf8=%E2%9C%93&movie_search=" + title + "&commit=%D0%9D%D0%B0%D0%B9%D1%82%D0%B8");
            Request r = request.build();
            client.newCall(r).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failed request clears the token and refreshes the dialog. Nothing is added.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pendingSearches = pendingSearches.replace("[namba]", "");
                            showSources();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pendingSearches = pendingSearches.replace("[namba]", "");
                            // Any exception inside this try ends the search silently. The token
                            // has already been removed, but showSources is not called on this
                            // path.
                            try {
                                String rawHTML = response.body().string();
                                // Splitting on <tr> gives one chunk per table row. Chunk 0 is the
                                // text before the first row, and the movie loop tests it too.
                                String[] pageRows = rawHTML.split("<tr>");
                                for (int i = 0; i < pageRows.length; i++) {
                                    String str = pageRows[i];
                                    // & binds tighter than |, so this reads (title and year) or
                                    // kinopoiskId. A null kinopoiskId skips the id test.
                                    if (str.contains(title) & str.contains(year) | (kinopoiskId != null && str.contains(kinopoiskId))) {
                                        // Setting i to the array length ends the loop after this
                                        // row, so only the first matching row becomes an entry.
                                        i = pageRows.length;
                                        // yg0.a receives the row and a pattern with one capture
                                        // group for the first link inside a cell. Its result is
                                        // appended to the site root with String.format.
                                        String uu = String.format("https://nm1.world%s", yg0.a(str, "<td><a href=\"([^\"]+)\""));
                                        String btnTitle = "Namba";
                                        // The eye string marks the service whose id equals
                                        // px0.a(savedSourceKey). Every search repeats this test
                                        // for its own id, and the launch paths pass savedSourceKey
                                        // and the chosen id to the two-argument px0.a.
                                        if (px0.a(savedSourceKey).equals("namba")) {
                                            btnTitle = context.getResources().getString(R.string.eye) + " Namba";
                                        }
                                        // quality and translator stay empty because this search
                                        // has no such data. Only the kodik search fills them in.
                                        JSONObject obj = new JSONObject();
                                        obj.put("service", btnTitle);
                                        obj.put("quality", "");
                                        obj.put("translator", "");
                                        // The contains test makes a repeated result a no-op. A
                                        // second label with identical JSON is neither added nor
                                        // paired with a second URL entry.
                                        if (labels == sourceLabels && !sourceLabels.contains("namba]" + obj.toString())) {
                                            sourceLabels.add("namba]" + obj.toString());
                                            JSONObject obj2 = new JSONObject();
                                            obj2.put("service", "namba");
                                            obj2.put("url", uu);
                                            // The URL entry stores the bare service id, not the
                                            // display title, because the launch switches in
                                            // showSources and in the click listener dispatch on
                                            // this value.
                                            sourceUrls.add("namba]" + obj2.toString());
                                            // Refreshing after each addition lets the list grow
                                            // while other searches are still pending.
                                            showSources();
                                        }
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                }
            });

        } else {
            // The series path queries a separate listing and matches on title and year only.
            // kinopoiskId plays no part here.
            pendingSearches += "[namba]";
            showSearchProgress();
            OkHttpClient client = mg0.b();
            Request.Builder request = new Request.Builder();
            // The title is again inserted unencoded, this time into the series search parameter.
            request.url("https://nm1.world/series?utf8=%E2%9C%93&series_search=" + title + "&commit=%D0%9D%D0%B0%D0%B9%D1%82%D0%B8");
            Request r = request.build();
            client.newCall(r).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pendingSearches = pendingSearches.replace("[namba]", "");
                            showSources();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pendingSearches = pendingSearches.replace("[namba]", "");
                            try {
                                String[] pageRows = response.body().string().split("<tr>");
                                // Starts at 1, so the text before the first row is never tested,
                                // unlike the movie loop.
                                for (int i = 1; i < pageRows.length; i++) {
                                    String str = pageRows[i];
                                    // Both tests are plain substring checks. With title Revolution
                                    // and year 2012, a row naming Revolution (2012) matches, and
                                    // so does any row that merely contains both strings.
                                    if (str.contains(title) & str.contains(year)) {
                                        i = pageRows.length;
                                        String uu = String.format("https://nm1.world%s", yg0.a(str, "<td><a href=\"([^\"]+)\""));
                                        String btnTitle = "Namba";
                                        if (px0.a(savedSourceKey).equals("namba")) {
                                            btnTitle = context.getResources().getString(R.string.eye) + " Namba";
                                        }
                                        JSONObject obj = new JSONObject();
                                        obj.put("service", btnTitle);
                                        obj.put("quality", "");
                                        obj.put("translator", "");
                                        if (labels == sourceLabels && !sourceLabels.contains("namba]" + obj.toString())) {
                                            sourceLabels.add("namba]" + obj.toString());
                                            JSONObject obj2 = new JSONObject();
                                            obj2.put("service", "namba");
                                            obj2.put("url", uu);
                                            sourceUrls.add("namba]" + obj2.toString());
                                            showSources();
                                        }
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Looks Rezka up in two steps. First it runs a suggestion search by original title and year.
     * Then it fetches the first suggested page, which must parse into a dh0 whose d() has a
     * playlist key. Failures of either request add nothing and do not refresh the dialog.
     */
    private static void searchRezkaSuggest() {
        final ArrayList<String> labels = sourceLabels;
        // This token covers only the suggestion request. It is removed as soon as that reply
        // arrives, before the page request is sent.
        pendingSearches += "rezka";
        showSearchProgress();

        OkHttpClient client = mg0.b();
        Request.Builder request = new Request.Builder();

        // rf0.e(context) supplies the site root. The request is a POST form with an XMLHttpRequest
        // header.
        request.url(rf0.e(context) + "/engine/ajax/search.php");
        request.header("x-requested-with", "XMLHttpRequest");
        FormBody.Builder fb = new FormBody.Builder();
        // The query joins the original title and the year with a space, e.g. Revolution 2012, and
        // is handed to addEncoded as an already encoded value.
        fb.addEncoded("q", originalTitle + " " + year);
        request.post(fb.build());

        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pendingSearches = pendingSearches.replace("rezka", "");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pendingSearches = pendingSearches.replace("rezka", "");
                        try {
                            String json_source = response.body().string();
                            // The reply is only parsed when it contains at least one <li>.
                            // Otherwise the search ends with the token removed and no refresh.
                            if (json_source.contains("<li>")) {
                                // Only the first list item is considered. If there is an <li> but
                                // no </li>, indexOf returns -1 and substring throws, which the
                                // outer catch absorbs.
                                String part = json_source.substring(json_source.indexOf("<li>"));
                                part = part.substring(0, part.indexOf("</li>"));
                                // Both values come from yg0.a with one-group patterns: the first
                                // href in the item and the text after the enty span.
                                String video_url = yg0.a(part, "href=\"([^\"]+)\"");
                                String real_title = yg0.a(part, "<span class=\"enty\">([^\"]+)\"");
                                // Both sides are lowercased and compared with contains. A
                                // suggestion like Revolution (2012) passes for original title
                                // Revolution and year 2012, and both tests must pass.
                                boolean q = real_title.toLowerCase().contains(originalTitle.toLowerCase());

                                if ((real_title.toLowerCase().contains(year.toLowerCase())) & q) {
                                    OkHttpClient client = mg0.b();
                                    Request.Builder request = new Request.Builder();
                                    request.url(video_url);
                                    // The page request is not counted in pendingSearches.
                                    // showSources may already have hidden the progress bar by the
                                    // time it answers.
                                    client.newCall(request.build()).enqueue(new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {

                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    try {
                                                        // The whole page text is handed to dh0.
                                                        dh0 page = new dh0(response.body().string());
                                                        // No entry is added unless page.d() is non-null and
                                                        // has a playlist key.
                                                        if (page.d() != null && page.d().has("playlist")) {
                                                            String btnTitle = "Rezka";
                                                            if (px0.a(savedSourceKey).equals("rezka")) {
                                                                btnTitle = context.getResources().getString(R.string.eye) + " Rezka";
                                                            }
                                                            JSONObject obj = new JSONObject();
                                                            obj.put("service", btnTitle);
                                                            obj.put("quality", "");
                                                            obj.put("translator", "");
                                                            if (labels == sourceLabels && !sourceLabels.contains("rezka]" + obj.toString())) {
                                                                sourceLabels.add("rezka]" + obj.toString());
                                                                JSONObject obj2 = new JSONObject();
                                                                obj2.put("service", "rezka");
                                                                // The URL entry stores ah0.a applied to the whole
                                                                // page text, not the page address.
                                                                obj2.put("url", ah0.a(page.toString()));
                                                                sourceUrls.add("rezka]" + obj2.toString());
                                                                showSources();
                                                            }
                                                        }

                                                    } catch (Exception ignored) {
                                                        // Errors from the page step are logged under tag ex.
                                                        // Errors from the suggestion step are dropped
                                                        // silently.
                                                        Log.e("ex", ignored.getMessage() + " / ");
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }
        });
    }

    /**
     * Adds a Rezka entry from playerJson without any network call. It runs synchronously on the
     * caller's thread and needs no pendingSearches token. kf0.a calls it only when playerJson.d()
     * is non-null and has non-empty text.
     */
    private static void addRezkaFromPlayer() {
        try {
            String btnTitle = "Rezka";
            if (px0.a(savedSourceKey).equals("rezka")) {
                btnTitle = context.getResources().getString(R.string.eye) + " Rezka";
            }
            JSONObject obj = new JSONObject();
            obj.put("service", btnTitle);
            obj.put("quality", "");
            obj.put("translator", "");
            // No session check is needed here because no callback is involved, so only the
            // duplicate test applies.
            if (!sourceLabels.contains("rezka]" + obj.toString())) {
                sourceLabels.add("rezka]" + obj.toString());
                JSONObject obj2 = new JSONObject();
                obj2.put("service", "rezka");
                obj2.put("url", ah0.a(playerJson.toString()));
                sourceUrls.add("rezka]" + obj2.toString());
                showSources();
            }
        } catch (Exception ignored) {
            // Any exception, for example from ah0.a, still refreshes the dialog so the list and
            // progress state stay current.
            showSources();
        }

    }

    /**
     * Looks a series up in an autocomplete service by original title and takes one of the first
     * two suggestions without comparing titles or years. kf0.a runs it in list mode only when
     * mediaType is exactly S. In auto-play mode, non-series titles get a toast and FxApi instead.
     */
    private static void searchSeasonvar() {
        final ArrayList<String> labels = sourceLabels;
        pendingSearches += "seasonvar";
        showSearchProgress();
        Request.Builder request = new Request.Builder();
        // Uri.encode percent-encodes the title, so spaces and non-ASCII letters are safe in the
        // query.
        request.url("http://seasonhit-api.herokuapp.com/get/autocomplete.php?query=" + Uri.encode(originalTitle));
        Request req = request.build();
        mg0.b().newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the token is removed on the OkHttp callback thread, and the dialog is
                // not refreshed.
                pendingSearches = pendingSearches.replace("seasonvar", "");
            }

            @Override
            public void onResponse(Call call, Response response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            pendingSearches = pendingSearches.replace("seasonvar", "");
                            // The token is removed inside the try before parsing, so it is gone
                            // even when the reply is not valid JSON.
                            final JSONObject Obj = new JSONObject(response.body().string());
                            // data must be a JSON array of strings. An empty array throws here,
                            // and the error is only logged under ex.
                            String sourceuri = Obj.getJSONArray("data").getString(0);
                            // Two title cases take the second suggestion instead of the first: any
                            // original title containing the flash, and father brown when the year
                            // is 2013. Both need at least two suggestions, or getString throws.
                            if (originalTitle.toLowerCase().contains("the flash")) {
                                sourceuri = Obj.getJSONArray("data").getString(1);
                            } else if (originalTitle.toLowerCase().contains("father brown") & year.equalsIgnoreCase("2013")) {
                                sourceuri = Obj.getJSONArray("data").getString(1);
                            }
                            // The suggestion is a relative path, appended to the service's get
                            // endpoint to form the stored URL.
                            sourceuri = "http://seasonhit-api.herokuapp.com/get/" + sourceuri;
                            String btnTitle = "Seasonvar";
                            if (px0.a(savedSourceKey).equals("seasonvar")) {
                                btnTitle = context.getResources().getString(R.string.eye) + " Seasonvar";
                            }
                            JSONObject obj = new JSONObject();
                            obj.put("service", btnTitle);
                            obj.put("quality", "");
                            obj.put("translator", "");
                            if (labels == sourceLabels && !sourceLabels.contains("seasonvar]" + obj.toString())) {
                                sourceLabels.add("seasonvar]" + obj.toString());
                                JSONObject obj2 = new JSONObject();
                                obj2.put("service", "seasonvar");
                                obj2.put("url", sourceuri);
                                sourceUrls.add("seasonvar]" + obj2.toString());
                                showSources();
                            }
                        } catch (Exception e) {
                            Log.e("ex.", e.getMessage() + " / ");
                        }
                    }
                });
            }
        });
    }

    /**
     * Searches one site by original title and opens the first result link whose text contains the
     * year in parentheses. The result counts only if that page's og:video content contains
     * tortuga. This search adds no pendingSearches token and does not call showSearchProgress, so
     * it never keeps the progress bar visible.
     */
    private static void searchTortuga() {
        final ArrayList<String> labels = sourceLabels;
        OkHttpClient client = mg0.b();
        Request.Builder request = new Request.Builder();

        request.header("x-requested-with", "XMLHttpRequest");
        request.url("https://kinoukr.com/engine/mod_punpun/dle_search/ajax/dle_search.php");
        FormBody.Builder fb = new FormBody.Builder();
        fb.addEncoded("query", originalTitle);
        fb.addEncoded("thisUrl", "/");
        request.post(fb.build());
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Splitting on <a gives one chunk per link. Chunk 0, the text before
                            // the first link, is tested as well.
                            String[] pageRows = response.body().string().split("<a");
                            for (int i = 0; i < pageRows.length; i++) {
                                String str = pageRows[i];
                                // The year must appear in parentheses, e.g. (2012), so a bare 2012
                                // elsewhere in the text does not match.
                                if (str.contains("(" + year + ")")) {
                                    i = pageRows.length;
                                    // The href pattern needs the closing quote to be followed
                                    // directly by >. A link with further attributes after href
                                    // yields no usable address.
                                    String uu = yg0.a(str, "href=\"([^\"]+)\">");
                                    OkHttpClient client = mg0.b();
                                    Request.Builder request = new Request.Builder();
                                    request.url(uu);
                                    client.newCall(request.build()).enqueue(new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {

                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        // The og:video content becomes the stored URL, but
                                                        // only if it passes the tortuga test on the next
                                                        // step.
                                                        String content = yg0.a(response.body().string(), "<meta property=\"og:video\" content=\"([^\"]+)\"");
                                                        if (content.contains("tortuga")) {

                                                            String btnTitle = "Tortuga";
                                                            if (px0.a(savedSourceKey).equals("tortuga")) {
                                                                btnTitle = context.getResources().getString(R.string.eye) + " Tortuga";
                                                            }
                                                            JSONObject obj = new JSONObject();
                                                            obj.put("service", btnTitle);
                                                            obj.put("quality", "");
                                                            obj.put("translator", "");
                                                            if (labels == sourceLabels && !sourceLabels.contains("tortuga]" + obj.toString())) {
                                                                sourceLabels.add("tortuga]" + obj.toString());
                                                                JSONObject obj2 = new JSONObject();
                                                                obj2.put("service", "tortuga");
                                                                obj2.put("url", content);
                                                                sourceUrls.add("tortuga]" + obj2.toString());
                                                                showSources();
                                                            }
                                                        }
                                                    } catch (Exception ignored) {
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }
        });
    }

    /**
     * The refresh point, called after every addition and at the end of most searches. In auto-play
     * mode it launches the first stored entry as soon as one exists, or shows a not-found toast
     * and opens FxApi when none does. In list mode it rebuilds the sorted arrays and the adapter,
     * and once pendingSearches is empty it hides the progress bar and changes the title.
     */
    private static void showSources() {
        // The searching dialog is closed before anything launches. isShowing is checked first
        // because it may already be closed or never built.
        if (autoPlay) {
            if (sourceDialog != null && sourceDialog.isShowing())
                sourceDialog.dismiss();
            // This branch runs on the first call that finds the list non-empty, so auto-play opens
            // whichever service answered first. A failure callback that calls showSources while
            // the list is still empty goes to the not-found branch below instead.
            if (sourceUrls.size() > 0) {
                try {
                    // The unsorted entry at index 0, e.g. zona]{...}, goes through ag0.a before
                    // new JSONObject parses it. The service and url fields are read from that
                    // parsed result.
                    final JSONObject obj = new JSONObject(ag0.a(sourceUrls.get(0)));
                    final String service_string = obj.getString("service");
                    // The same px0.a call the click listener makes, recording savedSourceKey
                    // together with the chosen service id.
                    px0.a(savedSourceKey, service_string);
                    final String url = obj.getString("url");
                    // The stored service id picks the activity. An id that matches no case
                    // launches nothing and raises no error. Most cases pass the stored url as u,
                    // plus t, fxid, o and y.
                    switch (service_string) {
                        // This case hands over only the stored value, under the json extra, with
                        // no title extras.
                        case "yadoma": {
                            Intent j = new Intent(context, UAKino.class);
                            j.putExtra("json", url);
                            context.startActivity(j);
                            break;
                        }
                        // live is set to true only for filmix, kodik and zona.
                        case "filmix": {
                            Intent intent = new Intent(context, FxApi.class);
                            intent.putExtra("live", true);
                            intent.putExtra("u", url);
                            intent.putExtra("t", title);
                            intent.putExtra("fxid", filmixId);
                            intent.putExtra("o", originalTitle);
                            intent.putExtra("y", year);
                            context.startActivity(intent);
                            break;
                        }
                        case "kodik": {
                            Intent j = new Intent(context, Kodik.class);
                            j.putExtra("live", true);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "zona": {
                            Intent j = new Intent(context, Zona.class);
                            j.putExtra("live", true);
                            j.putExtra("u", url);
                            // type is the boolean the zona search stored next to the url. A zona
                            // entry without it throws and is logged below, and nothing launches.
                            j.putExtra("type", obj.getBoolean("type"));
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "seasonvar": {
                            Intent j = new Intent(context, Seasonvar.class);
                            j.putExtra("t", title);
                            j.putExtra("u", url);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "fanserials": {
                            Intent j = new Intent(context, Kinofuxy.class);
                            j.putExtra("t", title);
                            j.putExtra("u", url);
                            // The id extra is savedSourceKey with its prefix removed: f_123 gives
                            // 123 and k_456 gives 456.
                            j.putExtra("id", savedSourceKey.replace("f_", "").replace("k_", ""));
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "videocdn": {
                            Intent j = new Intent(context, Videocdn.class);
                            // A value starting with http is an iframe address from the title
                            // search, and its last path segment becomes id, so a path ending
                            // /movie/42 gives 42. Any other value is the kinopoiskId stored by the
                            // id search and goes under kp.
                            if (url.startsWith("http")) {
                                j.putExtra("u", url);
                                j.putExtra("id", Uri
                                        .parse(url)
                                        .getLastPathSegment());
                            } else {
                                j.putExtra("kp", url);
                            }
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        // The stored value here is kinopoiskId, so it goes under kp. This service
                        // gets no fxid extra.
                        case "videoframe": {
                            Intent j = new Intent(context, VideoFrame.class);
                            j.putExtra("t", title);
                            j.putExtra("kp", url);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "kinovhd": {
                            Intent j = new Intent(context, Kinovhd.class);
                            j.putExtra("t", title);
                            j.putExtra("u", url);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "zombie": {
                            Intent j = new Intent(context, Zombie.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "animevost": {
                            Intent j = new Intent(context, Animetop.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "makrohd": {
                            Intent j = new Intent(context, Makrohd.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "kinolive": {
                            Intent j = new Intent(context, Kinolive.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "kinopub": {
                            Intent j = new Intent(context, Kinopub.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "kinomonster": {
                            Intent j = new Intent(context, KinoMonster.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "rezka": {
                            Intent j = new Intent(context, Rezka.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "animedia": {
                            Intent j = new Intent(context, Animedia.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "bazon": {
                            Intent j = new Intent(context, Bazon.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "filmixex": {
                            Intent j = new Intent(context, FilmixNonApi.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "alloha": {
                            Intent j = new Intent(context, AllohaIframe.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            // Besides the stored response body, this case also passes the current
                            // kinopoiskId as kp.
                            j.putExtra("kp", kinopoiskId);
                            context.startActivity(j);
                            break;
                        }
                        case "ustore": {
                            Intent j = new Intent(context, Ustore.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "imovies": {
                            Intent j = new Intent(context, Imovies.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "movie60fps": {
                            Intent j = new Intent(context, Movie64FPS.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "namba": {
                            Intent j = new Intent(context, Namba.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "tortuga": {
                            Intent j = new Intent(context, Tortuga.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "filmux": {
                            Intent j = new Intent(context, Filmux.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "kinogo": {
                            Intent j = new Intent(context, Kinogos.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "cdnmovies": {
                            Intent j = new Intent(context, Cdnmovies.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "kinobase": {
                            Intent j = new Intent(context, Kinobase.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "lookbase": {
                            Intent j = new Intent(context, Lookbase.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        // The videobd id stored by searchIngfilm opens the Ingfilm activity.
                        case "videobd": {
                            Intent j = new Intent(context, Ingfilm.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "anidub": {
                            Intent j = new Intent(context, Anidub.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        // This last case has no braces, so its variable j is declared in the
                        // switch scope. A case added after it must not declare another j.
                        case "filmozavr":
                            Intent j = new Intent(context, Filmozavr.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            // This path also passes kinopoiskId as kpid. The click listener's
                            // filmozavr case does not.
                            j.putExtra("kpid", kinopoiskId);
                            context.startActivity(j);
                            break;
                    }
                } catch (Exception e) {
                    // Parse errors and a missing type flag are logged under ooo_er. Nothing
                    // launches, and the dialog has already been dismissed.
                    Log.e("ooo_er", e.getMessage() + "/");
                }
            } else {
                // mediaType S selects the series word for the message, and any other value selects
                // the film word.
                String type_message = mediaType.equals("S") ? "сериал" : "фильм";
                // The fallback name in the toast is Filmix, or Rezka when ep0.a(context) returns
                // 2.
                String def_source_str = "Filmix";
                if (ep0.a(context) == 2) {
                    def_source_str = "Rezka";
                } else {
                    ep0.a(context);
                }
                // The format is filled with the type word, the default service name taken from
                // bx0.a in kf0.a, and the fallback name, in that order.
                Toast.makeText(context, String.format(context.getString(R.string.movie_not_found_in_default),
                        type_message, selectedSourceName, def_source_str), Toast.LENGTH_SHORT).show();
                Intent intent;
                // When ep0.a(context) returns 0, FxApi gets fileUrl as u. Any other value passes
                // playerJson instead, which is null when kf0.a received none.
                if (ep0.a(context) == 0) {
                    intent = new Intent(context, FxApi.class);
                    intent.putExtra("u", fileUrl);
                } else {
                    intent = new Intent(context, FxApi.class);
                    intent.putExtra("u", playerJson);
                }
                intent.putExtra("live", true);
                intent.putExtra("t", title);
                intent.putExtra("fxid", filmixId);
                intent.putExtra("o", originalTitle);
                intent.putExtra("y", year);
                context.startActivity(intent);
            }
        } else {
            // Both arrays are sorted by their full strings, and each entry starts with its key, so
            // the labels and URLs end up in the same key order. Adding to only one list would
            // shift every later row onto the wrong URL.
            String[] arrS = new String[sourceLabels.size()];
            arrS = sourceLabels.toArray(arrS);
            sortedSourceUrls = new String[sourceUrls.size()];
            sortedSourceUrls = sourceUrls.toArray(sortedSourceUrls);
            Arrays.sort(sortedSourceUrls);
            Arrays.sort(arrS);
            // The adapter receives the sorted labels with their key] prefixes still attached.
            ArrayAdapter<String> adapter = new VideoSourceAdapter(activity, arrS);
            adapter.notifyDataSetChanged();
            adapter.notifyDataSetInvalidated();
            try {
                sourcesList.setAdapter(adapter);
            } catch (Exception e) {
                // A failed setAdapter is logged frame by frame under STACK0, STACK1 and so on,
                // followed by the message under EXXX.
                for (int s = 0; e.getStackTrace().length > s; s++) {
                    Log.e("STACK" + s, e.getStackTrace()[s].toString());
                }
                Log.e("EXXX", e.getMessage() + " / ");
            }
            // The bar hides only when every token is gone. Searches without a token never delay
            // this, and a token that is never removed keeps the bar visible.
            if (pendingSearches.length() == 0) {
                MaterialProgressBar progressBar = dialogView.findViewById(R.id.video_search_progress);
                progressBar.setVisibility(View.GONE);
                TextView titleView = dialogView.findViewById(R.id.video_search_dialog_title);
                titleView.setText(R.string.change_source);
            }
        }
    }

    private static void searchUstore() {

    }

    /**
     * Checks whether an embed page exists for kinopoiskId and stores the id itself as the URL
     * value. kf0.a calls it in list mode only with a non-null id, but the auto-play case makes no
     * such check.
     */
    private static void searchVideoFrame() {
        final ArrayList<String> labels = sourceLabels;
        pendingSearches = pendingSearches + "vframe";
        showSearchProgress();
        OkHttpClient client = mg0.b();
        Request.Builder request = new Request.Builder();
        // rf0.f(context) gives the root. String.format puts kinopoiskId into kp, and a null id
        // becomes the text null.
        request.url(String.format("%s/frameindex.php?kp=%s", rf0.f(context), kinopoiskId));
        request.header("Referer", "http://apps.example");
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pendingSearches = pendingSearches.replace("vframe", "");
                        showSources();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The token is removed on the UI thread.
                        pendingSearches = pendingSearches.replace("vframe", "");
                        try {
                            // The body is read and thrown away, because only the status code
                            // decides.
                            response.body().string();
                            // Any code below 350 counts as found, so 200 and 302 both add the
                            // entry while 404 does not.
                            if (response.code() < 350) {
                                String btnTitle = "Videoframe";
                                if (px0.a(savedSourceKey).equals("videoframe")) {
                                    btnTitle = context.getResources().getString(R.string.eye) + " Videoframe";
                                }
                                JSONObject obj = new JSONObject();
                                obj.put("service", btnTitle);
                                obj.put("quality", "");
                                obj.put("translator", "");
                                if (labels == sourceLabels && !sourceLabels.contains("videoframe]" + obj.toString())) {
                                    sourceLabels.add("videoframe]" + obj.toString());
                                    JSONObject obj2 = new JSONObject();
                                    obj2.put("service", "videoframe");
                                    obj2.put("url", kinopoiskId);
                                    sourceUrls.add("videoframe]" + obj2.toString());
                                    showSources();
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs one of two lookups depending on whether a usable kinopoiskId exists. With an id, any
     * non-404 reply adds an entry storing the id. Without one, a title and year search adds the
     * first item whose title equals title ignoring case, storing its iframe address. The launch
     * code tells the two apart by an http prefix.
     */
    private static void searchVideocdn() {
        final ArrayList<String> labels = sourceLabels;
        pendingSearches = pendingSearches + "videocdn";
        showSearchProgress();
        String kpId = kinopoiskId;
        String searchKp = null;
        // A null id or an id of 0 counts as missing, so kinopoiskId 0 takes the title search.
        if (kpId != null && !kpId.equalsIgnoreCase("0")) {
            searchKp = kinopoiskId;
        }
        if (searchKp != null) {
            OkHttpClient client = mg0.a.b();
            Request.Builder request = new Request.Builder();
            request.url("https://9043.videocdn.ca/YOUR_VIDEOCDN_PATH?kp_id=" + searchKp);
            final String finalKp = searchKp;
            client.newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Failures are logged under VCDN and remove the token without refreshing the
                    // dialog.
                    Log.e("VCDN", e.getMessage() + " / FAIL");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pendingSearches = pendingSearches.replace("videocdn", "");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pendingSearches = pendingSearches.replace("videocdn", "");
                            try {
                                response.body().string().toLowerCase();
                                // The lowercased body is not kept. Every status except 404 counts
                                // as found, including server errors.
                                if (response.code() != 404) {
                                    String btnTitle = "Videocdn";
                                    if (px0.a(savedSourceKey).equals("videocdn")) {
                                        btnTitle = context.getResources().getString(R.string.eye) + " Videocdn";
                                    }
                                    JSONObject obj = new JSONObject();
                                    obj.put("service", btnTitle);
                                    obj.put("quality", "");
                                    obj.put("translator", "");
                                    if (labels == sourceLabels && !sourceLabels.contains("videocdn]" + obj.toString())) {
                                        sourceLabels.add("videocdn]" + obj.toString());
                                        JSONObject obj2 = new JSONObject();
                                        obj2.put("service", "videocdn");
                                        obj2.put("url", finalKp);
                                        sourceUrls.add("videocdn]" + obj2.toString());
                                        showSources();
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("VCDN", e.getMessage() + " / EX");
                            }
                        }
                    });
                }
            });
        } else {
            OkHttpClient client = mg0.a.b();
            Request.Builder request = new Request.Builder();
            // title and year go into the query unencoded.
            request.url("https://9043.videocdn.ca/api/short?api_token=YOUR_VIDEOCDN_TOKEN&title=" + title + "&year=" + year);
            client.newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("VCDN", e.getMessage() + " / FAIL");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pendingSearches = pendingSearches.replace("videocdn", "");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pendingSearches = pendingSearches.replace("videocdn", "");
                            try {
                                JSONArray array = new JSONObject(response.body().string()).getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject item = array.getJSONObject(i);
                                    // Only an exact title match ignoring case counts, and the
                                    // first one ends the loop. The year is filtered by the
                                    // request, not here.
                                    if (item.getString("title").equalsIgnoreCase(title)) {
                                        i = array.length();
                                        String btnTitle = "Videocdn";
                                        if (px0.a(savedSourceKey).equals("videocdn")) {
                                            btnTitle = context.getResources().getString(R.string.eye) + " Videocdn";
                                        }
                                        JSONObject obj = new JSONObject();
                                        obj.put("service", btnTitle);
                                        obj.put("quality", "");
                                        obj.put("translator", "");
                                        String iframe = item.getString("iframe_src");
                                        // A scheme-relative address like //host/path gets http:
                                        // prefixed, so the launcher's http test routes it to the u
                                        // and id extras.
                                        if (iframe.startsWith("//")) {
                                            iframe = "http:" + iframe;
                                        }
                                        if (labels == sourceLabels && !sourceLabels.contains("videocdn]" + obj.toString())) {
                                            sourceLabels.add("videocdn]" + obj.toString());
                                            JSONObject obj2 = new JSONObject();
                                            obj2.put("service", "videocdn");
                                            obj2.put("url", iframe);
                                            sourceUrls.add("videocdn]" + obj2.toString());
                                            showSources();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("VCDN", e.getMessage() + " / EX");
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Queries a suggest endpoint for the original title. It adds the first item whose year
     * contains the session year and whose serial flag matches mediaType S. The item's name_id is
     * stored as the URL value, with the serial flag next to it as type for the launcher.
     */
    private static void searchZona() {
        final ArrayList<String> labels = sourceLabels;
        pendingSearches = pendingSearches + "zona";
        showSearchProgress();
        // The template's %d and %q are replaced as text with rf0.g(context) and the encoded title.
        // With root R and title Up, the address becomes R/ajax/suggest/Up.
        String searchUri = "%d/ajax/suggest/%q".replace("%d", rf0.g(context)).replace("%q", Uri.encode(originalTitle));
        // Only an upper-case S counts as a series here, so a lower-case s is compared as a movie.
        boolean isSerial = mediaType.equals("S");
        OkHttpClient client = mg0.b();
        Request.Builder request = new Request.Builder();
        request.url(searchUri);
        request.header("accept", "application/json, text/javascript, */*; q=0.01");
        request.header("User-Agent", DeviceInfo.getUserAgent());
        // The cookie value is taken from gx0.a() each time a search starts.
        request.header("Cookie", "RCPC=" + gx0.a());
        request.header("x-requested-with", "XMLHttpRequest");
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pendingSearches = pendingSearches.replace("zona", "");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pendingSearches = pendingSearches.replace("zona", "");
                        try {
                            String json_source = response.body().string();
                            JSONArray items = new JSONObject(json_source).getJSONArray("items");
                            if (items.length() > 0) {
                                for (int i = 0; items.length() > i; i++) {
                                    JSONObject item = items.getJSONObject(i);
                                    boolean serial = item.getBoolean("serial");
                                    String itemYear = item.getString("year");
                                    String nameId = item.getString("name_id");
                                    // The year test uses contains, so an item year of 2012
                                    // matches, and so would a range string that includes 2012. The
                                    // serial flag must also agree.
                                    if (itemYear.contains(year) && serial == isSerial) {
                                        i = items.length();
                                        String btnTitle = "Zona";
                                        if (px0.a(savedSourceKey).equals("zona")) {
                                            btnTitle = context.getResources().getString(R.string.eye) + " Zona";
                                        }
                                        JSONObject obj = new JSONObject();
                                        obj.put("service", btnTitle);
                                        obj.put("quality", "");
                                        obj.put("translator", "");
                                        if (labels == sourceLabels && !sourceLabels.contains("zona]" + obj.toString())) {
                                            sourceLabels.add("zona]" + obj.toString());
                                            JSONObject obj2 = new JSONObject();
                                            obj2.put("service", "zona");
                                            obj2.put("url", nameId);
                                            obj2.put("type", item.getBoolean("serial"));
                                            sourceUrls.add("zona]" + obj2.toString());
                                            showSources();
                                        }
                                    }
                                }
                            } else {
                                // An empty items array refreshes the dialog and logs not_founded.
                                // A parse error takes the catch below and does the same.
                                showSources();
                                Log.e("zona_search", "not_founded, empty_array");
                            }
                        } catch (Exception e) {
                            showSources();
                            Log.e("zona_search", "json_error, " + e.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Queries one API by kinopoiskId when known, otherwise by original title and year, and adds an
     * entry when status is success. The whole reply body is stored as the URL value. The launcher
     * later passes it to the Alloha activity together with kp.
     */
    private static void searchAlloha() {
        final ArrayList<String> labels = sourceLabels;
        pendingSearches = pendingSearches + "alloha";
        showSearchProgress();
        // Both branches add the same token, so the progress bar waits for whichever request was
        // sent.
        if (kinopoiskId != null) {
            OkHttpClient client = mg0.b();
            Request.Builder request = new Request.Builder();
            request.url("https://api.alloha.tv/?token=YOUR_ALLOHA_TOKEN&kp=" + kinopoiskId);
            client.newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pendingSearches = pendingSearches.replace("alloha", "");
                            showSources();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The token is removed first inside the try, so it is gone even if
                                // the body fails to parse.
                                pendingSearches = pendingSearches.replace("alloha", "");
                                String json_source = response.body().string();
                                JSONObject jsonObject = new JSONObject(json_source);
                                // getString throws when status is missing, and the catch then ends
                                // the search with no refresh.
                                if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                    String btnTitle = "Alloha";
                                    if (px0.a(savedSourceKey).equals("alloha")) {
                                        btnTitle = context.getResources().getString(R.string.eye) + " Alloha";
                                    }
                                    JSONObject obj = new JSONObject();
                                    obj.put("service", btnTitle);
                                    obj.put("quality", "");
                                    obj.put("translator", "");
                                    if (labels == sourceLabels && !sourceLabels.contains("alloha]" + obj.toString())) {
                                        sourceLabels.add("alloha]" + obj.toString());
                                        JSONObject obj2 = new JSONObject();
                                        obj2.put("service", "alloha");
                                        // The url field holds the full JSON text of the reply,
                                        // nested as a string inside obj2.
                                        obj2.put("url", json_source);
                                        sourceUrls.add("alloha]" + obj2.toString());
                                        showSources();
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    });
                }
            });
        } else {
            OkHttpClient client = mg0.b();
            Request.Builder request = new Request.Builder();
            // The name and year are inserted unencoded through String.format.
            request.url(String.format("https://api.alloha.tv/?token=YOUR_ALLOHA_TOKEN&name=%s&year=%s",
                    originalTitle, year));
            client.newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pendingSearches = pendingSearches.replace("alloha", "");
                            showSources();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                pendingSearches = pendingSearches.replace("alloha", "");
                                String json_source = response.body().string();
                                JSONObject jsonObject = new JSONObject(json_source);
                                if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                    String btnTitle = "Alloha";
                                    if (px0.a(savedSourceKey).equals("alloha")) {
                                        btnTitle = context.getResources().getString(R.string.eye) + " Alloha";
                                    }
                                    JSONObject obj = new JSONObject();
                                    obj.put("service", btnTitle);
                                    obj.put("quality", "");
                                    obj.put("translator", "");
                                    if (labels == sourceLabels && !sourceLabels.contains("alloha]" + obj.toString())) {
                                        sourceLabels.add("alloha]" + obj.toString());
                                        JSONObject obj2 = new JSONObject();
                                        obj2.put("service", "alloha");
                                        obj2.put("url", json_source);
                                        sourceUrls.add("alloha]" + obj2.toString());
                                        showSources();
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Starts a source-search session. o is the original title and t the display title. y is the
     * year, of which at most four characters are kept, and must be non-null. type is S for series,
     * with null treated as a movie. seasonJson may carry an id, kp_id may be null, and pj is an
     * optional dh0 for the Rezka and FxApi paths. It inflates views and shows dialogs, so it has
     * to run on the UI thread.
     */
    public static void a(Activity activity, String o, String y, String t, String type, String seasonJson, String kp_id, dh0 pj) {
        // These fields are set first because every search method and callback reads them
        // statically.
        kinopoiskId = kp_id;
        playerJson = pj;
        kf0.activity = activity;
        try {
            // A null seasonJson, or one without "id", falls to the catch. filmixId is then
            // cleared.
            JSONObject obj = new JSONObject(seasonJson);
            // With seasonJson {"id":"77"}, savedSourceKey becomes f_77 and filmixId becomes 77.
            savedSourceKey = "f_" + obj.getString("id");
            filmixId = obj.getString("id");
        } catch (Exception ignored) {
            // Without an id, kp_id 555 gives k_555, and a null kp_id gives k_null.
            savedSourceKey = "k_" + kinopoiskId;
            filmixId = null;
        }
        context = activity;
        if (originalTitle == null) originalTitle = "DONOTSEARCHANYTHING";
        try {
            // Quote characters are stripped. A null o throws inside the try, and originalTitle
            // then keeps its value from the previous session.
            originalTitle = o.replace("\'", "").replace("\"","");
        } catch (Exception ignored) {

        }
        // Only the first four characters are kept, so 2012-2015 becomes 2012. A null y throws
        // here, outside any catch.
        year = y;
        if (year.length() > 4)
            year = year.substring(0, 4);
        title = t;
        mediaType = type;
        // A null type becomes M. Most checks later compare against S or s, but the Namba search
        // tests for m, so any other value takes its series path.
        if (type == null) mediaType = "M";
        // fileUrl is never null after this, so the later length checks cannot throw. An empty
        // string means no season JSON was given.
        if (seasonJson == null) {
            fileUrl = "";
        } else {
            fileUrl = seasonJson;
        }
        searchFailed = false;
        // New lists every session. Callbacks still running from an earlier call find that these
        // are not the lists their search started with, so they add none of their results.
        sourceLabels = new ArrayList<>();
        sourceUrls = new ArrayList<>();
        // Emptied together with the lists. It is rebuilt by the next showSources call.
        sortedSourceUrls = new String[0];
        // When fd.a(context) returns true, the id, fileUrl and both titles are replaced by fixed
        // values, and every search below uses them. fileUrl becomes {}, which is non-empty, so
        // list mode takes its known-file branch.
        if (fd.a(context)) {
            kinopoiskId = "" + 930323;
            fileUrl = "{}";
            originalTitle = String.format("%s %s %s", "Мне", "не", "стыдно");
            title = String.format("%s %s %s", "Мне", "не", "стыдно");
        }
        // When ep0.a(context) returns 2, the original title is cut at its first space-slash, so
        // Title A / Title B becomes Title A.
        if (ep0.a(context) == 2) {
            if (originalTitle.contains(" / ")) {
                originalTitle = originalTitle.substring(0, originalTitle.indexOf(" /"));
            }
        }
        LayoutInflater inflater = activity.getLayoutInflater();

        qc.e dialogBuilder;

        // A new view and list are inflated for each session, so the listener set below belongs to
        // this session only.
        dialogView = inflater.inflate(R.layout.activity_video_search, null);
        sourcesList = dialogView.findViewById(R.id.video_sources_list);
        // The tapped position indexes sortedSourceUrls, which showSources sorts in the same key
        // order as the adapter's labels.
        sourcesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Same decoding as in auto-play: the prefixed entry goes through ag0.a and the
                    // result is parsed for service and url.
                    JSONObject json = new JSONObject(ag0.a(sortedSourceUrls[position]));
                    String service_string = json.getString("service");
                    px0.a(savedSourceKey, service_string);
                    String url = json.getString("url");
                    // Same dispatch as the auto-play switch in showSources. When a service is
                    // added or its extras change, both switches need the same edit.
                    switch (service_string) {
                        case "videocdn": {
                            Intent j = new Intent(context, Videocdn.class);
                            if (url.startsWith("http")) {
                                j.putExtra("u", url);
                                j.putExtra("id", Uri
                                        .parse(url)
                                        .getLastPathSegment());
                            } else {
                                j.putExtra("kp", url);
                            }
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "yadoma": {
                            Intent j = new Intent(context, UAKino.class);
                            j.putExtra("json", url);
                            context.startActivity(j);
                            break;
                        }
                        case "filmix": {
                            Intent intent = new Intent(context, FxApi.class);
                            intent.putExtra("live", true);
                            intent.putExtra("u", url);
                            intent.putExtra("t", title);
                            intent.putExtra("fxid", filmixId);
                            intent.putExtra("o", originalTitle);
                            intent.putExtra("y", year);
                            context.startActivity(intent);
                            break;
                        }
                        case "kodik": {
                            Intent j = new Intent(context, Kodik.class);
                            j.putExtra("live", true);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "zona": {
                            Intent j = new Intent(context, Zona.class);
                            j.putExtra("live", true);
                            j.putExtra("u", url);
                            j.putExtra("type", json.getBoolean("type"));
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "seasonvar": {
                            Intent j = new Intent(context, Seasonvar.class);
                            j.putExtra("t", title);
                            j.putExtra("u", url);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "fanserials": {
                            Intent j = new Intent(context, Kinofuxy.class);
                            j.putExtra("t", title);
                            j.putExtra("u", url);
                            // As in showSources, the f_ or k_ prefix is removed from
                            // savedSourceKey to form the id extra.
                            j.putExtra("id", savedSourceKey.replace("f_", "").replace("k_", ""));
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "videoframe": {
                            Intent j = new Intent(context, VideoFrame.class);
                            j.putExtra("t", title);
                            j.putExtra("kp", url);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "kinovhd": {
                            Intent j = new Intent(context, Kinovhd.class);
                            j.putExtra("t", title);
                            j.putExtra("u", url);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "zombie": {
                            Intent j = new Intent(context, Zombie.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "animevost": {
                            Intent j = new Intent(context, Animetop.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "makrohd": {
                            Intent j = new Intent(context, Makrohd.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "kinolive": {
                            Intent j = new Intent(context, Kinolive.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "kinopub": {
                            Intent j = new Intent(context, Kinopub.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "kinomonster": {
                            Intent j = new Intent(context, KinoMonster.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "rezka": {
                            Intent j = new Intent(context, Rezka.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "animedia": {
                            Intent j = new Intent(context, Animedia.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "bazon": {
                            Intent j = new Intent(context, Bazon.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "filmixex": {
                            Intent j = new Intent(context, FilmixNonApi.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "alloha": {
                            Intent j = new Intent(context, AllohaIframe.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            j.putExtra("kp", kinopoiskId);
                            context.startActivity(j);
                            break;
                        }
                        case "ustore": {
                            Intent j = new Intent(context, Ustore.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "imovies": {
                            Intent j = new Intent(context, Imovies.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "movie60fps": {
                            Intent j = new Intent(context, Movie64FPS.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "namba": {
                            Intent j = new Intent(context, Namba.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "tortuga": {
                            Intent j = new Intent(context, Tortuga.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "filmux": {
                            Intent j = new Intent(context, Filmux.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "kinogo": {
                            Intent j = new Intent(context, Kinogos.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "cdnmovies": {
                            Intent j = new Intent(context, Cdnmovies.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "kinobase": {
                            Intent j = new Intent(context, Kinobase.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "lookbase": {
                            Intent j = new Intent(context, Lookbase.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "videobd": {
                            Intent j = new Intent(context, Ingfilm.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        case "anidub": {
                            Intent j = new Intent(context, Anidub.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                        }
                        // This case passes no kpid extra, and like its counterpart it has no
                        // braces around its j.
                        case "filmozavr":
                            Intent j = new Intent(context, Filmozavr.class);
                            j.putExtra("u", url);
                            j.putExtra("t", title);
                            j.putExtra("fxid", filmixId);
                            j.putExtra("o", originalTitle);
                            j.putExtra("y", year);
                            context.startActivity(j);
                            break;
                    }
                    // The dialog is dismissed only after the switch. An exception while building
                    // or starting the intent skips this, so the dialog stays open.
                    if (sourceDialog.isShowing())
                        sourceDialog.dismiss();
                } catch (Exception e) {
                    // Errors are logged frame by frame as stack#0, stack#1 and so on, then the
                    // message under ex.
                    for (int s = 0; e.getStackTrace().length > s; s++) {
                        Log.e("stack#" + s, e.getStackTrace()[s].toString());
                    }
                    Log.e("ex", e.getMessage() + "/");
                }
            }
        });
        int class_n = 0;
        // bx0.a(context) names the default service. A null result would throw at the switch, and a
        // name that matches none of these labels exactly, e.g. Filmixex instead of FilmixEx,
        // leaves class_n at 0.
        String sc = bx0.a(context);
        switch (sc) {
            case "Alloha":
                class_n = 1;
                break;
            case "Anidub":
                class_n = 2;
                break;
            case "Animedia":
                class_n = 3;
                break;
            case "Animevost":
                class_n = 4;
                break;
            case "Bazon":
                class_n = 5;
                break;
            case "Cdnmovies":
                class_n = 6;
                break;
            case "Filmix":
                class_n = 7;
                break;
            case "FilmixEx":
                class_n = 8;
                break;
            case "Filmozavr":
                class_n = 9;
                break;
            case "Filmux":
                class_n = 10;
                break;
            case "Imovies":
                class_n = 11;
                break;
            case "Kinobase":
                class_n = 12;
                break;
            case "Kinogo":
                class_n = 13;
                break;
            case "Kinolive":
                class_n = 14;
                break;
            case "Kinopub":
                class_n = 15;
                break;
            case "Kinovhd":
                class_n = 16;
                break;
            case "Kodik":
                class_n = 17;
                break;
            case "Lookbase":
                class_n = 18;
                break;
            case "Makrohd":
                class_n = 19;
                break;
            case "Namba":
                class_n = 20;
                break;
            case "Rezka":
                class_n = 21;
                break;
            case "Seasonvar":
                class_n = 22;
                break;
            case "Tortuga":
                class_n = 23;
                break;
            case "Videobd":
                class_n = 24;
                break;
            case "Videocdn":
                class_n = 25;
                break;
            case "Videoframe":
                class_n = 26;
                break;
            case "Zombie":
                class_n = 27;
                break;
            case "Zona":
                class_n = 28;
                break;
        }
        // class_n 0, meaning no recognised default, selects list mode: every enabled search adds
        // to the dialog list, and nothing opens automatically.
        if (class_n == 0) {
            autoPlay = false;
            // An empty fileUrl means no season JSON was given, so all searches run, including the
            // network search for Filmix.
            if (fileUrl.length() == 0) {
                // The dialog is built before any search starts, because showSearchProgress only
                // updates a dialog that is already showing.
                dialogBuilder = new qc.e(activity);
                dialogBuilder.a(dialogView, false);
                sourceDialog = dialogBuilder.e();

                // Each check below reads a per-service flag before starting that search. The order
                // of calls only decides the order of requests, because results are sorted by key
                // in showSources.
                if (FilmozavrPrefs.isFilmozavrService()) {
                    searchFilmozavr();
                }
                if (nu0.a(context)) {
                    searchAnidub();
                }
                if (zu0.a(context)) {
                    searchIngfilm();
                }
                if (ServiceLookbasePrefs.isServiceLookbase(context)) {
                    searchLookbase();
                }
                if (av0.a(context)) {
                    searchKinobase();
                }
                if (ru0.a(context)) {
                    searchCdnmovies();
                }
                if (mu0.a(context)) {
                    searchAlloha();
                }
                if (wu0.a(context)) {
                    searchFilmux();
                }
                if (nv0.a(context)) {
                    searchNamba();
                }
                if (rv0.a(context)) {
                    searchTortuga();
                }
                if (bv0.a(context)) {
                    searchKinogo();
                }
                if (mv0.a(context)) {
                    searchMovie60fps();
                }
                if (yu0.a(context)) {
                    searchImovies();
                }
                if (sv0.a(context)) {
                    searchUstore();
                }
                if (uu0.a(context)) {
                    searchFilmixEx();
                }
                if (qu0.a(context)) {
                    searchBazon();
                }
                if (ou0.a(context)) {
                    searchAnimedia();
                }
                if (tu0.a(context)) {
                    searchFilmix();
                }
                if (dv0.a(context)) {
                    searchKinopub();
                }
                if (ServiceMonsterPrefs.isServiceMonster(context)) {
                    searchKinoMonster();
                }
                if (cv0.a(context)) {
                    searchKinolive();
                }
                if (su0.a(context)) {
                    searchFanserials();
                }
                if (ServiceKvhdPrefs.isServiceKvhd(context)) {
                    searchKinovhd();
                }
                // searchKodik has no flag check here. Its callback tests hv0.a(context) before
                // adding anything.
                searchKodik();
                if (ServiceZonaPrefs.isServiceZona(context)) {
                    searchZona();
                }
                // Seasonvar is searched only for series, where mediaType is exactly S.
                if (mediaType.equals("S") && qv0.a(context)) {
                    searchSeasonvar();
                }
                if (wv0.a(context)) {
                    searchZombie();
                }
                // VideoFrame needs an id, so it is skipped when kinopoiskId is null.
                if (kinopoiskId != null && uv0.a(context)) {
                    searchVideoFrame();
                }
                if (tv0.a(context)) {
                    searchVideocdn();
                }
                if (AnimevostPrefs.isServiceAnimevost(context)) {
                    searchAnimevost();
                }
                if (jv0.a(context)) {
                    searchMakrohd();
                }
            } else {
                // With a known file and yv0.a true, FxApi opens directly with fileUrl. No dialog
                // is built and no search starts, except the Rezka step below.
                if (yv0.a(context)) {
                    Intent intent = new Intent(context, FxApi.class);
                    intent.putExtra("live", true);
                    intent.putExtra("u", fileUrl);
                    intent.putExtra("t", title);
                    intent.putExtra("fxid", filmixId);
                    context.startActivity(intent);
                } else {
                    dialogBuilder = new qc.e(context);
                    dialogBuilder.a(dialogView, false);
                    sourceDialog = dialogBuilder.e();
                    if (FilmozavrPrefs.isFilmozavrService()) {
                        searchFilmozavr();
                    }
                    if (nu0.a(context)) {
                        searchAnidub();
                    }
                    if (zu0.a(context)) {
                        searchIngfilm();
                    }
                    if (ServiceLookbasePrefs.isServiceLookbase(context)) {
                        searchLookbase();
                    }
                    if (av0.a(context)) {
                        searchKinobase();
                    }
                    if (ru0.a(context)) {
                        searchCdnmovies();
                    }
                    if (mu0.a(context)) {
                        searchAlloha();
                    }
                    if (wu0.a(context)) {
                        searchFilmux();
                    }
                    if (nv0.a(context)) {
                        searchNamba();
                    }
                    if (rv0.a(context)) {
                        searchTortuga();
                    }
                    if (bv0.a(context)) {
                        searchKinogo();
                    }
                    if (mv0.a(context)) {
                        searchMovie60fps();
                    }
                    if (yu0.a(context)) {
                        searchImovies();
                    }
                    if (sv0.a(context)) {
                        searchUstore();
                    }
                    if (uu0.a(context)) {
                        searchFilmixEx();
                    }
                    if (qu0.a(context)) {
                        searchBazon();
                    }
                    if (ou0.a(context)) {
                        searchAnimedia();
                    }
                    if (dv0.a(context)) {
                        searchKinopub();
                    }
                    if (ServiceMonsterPrefs.isServiceMonster(context)) {
                        searchKinoMonster();
                    }
                    if (cv0.a(context)) {
                        searchKinolive();
                    }
                    if (su0.a(context)) {
                        searchFanserials();
                    }
                    if (ServiceKvhdPrefs.isServiceKvhd(context)) {
                        searchKinovhd();
                    }
                    // In this branch the Filmix entry comes from fileUrl through addFilmixFallback
                    // instead of the network search.
                    if (tu0.a(context)) {
                        addFilmixFallback();
                    }
                    searchKodik();
                    if (ServiceZonaPrefs.isServiceZona(context)) {
                        searchZona();
                    }
                    if (mediaType.equals("S") && qv0.a(context)) {
                        searchSeasonvar();
                    }
                    if (wv0.a(context)) {
                        searchZombie();
                    }
                    if (kinopoiskId != null && uv0.a(context)) {
                        searchVideoFrame();
                    }
                    if (tv0.a(context)) {
                        searchVideocdn();
                    }
                    if (AnimevostPrefs.isServiceAnimevost(context)) {
                        searchAnimevost();
                    }
                    if (jv0.a(context)) {
                        searchMakrohd();
                    }
                }
            }
            // Rezka is handled after both list-mode branches when pv0.a is true. Without
            // playerJson it runs the network search. Otherwise an entry is added from playerJson
            // if its d() has content.
            if (pv0.a(context)) {
                if (playerJson == null)
                    searchRezkaSuggest();
                else {
                    if (playerJson.d() != null && playerJson.d().toString().length() > 0)
                        addRezkaFromPlayer();
                }
            }
        } else {
            // A default source is set: search only there and open the first result
            autoPlay = true;
            // Used by showSearchProgress for the searching message and by showSources in the
            // not-found toast.
            selectedSourceName = sc;
            switch (class_n) {
                case 1:
                    searchAlloha();
                    break;
                case 2:
                    searchAnidub();
                    break;
                case 3:
                    searchAnimedia();
                    break;
                case 4:
                    searchAnimevost();
                    break;
                case 5:
                    searchBazon();
                    break;
                case 6:
                    searchCdnmovies();
                    break;
                case 7:
                    // With a known file, Filmix skips the search and opens FxApi with fileUrl
                    // directly. No dialog or toast is involved.
                    if (fileUrl.length() == 0) {
                        searchFilmix();
                    } else {
                        Intent intent = new Intent(context, FxApi.class);
                        intent.putExtra("live", true);
                        intent.putExtra("u", fileUrl);
                        intent.putExtra("t", title);
                        intent.putExtra("fxid", filmixId);
                        context.startActivity(intent);
                    }
                    break;
                case 8: {
                    if (fileUrl.length() == 0) {
                        searchFilmixEx();
                    } else {
                        Intent intent = new Intent(context, FilmixNonApi.class);
                        intent.putExtra("live", true);
                        // FilmixEx with a known file passes filmixId as u, which is null when
                        // seasonJson had no id.
                        intent.putExtra("u", filmixId);
                        intent.putExtra("t", title);
                        intent.putExtra("fxid", filmixId);
                        context.startActivity(intent);
                    }
                    break;
                }
                case 9:
                    searchFilmozavr();
                    break;
                case 10:
                    searchFilmux();
                    break;
                case 11:
                    searchImovies();
                    break;
                case 12:
                    searchKinobase();
                    break;
                case 13:
                    searchKinogo();
                    break;
                case 14:
                    searchKinolive();
                    break;
                case 15:
                    searchKinopub();
                    break;
                case 16:
                    searchKinovhd();
                    break;
                case 17:
                    searchKodik();
                    break;
                case 18:
                    searchLookbase();
                    break;
                case 19:
                    searchMakrohd();
                    break;
                case 20:
                    searchNamba();
                    break;
                case 21:
                    // Same Rezka choice as list mode, without the pv0.a check. If playerJson
                    // exists but d() is empty, nothing runs and nothing opens.
                    if (playerJson == null)
                        searchRezkaSuggest();
                    else {
                        if (playerJson.d() != null && playerJson.d().toString().length() > 0)
                            addRezkaFromPlayer();
                    }
                    break;
                case 22:
                    // Seasonvar serves series only. For other types a toast explains this and
                    // FxApi opens with fileUrl, which may be empty.
                    if (mediaType.equals("S")) {
                        searchSeasonvar();
                    } else {
                        Toast.makeText(activity, R.string.seasonvar_only_for_serials, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, FxApi.class);
                        intent.putExtra("live", true);
                        intent.putExtra("u", fileUrl);
                        intent.putExtra("t", title);
                        intent.putExtra("fxid", filmixId);
                        context.startActivity(intent);
                    }
                    break;
                case 23:
                    searchTortuga();
                    break;
                case 24:
                    searchIngfilm();
                    break;
                case 25:
                    searchVideocdn();
                    break;
                case 26:
                    searchVideoFrame();
                    break;
                case 27:
                    searchZombie();
                    break;
                case 28:
                    searchZona();
                    break;
            }
        }
    }

    /**
     * Fetches a page to read a login hash, then posts a search with that hash and the original
     * title. The result counts if the reply mentions title or original title once markup is
     * stripped. This search adds no token and calls no showSearchProgress. The first reply is
     * handled on the OkHttp thread, and only the second moves to the UI thread.
     */
    private static void searchAnidub() {
        final ArrayList<String> labels = sourceLabels;
        // mg0.c() supplies the client for both requests here, unlike most searches, which use
        // mg0.b().
        OkHttpClient client = mg0.c();
        Request.Builder request = new Request.Builder();

        request.url("https://online.anidub.com/index.php?do=feedback");
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // yg0.a with a lazy pattern takes the quoted value after dle_login_hash, and
                    // the second request sends it as user_hash.
                    String mHsh = yg0.a(response.body().string(), "dle_login_hash.*?'(.*?)';");
                    OkHttpClient client = mg0.c();
                    Request.Builder request = new Request.Builder();

                    request.url("https://anime.anidub.life/engine/ajax/controller.php?mod=search");
                    request.header("x-requested-with", "XMLHttpRequest");
                    FormBody.Builder fb = new FormBody.Builder();
                    fb.addEncoded("user_hash", mHsh);
                    fb.addEncoded("query", originalTitle);
                    request.post(fb.build());
                    client.newCall(request.build()).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String rawISL = response.body().string();
                                        // uri is the body with separator spans removed, and it is
                                        // what gets stored. formatted_body also drops anchors,
                                        // images and plain spans, and is used only for the match.
                                        String uri = rawISL.replaceAll("<span class=\"seperator\">.*?\\/>", "");
                                        String formatted_body = uri.replaceAll("<a href=\".*?\">", "").replaceAll("<img.*?>", "").replaceAll("<span>.*?<\\/span>", "");
                                        boolean q = formatted_body.toLowerCase().contains(originalTitle.toLowerCase());
                                        // Either name may match. Both sides are lowercased and
                                        // compared with contains.
                                        if (formatted_body.toLowerCase().contains(title.toLowerCase()) | q) {
                                            String btnTitle = "Anidub";
                                            if (px0.a(savedSourceKey).equals("anidub")) {
                                                btnTitle = context.getResources().getString(R.string.eye) + " Anidub";
                                            }
                                            JSONObject obj = new JSONObject();
                                            obj.put("service", btnTitle);
                                            obj.put("quality", "");
                                            obj.put("translator", "");
                                            if (labels == sourceLabels && !sourceLabels.contains("anidub]" + obj.toString())) {
                                                sourceLabels.add("anidub]" + obj.toString());
                                                JSONObject obj2 = new JSONObject();
                                                obj2.put("service", "anidub");
                                                // The stored value is the search reply HTML without
                                                // separators, not an address.
                                                obj2.put("url", uri);
                                                sourceUrls.add("anidub]" + obj2.toString());
                                                showSources();
                                            }
                                        }
                                    } catch (Exception ignored) {

                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * Looks the title up in a JSON array read by ng0.a from R.raw.animedia. Field t must equal
     * title, or o must equal originalTitle, ignoring case. Only the first match sends a network
     * request, and only then is the token added and progress shown, so a title missing from the
     * array costs no request.
     */
    private static void searchAnimedia() {
        final ArrayList<String> labels = sourceLabels;
        try {
            JSONArray ArrayDB = new JSONArray(ng0.a(context, R.raw.animedia));
            for (int i1 = 0; i1 < ArrayDB.length(); i1++) {
                JSONObject entryObject = ArrayDB.getJSONObject(i1);
                boolean t = entryObject.getString("t").toLowerCase().equals(title.toLowerCase());
                boolean o = entryObject.getString("o").toLowerCase().equals(originalTitle.toLowerCase());
                if (t | o) {
                    // Ends the loop after the first match, so only one page is fetched.
                    i1 = ArrayDB.length();
                    pendingSearches = String.format("%sanimedia", pendingSearches);
                    showSearchProgress();
                    OkHttpClient client = mg0.c();
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url("https://m40.animedia.pro/anime/" + entryObject.getString("u"));
                    requestBuilder.header("accept", "*/*");
                    requestBuilder.header("user-agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
                    client.newCall(requestBuilder.build()).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pendingSearches = pendingSearches.replace("animedia", "");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        pendingSearches = pendingSearches.replace("animedia", "");
                                        String content = response.body().string();
                                        String entry_id = yg0.a(content, "data-entry_id=\"([^\"]+)\"");
                                        // The page's data-entry_id value becomes the id parameter:
                                        // u abc with entry id 15 gives the anime path abc followed
                                        // by ?id=15.
                                        String content_uri = String.format("%s?id=%s", "https://m40.animedia.pro/anime/" + entryObject.getString("u"), entry_id);
                                        if (content_uri.startsWith("//"))
                                            content_uri = String.format("https:%s", content_uri);
                                        String btnTitle = "Animedia";
                                        if (px0.a(savedSourceKey).equals("animedia")) {
                                            btnTitle = context.getResources().getString(R.string.eye) + " Animedia";
                                        }
                                        JSONObject obj = new JSONObject();
                                        obj.put("service", btnTitle);
                                        obj.put("quality", "");
                                        obj.put("translator", "");
                                        if (labels == sourceLabels && !sourceLabels.contains("animedia]" + obj.toString())) {
                                            sourceLabels.add("animedia]" + obj.toString());
                                            JSONObject obj2 = new JSONObject();
                                            obj2.put("service", "animedia");
                                            obj2.put("url", content_uri);
                                            sourceUrls.add("animedia]" + obj2.toString());
                                            showSources();
                                        }
                                    } catch (Exception ignored) {

                                    }
                                }
                            });
                        }
                    });
                }
            }
        } catch (Exception e) {
            Log.e("EX", e.getMessage() + " / ");
        }
    }

    /**
     * Posts the original title to a search API. If the data array has any items, it adds one entry
     * whose stored value is a JSON array of their title and id pairs. No title or year matching is
     * done.
     */
    private static void searchAnimevost() {
        final ArrayList<String> labels = sourceLabels;
        pendingSearches = pendingSearches + "animevost";
        showSearchProgress();
        OkHttpClient client = mg0.b();
        Request.Builder request = new Request.Builder();
        request.url("http://api.animetop.info/v1/search");
        FormBody.Builder fb = new FormBody.Builder();
        fb.addEncoded("name", originalTitle);
        request.method("POST", fb.build());
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // The token is removed on the OkHttp thread in both callbacks. On failure the
                // dialog is not refreshed.
                pendingSearches = pendingSearches.replace("animevost", "");
            }

            @Override
            public void onResponse(Call call, Response response) {
                pendingSearches = pendingSearches.replace("animevost", "");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String json_source = response.body().string();
                            JSONObject jsonObject = new JSONObject(json_source);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            JSONArray jsonArray2 = new JSONArray();
                            // Only title and id are copied, so data [{title:A, id:5, ...}] becomes
                            // [{"title":"A","id":"5"}]. getString turns a numeric id into text.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                JSONObject jsonObject3 = new JSONObject();
                                jsonObject3.put("title", jsonObject2.getString("title"));
                                jsonObject3.put("id", jsonObject2.getString("id"));
                                jsonArray2.put(jsonObject3);
                            }
                            if (jsonArray2.length() > 0) {
                                String btnTitle = "Animevost";
                                if (px0.a(savedSourceKey).equals("animevost")) {
                                    btnTitle = context.getResources().getString(R.string.eye) + " Animevost";
                                }
                                JSONObject obj = new JSONObject();
                                obj.put("service", btnTitle);
                                obj.put("quality", "");
                                obj.put("translator", "");
                                if (labels == sourceLabels && !sourceLabels.contains("animevost]" + obj.toString())) {
                                    sourceLabels.add("animevost]" + obj.toString());
                                    JSONObject obj2 = new JSONObject();
                                    obj2.put("service", "animevost");
                                    obj2.put("url", jsonArray2.toString());
                                    sourceUrls.add("animevost]" + obj2.toString());
                                    showSources();
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        });
    }

    private static void searchBazon() {

    }

    /**
     * For series it sends a cabinet login followed by a cabinet search, plus a public search by
     * title. For movies it sends a public search by kinopoiskId. Every path adds under the same
     * cdnmovies key and label, so the first reply supplies the entry and later ones are dropped by
     * the duplicate check. No token is added and no progress is shown.
     */
    private static void searchCdnmovies() {
        final ArrayList<String> labels = sourceLabels;
        if (mediaType.equalsIgnoreCase("s")) {
            // The same random session value is sent as the cookie on the login and on the cabinet
            // search, which links the two requests.
            String k = MediaUtils.randomSessionId();
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            // Redirects are disabled so that the 302 from a successful login is seen here instead
            // of being followed.
            httpClientBuilder.followSslRedirects(false);
            httpClientBuilder.followRedirects(false);
            OkHttpClient client = httpClientBuilder.build();
            Request.Builder builder = new Request.Builder();
            builder.url("https://cdnmovies.net/cabinet/login");
            builder.header("content-type", "application/x-www-form-urlencoded");
            builder.header("user-agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
            builder.header("cookie", k);
            builder.header("referer", "https://cdnmovies.net/cabinet/login");
            FormBody.Builder fb = new FormBody.Builder();
            fb.add("user", "YOUR_CDNMOVIES_USER");
            fb.add("password", "YOUR_CDNMOVIES_PASSWORD");
            fb.add("btn", "");
            builder.post(fb.build());
            Request request = builder.build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Only a 302 from the login counts as success. Any other status is just
                    // logged. The login body is not needed, so it is closed first.
                    response.close();
                    if (response.code() == 302) {
                        String search_uri = "";
                        // The cabinet search uses kinopoiskId when present, and falls back to the
                        // original title.
                        if (kinopoiskId == null) {
                            search_uri = originalTitle;
                        } else {
                            search_uri = kinopoiskId;
                        }
                        RequestBody requestBody = null;
                        try {
                            // The body searches by kinopoiskId, or by originalTitle when the id
                            // is null.
                            requestBody = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), new JSONObject()
                                    .put("check", "getSerials")
                                    .put("search", search_uri)
                                    .put("limit", "1")
                                    .put("offset", "0").toString());
                        } catch (Exception ignored) {
                        }
                        OkHttpClient client = mg0.b();
                        Request.Builder request = new Request.Builder();
                        request.url("https://cdnmovies.net/cabinet/serials?action=getSerials&where=all&token=YOUR_CDNMOVIES_CABINET_TOKEN");
                        request.header("Referer", "https://cdnmovies.net/cabinet/serials");
                        request.header("Content-Type", "application/json; charset=utf-8");
                        request.header("Cookie", k);
                        request.header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
                        request.post(requestBody);
                        client.newCall(request.build()).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {

                            }

                            @Override
                            public void onResponse(Call call, Response response) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            String content = response.body().string();
                                            JSONObject json = new JSONObject(content);
                                            // Takes the id of the first serial in data.serials and
                                            // builds the serial address on another host. An empty
                                            // list throws, and the catch drops the result.
                                            String uri = String.format("http://cdnmovies.nl/serial/%s", json.getJSONObject("data").getJSONArray("serials").getJSONObject(0).getString("id"));
                                            String btnTitle = "Cdnmovies";
                                            if (px0.a(savedSourceKey).equals("cdnmovies")) {
                                                btnTitle = context.getResources().getString(R.string.eye) + " Cdnmovies";
                                            }
                                            JSONObject obj = new JSONObject();
                                            obj.put("service", btnTitle);
                                            obj.put("quality", "");
                                            obj.put("translator", "");
                                            if (labels == sourceLabels && !sourceLabels.contains("cdnmovies]" + obj.toString())) {
                                                sourceLabels.add("cdnmovies]" + obj.toString());
                                                JSONObject obj2 = new JSONObject();
                                                obj2.put("service", "cdnmovies");
                                                obj2.put("url", uri);
                                                sourceUrls.add("cdnmovies]" + obj2.toString());
                                                showSources();
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        Log.e("ALLCA", response.toString());
                    }
                }
            });
        }

        // This second block runs independently of the login block above, so a series sends both
        // searches.
        if (mediaType.equalsIgnoreCase("s")) {
            // originalTitle goes into the query unencoded.
            String postfix_url = "&search=" + originalTitle;
            OkHttpClient client = mg0.b();
            Request.Builder request = new Request.Builder();
            request.url("https://cdnmovies.net/api/serials?token=YOUR_CDNMOVIES_TOKEN" + postfix_url);
            request.header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
            client.newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String content = response.body().string();
                                JSONObject json = new JSONObject(content);
                                JSONArray array = json.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject arrayObject = array.getJSONObject(i);
                                    boolean q1 = arrayObject.getString("ru_title").equalsIgnoreCase(title);
                                    boolean q2 = (arrayObject.getString("orig_title").equalsIgnoreCase(originalTitle));
                                    boolean q3 = arrayObject.getString("year").equalsIgnoreCase(year);
                                    // A match needs either the Russian or the original title to
                                    // equal the session title ignoring case, and the year to be
                                    // equal. The loop stops at the first match even when the
                                    // duplicate check skips adding it.
                                    if ((q1 | q2) & q3) {
                                        String btnTitle = "Cdnmovies";
                                        if (px0.a(savedSourceKey).equals("cdnmovies")) {
                                            btnTitle = context.getResources().getString(R.string.eye) + " Cdnmovies";
                                        }
                                        JSONObject obj = new JSONObject();
                                        obj.put("service", btnTitle);
                                        obj.put("quality", "");
                                        obj.put("translator", "");
                                        if (labels == sourceLabels && !sourceLabels.contains("cdnmovies]" + obj.toString())) {
                                            sourceLabels.add("cdnmovies]" + obj.toString());
                                            JSONObject obj2 = new JSONObject();
                                            obj2.put("service", "cdnmovies");
                                            // iframe_src is scheme-relative, so https: is
                                            // prefixed.
                                            obj2.put("url", "https:" + arrayObject.getString("iframe_src"));
                                            sourceUrls.add("cdnmovies]" + obj2.toString());
                                            showSources();
                                        }
                                        break;
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    });
                }
            });
        } else {
            // The movie search uses kinopoiskId, and a null id is sent as the text null.
            String postfix_url = "&kinopoisk_id=" + kinopoiskId;
            OkHttpClient client = mg0.b();
            Request.Builder request = new Request.Builder();
            request.url("https://cdnmovies.net/api/movies?token=YOUR_CDNMOVIES_TOKEN" + postfix_url);
            request.header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
            client.newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String content = response.body().string();
                                JSONObject json = new JSONObject(content);
                                JSONArray array = json.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject arrayObject = array.getJSONObject(i);
                                    boolean q1 = arrayObject.getString("ru_title").equalsIgnoreCase(title);
                                    boolean q2 = (arrayObject.getString("orig_title").equalsIgnoreCase(originalTitle));
                                    boolean q3 = arrayObject.getString("year").equalsIgnoreCase(year);
                                    if ((q1 | q2) & q3) {
                                        String btnTitle = "Cdnmovies";
                                        if (px0.a(savedSourceKey).equals("cdnmovies")) {
                                            btnTitle = context.getResources().getString(R.string.eye) + " Cdnmovies";
                                        }
                                        JSONObject obj = new JSONObject();
                                        obj.put("service", btnTitle);
                                        obj.put("quality", "");
                                        obj.put("translator", "");
                                        if (labels == sourceLabels && !sourceLabels.contains("cdnmovies]" + obj.toString())) {
                                            sourceLabels.add("cdnmovies]" + obj.toString());
                                            JSONObject obj2 = new JSONObject();
                                            obj2.put("service", "cdnmovies");
                                            obj2.put("url", "https:" + arrayObject.getString("iframe_src"));
                                            sourceUrls.add("cdnmovies]" + obj2.toString());
                                            showSources();
                                        }
                                        break;
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * With an id, it loads an embed page, treats any page without the error-wrap div as found, and
     * stores that embed address. Without an id, it queries a search endpoint by original title and
     * year and stores the first result's iframe_url. The token is removed on the OkHttp thread in
     * both paths, and failures do not refresh the dialog.
     */
    private static void searchZombie() {
        final ArrayList<String> labels = sourceLabels;
        pendingSearches = pendingSearches + "zombie";
        showSearchProgress();
        if (kinopoiskId != null) {
            OkHttpClient client = mg0.b();
            Request.Builder request = new Request.Builder();
            request.url("https://apikhd.kinogram.best/embed/kp/" + kinopoiskId);
            client.newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pendingSearches = pendingSearches.replace("zombie", "");
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        pendingSearches = pendingSearches.replace("zombie", "");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Any reply without the error marker counts as found, whatever
                                    // its status code.
                                    if (!response.body().string().contains("<div class=\"error-wrap\">")) {
                                        String btnTitle = "Zombie";
                                        if (px0.a(savedSourceKey).equals("zombie")) {
                                            btnTitle = context.getResources().getString(R.string.eye) + " Zombie";
                                        }
                                        JSONObject obj = new JSONObject();
                                        obj.put("service", btnTitle);
                                        obj.put("quality", "");
                                        obj.put("translator", "");
                                        if (labels == sourceLabels && !sourceLabels.contains("zombie]" + obj.toString())) {
                                            sourceLabels.add("zombie]" + obj.toString());
                                            JSONObject obj2 = new JSONObject();
                                            obj2.put("service", "zombie");
                                            obj2.put("url", "https://apikhd.kinogram.best/embed/kp/" + kinopoiskId);
                                            sourceUrls.add("zombie]" + obj2.toString());
                                            showSources();
                                        }
                                    }
                                } catch (Exception ignored) {

                                }
                            }
                        });
                    } catch (Exception ignored) {
                    }
                }
            });
        } else {
            OkHttpClient client = mg0.b();
            Request.Builder request = new Request.Builder();
            // The original title and year are inserted unencoded.
            request.url("https://search.example/zombie/search?name=" + originalTitle + "&year=" + year);
            client.newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pendingSearches = pendingSearches.replace("zombie", "");
                }

                @Override
                public void onResponse(Call call, Response response) {
                    pendingSearches = pendingSearches.replace("zombie", "");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String search_data = response.body().string();
                                JSONObject jsonObject = new JSONObject(search_data);
                                // Only the first result is used, with no title or year comparison.
                                // An empty results array throws and is ignored.
                                JSONObject result = jsonObject.getJSONArray("results").getJSONObject(0);
                                String btnTitle = "Zombie";
                                if (px0.a(savedSourceKey).equals("zombie")) {
                                    btnTitle = context.getResources().getString(R.string.eye) + " Zombie";
                                }
                                JSONObject obj = new JSONObject();
                                obj.put("service", btnTitle);
                                obj.put("quality", "");
                                obj.put("translator", "");
                                if (labels == sourceLabels && !sourceLabels.contains("zombie]" + obj.toString())) {
                                    sourceLabels.add("zombie]" + obj.toString());
                                    JSONObject obj2 = new JSONObject();
                                    obj2.put("service", "zombie");
                                    obj2.put("url", result.getString("iframe_url"));
                                    sourceUrls.add("zombie]" + obj2.toString());
                                    showSources();
                                }
                            } catch (Exception ignored) {

                            }
                        }
                    });
                }
            });
        }
    }

    private static void searchFanserials() {

    }

    /**
     * Adds a Filmix entry that stores fileUrl itself, without any request. kf0.a uses it in list
     * mode when a file is already known. Like addRezkaFromPlayer it has no session check, and it
     * refreshes the dialog even when it fails.
     */
    private static void addFilmixFallback() {
        try {
            String btnTitle = "Filmix";
            if (px0.a(savedSourceKey).equals("filmix")) {
                btnTitle = context.getResources().getString(R.string.eye) + " Filmix";
            }
            JSONObject obj = new JSONObject();
            obj.put("service", btnTitle);
            obj.put("quality", "");
            obj.put("translator", "");
            if (!sourceLabels.contains("filmix]" + obj.toString())) {
                sourceLabels.add("filmix]" + obj.toString());
                JSONObject obj2 = new JSONObject();
                obj2.put("service", "filmix");
                // The stored value is the raw season JSON text given to kf0.a.
                obj2.put("url", fileUrl);
                sourceUrls.add("filmix]" + obj2.toString());
                showSources();
            }
        } catch (Exception ignored) {
            showSources();
        }
    }

    /**
     * Runs only when kinopoiskId is non-null, and picks the serial or video endpoint by mediaType
     * s or S. A positive video_id and a non-null name mean found. No token or progress is used.
     */
    private static void searchFilmozavr() {
        final ArrayList<String> labels = sourceLabels;
        if (kinopoiskId != null) {
            String uri;
            if (mediaType.equalsIgnoreCase("s")) {
                uri = "https://filmozavr.com/serialbox.php?kp_id=" + kinopoiskId;
            } else {
                uri = "https://filmozavr.com/videobox.php?kp_id=" + kinopoiskId;
            }
            OkHttpClient client = mg0.b();
            Request.Builder request = new Request.Builder();
            request.url(uri);
            client.newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) {
                    activity.runOnUiThread(() -> {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // getInt throws when video_id is missing or not numeric, which ends
                            // the search silently.
                            if ((jsonObject.getInt("video_id") > 0) & (!jsonObject.isNull("name"))) {
                                String btnTitle = "Filmozavr";
                                if (px0.a(savedSourceKey).equals("filmozavr")) {
                                    btnTitle = context.getResources().getString(R.string.eye) + " Filmozavr";
                                }
                                JSONObject obj = new JSONObject();
                                obj.put("service", btnTitle);
                                obj.put("quality", "");
                                obj.put("translator", "");
                                if (labels == sourceLabels && !sourceLabels.contains("filmozavr]" + obj.toString())) {
                                    sourceLabels.add("filmozavr]" + obj.toString());
                                    JSONObject obj2 = new JSONObject();
                                    obj2.put("service", "filmozavr");
                                    // The stored value is the video array converted to JSON text.
                                    obj2.put("url", jsonObject.getJSONArray("video").toString());
                                    sourceUrls.add("filmozavr]" + obj2.toString());
                                    showSources();
                                }
                            }
                        } catch (Exception ignored) {

                        }
                    });
                }
            });
        }
    }

    /**
     * Searches one site by original title and year and opens the first result block that mentions
     * the year. It scans that page's iframes and stores the first src containing one of three
     * markers. No token or progress is used, and failures are only logged.
     */
    private static void searchFilmux() {
        final ArrayList<String> labels = sourceLabels;
        OkHttpClient client = mg0.b();
        Request.Builder request = new Request.Builder();
        request.url("https://filmux.to/index.php?do=search");
        FormBody.Builder fb = new FormBody.Builder();
        fb.addEncoded("do", "search");
        fb.addEncoded("subaction", "search");
        fb.addEncoded("search_start", "0");
        fb.addEncoded("full_search", "0");
        fb.addEncoded("result_from", "1");
        // The story field joins the original title and the year with a space.
        fb.addEncoded("story", originalTitle + " " + year);
        request.post(fb.build());
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("FILE", e.getMessage() + " / ");
            }

            @Override
            public void onResponse(Call call, Response response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String content = response.body().string();
                            String[] content_lines = content.split("<div class=\"shortstory\">");
                            // Index 0 is the text before the first result block, so the loop
                            // starts at 1.
                            for (int i = 1; i < content_lines.length; i++) {
                                String line = content_lines[i];
                                if (line.contains(year)) {
                                    i = content_lines.length;
                                    // 9 is the length of <a href=", so j points at the first
                                    // character of the link, which ends at the next quote.
                                    int j = line.indexOf("<a href=\"") + 9;
                                    String uri = line.substring(j);
                                    String uri2 = uri.substring(0, uri.indexOf("\""));
                                    OkHttpClient httpClient = mg0.b();
                                    Request.Builder builder = new Request.Builder();
                                    builder.url(uri2);
                                    httpClient.newCall(builder.build()).enqueue(new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            Log.e("FAILER", e.getMessage() + " / ");
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        String content = response.body().string();
                                                        // Splitting on <iframe gives one chunk per frame,
                                                        // and chunk 0, the text before the first frame, is
                                                        // skipped.
                                                        String[] content_lines = content.split("<iframe");
                                                        for (int f = 1; f < content_lines.length; f++) {
                                                            // 5 is the length of src=", so sI is the first
                                                            // character of the frame address.
                                                            int sI = content_lines[f].indexOf("src=\"") + 5;
                                                            String source = content_lines[f].substring(sI);
                                                            source = source.substring(0, source.indexOf("\"")).trim();
                                                            // The csst. and secvideo markers are tested first
                                                            // and protonvideo second. Both branches add the same
                                                            // entry and stop at the first qualifying frame.
                                                            if (source.contains("csst.") | source.contains("secvideo")) {

                                                                String btnTitle = "Filmux";
                                                                if (px0.a(savedSourceKey).equals("filmux")) {
                                                                    btnTitle = context.getResources().getString(R.string.eye) + " Filmux";
                                                                }
                                                                JSONObject obj = new JSONObject();
                                                                obj.put("service", btnTitle);
                                                                obj.put("quality", "");
                                                                obj.put("translator", "");
                                                                if (labels == sourceLabels && !sourceLabels.contains("filmux]" + obj.toString())) {
                                                                    sourceLabels.add("filmux]" + obj.toString());
                                                                    JSONObject obj2 = new JSONObject();
                                                                    obj2.put("service", "filmux");
                                                                    obj2.put("url", source);
                                                                    sourceUrls.add("filmux]" + obj2.toString());
                                                                    showSources();
                                                                }

                                                                break;
                                                            } else if (source.contains("protonvideo")) {

                                                                String btnTitle = "Filmux";
                                                                if (px0.a(savedSourceKey).equals("filmux")) {
                                                                    btnTitle = context.getResources().getString(R.string.eye) + " Filmux";
                                                                }
                                                                JSONObject obj = new JSONObject();
                                                                obj.put("service", btnTitle);
                                                                obj.put("quality", "");
                                                                obj.put("translator", "");
                                                                if (labels == sourceLabels && !sourceLabels.contains("filmux]" + obj.toString())) {
                                                                    sourceLabels.add("filmux]" + obj.toString());
                                                                    JSONObject obj2 = new JSONObject();
                                                                    obj2.put("service", "filmux");
                                                                    obj2.put("url", source);
                                                                    sourceUrls.add("filmux]" + obj2.toString());
                                                                    showSources();
                                                                }

                                                                break;
                                                            }
                                                        }
                                                    } catch (Exception ignored) {
                                                    }
                                                }
                                            });
                                        }
                                    });


                                }
                            }
                        } catch (Exception e) {
                            Log.e("EXX", e.getMessage() + " / ");
                        }
                    }
                });
            }
        });
    }

    /**
     * Searches the service's suggestions by original title and year. The first suggestion must
     * match title and year exactly, ignoring case. The post for that suggestion is then fetched,
     * and its whole reply is stored as the URL value. The token covers only the suggestion
     * request.
     */
    private static void searchFilmix() {
        final ArrayList<String> labels = sourceLabels;
        pendingSearches = pendingSearches + "filmixapi";
        showSearchProgress();
        Request.Builder builder = new Request.Builder();
        // The original title and the year go into the query unencoded, joined by a space.
        builder.url(rf0.b(activity) + "/android.php?do=search&story=" + originalTitle + " " + year + "&suggests");
        // Accept and User-Agent are sent as empty strings, so the client's default User-Agent is
        // not used.
        builder.header("Accept", "");
        builder.header("X-FX-Token", ex0.a(activity));
        builder.header("User-Agent", "");
        builder.header("X-Requested-With", "XMLHttpRequest");
        Request request = builder.build();
        // When ir0.a() is true, both requests switch from android.php with an X-FX-Token header to
        // the api/v2 paths without that header.
        if (ir0.a()) {
            Request.Builder builder2 = new Request.Builder();
            builder2.url(rf0.b(activity) + "/api/v2/search?story=" + originalTitle + " " + year + "&suggests");
            builder2.header("Accept", "");
            builder2.header("User-Agent", "");
            builder2.header("X-Requested-With", "XMLHttpRequest");
            request = builder2.build();
        }
        // mg0.a(activity) supplies the client for both requests.
        mg0.a(activity).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pendingSearches = pendingSearches.replace("filmixapi", "");
                        showSources();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-success status takes the last branch, which removes the token and
                // refreshes the dialog with nothing added.
                if (response.isSuccessful()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pendingSearches = pendingSearches.replace("filmixapi", "");
                            try {
                                String content = response.body().string();
                                JSONArray jsonArray = new JSONArray(content);
                                // Only the first suggestion is compared, so a later suggestion
                                // with the exact title is ignored.
                                final JSONObject object = jsonArray.getJSONObject(0);
                                boolean q1 = object.getString("title").equalsIgnoreCase(title);
                                boolean q2 = object.getString("year").equalsIgnoreCase(year);
                                if (q1 & q2) {
                                    Request.Builder builder = new Request.Builder();
                                    builder.url(rf0.b(activity) + "/android.php?newsid=" + object.getString("id"));
                                    builder.header("Accept", "");
                                    builder.header("X-FX-Token", ex0.a(context));
                                    builder.header("User-Agent", "");
                                    Request request = builder.build();
                                    if (ir0.a()) {
                                        Request.Builder builder2 = new Request.Builder();
                                        builder2.url(rf0.b(activity) + "/api/v2/post/" + object.getString("id"));
                                        builder2.header("Accept", "");
                                        builder2.header("User-Agent", "");
                                        request = builder2.build();
                                    }
                                    mg0.a(activity).newCall(request).enqueue(new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException exp) {

                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        String content = response.body().string();
                                                        String btnTitle = "Filmix";
                                                        if (px0.a(savedSourceKey).equals("filmix")) {
                                                            btnTitle = context.getResources().getString(R.string.eye) + " Filmix";
                                                        }
                                                        JSONObject obj = new JSONObject();
                                                        obj.put("service", btnTitle);
                                                        obj.put("quality", "");
                                                        obj.put("translator", "");
                                                        if (labels == sourceLabels && !sourceLabels.contains("filmix]" + obj.toString())) {
                                                            sourceLabels.add("filmix]" + obj.toString());
                                                            JSONObject obj2 = new JSONObject();
                                                            obj2.put("service", "filmix");
                                                            // The stored value is the post reply body itself,
                                                            // which FxApi receives as u.
                                                            obj2.put("url", content);
                                                            sourceUrls.add("filmix]" + obj2.toString());
                                                            showSources();
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    // A mismatch or a parse error refreshes the dialog. In
                                    // auto-play mode with no entries, that refresh opens the
                                    // not-found fallback.
                                    showSources();
                                }
                            } catch (Exception e) {
                                showSources();
                            }
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pendingSearches = pendingSearches.replace("filmixapi", "");
                            showSources();
                        }
                    });
                }
            }
        });
    }

    /**
     * Queries a suggestions endpoint by original title and year and stores the first suggestion's
     * id with no further matching. No token or progress is used. Failures are logged under IOE,
     * and non-success replies are ignored.
     */
    private static void searchFilmixEx() {
        final ArrayList<String> labels = sourceLabels;
        Request.Builder request = new Request.Builder();
        request.url(rf0.a(context) + "/api/v2/suggestions?search_word=" + originalTitle + " " + year);
        request.header("accept", "application/json, text/javascript, */*; q=0.01");
        // The cookie header comes from mf0.a with the application context.
        request.header("Cookie", mf0.a(App.getAppContext()));
        request.header("referer", rf0.a(context));
        request.header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
        request.header("x-requested-with", "XMLHttpRequest");
        Request r = request.build();
        mg0.a().newCall(r).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("IOE", e.getMessage() + " / ");
            }

            @Override
            public void onResponse(Call call, Response response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The status is checked on the UI thread, and a non-success reply is
                        // dropped without any refresh.
                        if (response.isSuccessful()) {
                            try {
                                String json_source = response.body().string();
                                JSONArray jsonArrray = new JSONArray(json_source);
                                JSONObject object = jsonArrray.getJSONObject(0);
                                String uri = object.getString("id");
                                String btnTitle = "FilmixEx";
                                if (px0.a(savedSourceKey).equals("filmixex")) {
                                    btnTitle = context.getResources().getString(R.string.eye) + " FilmixEx";
                                }
                                JSONObject obj = new JSONObject();
                                obj.put("service", btnTitle);
                                obj.put("quality", "");
                                obj.put("translator", "");
                                if (labels == sourceLabels && !sourceLabels.contains("filmixex]" + obj.toString())) {
                                    sourceLabels.add("filmixex]" + obj.toString());
                                    JSONObject obj2 = new JSONObject();
                                    obj2.put("service", "filmixex");
                                    obj2.put("url", uri);
                                    sourceUrls.add("filmixex]" + obj2.toString());
                                    showSources();
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks one API for a single movie in the session year. It adds the movie only when there is at
     * least one language, a non-empty id, one of four name fields equal to the original title
     * ignoring case, and the same year. The stored value is the item id.
     */
    private static void searchImovies() {
        final ArrayList<String> labels = sourceLabels;
        pendingSearches = pendingSearches + "[imovies]";
        showSearchProgress();
        OkHttpClient client = mg0.b();
        Request.Builder request = new Request.Builder();
        // The year range sends the same year for both bounds, encoded 2012%2C2012. With per_page 1
        // only the top result can match.
        request.url("https://api.imovies.cc/api/v1/search-advanced?movie_filters%5Byear_range%5D=" + year + "%2C" + year + "&movie_filters%5Bwithout_watched_movies%5D=no&movie_filters%5Bcountries_related%5D=no&movie_filters%5Bgenres_related%5D=no&filters%5Btype%5D=movie&keywords=" + originalTitle + "&page=1&per_page=1");
        request.header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The token is removed on the OkHttp thread, with no refresh.
                pendingSearches = pendingSearches.replace("[imovies]", "");
            }

            @Override
            public void onResponse(Call call, Response response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pendingSearches = pendingSearches.replace("[imovies]", "");
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            JSONObject item = jsonObject.getJSONArray("data").getJSONObject(0);
                            String sourceId = item.getString("id");
                            boolean q = item.getJSONObject("languages").getJSONArray("data").length() > 0;
                            // Any of originalName, primaryName, secondaryName or tertiaryName may
                            // match. A missing field throws and ends the search.
                            boolean qq = item.getString("originalName").equalsIgnoreCase(originalTitle)
                                    | item.getString("primaryName").equalsIgnoreCase(originalTitle)
                                    | item.getString("secondaryName").equalsIgnoreCase(originalTitle)
                                    | item.getString("tertiaryName").equalsIgnoreCase(originalTitle);
                            if ((q & sourceId.length() > 0 & qq) & item.getString("year").equalsIgnoreCase(year)) {
                                String btnTitle = "Imovies";
                                if (px0.a(savedSourceKey).equals("imovies")) {
                                    btnTitle = context.getResources().getString(R.string.eye) + " Imovies";
                                }
                                JSONObject obj = new JSONObject();
                                obj.put("service", btnTitle);
                                obj.put("quality", "");
                                obj.put("translator", "");
                                if (labels == sourceLabels && !sourceLabels.contains("imovies]" + obj.toString())) {
                                    sourceLabels.add("imovies]" + obj.toString());
                                    JSONObject obj2 = new JSONObject();
                                    obj2.put("service", "imovies");
                                    obj2.put("url", sourceId);
                                    sourceUrls.add("imovies]" + obj2.toString());
                                    showSources();
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }
        });
    }

    /**
     * Searches one site by the display title encoded in windows-1251 and walks the result articles
     * in page order. The first article that contains kinopoiskId followed by .jpg, or the title
     * ignoring case plus the year followed by a comma, supplies its doFavorites id. No token or
     * progress is used.
     */
    private static void searchIngfilm() {
        final ArrayList<String> labels = sourceLabels;
        String s = title;
        try {
            // If windows-1251 is unsupported, the exception is printed and the raw title is used.
            s = URLEncoder.encode(s, "windows-1251");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        OkHttpClient client = mg0.b();
        Request.Builder request = new Request.Builder();
        request.header("Cookie", "dle_user_id=YOUR_USER_ID; dle_password=YOUR_PASSWORD_HASH;");
        request.url("http://ingfilm.ru/index.php?story=" + s + "&do=search&subaction=search");
        request.header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
        request.header("Referer", "http://ingfilm.ru/");
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // kf0.a already keeps at most four characters of year, and this local
                            // copy applies the same cut again.
                            String year2 = year;
                            if (year2.length() > 4) {
                                year2 = year2.substring(0, 4);
                            }
                            String content = response.body().string();
                            String[] content_lines = content.split("<article");
                            for (int i = 1; i < content_lines.length; i++) {
                                String line = content_lines[i];
                                // data_id is read for every article before the tests, but is used
                                // only for the first one that matches.
                                String data_id = yg0.a(line, "doFavorites\\('(.*?)'");
                                // kinopoiskId 555 matches any article containing the text 555.jpg.
                                // This test runs before the title test.
                                if (line.contains(kinopoiskId + ".jpg")) {

                                    String btnTitle = "Videobd";
                                    if (px0.a(savedSourceKey).equals("videobd")) {
                                        btnTitle = context.getResources().getString(R.string.eye) + " Videobd";
                                    }
                                    JSONObject obj = new JSONObject();
                                    obj.put("service", btnTitle);
                                    obj.put("quality", "");
                                    obj.put("translator", "");
                                    if (labels == sourceLabels && !sourceLabels.contains("videobd]" + obj.toString())) {
                                        sourceLabels.add("videobd]" + obj.toString());
                                        JSONObject obj2 = new JSONObject();
                                        obj2.put("service", "videobd");
                                        obj2.put("url", data_id);
                                        sourceUrls.add("videobd]" + obj2.toString());
                                        showSources();
                                    }
                                    break;
                                } else {
                                    // The year needs a trailing comma, so 2012, matches and 2012)
                                    // does not. The title test uses lowercase contains.
                                    if (line.toLowerCase().contains(title.toLowerCase()) & line.contains(String.format("%s,", year2))) {
                                        String btnTitle = "Videobd";
                                        if (px0.a(savedSourceKey).equals("videobd")) {
                                            btnTitle = context.getResources().getString(R.string.eye) + " Videobd";
                                        }
                                        JSONObject obj = new JSONObject();
                                        obj.put("service", btnTitle);
                                        obj.put("quality", "");
                                        obj.put("translator", "");
                                        if (labels == sourceLabels && !sourceLabels.contains("videobd]" + obj.toString())) {
                                            sourceLabels.add("videobd]" + obj.toString());
                                            JSONObject obj2 = new JSONObject();
                                            obj2.put("service", "videobd");
                                            obj2.put("url", data_id);
                                            sourceUrls.add("videobd]" + obj2.toString());
                                            showSources();
                                        }
                                        break;
                                    }
                                }
                            }
                        } catch (Exception ignored) {

                        }
                    }
                });
            }
        });
    }

    /**
     * Queries a search endpoint by original title and checks only the first suggestion. Its year
     * must equal the first four characters of year, and its value must equal title ignoring case.
     * The suggestion's url is stored. No token or progress is used, and errors are logged under
     * KBIOE and KBEX.
     */
    private static void searchKinobase() {
        final ArrayList<String> labels = sourceLabels;
        // Cuts the year to four characters into a final copy the callback can read.
        String yar = year;
        if (yar.length() > 4) yar = yar.substring(0, 4);
        final String finalYar = yar;
        OkHttpClient client = mg0.c();
        Request.Builder request = new Request.Builder();
        request.url("https://kinobase.org/ajax/search.php?query=" + Uri.encode(originalTitle));
        request.header("X-Requested-With", "XMLHttpRequest");
        request.header("Referer", "https://kinobase.org/");
        request.header("Accept", "text/plain, */*; q=0.01");
        request.header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("KBIOE", e.getMessage() + " / ");
            }

            @Override
            public void onResponse(Call call, Response response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String json_source = response.body().string();
                            JSONObject jsonObject = new JSONObject(json_source);
                            // An empty suggestions array throws here and is logged under KBEX.
                            JSONObject sug = jsonObject.getJSONArray("suggestions").getJSONObject(0);
                            boolean q = sug.getString("year").equals(finalYar);
                            boolean qq = sug.getString("value").toLowerCase().equals(title.toLowerCase());
                            if (q & qq) {
                                String btnTitle = "Kinobase";
                                if (px0.a(savedSourceKey).equals("kinobase")) {
                                    btnTitle = context.getResources().getString(R.string.eye) + " Kinobase";
                                }
                                JSONObject obj = new JSONObject();
                                obj.put("service", btnTitle);
                                obj.put("quality", "");
                                obj.put("translator", "");
                                if (labels == sourceLabels && !sourceLabels.contains("kinobase]" + obj.toString())) {
                                    sourceLabels.add("kinobase]" + obj.toString());
                                    JSONObject obj2 = new JSONObject();
                                    obj2.put("service", "kinobase");
                                    obj2.put("url", sug.getString("url"));
                                    sourceUrls.add("kinobase]" + obj2.toString());
                                    showSources();
                                }
                            }
                        } catch (Exception ignored) {
                            Log.e("KBEX", ignored.getMessage() + " / ");
                        }
                    }
                });
            }
        });
    }

    private static void searchKinogo() {
        final ArrayList<String> labels = sourceLabels;
        OkHttpClient client = mg0.a.c();
        Request.Builder builder = new Request.Builder();

        builder.url("https://kinogo.la/engine/ajax/search.php");
        builder.header("X-Requested-With", "XMLHttpRequest");
        FormBody.Builder fb = new FormBody.Builder();
        // The query has the form title (year), e.g. Revolution (2012).
        fb.addEncoded("query", String.format("%s (%s)", title, year));
        builder.post(fb.build());
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("EXCE", e.getMessage() + " / ");
            }

            @Override
            public void onResponse(Call call, Response response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // Splitting on <a gives one chunk per link, and chunk 0 is tested as
                            // well.
                            String[] lines = response.body().string().split("<a");
                            for (int i = 0; i < lines.length; i++) {
                                String line = lines[i];
                                boolean q = line.toLowerCase().contains(title.toLowerCase());
                                // Links whose text contains ?do=search& are skipped even when the
                                // title test passes. No year check is made.
                                boolean qq = !line.contains("?do=search&");
                                if (q & qq) {
                                    // Ends the loop after the first accepted link, so at most one
                                    // entry comes from this search.
                                    i = lines.length;
                                    String hu = yg0.a(line, "href=\"([^\"]+)\"");
                                    String btnTitle = "Kinogo";
                                    if (px0.a(savedSourceKey).equals("kinogo")) {
                                        btnTitle = context.getResources().getString(R.string.eye) + " Kinogo";
                                    }
                                    JSONObject obj = new JSONObject();
                                    obj.put("service", btnTitle);
                                    obj.put("quality", "");
                                    obj.put("translator", "");
                                    if (labels == sourceLabels && !sourceLabels.contains("kinogo]" + obj.toString())) {
                                        sourceLabels.add("kinogo]" + obj.toString());
                                        JSONObject obj2 = new JSONObject();
                                        obj2.put("service", "kinogo");
                                        obj2.put("url", hu);
                                        sourceUrls.add("kinogo]" + obj2.toString());
                                        showSources();
                                    }
                                }
                            }
                        } catch (Exception ignored) {

                        }
                    }
                });
            }
        });
    }

    /**
     * Posts the original title to a search at the root from bq0.a and walks every anchor in the
     * reply. The first anchor whose text contains the title ignoring case is stored, with its host
     * swapped for the root's host.
     */
    private static void searchKinolive() {
        final ArrayList<String> labels = sourceLabels;
        pendingSearches = pendingSearches + "kinolive";
        showSearchProgress();
        OkHttpClient client = mg0.b();
        Request.Builder request = new Request.Builder();
        // bq0.a is called with the application context, both for the request root and later for
        // the host swap.
        request.url(bq0.a(App.getAppContext()) + "/engine/ajax/search.php");
        request.header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
        request.header("X-Requested-With", "XMLHttpRequest");
        FormBody.Builder fb = new FormBody.Builder();
        fb.addEncoded("query", originalTitle);
        request.post(
                fb.build()
        );
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("FIELLE", e.getMessage() + " / ");
                pendingSearches = pendingSearches.replace("kinolive", "");

            }

            @Override
            public void onResponse(Call call, Response response) {
                // The token is removed on the OkHttp thread, before the reply is parsed.
                pendingSearches = pendingSearches.replace("kinolive", "");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String tempTxt;
                            String json_source = response.body().string();
                            String temp_string = json_source;
                            while (temp_string.contains("<a href=\"")) {
                                // 9 skips <a href=", so tempTxt starts at the address.
                                tempTxt = temp_string.substring(temp_string.indexOf("<a href=\"") + 9);
                                String unfiltered_url = tempTxt.substring(0, tempTxt.indexOf("\""));
                                // The text is read from 30 characters past the closing quote,
                                // which depends on the exact markup between link and label. An
                                // anchor closer than 30 characters to the end throws and ends the
                                // scan.
                                temp_string = tempTxt.substring(tempTxt.indexOf("\"") + 30);
                                // The address keeps its path but takes the host of the bq0.a root,
                                // so host A/film/7 becomes host B/film/7.
                                String video_uri = unfiltered_url.replace(Uri.parse(unfiltered_url).getHost(), Uri.parse(bq0.a(App.getAppContext())).getHost());
                                // whRaw is the text from that offset up to the next <, and the
                                // title test runs on it.
                                String whRaw = temp_string.substring(0, temp_string.indexOf("<"));
                                if (whRaw.toLowerCase().trim().contains(title.toLowerCase())) {
                                    String btnTitle = "Kinolive";
                                    if (px0.a(savedSourceKey).equals("kinolive")) {
                                        btnTitle = context.getResources().getString(R.string.eye) + " Kinolive";
                                    }
                                    JSONObject obj = new JSONObject();
                                    obj.put("service", btnTitle);
                                    obj.put("quality", "");
                                    obj.put("translator", "");
                                    if (labels == sourceLabels && !sourceLabels.contains("kinolive]" + obj.toString())) {
                                        sourceLabels.add("kinolive]" + obj.toString());
                                        JSONObject obj2 = new JSONObject();
                                        obj2.put("service", "kinolive");
                                        obj2.put("url", video_uri);
                                        sourceUrls.add("kinolive]" + obj2.toString());
                                        showSources();
                                    }

                                    // Emptying temp_string ends the while loop after the first
                                    // match.
                                    temp_string = "";
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs only when KpubapiUserPrefs.hasUser(context) holds, and sends ws0.a(context) as a bearer token.
     */
    private static void searchKinopub() {
        final ArrayList<String> labels = sourceLabels;
        if (KpubapiUserPrefs.hasUser(context)) {
            pendingSearches = pendingSearches + "kinopub";
            showSearchProgress();
            OkHttpClient client = mg0.b();
            Request.Builder request = new Request.Builder();
            request.header("Authorization", "Bearer " + ws0.a(context));
            // The original title and the year go into the query unencoded, separated by a space.
            request.url("https://api.kinopub.link/v1.1/autocomplete?query=" + originalTitle + " " + year);
            client.newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pendingSearches = pendingSearches.replace("kinopub", "");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pendingSearches = pendingSearches.replace("kinopub", "");
                            try {
                                String json_source = response.body().string();
                                JSONArray array = new JSONArray(json_source);
                                for (int i = 0; i < array.length(); i++) {
                                    // Each autocomplete value is lowercased and must contain both
                                    // the original title and the year. The first such item's id is
                                    // stored.
                                    String f = array.getJSONObject(i).getString("value").toLowerCase();
                                    boolean q = f.contains(originalTitle.toLowerCase());
                                    boolean qq = f.contains(year.toLowerCase());
                                    if (qq & q) {
                                        String content_uri = array.getJSONObject(i).getString("id");
                                        i = array.length();
                                        String btnTitle = "Kinopub";
                                        if (px0.a(savedSourceKey).equals("kinopub")) {
                                            btnTitle = context.getResources().getString(R.string.eye) + " Kinopub";
                                        }
                                        JSONObject obj = new JSONObject();
                                        obj.put("service", btnTitle);
                                        obj.put("quality", "");
                                        obj.put("translator", "");
                                        if (labels == sourceLabels && !sourceLabels.contains("kinopub]" + obj.toString())) {
                                            sourceLabels.add("kinopub]" + obj.toString());
                                            JSONObject obj2 = new JSONObject();
                                            obj2.put("service", "kinopub");
                                            obj2.put("url", content_uri);
                                            sourceUrls.add("kinopub]" + obj2.toString());
                                            showSources();
                                        }
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Posts a search form, then walks every anchor in the reply and adds an entry for the first
     * whose following text contains the year. The stored address is the relative href appended to
     * rf0.d(context).
     */
    private static void searchKinovhd() {
        final ArrayList<String> labels = sourceLabels;
        pendingSearches = pendingSearches + "kinovhd";
        showSearchProgress();
        OkHttpClient client = mg0.b();
        Request.Builder request = new Request.Builder();
        request.url(rf0.d(context) + "/poisk.php");
        request.header("Accept", "*/*");
        request.header("X-Requested-With", "XMLHttpRequest");
        FormBody.Builder fb = new FormBody.Builder();
        // The single field form carries a whole query string, do=search&subaction=search&story=
        // followed by the title, passed as already encoded.
        fb.addEncoded("form", "do=search&subaction=search&story=" + title);
        request.post(fb.build());
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                pendingSearches = pendingSearches.replace("kinovhd", "");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The token is removed on the OkHttp thread, before the reply is handed to the UI
                // thread.
                pendingSearches = pendingSearches.replace("kinovhd", "");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String search_data = response.body().string();
                            String tempTxt;
                            String temp_string = search_data;
                            while (temp_string.contains("<a href=\"")) {
                                // Each pass cuts temp_string past the address and then past the
                                // text. The next pass searches only the remainder, and the loop
                                // ends when no anchor is left.
                                tempTxt = temp_string.substring(temp_string.indexOf("<a href=\"") + 9);
                                String unfiltered_url = tempTxt.substring(0, tempTxt.indexOf("\""));
                                temp_string = tempTxt.substring(tempTxt.indexOf("\""));
                                String video_uri = unfiltered_url;
                                String whRaw = temp_string.substring(0, temp_string.indexOf("<"));
                                temp_string = temp_string.substring(temp_string.indexOf("<"));
                                // Every anchor with the year is tried, but after the first one the
                                // duplicate check turns further additions into no-ops.
                                if (whRaw.contains(year)) {
                                    String content_uri = rf0.d(context) + video_uri;
                                    String btnTitle = "Kinovhd";
                                    if (px0.a(savedSourceKey).equals("kinovhd")) {
                                        btnTitle = context.getResources().getString(R.string.eye) + " Kinovhd";
                                    }
                                    JSONObject obj = new JSONObject();
                                    obj.put("service", btnTitle);
                                    obj.put("quality", "");
                                    obj.put("translator", "");
                                    if (labels == sourceLabels && !sourceLabels.contains("kinovhd]" + obj.toString())) {
                                        sourceLabels.add("kinovhd]" + obj.toString());
                                        JSONObject obj2 = new JSONObject();
                                        obj2.put("service", "kinovhd");
                                        obj2.put("url", content_uri);
                                        sourceUrls.add("kinovhd]" + obj2.toString());
                                        showSources();
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                            // A parse error still refreshes the dialog so the removed token is
                            // reflected.
                            showSources();
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs a strict title and year search and builds entries only when hv0.a(context) is true. A
     * first result whose link contains /serial/ gives a single entry. Otherwise every result
     * becomes its own entry with its quality and translation title. There is no duplicate check
     * here.
     */
    private static void searchKodik() {
        final ArrayList<String> labels = sourceLabels;
        pendingSearches = pendingSearches + "kodik";
        showSearchProgress();
        OkHttpClient client = mg0.b();
        Request.Builder request = new Request.Builder();
        // The original title is passed through Uri.encode, and the year is inserted as is.
        request.url(String.format("https://kodikapi.com/search?token=YOUR_KODIK_TOKEN&strict=true&title=%s&year=%s", Uri.encode(originalTitle), year));
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pendingSearches = pendingSearches.replace("kodik", "");
                        showSources();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pendingSearches = pendingSearches.replace("kodik", "");
                        try {
                            String json_source = response.body().string();
                            JSONObject jsonObject = new JSONObject(json_source);
                            JSONArray array = jsonObject.getJSONArray("results");
                            // An empty results array throws here. The catch refreshes the dialog
                            // and logs the error.
                            JSONObject js = array.getJSONObject(0);
                            if (labels == sourceLabels && hv0.a(context)) {
                                if (js.getString("link").contains("/serial/")) {
                                    String btnTitle = "Kodik";
                                    if (px0.a(savedSourceKey).equals("kodik")) {
                                        btnTitle = context.getResources().getString(R.string.eye) + " Kodik";
                                    }
                                    JSONObject obj = new JSONObject();
                                    obj.put("service", btnTitle);
                                    obj.put("quality", "");
                                    obj.put("translator", "");
                                    // The single serial entry uses the plain kodik] key.
                                    sourceLabels.add("kodik]" + obj.toString());
                                    JSONObject obj2 = new JSONObject();
                                    obj2.put("service", "kodik");
                                    obj2.put("url", js.getString("link"));
                                    sourceUrls.add("kodik]" + obj2.toString());
                                    showSources();
                                } else {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject obj2 = array.getJSONObject(i);
                                        String btnTitle = "Kodik";
                                        if (px0.a(savedSourceKey).equals("kodik")) {
                                            btnTitle = context.getResources().getString(R.string.eye) + " Kodik";
                                        }
                                        JSONObject obj = new JSONObject();
                                        obj.put("service", btnTitle);

                                        // Missing or null fields become empty strings. quality
                                        // 720p with translation title X gives quality 720p and
                                        // translator X.
                                        if (!obj2.isNull("quality")) {
                                            obj.put("quality", obj2.getString("quality"));
                                        } else {
                                            obj.put("quality", "");
                                        }
                                        if (!obj2.isNull("translation")) {
                                            obj.put("translator", String.format("%s", obj2.getJSONObject("translation").getString("title")));
                                        } else {
                                            obj.put("translator", "");
                                        }
                                        // The index in the key keeps the labels distinct so every
                                        // result shows. With ten or more results kodik10] sorts
                                        // before kodik2], but it does so in both lists, so rows
                                        // still match their URLs.
                                        sourceLabels.add("kodik" + i + "]" + obj.toString());
                                        JSONObject obj3 = new JSONObject();
                                        obj3.put("service", "kodik");
                                        obj3.put("url", obj2.getString("link"));
                                        // Label and URL keys both carry the result index, e.g.
                                        // "kodik0]", "kodik1]".
                                        sourceUrls.add("kodik" + i + "]" + obj3.toString());
                                    }
                                    // Refreshes once after the whole loop rather than once per
                                    // item.
                                    showSources();
                                }
                            }

                        } catch (Exception e) {
                            // Any error, including an empty result array, still refreshes and is
                            // logged under kodik_search_err.
                            showSources();
                            Log.e("kodik_search_err", "Any error: " + e.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * In auto-play mode it builds a new qc through qc.e, with the searching-in message for
     * selectedSourceName, and stores it in sourceDialog. In list mode it only re-shows the
     * progress bar and the searching title while sourceDialog is showing. Any exception, for
     * example a null sourceDialog, is swallowed.
     */
    private static void showSearchProgress() {
        try {
            // The auto-play branch runs on every call, so each search start builds its own qc.
            if (autoPlay) {
                qc.e builder = new qc.e(context);
                builder.a(String.format(context.getString(R.string.searchin_in), selectedSourceName));
                builder.a(true, 0);
                builder.b(true);
                sourceDialog = builder.e();
            } else {
                // Nothing changes when the dialog is not showing, for example after the user
                // closed it.
                if (sourceDialog.isShowing()) {
                    MaterialProgressBar progress = dialogView.findViewById(R.id.video_search_progress);
                    progress.setVisibility(View.VISIBLE);
                    TextView titleView = dialogView.findViewById(R.id.video_search_dialog_title);
                    titleView.setText(R.string.search_sources);
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Queries one API by kinopoiskId and stores data.link. It adds the lookbase token but does not
     * call showSearchProgress.
     */
    private static void searchLookbase() {
        final ArrayList<String> labels = sourceLabels;
        pendingSearches += "lookbase";
        OkHttpClient client = mg0.a.b();
        Request.Builder request = new Request.Builder();

        // A null kinopoiskId is sent as the text null.
        request.url("https://lookbase.tv/api/?token=YOUR_LOOKBASE_TOKEN&id_kp=" + kinopoiskId);
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pendingSearches = pendingSearches.replace("lookbase", "");
                        showSources();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            pendingSearches = pendingSearches.replace("lookbase", "");
                            String json_source = response.body().string();
                            JSONObject jsonObject = new JSONObject(json_source);
                            String uri = jsonObject.getJSONObject("data").getString("link");
                            if (uri != null) {
                                String btnTitle = "Lookbase";
                                if (px0.a(savedSourceKey).equals("lookbase")) {
                                    btnTitle = context.getResources().getString(R.string.eye) + " Lookbase";
                                }
                                JSONObject obj = new JSONObject();
                                obj.put("service", btnTitle);
                                obj.put("quality", "");
                                obj.put("translator", "");
                                if (labels == sourceLabels && !sourceLabels.contains("lookbase]" + obj.toString())) {
                                    sourceLabels.add("lookbase]" + obj.toString());
                                    JSONObject obj2 = new JSONObject();
                                    obj2.put("service", "lookbase");
                                    obj2.put("url", uri);
                                    sourceUrls.add("lookbase]" + obj2.toString());
                                    showSources();
                                }
                            }
                        } catch (Exception ignored) {
                            // When the body has no link, showSources still refreshes the dialog
                            // after the token is removed.
                            showSources();
                            Log.e("EXXX", ignored.getMessage() + " / ");
                        }
                    }
                });
            }
        });
    }

    /**
     * Queries a videos API at the root from dq0.a(context), by kinopoiskId when known, otherwise
     * by original title and year. Any non-empty JSON array reply counts as found. The stored value
     * is the query address itself, not data from the reply.
     */
    private static void searchMakrohd() {
        final ArrayList<String> labels = sourceLabels;
        pendingSearches = pendingSearches + "makrohd";
        showSearchProgress();
        String uri;
        if (kinopoiskId != null) {
            // In the id form the id fills the %s. The title form below joins the original title
            // and the year with a space, unencoded.
            uri = String.format(Locale.getDefault(), dq0.a(context) + "/api/videos.json?token=YOUR_MAKROHD_TOKEN&id_kp=%s", kinopoiskId);
        } else {
            uri = String.format(dq0.a(context) + "/api/videos.json?token=YOUR_MAKROHD_TOKEN&title=%s %s", originalTitle, year);
        }
        OkHttpClient client = mg0.b();
        Request.Builder request = new Request.Builder();
        request.url(uri);
        String finalSearchUri = uri;
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The token is removed on the OkHttp thread, and failure does not refresh the
                // dialog.
                pendingSearches = pendingSearches.replace("makrohd", "");
            }

            @Override
            public void onResponse(Call call, Response response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            pendingSearches = pendingSearches.replace("makrohd", "");
                            String content_uri = response.body().string();
                            JSONArray jsonArray = new JSONArray(content_uri);
                            // An empty array, or a reply that is not an array, adds nothing. The
                            // second case throws and is ignored.
                            if (jsonArray.length() > 0) {
                                String btnTitle = "Makrohd";
                                if (px0.a(savedSourceKey).equals("makrohd")) {
                                    btnTitle = context.getResources().getString(R.string.eye) + " Makrohd";
                                }
                                JSONObject obj = new JSONObject();
                                obj.put("service", btnTitle);
                                obj.put("quality", "");
                                obj.put("translator", "");
                                if (labels == sourceLabels && !sourceLabels.contains("makrohd]" + obj.toString())) {
                                    sourceLabels.add("makrohd]" + obj.toString());
                                    JSONObject obj2 = new JSONObject();
                                    obj2.put("service", "makrohd");
                                    // finalSearchUri is the request address captured before the
                                    // call, so the launcher repeats the same query.
                                    obj2.put("url", finalSearchUri);
                                    sourceUrls.add("makrohd]" + obj2.toString());
                                    showSources();
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        });
    }

    private static void searchKinoMonster() {

    }

    private static void searchMovie60fps() {

    }
}
