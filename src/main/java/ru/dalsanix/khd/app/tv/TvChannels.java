/*
 * Fills the Android TV home screen with preview channels and their programs. refresh either clears
 * and re-syncs the programs of existing channels through ChannelManager or builds four channels
 * from scratch. createChannels inserts each channel through the content resolver, gives it a logo
 * and fills it from a network section, from the watched list, or from locally stored lists.
 * Network fills use OkHttp enqueue, so program rows are inserted later on callback threads, after
 * the calling method has returned. The three static section strings act both as URL templates and,
 * in mode 2 of loadSectionPrograms, as keys that choose which page to fetch.
 */
package ru.dalsanix.khd.app.tv;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import com.pellato.global.frameworks.App;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.au0;
import okhttp3.internal.ParsedItem;
import okhttp3.internal.ch0;
import okhttp3.internal.ep0;
import okhttp3.internal.eu0;
import okhttp3.internal.ia;
import okhttp3.internal.ja;
import okhttp3.internal.la;
import okhttp3.internal.ma;
import okhttp3.internal.mf0;
import okhttp3.internal.mg0;
import okhttp3.internal.mx0;
import okhttp3.internal.nx0;
import okhttp3.internal.FilmixPrefs;
import okhttp3.internal.qp0;
import okhttp3.internal.rf0;
import okhttp3.internal.rp0;
import okhttp3.internal.st0;
import okhttp3.internal.tp0;
import okhttp3.internal.up0;
import okhttp3.internal.yg0;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

public class TvChannels {
    /**
     * These three templates each take one %s for the base address. Mode 2 also matches them with
     * equalsIgnoreCase to pick a branch, so editing one changes both the request URL and which
     * branch is chosen.
     */
    static String newsSection = ApiEndpoints.CATALOG_URL;
    static String watchingSection = ApiEndpoints.TOP_VIEWS_URL;
    static String favoritesSection = ApiEndpoints.FAVOURITES_URL;

    public static void refresh(Context context) {
        // permitAll turns off every StrictMode thread check for the calling thread. The
        // synchronous resolver inserts and bitmap decoding that follow then raise no StrictMode
        // penalty.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        //запускаем обновление каналов
        if (ChannelManager.hasChannels(context)) {
            updateChannels(context);
        } else {
            createChannels(context);
        }
    }

