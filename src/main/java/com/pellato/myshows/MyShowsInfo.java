/*
 * Shows the details of one TV show, fetched by id from a remote JSON-RPC API, and offers actions
 * on that show. onCreate takes the id from the "u" extra (which pinned shortcuts from
 * createShortcut set) or from the last path segment of the launching URI. loadShowInfo then posts
 * a shows.GetById request and, on the UI thread, fills the views and the static fields. The menu
 * and click handlers read those static fields, so they carry this show's values only after the
 * response has been parsed. When kids control is on and a locked genre matches, showPinDialog
 * covers the screen until the stored PIN is typed or the dialog is cancelled.
 */
package com.pellato.myshows;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.google.android.material.textfield.TextInputEditText;
import com.pellato.global.views.ImageViewer;
import com.pellato.global.views.TorrentsApi;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.KidsControlActionPrefs;
import okhttp3.internal.KidsControlAnimePrefs;
import okhttp3.internal.KidsControlEroticPrefs;
import okhttp3.internal.KidsControlFantasyPrefs;
import okhttp3.internal.KidsControlHorrorPrefs;
import okhttp3.internal.KidsControlPinPrefs;
import okhttp3.internal.dg0;
import okhttp3.internal.dl;
import okhttp3.internal.UrlOpener;
import okhttp3.internal.KidsControlPrefs;
import okhttp3.internal.KidsControlThrillerPrefs;
import okhttp3.internal.hq0;
import com.bumptech.glide.load.engine.GlideException;
import okhttp3.internal.kf0;
import okhttp3.internal.lm;
import okhttp3.internal.mg0;
import okhttp3.internal.mo0;
import okhttp3.internal.ng0;
import com.bumptech.glide.RequestBuilder;
import okhttp3.internal.pf0;
import com.bumptech.glide.request.target.Target;
import okhttp3.internal.qc;
import okhttp3.internal.sw0;
import okhttp3.internal.CastPlayerPrefs;
import okhttp3.internal.vx0;
import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

