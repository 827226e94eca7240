/*
 * Shows one film's details from the unofficial Kinopoisk API, keyed by a numeric film id. onCreate
 * finds the id in one of several intent forms, or fetches a page and cuts the id out of it, and
 * then calls loadFilmDetails. loadFilmDetails requests the JSON asynchronously, fills the shared
 * profile layout on the UI thread and may block the page behind a PIN dialog. The menu and button
 * handlers reuse the fields that parse leaves behind (titles, year, search title, media type,
 * poster, genres), so they hold nulls until a response has arrived. The film id is a static field
 * shared by every instance, which is why onStart writes this screen's own id back into it.
 */
package com.pellato.filmix.Views.Others;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.pellato.filmix.Views.API.Comments;
import com.pellato.filmix.Views.FilmixMain;
import com.pellato.filmix.Views.Persons;
import com.pellato.filmix.Views.ReviewsFilmix;
import com.pellato.global.frameworks.App;
import com.pellato.global.helpers.SuggestLoader;
import com.pellato.global.views.ImageViewer;
import com.pellato.global.views.TorrentsApi;
import com.pellato.hdrezka.views.RezkaMain;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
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
import okhttp3.internal.io0;
import com.bumptech.glide.load.engine.GlideException;
import okhttp3.internal.kf0;
import okhttp3.internal.lm;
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
import okhttp3.internal.sw0;
import okhttp3.internal.CastPlayerPrefs;
import okhttp3.internal.KidsControlAge12Prefs;
import okhttp3.internal.vx0;
import okhttp3.internal.KidsControlAge18Prefs;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Extensions.PlayerLauncher;
import ru.dalsanix.khd.app.Views.UpdaterView;

public class Kinopoisk extends AppCompatActivity {

    /**
     * Static, so every open instance of this screen reads and writes the same value, and the last
     * assignment wins. onCreate overwrites the initial value before any path reaches
     * loadFilmDetails, and onStart restores it from kpId.
     */
    private static String filmId = "666";
    private static String trailerUrl;
    /**
     * Rebuilt as a new list on every successful details response. It holds at most the one poster
     * URL, and it stays empty when posters are turned off.
     */
    private ArrayList<String> imageUrls;
    /**
     * Each icon mirrors whether favoriteKey is currently stored in nx0 (check), qx0 (eye) or mx0
     * (heart). The click handlers flip both the stored entry and the icon together.
     */
    private ImageView heartButton,eyeButton,checkButton;
    /**
     * kpId is this instance's own copy of the static filmId, taken when loading starts.
     * favoriteKey is "kp_" plus that id and keys all three stores and the shortcut id. pinCode is
     * read once in onCreate.
     */
    private String kpId,filmTitle,searchTitle,genres,yearHtml,year,originalTitle,posterUrl,mediaType,pinCode,favoriteKey;
    /**
     * True only when the "from" extra equals "splash". Back and Up then open a main screen before
     * this one closes.
     */
    private boolean fromSplash;
    /**
     * Built in onCreate before any load starts, because both network callbacks and onDestroy call
     * isShowing on it without a null check.
     */
    qc progressDialog;

