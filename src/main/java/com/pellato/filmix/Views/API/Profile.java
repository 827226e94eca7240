/*
 * Activity that shows one post's detail page. onCreate takes the post id from the intent and
 * normalises it. It sets the check, eye and heart icons from local stores, then calls
 * loadExtraInfo, which always hands over to loadPage. loadPage fetches the post JSON and fills the
 * views, the related items, the parental-control check and the watch and favourite state. Both
 * network results are applied on the UI thread, so fields such as title, year, posterUrl,
 * pagePath, playerJson and mediaType stay null or empty until loadPage's response is handled. The
 * handlers that read those fields depend on that order. The remaining public handlers start
 * playback, casting, downloads, ratings, subscriptions, shortcuts and navigation to related
 * screens.
 */
package com.pellato.filmix.Views.API;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.pellato.filmix.Views.FilmixMain;
import com.pellato.filmix.Views.Persons;
import com.pellato.filmix.Views.ReviewsFilmix;
import com.pellato.global.frameworks.App;
import com.pellato.global.helpers.CharsetFixer;
import com.pellato.global.helpers.DeviceInfo;
import com.pellato.global.helpers.MediaUtils;
import com.pellato.global.helpers.SuggestLoader;
import com.pellato.global.views.ImageViewer;
import com.pellato.global.views.TorrentsApi;
import com.pellato.hdrezka.views.RezkaMain;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.KidsControlActionPrefs;
import okhttp3.internal.KidsControlAge16Prefs;
import okhttp3.internal.KidsControlAge6Prefs;
import okhttp3.internal.KidsControlAnimePrefs;
import okhttp3.internal.KidsControlEroticPrefs;
import okhttp3.internal.KidsControlFantasyPrefs;
import okhttp3.internal.KidsControlHorrorPrefs;
import okhttp3.internal.KidsControlPinPrefs;
import okhttp3.internal.cx0;
import okhttp3.internal.dg0;
import okhttp3.internal.dl;
import okhttp3.internal.dw0;
import okhttp3.internal.ep0;
import okhttp3.internal.UrlOpener;
import okhttp3.internal.KidsControlPrefs;
import okhttp3.internal.AutoSetCheckedPrefs;
import okhttp3.internal.KidsControlThrillerPrefs;
import okhttp3.internal.hq0;
import okhttp3.internal.if0;
import okhttp3.internal.io0;
import okhttp3.internal.ir0;
import com.bumptech.glide.load.engine.GlideException;
import okhttp3.internal.jf0;
import okhttp3.internal.kf0;
import okhttp3.internal.lm;
import okhttp3.internal.lp0;
import okhttp3.internal.BlacklistDatabase;
import okhttp3.internal.mf0;
import okhttp3.internal.mg0;
import okhttp3.internal.mo0;
import okhttp3.internal.mx0;
import okhttp3.internal.nx0;
import okhttp3.internal.oq0;
import okhttp3.internal.LastItemDatabase;
import com.bumptech.glide.RequestBuilder;
import okhttp3.internal.pf0;
import com.bumptech.glide.request.target.Target;
import okhttp3.internal.qc;
import okhttp3.internal.qx0;
import okhttp3.internal.rf0;
import okhttp3.internal.rg0;
import okhttp3.internal.sw0;
import okhttp3.internal.tq0;
import okhttp3.internal.CastPlayerPrefs;
import okhttp3.internal.KidsControlAge12Prefs;
import okhttp3.internal.vx0;
import okhttp3.internal.KidsControlAge18Prefs;
import okhttp3.internal.yg0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.dalsanix.khd.app.Views.UpdaterView;
import ru.dalsanix.khd.apk.R;

/**
 * Single movie page. Filmix
 */

public class Profile extends AppCompatActivity {

    /**
     * onCreate replaces this with mg0.a(this). loadPage replaces it again with a default client
     * when ir0.a() is true. Other methods use local clients, so this initial instance is never
     * used for a request.
     */
    private OkHttpClient httpClient = new OkHttpClient();
    /**
     * All of these stay null until loadPage's response is handled. pageUrl, posterUrl, genres,
     * infoText and title are then passed together to the history, favourite and watch-later
     * stores, so a tap before the page loads passes nulls. genres holds the comma-joined category
     * text that the kids-control genre checks also read.
     */
    private String infoText, pageUrl, pagePath, year, cacheKey, title, searchTitle, posterUrl, mediaType, genres, favoriteAction, watchLaterAction;
    /**
     * Each Profile instance keeps its own copy of these fields. Its own onCreate and page response
     * decide their values, so an earlier Profile in the back stack keeps its own post.
     */
    private String playerJson = "", trailerUrl = "", postId, shareUrl, fullUrl;
    /**
     * Listing JSON from the "json" extra. It supplies the early title and subtitle, and in
     * loadPage it decides how the serial status panel is filled. It is null when the extra is
     * absent or cannot be parsed.
     */
    private JSONObject detailsJson;
    /**
     * True only when the "from" extra equals "splash". Back and up navigation then open a main
     * screen before this activity closes.
     */
    private boolean fromSplash;

    /**
     * JSON text of the first entry in player_links.trailer, or empty when the page has none.
     * on_trailer_click passes it to dg0.a together with trailerUrl.
     */
    private String trailerJson = "";
    /**
     * Image list handed to ImageViewer. loadPage appends the poster URL once per handled response.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    /**
     * kinopoiskId and ageLimit come from the loadExtraInfo response. onCreate resets ageLimit to
     * empty, so without that value none of the age checks in loadPage match.
     */
    private String kinopoiskId, ageLimit;
    /**
     * onCreate rebuilds this to use only HTTP/1.1. Only on_episodes_info_click uses it.
     */
    private OkHttpClient http1Client = new OkHttpClient();
    /**
     * onCreate reads this from KidsControlPinPrefs. showPinDialog compares the typed text with it,
     * ignoring case.
     */
    private String pinCode = "";
    /**
     * Set from the page response. The play, download and cast paths use it in place of title when
     * it is non-empty, and they turn a null value into "" first.
     */
    private String originalTitle;


    /**
     * Built once in onCreate from a qc.e builder. It is shown and hidden only through
     * showProgress.
     */
    qc progressDialog;

    /**
     * Found in onCreate. Their icons mirror the stored check, watch-later and favourite state, and
     * the click handlers flip them.
     */
    private ImageView checkButton, eyeButton, heartButton, blockButton;