public class MyShowsInfo extends AppCompatActivity {
    /**
     * These static fields outlive any one activity instance, so a new screen starts with the
     * previous show's values until the response overwrites them; showId and pageUrl start out
     * pointing at the same show id.
     */
    private static String showId = "58610", showTitle, posterUrl, year, kinopoiskId, originalTitle, imdbUrl;
    private static String pageUrl = "https://myshows.me/view/58610/";
    /**
     * Content type of the JSON-RPC body that loadShowInfo posts.
     */
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Read once in onCreate; showPinDialog compares typed text against it ignoring case, so a PIN
     * change made while this screen is open is not seen here.
     */
    private String pinCode;

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * The shortcut relaunches this activity with the show id in "u", which onCreate checks before
     * the URI. Its shortcut id is "id" plus showId, so repeated requests for one show reuse the
     * same id. The bitmap comes from loadPosterAndCreateShortcut, already scaled to 128x128.
     */
    private void createShortcut(Bitmap bitmap) {
        Intent intent = new Intent(this, MyShowsInfo.class).setAction(Intent.ACTION_MAIN);
        intent.putExtra("u", showId);
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(this))
        {
            ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(this, "id" + showId);
            builder.setIntent(intent);
            builder.setShortLabel(showTitle);
            builder.setLongLabel(showTitle);
            builder.setIcon(IconCompat.createWithBitmap(bitmap));
            ShortcutManagerCompat.requestPinShortcut(this, builder.build(), null);
        }
        else
            Toast.makeText(this, R.string.shortcut_launcher_err, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the layout inflates
        // with it. "White" and "Dark" match as substrings, "Black" only as the whole value
        // ignoring case; any other value keeps the manifest theme.
        if (sw0.a(this).contains("White"))
            setTheme(R.style.AppTheme);
        else if (sw0.a(this).contains("Dark"))
            setTheme(R.style.AppDarkTheme_actionBar);
        else if (sw0.a(this).equalsIgnoreCase("Black"))
            setTheme(R.style.AppBlackTheme_actionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shows_info);
        pinCode = KidsControlPinPrefs.getPin(this);
        // The link is static, so an earlier show's is cleared until this show's arrives.
        imdbUrl = null;
        if (getIntent().hasExtra("u"))
        {
            showId = getIntent().getExtras().getString("u");
            Log.e("IDDD", showId);
            pageUrl = "https://myshows.me/view/" + showId + "/";
            loadShowInfo();
        }
        else if (getIntent() == null) {
            Toast.makeText(this, R.string.filmix_profile_uri_error_404, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            pageUrl = getIntent().getDataString();
            Uri page = Uri.parse(pageUrl);
            showId = page.getLastPathSegment();
            loadShowInfo();
        }


        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The up arrow goes to onSupportNavigateUp, which simply finishes this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (pf0.a(this))
            getSupportActionBar().hide();

        vx0.b(this);
    }

    /**
     * Runs asynchronously; until a callback runs, the views stay empty and the static fields keep
     * older values.
     */
    private void loadShowInfo()
    {
        final OkHttpClient client = mg0.b();

        String json = "";
        try {
            // Produces
            // {"jsonrpc":"2.0","method":"shows.GetById","params":{"showId":"...","withEpisodes":true},"id":1},
            // with showId sent as a string; if building throws, json stays "" and that empty body
            // is posted.
            json = new JSONObject()
                    .put("jsonrpc", "2.0")
                    .put("method", "shows.GetById")
                    .put("params", new JSONObject()
                            .put("showId", showId)
                            .put("withEpisodes", true))
                    .put("id", 1)
                    .toString();

        } catch (Exception e) { }

        final Request request = new Request.Builder()
                .url("https://api.myshows.me/v2/rpc/")
                .post(RequestBody.create(MEDIA_TYPE_JSON, json))
                .build();

        // OkHttp runs these callbacks on its own worker thread, so both of them hop to the UI
        // thread before touching views, toasts or finish().
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any transport failure closes the screen rather than leaving it half empty.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyShowsInfo.this, getString(R.string.unable_to_load_myshows_page), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A missing key makes getString or getJSONObject throw, which jumps to
                            // the catch and closes the screen; fields already assigned stay set,
                            // e.g. if "imdbUrl" is absent, showTitle and year are already stored.
                            JSONObject result = new JSONObject(response.body().string()).getJSONObject("result");
                            ((TextView)findViewById(R.id.myshows_api_title)).setText(result.getString("title"));
                            showTitle = result.getString("title");
                            setTitle(showTitle);
                            ((TextView)findViewById(R.id.myshows_api_subtitle)).setText(result.getString("titleOriginal"));
                            getSupportActionBar().setSubtitle(result.getString("titleOriginal"));
                            // The static original title is what the cast, play and download
                            // actions prefer, and what the torrent search receives as "o".
                            setOriginalTitle(result.getString("titleOriginal"));
                            ((TextView)findViewById(R.id.myshows_api_description)).setText(Html.fromHtml(result.getString("description")));
                            ((TextView)findViewById(R.id.myshows_api_country)).setText(result.getString("countryTitle"));
                            ((TextView)findViewById(R.id.myshows_api_year)).setText(result.getString("year"));
                            year = result.getString("year");
                            kinopoiskId = result.getString("kinopoiskId");
                            imdbUrl = result.getString("imdbUrl");
                            ((TextView)findViewById(R.id.myshows_api_kp)).setText(String.format("%s (%s)", result.getString("kinopoiskRating"), result.getString("kinopoiskVoted")));
                            ((TextView)findViewById(R.id.myshows_api_imdb)).setText(String.format("%s (%s)", result.getString("imdbRating"), result.getString("imdbVoted")));
                            ((TextView)findViewById(R.id.myshows_api_rating)).setText(String.format("%s (%s)", result.getString("rating"), result.getString("voted")));
                            ((TextView)findViewById(R.id.myshows_api_watching)).setText(String.format("%s из %s", result.getString("watching"), result.getString("watchingTotal")));
                            ((TextView)findViewById(R.id.myshows_api_duration)).setText(String.format("%s мин. (все: %s)", result.getString("runtime"), result.getString("runtimeTotal")));

                            ((TextView)findViewById(R.id.myshows_api_network)).setText(String.format("%s (%s)", result.getJSONObject("network").getString("title"), result.getJSONObject("network").getString("country")));
                            JSONArray genresIds = result.getJSONArray("genreIds");

                            // The bundled resource is parsed as an array of objects with "id" and
                            // "title", which maps the numeric genre ids to display names.
                            JSONArray genres = new JSONArray(ng0.a(MyShowsInfo.this, R.raw.myshows_genres));
                            String genresStr = "";
                            // Setting j to the array length ends the inner loop after the first
                            // match; ids with no match are skipped. Two matches build "A, B, ",
                            // trim gives "A, B," and the substring drops the last comma, leaving
                            // "A, B"; no match leaves "".
                            for (int i = 0; i < genresIds.length(); i++) {
                                int genreId = genresIds.getInt(i);
                                for (int j = 0; j < genres.length(); j++) {
                                    if (genres.getJSONObject(j).getInt("id") == genreId) {
                                        genresStr += genres.getJSONObject(j).getString("title") + ", ";
                                        j = genres.length();
                                    }
                                }
                            }
                            genresStr = genresStr.trim();
                            if (genresStr.length() > 0)
                                genresStr = genresStr.substring(0, genresStr.length() - 1);
                            ((TextView)findViewById(R.id.myshows_api_genres)).setText(genresStr);
                            // Each flag is its lock setting AND a substring test on the lowercased
                            // genre text, using Russian and English keywords; the
                            // non-short-circuit & and | evaluate every contains call. Since these
                            // are substring tests, any genre title containing "sex" also matches.
                            boolean restricted = KidsControlEroticPrefs.isEroticLock() & (genresStr.toLowerCase().contains("для взрослых") | genresStr.toLowerCase().contains("эротика") | genresStr.toLowerCase().contains("adult") | genresStr.toLowerCase().contains("porn") | genresStr.toLowerCase().contains("sex"));
                            boolean m_thriller = KidsControlThrillerPrefs.isThrillerLock() & (genresStr.toLowerCase().contains("триллер") | genresStr.toLowerCase().contains("thriller"));
                            boolean m_bevik = KidsControlActionPrefs.isActionLock() & (genresStr.toLowerCase().contains("боевик") | genresStr.toLowerCase().contains("криминал"));
                            boolean m_fiction = KidsControlFantasyPrefs.isFantasyLock() & (genresStr.toLowerCase().contains("фантастика") | genresStr.toLowerCase().contains("фэнтези"));
                            boolean m_horror = KidsControlHorrorPrefs.isHorrorLock() & (genresStr.toLowerCase().contains("ужасы") | genresStr.toLowerCase().contains("horror") | genresStr.toLowerCase().contains("supernatural"));
                            boolean showed_anime = KidsControlAnimePrefs.isAnimeLock();
                            boolean anime = (genresStr.toLowerCase().contains("аниме") | genresStr.toLowerCase().contains("anime")) & showed_anime;

                            // Kids control: ask for the PIN when a blocked genre is present
                            if (KidsControlPrefs.getKidsControlState(MyShowsInfo.this) && (anime | (restricted | m_thriller | m_bevik | m_fiction | m_horror))) {
                                // The dialog opens over the content, and the remaining fields
                                // below are still filled in behind it.
                                showPinDialog();
                            }
                            ((TextView)findViewById(R.id.myshows_api_added_episodes)).setText(result.getString("status"));
                            // The same URL serves the poster, the blurred background view, the
                            // image viewer and the shortcut icon.
                            posterUrl = result.getString("image");

                            Glide.with(MyShowsInfo.this).load(result.getString("image")).into((ImageView) findViewById(R.id.myshows_api_poster));
                            Glide.with(MyShowsInfo.this).load(result.getString("image")).into((ImageView) findViewById(R.id.myshows_api_bg));

                        } catch (Exception e) {
                            Toast.makeText(MyShowsInfo.this, getString(R.string.unable_to_parse_myshows_page), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Cancelling the dialog (back or touching outside) finishes the activity, so the content stays
     * hidden. The dialog closes only when the text equals pinCode ignoring case, checked both on
     * the Done action and on every keystroke, so typing the right PIN closes it without pressing
     * Done. dismiss() does not trigger the cancel listener.
     */
    private void showPinDialog() {
        View sheetView = getLayoutInflater().inflate(R.layout.activity_kids_control, null, false);
        AlertDialog.Builder bottomSheetDialogBuilder = new AlertDialog.Builder(this);
        bottomSheetDialogBuilder.setView(sheetView);
        bottomSheetDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                MyShowsInfo.this.finish();
            }
        });
        final AlertDialog dialog = bottomSheetDialogBuilder.show();
        // The window exists only after show(), which is why the soft input mode is set here; it
        // keeps the keyboard open for PIN entry.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        TextInputEditText pinview = (TextInputEditText)sheetView.findViewById(R.id.kids_control_pinview);
        pinview.requestFocus();

        pinview.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    if (v.getText().toString().equalsIgnoreCase(pinCode)) {
                        if (dialog.isShowing())
                            dialog.dismiss();
                    } else
                        Toast.makeText(MyShowsInfo.this, getString(R.string.wrong_pin_code), Toast.LENGTH_SHORT).show();
                }
                // Returning false leaves the IME's default Done handling in place.
                return false;
            }
        });
        pinview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The isShowing guard covers both listeners firing for one correct PIN, e.g. Done
                // pressed after the matching keystroke already dismissed the dialog.
                if (charSequence.toString().equalsIgnoreCase(pinCode)) {
                    if (dialog.isShowing())
                        dialog.dismiss();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * A shortcut is requested whether or not the poster loads: on success the poster is scaled to
     * 128x128, on failure the round launcher icon is scaled to the same size. Returning true from
     * either listener method tells Glide the result was handled, so no target receives it.
     */
    private void loadPosterAndCreateShortcut() {
        final String url = posterUrl;
        RequestBuilder<Bitmap> builder = Glide.with(this).asBitmap();
        builder.load(url);
        builder.listener(new dl<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                Bitmap resized = Bitmap.createScaledBitmap(resource, 128, 128, true);
                createShortcut(resized);
                return true;
            }
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                Bitmap d = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round), 128, 128, true);
                createShortcut(d);
                return true;
            }
        });
        builder.submit();
    }

    private void shareShow() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The share_body format string receives the title and then the page URL twice.
        String shareBody = String.format(getString(R.string.share_body), showTitle, pageUrl, pageUrl);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, showTitle);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_title)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.myshows_info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every case falls through to the superclass call, whose result is returned.
        int id = item.getItemId();
        switch (id)
        {
            case R.id.menu_create_shortcut:
                loadPosterAndCreateShortcut();
                break;
            case R.id.menu_open_site:
                UrlOpener.openUrl(this, pageUrl);
                break;
            case R.id.menu_share:
                shareShow();
                break;
            case R.id.menu_open_imdb:
                // imdbUrl is cleared in onCreate, so this item does nothing until the response has
                // set it.
                if (imdbUrl != null) {
                    Intent imdb = new Intent(Intent.ACTION_VIEW);
                    imdb.setData(Uri.parse(imdbUrl));
                    startActivity(imdb);
                }
                break;
            case R.id.menu_open_kp:
                if (kinopoiskId != null) {
                    Intent kpFilm = new Intent(Intent.ACTION_VIEW, Uri.parse("kp://filmDetail/" + kinopoiskId));
                    try {
                        startActivity(kpFilm);
                    } catch (Exception exp) {
                        UrlOpener.openUrl(this, String.format("https://www.kinopoisk.ru/film/%s", kinopoiskId));
                    }
                } else {
                    UrlOpener.openUrl(this, String.format("https://www.kinopoisk.ru/index.php?kp_query=%s", Uri.encode(showTitle)));
                }
                break;
            case R.id.menu_open_yt:
                Intent youtube = new Intent(Intent.ACTION_VIEW);
                // Opens a YouTube search for the localized title, URL-encoded.
                youtube.setData(Uri.parse("https://www.youtube.com/results?search_query="+Uri.encode(showTitle)));
                startActivity(youtube);
                break;
            case R.id.filmix_menu_cast_to_tv:
                    // The original title is preferred when non-empty: with originalTitle "Friends"
                    // and showTitle "Друзья", "Friends" becomes the video name while the static
                    // localized title is still passed as the third argument; a null original title
                    // is first replaced by "".
                    String showTitle = MyShowsInfo.showTitle;

                    if (originalTitle == null)
                        originalTitle = "";
                    showTitle = originalTitle.length() > 0 ? originalTitle : showTitle;
                    final String newVideoName = showTitle;
                    // An empty list shows a not-found message. If mo0.c is true, playback starts
                    // at once. Otherwise the user picks an entry, and that choice is passed to CastPlayerPrefs
                    // before starting.
                    if (mo0.b(this).size() < 1)
                    {
                        qc.e dialog = new qc.e(this);
                        dialog.a(R.string.cast_to_tv_not_found_message_text);
                        dialog.g(R.string.ok_button);
                        dialog.h(R.string.cast_app_not_found);
                        dialog.e();
                    }
                    else if (mo0.c(this))
                    {
                        // The integer given to hq0.a before kf0.a differs by entry point: 1 for
                        // casting, 0 for play and trailer, 2 for download.
                        hq0.a(this, 1);
                        kf0.a(this, newVideoName, year, MyShowsInfo.showTitle, "S", null, kinopoiskId, null);
                    }
                    else
                    {
                        qc.e dialog = new qc.e(this);
                        dialog.a(mo0.b(this));
                        dialog.h(R.string.choose_cast_player);
                        dialog.a(new qc.i() {
                            @Override
                            public void a(qc dialog, View view, int which, CharSequence text) {
                                // The chosen entry is saved before starting, so later casts can
                                // skip this list.
                                CastPlayerPrefs.setDefaultCastPlayer(MyShowsInfo.this, text.toString());
                                hq0.a(MyShowsInfo.this, 1);
                                kf0.a(MyShowsInfo.this, newVideoName, year, MyShowsInfo.showTitle, "S", null, kinopoiskId, null);
                            }
                        });
                        dialog.e();
                    }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes the static field shared by all instances and returns its argument unchanged.
     */
    static String setOriginalTitle(String title) {
        MyShowsInfo.originalTitle = title;
        return title;
    }

    @Override
    public void onStart() {
        super.onStart();
        lm.a(this);
    }

    /**
     * Sends the localized title, original title and year as "q", "o" and "y"; before the response
     * arrives these may be null or belong to an earlier show.
     */
    public void on_torrent_finder_click(View view) {
        Intent torrents = new Intent(this, TorrentsApi.class);
        torrents.putExtra("q", showTitle);
        torrents.putExtra("o", originalTitle);
        torrents.putExtra("y", year);
        startActivity(torrents);
    }


    /**
     * The viewer gets a one-item list; posterUrl is whatever the last parsed response stored.
     */
    public void on_image_clicked(View view) {
        ArrayList<String> poster = new ArrayList<>();
        poster.add(posterUrl);
        ImageViewer.show(this, poster);
    }

    /**
     * Chooses the title the same way as the cast menu item, then passes 0 to hq0.a.
     */
    public void on_play_clicked(View view) {
        String showTitle = MyShowsInfo.showTitle;

        if (originalTitle == null)
            originalTitle = "";
        showTitle = originalTitle.length() > 0 ? originalTitle : showTitle;
        hq0.a(this, 0);
        kf0.a(this, showTitle, year, MyShowsInfo.showTitle, "S", null, kinopoiskId, null);
    }

    /**
     * Same title choice as play, but passes 2 to hq0.a.
     */
    public void on_download_clicked(View view) {
        String showTitle = MyShowsInfo.showTitle;

        if (originalTitle == null)
            originalTitle = "";
        showTitle = originalTitle.length() > 0 ? originalTitle : showTitle;
        hq0.a(this, 2);
        kf0.a(this, showTitle, year, MyShowsInfo.showTitle, "S", null, kinopoiskId, null);
    }

    public void on_trailer_click(View view) {
        hq0.a(this, 0);
        // Unlike play and download, the trailer call uses the localized title, not the original
        // one.
        dg0.a(this, showTitle, kinopoiskId, null, year, null);
    }

    /**
     * Empty body, so a click on the episodes view has no effect.
     */
    public void on_episodes_info_click(View view) {

    }
}