    /** Create shortcut **/
    private void createShortcut(Bitmap poster){
        // When the launcher cannot pin shortcuts, only a toast is shown and the bitmap is dropped.
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(Kinopoisk.this)) {
            // The shortcut id comes from favoriteKey, so film 326 gives "idkp_326", and repeated
            // requests for the same film reuse one id.
            ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(Kinopoisk.this, "id"+favoriteKey);
            // The shortcut intent carries the id as the "id" extra, which onCreate checks before
            // any link parsing. It reads the static filmId, which onStart has restored to this
            // screen's film.
            builder.setIntent(new Intent(Kinopoisk.this, Kinopoisk.class).setAction(Intent.ACTION_MAIN).putExtra("id",filmId));
            builder.setShortLabel(filmTitle);
            builder.setLongLabel(filmTitle);
            // The bitmap arrives already scaled to 128 by 128 pixels from loadPosterIcon.
            builder.setIcon(IconCompat.createWithBitmap(poster));
            ShortcutManagerCompat.requestPinShortcut(Kinopoisk.this, builder.build(), null);
        } else {
            Toast.makeText(Kinopoisk.this, R.string.shortcut_launcher_err, Toast.LENGTH_SHORT).show();
        }
    }

    /** Parse instate link **/
    private void findFilmIdByTitle(String title) {
        final OkHttpClient client;
        client = mg0.b();
        Request.Builder builder = new Request.Builder();
        builder.url(title);
        final Request request = builder.build();
        // OkHttp calls back on a background thread, so each branch moves to the UI thread before
        // it shows toasts, finishes, or starts loadFilmDetails, which touches views.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException exception) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("else", exception.getMessage() + "/");
                        Toast.makeText(Kinopoisk.this, R.string.unable_to_find_kpid, Toast.LENGTH_SHORT).show();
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
                            // The body is read inside the UI runnable. This works because onCreate
                            // sets a StrictMode policy that permits network access on the main
                            // thread.
                            String html = response.body().string();
                            if (html.contains("kp://filmDetail/")) {
                                html = html.substring(html.indexOf("kp://filmDetail/") + "kp://filmDetail/".length());
                                // If no quote follows the id, indexOf returns -1, substring
                                // throws, and the catch below shows the same error and closes the
                                // screen.
                                html = html.substring(0, html.indexOf("\""));
                                // The scraped id goes into the static field first, because
                                // loadFilmDetails takes its id from there and not from an
                                // argument.
                                setFilmId(html.trim());
                                loadFilmDetails();
                            } else {
                                Log.e("else", html);
                                Toast.makeText(Kinopoisk.this, R.string.unable_to_find_kpid, Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } catch (Exception e) {
                            Log.e("ex", e.getMessage() + "/");
                            Toast.makeText(Kinopoisk.this, R.string.unable_to_find_kpid, Toast.LENGTH_SHORT).show();
                            finish();
                        }


                    }
                });
            }
        });
    }

    /** Set film Id **/
    static String setFilmId(String filmId_) {
        // Stores into the shared static field and returns the same value unchanged.
        filmId = filmId_;
        return filmId_;
    }

    /** Load film details **/
    private void loadFilmDetails() {
        // Copy the shared id into this instance so onStart can put it back after another instance
        // has changed it.
        kpId = filmId;
        // Save item id for last
        favoriteKey = String.format("kp_%s", kpId);
        // The key is recorded before the request is sent, so an id is saved even when the load
        // later fails.
        LastItemDatabase.saveLastItem(favoriteKey);
        // Check if added to correct databases
        if (nx0.a(favoriteKey)) {
            // In this and the next two checks, only a stored key changes an icon here. An unstored
            // key leaves whatever icon the layout already shows.
            checkButton.setImageResource(R.drawable.check_all);
        }
        if (qx0.a(favoriteKey)) {
            eyeButton.setImageResource(R.drawable.eye_light);
        }
        if (mx0.a(favoriteKey)) {
            heartButton.setImageResource(R.drawable.a_heart);
        }
        final OkHttpClient client;
        client = mg0.b();

        Request.Builder builder = new Request.Builder();
        // append_to_response=RATING adds a top-level "rating" object beside "data". That is why
        // the rating and creator parsing below re-reads the whole body.
        builder.url(String.format("https://kinopoiskapiunofficial.tech/api/v2.1/films/%s?append_to_response=RATING", filmId));
        // The API expects its key in the X-API-KEY header on every request.
        builder.header("X-API-KEY", "YOUR_KINOPOISK_API_KEY");
        Request request = builder.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException exception) {
                // Connecting error
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On a network failure the progress dialog is closed first, then the
                        // screen shows an error and finishes, so no half-filled page is left.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(Kinopoisk.this, R.string.kp_data_err, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {

                            // Reading the body happens on the UI thread, like in
                            // findFilmIdByTitle.
                            String data = response.body().string();
                            // Clean list of images
                            imageUrls = new ArrayList<>();
                            // Parsing
                            JSONObject json = new JSONObject(data);
                            // Every field below comes from the "data" object. If "data" is
                            // missing, getJSONObject throws, and the outer catch logs the error
                            // and finishes the screen.
                            json = json.getJSONObject("data");
                            if (json.has("nameRu")) {
                                String title = json.getString("nameRu");
                                filmTitle = title;
                                // searchTitle is derived from the Russian title by io0 and feeds
                                // the YouTube search, the torrent finder and the player launch.
                                // Without "nameRu", filmTitle and searchTitle stay null.
                                searchTitle = io0.a.a(title);
                                // Set actionbar title
                                setTitle(title);
                                ((TextView) findViewById(R.id.filmix_api_title)).setText(title);
                            }
                            if (json.has("nameEn")) {
                                // A JSON null becomes "", so originalTitle is never null after
                                // this line. The replace further down removes the text "null"
                                // wherever it appears.
                                String orTit = json.isNull("nameEn") ? "" : json.getString("nameEn");
                                getSupportActionBar().setSubtitle(orTit);
                                originalTitle = orTit;
                                if (orTit != null) {
                                    ((TextView) findViewById(R.id.filmix_api_subtitle)).setText(orTit.replace("null", ""));
                                }
                            }
                            if (json.has("year")) {
                                // year keeps the raw value, for example "2010". yearHtml becomes
                                // "Год: 2010<br/>", and that form is what the three stores
                                // receive.
                                String f_y = json.getString("year");
                                year = f_y;
                                yearHtml = "Год: " + year + "<br/>";
                                ((TextView) findViewById(R.id.filmix_api_year)).setText(f_y.replace("null", ""));
                            }
                            // Country names are joined with ", ", so the entries "A" and "B" give
                            // "A, B". The separator is added only between items, never after the
                            // last one.
                            if (json.has("countries") && !json.isNull("countries")) {
                                JSONArray vid = json.getJSONArray("countries");
                                StringBuilder sb = new StringBuilder();
                                for (int i = 0; i < vid.length(); i++) {
                                    sb.append(vid.getJSONObject(i).getString("country"));
                                    if (i < vid.length() - 1) {
                                        sb.append(", ");
                                    }
                                }
                                ((TextView) findViewById(R.id.filmix_api_country)).setText(sb.toString());
                            }
                            // Reset to "" before parsing so the kids-control substring tests below
                            // never meet null. A film with no genre list then matches no genre
                            // lock.
                            genres = "";
                            if (json.has("genres") && !json.isNull("genres")) {
                                JSONArray vid = json.getJSONArray("genres");
                                StringBuilder sb = new StringBuilder();
                                for (int i = 0; i < vid.length(); i++) {
                                    sb.append(vid.getJSONObject(i).getString("genre"));
                                    if (i < vid.length() - 1) {
                                        sb.append(", ");
                                    }
                                }
                                genres = sb.toString();
                                ((TextView) findViewById(R.id.filmix_api_genres)).setText(sb.toString());
                            }
                            if (json.has("description")) {
                                String text = json.getString("description");
                                ((TextView) findViewById(R.id.filmix_api_description)).setText(text.replace("null", ""));
                            }
                            // Trying to load poster
                            if (oq0.a(App.getAppContext())) {
                                // When oq0.a is true, the poster is hidden and posterUrl and
                                // imageUrls stay unset. The shortcut menu item then does nothing,
                                // and the image viewer receives an empty list.
                                findViewById(R.id.filmix_api_poster).setVisibility(View.GONE);
                            } else {
                                // The preview URL is preferred. Whichever poster is used, it is
                                // loaded into the view, becomes the only image-viewer entry, and
                                // is stored for shortcuts and the stores.
                                if (json.has("posterUrlPreview")) {
                                    String poster = json.getString("posterUrlPreview");
                                    imageUrls.add(poster);
                                    Glide.with(Kinopoisk.this).load(poster).into((ImageView) findViewById(R.id.filmix_api_poster));
                                    posterUrl = poster;
                                } else {
                                    // Without a preview URL, the poster address is built from the
                                    // film id alone.
                                    String poster = String.format("https://st.kp.yandex.net/images/film_iphone/iphone360_%s.jpg", filmId);
                                    imageUrls.add(poster);
                                    Glide.with(Kinopoisk.this).load(poster).into((ImageView) findViewById(R.id.filmix_api_poster));
                                    posterUrl = poster;
                                }
                            }

                            // These initial values are all overwritten below. The declarations
                            // only give the flags a type and a scope.
                            boolean isAdult = false, isKids = false, isFantasy = false, isHorror = false, isNsfw = false, isAnime = false, isSixAge = false, isTwelveAge = false, isSixteenAge = false, isEighteenAge = false, blockEnabled = false;

                            // Starts as "" so the age comparisons below are simply false when the
                            // field is absent.
                            String ageLimit = "";
                            // The age panel is made visible only when the response carries this
                            // field.
                            if (json.has("ratingAgeLimits")) {
                                ageLimit = json.getString("ratingAgeLimits");
                                TextView mpaaAge = ((TextView) findViewById(R.id.filmix_api_mpaa));
                                if (ageLimit != null) {
                                    mpaaAge.setText(ageLimit.replace("null", ""));
                                    findViewById(R.id.filmix_api_mpaa_panel).setVisibility(View.VISIBLE);
                                }
                            }

                            // Kids control
                            isAdult = KidsControlEroticPrefs.isEroticLock() & (genres.toLowerCase().contains("для взрослых") | genres.toLowerCase().contains("эротика"));
                            // The operators & and | do not short-circuit, so every lock preference
                            // is read each time, but the results equal && and ||. Each genre test
                            // looks for a lowercase substring in the joined genre string. isKids
                            // is set from the thriller lock and isNsfw from the action and crime
                            // lock.
                            isKids = KidsControlThrillerPrefs.isThrillerLock() & (genres.toLowerCase().contains("триллер"));
                            isNsfw = KidsControlActionPrefs.isActionLock() & (genres.toLowerCase().contains("боевик") | genres.toLowerCase().contains("криминал"));
                            isFantasy = KidsControlFantasyPrefs.isFantasyLock() & (genres.toLowerCase().contains("фантастика") | genres.toLowerCase().contains("фэнтези"));
                            isHorror = KidsControlHorrorPrefs.isHorrorLock() & (genres.toLowerCase().contains("ужасы"));
                            isAnime = KidsControlAnimePrefs.isAnimeLock() & (genres.toLowerCase().contains("аниме"));
                            //AGES
                            isSixAge = KidsControlAge6Prefs.isKidsControlAge6() & ageLimit.equalsIgnoreCase("6");
                            // An age flag is set only when ratingAgeLimits equals the digits
                            // exactly, for example "18", and the matching age preference is on.
                            isTwelveAge = KidsControlAge12Prefs.isKidsControlAge12() & ageLimit.equalsIgnoreCase("12");
                            isSixteenAge = KidsControlAge16Prefs.isKidsControlAge16() & ageLimit.equalsIgnoreCase("16");
                            isEighteenAge = KidsControlAge18Prefs.isAge18() & ageLimit.equalsIgnoreCase("18");
                            // Check for show age dialog
                            blockEnabled = KidsControlPrefs.getKidsControlState(Kinopoisk.this);
                            // The PIN is asked for only when the master switch is on and at least
                            // one flag matched. The page fields are already filled behind the
                            // dialog.
                            if (blockEnabled & (isEighteenAge | isSixteenAge | isAdult | isKids | isAnime | isFantasy | isHorror | isNsfw | isSixAge | isTwelveAge)) {
                                // Show dialog
                                showPinDialog();
                            }

                            // Duration is shown as the API gives it, with only the literal "null"
                            // removed.
                            if (json.has("filmLength")) {
                                String text = json.getString("filmLength");
                                ((TextView) findViewById(R.id.filmix_api_duration)).setText(text.replace("null", ""));
                            }
                            // "FILM" maps to "M". Any other type, for example "TV_SERIES", maps to
                            // "S". A response with no type counts as "M". The player and download
                            // calls receive this value.
                            if (json.has("type")) {
                                if (json.getString("type").equalsIgnoreCase("FILM")) {
                                    mediaType = "M";
                                } else {
                                    mediaType = "S";
                                }
                            } else {
                                mediaType = "M";
                            }
                            // Vote ratings
                            JSONObject jsonBase = new JSONObject(data);


                            // Each rating has its own try, so a missing rating block or field
                            // leaves that view untouched and does not stop the rest. A value "7.8"
                            // with "1234" votes shows "7.8 (1234)", and "null (null)" shows "0
                            // (0)".
                            try {
                                String ra = String.format("%s (%s)", jsonBase.getJSONObject("rating").getString("ratingImdb"),
                                        jsonBase.getJSONObject("rating").getString("ratingImdbVoteCount"));
                                ((TextView) findViewById(R.id.filmix_api_imdb)).setText(ra.replace("null", "0"));
                            } catch (Exception e) {
                            }
                            try {
                                String kp = String.format("%s (%s)", jsonBase.getJSONObject("rating").getString("rating"),
                                        jsonBase.getJSONObject("rating").getString("ratingVoteCount"));
                                ((TextView) findViewById(R.id.filmix_api_kp)).setText(kp.replace("null", "0"));
                            } catch (Exception e) {
                            }

                            // Parse actors

                            try {
                                // "creators" is an array of arrays of people. Every entry whose
                                // professionKey is "actor" appends ", " and its nameRU. A result
                                // like ", A, B" then loses its leading comma and space to become
                                // "A, B".
                                JSONArray creators = jsonBase.getJSONArray("creators");
                                StringBuilder actors = new StringBuilder();
                                for (int i = 0; i < creators.length(); i++) {
                                    JSONArray actor = creators.getJSONArray(i);
                                    for (int j = 0; j < actor.length(); j++) {
                                        if (actor.getJSONObject(j).getString("professionKey").equalsIgnoreCase("actor")) {
                                            actors.append(", ").append(actor.getJSONObject(j).getString("nameRU"));
                                        }
                                    }
                                }
                                String act = actors.toString();
                                // The trimmed, comma-joined form is what on_person_click later
                                // splits back into names.
                                if (act.startsWith(",")) {
                                    act = act.substring(1).trim();
                                }
                                ((TextView) findViewById(R.id.filmix_api_actors)).setText(act);
                            } catch (Exception e) {
                            }

                            // Same walk as for actors, but it keeps "director" entries for the
                            // directors view, which on_directors_click reads.
                            try {
                                JSONArray creators = jsonBase.getJSONArray("creators");
                                StringBuilder actors = new StringBuilder();
                                for (int i = 0; i < creators.length(); i++) {
                                    JSONArray actor = creators.getJSONArray(i);
                                    for (int j = 0; j < actor.length(); j++) {
                                        if (actor.getJSONObject(j).getString("professionKey").equalsIgnoreCase("director")) {
                                            actors.append(", ").append(actor.getJSONObject(j).getString("nameRU"));
                                        }
                                    }
                                }
                                String act = actors.toString();
                                if (act.startsWith(",")) {
                                    act = act.substring(1).trim();
                                }
                                ((TextView) findViewById(R.id.filmix_api_directors)).setText(act);
                            } catch (Exception e) {
                            }
                            // This view and the last one are hidden outside the small try blocks.
                            // If either one fails, the outer catch closes the screen.
                            findViewById(R.id.filmix_api_added).setVisibility(View.GONE);
                            // Try hide panels
                            try {
                                // Each panel is hidden in its own try, so one absent view does not
                                // stop the others from being hidden.
                                findViewById(R.id.filmix_api_added_header).setVisibility(View.GONE);
                            } catch (Exception e) {
                            }
                            try {
                                findViewById(R.id.filmix_api_user_votes_header).setVisibility(View.GONE);
                            } catch (Exception e) {
                            }
                            try {
                                findViewById(R.id.filmix_api_user_votes_panel).setVisibility(View.GONE);
                            } catch (Exception e) {
                            }

                            try {
                                findViewById(R.id.filmix_api_translate_header).setVisibility(View.GONE);
                            } catch (Exception e) {
                            }


                            try {
                                findViewById(R.id.filmix_api_comments_btn_panel).setVisibility(View.GONE);
                            } catch (Exception e) {
                            }

                            // A little android TV
                            try {
                                ((LinearLayout) findViewById(R.id.filmix_profile_play_btn_tv)).requestFocus();
                            } catch (Exception e) {
                            }

                            findViewById(R.id.filmix_api_translate).setVisibility(View.GONE);
                        } catch (Exception e) {
                            // Any parse failure logs every stack frame and the message, then shows
                            // an error and closes the screen.
                            for (int i = 0; i < e.getStackTrace().length; i++) {
                                Log.e("STCK " + i, e.getStackTrace()[i].toString());
                            }

                            Log.e("ERROR", e.getMessage() + " / ");
                            Toast.makeText(Kinopoisk.this, R.string.kp_data_err, Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    }
                });
            }
        });
    }

    /** Dialog enter pin **/
    private void showPinDialog() {
        LayoutInflater layoutInflaterAndroid = getLayoutInflater();
        // Inflated with no parent because the dialog supplies the container.
        View mView = layoutInflaterAndroid.inflate(R.layout.activity_kids_control, null, false);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(Kinopoisk.this);
        alertDialogBuilderUserInput.setView(mView);
        // Cancelling the dialog, for example with Back, closes the whole screen, so the page
        // cannot be used without the PIN.
        alertDialogBuilderUserInput.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });
        // show() both builds and displays the dialog. The returned reference lets both listeners
        // dismiss it.
        final AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.show();
        // Keeps the soft keyboard open so the PIN can be typed at once.
        alertDialogAndroid.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final TextInputEditText pinCodeText = (TextInputEditText) mView.findViewById(R.id.kids_control_pinview);
        pinCodeText.requestFocus();
        pinCodeText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // On the Done action, a matching PIN closes the dialog and a wrong one only shows
                // a toast. The comparison ignores letter case.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    if (textView.getText().toString().equalsIgnoreCase(pinCode)) {
                        if (alertDialogAndroid.isShowing()) {
                            alertDialogAndroid.dismiss();
                        }
                    } else {
                        Toast.makeText(Kinopoisk.this, getString(R.string.wrong_pin_code), Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false leaves the IME's default Done handling in place.
                return false;
            }
        });
        pinCodeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The dialog closes as soon as the typed text equals the PIN, without pressing
                // Done. If no PIN is stored, equalsIgnoreCase(null) is false, so only cancelling,
                // which closes the screen, gets past the dialog.
                if (s.toString().equalsIgnoreCase(pinCode)) {
                    if (alertDialogAndroid.isShowing()) {
                        alertDialogAndroid.dismiss();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /** Load film poster **/
    private void loadPosterIcon() {
        // Without a poster from loadFilmDetails, the shortcut request ends here with no message.
        String picUrl = posterUrl;
        if (picUrl == null) {
            return;
        }
        // A path starting with "/" is prefixed with the base from rf0.b, so "/p.jpg" becomes that
        // base followed by "/p.jpg".
        if (picUrl.startsWith("/")) {
            picUrl = String.format("%s%s", rf0.b(Kinopoisk.this), posterUrl);
        }
        // Loads the poster as a Bitmap only to build the shortcut icon. It is never shown in a
        // view.
        RequestBuilder<Bitmap> builder = Glide.with(Kinopoisk.this).asBitmap();
        builder.load(picUrl);
        builder.listener(new dl<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object o, Target<Bitmap> target, boolean b) {
                // Returning false lets Glide run its normal failure handling. No shortcut and no
                // message follow.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                // The scale is a fixed 128 by 128 pixels, whatever the poster's aspect ratio.
                Bitmap resource = Bitmap.createScaledBitmap(bitmap, 128, 128, true);
                createShortcut(resource);
                // Returning true tells Glide the result has been handled here.
                return true;
            }

        });
        // submit() starts the load without a view target, and the listener receives the result.
        builder.submit();
    }

    /** Save checked **/
    private void saveCheckedFilm() {
        // Only when automatic marking is on does playing, casting or downloading also mark the
        // film.
        if (AutoSetCheckedPrefs.isAutoSetChecked(Kinopoisk.this)) {
            // Add to checked database
            if (nx0.a(favoriteKey)) {
                // An existing entry is deleted and added again, so it ends up holding the current
                // title, poster, genres and year. In both branches the check icon shows as set.
                nx0.b(favoriteKey);
                nx0.a(favoriteKey, favoriteKey, posterUrl, genres, yearHtml, filmTitle, "0", "0", "Filmix");
                checkButton.setImageResource(R.drawable.check_all);
            } else {
                nx0.a(favoriteKey, favoriteKey, posterUrl, genres, yearHtml, filmTitle, "0", "0", "Filmix");
                checkButton.setImageResource(R.drawable.check_all);
            }
        }
    }

    /** Share **/
    private void shareFilm(){
        Intent share_intent = new Intent(Intent.ACTION_SEND);
        share_intent.setType("text/plain");
        // share_body is filled with the title, a Kinopoisk web address built from the id, and an
        // empty third argument.
        String body = String.format(getString(R.string.share_body), filmTitle, "https://kinopoisk.ru/film/" + filmId, "");
        share_intent.putExtra(Intent.EXTRA_SUBJECT, filmTitle);
        share_intent.putExtra(Intent.EXTRA_TEXT, body);
        startActivity(Intent.createChooser(share_intent, getString(R.string.share_title)));
    }

    /**
     * Applies the size setting from dw0 to the profile's text views. It is skipped when pf0.a is
     * true or when dw0.a returns 14. The whole body sits in one try, so the first view that cannot
     * be found stops the remaining ones silently.
     */
    private void applyTextSizes() {
        //Get settings
        try {
            if (!pf0.a(this) & dw0.a(this) != 14) {
                //Description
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

                //Info
                ((TextView) findViewById(R.id.filmix_api_description_header)).setTextSize(dw0.a(this));
                ((TextView) findViewById(R.id.filmix_api_description)).setTextSize(dw0.a(this));
                ((TextView) findViewById(R.id.filmix_api_quality)).setTextSize(dw0.a(this));

                //Button
                ((TextView) findViewById(R.id.filmix_play_btn)).setTextSize(dw0.a(this));


            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onBackPressed() {
        // Only a screen opened from the splash launches a main screen first: FilmixMain when ep0.a
        // is 0, RezkaMain when it is 2. Any other value opens nothing. super then closes this
        // screen in every case.
        if (fromSplash) {
            if (ep0.a(Kinopoisk.this) == 0) {
                Intent sd = new Intent(this, FilmixMain.class);
                sd.putExtra("use_proxy", false);
                startActivity(sd);
            } else if (ep0.a(Kinopoisk.this) == 2) {
                Intent sd = new Intent(this, RezkaMain.class);
                startActivity(sd);
            }
        }
        super.onBackPressed();
    }

    /**
     * The theme must be set before super.onCreate and setContentView so that the layout inflates
     * with it. "White" and "Dark" match as substrings, "Black" only as the whole value, and
     * anything else keeps the manifest theme.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set theme
        if (sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme);
        } else if (sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_actionBar);
        } else if (sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_actionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_api_profile);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only an extra exactly equal to "splash" sets the flag. Any other value leaves it false.
        if (getIntent().hasExtra("from")) {
            fromSplash = getIntent().getStringExtra("from").equals("splash");
        }
        setTitle(getString(R.string.kp_title));
        // Pin code
        pinCode = KidsControlPinPrefs.getPin(this);
        heartButton = findViewById(R.id.filmix_heart_btn);
        eyeButton = findViewById(R.id.filmix_eye_btn);
        checkButton = findViewById(R.id.filmix_check_btn);
        // Allow network in UI
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // The network callbacks above read response bodies on the main thread, and this policy
        // permits that.
        StrictMode.setThreadPolicy(policy);
        try {
            int min = cx0.a(this);
            // The dots are removed from versionName before parsing, so "2.1.5" becomes 215, and
            // that number is compared with cx0.a. At or below the minimum, a non-cancelable dialog
            // offers only the updater. A name that does not parse is swallowed and no prompt
            // appears.
            int appversion = Integer.parseInt(getPackageManager().getPackageInfo(getPackageName(), 0).versionName.replace(".", ""));
            if (appversion <= min) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Kinopoisk.this);
                builder.setTitle("Необходимо обновить");
                builder.setMessage("Приложения нужно обновить чтобы дальше работал.");
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.update_word, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent sd = new Intent(Kinopoisk.this, UpdaterView.class);
                        startActivity(sd);
                        finish();
                    }
                });
                builder.show();
            }
        } catch (Exception e) {
        }

        // Hides the action bar under the same pf0 setting that turns off the text-size override.
        if (pf0.a(this)) {
            getSupportActionBar().hide();
        }

        vx0.b(this);

        // Built before any branch below can start a load, since both callbacks touch it.
        qc.e builder = new qc.e(Kinopoisk.this);
        builder.a(true, 0);
        builder.b(true);
        progressDialog = builder.e();

        // An "id" extra, as set by pinned shortcuts, wins over any link data.
        if (getIntent().hasExtra("id")) {
            // Throw intent
            filmId = getIntent().getExtras().getString("id");
            loadFilmDetails();
        } else {
            if (getIntent() == null) {
                Toast.makeText(Kinopoisk.this, R.string.filmix_profile_uri_error_404, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Uri preparse = Uri.parse(getIntent().getDataString());
                filmId = getIntent().getDataString();
                if (filmId != null) {
                    if (filmId.startsWith("kp://filmDetail")) {
                        // Throw by app link
                        filmId = preparse.getLastPathSegment();
                        loadFilmDetails();
                    } else if (filmId.contains("-")) {
                        // Parse online link
                        try {
                            // With no "/" after the last "-", indexOf gives -1, substring throws,
                            // and the catch closes the screen.
                            filmId = filmId.substring(filmId.lastIndexOf("-") + 1);
                            filmId = filmId.substring(0, filmId.indexOf("/")).trim();
                            loadFilmDetails();
                        } catch (Exception e) {
                            Toast.makeText(Kinopoisk.this, R.string.unable_to_find_kpid, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else if (preparse.getPathSegments().size() == 2) {
                        // Normal item
                        filmId = preparse.getPathSegments().get(1);
                        loadFilmDetails();
                    } else {
                        // The whole data string is passed on as a URL for the page scrape.
                        findFilmIdByTitle(filmId);
                    }
                }

            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.kp_profile, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every case falls through to super's return value, except the early return when no cast
        // app is found.
        Intent prepare;
        switch (item.getItemId()) {
            // Starts the poster bitmap load. createShortcut runs only if that load succeeds.
            case R.id.kp_menu_create_shortcut:
                loadPosterIcon();
                break;
            case R.id.kp_menu_cast_to_tv: {
                // Normalise the original title so the length test works. playTitle prefers the
                // original title and falls back to the Russian one.
                if (originalTitle == null) {
                    originalTitle = "";
                }
                final String playTitle = originalTitle.length() > 0 ? originalTitle : filmTitle;
                // When mo0.b lists no players, an informational dialog is shown and nothing is
                // launched.
                if (mo0.b(Kinopoisk.this).size() < 1) {
                    qc.e builder = new qc.e(Kinopoisk.this);
                    builder.a(R.string.cast_to_tv_not_found_message_text);
                    builder.g(R.string.ok_button);
                    builder.h(R.string.cast_app_not_found);
                    builder.e();
                    return super.onOptionsItemSelected(item);
                }
                // When mo0.c is true, launch at once. Otherwise the user picks from the mo0.b
                // list, and the choice is saved as the default before the same launch. Both paths
                // pass 1 to hq0.a, where play passes 0 and download passes 2.
                if (mo0.c(Kinopoisk.this)) {
                    hq0.a(Kinopoisk.this, 1);
                    kf0.a(Kinopoisk.this, playTitle, year, searchTitle, mediaType, "", filmId, null);
                    saveCheckedFilm();
                } else {
                    qc.e builder = new qc.e(Kinopoisk.this);
                    builder.a(mo0.b(Kinopoisk.this));
                    builder.h(R.string.choose_cast_player);
                    builder.a(new qc.i() {
                        @Override
                        public void a(qc dialog, View itemView, int which, CharSequence text) {
                            CastPlayerPrefs.setDefaultCastPlayer(Kinopoisk.this, text.toString());
                            hq0.a(Kinopoisk.this, 1);
                            kf0.a(Kinopoisk.this, playTitle, year, searchTitle, mediaType, "", filmId, null);
                            saveCheckedFilm();
                        }
                    });
                    builder.e();
                }
                break;
            }
            // Comments and reviews both receive the instance's kpId as "u" and the title as "t".
            case R.id.kp_menu_comments:
                prepare = new Intent(Kinopoisk.this, Comments.class);
                prepare.putExtra("u", kpId);
                prepare.putExtra("t", filmTitle);
                startActivity(prepare);
                break;
            case R.id.kp_menu_reviews:
                prepare = new Intent(Kinopoisk.this, ReviewsFilmix.class);
                prepare.putExtra("u", kpId);
                prepare.putExtra("t", filmTitle);
                startActivity(prepare);
                break;
            // The search text is URL-encoded, so spaces and Cyrillic letters survive in the query.
            case R.id.kp_menu_open_yt:
                prepare = new Intent(Intent.ACTION_VIEW);
                prepare.setData(Uri.parse("https://www.youtube.com/results?search_query=" + Uri.encode(searchTitle)));
                startActivity(prepare);
                break;
            case R.id.kp_menu_open_kp:
                prepare = new Intent(Intent.ACTION_VIEW, Uri.parse("kp://filmDetail/" + filmId));
                try {
                    startActivity(prepare);
                } catch (Exception e) {
                    // App open error
                    UrlOpener.openUrl(this, String.format("https://www.kinopoisk.ru/film/%s", filmId));
                }
                break;
            case R.id.kp_menu_share:
                shareFilm();
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        // kpId stays null until loadFilmDetails runs, for example while a page is still being
        // scraped, and then nothing is restored.
        super.onStart();

        // The shared id is set back to this screen's film when it comes to the front again.
        if (kpId != null) {
            setFilmId(kpId);
        }

        // Runs on every start, so a size change made in settings applies when the user comes back
        // to this screen.
        applyTextSizes();

        lm.a(this);
    }

    //////////////////////////////////////////////////////////////

    /** CHECK **/
    public void on_check_clicked(View view) {
        // Toggle: a stored key is removed and the icon shows unset. Otherwise the current details
        // are stored and the icon shows set.
        if (nx0.a(favoriteKey)) {
            nx0.b(favoriteKey);
            checkButton.setImageResource(R.drawable.a_check);
        } else {
            nx0.a(favoriteKey, favoriteKey, posterUrl, genres, yearHtml, filmTitle, "0", "0", "Filmix");
            checkButton.setImageResource(R.drawable.check_all);
        }
    }

    public void on_directors_click(View view) {
        TextView name = (TextView) findViewById(R.id.filmix_api_directors);
        // ", " is first collapsed to ",", so the directors text "A, B" splits into "A" and "B" for
        // the pick list.
        String rawText = name.getText().toString().replace(", ", ",");
        String[] build = rawText.split(",");
        if (build.length > 0) {
            qc.e builder = new qc.e(Kinopoisk.this);
            builder.e(getString(R.string.directors));
            builder.a(build);
            builder.a(new qc.i() {
                @Override
                public void a(qc dialog, View itemView, int which, CharSequence text) {
                    // The chosen name, trimmed, opens the person screen under the "person" extra.
                    String resp = text.toString().trim();
                    Intent prepare = new Intent(Kinopoisk.this, Persons.class);
                    prepare.putExtra("person", resp);
                    startActivity(prepare);
                }
            });
            builder.a(true);
            builder.e();
        }
    }

    public void on_download_clicked(View view) {
        String playTitle = filmTitle;
        if (originalTitle == null) {
            originalTitle = "";
        }
        if (originalTitle.length() > 0) {
            playTitle = originalTitle;
        }

        // Same launch as play but with mode 2, and it marks the film when automatic marking is on.
        hq0.a(Kinopoisk.this, 2);
        kf0.a(Kinopoisk.this, playTitle, year, searchTitle, mediaType, "", filmId, null);
        saveCheckedFilm();
    }

    /** WATCHED **/
    public void on_eye_clicked(View view) {
        // Same toggle as the check button, using qx0, whose add call takes six fields.
        if (qx0.a(favoriteKey)) {
            qx0.b(favoriteKey);
            eyeButton.setImageResource(R.drawable.eye_outline);
        } else {
            qx0.a(favoriteKey, favoriteKey, posterUrl, genres, yearHtml, filmTitle);
            eyeButton.setImageResource(R.drawable.eye_light);
        }
    }

    /** FAVOURITE **/
    public void on_heart_clicked(View view) {
        // Same toggle again, using mx0, with the heart icons.
        if (mx0.a(favoriteKey)) {
            mx0.b(favoriteKey);
            heartButton.setImageResource(R.drawable.a_heart_outline);
        } else {
            mx0.a(favoriteKey, favoriteKey, posterUrl, genres, yearHtml, filmTitle);
            heartButton.setImageResource(R.drawable.a_heart);
        }
    }

    // The shared layout's block button and site rating call these; a Kinopoisk title has neither.
    public void on_block_clicked(View view) {
    }

    public void on_rating_click(View view) {
    }

    /** BUTTON CLICKS **/
    /** SHOW IMAGE **/
    public void on_image_clicked(View view) {
        // Passes whatever list the last successful load built, which holds at most the poster.
        ImageViewer.show(this, imageUrls);
    }

    /** PERSON CLICK **/
    public void on_person_click(View view) {
        // Builds the actor pick list the same way on_directors_click builds the director list,
        // from the joined actor text.
        TextView name = (TextView) findViewById(R.id.filmix_api_actors);
        String rawText = name.getText().toString().replace(", ", ",");
        String[] build = rawText.split(",");
        if (build.length > 0) {
            qc.e builder = new qc.e(Kinopoisk.this);
            builder.h(R.string.actors);
            builder.a(build);
            builder.a(new qc.i() {
                @Override
                public void a(qc dialog, View itemView, int which, CharSequence text) {
                    String resp = text.toString().trim();
                    Intent prepare = new Intent(Kinopoisk.this, Persons.class);
                    prepare.putExtra("person", resp);
                    startActivity(prepare);
                }
            });
            builder.a(true);
            builder.e();
        }
    }


    public void on_play_clicked(View view) {
        String playTitle = filmTitle;
        if (originalTitle == null) {
            originalTitle = "";
        }
        if (originalTitle.length() > 0) {
            playTitle = originalTitle;
        }

        // Mode 0 is what both play and trailer pass to hq0.a.
        hq0.a(Kinopoisk.this, 0);

        // Logs the view under "kp" plus this instance's id, so film 326 is logged as "kp326".
        SuggestLoader.logEvent("kp" + kpId, filmTitle, "", "");

        kf0.a(Kinopoisk.this, playTitle, year, searchTitle, mediaType, "", filmId, null);

        saveCheckedFilm();
    }

    public void on_torrent_finder_click(View view) {
        // Call torrent finder view
        Intent prepare = new Intent(Kinopoisk.this, TorrentsApi.class);
        // The finder receives the derived search title, the original title and the year. "fx" is
        // always "0" from this screen.
        prepare.putExtra("q", searchTitle);
        prepare.putExtra("o", originalTitle);
        prepare.putExtra("y", year);
        prepare.putExtra("fx", "0");
        startActivity(prepare);
    }

    public void on_trailer_click(View view) {
        hq0.a(this, 0);
        // The literal text "null" means no trailer and shows a toast. A null field hands title, id
        // and year to dg0.a.
        if (trailerUrl != null) {
            if (!trailerUrl.equals("null")) {
                PlayerLauncher.play(Kinopoisk.this, trailerUrl, String.format("%s - трейлер", filmTitle), null, "0", null, null, null);
            } else {
                Toast.makeText(Kinopoisk.this, R.string.trailer_not_founded, Toast.LENGTH_SHORT).show();
            }
        } else {
            dg0.a(Kinopoisk.this, filmTitle, filmId, "", year, "");
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Same choice of main screen as onBackPressed, but this screen finishes directly, and
        // returning true marks Up as handled.
        if (fromSplash) {
            if (ep0.a(Kinopoisk.this) == 0) {
                Intent sd = new Intent(this, FilmixMain.class);
                sd.putExtra("use_proxy", false);
                startActivity(sd);
            } else if (ep0.a(Kinopoisk.this) == 2) {
                Intent sd = new Intent(this, RezkaMain.class);
                startActivity(sd);
            }
        }
        finish();
        return true;
    }

}