    /**
     * Posts to the watched-list endpoint and inserts one program per watched entry into channelId.
     * The method returns at once; rows appear only when the callback runs, and a failed request
     * inserts nothing.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void loadWatchedPrograms(Context context, long channelId) {
        OkHttpClient client = mg0.a();
        Request.Builder builder = new Request.Builder();
        FormBody.Builder formBuilder = new FormBody.Builder();
        // OkHttp rejects a POST without a body, so an empty form body is supplied.
        builder.method("POST", formBuilder.build());
        builder.header("x-requested-with", "XMLHttpRequest");
        builder.header("Cookie", mf0.a(context));
        builder.header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
        // The endpoint path is appended to the base returned by rf0.a(context); a different base
        // function, rf0.b, is used by the mode 0 section requests.
        builder.url(rf0.a(context) + "/api/movies/list_watched");
        // enqueue runs the call on OkHttp's dispatcher, so both callbacks run off the calling
        // thread and context must still be usable when they fire.
        client.newCall(builder.build()).enqueue(new Callback() {

            @Override
            public void onFailure(Call request, IOException e) {
                //if failure
            }

            @Override
            public void onResponse(Call request, Response response) {
                //if response

                try {
                    // string() reads the whole body into memory and closes it, so the body cannot
                    // be read a second time.
                    String responses = response.body().string();
                    JSONObject def = new JSONObject(responses);
                    // "message" must be an object whose values are arrays. An empty object makes
                    // names() return null, the length call below throws, and the catch leaves the
                    // channel empty.
                    JSONObject message = def.getJSONObject("message");
                    JSONArray array = message.names();
                    JSONArray toProcess = new JSONArray();
                    // Flattens every array under message, in names() order, into one list. For
                    // example, {"a":[x,y],"b":[z]} becomes [x,y,z].
                    for (int i = 0; i < array.length(); i++) {
                        JSONArray subArray = message.getJSONArray(array.getString(i));
                        for (int k = 0; k < subArray.length(); k++) {
                            toProcess.put(subArray.getJSONObject(k));
                        }
                    }
                    // Items are inserted one by one. An exception on any item ends the loop
                    // through the outer catch, so later items are skipped while earlier rows stay
                    // inserted.
                    for (int p = 0; toProcess.length() > p; p++) {

                        JSONObject current = toProcess.getJSONObject(p);
                        Uri uri;
                        // The last path segment of the link must hold a "-". For a segment like
                        // 123-some-title.html the id becomes "123". Without a "-", indexOf returns
                        // -1, substring throws, and the loop stops.
                        String link = Uri.parse(current.getString("link")).getLastPathSegment();
                        String id = link.substring(0, link.indexOf("-"));
                        uri = Uri.parse("khdchannel://ru.dalsanix.khd.app/start_app?id=" + id);
                        // The poster name is built from the rest of the segment minus ".html",
                        // then "_" and the id. For example, 123-some-title.html gives
                        // some-title_123.jpg.
                        String poster = "https://thumbs.filmixapp.cyou/posters/thumbs/w220/" + link.substring(link.indexOf("-") + 1).replace(".html", "") + "_" + id + ".jpg";
                        // A season of 0 marks a movie, which gets no season/episode line. Any
                        // other value takes the branch that adds one through builder1.d.
                        if (current.getInt("season") == 0) {
                            la.a builder1 = new la.a();
                            builder1.a(channelId);
                            builder1.c(0);
                            builder1.c(current.getString("title"));
                            builder1.a(Uri.parse(poster));
                            builder1.f(current.getString("year"));
                            builder1.b(uri);
                            builder1.b(5);
                            builder1.e(String.valueOf(channelId));
                            if (current.getString("translation").length() > 0) {
                                String tt = current.getString("w_date");
                                // Keeps the part of w_date after its first space. For a trailing
                                // time such as 14:25:09, the next line cuts at the last colon and
                                // shows 14:25. A value with no space makes indexOf return -1 and
                                // substring throw.
                                tt = tt.substring(tt.indexOf(" ")).trim();
                                builder1.a(String.format("Озвучка: %s\nПросмотрена: %s в %s", current.getString("translation"), current.getString("display_date"), tt.substring(0, tt.lastIndexOf(":"))));
                            } else {
                                String tt = current.getString("w_date");
                                tt = tt.substring(tt.indexOf(" ")).trim();
                                builder1.a(String.format("Просмотрена: %s в %s", current.getString("display_date"), tt.substring(0, tt.lastIndexOf(":"))));
                            }

                            // The row goes in through the resolver at ma.c.a. If insert returns
                            // null or a Uri without a numeric last segment, parseId throws and the
                            // remaining items are skipped. The parsed id itself is discarded.
                            ContentUris.parseId(context.getContentResolver().insert(ma.c.a, builder1.a().a()));
                        } else {
                            la.a builder1 = new la.a();
                            builder1.a(channelId);
                            builder1.c(0);
                            builder1.c(current.getString("title"));
                            builder1.a(Uri.parse(poster));
                            builder1.f(current.getString("year"));
                            // The season and episode strings fill a fixed pattern. For example,
                            // season "2" and episode "5" give "2 - Сезон, 5 - Серия".
                            builder1.d(String.format("%s - Сезон, %s - Серия", current.getString("season"), current.getString("episode")));
                            builder1.b(uri);
                            builder1.b(5);
                            builder1.e(String.valueOf(channelId));
                            if (current.getString("translation").length() > 0) {
                                String tt = current.getString("w_date");
                                tt = tt.substring(tt.indexOf(" ")).trim();
                                builder1.a(String.format("Озвучка: %s\nПросмотрена: %s в %s", current.getString("translation"), current.getString("display_date"), tt.substring(0, tt.lastIndexOf(":"))));
                            } else {
                                String tt = current.getString("w_date");
                                tt = tt.substring(tt.indexOf(" ")).trim();
                                builder1.a(String.format("Просмотрена: %s в %s", current.getString("display_date"), tt.substring(0, tt.lastIndexOf(":"))));
                            }

                            ContentUris.parseId(context.getContentResolver().insert(ma.c.a, builder1.a().a()));
                        }
                    }
                } catch (Exception e) {


                }
            }
        });
    }

    /**
     * Decodes the drawable resource into a Bitmap and passes it to ja.a together with the channel
     * id.
     */
    private static void setChannelLogo(Context context, long channelId, int resId) {
        ja.a(context, channelId, BitmapFactory.decodeResource(context.getResources(), resId));
    }

