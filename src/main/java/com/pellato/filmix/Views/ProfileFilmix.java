/*
 * Shows one catalogue item and routes its actions: casting, playback, download, trailer, torrent
 * search, external links, sharing, subscriptions, favourites, watched and checked marks. onCreate
 * takes the page URL from the launching intent, opens Profile with it under "u", finishes, and
 * records the URL with LastItemDatabase. Playback paths either call kf0.a directly or go through
 * chooseSource, which maps the bx0.a preference, or a label the user picks, to one source activity
 * or the Moonwalk plugin; every such launch calls markSource first to store the item with that
 * source name. on_heart_clicked builds form bodies for subscribe and unsubscribe, whose replies
 * trigger loadPlayerData; that refreshes translationNames, subscriptionsJson and selectedIndices
 * on the UI thread for the next heart click. Fields marked static are shared by every instance of
 * this activity.
 */
package com.pellato.filmix.Views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;


import androidx.appcompat.app.AppCompatActivity;
import com.afollestad.materialdialogs.DialogAction;
import com.pellato.filmix.Services.AVideo;
import com.pellato.filmix.Services.HDGO;
import com.pellato.filmix.Services.Kodik;
import com.pellato.filmix.Views.API.Profile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.bx0;
import okhttp3.internal.dg0;
import okhttp3.internal.UrlOpener;
import okhttp3.internal.hq0;
import okhttp3.internal.ht0;
import okhttp3.internal.io0;
import okhttp3.internal.jf0;
import okhttp3.internal.jp0;
import okhttp3.internal.kf0;
import okhttp3.internal.NotificationStore;
import okhttp3.internal.lm;
import okhttp3.internal.mf0;
import okhttp3.internal.mo0;
import okhttp3.internal.mx0;
import okhttp3.internal.nx0;
import okhttp3.internal.LastItemDatabase;
import okhttp3.internal.MoonwalkLauncher;
import okhttp3.internal.qc;
import okhttp3.internal.qx0;
import okhttp3.internal.rf0;
import okhttp3.internal.sw0;
import okhttp3.internal.CastPlayerPrefs;
import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Services.Filmix;
import ru.dalsanix.khd.app.Services.VideoFrame;
import ru.dalsanix.khd.app.Services.Zona;
import ru.veldetra.lib.torrents.gui.Search;

/**
 * Most handlers read fields such as title, searchTitle, kinopoiskId and postId without null
 * checks, so they expect those fields to hold values before a click arrives.
 */
public class ProfileFilmix extends AppCompatActivity {
    // UI
    ImageView checkButton;
    ImageView heartButton;
    ImageView eyeButton;
    // Даные плеера
    private static String pageUrl;
    private String selectedYear;
    /**
     * One client per activity instance, used by subscribe, unsubscribe and loadPlayerData; their
     * calls are queued on it and complete asynchronously.
     */
    private OkHttpClient httpClient = new OkHttpClient();
    // Данные элемента
    private static String title;
    private String altTitle;
    /**
     * Compared with "S" in chooseSource to set the Zona season flag, and passed to kf0.a and to
     * Search as "type"; equals is called on it, so it must not be null when Zona is chosen.
     */
    private static String mediaType;
    private String trailerUrl;
    private String moonwalkId;
    private String postId;
    private static String commentsUrl;
    private static String reviewsUrl;
    private String searchTitle;
    private String country;
    /**
     * Takes the values "plus" and "minus" in this code; jf0.a always receives the value from
     * before the flip, and the heart icon is set to match the new value.
     */
    private String subscribeState;
    /**
     * Alternates between "add" and "rm" in on_eye_clicked; jf0.b receives the value from before
     * the flip.
     */
    private String watchedState;
    // database
    private String itemKey;
    private String relativePath;
    private String posterUrl;
    // Подписки
    private ArrayList<String> translationNames = new ArrayList<>();
    /**
     * JSON text of the server's subscriptions array, or "" when that array has no entries.
     */
    private String subscriptionsJson;
    /**
     * Positions in translationNames whose names appear in the subscriptions array; rebuilt by
     * loadPlayerData after translationNames, and turned into Integer[] by on_heart_clicked.
     */
    private ArrayList<Integer> selectedIndices;
    /**
     * Parallel to actorUrls: on_person_click uses the position of the chosen name to index
     * actorUrls, so both lists must keep the same order and length.
     */
    private static ArrayList<String> actorNames;
    private static ArrayList<String> actorUrls;
    /**
     * The order here is the order offered by chooseSource, and every label must equal a case
     * string in its inner switch, or picking that label does nothing.
     */
    private ArrayList<String> sourceNames;
    /**
     * When null, the site menu opens pageUrl and the Kinopoisk menu runs a title search instead of
     * opening a film page.
     */
    private String kinopoiskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the views inflate with it;
        // "White" is checked first, so a value containing both words gets AppTheme, and a value
        // with neither keeps the manifest theme.
        if (sw0.a(ProfileFilmix.this).contains("White")) {
            setTheme(R.style.AppTheme);
        } else if (sw0.a(ProfileFilmix.this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_actionBar);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_filmix);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        heartButton = (ImageView) findViewById(R.id.filmix_heart_btn);
        eyeButton = (ImageView) findViewById(R.id.filmix_eye_btn);
        checkButton = (ImageView) findViewById(R.id.filmix_check_btn);

