/*
 * Handles a broadcast by starting up to two independent asynchronous OkHttp requests. When
 * FilmixPrefs.isFilmixUserPresent and ht0.a both return true, it posts page=1 to the notifications
 * endpoint. It then walks the returned items, builds a title, text and JSON click action for each
 * known type, passes eligible items to NotificationHelper.showNotifyNotification and records their
 * ids with jx0.a. When ro0.b and ht0.a both return true, it also runs the version check. onReceive
 * returns before either callback runs, and the instance fields are written on OkHttp's callback
 * thread.
 */
package com.pellato.filmix.Notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.ht0;
import okhttp3.internal.UpdateVersionDb;
import okhttp3.internal.jx0;
import okhttp3.internal.BlacklistDatabase;
import okhttp3.internal.mf0;
import okhttp3.internal.mg0;
import okhttp3.internal.FilmixPrefs;
import okhttp3.internal.rf0;
import okhttp3.internal.ro0;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

public class NotificationReceiver extends BroadcastReceiver {
    /**
     * Set from message.unreaded and decremented for each item that reaches the display step, so it
     * limits how many items can be shown per response. If the key is absent, the field keeps its
     * earlier value.
     */
    private int unreadCount;
    /**
     * Replaced by an HTTP/1.1-only client in onReceive before any request is made with it.
     */
    private OkHttpClient httpClient = new OkHttpClient();
    /**
     * Holds the id string of items[0] when that item passes the filters.
     */
    private String lastNotificationId;
    /**
     * dateString, contentTitle, contentText, movieId and summary are fields rather than locals, so
     * each loop pass overwrites them. An item whose type matches no handler therefore reuses the
     * title and text left by an earlier item.
     */
    String dateString;
    String contentTitle;
    String contentText;
    String movieId;
    String summary;