    /**
     * Chooses the backend by the value of ep0.a(context): 0 reads a JSON array, 3 splits an HTML
     * page into articles, and 2 fetches a fixed page parsed by ch0.a. Any other value inserts
     * nothing. ep0.a is called again for each else-if test.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void loadSectionPrograms(Context context, long channelId, String section) {
        if (ep0.a(context) == 0) {
            Request.Builder builder = new Request.Builder();
            // section is a format template with one %s, filled from rf0.b called with the
            // application context rather than the context that was passed in.
            builder.url(String.format(section, rf0.b(App.getAppContext())));
            // Setting empty values replaces the defaults. OkHttp's bridge adds its own User-Agent
            // only when none is set, so this request sends an empty one.
            builder.header("Accept", "");
            builder.header("User-Agent", "");
            builder.header("X-Requested-With", "XMLHttpRequest");
            Request request = builder.build();
            OkHttpClient client = mg0.a(App.getAppContext());
            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call request, IOException e) {
                    //if failure
                }

                @Override
                public void onResponse(Call request, Response response) {
                    //if response
                    try {
                        String responses = response.body().string();
                        // The body must be a top-level JSON array. An object or HTML response
                        // throws here, and nothing is inserted.
                        JSONArray arr = new JSONArray(responses);

                        for (int p = 0; arr.length() > p; p++) {

                            JSONObject current = arr.getJSONObject(p);
                            Uri uri;
                            // The description starts as quality, then gets an optional rating part
                            // and an optional actors line. For example, quality "HD", rating "0"
                            // and actors ["A","B"] give "HD\r\nA, B".
                            String quality = "";


                            uri = Uri.parse("khdchannel://ru.dalsanix.khd.app/start_app?id=" + current.getString("id"));
                            if (current.has("quality")) {
                                quality = current.getString("quality");
                            }
                            if (!current.getString("rating").equals("0")) {
                                quality += ", Рейтинг Filmix: " + current.getString("rating");
                            }
                            // The actors JSON array is flattened into text by stripping brackets
                            // and quotes and spacing the commas, so ["A","B"] becomes "A, B".
                            // Brackets or quotes inside a name are stripped too.
                            String actors = current.getJSONArray("actors").toString();
                            actors = actors.replace("[", "").replace("]", "").replace("\"", "").replace(",", ", ");
                            if (actors.trim().length() > 0) {
                                quality += "\r\n" + actors;
                            }
                            // With no quality, the rating part begins the string with ", ". Those
                            // two characters are dropped, so only the rating label and value
                            // remain.
                            if (quality.startsWith(",")) {
                                quality = quality.substring(2);
                            }
                            // isNull is true both when serial_stats is missing and when it is JSON
                            // null, so either case is treated as a movie with no episode line.
                            if (current.isNull("serial_stats")) {
                                la.a builder1 = new la.a();
                                builder1.a(channelId);
                                builder1.c(0);
                                builder1.c(current.getString("title"));
                                builder1.a(quality);
                                builder1.a(Uri.parse(current.getString("poster")));
                                builder1.f(current.getString("year"));
                                builder1.b(uri);
                                builder1.b(5);
                                builder1.e(String.valueOf(channelId));
                                ContentUris.parseId(context.getContentResolver().insert(ma.c.a, builder1.a().a()));
                            } else {

                                String translat = "";
                                // The translation is added only when last_episode has a non-null,
                                // non-empty value. For example, season 2, episode 5 and
                                // translation T give "2 - Сезон, 5 - Серия (T)".
                                if (current.getJSONObject("last_episode").has("translation") && !current.getJSONObject("last_episode").isNull("translation")) {
                                    translat = current.getJSONObject("last_episode").getString("translation");
                                    if (translat.length() > 0) {
                                        translat = String.format(" (%s)", translat);
                                    }
                                }
                                la.a builder1 = new la.a();
                                builder1.a(channelId);
                                builder1.c(0);
                                builder1.c(current.getString("title"));
                                builder1.a(quality);
                                builder1.a(Uri.parse((current.getString("poster"))));
                                builder1.f(current.getString("year"));
                                builder1.d(String.format("%s - Сезон, %s - Серия%s", current.getJSONObject("last_episode").getString("season"), current.getJSONObject("last_episode").getString("episode"), translat));
                                builder1.b(uri);
                                builder1.b(5);
                                builder1.e(String.valueOf(channelId));
                                ContentUris.parseId(context.getContentResolver().insert(ma.c.a, builder1.a().a()));
                            }
                        }
                    } catch (Exception e) {


                    }
                }
            });
        } else if (ep0.a(context) == 3) {
            Request.Builder builder = new Request.Builder();
            // Maps the template paths to loader.php forms before formatting with rf0.a. The
            // favourites path is rewritten only when "?x" directly follows "api/v2/favourites" in
            // the template.
            builder.url(String.format(section.replace("api/v2/top_views", "loader.php?do=top_views").replace("api/v2/favourites?x", "loader.php?do=favorites").replace("api/v2/catalog", "loader.php").replace("android.php", "loader.php"), rf0.a(App.getAppContext())));
            builder.header("Cookie", mf0.a(App.getAppContext()));
            builder.header("x-requested-with", "XMLHttpRequest");
            Request request = builder.build();
            OkHttpClient client = mg0.a();
            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call request, IOException e) {
                    //if failure
                }

                @Override
                public void onResponse(Call request, Response response) {
                    //if response
                    try {
                        String toParse = response.body().string();

                        // Text before the first "<article" is element 0 and holds no item, so the
                        // loop starts at 1. Each later element runs from one article tag up to the
                        // next.
                        String arr[] = toParse.split("<article");

                        for (int p = 1; arr.length > p; p++) {

                            String current = arr[p];
                            Uri uri;
                            // Each pattern passed to yg0.a has one capture group around the wanted
                            // value: the id, ratings, quality, description, poster, title, year
                            // and added info.
                            uri = Uri.parse("khdchannel://ru.dalsanix.khd.app/start_app?id=" + yg0.a(current, "<span class=\"like\" data-id=\"(.*?)\">"));
                            String ratingPos = yg0.a(current, "<span class=\"rateinf ratePos\">(.*?)<\\/span>").trim();
                            String ratingNeg = yg0.a(current, "<span class=\"rateinf rateNeg\">(.*?)<\\/span>").trim();
                            String quality = yg0.a(current, "<div class=\"quality\">(.*?)<\\/div>");
                            String description = yg0.a(current, "<p itemprop=\"description\">(.*?)<\\/p>");
                            String poster = yg0.a(current, "<a class=\"fancybox\" href=\"(.*?)\">");
                            String title = yg0.a(current, "<h2.*?content=\"(.*?)\">");
                            String year = yg0.a(current, "<a itemprop=\"copyrightYear\" href=\".*?\">(.*?)<\\/a>");
                            String addedInfo = yg0.a(current, "<span class=\"added-info\">(.*?)<").trim();
                            // A non-empty added-info text replaces the quality and becomes the
                            // episode-line text set through builder1.d.
                            if (addedInfo.length() != 0) quality = addedInfo;
                            la.a builder1 = new la.a();
                            builder1.a(channelId);
                            builder1.c(0);
                            builder1.c(title);
                            builder1.a(description);
                            builder1.a(Uri.parse(poster));
                            builder1.d(quality);
                            builder1.f(year);
                            builder1.b(uri);
                            // Positive and negative ratings are joined with a comma, so "12" and
                            // "3" give "12,3".
                            builder1.b(String.format("%s,%s", ratingPos, ratingNeg));
                            builder1.a(1);
                            builder1.b(5);
                            builder1.e(String.valueOf(channelId));
                            ContentUris.parseId(context.getContentResolver().insert(ma.c.a, builder1.a().a()));

                        }
                    } catch (Exception e) {


                    }
                }
            });
        } else if (ep0.a(context) == 2) {
            // In mode 2 the section string only picks the branch. The URL is a fixed path on the
            // rf0.e base, and a section that matches none of the three static fields inserts
            // nothing.
            if (section.equalsIgnoreCase(newsSection)) {
                OkHttpClient client = mg0.b();
                Request.Builder builder = new Request.Builder();
                builder.url(rf0.e(context) + "/new/");
                Request request = builder.build();
                client.newCall(request).enqueue(new Callback() {

                    @Override
                    public void onFailure(Call request, IOException e) {
                        //if failure
                    }

                    @Override
                    public void onResponse(Call request, Response response) {
                        //if response
                        try {
                            // ch0.a turns the page into ParsedItem entries. The insert loop below
                            // is the same in all three mode 2 branches; only the fetched page and,
                            // for favourites, the cookie differ.
                            List<ParsedItem> items = ch0.a(response.body().string(), false);

                            for (int i = 0; i < items.size(); i++) {
                                ParsedItem item = items.get(i);
                                Uri uri = Uri.parse("khdchannel://ru.dalsanix.khd.app/start_app?rezka_uri=" + item.d());
                                la.a builder1 = new la.a();
                                builder1.a(channelId);
                                builder1.c(0);
                                builder1.c(item.f());
                                builder1.a(item.b());
                                builder1.a(Uri.parse(item.a()));
                                builder1.f(item.g());
                                // The episode line is the item's g() value, a "・" separator, then
                                // item.e() with the letters s and e replaced by the season and
                                // episode labels.
                                builder1.d(item.g() + "・" + item.e().replace("s", " - Сезон, ").replace("e", " - Серия"));
                                builder1.b(uri);
                                builder1.b(5);
                                builder1.e(String.valueOf(channelId));
                                ContentUris.parseId(context.getContentResolver().insert(ma.c.a, builder1.a().a()));

                            }
                        } catch (Exception e) {


                        }
                    }
                });
            } else if (section.equalsIgnoreCase(watchingSection)) {
                OkHttpClient client = mg0.b();
                Request.Builder builder = new Request.Builder();
                builder.url(rf0.e(context) + "/new/?filter=watching");
                Request request = builder.build();
                client.newCall(request).enqueue(new Callback() {

                    @Override
                    public void onFailure(Call request, IOException e) {
                        //if failure
                    }

                    @Override
                    public void onResponse(Call request, Response response) {
                        //if response
                        try {
                            List<ParsedItem> items = ch0.a(response.body().string(), false);

                            for (int i = 0; i < items.size(); i++) {
                                ParsedItem item = items.get(i);
                                Uri uri = Uri.parse("khdchannel://ru.dalsanix.khd.app/start_app?rezka_uri=" + item.d());
                                la.a builder1 = new la.a();
                                builder1.a(channelId);
                                builder1.c(0);
                                builder1.c(item.f());
                                builder1.a(item.b());
                                builder1.a(Uri.parse(item.a()));
                                builder1.f(item.g());
                                builder1.d(item.g() + "・" + item.e().replace("s", " - Сезон, ").replace("e", " - Серия"));
                                builder1.b(uri);
                                builder1.b(5);
                                builder1.e(String.valueOf(channelId));
                                ContentUris.parseId(context.getContentResolver().insert(ma.c.a, builder1.a().a()));

                            }
                        } catch (Exception e) {


                        }
                    }
                });
            } else if (section.equalsIgnoreCase(favoritesSection)) {
                // Favourites are fetched from the site only when both au0.a and eu0.a hold.
                // Otherwise the locally stored favourites fill the channel at once, with no
                // request.
                if (au0.a(context) && eu0.a(context)) {
                    OkHttpClient client = mg0.b();
                    Request.Builder builder = new Request.Builder();
                    builder.url(rf0.e(context) + "/favorites/");
                    // The favourites page is requested with the cookie string from st0.a; the
                    // other two mode 2 pages send no cookie.
                    builder.header("Cookie", st0.a(context));
                    Request request = builder.build();
                    client.newCall(request).enqueue(new Callback() {

                        @Override
                        public void onFailure(Call request, IOException e) {
                            //if failure
                        }

                        @Override
                        public void onResponse(Call request, Response response) {
                            //if response
                            try {
                                List<ParsedItem> items = ch0.a(response.body().string(), false);

                                for (int i = 0; i < items.size(); i++) {
                                    ParsedItem item = items.get(i);
                                    Uri uri = Uri.parse("khdchannel://ru.dalsanix.khd.app/start_app?rezka_uri=" + item.d());
                                    la.a builder1 = new la.a();
                                    builder1.a(channelId);
                                    builder1.c(0);
                                    builder1.c(item.f());
                                    builder1.a(item.b());
                                    builder1.a(Uri.parse(item.a()));
                                    builder1.f(item.g());
                                    builder1.d(item.g() + "・" + item.e().replace("s", " - Сезон, ").replace("e", " - Серия"));
                                    builder1.b(uri);
                                    builder1.b(5);
                                    builder1.e(String.valueOf(channelId));
                                    ContentUris.parseId(context.getContentResolver().insert(ma.c.a, builder1.a().a()));

                                }
                            } catch (Exception e) {


                            }
                        }
                    });
                } else {
                    insertLocalPrograms(context, channelId, "favs");
                }
            }

        }
    }

    /**
     * Deletion comes before sync so old and new programs never mix. If sync throws after deletion
     * succeeds, channels stay empty until the next refresh.
     */
    private static void updateChannels(Context context) {
        try {
            //удаляем все программы из всех каналов
            ChannelManager.deleteAllPrograms(context);
            // закидываем новые программы в канал
            ChannelManager.syncChannelPrograms(context);
        } catch (Exception e) {
            // getMessage can be null, and the log line then reads "null/".
            Log.e("update_Err", e.getMessage() + "/");
        }
    }