        // The "u" extra, which on_item_click also uses, takes priority over the intent data; the
        // assignment inside the call sets pageUrl and the parsed path itself is not kept.
        if (getIntent().hasExtra("u")) {
            Uri.parse(pageUrl = getIntent().getExtras().getString("u")).getPath();
        } else {
            if (getIntent() == null) {
                Toast.makeText(this, R.string.filmix_profile_uri_error_404, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // Without the "u" extra, the URL is taken from the intent's data string, as when
                // the activity is opened from a link.
                Uri.parse(pageUrl = getIntent().getDataString()).getPath();
            }
        }
        // The same URL is handed to Profile under the same "u" key; finish only schedules closing,
        // so the lines after it in onCreate still run.
        Intent intent = new Intent(ProfileFilmix.this, Profile.class);
        intent.putExtra("u", pageUrl);
        startActivity(intent);
        finish();
        sourceNames = new ArrayList<>(Arrays.asList("Kodik", "Zona", "HDGo", "VideoFrame", "AVideo", "Filmix", "Moonwalk"));
        new ArrayList<>();

        // Records the URL just read, so LastItemDatabase gets it even though this activity
        // finishes at once.
        LastItemDatabase.saveLastItem(pageUrl);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.filmix_profile, menu);
        // Returning true makes the inflated filmix_profile menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.filmix_menu_cast_to_tv:
                // A null altTitle becomes "" so the length check is safe; castTitle uses altTitle
                // only when it is not empty, e.g. altTitle "" and title "X" gives "X".
                if (altTitle == null) altTitle = "";
                final String castTitle = altTitle.length() > 0 ? altTitle : title;
                // An empty list from mo0.b leads to the cast_app_not_found message instead of any
                // casting.
                if (mo0.b(ProfileFilmix.this).size() >= 1) {
                    // When mo0.c returns false, the user picks an entry and its text is handed to
                    // CastPlayerPrefs.getDefaultCastPlayer before playback starts. Otherwise playback starts at once.
                    if (!mo0.c(ProfileFilmix.this)) {
                        qc.e builder = new qc.e(ProfileFilmix.this);
                        builder.a(mo0.b(ProfileFilmix.this));
                        builder.h(R.string.choose_cast_player);
                        builder.a(new qc.i() {
                            @Override
                            public void a(qc dialog, View itemView, int which, CharSequence text) {
                                CastPlayerPrefs.setDefaultCastPlayer(ProfileFilmix.this, text.toString());
                                // hq0.a receives 1 here; on_play_clicked passes 0 and
                                // on_download_clicked passes 2, with the same jp0.a choice between
                                // calling kf0.a directly and running chooseSource.
                                hq0.a(ProfileFilmix.this, 1);
                                if (jp0.a(ProfileFilmix.this)) {
                                    kf0.a(ProfileFilmix.this, castTitle, selectedYear, searchTitle, mediaType, pageUrl, kinopoiskId, null);
                                    markSource("Filmix");
                                } else {
                                    chooseSource();
                                }
                            }
                        });
                        builder.e();
                    } else {
                        // Same steps as the callback above, run without asking because mo0.c
                        // returned true.
                        hq0.a(ProfileFilmix.this, 1);
                        if (jp0.a(ProfileFilmix.this)) {
                            kf0.a(ProfileFilmix.this, castTitle, selectedYear, searchTitle, mediaType, pageUrl, kinopoiskId, null);
                            markSource("Filmix");
                        } else {
                            chooseSource();
                        }
                    }
                } else {
                    qc.e builder = new qc.e(ProfileFilmix.this);
                    builder.a(R.string.cast_to_tv_not_found_message_text);
                    builder.g(R.string.ok_button);
                    builder.h(R.string.cast_app_not_found);
                    builder.e();
                }
                break;
            case R.id.filmix_menu_notification:
                // When ht0.a is false only an error toast is shown; when true, a notification
                // stored for postId is removed, and nothing happens if there is none.
                if (ht0.a(ProfileFilmix.this)) {
                    if (NotificationStore.hasNotification(postId)) {
                        NotificationStore.removeNotification(postId);
                    }
                } else {
                    Toast.makeText(this, R.string.service_disabled_error, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.filmix_menu_comments:
                // commentsUrl is static, so it may hold a value set by another instance of this
                // activity.
                if (commentsUrl != null) {
                    Intent intent = new Intent(ProfileFilmix.this, CommentsFilmix.class);
                    intent.putExtra("u", commentsUrl);
                    intent.putExtra("t", title);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, R.string.filmix_profile_comments_empty, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.filmix_menu_reviews:
                if (reviewsUrl != null) {
                    Intent intent = new Intent(ProfileFilmix.this, ReviewsFilmix.class);
                    intent.putExtra("u", reviewsUrl);
                    intent.putExtra("t", title);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, R.string.filmix_profile_review_empty, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.menu_open_yt:
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                // Uri.encode percent-encodes the title for the query, e.g. "Star Wars" becomes
                // "Star%20Wars".
                intent1.setData(Uri.parse("https://www.youtube.com/results?search_query=" + Uri.encode(searchTitle)));
                startActivity(intent1);
                break;
            case R.id.menu_open_site:
                // With no kinopoiskId the item's own page opens; otherwise the video site is
                // opened with the id as its kp parameter.
                if (kinopoiskId == null) {
                    UrlOpener.openUrl(ProfileFilmix.this, pageUrl);
                } else {
                    UrlOpener.openUrl(ProfileFilmix.this, "https://video-site.example/videos/?kp=" + kinopoiskId);
                }
                break;
            case R.id.menu_open_kp:
                UrlOpener.openUrl(ProfileFilmix.this, kinopoiskId != null ? String.format("https://www.kinopoisk.ru/film/%s", kinopoiskId) : String.format("https://www.kinopoisk.ru/index.php?kp_query=%s", Uri.encode(searchTitle)));
                break;
            case R.id.menu_share:
                shareProfile();
                break;
            case R.id.menu_create_shortcut:
                createShortcut();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends plain text through the system chooser: the subject is title, and the body is
     * share_body formatted with title, pageUrl and kpa, so that resource must take three format
     * arguments.
     */
    private void shareProfile() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        String kpa = "";
        String body = getString(R.string.share_body);
        body = String.format(body, title, pageUrl, kpa);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        startActivity(Intent.createChooser(intent, getString(R.string.share_title)));
    }

    /**
     * A path starting with "/" is prefixed with the rf0.b value, e.g. "/film/1" becomes that value
     * followed by "/film/1"; any other path is left as it is.
     */
    private void createShortcut() {
        String mPath = relativePath;
        if (mPath.startsWith("/")) {
            mPath = String.format("%s%s", rf0.b(ProfileFilmix.this), mPath);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        lm.a(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Switches on the bx0.a preference string: "Всегда спрашивать" offers every label in
     * sourceNames, a matching source name launches that source at once, and a value matching no
     * case does nothing.
     */
    public void chooseSource() {
        switch (bx0.a(this)) {
            case "Всегда спрашивать":
                qc.e builder = new qc.e(this);
                builder.h(R.string.change_source);
                builder.a(sourceNames);
                builder.a(new qc.i() {
                    @Override
                    public void a(qc dialog, View itemView, int which, CharSequence text) {
                        // The text received here is matched against the same labels as
                        // sourceNames, so those labels and these cases must stay identical.
                        switch (text.toString()) {
                            case "Kodik":
                                markSource("Kodik");
                                Intent intent = new Intent(ProfileFilmix.this, Kodik.class);
                                intent.putExtra("t", searchTitle);
                                intent.putExtra("kp", kinopoiskId);
                                startActivity(intent);
                                break;
                            case "Zona":
                                // season is true only when mediaType is exactly "S"; any other
                                // value, including a lowercase "s", sends false.
                                boolean season = false;
                                if (mediaType.equals("S")) {
                                    season = true;
                                }
                                markSource("Zona");
                                intent = new Intent(ProfileFilmix.this, Zona.class);
                                // Zona receives the title under "u", while the other sources take
                                // it under "t".
                                intent.putExtra("u", searchTitle);
                                intent.putExtra("y", selectedYear);
                                intent.putExtra("s", season);
                                startActivity(intent);
                                break;
                            case "HDGo":
                                markSource("HDGo");
                                intent = new Intent(ProfileFilmix.this, HDGO.class);
                                intent.putExtra("t", searchTitle);
                                // HDGO reads the Kinopoisk id from "kpid", whereas Kodik,
                                // VideoFrame and AVideo read it from "kp".
                                intent.putExtra("kpid", kinopoiskId);
                                startActivity(intent);
                                break;
                            case "VideoFrame":
                                markSource("VideoFrame");
                                intent = new Intent(ProfileFilmix.this, VideoFrame.class);
                                intent.putExtra("t", searchTitle);
                                intent.putExtra("kp", kinopoiskId);
                                startActivity(intent);
                                break;
                        case "AVideo":
                                markSource("AVideo");
                                intent = new Intent(ProfileFilmix.this, AVideo.class);
                                intent.putExtra("t", searchTitle);
                                intent.putExtra("kp", kinopoiskId);
                                startActivity(intent);
                                break;
                            case "Filmix":
                                markSource("Filmix");
                                intent = new Intent(ProfileFilmix.this, Filmix.class);
                                // This branch also passes selectedYear as "y"; the preference
                                // branch for Filmix passes only "u" and "t".
                                intent.putExtra("u", pageUrl);
                                intent.putExtra("t", searchTitle);
                                intent.putExtra("y", selectedYear);
                                startActivity(intent);
                                break;
                            case "Moonwalk":
                                // An empty moonwalkId shows mw_profile_not_found and launches
                                // nothing, and markSource is not called.
                                if (moonwalkId.length() > 0) {
                                    // When MoonwalkLauncher.isInstalled is false, a dialog offers to install the plugin.
                                    // Only the positive button acts.
                                    if (MoonwalkLauncher.isInstalled(ProfileFilmix.this)) {
                                        markSource("Moonwalk");
                                        MoonwalkLauncher.openMoonwalk(ProfileFilmix.this, moonwalkId, searchTitle);
                                    } else {
                                        qc.e builder2 = new qc.e(ProfileFilmix.this);
                                        builder2.h(R.string.profile_plugin_not_exist);
                                        builder2.a(R.string.profile_mw_plguin_not_exist_message);
                                        builder2.g(R.string.profile_yes_btn);
                                        builder2.e(R.string.profile_no_btn);
                                        builder2.a(new qc.n() {
                                            @Override
                                            public void a(qc dialog1, DialogAction which1) {
                                                if (which1 == DialogAction.POSITIVE) {
                                                    try {
                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ru.veldetra.lib.mw")));
                                                    } catch (ActivityNotFoundException anfe) {
                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ru.veldetra.lib.mw")));
                                                    }
                                                }
                                            }
                                        });
                                        builder2.e();
                                    }
                                } else {
                                    Toast.makeText(ProfileFilmix.this, R.string.mw_profile_not_found, Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                    }
                });
                builder.e();
                break;
            // Each direct branch below repeats one case of the picker callback above, with
            // markSource called before the launch so the item is stored with that source name.
            case "Kodik":
                markSource("Kodik");
                Intent intent = new Intent(ProfileFilmix.this, Kodik.class);
                intent.putExtra("t", searchTitle);
                intent.putExtra("kp", kinopoiskId);
                startActivity(intent);
                break;
            case "Zona":
                markSource("Zona");
                boolean season = mediaType.equals("S");
                intent = new Intent(ProfileFilmix.this, Zona.class);
                intent.putExtra("u", searchTitle);
                intent.putExtra("y", selectedYear);
                intent.putExtra("s", season);
                startActivity(intent);
                break;
            case "HDGo":
                markSource("HDGo");
                intent = new Intent(ProfileFilmix.this, HDGO.class);
                intent.putExtra("t", searchTitle);
                intent.putExtra("kpid", kinopoiskId);
                startActivity(intent);
                break;
            case "VideoFrame":
                markSource("VideoFrame");
                intent = new Intent(ProfileFilmix.this, VideoFrame.class);
                intent.putExtra("t", searchTitle);
                intent.putExtra("kp", kinopoiskId);
                startActivity(intent);
                break;
            case "AVideo":
                markSource("AVideo");
                intent = new Intent(ProfileFilmix.this, AVideo.class);
                intent.putExtra("t", searchTitle);
                intent.putExtra("kp", kinopoiskId);
                startActivity(intent);
                break;
            // The preference value carries a suffix that the sourceNames label lacks, but both
            // routes store the source as "Filmix".
            case "Filmix (рекомендуем)":
                markSource("Filmix");
                intent = new Intent(ProfileFilmix.this, Filmix.class);
                intent.putExtra("u", pageUrl);
                intent.putExtra("t", searchTitle);
                startActivity(intent);
                break;
            case "Moonwalk":
                if (moonwalkId.length() > 0) {
                    if (MoonwalkLauncher.isInstalled(ProfileFilmix.this)) {
                        markSource("Moonwalk");
                        MoonwalkLauncher.openMoonwalk(ProfileFilmix.this, moonwalkId, searchTitle);
                    } else {
                        qc.e builder2 = new qc.e(this);
                        builder2.h(R.string.profile_plugin_not_exist);
                        builder2.a(R.string.profile_mw_plguin_not_exist_message);
                        builder2.g(R.string.profile_yes_btn);
                        builder2.e(R.string.profile_no_btn);
                        builder2.a(new qc.n() {
                            @Override
                            public void a(qc dialog, DialogAction which) {
                                if (which == DialogAction.POSITIVE) {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ru.veldetra.lib.mw")));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ru.veldetra.lib.mw")));
                                    }
                                }
                            }
                        });
                        builder2.e();
                    }
                } else {
                    Toast.makeText(ProfileFilmix.this, R.string.mw_profile_not_found, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * When nx0.a reports the key, nx0.b runs before the same nx0.a write, so both branches end
     * with one write carrying the given source and with the check_all icon.
     */
    private void markSource(String source) {
        if (nx0.a(itemKey)) {
            nx0.b(itemKey);
            nx0.a(
                    itemKey, pageUrl, relativePath, posterUrl, country, title, "0", "0", source
            );
            checkButton.setImageResource(R.drawable.check_all);
        } else {
            nx0.a(
                    itemKey, pageUrl, relativePath, posterUrl, country, title, "0", "0", source
            );
            checkButton.setImageResource(R.drawable.check_all);
        }
    }

    /**
     * The body is form-encoded text, e.g. "id=42&translations[]=A". Any exception is logged and
     * swallowed, and loadPlayerData runs again only when the server answers.
     */
    private void subscribe(final String subscribe) {
        // The try also covers request building, e.g. Request.Builder.url throws
        // IllegalArgumentException when rf0.b does not yield a valid URL.
        try {
            MediaType type = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");
            // The string is sent as it is, so callers must encode values themselves;
            // on_heart_clicked does this with Uri.encode.
            RequestBody body = RequestBody.create(type, subscribe);

            Request.Builder builder = new Request.Builder();
            builder.url(rf0.b(ProfileFilmix.this) + "/api/movies/subscribe");
            builder.header("Referer", pageUrl);
            // The Cookie header carries the value from mf0.a, which the endpoint needs to link the
            // request to the user's session.
            builder.header("Cookie", mf0.a(this));
            builder.header("User-Agent", io0.b(ProfileFilmix.this));
            builder.header("Accept", "application/json, text/javascript, *; q=0.01");
            builder.header("Accept-Language", "ru-RU,ru;q=0.8,en-US;q=0.6,en;q=0.4,kk;q=0.2");
            builder.header("X-Requested-With", "XMLHttpRequest");
            builder.header("Origin", rf0.b(ProfileFilmix.this));
            builder.header("Content-Type", "application/x-www-form-urlencoded");
            builder.post(body);

            Request request = builder.build();

            Call call = httpClient.newCall(request);
            // enqueue returns at once; the callbacks run on an OkHttp background thread, not the
            // UI thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failed request is only logged: no data is reloaded, and the heart icon and
                    // subscribeState keep the state set before the request.
                    Log.e("ex", e.getMessage() + " / ");
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // The body is closed unread to release the connection, whatever the status
                    // code; loadPlayerData then queues a new request, which is allowed from this
                    // background thread.
                    response.close();
                    loadPlayerData();
                }
            });
        } catch (Exception io) {
            Log.e("ex", io.getMessage() + " / ");
        }
    }

    /**
     * Same request as subscribe but to /api/movies/unsubscribe; the body lists the unchecked
     * translations, or only the id when the qc.n callback in on_heart_clicked sends it.
     */
    private void unsubscribe(final String subscribe) {
        try {
            MediaType type = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");
            RequestBody body = RequestBody.create(type, subscribe);

            Request.Builder builder = new Request.Builder();
            builder.url(rf0.b(ProfileFilmix.this) + "/api/movies/unsubscribe");
            builder.header("Referer", pageUrl);
            builder.header("Cookie", mf0.a(this));
            builder.header("User-Agent", io0.b(ProfileFilmix.this));
            builder.header("Accept", "application/json, text/javascript, *; q=0.01");
            builder.header("Accept-Language", "ru-RU,ru;q=0.8,en-US;q=0.6,en;q=0.4,kk;q=0.2");
            builder.header("X-Requested-With", "XMLHttpRequest");
            builder.header("Origin", rf0.b(ProfileFilmix.this));
            builder.header("Content-Type", "application/x-www-form-urlencoded");
            builder.post(body);

            Request request = builder.build();

            Call call = httpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("ex", e.getMessage() + " / ");
                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                    loadPlayerData();
                }
            });
        } catch (Exception io) {
            Log.e("ex", io.getMessage() + " / ");
        }
    }

    /**
     * Posts post_id with showfull=true and, on success, rebuilds the translation and subscription
     * state on the UI thread; failures change nothing.
     */
    private void loadPlayerData() {
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("post_id", postId);
        formBuilder.add("showfull", "true");
        FormBody body = formBuilder.build();

        Request.Builder builder = new Request.Builder();
        builder.url(rf0.b(ProfileFilmix.this) + "/api/movies/player_data");
        builder.header("Referer", pageUrl);
        builder.header("Cookie", mf0.a(this));
        builder.header("User-Agent", io0.b(ProfileFilmix.this));
        builder.header("Accept", "application/json, text/javascript, *; q=0.01");
        builder.header("Accept-Language", "ru-RU,ru;q=0.8,en-US;q=0.6,en;q=0.4,kk;q=0.2");
        builder.header("X-Requested-With", "XMLHttpRequest");
        builder.header("Origin", rf0.b(ProfileFilmix.this));
        builder.header("Content-Type", "application/x-www-form-urlencoded");
        builder.method("POST", RequestBody.create(null, new byte[0]));
        builder.post(body);

        Request request = builder.build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(final Call call, final Response response) {
                // A non-success response is closed without parsing, so the fields keep their
                // earlier values.
                if (response.isSuccessful()) {
                    final String rBody;
                    try {
                        // string() reads the whole body and closes it; a read error is logged and
                        // the update skipped.
                        rBody = response.body().string();
                    } catch (Exception e) {
                        Log.e("filmix_Err", e.getMessage() + " /");
                        return;
                    }

                    // The parsing and field updates run on the UI thread, the same thread as the
                    // click handlers that read these fields.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Expects an object with message.translations.flash and
                                // message.translations.subscriptions; a missing key throws
                                // JSONException, which the empty catch below swallows.
                                JSONArray arr = new JSONObject(rBody)
                                        .getJSONObject("message")
                                        .getJSONObject("translations")
                                        .getJSONObject("flash").names();

                                translationNames = new ArrayList<String>();
                                // Keys are stored in reverse, e.g. flash keys A, B, C give
                                // translationNames C, B, A.
                                for (int i = 0; i < arr.length(); i++) {
                                    translationNames.add(arr.get(arr.length() - i - 1).toString());
                                }
                                JSONArray subsc = new JSONObject(rBody).getJSONObject("message").getJSONObject("translations").getJSONArray("subscriptions");
                                // The reversed names follow the order of flash's keys;
                                // subscriptionsJson becomes "" when the array is empty.
                                if (subsc.length() > 0) {
                                    subscriptionsJson = subsc.toString();
                                } else {
                                    subscriptionsJson = "";
                                }

                                selectedIndices = new ArrayList<>();
                                for (int i = 0; i < translationNames.size(); i++) {
                                    // A name counts as selected only when it equals an entry of
                                    // the subscriptions array.
                                    for (int k = 0; k < subsc.length(); k++) {
                                        // E.g. translationNames C, B, A and subscriptions ["A"]
                                        // give selectedIndices [2].
                                        if (translationNames.get(i).equals(subsc.optString(k))) {
                                            selectedIndices.add(i);
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception ig) {
                            }
                        }
                    });
                } else {
                    response.close();
                }
            }
        });
    }