    /**
     * Fetches the remote version document with the client from mg0.b(). In the callback it
     * compares that version with the installed versionName, after removing the dots from both. A
     * failed call, body read, JSON parse or number parse notifies nothing.
     */
    private void checkForUpdates(final Context context) {
                OkHttpClient client = mg0.b();

                Request.Builder req_ver = new Request.Builder();
                req_ver.url("https://app-updates.example/api/update.json");

                Request versionRequest = req_ver.build();
                client.newCall(versionRequest).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Silently ignore update check errors
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // The body is read whatever the HTTP status; a body that is not JSON
                            // makes the JSONObject constructor throw into the empty catch below.
                            String body = response.body().string();
                            JSONObject info = new JSONObject(body);
                            // The dots are removed and the rest is read as one integer. For
                            // example, "2.1.5" becomes 215, and against an installed "2.1.4" (214)
                            // that counts as an update.
                            int remoteVersion = Integer.parseInt(info.getString("version").replace(".", ""));
                            // getPackageInfo with flags 0 on the app's own package; its
                            // versionName goes through the same dot removal.
                            int currentVersion = Integer.parseInt(context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
                                    .versionName.replace(".", ""));
                            // The dotted form is kept for the text shown to the user, while
                            // remoteVersion is the key passed to UpdateVersionDb.
                            String versionName = info.getString("version");

                            // The single & evaluates both operands; the notification needs a
                            // higher remote number and UpdateVersionDb.hasUpdateVersion returning false for it.
                            if (remoteVersion > currentVersion & !UpdateVersionDb.hasUpdateVersion(remoteVersion)) {
                                String version = String.format(context.getString(R.string.notification_update_text), versionName);
                                NotificationHelper.showUpdateNotification(
                                        context,
                                        version,
                                        remoteVersion,
                                        context.getString(R.string.notification_update_title)
                                );
                                // The same number checked with UpdateVersionDb.hasUpdateVersion is passed to UpdateVersionDb.saveUpdateVersion only after
                                // the notification is shown.
                                UpdateVersionDb.saveUpdateVersion(remoteVersion);
                            }
                        } catch (final Exception ignored) {}
                    }
                });
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Notification checking
        if (FilmixPrefs.isFilmixUserPresent(context) & ht0.a(context)) {
            // A new client limited to HTTP/1.1 is built on every broadcast and stored in the
            // httpClient field.
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            httpClientBuilder.protocols(Arrays.asList(Protocol.HTTP_1_1));
            httpClient = httpClientBuilder.build();
            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            formBodyBuilder.add("page", "1");
            FormBody formBody = formBodyBuilder.build();


            Request.Builder requestBuilder = new Request.Builder();
            // The request URL is the string returned by rf0.a(context) followed by
            // /api/notifications/get.
            requestBuilder.url(String.format("%s/api/notifications/get", rf0.a(context)));
            // header replaces any earlier Cookie value with whatever mf0.a(context) returns.
            requestBuilder.header("Cookie", mf0.a(context));
            requestBuilder.header("X-Requested-With", "XMLHttpRequest");
            byte[] body = new byte[0];
            requestBuilder.method("POST", RequestBody.create(null, body));


            // post sets both the method and the body again, so the request is sent with the page=1
            // form body instead of the empty body set above.
            requestBuilder.post(formBody);
            Request request = requestBuilder.build();
            // Execute request
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // Network failures are only logged under the notify_err tag; nothing is
                    // retried and no notification is shown.
                    Log.e("notify_err", "msg / "+e.getMessage());

                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Responses outside 2xx are dropped without logging.
                    if (response.isSuccessful()) {
                        try {
                            String body = response.body().string();
                            JSONObject result = new JSONObject(body);
                            // The response must be an object holding a message object; otherwise
                            // getJSONObject throws and the catch below logs it.
                            JSONObject message = result.getJSONObject("message");

                            if (message.has("unreaded")) {
                                unreadCount = message.getInt("unreaded");
                            }
                            // A message without items stops here, after unreadCount has already
                            // been updated.
                            if (!message.has("items")) {
                                return;
                            }
                            JSONArray items = message.getJSONArray("items");
                            // Items are handled in array order, and that order decides which ones
                            // use up unreadCount.
                            for (int i = 0; items.length() > i; i++) {
                                // Only items whose data is an object are handled
                                if (items.getJSONObject(i).get("data").getClass() != JSONObject.class) {
                                    continue;
                                }
                                String movieLink = items.getJSONObject(i).getJSONObject("data").getString("movie_link");
                                // Keeps the text after the last slash, so a movie_link of
                                // "x/y/12345-some-title" becomes "12345-some-title". The next
                                // check takes the part before the first dash, giving the key
                                // "f_12345". A link with no dash makes that substring throw, which
                                // ends the whole loop in the catch below.
                                movieLink = movieLink.substring(movieLink.lastIndexOf("/") + 1);
                                // Skip notifications for movies flagged under an "f_" key
                                if (BlacklistDatabase.isBlacklisted("f_"+movieLink.substring(0,movieLink.indexOf("-")))) {
                                    continue;
                                }
                                JSONObject item = items.getJSONObject(i);
                                // data starts as the item itself and becomes the item's data
                                // object only inside the type handlers. For an unknown type, the
                                // movie_link check below therefore looks at the item's top level.
                                JSONObject data = item;
                                // The id must parse as an int; a non-numeric id throws and stops
                                // all remaining items.
                                int currentId = Integer.parseInt(item.getString("id"));
                                // Store last notification ID
                                if (i == 0) {
                                    // Set only when index 0 gets past the checks above; if the
                                    // first item is skipped, the field keeps its earlier value.
                                    lastNotificationId = item.getString("id");
                                }
                                // Notification data fetcher
                                String type = item.getString("type");
                                dateString = item.getString("date_string");
                                // Begin event handlers
                                if (type.equals("new_episode_vo")) {
                                    // Each handler below is a separate if, but type can equal only
                                    // one of their strings, so at most one handler runs per item.
                                    data = item.getJSONObject("data");
                                    String voiceOver = "";
                                    // An empty vo leaves the suffix empty; a vo of "A" appends " -
                                    // (A)" to the episode text.
                                    if (data.getString("vo").length() > 0) {
                                        voiceOver = String.format(" - (%s)", data.getString("vo"));
                                    }
                                    contentTitle = data.getString("movie_name");
                                    // The template receives episode, season and the suffix, in
                                    // that order.
                                    contentText = String.format(context.getString(R.string.bg_notification_new_episode_text),
                                            data.getString("episode"), data.getString("season"), voiceOver);
                                }
                                if (type.equals("new_vo")) {
                                    data = item.getJSONObject("data");
                                    String translation = data.getString("vo");
                                    contentTitle = data.getString("movie_name");
                                    contentText = String.format(context.getString(R.string.bg_notification_new_vo_text),
                                            translation);
                                }
                                if (type.equals("new_quality")) {
                                    data = item.getJSONObject("data");
                                    String quality = data.getString("quality");
                                    contentTitle = data.getString("movie_name");
                                    contentText = String.format(context.getString(R.string.bg_notification_new_vo_text),
                                            quality);
                                }
                                if (type.equals("new_episode")) {
                                    data = item.getJSONObject("data");
                                    String voiceOver = "";
                                    if (data.getString("translation").length() > 0) {
                                        voiceOver = String.format(" - (%s)", data.getString("translation"));
                                    }
                                    contentTitle = data.getString("movie_name");
                                    contentText = String.format(context.getString(R.string.bg_notification_new_episode_text),
                                            data.getString("episode"), data.getString("season"), voiceOver);
                                }
                                // Reset for each item. It stays empty unless a comment handler
                                // below or one of the movie-type branches further down builds a
                                // click action.
                                String clickAction = "";
                                if (type.equals("comm_like")) {
                                    data = item.getJSONObject("data");
                                    // For comment notifications the action's id is the raw
                                    // movie_link, not the numeric id derived below.
                                    JSONObject action = new JSONObject();
                                    action.put("id", data.getString("movie_link"));
                                    action.put("type", type);
                                    action.put("n", data.getString("movie_name"));
                                    action.put("nid", item.getString("id"));
                                    clickAction = action.toString();
                                    contentTitle = data.getString("user_name");
                                    contentText = String.format(context.getString(R.string.bg_notification_new_like_text),
                                            data.getString("comm_text"), data.getString("movie_name"));
                                }
                                if (type.equals("comm_ans")) {
                                    data = item.getJSONObject("data");
                                    JSONObject action = new JSONObject();
                                    action.put("id", data.getString("movie_link"));
                                    action.put("type", type);
                                    action.put("n", data.getString("movie_name"));
                                    action.put("nid", item.getString("id"));
                                    clickAction = action.toString();
                                    contentTitle = data.getString("user_name");
                                    contentText = String.format(context.getString(R.string.bg_notifications_comm_ans),
                                            data.getString("comm_text"), data.getString("movie_name"));
                                }
                                // Derives the numeric movie id from movie_link the same way as the
                                // blacklist check; for example, "x/y/12345-some-title" gives
                                // "12345".
                                if (data.has("movie_link")) {
                                    movieId = data.getString("movie_link");
                                    int movieIdLastPos = movieId.lastIndexOf("/");
                                    movieId = movieId.substring(movieIdLastPos + 1);
                                    int fPos = movieId.indexOf("-");
                                    movieId = movieId.substring(0, fPos);
                                    // For comm_like and comm_ans, none of these four branches
                                    // matches, so this block only sets movieId and the click
                                    // action built above is kept.
                                    if (type.equals("new_episode")) {
                                        String playEpisode = data.getString("episode");
                                        String playSeason = data.getString("season");
                                        String playTranslation = data.getString("translation");

                                        // Playback actions carry the movie id, episode (e), season
                                        // (s), track (t), the type, the title (n) and the
                                        // notification id (nid).
                                        JSONObject action = new JSONObject();
                                        action.put("id", movieId);
                                        action.put("e", playEpisode);
                                        action.put("s", playSeason);
                                        action.put("t", playTranslation);
                                        action.put("type", type);
                                        action.put("n", contentTitle);
                                        action.put("nid", item.getString("id"));
                                        clickAction = action.toString();
                                    }
                                    if (type.equals("new_quality")) {
                                        String playQuality = data.getString("quality");

                                        JSONObject action = new JSONObject();
                                        action.put("id", movieId);
                                        // For new_quality, the t key carries the quality instead
                                        // of a voice-over.
                                        action.put("t", playQuality);
                                        action.put("type", type);
                                        action.put("n", contentTitle);
                                        action.put("nid", item.getString("id"));
                                        clickAction = action.toString();
                                    }
                                    if (type.equals("new_vo")) {
                                        String playVo = data.getString("vo");

                                        JSONObject action = new JSONObject();
                                        action.put("id", movieId);
                                        action.put("t", playVo);
                                        action.put("type", type);
                                        action.put("n", contentTitle);
                                        action.put("nid", item.getString("id"));
                                        clickAction = action.toString();
                                    }
                                    if (type.equals("new_episode_vo")) {
                                        String playEpisode = data.getString("episode");
                                        String playSeason = data.getString("season");
                                        String playVo = data.getString("vo");

                                        JSONObject action = new JSONObject();
                                        action.put("id", movieId);
                                        action.put("e", playEpisode);
                                        action.put("s", playSeason);
                                        action.put("t", playVo);
                                        action.put("type", type);
                                        action.put("n", contentTitle);
                                        action.put("nid", item.getString("id"));
                                        clickAction = action.toString();
                                    }
                                } else {
                                    // With no movie_link, movieId is empty. Integer.parseInt below
                                    // throws on it when the item reaches the display call, which
                                    // ends the loop in the catch.
                                    movieId = "";
                                }

                                // End event handlers
                                summary = String.format(
                                        "%s %s %s",
                                        contentTitle,
                                        contentText,
                                        dateString
                                );
                                // Show notification
                                if (unreadCount > 0) {
                                    // Show the notification only if it has not been shown yet
                                    if (!jx0.b(currentId)) {
                                        // Receives the numeric notification id, the parsed movie
                                        // id and the click action JSON, which is empty for types
                                        // that build no action.
                                        NotificationHelper.showNotifyNotification(
                                                context,
                                                contentText,
                                                currentId,
                                                contentTitle,
                                                Integer.parseInt(movieId),
                                                dateString,
                                                type,
                                                clickAction
                                        );
                                        // currentId is passed to jx0.a only after
                                        // showNotifyNotification returns, so an exception while
                                        // showing leaves it unrecorded.
                                        jx0.a(currentId);
                                    }
                                    // Decremented even when jx0.b blocks the item. For example,
                                    // with unreaded 2 and three qualifying items, only the first
                                    // two are considered and the third is never shown.
                                    unreadCount--;
                                }
                            }
                        } catch (Exception e) {
                            // Any exception ends processing of the remaining items; notifications
                            // already shown and ids already recorded stay as they are.
                            Log.e("notify_err", e.getMessage()+" / ");
                        }
                    }
                }
            });
        }
        // Check for app updates
        if (ro0.b(context) & ht0.a(context)) {
            // Runs independently of the notification fetch: both operands of the & above are
            // evaluated, and the two requests may finish in either order.
            checkForUpdates(context);
        }
    }
}