    /**
     * "history" reads the array from nx0.b() and "favs" the array from mx0.b(). Any other section
     * inserts nothing, and both branches insert rows the same way.
     */
    public static void insertLocalPrograms(Context context, long channelId, String section) {
        if (section.equals("history")) {
            try {
                String[] toInsert = nx0.b();
                // A null array counts as length zero, so nothing is inserted.
                for (int p = 0; (p < (toInsert != null ? toInsert.length : 0)); p++) {

                    JSONObject current = new JSONObject(toInsert[p]);
                    Uri uri;
                    // An id starting with "k" adds the catalog=kp parameter. The first two
                    // characters of every id are dropped, so "k_42" gives id 42 plus that
                    // parameter and "f_42" gives just 42.
                    String polu = current.getString("id").startsWith("k") ? "&catalog=kp" : "";
                    uri = Uri.parse(String.format("khdchannel://ru.dalsanix.khd.app/start_app?id=%s%s", current.getString("id").substring(2), polu));
                    // desc loses its first four characters and is trimmed. Text before the first
                    // "<br" becomes the year, and the rest has "<br/>" and all other tags removed.
                    // For example, "abcd YEAR<br/>Plot <i>x</i>" gives "YEAR" and "Plot x".
                    // Without "<br", substring throws and the loop ends.
                    String info = current.getString("desc").substring(4).trim();
                    int brIndex = info.indexOf("<br");
                    String year = info.substring(0, brIndex);
                    String description = info.substring(brIndex).replace("<br/>", "").replaceAll("<[^>]*>", "");
                    la.a builder1 = new la.a();
                    builder1.a(channelId);
                    builder1.c(0);
                    builder1.c(current.getString("name"));
                    builder1.a(description);
                    builder1.a(Uri.parse(current.getString("poster")));
                    builder1.f(year);
                    builder1.d(current.getString("genres"));
                    builder1.b(uri);
                    builder1.b(5);
                    builder1.e(String.valueOf(channelId));
                    ContentUris.parseId(context.getContentResolver().insert(ma.c.a, builder1.a().a()));

                    // Once index 16 is inserted, p jumps to the length and the loop ends, so at
                    // most 17 entries (indices 0 to 16) are inserted.
                    if (p > 15) {
                        p = (toInsert != null ? toInsert.length : 0);
                    }
                }
            } catch (Exception e) {
            }
        }
        // Uses the same steps as the history branch, including the 17-entry cap, but reads its
        // entries from mx0.b().
        if (section.equals("favs")) {
            try {
                String[] toInsert = mx0.b();
                for (int p = 0; (p < (toInsert != null ? toInsert.length : 0)); p++) {

                    JSONObject current = new JSONObject(toInsert[p]);
                    Uri uri;
                    String polu = current.getString("id").startsWith("k") ? "&catalog=kp" : "";
                    uri = Uri.parse(String.format("khdchannel://ru.dalsanix.khd.app/start_app?id=%s%s", current.getString("id").substring(2), polu));
                    String info = current.getString("desc").substring(4).trim();
                    int brIndex = info.indexOf("<br");
                    String year = info.substring(0, brIndex);
                    String description = info.substring(brIndex).replace("<br/>", "").replaceAll("<[^>]*>", "");
                    la.a builder1 = new la.a();
                    builder1.a(channelId);
                    builder1.c(0);
                    builder1.c(current.getString("name"));
                    builder1.a(description);
                    builder1.a(Uri.parse(current.getString("poster")));
                    builder1.f(year);
                    builder1.d(current.getString("genres"));
                    builder1.b(uri);
                    builder1.b(5);
                    builder1.e(String.valueOf(channelId));
                    ContentUris.parseId(context.getContentResolver().insert(ma.c.a, builder1.a().a()));

                    if (p > 15) {
                        p = (toInsert != null ? toInsert.length : 0);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Each of the four channels is built in its own try block, so a failure in one (for example, a
     * null insert result that makes parseId throw) skips only that channel's remaining steps.
     */
    private static void createChannels(Context context) {
        try {
            Uri uri = Uri.parse("khdchannel://ru.dalsanix.khd.app/start_app?cat=news");
            ia.a builder = new ia.a();
            builder.k("TYPE_PREVIEW");
            builder.c("Обновлении / Новинки");
            builder.b("Фильмы и сериалы которые были добавлены недавно");
            builder.b(uri);
            // The channel row goes in through the resolver at ma.b.a, and its new id comes from
            // the returned Uri. That id is then passed to a channel-specific helper, to the logo
            // call, to ma.a and to the program loader.
            long channel = ContentUris.parseId(context.getContentResolver().insert(ma.b.a, builder.a().b()));
            rp0.a(context, channel);
            setChannelLogo(context, channel, R.drawable.ic_tv_launcher);
            ma.a(context, channel);
            loadSectionPrograms(context, channel, newsSection);
        } catch (Exception e) {
        }
        try {
            Uri uri = Uri.parse("khdchannel://ru.dalsanix.khd.app/start_app?cat=tops");
            ia.a builder = new ia.a();
            builder.k("TYPE_PREVIEW");
            builder.c("Сейчас смотрят");
            builder.b("Фильмы которых смотрят в данный момент");
            builder.b(uri);
            long channel = ContentUris.parseId(context.getContentResolver().insert(ma.b.a, builder.a().b()));
            // The watching channel's id goes to tp0.a, as the news channel's id goes to rp0.a and
            // the history channel's to qp0.a; the favourites channel has no such call.
            tp0.a(context, channel);
            setChannelLogo(context, channel, R.drawable.ic_tv_launcher);
            ma.a(context, channel);
            loadSectionPrograms(context, channel, watchingSection);
        } catch (Exception e) {
        }

        try {
            Uri uri = Uri.parse("khdchannel://ru.dalsanix.khd.app/start_app?cat=history");
            ia.a builder = new ia.a();
            builder.k("TYPE_PREVIEW");
            builder.c("История");
            builder.b("Список фильмов и сериалов которых вы смотрели");
            builder.b(uri);
            long channel = ContentUris.parseId(context.getContentResolver().insert(ma.b.a, builder.a().b()));
            qp0.a(context, channel);

            setChannelLogo(context, channel, R.drawable.ic_tv_launcher);
            ma.a(context, channel);
            // The watched list is fetched from the network only when both account checks pass;
            // otherwise up to 17 locally stored history entries are inserted.
            if (FilmixPrefs.isFilmixUserPresent(context) && mf0.b(context)) {
                loadWatchedPrograms(context, channel);
            } else {
                insertLocalPrograms(context, channel, "history");
            }

        } catch (Exception e) {
        }
        try {
            Uri uri = Uri.parse("khdchannel://ru.dalsanix.khd.app/start_app?cat=favs");
            ia.a builder = new ia.a();
            builder.k("TYPE_PREVIEW");
            builder.c("Мои закладки");
            builder.b("Список фильмов и сериалов которых вы добавили в закладки");
            builder.b(uri);
            long channel = ContentUris.parseId(context.getContentResolver().insert(ma.b.a, builder.a().b()));
            setChannelLogo(context, channel, R.drawable.ic_tv_launcher);
            ma.a(context, channel);
            // The single | evaluates both checks, and either pair being true sends the favourites
            // channel to loadSectionPrograms. In mode 2 that method checks au0.a and eu0.a again
            // and falls back to local favourites when they fail.
            if ((FilmixPrefs.isFilmixUserPresent(context) && mf0.b(context)) | (eu0.a(context) && au0.a(context))) {
                loadSectionPrograms(context, channel, favoritesSection);
            } else {
                insertLocalPrograms(context, channel, "favs");
            }
        } catch (Exception e) {
        }
        // Runs after all four channel blocks, whether or not any of them threw.
        up0.a(context, true);
    }
}