    public void on_episodes_info_click(View v) {

    }


    /**
     * Unlike cast and download, this always calls kf0.a directly without the jp0.a check, passing
     * 0 to hq0.a, then stores the item with source "Filmix".
     */
    public void on_play_clicked(View v) {
        String castTitle = title;
        if (altTitle == null) altTitle = "";
        if (altTitle.length() > 0) castTitle = altTitle;

        hq0.a(ProfileFilmix.this, 0);
        kf0.a(ProfileFilmix.this, castTitle, selectedYear, searchTitle, mediaType, pageUrl, kinopoiskId, null);
        markSource("Filmix");
    }

    /**
     * Same title choice as casting; jp0.a decides between kf0.a with source "Filmix" and the
     * chooseSource path.
     */
    public void on_download_clicked(View v) {
        String castTitle = title;
        if (altTitle == null) altTitle = "";
        if (altTitle.length() > 0) castTitle = altTitle;

        hq0.a(ProfileFilmix.this, 2);
        if (jp0.a(ProfileFilmix.this)) {
            kf0.a(ProfileFilmix.this, castTitle, selectedYear, searchTitle, mediaType, pageUrl, kinopoiskId, null);
            markSource("Filmix");
        } else {
            chooseSource();
        }
    }

    /**
     * Search receives the title as "q", mediaType as "type", postId as "fid" and altTitle as
     * "orig".
     */
    public void on_torrent_finder_click(View v) {
        Intent intent = new Intent(ProfileFilmix.this, Search.class);
        intent.putExtra("q", searchTitle);
        intent.putExtra("type", mediaType);
        intent.putExtra("fid", postId);
        intent.putExtra("orig", altTitle);
        startActivity(intent);

    }