    //on start
    @Override
    protected void onCreate(Bundle bundle) {
        // sw0.a is read up to three times. A value containing "White" or "Dark" picks that theme,
        // an exact case-insensitive "Black" picks the black theme, and anything else keeps the
        // manifest theme. setTheme must run before super.onCreate and setContentView to affect the
        // inflated views.
        if (sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme);
        } else if (sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_actionBar);
        } else if (sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_actionBar);
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_api_profile);
        // The extra is read only when present, so fromSplash stays false for normal launches.
        if (getIntent().hasExtra("from")){
            fromSplash = getIntent().getStringExtra("from").equals("splash");
        }

        // Permits every operation on the main thread. The callbacks below post to the UI thread
        // and read response bodies there, and this policy lets those reads through.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

        pinCode = KidsControlPinPrefs.getPin(this);
        ageLimit = "";

        // A separate HTTP/1.1-only client, kept in http1Client for the episode calendar request.
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        httpBuilder.protocols(Arrays.asList(Protocol.HTTP_1_1));
        http1Client = httpBuilder.build();

        httpClient = mg0.a(this);
        // Starts empty. loadExtraInfo may fill it before the trailer button is used.
        trailerUrl = "";
        //set toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //read post id from intent
        postId = getIntent().getExtras().getString("u");
        // Share links end with the id and have no slug after it, so a "-" is appended to give the
        // parse below a stop character. Example: a share link ending in "/app?1234" becomes
        // ".../app?1234-". The last segment "app?1234-" is cut at "-" to "app?1234", and the
        // "app?" removal leaves "1234". The single | evaluates both contains calls.
        if (postId.contains("sharelink-mirror.example")|postId.contains("sharelink.example")){
            postId=postId+"-";
        }

        //set actionbar
        if (pf0.a(this)) {
            // When pf0.a is true the action bar is hidden. Later setTitle and setSubtitle calls
            // still go to the hidden bar.
            getSupportActionBar().hide();
        }

        vx0.b(this);
        // The progress indicator is built here, before loadExtraInfo can call loadPage and show it
        // through showProgress.
        qc.e dialogBuilder = new qc.e(this);
        dialogBuilder.a(true, 0);
        dialogBuilder.b(true);
        dialogBuilder.a(true);
        progressDialog = dialogBuilder.c();

        // Starts empty. Each handled page response adds the poster to it.
        imageUrls = new ArrayList<>();

        //update app check
        try {
            // versionName with its dots removed is read as an integer and compared with cx0.a. For
            // versionName "1.2.3" the value is 123, and if cx0.a returns 123 or more a
            // non-cancelable dialog appears. Its button opens UpdaterView and finishes this page.
            // Any exception, such as letters in versionName, skips the check silently. The page
            // keeps loading beneath the dialog.
            int checkCode = cx0.a(this);
            int v = Integer.parseInt(getPackageManager().getPackageInfo(getPackageName(), 0).versionName.replace(".", ""));
            if (v <= checkCode) {
                AlertDialog.Builder builder8 = new AlertDialog.Builder(this);
                builder8.setTitle("Необходимо обновить");
                builder8.setMessage("Приложения нужно обновить чтобы дальше работал.");
                builder8.setCancelable(false);
                builder8.setPositiveButton(R.string.update_word, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Profile.this, UpdaterView.class));
                        finish();
                    }
                });
                builder8.show();
            }
        } catch (Exception ignored) {
        }

        //fix postid if we see uri not id
        try {
            // A full URL is reduced to the number before the first "-" of its last path segment,
            // so ".../1234-some-title.html" gives "1234". If that segment has no "-", substring
            // throws. The catch then leaves postId unchanged and also skips the "app?" removal.
            if (postId.startsWith("http")) {
                int lastIndex = postId.lastIndexOf("/");
                String s = postId.substring(lastIndex + 1);
                int lastChar1 = s.indexOf("-");
                postId = s.substring(0, lastChar1).trim();
            }
            // Drops the share-link prefix, so "app?1234" becomes "1234". Ids without the prefix
            // pass through unchanged.
            postId = postId.replace("app?", "");
        } catch (Exception ignored) {
        }


        //check auth
        if (mf0.b(this)) {
            ((RelativeLayout) findViewById(R.id.filmix_subscriptions_btn)).setVisibility(View.VISIBLE);
        } else {
            ((RelativeLayout) findViewById(R.id.filmix_subscriptions_btn)).setVisibility(View.GONE);
        }

        // Records the cleaned id through LastItemDatabase before any network call is made.
        LastItemDatabase.saveLastItem(postId);

        //variables
        cacheKey = "f_"+postId;

        // cacheKey, built just above as "f_" plus the id (for example "f_1234"), is the key for
        // the nx0, mx0 and qx0 stores. The blacklist entry and the pinned shortcut id reuse the
        // same form.
        checkButton = (ImageView) findViewById(R.id.filmix_check_btn);
        eyeButton = (ImageView) findViewById(R.id.filmix_eye_btn);
        heartButton = (ImageView) findViewById(R.id.filmix_heart_btn);
        blockButton = (ImageView) findViewById(R.id.filmix_block_btn);

        // The heart and eye icons come from the local mx0 and qx0 stores only when mf0.b is false.
        // Otherwise loadPage sets them from the page's favorited and watch_later flags. The check
        // icon is read from nx0 in both cases.
        if (!mf0.b(this)) {


            if (mx0.a(cacheKey)) {
                heartButton.setImageResource(R.drawable.a_heart);
            }

            if (qx0.a(cacheKey)) {
                eyeButton.setImageResource(R.drawable.eye_light);
            }
        }

        if (nx0.a(cacheKey)) {
            checkButton.setImageResource(R.drawable.check_all);
        }

        //check for json
        if (getIntent().hasExtra("json")) {
            // If parsing throws, detailsJson is not assigned and stays null.
            // If parsing succeeds but a later getString throws, detailsJson is already set and
            // stays set.
            try {
                detailsJson = new JSONObject(getIntent().getExtras().getString("json"));
                // These titles show before the page loads. loadPage later overwrites title and
                // searchTitle from the page response.
                setTitle(detailsJson.getString("title"));
                searchTitle = detailsJson.getString("title");
                getSupportActionBar().setSubtitle(detailsJson.getString("original_title"));
            } catch (JSONException e) {
                Log.e("error_get_json", "cant_get_json_from_items");
            }
        } else {
            // An explicit null, so loadPage takes the branch that fills the serial panel from the
            // page JSON alone.
            detailsJson = null;
        }

        //load extra info, then the page, whose kids control check reads its age limit
        loadExtraInfo();
    }

    //load page on VIEW
    private void loadPage() {
        //show pb
        showProgress(true);
        //preparing httpClient
        Request.Builder requestBuilder1 = new Request.Builder();

        // The post id and the mf0.a() suffix are appended to the rf0.b base. Accept and User-Agent
        // are set to empty strings, so those headers go out with empty values.
        requestBuilder1.url(String.format("%s/android.php?newsid=%s%s", rf0.b(this), postId, mf0.a()));
        requestBuilder1.header("Accept", "");
        requestBuilder1.header("User-Agent", "");
        Request request = requestBuilder1.build();

        //wait for x-json page
        if (ir0.a()) {
            // When ir0.a() is true, the request switches to the v2 post endpoint. A plain
            // OkHttpClient then replaces httpClient, so the mg0.a client is not used for this
            // call.
            Request.Builder requestBuilder2 = new Request.Builder();

            requestBuilder2.url(String.format("%s/api/v2/post/%s?x%s", rf0.b(this), postId, mf0.a()));
            requestBuilder2.header("Accept", "");
            requestBuilder2.header("User-Agent", "");
            request = requestBuilder2.build();

            httpClient = new OkHttpClient();
        }

        //send request
        httpClient.newCall(request).enqueue(new Callback() {
            //on fail
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure shows a toast and finishes the activity. Nothing is retried.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(Profile.this, R.string.error_get_page, Toast.LENGTH_SHORT).show();
                        showProgress(false);
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response httpResponse) {
                // Only a 2xx response is parsed. Any other response goes to the else branch, which
                // closes it and ends the activity.
                if (httpResponse.isSuccessful()) {
                    //run on ui thread
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // First, the header dump and the FILMIXNET pattern go to yg0.a. Its
                            // result is wrapped as "FILMIXNET<value>;" and passed to tq0.a. Every
                            // response handler in this class repeats this step.
                            try {
                                //getpage. load json
                                showProgress(false);
                                //set film type

                                tq0.a(App.getAppContext(), String.format("FILMIXNET%s;", yg0.a(httpResponse.headers().toString(), "FILMIXNET(.*?);")));

                                // The body is read here on the main thread. Any exception from
                                // here to the end of the try goes to the catch that closes the
                                // page, including a missing key for getString, getJSONArray or
                                // getBoolean.
                                String responseStr = httpResponse.body().string();
                                JSONObject jsonObject = new JSONObject(responseStr);

                                // mediaType is set only when player_links exists: "M" if its movie
                                // array has entries, otherwise "S". Without player_links,
                                // mediaType stays null and playerJson stays empty.
                                if (jsonObject.has("player_links")) {
                                    playerJson = responseStr;
                                    if (jsonObject.getJSONObject("player_links").getJSONArray("movie").length() > 0) {
                                        mediaType = "M";
                                    } else {
                                        mediaType = "S";
                                    }
                                } 

                                // Example: id 1234 with alt_name "some-title" gives pagePath
                                // "/1234-some-title.html". fullUrl and pageUrl are both the rf0.a
                                // base plus that path, and shareUrl is a short link built from the
                                // bare id.
                                pagePath = "/" + postId + "-" + jsonObject.getString("alt_name") + ".html";
                                fullUrl = rf0.a((Context) Profile.this) + pagePath;
                                shareUrl = "http://sharelink.example/app?" + postId;

                                pageUrl = rf0.a((Context) Profile.this) + pagePath;

                                //title
                                title = Html.fromHtml(jsonObject.getString("title")).toString();
                                setTitle(title);
                                ((TextView) findViewById(R.id.filmix_api_title)).setText(title);
                                // searchTitle is derived from the HTML-decoded title through
                                // io0.a.a and replaces any value taken from the json extra. The
                                // torrent, external search and download calls use it.
                                searchTitle = io0.a.a(title);

                                originalTitle = Html.fromHtml(jsonObject.getString("original_title")).toString();
                                getSupportActionBar().setSubtitle(originalTitle);

                                TextView subView = ((TextView) findViewById(R.id.filmix_api_subtitle));
                                subView.setText(originalTitle);

                                // A blank original title hides the subtitle view. The action bar
                                // subtitle is still set to that blank text.
                                if (originalTitle.trim().length() == 0) {
                                    subView.setVisibility(View.GONE);
                                }

                                //set poster
                                posterUrl = MediaUtils.thumbnailUrl(jsonObject.getString("poster"), Profile.this);
                                // When oq0.a is true the poster view is hidden and no image
                                // request is made. posterUrl is still kept for the viewer, the
                                // shortcut and the stores.
                                if (oq0.a(Profile.this)) {
                                    ((ImageView) findViewById(R.id.filmix_api_poster)).setVisibility(View.GONE);
                                } else {
                                    RequestBuilder t = (RequestBuilder) Glide.with(Profile.this).load(posterUrl).placeholder(R.drawable.null_poster);
                                    t.into(((ImageView) findViewById(R.id.filmix_api_poster)));
                                }


                                // Appended on every handled response. Next, the rip text shown as
                                // quality keeps only Latin letters, hyphens and the character 4,
                                // so "4K HDR 1080" becomes "4KHDR".
                                imageUrls.add(posterUrl);

                                //kp rating
                                ((TextView) findViewById(R.id.filmix_api_kp)).setText(String.format("%s (%s)", jsonObject.getString("kp_rating"), jsonObject.getString("kp_votes")));
                                //imdb rating
                                ((TextView) findViewById(R.id.filmix_api_imdb)).setText(String.format("%s (%s)", jsonObject.getString("imdb_rating"), jsonObject.getString("imdb_votes")));
                                //quality
                                ((TextView) findViewById(R.id.filmix_api_quality)).setText(jsonObject.getString("rip").replaceAll("[^A-Za-z-4k]", ""));
                                //rating

                                TextView ratingView = ((TextView) findViewById(R.id.filmix_api_rating));
                                ratingView.setText(jsonObject.getString("rating"));
                                // A rating that starts with "-" gets the thumb-down icon. Any
                                // other value, including "0", gets thumb up, and its text is
                                // reformatted with "%s", which leaves it unchanged.
                                if (jsonObject.getString("rating").startsWith("-")) {
                                    ((ImageView) findViewById(R.id.filmix_api_thumbs)).setImageResource(R.drawable.thumb_down);

                                } else {
                                    ratingView.setText(String.format("%s", ratingView.getText().toString()));

                                    ((ImageView) findViewById(R.id.filmix_api_thumbs)).setImageResource(R.drawable.thumb_up);
                                }

                                //for serials
                                if (detailsJson!=null) {
                                    // In this branch the listing JSON drives the panel. A non-null
                                    // serial_stats shows it. Status "2" is marked closed in red,
                                    // with its comment passed through CharsetFixer.fixWindows1251.
                                    // Any other status is marked on air in green and shows the
                                    // last episode line.
                                    if (!detailsJson.isNull("serial_stats")) {
                                        ((LinearLayout) findViewById(R.id.filmix_api_serials_status_panel)).setVisibility(View.VISIBLE);

                                        if (detailsJson.getJSONObject("serial_stats").getString("status").equals("2")) {
                                            //ended

                                            TextView statusView = ((TextView) findViewById(R.id.filmix_api_serials_status));
                                            statusView.setText("ЗАКРЫТ");

                                            // The background drawables are applied only on API 16
                                            // and above. Below that, the label keeps its default
                                            // background.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                                                statusView.setBackgroundResource(R.drawable.filmix_profile_serial_status_red);
                                            }

                                            ((TextView) findViewById(R.id.filmix_api_added_episodes)).setText(CharsetFixer.fixWindows1251(detailsJson.getJSONObject("serial_stats").getString("comment")));
                                        } else {
                                            //cont

                                            TextView statusView = ((TextView) findViewById(R.id.filmix_api_serials_status));
                                            statusView.setText("В ЭФИРЕ");

                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                                                statusView.setBackgroundResource(R.drawable.filmix_profile_serial_status_green);

                                            // The episode line is built only when last_episode has
                                            // an episode key. Example: episode "5", season "2" and
                                            // translation "X" give "5 Серия (2 Сезон) - X". An
                                            // empty translation drops the " - " part.
                                            if (detailsJson.getJSONObject("last_episode").has("episode")) {
                                                String vo = detailsJson.getJSONObject("last_episode").getString("translation");
                                                if (vo.length() > 0)
                                                    vo = String.format(" - %s", detailsJson.getJSONObject("last_episode").getString("translation"));

                                                String serialText = String.format(
                                                        "%s Серия (%s Сезон)%s",
                                                        detailsJson.getJSONObject("last_episode").getString("episode"),
                                                        detailsJson.getJSONObject("last_episode").getString("season"),
                                                        vo);
                                                ((TextView) findViewById(R.id.filmix_api_added_episodes)).setText(serialText.trim());
                                            }
                                        }
                                    }

                                    // This runs whenever detailsJson is present, even without
                                    // serial_stats. detailsJson must therefore contain a
                                    // last_episode object, or getJSONObject throws and the outer
                                    // catch closes the page. Without a translation key the label
                                    // reads "Стандартный".
                                    if (detailsJson.getJSONObject("last_episode").has("translation")) {
                                        ((TextView) findViewById(R.id.filmix_api_translate)).setText(detailsJson.getJSONObject("last_episode").getString("translation"));
                                    } else {
                                        ((TextView) findViewById(R.id.filmix_api_translate)).setText("Стандартный");
                                    }
                                }

                                // Without listing JSON, the page's own last_episode fills the
                                // panel under a gray "СТАТУС" label. has and isNull are joined
                                // with a non-short-circuit &, and && then guards getJSONObject. A
                                // missing or JSON-null last_episode therefore skips the block.
                                if (detailsJson==null) {
                                    if ((jsonObject.has("last_episode"))&(!jsonObject.isNull("last_episode"))
                                            && jsonObject.getJSONObject("last_episode").has("episode")) {

                                        ((LinearLayout) findViewById(R.id.filmix_api_serials_status_panel)).setVisibility(View.VISIBLE);

                                        TextView statusView = ((TextView) findViewById(R.id.filmix_api_serials_status));
                                        statusView.setText("СТАТУС");

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                                            statusView.setBackgroundResource(R.drawable.filmix_profile_serial_status_gray);

                                        // A translation that is blank after trimming leaves vo
                                        // empty, so the line ends after the season. The
                                        // translation key itself must exist, or getString throws
                                        // into the outer catch.
                                        String vo = "";
                                        if (!jsonObject.getJSONObject("last_episode").getString("translation").trim().isEmpty()) {
                                            vo = String.format(" - %s", jsonObject.getJSONObject("last_episode").getString("translation"));
                                        }

                                        String serialText = String.format(
                                                "%s Серия (%s Сезон)%s",
                                                jsonObject.getJSONObject("last_episode").getString("episode"),
                                                jsonObject.getJSONObject("last_episode").getString("season"),
                                                vo);
                                        ((TextView) findViewById(R.id.filmix_api_added_episodes)).setText(serialText.trim());
                                    }
                                } else {
                                    // With listing JSON but no serial_stats, the same gray
                                    // fallback built from the page is used. When serial_stats is
                                    // present, the panel was already filled from detailsJson
                                    // above.
                                    if (detailsJson.isNull("serial_stats")) {

                                        if ((jsonObject.has("last_episode"))&(!jsonObject.isNull("last_episode"))
                                                && jsonObject.getJSONObject("last_episode").has("episode")) {

                                            ((LinearLayout) findViewById(R.id.filmix_api_serials_status_panel)).setVisibility(View.VISIBLE);

                                            TextView statusView = ((TextView) findViewById(R.id.filmix_api_serials_status));
                                            statusView.setText("СТАТУС");

                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                                                statusView.setBackgroundResource(R.drawable.filmix_profile_serial_status_gray);

                                            String vo = "";
                                            if (!jsonObject.getJSONObject("last_episode").getString("translation").trim().isEmpty()) {
                                                vo = String.format(" - %s", jsonObject.getJSONObject("last_episode").getString("translation"));
                                            }

                                            String serialText = String.format(
                                                    "%s Серия (%s Сезон)%s",
                                                    jsonObject.getJSONObject("last_episode").getString("episode"),
                                                    jsonObject.getJSONObject("last_episode").getString("season"),
                                                    vo);
                                            ((TextView) findViewById(R.id.filmix_api_added_episodes)).setText(serialText.trim());
                                        }

                                    }

                                }

                                //country
                                String countries = formatList(jsonObject.getJSONArray("countries").toString());
                                ((TextView) findViewById(R.id.filmix_api_country)).setText(countries);

                                //year
                                ((TextView) findViewById(R.id.filmix_api_year)).setText(jsonObject.getString("year"));

                                // year is also used for downloads, torrents, the blacklist label
                                // and trailers. The country list above, like the directors, actors
                                // and categories below, comes from formatList, which turns
                                // ["A","B"] into "A, B".
                                year = jsonObject.getString("year");

                                // infoText starts as an HTML line with the year, and the actor
                                // text is appended to it, giving for example "Год: 2010<br/>A, B".
                                // It is stored with history, favourite and watch-later entries.
                                infoText = "Год: " + year + "<br/>";
                                //directors
                                String directors = formatList(jsonObject.getJSONArray("directors").toString());
                                ((TextView) findViewById(R.id.filmix_api_directors)).setText(directors);

                                //actors
                                TextView actorsTv = ((TextView) findViewById(R.id.filmix_api_actors));

                                String actors = formatList(jsonObject.getJSONArray("actors").toString());
                                actorsTv.setText(actors);
                                infoText += actorsTv.getText();

                                //genres
                                String genres = formatList(jsonObject.getJSONArray("categories").toString());
                                ((TextView) findViewById(R.id.filmix_api_genres)).setText(genres);

                                // The category text is stored again in the genres field. The local
                                // genres variable above shadows that field, hence the Profile.this
                                // qualifier on these lines.
                                Profile.this.genres = formatList(jsonObject.getJSONArray("categories").toString());

                                // Each genre flag is true only when the lowercased category text
                                // contains one of its words and the matching lock preference is
                                // on. The single | and & evaluate every operand, so each lock
                                // getter is called whether or not the genre matched.
                                boolean adultCommon = Profile.this.genres.toLowerCase().contains("для взрослых") |
                                        Profile.this.genres.toLowerCase().contains("эротика");

                                adultCommon = adultCommon & KidsControlEroticPrefs.isEroticLock();

                                boolean adultTriller = Profile.this.genres.toLowerCase().contains("триллер");
                                adultTriller = adultTriller & KidsControlThrillerPrefs.isThrillerLock();

                                boolean adultMilitary = Profile.this.genres.toLowerCase().contains("боевик") |
                                        Profile.this.genres.toLowerCase().contains("криминал");
                                adultMilitary = adultMilitary & KidsControlActionPrefs.isActionLock();

                                boolean adultFentezi = Profile.this.genres.toLowerCase().contains("фантастика")|
                                        Profile.this.genres.toLowerCase().contains("фэнтези");
                                adultFentezi = adultFentezi & KidsControlFantasyPrefs.isFantasyLock();

                                boolean adultHorror = Profile.this.genres.toLowerCase().contains("ужасы");
                                adultHorror = adultHorror & KidsControlHorrorPrefs.isHorrorLock();

                                boolean adultAnime = Profile.this.genres.toLowerCase().contains("аниме");
                                adultAnime = adultAnime & KidsControlAnimePrefs.isAnimeLock();

                                //origin parental controls

                                boolean adult6 = Profile.this.ageLimit.equalsIgnoreCase("6+");
                                // Each age flag compares ageLimit from loadExtraInfo exactly,
                                // ignoring case, with "6+", "12+", "16+" or "18+". If that
                                // response had no ageLimits, ageLimit is still "" and none of them
                                // match.
                                adult6 = adult6 & KidsControlAge6Prefs.isKidsControlAge6();

                                boolean adult12 = Profile.this.ageLimit.equalsIgnoreCase("12+");
                                adult12 = adult12 & KidsControlAge12Prefs.isKidsControlAge12();

                                boolean adult16 = Profile.this.ageLimit.equalsIgnoreCase("16+");
                                adult16 = adult16 & KidsControlAge16Prefs.isKidsControlAge16();


                                boolean adult18 = Profile.this.ageLimit.equalsIgnoreCase("18+");
                                adult18 = adult18 & KidsControlAge18Prefs.isAge18();

                                //show pin
                                if (KidsControlPrefs.getKidsControlState(Profile.this)) {
                                    // With the global kids-control state on, a single matching
                                    // flag opens the PIN dialog. The rest of this block keeps
                                    // filling the page behind the dialog, and only cancelling the
                                    // dialog closes the activity.
                                    if (adultCommon | adultTriller | adultMilitary | adultFentezi
                                            | adultHorror | adultAnime | adult6 | adult12 | adult16 | adult18) {
                                        showPinDialog();
                                    }
                                }


                                //duration
                                ((TextView) findViewById(R.id.filmix_api_duration)).setText(String.format("%s минут", jsonObject.getString("duration")));
                                //added
                                ((TextView) findViewById(R.id.filmix_api_added)).setText(jsonObject.getString("date"));
                                //description
                                ((TextView) findViewById(R.id.filmix_api_description)).setText(Html.fromHtml(jsonObject.getString("short_story")));

                                //related
                                if ((jsonObject.has("relates"))&(!jsonObject.isNull("relates"))) {
                                    // Up to five related posts fill the fixed slots n_1 to n_5,
                                    // and entries past the fifth are ignored. Each slot stores the
                                    // related id in its content description, which on_item_click
                                    // reads to open that post.
                                    JSONArray relatedItems = jsonObject.getJSONArray("relates");
                                    for (int i = 0; relatedItems.length() > i; i++) {
                                        JSONObject currentItem = relatedItems.getJSONObject(i);

                                        // Only indices 0 to 4 have a case. The five cases differ
                                        // only in their view ids.
                                        switch (i) {
                                            case 0:
                                                LinearLayout n_1 = ((LinearLayout) findViewById(R.id.n_1));
                                                n_1.setVisibility(View.VISIBLE);

                                                TextView t_1 = ((TextView) findViewById(R.id.t_1));

                                                n_1.setContentDescription(currentItem.getString("id"));

                                                t_1.setText(currentItem.getString("title"));

                                                String photoLink = MediaUtils.thumbnailUrl(currentItem.getString("poster"), App.getAppContext());

                                                RequestBuilder t1 = (RequestBuilder) Glide.with(Profile.this).load(photoLink).placeholder(R.drawable.null_poster);
                                                ImageView p1 = (ImageView) findViewById(R.id.p_1);
                                                t1.into(p1);
                                                break;
                                            case 1:
                                                LinearLayout n_2 = ((LinearLayout) findViewById(R.id.n_2));
                                                n_2.setVisibility(View.VISIBLE);

                                                TextView t_2 = ((TextView) findViewById(R.id.t_2));

                                                n_2.setContentDescription(currentItem.getString("id"));

                                                t_2.setText(currentItem.getString("title"));

                                                photoLink = MediaUtils.thumbnailUrl(currentItem.getString("poster"), App.getAppContext());

                                                t1 = (RequestBuilder) Glide.with(Profile.this).load(photoLink).placeholder(R.drawable.null_poster);
                                                p1 = (ImageView) findViewById(R.id.p_2);
                                                t1.into(p1);
                                                break;
                                            case 2:
                                                LinearLayout n_3 = ((LinearLayout) findViewById(R.id.n_3));
                                                n_3.setVisibility(View.VISIBLE);

                                                TextView t_3 = ((TextView) findViewById(R.id.t_3));

                                                n_3.setContentDescription(currentItem.getString("id"));

                                                t_3.setText(currentItem.getString("title"));

                                                photoLink = MediaUtils.thumbnailUrl(currentItem.getString("poster"), App.getAppContext());

                                                t1 = (RequestBuilder) Glide.with(Profile.this).load(photoLink).placeholder(R.drawable.null_poster);
                                                p1 = (ImageView) findViewById(R.id.p_3);
                                                t1.into(p1);
                                                break;
                                            case 3:
                                                LinearLayout n_4 = ((LinearLayout) findViewById(R.id.n_4));
                                                n_4.setVisibility(View.VISIBLE);

                                                TextView t_4 = ((TextView) findViewById(R.id.t_4));

                                                n_4.setContentDescription(currentItem.getString("id"));

                                                t_4.setText(currentItem.getString("title"));

                                                photoLink = MediaUtils.thumbnailUrl(currentItem.getString("poster"), App.getAppContext());

                                                t1 = (RequestBuilder) Glide.with(Profile.this).load(photoLink).placeholder(R.drawable.null_poster);
                                                p1 = (ImageView) findViewById(R.id.p_4);
                                                t1.into(p1);
                                                break;
                                            case 4:
                                                LinearLayout n_5 = ((LinearLayout) findViewById(R.id.n_5));
                                                n_5.setVisibility(View.VISIBLE);

                                                TextView t_5 = ((TextView) findViewById(R.id.t_5));

                                                n_5.setContentDescription(currentItem.getString("id"));

                                                t_5.setText(currentItem.getString("title"));

                                                photoLink = MediaUtils.thumbnailUrl(currentItem.getString("poster"), App.getAppContext());

                                                t1 = (RequestBuilder) Glide.with(Profile.this).load(photoLink).placeholder(R.drawable.null_poster);
                                                p1 = (ImageView) findViewById(R.id.p_5);
                                                t1.into(p1);
                                                break;
                                        }
                                    }
                                }

                                //add trailer url
                                if (jsonObject.has("player_links") && jsonObject.getJSONObject("player_links").has("trailer") && jsonObject.getJSONObject("player_links").getJSONArray("trailer").length() > 0) {
                                    // Only the first trailer entry is kept, as JSON text for
                                    // on_trailer_click.
                                    trailerJson = jsonObject.getJSONObject("player_links").getJSONArray("trailer").getJSONObject(0).toString();
                                }

                                //if is subscriber
                                if (mf0.b(Profile.this)) {

                                    //if movie favorited
                                    if (jsonObject.getBoolean("favorited")) {
                                        // favorited true means the next heart tap sends "minus",
                                        // and false means it sends "plus". watch_later maps the
                                        // same way to "rm" or "add" below.
                                        favoriteAction = "minus";
                                        heartButton.setImageResource(R.drawable.a_heart);
                                    } else {
                                        favoriteAction = "plus";
                                        heartButton.setImageResource(R.drawable.a_heart_outline);
                                    }

                                    //if movie in watch later
                                    if (jsonObject.getBoolean("watch_later")) {
                                        watchLaterAction = "rm";
                                        eyeButton.setImageResource(R.drawable.eye_light);
                                    } else {
                                        watchLaterAction = "add";
                                        eyeButton.setImageResource(R.drawable.eye_outline);
                                    }
                                }


                            } catch (Exception e) {
                                //shit happens
                                StackTraceElement[] m = e.getStackTrace();
                                // Every stack frame is logged under its own tag, STCK0, STCK1 and
                                // so on, and the message is logged after them.
                                for (int i = 0; i < m.length; i++) {
                                    Log.e("STCK" + i, m[i].toString());
                                }

                                Log.e("ex", e.getMessage() + "/");
                                // The code is already on the UI thread here, so this posts the
                                // close step to run after the current block finishes.
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        showProgress(false);
                                        Toast.makeText(Profile.this, R.string.error_get_page, Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                });

                                // Skips the focus request, which runs only after a fully parsed
                                // page.
                                return;
                            }

                            //set focus
                            try {
                                ((LinearLayout) findViewById(R.id.filmix_profile_play_btn_tv)).requestFocus();
                            } catch (Exception ignored) {
                            }


                        }

                    });
                } else {

                    // The unsuccessful response is logged and closed, because its body is never
                    // read.
                    Log.e("notsuc", httpResponse.toString() + "/");
                    httpResponse.close();

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            showProgress(false);

                            Toast.makeText(Profile.this, R.string.error_get_page, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });

                }
            }
        });

    }

    /**
     * onCreate calls this method once. loadPage waits for its result, because the age checks there
     * read the ageLimit set here.
     */
    private void loadExtraInfo() {
        // Failures here are ignored, and the response code is not checked. A body that is not JSON
        // just leaves kinopoiskId, ageLimit and trailerUrl unchanged. Either way loadPage follows.
        OkHttpClient httpClient = mg0.b();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://d.metadata.example/ref/6/" + postId);
        httpClient.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadPage();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            // kinopoiskId is read first. If the kp key is missing, getString
                            // throws and the ageLimit and trailer reads are skipped too. A trailer
                            // value passes through dg0.a before it is stored.
                            JSONObject jsonObject = new JSONObject(response.body().string());

                            kinopoiskId = jsonObject.getString("kp");

                            if (jsonObject.has("ageLimits")){
                                ageLimit = jsonObject.getString("ageLimits");
                            }

                            if (jsonObject.has("trailer")) {
                                trailerUrl = dg0.a(jsonObject.getString("trailer"));
                            }

                        } catch (Exception ignored){

                        }
                        loadPage();
                    }
                });
            }
        });
    }


    /**
     * Shows a PIN prompt over the page. Cancelling it, for example with back, finishes the
     * activity. Dismissing it after a correct PIN does not fire the cancel listener, so the page
     * stays open.
     */
    private void showPinDialog() {
        View view = getLayoutInflater().inflate(R.layout.activity_kids_control, null, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        final AlertDialog dialog = builder.show();
        // Keeps the soft keyboard visible so the PIN field can be typed into straight away.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        final EditText editText = (TextInputEditText) view.findViewById(R.id.kids_control_pinview);
        editText.requestFocus();

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the IME done action, a match dismisses the dialog and a mismatch shows a
                // toast. Returning false leaves the default action handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (v.getText().toString().equalsIgnoreCase(pinCode)) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } else {
                        Toast.makeText(Profile.this, getString(R.string.wrong_pin_code), Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The match is also checked on every edit. Typing the last correct character
                // dismisses the dialog without pressing done, and case is ignored.
                String pin = s.toString();
                if (pin.equalsIgnoreCase(pinCode)) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Turns JSON array text into a comma list. Brackets and double quotes are removed, each comma
     * gets a following space, and HTML entities are decoded. Example: ["Drama","War"] becomes
     * "Drama, War". A comma inside a value is treated like a separator.
     */
    public static String formatList(String s) {
        return Html.fromHtml(s.replace("[", "").replace("]", "").replace("\"", "").replace(",", ", ")).toString();
    }


    /**
     * Pins a launcher shortcut that reopens this post with the same "u" id and, when present, the
     * listing JSON, so the reopened page gets its status data. The shortcut id is "id" plus
     * cacheKey, for example "idf_1234", and both labels use title.
     */
    private void pinShortcut(Bitmap resource) {
        Intent intent = new Intent(this, Profile.class).setAction(Intent.ACTION_MAIN);
        intent.putExtra("u", postId);
        if (detailsJson != null) {
            intent.putExtra("json", detailsJson.toString());
        }
        // Launchers that do not support pinning get a toast instead.
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
            ShortcutInfoCompat.Builder wdgSnapPin = new ShortcutInfoCompat.Builder(this, "id" + cacheKey);
            wdgSnapPin.setIntent(intent);
            wdgSnapPin.setShortLabel(title);
            wdgSnapPin.setLongLabel(title);
            wdgSnapPin.setIcon(IconCompat.createWithBitmap(resource));
            ShortcutManagerCompat.requestPinShortcut(this, wdgSnapPin.build(), null);
        } else {
            Toast.makeText(this, R.string.shortcut_launcher_err, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * dismiss is called only while the indicator is showing, so repeated hide calls from several
     * error paths do nothing extra.
     */
    private void showProgress(boolean show) {
        if (show) {
            progressDialog.show();
        } else {
            if (progressDialog.isShowing())
                progressDialog.dismiss();

        }
    }

    //mark item as watched in history
    private void loadPageBanner(String source) {
        // When AutoSetCheckedPrefs.isAutoSetChecked is true, the history entry is written with the given source. An existing
        // entry is removed first, so the key holds the latest values.
        if (AutoSetCheckedPrefs.isAutoSetChecked(this)) {
            // Both branches write the same entry with two fixed "0" values. The first branch
            // deletes the existing entry before writing it again. on_check_clicked writes through
            // nx0.a with the same argument order.
            if (nx0.a(cacheKey)) {
                nx0.b(cacheKey);
                nx0.a(cacheKey, pageUrl, posterUrl, genres, infoText, title, "0", "0", source);
                checkButton.setImageResource(R.drawable.check_all);
            } else {
                nx0.a(cacheKey, pageUrl, posterUrl, genres, infoText, title, "0", "0", source);
                checkButton.setImageResource(R.drawable.check_all);
            }
        }
    }


    /*

     *  -= actions =-
     */

    @Override
    public boolean onSupportNavigateUp() {
        // This applies only when the page was opened from the splash screen. An ep0.a value of 0
        // starts FilmixMain with use_proxy false, a value of 2 starts RezkaMain, and any other
        // value starts nothing. The activity finishes in every case.
        if (fromSplash){
            if (ep0.a(this) == 0){
                Intent i = new Intent(this, FilmixMain.class);
                i.putExtra("use_proxy", false);
                startActivity(i);
            } else if (ep0.a(this) == 2){
                startActivity(new Intent(this, RezkaMain.class));
            }
        }
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Follows the same splash rule as onSupportNavigateUp, then the default back handling
        // closes this activity.
        if (fromSplash){
            if (ep0.a(this) == 0){
                Intent i = new Intent(this, FilmixMain.class);
                i.putExtra("use_proxy", false);
                startActivity(i);
            } else if (ep0.a(this) == 2){
                startActivity(new Intent(this, RezkaMain.class));
            }
        }
        super.onBackPressed();
    }


    //add selected movie to blacklist
    public void on_block_clicked(View view) {
        // When lp0.a(this) is true, the post goes straight to the blacklist under the label "title
        // (year)", for example "Title (2010)", and a toast confirms it. Otherwise a dialog asks
        // first. Yes saves the checkbox state through lp0.a and adds the entry, and No does
        // nothing.
        if (lp0.a(this)) {
            BlacklistDatabase.addToBlacklist("f_" + postId, String.format("%s (%s)", title, year));
            Toast.makeText(this, getString(R.string.added_to_bl), Toast.LENGTH_SHORT).show();
        } else {
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_black_list, null, false);
            MaterialCheckBox materialCheckBox = (MaterialCheckBox) dialogView.findViewById(R.id.bl_dialog_checkbox);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(dialogView);
            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    lp0.a(App.getAppContext(), materialCheckBox.isChecked());
                    BlacklistDatabase.addToBlacklist("f_" + postId, String.format("%s (%s)", title, year));
                }
            });
            builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        }
    }

    //click to check
    public void on_check_clicked(View view) {
        // Toggles the nx0 entry for cacheKey. Adding also calls if0.a with the id and three empty
        // strings and stores a fixed source name. Removing only deletes the entry.
        if (nx0.a(cacheKey)) {
            nx0.b(cacheKey);
            checkButton.setImageResource(R.drawable.a_check);
        } else {

            //for notify
            if0.a(this, postId,"","","");

            //for history
            nx0.a(cacheKey, pageUrl, posterUrl, genres, infoText, title,  "0", "0", "Filmix");
            checkButton.setImageResource(R.drawable.check_all);
        }
    }

    //show comments
    public void on_comments_clicked(View view) {
        // Opens Comments with the id under "u" and the title under "t", the same extras the menu
        // entry sends.
        Intent launchComments = new Intent(this, Comments.class);
        launchComments.putExtra("u", postId);
        launchComments.putExtra("t", title);
        startActivity(launchComments);
    }

    //click on director
    public void on_directors_click(View view) {
        String directors = ((TextView) findViewById(R.id.filmix_api_directors)).getText().toString();
        // Splits the displayed text back into names. An empty view still yields one empty item,
        // because splitting "" gives a one-element array, so the length check always passes.
        // Choosing a name opens Persons with the trimmed name.
        String[] drs = directors.replace(", ", ",").split(",");
        if (drs.length > 0) {
            qc.e builder = new qc.e(this);
            builder.e(getString(R.string.directors));
            builder.a(drs);
            builder.a(new qc.i() {
                @Override
                public void a(qc dd, View view, int which, CharSequence text) {
                    //on person clicked
                    String person = text.toString().trim();
                    Intent launchPerson = new Intent(Profile.this, Persons.class);
                    launchPerson.putExtra("person", person);
                    startActivity(launchPerson);
                }
            });
            builder.a(true);
            builder.e();
        }
    }

    //click to download
    public void on_download_clicked(View view) {
        // Prefers the original title when it is non-empty. A null originalTitle, as before the
        // page loads, is set to "" first. hq0.a gets 2 here, against 0 for play and 1 for cast,
        // and loadPageBanner then writes the history entry.
        String t = title;
        if (originalTitle == null){
            originalTitle = "";
        }
        if (originalTitle.length()>0){
            t = originalTitle;
        }
        hq0.a(this, 2);
        kf0.a(this, t, year, searchTitle, mediaType, playerJson, kinopoiskId,null);
        loadPageBanner("Filmix");
    }

    //calendar info click
    public void on_episodes_info_click(View view) {
        // Posts post_id as a form to the episodes endpoint over the HTTP/1.1 client, with the
        // mf0.a cookie and an XMLHttpRequest header.
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("post_id", postId);
        FormBody body = bodyBuilder.build();

        Request.Builder httpReq = new Request.Builder();
        httpReq.url(rf0.a((Context) Profile.this) + "/api/episodes/get");
        httpReq.header("Cookie", mf0.a(this));
        httpReq.header("X-Requested-With", "XMLHttpRequest");
        // The empty body set here is replaced by the post(body) call on the next line, so the form
        // is what gets sent.
        httpReq.method("POST", RequestBody.create(null, new byte[0]));
        httpReq.post(body);
        Request request = httpReq.build();

        // Failures and unsuccessful responses show nothing to the user.
        http1Client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) {
                if (response.isSuccessful()) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                tq0.a(App.getAppContext(), String.format("FILMIXNET%s;", yg0.a(response.headers().toString(), "FILMIXNET(.*?);")));
                                String responseText = response.body().string();

                                JSONObject episodeRoot = new JSONObject(responseText);
                                // The reply is read as message.episodes. Its first key is taken as
                                // the season label, so "2" gives the title "2 сезон", and the
                                // array under that key holds the episodes.
                                episodeRoot = episodeRoot.getJSONObject("message");
                                episodeRoot = episodeRoot.getJSONObject("episodes");

                                String titleStr = episodeRoot.names().get(0).toString();

                                JSONArray episodeItems = episodeRoot.getJSONArray(titleStr);

                                String episodeTxt = "";

                                // Each episode adds its number e, shown in bold with the sd text
                                // when sd is non-empty. n and d follow on their own lines, then a
                                // blank line. Example: e "3" with empty sd gives "3
                                // серия<br/>n<br/>d<br/> <br/>".
                                for (int i = 0; i < episodeItems.length(); i++) {

                                    //get data
                                    if (episodeItems.getJSONObject(i).getString("sd").length() > 0) {
                                        //today episode
                                        episodeTxt += "<b>" + episodeItems.getJSONObject(i).getString("e") + " серия, осталось " + episodeItems.getJSONObject(i).getString("sd") + "</b>";
                                    } else {
                                        //simple episode
                                        episodeTxt += episodeItems.getJSONObject(i).getString("e") + " серия";
                                    }

                                    episodeTxt += "<br/>" + episodeItems.getJSONObject(i).getString("n");
                                    episodeTxt += "<br/>" + episodeItems.getJSONObject(i).getString("d") + "<br/> <br/>";
                                }

                                qc.e builder = new qc.e(Profile.this);
                                builder.a(Html.fromHtml(episodeTxt));
                                builder.e(titleStr + " сезон");
                                builder.g(R.string.ok_button);
                                builder.e();

                            } catch (Exception ex) {
                                // Any parse error, such as an empty episodes object with no first
                                // key, is only logged.
                                Log.e("ex", ex.getMessage() + "/");
                            }
                        }
                    });
                }
            }
        });
    }

    //put or remove wl
    public void on_eye_clicked(View view) {
        if (mf0.b(this)) {
            // watchLaterAction is set only when the page response is handled while logged in.
            // Until then it is null, which is switched on as "" and does nothing. A
            // value other than "add" or "rm" does nothing.
            switch (watchLaterAction == null ? "" : watchLaterAction) {
                // jf0.b receives the current action before the field flips, so "add" is sent and
                // the field then becomes "rm". The rm case mirrors this.
                case "add":
                    //add
                    jf0.b(this, watchLaterAction, postId);
                    watchLaterAction = "rm";
                    eyeButton.setImageResource(R.drawable.eye_light);
                    break;
                case "rm":
                    //rm
                    jf0.b(this, watchLaterAction, postId);
                    watchLaterAction = "add";
                    eyeButton.setImageResource(R.drawable.eye_outline);
                    break;
            }
        } else {
            // When mf0.b is false, watch-later is local. The qx0 entry for cacheKey is removed if
            // present, or added with the page fields, and the icon follows the result.
            if (qx0.a(cacheKey)) {
                qx0.b(cacheKey);
                eyeButton.setImageResource(R.drawable.eye_outline);
            } else {
                qx0.a(cacheKey, pageUrl, posterUrl, genres, infoText, title);
                eyeButton.setImageResource(R.drawable.eye_light);
            }
        }
    }

    //click to find franchise
    public void on_franchise_clicked(View view) {
    }

    //put or remove fav
    public void on_heart_clicked(View view) {
        if (mf0.b(this)) {
            // favoriteAction follows the same rule as watchLaterAction: it is null until the page
            // loads while logged in, and until then a tap does nothing.
            switch (favoriteAction == null ? "" : favoriteAction) {
                // jf0.a receives "plus" or "minus" before the field flips to the opposite value,
                // matching the eye handler.
                case "plus":
                    //add
                    jf0.a(this, favoriteAction, postId);
                    favoriteAction = "minus";
                    heartButton.setImageResource(R.drawable.a_heart);
                    break;
                case "minus":
                    //rm
                    jf0.a(this, favoriteAction, postId);
                    favoriteAction = "plus";
                    heartButton.setImageResource(R.drawable.a_heart_outline);
                    break;
            }
        } else {

            // When mf0.b is false, the favourite is local. The mx0 entry for cacheKey is toggled
            // with the same page fields as watch-later.
            if (mx0.a(cacheKey)) {
                mx0.b(cacheKey);
                heartButton.setImageResource(R.drawable.a_heart_outline);
            } else {
                mx0.a(cacheKey, pageUrl, posterUrl, genres, infoText, title);
                heartButton.setImageResource(R.drawable.a_heart);
            }
        }
    }


    //show poster
    public void on_image_clicked(View view) {
        // Opens the viewer with every poster URL gathered so far.
        ImageViewer.show(this, imageUrls);
    }

    public void on_item_click(View view) {
        // The content description holds the related post id set in loadPage. A new Profile is
        // started for that id, and this one stays in the back stack.
        String cardPost = view.getContentDescription().toString();
        Intent launchProf = new Intent(this, Profile.class);
        launchProf.putExtra("u", cardPost);
        startActivity(launchProf);
    }

    //click on person
    public void on_person_click(View view) {
        String actors = ((TextView) findViewById(R.id.filmix_api_actors)).getText().toString();
        // Uses the same split and Persons launch as on_directors_click, over the actors view, so
        // an empty view still gives one empty item.
        String[] drs = actors.replace(", ", ",").split(",");
        if (drs.length > 0) {
            qc.e builder = new qc.e(this);
            builder.h(R.string.actors);
            builder.a(drs);
            builder.a(new qc.i() {
                @Override
                public void a(qc dd, View view, int which, CharSequence text) {
                    //on person clicked
                    String person = text.toString().trim();
                    Intent launchPerson = new Intent(Profile.this, Persons.class);
                    launchPerson.putExtra("person", person);
                    startActivity(launchPerson);
                }

            });
            builder.a(true);
            builder.e();
        }
    }

    //start video search
    public void on_play_clicked(View view) {
        // Uses the same title choice as on_download_clicked. hq0.a gets 0, SuggestLoader logs the
        // visit with id "f" plus postId, and kf0.a starts with the page data. loadPageBanner then
        // marks history.
        String t = title;
        if (originalTitle == null){
            originalTitle = "";
        }
        if (originalTitle.length()>0){
            t = originalTitle;
        }
        hq0.a(this, 0);
        SuggestLoader.logEvent("f" + postId, title, pagePath, posterUrl);
        kf0.a(this, t, year, searchTitle, mediaType, playerJson, kinopoiskId,null);
        loadPageBanner("Filmix");
    }

    //up or down rating
    public void on_rating_click(View view) {
        // Choosing index 0 calls rateUp, and index 1 calls rateDown.
        final String[] options = {"Поднять [+]", "Снизить [-]"};
        qc.e builder = new qc.e(this);
        builder.h(R.string.rating_api_profile);
        builder.a(options);
        builder.a(new qc.i() {
            @Override
            public void a(qc dd, View view, int which, CharSequence text) {
                switch (which) {
                    case 0:
                        //up
                        rateUp();
                        break;
                    case 1:
                        //down
                        rateDown();
                        break;
                }
            }
        });
        builder.e();
    }

    //show subscriptions
    public void on_subscription_clicked(View view) {
        showSubscriptions();

    }

    //start torrent
    public void on_torrent_finder_click(View view) {
        // Extras q, o, y and fx carry searchTitle, originalTitle, year and postId. The first three
        // are null if the page has not loaded.
        Intent launchTr = new Intent(this, TorrentsApi.class);
        launchTr.putExtra("q", searchTitle);
        launchTr.putExtra("o", originalTitle);
        launchTr.putExtra("y", year);
        launchTr.putExtra("fx", postId);
        startActivity(launchTr);
    }

    //play trailer
    public void on_trailer_click(View view) {
        // hq0.a gets 0, as for play. dg0.a receives both trailer sources: trailerJson from the
        // page and trailerUrl from loadExtraInfo. Either one may be empty.
        hq0.a(this, 0);
        dg0.a(this, title, kinopoiskId, trailerJson, year, trailerUrl);
    }


    /*

     *  -= menu actions =-
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filmix_profile, menu);
        return true;
    }

    //menu selected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String t;
        switch (item.getItemId()) {
            case R.id.filmix_menu_cast_to_tv:

                // Uses the same title choice as play and download. The result is copied to the
                // final castTitle so the listener below can read it.
                t = title; if (originalTitle == null){
                    originalTitle = "";
                } if (originalTitle.length()>0){
                    t = originalTitle; }
                final String castTitle = t;
    
    
                // An empty mo0.b list shows a message and returns early through the default
                // handling.
                if (mo0.b(this).size()<1){
                    //cast apps not found error message
                    qc.e builder0 = new qc.e(this);
                    builder0.a(R.string.cast_to_tv_not_found_message_text);
                    builder0.g(R.string.ok_button);
                    builder0.h(R.string.cast_app_not_found);
                    builder0.e();
    
                    return super.onOptionsItemSelected(item);
                }
    
    
                // When mo0.c is true the chooser is skipped. Otherwise the choice is passed to
                // CastPlayerPrefs.getDefaultCastPlayer before casting. castTitle is a final copy so the listener can read it.
                if (mo0.c(this)){
                    // Casting passes 1 to hq0.a and then writes history through loadPageBanner,
                    // like play.
                    hq0.a(this, 1);
                    kf0.a(this, t, year, searchTitle, mediaType, playerJson, kinopoiskId,null);
                    loadPageBanner("Filmix");
                } else {
                    qc.e builder = new qc.e(this);
                    builder.a(mo0.b(this));
                    builder.h(R.string.choose_cast_player);
                    builder.a(new qc.i() {
                        @Override
                        public void a(qc dialog, View itemView, int which, CharSequence text) {
                            // The chosen app name is stored through CastPlayerPrefs.getDefaultCastPlayer before casting starts.
                            CastPlayerPrefs.setDefaultCastPlayer(Profile.this, text.toString());
                    
                            hq0.a(Profile.this, 1);
                            kf0.a(Profile.this, castTitle, year, searchTitle, mediaType, playerJson, kinopoiskId,null);
                            loadPageBanner("Filmix");
                        }
                    });
                    builder.e();
                }


                break;
            case R.id.filmix_menu_comments:
                Intent launchComments = new Intent(this, Comments.class);
                launchComments.putExtra("u", postId);
                launchComments.putExtra("t", title);
                startActivity(launchComments);
                break;
            case R.id.filmix_menu_reviews:
                Intent launchreviews = new Intent(this, ReviewsFilmix.class);
                launchreviews.putExtra("u", postId);
                launchreviews.putExtra("t", title);
                startActivity(launchreviews);
                break;
            case R.id.menu_open_site:
                UrlOpener.openUrl(this, "https://filmix.ac" + pagePath);
                break;
            //start kp
            case R.id.menu_open_kp:
                // With an id, the app scheme link is tried first. An exception from startActivity,
                // such as no app to handle it, falls back to the web page for that id. Without an
                // id, a web search for searchTitle opens.
                if (kinopoiskId != null) {
                    Intent q = new Intent(Intent.ACTION_VIEW, Uri.parse("kp://filmDetail/" + kinopoiskId));
                    try {
                        startActivity(q);
                    } catch (Exception e) {
                        UrlOpener.openUrl(this, String.format("https://www.kinopoisk.ru/film/%s", kinopoiskId));
                    }

                } else {
                    UrlOpener.openUrl(this, String.format("https://www.kinopoisk.ru/index.php?kp_query=%s", Uri.encode(searchTitle)));
                }

                break;
            //start yt
            case R.id.menu_open_yt:
                Intent intent5 = new Intent(Intent.ACTION_VIEW);
                // Opens a video search for the URL-encoded searchTitle.
                intent5.setData(Uri.parse("https://www.youtube.com/results?search_query=" + Uri.encode(searchTitle)));
                this.startActivity(intent5);
                break;
            //create shortcut
            case R.id.menu_create_shortcut:
                requestShortcutIcon();
                break;
            //share
            case R.id.menu_share:
                shareContent();
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    private void shareContent() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        // share_body is formatted with title, shareUrl and fullUrl in that order. All three are
        // null until the page loads.
        String shareBody = String.format(getString(R.string.share_body), title, shareUrl, fullUrl);

        sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_title)));
    }

    /**
     * Loads the poster as a bitmap for the shortcut icon. A poster path starting with "/" is made
     * absolute with a fixed host. Either outcome calls pinShortcut with a 128×128 bitmap: the
     * loaded poster on success, or the round launcher icon on failure. Both listener methods
     * return true, and submit starts the load without a view target.
     */
    private void requestShortcutIcon() {
        String iconUrl = posterUrl;
        if (iconUrl.startsWith("/")) {
            iconUrl = String.format("%s%s", "http://filmix.vip", iconUrl);
        }
        RequestBuilder<Bitmap> m = Glide.with(this).asBitmap();
        m.load(iconUrl);
        m.listener(new dl<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round);
                Bitmap mp = Bitmap.createScaledBitmap(icon, 128, 128, true);
                pinShortcut(mp);
                return true;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                Bitmap mp = Bitmap.createScaledBitmap(resource, 128, 128, true);
                pinShortcut(mp);
                return true;
            }
        });

        m.submit();
    }

    private void applyTextSizes() {
        try {
            // Sizes change only when pf0.a is false and dw0.a is not 14. Each listed view then
            // gets dw0.a as its size in sp, so 16 makes them all 16sp. The single & calls dw0.a
            // even when pf0.a is true, and an exception from any view skips the rest.
            if (!pf0.a(this) & dw0.a(this) != 14) {
                ((TextView) findViewById(R.id.filmix_api_subtitle)).setTextSize(dw0.a(this));
                ((TextView) findViewById(R.id.filmix_api_quality)).setTextSize(dw0.a(this));
                ((TextView) findViewById(R.id.filmix_api_serials_status)).setTextSize(dw0.a(this));
                ((TextView) findViewById(R.id.filmix_api_added_episodes)).setTextSize(dw0.a(this));
                ((TextView) findViewById(R.id.filmix_api_country_header)).setTextSize(dw0.a(this));
                ((TextView) findViewById(R.id.filmix_api_country)).setTextSize(dw0.a(this));
                ((TextView) findViewById(R.id.filmix_api_year_header)).setTextSize(dw0.a(this));
                ((TextView) findViewById(R.id.filmix_api_year)).setTextSize(dw0.a(this));
                ((TextView) findViewById(R.id.filmix_api_directors_header)).setTextSize(dw0.a(this));
                ((TextView) findViewById(R.id.filmix_api_directors)).setTextSize(dw0.a(this));
                ((TextView) findViewById(R.id.filmix_api_actors_headers)).setTextSize(dw0.a(this));
                ((TextView) findViewById(R.id.filmix_api_actors)).setTextSize(dw0.a(this));
                ((TextView) findViewById(R.id.filmix_api_genres_header)).setTextSize(dw0.a(this));
                ((TextView) findViewById(R.id.filmix_api_genres)).setTextSize(dw0.a(this));
                ((TextView) findViewById(R.id.filmix_api_duration_header)).setTextSize(dw0.a(this));
                ((TextView) findViewById(R.id.filmix_api_duration)).setTextSize(dw0.a(this));
                ((TextView) findViewById(R.id.filmix_api_translate_header)).setTextSize(dw0.a(this));
                ((TextView) findViewById(R.id.filmix_api_translate)).setTextSize(dw0.a(this));
                ((TextView) findViewById(R.id.filmix_api_added_header)).setTextSize(dw0.a(this));
                ((TextView) findViewById(R.id.filmix_api_added)).setTextSize(dw0.a(this));
                ((TextView) findViewById(R.id.filmix_api_description_header)).setTextSize(dw0.a(this));
                ((TextView) findViewById(R.id.filmix_api_description)).setTextSize(dw0.a(this));
                ((TextView) findViewById(R.id.filmix_api_quality)).setTextSize(dw0.a(this));
                ((TextView) findViewById(R.id.filmix_play_btn)).setTextSize(dw0.a(this));

            }
        } catch (Exception ignored) {
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Sizes are reapplied each time the activity starts, so they follow dw0.a's current value
        // whenever the page becomes visible again.
        lm.a(this);
        //optional size
        applyTextSizes();
    }



    /**
     * Shows a checklist of translations from the post's translations endpoint, followed by a final
     * new-voices item. A translation is checked when its name is in epis, and the last item is
     * checked when isEpisode is true. rg0.a is called with true before the request and with false
     * when it ends.
     */
    private void showVoiceDialog(final boolean isEpisode, final List<String> epis) {
        rg0.a(this, true);
        OkHttpClient httpClient = mg0.b();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(rf0.a((Context) this) + "/api/v2/movie/translations/" + postId);
        requestBuilder.header("user-agent", DeviceInfo.getUserAgent());
        Request request = requestBuilder.build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(Profile.this, false);
                        Toast.makeText(Profile.this, "Не удалось получить список", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(Profile.this, false);
                        try {
                            tq0.a(App.getAppContext(), String.format("FILMIXNET%s;", yg0.a(response.headers().toString(), "FILMIXNET(.*?);")));

                            String responseStr = response.body().string();
                            JSONArray jsonArray = new JSONArray(responseStr);

                            final List<String> translations = new ArrayList<>();
                            final List<Boolean> is_follows = new ArrayList<>();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                translations.add(jsonArray.getJSONObject(i).getString("name"));
                                // Example: names A and B with epis ["B"] give the checks [false,
                                // true]. The appended new_voices item then takes isEpisode.
                                if (epis.contains(jsonArray.getJSONObject(i).getString("name"))) {
                                    is_follows.add(true);
                                } else{
                                    is_follows.add(false);
                                }
                            }
                            translations.add(getString(R.string.new_voices));
                            is_follows.add(isEpisode);

                            // items and is_follows have the same length and order, which
                            // setMultiChoiceItems needs in order to match checks to labels.
                            final CharSequence[] items = translations.toArray(new CharSequence[translations.size()]);

                            AlertDialog.Builder dialog = new AlertDialog.Builder(Profile.this);
                            dialog.setTitle(R.string.notify_dialog_title);


                            dialog.setMultiChoiceItems(items, toBooleanArray(is_follows), new DialogInterface.OnMultiChoiceClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                    // An item whose text equals the new_voices string posts to
                                    // subscribeVo. Any other item posts to subscribeVoEpisode with
                                    // its name as vo, so a translation with that exact text would
                                    // be treated as the new-voices item. Unchecking adds
                                    // remove=true.
                                    if (items[which].toString().equals(getString(R.string.new_voices))) {
                                        //new voices
                                        FormBody.Builder bodyBuilder = new FormBody.Builder();
                                        bodyBuilder.addEncoded("post_id", postId);
                                        if (!isChecked) {
                                            bodyBuilder.addEncoded("remove", "true");
                                        }
                                        new SubscribeApi().subscribeVo(bodyBuilder.build());
                                    } else {
                                        //new episodes
                                        FormBody.Builder bodyBuilder = new FormBody.Builder();
                                        bodyBuilder.addEncoded("post_id", postId);
                                        bodyBuilder.addEncoded("vo", items[which].toString());
                                        if (!isChecked) {
                                            bodyBuilder.addEncoded("remove", "true");
                                        }
                                        new SubscribeApi().subscribeVoEpisode(bodyBuilder.build());
                                    }
                                }
                            });

                            // Close does nothing more, because each toggle was already sent when
                            // it was clicked.
                            dialog.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            dialog.show();

                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        });
    }


    /**
     * Unboxes the list in order. The lists built in this class hold no nulls.
     */
    private boolean[] toBooleanArray(List<Boolean> list) {
        boolean[] ret = new boolean[list.size()];
        int i = 0;
        for (Boolean e : list) ret[i++] = e.booleanValue();
        return ret;
    }

    /**
     * Fetches this post's subscription state with the mf0.a cookie. For movies it shows two
     * options here, and for other types it hands off to showVoiceDialog.
     */
    private void showSubscriptions() {
        rg0.a(this, true);
        OkHttpClient httpClient = mg0.b();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(rf0.a((Context) this) + "/api/v2/subscriptions/post?post_id=" + postId);
        requestBuilder.header("Cookie", mf0.a(this));
        requestBuilder.header("user-agent", DeviceInfo.getUserAgent());
        requestBuilder.header("x-requested-with", "XMLHttpRequest");
        Request request = requestBuilder.build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(Profile.this, false);
                        Toast.makeText(Profile.this, "Не удалось загрузить список", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(Profile.this, false);
                        try {
                            tq0.a(App.getAppContext(), String.format("FILMIXNET%s;", yg0.a(response.headers().toString(), "FILMIXNET(.*?);")));

                            String responseStr = response.body().string();
                            // An empty JSON array reply is turned into "{}" so that it parses as
                            // an object with no keys, which leaves every option unchecked.
                            responseStr = responseStr.equals("[]") ? "{}" : responseStr;

                            JSONObject jsonObject = new JSONObject(responseStr);

                            // mediaType "M" shows two checkboxes in the order of
                            // movie_notifications_types. Item 0 is checked if the reply has a vo
                            // key and item 1 if it has a quality key. A null mediaType, before the
                            // page response, throws here and is only logged.
                            if (mediaType.equals("M")) {

                                List<Boolean> is_follows = new ArrayList<>();
                                is_follows.add(jsonObject.has("vo"));
                                is_follows.add(jsonObject.has("quality"));

                                AlertDialog.Builder dialog = new AlertDialog.Builder(Profile.this);
                                dialog.setTitle(getString(R.string.notify_dialog_title));

                                dialog.setMultiChoiceItems(R.array.movie_notifications_types, toBooleanArray(is_follows), new DialogInterface.OnMultiChoiceClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                        // Each toggle is sent immediately. Index 0 goes to
                                        // subscribeVo and index 1 to subscribeQuality, with
                                        // remove=true when unchecking.
                                        if (which == 0) {
                                            //new voices
                                            FormBody.Builder bodyBuilder = new FormBody.Builder();
                                            bodyBuilder.addEncoded("post_id", postId);
                                            if (!isChecked) {
                                                bodyBuilder.addEncoded("remove", "true");
                                            }
                                            new SubscribeApi().subscribeVo(bodyBuilder.build());
                                        } else if (which == 1) {
                                            //new quality
                                            FormBody.Builder bodyBuilder = new FormBody.Builder();
                                            bodyBuilder.addEncoded("post_id", postId);
                                            if (!isChecked) {
                                                bodyBuilder.addEncoded("remove", "true");
                                            }
                                            new SubscribeApi().subscribeQuality(bodyBuilder.build());
                                        }
                                    }
                                });

                                dialog.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                dialog.show();

                            } else {
                                // For other media types, the episode_vo names, if present, become
                                // the checked set for showVoiceDialog. The vo key decides the
                                // new-voices item.
                                List<String> mp = new ArrayList<>();
                                if (jsonObject.has("episode_vo")) {
                                    for (int i = 0; i < jsonObject.getJSONArray("episode_vo").length(); i++) {
                                        mp.add(jsonObject.getJSONArray("episode_vo").getString(i));
                                    }
                                }
                                showVoiceDialog(jsonObject.has("vo"), mp);
                            }

                        } catch (Exception e) {
                            Log.e("EX", e.getMessage()+" / ");
                        }
                    }
                });
            }
        });
    }

    /**
     * Three POST helpers with one shape: an XMLHttpRequest header, the mf0.a cookie, a form body
     * and a path of their own. Failures are ignored, and each response is only passed to tq0.a and
     * closed.
     */
    private class SubscribeApi {

        private void subscribeVoEpisode(FormBody body) {
            OkHttpClient httpClient = mg0.b();

            Request.Builder httpRequestBuilder = new Request.Builder();
            httpRequestBuilder.header("x-requested-with", "XMLHttpRequest");
            httpRequestBuilder.header("Cookie", mf0.a(Profile.this));

            httpRequestBuilder.url(rf0.a((Context) Profile.this) + "/api/v2/subscribe/vo-episode");
            httpRequestBuilder.post(body);

            httpClient.newCall(httpRequestBuilder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    tq0.a(App.getAppContext(), String.format("FILMIXNET%s;", yg0.a(response.headers().toString(), "FILMIXNET(.*?);")));
                    // The body is never read, and closing the response releases it.
                    response.close();
                }
            });

        }

        private void subscribeQuality(FormBody body) {
            OkHttpClient httpClient = mg0.b();

            Request.Builder httpRequestBuilder = new Request.Builder();
            httpRequestBuilder.header("x-requested-with", "XMLHttpRequest");
            httpRequestBuilder.header("Cookie", mf0.a(Profile.this));

            httpRequestBuilder.url(rf0.a((Context) Profile.this) + "/api/v2/subscribe/quality");
            httpRequestBuilder.post(body);

            httpClient.newCall(httpRequestBuilder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    tq0.a(App.getAppContext(), String.format("FILMIXNET%s;", yg0.a(response.headers().toString(), "FILMIXNET(.*?);")));
                    response.close();
                }
            });
        }

        private void subscribeVo(FormBody body) {
            OkHttpClient httpClient = mg0.b();

            Request.Builder httpRequestBuilder = new Request.Builder();
            httpRequestBuilder.header("x-requested-with", "XMLHttpRequest");
            httpRequestBuilder.header("Cookie", mf0.a(Profile.this));

            httpRequestBuilder.url(rf0.a((Context) Profile.this) + "/api/v2/subscribe/vo");
            httpRequestBuilder.post(body);

            httpClient.newCall(httpRequestBuilder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    tq0.a(App.getAppContext(), String.format("FILMIXNET%s;", yg0.a(response.headers().toString(), "FILMIXNET(.*?);")));
                    response.close();
                }
            });
        }

    }

    /**
     * Sends go_rate=-1 for this id with the mf0.a cookie and an explicit Host header from rf0.c.
     * The reply's error.rate value is shown with "+" removed, so "+12" becomes "12". The thumb
     * icon is not updated, and failures and non-2xx replies are silent.
     */
    public void rateDown() {

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(rf0.a((Context) this) + "/engine/ajax/rating.php?go_rate=-1&news_id=" + postId + "&skin=Filmix&module=showfull");

        requestBuilder.header("Accept", "");
        requestBuilder.header("Host", rf0.c(this));
        requestBuilder.header("Cookie", mf0.a(this));
        requestBuilder.header("User-Agent", "");
        requestBuilder.header("X-Requested-With", "XMLHttpRequest");

        Request request = requestBuilder.build();

        mg0.a(this).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) {
                if (response.isSuccessful()) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                tq0.a(App.getAppContext(), String.format("FILMIXNET%s;", yg0.a(response.headers().toString(), "FILMIXNET(.*?);")));

                                String responseStr = response.body().string();

                                // The new rate is read from the error object's rate key. If either
                                // key is missing, the exception is only logged and the shown
                                // rating stays as it was.
                                responseStr = new JSONObject(responseStr)
                                        .getJSONObject("error").getString("rate");

                                ((TextView) findViewById(R.id.filmix_api_rating)).setText(responseStr.replace("+", ""));

                            } catch (Exception ex) {
                                Log.e("ex", ex.getMessage() + "/");
                            }
                        }
                    });
                }
            }
        });

    }


    /**
     * Works the same as rateDown, but sends go_rate=1 and sets no explicit Host header.
     */
    public void rateUp() {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(rf0.a((Context) this) + "/engine/ajax/rating.php?go_rate=1&news_id=" + postId + "&skin=Filmix&module=showfull");

        requestBuilder.header("Accept", "");
        requestBuilder.header("Cookie", mf0.a(this));
        requestBuilder.header("User-Agent", "");
        requestBuilder.header("X-Requested-With", "XMLHttpRequest");

        Request request = requestBuilder.build();

        mg0.a(this).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) {
                if (response.isSuccessful()) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                tq0.a(App.getAppContext(), String.format("FILMIXNET%s;", yg0.a(response.headers().toString(), "FILMIXNET(.*?);")));

                                String responseStr = response.body().string();

                                responseStr = new JSONObject(responseStr)
                                        .getJSONObject("error").getString("rate");

                                ((TextView) findViewById(R.id.filmix_api_rating)).setText(responseStr.replace("+", ""));

                            } catch (Exception ex) {
                                Log.e("ex", ex.getMessage() + "/");
                            }
                        }
                    });
                }
            }
        });
    }


}