    /**
     * hq0.a receives 0 before dg0.a is given the title, Kinopoisk id, trailer URL, year and the
     * literal "0".
     */
    public void on_trailer_click(View v) {
        hq0.a(ProfileFilmix.this, 0);
        dg0.a(this, title, kinopoiskId, trailerUrl, selectedYear, "0");
    }

    /**
     * mf0.b chooses between server subscriptions and the local mx0 store; on the server side,
     * known translations lead to the qc.e list with selectedIndices preselected, and no
     * translations leads to a plain toggle through jf0.a.
     */
    public void on_heart_clicked(View v) {
        if (mf0.b(ProfileFilmix.this)) {
            if (translationNames.size() > 0) {
                // toArray fills the presized array, giving the Integer[] form that the
                // preselection takes.
                Integer[] integers = new Integer[selectedIndices.size()];
                integers = selectedIndices.toArray(integers);
                qc.e builder = new qc.e(this);
                builder.e("Подписки");
                builder.a(translationNames);
                builder.a(integers, new qc.j() {
                    @Override
                    public boolean a(qc dialog, Integer[] which, CharSequence[] text) {
                        // E.g. postId "42" with checked "A" and "B C" gives
                        // "id=42&translations[]=A&translations[]=B%20C"; with nothing checked the
                        // body stays "id=42" and no subscribe request is sent.
                        String subscribe = String.format("id=%s", postId);
                        for (int i = 0; i < text.length; i++) {
                            subscribe = subscribe + String.format("&translations[]=%s", Uri.encode(text[i].toString()));
                        }
                        if (subscribe.contains("translations")) {
                            subscribe(subscribe);
                            // The state flips only from "plus" to "minus" here; an existing
                            // subscription keeps "minus".
                            if (subscribeState.equals("plus")) {
                                jf0.a(ProfileFilmix.this, subscribeState, postId);
                                subscribeState = "minus";
                                heartButton.setImageResource(R.drawable.a_heart);
                            }
                        }

                        // selected is a copy of translationNames. Removals here leave only the
                        // unchecked names.
                        ArrayList<String> selected = new ArrayList<>(translationNames);
                        // before is the total count, so selected.size() == before below means
                        // nothing was checked.
                        int before = translationNames.size();
                        for (int j = 0; j < text.length; j++) {
                            // E.g. names A, B, C with B checked leaves A and C, so both are sent
                            // to unsubscribe and the heart stays filled.
                            if (selected.contains(text[j].toString())) selected.remove(text[j].toString());
                        }
                        String unsubscribe = String.format("id=%s", postId);
                        for (int j = 0; j < selected.size(); j++) {
                            unsubscribe = unsubscribe + String.format("&translations[]=%s", Uri.encode(selected.get(j)));
                        }
                        if (unsubscribe.contains("translations")) {
                            unsubscribe(unsubscribe);
                            // Only when every translation is unchecked does the state fall back to
                            // "plus" with the outline heart.
                            if (selected.size() == before) {
                                if (subscribeState.equals("minus")) {
                                    jf0.a(ProfileFilmix.this, subscribeState, postId);
                                    subscribeState = "plus";
                                    heartButton.setImageResource(R.drawable.a_heart_outline);
                                }
                            }
                        }
                        return true;
                    }
                });
                builder.g(R.string.subscriptions_dialog_save_btn);
                builder.e(R.string.subscriptions_dialog_cancel_btn);
                builder.b(new qc.n() {
                    @Override
                    public void a(qc dialog, DialogAction which) {
                        // This callback sends an unsubscribe with only the id and, if subscribed,
                        // flips the state to "plus".
                        String unsubscribe = String.format("id=%s", postId);
                        unsubscribe(unsubscribe);
                        if (subscribeState.equals("minus")) {
                            jf0.a(ProfileFilmix.this, subscribeState, postId);
                            subscribeState = "plus";
                            heartButton.setImageResource(R.drawable.a_heart_outline);
                        }
                    }
                });
                builder.e();

            } else {
                // Without translation names the heart just toggles: jf0.a gets the current state,
                // which then flips; a value other than "plus" or "minus" changes nothing.
                switch (subscribeState) {
                    case "plus":
                        jf0.a(ProfileFilmix.this, subscribeState, postId);
                        subscribeState = "minus";
                        heartButton.setImageResource(R.drawable.a_heart);
                        break;
                    case "minus":
                        jf0.a(ProfileFilmix.this, subscribeState, postId);
                        subscribeState = "plus";
                        heartButton.setImageResource(R.drawable.a_heart_outline);
                        break;
                }
            }
        } else {
            // When mf0.b is false the heart toggles the item in the local mx0 store, removing it
            // if present and adding it otherwise, with the icon set to match.
            if (mx0.a(itemKey)) {
                mx0.b(itemKey);
                heartButton.setImageResource(R.drawable.a_heart_outline);
            } else {
                mx0.a(itemKey, pageUrl, relativePath, posterUrl, country, title);
                heartButton.setImageResource(R.drawable.a_heart);
            }
        }
    }

    /**
     * Same two-way pattern as the heart: mf0.b true toggles watchedState through jf0.b, otherwise
     * the item is toggled in the local qx0 store.
     */
    public void on_eye_clicked(View v) {
        if (mf0.b(ProfileFilmix.this)) {
            switch (watchedState) {
                case "add":
                    jf0.b(ProfileFilmix.this, watchedState, postId);
                    watchedState = "rm";
                    eyeButton.setImageResource(R.drawable.eye_light);
                    break;
                case "rm":
                    jf0.b(ProfileFilmix.this, watchedState, postId);
                    watchedState = "add";
                    eyeButton.setImageResource(R.drawable.eye_outline);
                    break;
            }
        } else {
            if (qx0.a(itemKey)) {
                qx0.b(itemKey);
                eyeButton.setImageResource(R.drawable.eye_outline);
            } else {
                qx0.a(itemKey, pageUrl, relativePath, posterUrl, country, title);
                eyeButton.setImageResource(R.drawable.eye_light);
            }
        }
    }

    /**
     * Toggles the nx0 entry by hand; adding it records the source as "Filmix" with the same
     * arguments markSource uses.
     */
    public void on_check_clicked(View v) {
        if (nx0.a(itemKey)) {
            nx0.b(itemKey);
            checkButton.setImageResource(R.drawable.a_check);
        } else {
            nx0.a(itemKey, pageUrl, relativePath, posterUrl, country, title, "0", "0", "Filmix");
            checkButton.setImageResource(R.drawable.check_all);
        }
    }

    public void on_image_clicked(View v) {
        // The view's tag must be integer text, or parseInt throws NumberFormatException.
        Integer.parseInt(v.getTag().toString());
    }

    /**
     * Opens a new instance with the tag as the "u" extra and closes this one; a view without a tag
     * throws on toString and only shows object_link_missing.
     */
    public void on_item_click(View view) {
        try {
            String href = view.getTag().toString();
            Intent intent = new Intent(ProfileFilmix.this, ProfileFilmix.class);
            intent.putExtra("u", href);
            startActivity(intent);
            finish();
        } catch (Exception rex) {
            Toast.makeText(this, R.string.object_link_missing, Toast.LENGTH_SHORT).show();
        }
    }

    public void on_person_click(View v) {
        // Does nothing when actorNames is empty; the callback uses the chosen position to read the
        // URL from actorUrls at the same index.
        if (actorNames.size() > 0) {
            qc.e builder = new qc.e(ProfileFilmix.this);
            builder.h(R.string.actors);
            builder.a(actorNames);
            builder.a(new qc.i() {
                @Override
                public void a(qc dialog, View itemView, int which, CharSequence text) {
                    String url = actorUrls.get(which);
                    openPersonPage(url);
                }
            });
            builder.a(true);
            builder.e();
        }
    }

    private void openPersonPage(String url) {
    }

    public void on_filmix_rating_up(View v) {

    }

    public void on_filmix_rating_down(View v) {

    }

}
