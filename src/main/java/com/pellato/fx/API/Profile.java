/*
 * Shows the detail screen for one title. onCreate first turns the incoming "u" extra into a short
 * post id. loadPage then scrapes the title's HTML page into the views, while loadTrailerInfo
 * fetches a JSON record that holds the "kp" id and a trailer value. The scraped title, year,
 * genres, poster, summary and content type stay in instance fields. The click handlers, menu items
 * and the shortcut and share builders read those fields later, so most actions depend on loadPage
 * having finished. Most replies are handled on the UI thread through runOnUiThread, and most of
 * them pass the FILMIXNET cookie from their headers to tq0.a. The subscription dialogs send their
 * changes through the inner SubscriptionRequests class.
 */
package com.pellato.fx.API;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.pellato.filmix.Views.CommentsFilmix;
import com.pellato.filmix.Views.Persons;
import com.pellato.filmix.Views.ReviewsFilmix;
import com.pellato.global.frameworks.App;
import com.pellato.global.helpers.SuggestLoader;
import com.pellato.global.helpers.DeviceInfo;
import com.pellato.global.views.ImageViewer;
import com.pellato.global.views.TorrentsApi;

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
import okhttp3.internal.cx0;
import okhttp3.internal.dg0;
import okhttp3.internal.dl;
import okhttp3.internal.dw0;
import okhttp3.internal.UrlOpener;
import okhttp3.internal.AutoSetCheckedPrefs;
import okhttp3.internal.hq0;
import okhttp3.internal.io0;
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
import okhttp3.internal.vx0;
import okhttp3.internal.yg0;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Views.UpdaterView;

public class Profile extends AppCompatActivity {

    /**
     * One per screen and reset to "" in onCreate, so no screen carries over another post's
     * trailer. loadTrailerInfo writes it and on_trailer_click reads it.
     */
    private String trailerUrl = "";
    /**
     * Built in onCreate from qc.e and used only through showProgress. loadPage calls
     * showProgress(true) before its request, and each loadPage outcome (failure, non-success
     * status, parse error or success) later calls showProgress(false).
     */
    qc dialog;
    /**
     * Static, and set by shareTitle from this screen's postId just before it formats them.
     */
    private static String shareUrl, shareNote;
    /**
     * Set in onCreate from the layout. The check, heart and eye handlers swap their drawables to
     * mirror the stored state for storageKey, or the heartState and eyeState values read from the
     * page.
     */
    private ImageView checkButton, heartButton, eyeButton;
    /**
     * Read only by addShortcut, and only when non-null, to add a "json" extra to the shortcut
     * intent.
     */
    private static JSONObject movieJson;
    /**
     * Almost all of these are filled by loadPage's scraping and stay null until its reply arrives.
     * storageKey is the exception: onCreate sets it to "f_" plus postId, and it keys the nx0, mx0
     * and qx0 calls. heartState and eyeState hold "plus"/"minus" and "add"/"rm".
     */
    private String storageKey, posterUrl, genres, summary, year,title,originalTitle, heartState, eyeState, kinopoiskId,category,transliteratedTitle;
    /**
     * Passed unchanged to every kf0.a call. Within this class it is never reassigned, so those
     * calls always receive "".
     */
    private static String voice="";
    /**
     * Filled by loadPage from the page's trailerVideoLink script value. on_trailer_click passes it
     * alongside trailerUrl.
     */
    private String trailerLink="";
    /**
     * One per screen, so starting another Profile (for example from on_item_click) leaves the id
     * of every instance still on the back stack as it was.
     */
    private String postId;
    /**
     * Created empty in onCreate. loadPage appends the poster URL, and on_image_clicked hands the
     * whole list to ImageViewer.show, so before the page loads the viewer gets an empty list.
     */
    private ArrayList<String> imageUrls;
    /**
     * onCreate replaces this default instance with an HTTP/1.1-only client. Only
     * on_episodes_info_click sends requests through this field; the other requests use mg0.a() or
     * mg0.b().
     */
    private OkHttpClient httpClient=new OkHttpClient();
    /**
     * "S" when the page's breadcrumb link ends in "serialy", otherwise "M". loadSubscriptions uses
     * it to choose between the movie and serial dialogs, and it is passed to every kf0.a call.
     */
    private String contentType;

    /**
     * Returns its argument so the call can be used as a value. Writes this screen's field.
     */
    String setTrailerUrl(String url) {
        trailerUrl = url;
        return url;
    }

    /**
     * Resizes every listed detail label to the size returned by dw0.a(this). Any lookup or cast
     * failure is swallowed, so views already resized keep their new size. onStart calls this each
     * time the screen starts.
     */
    private void applyTextSizes() {
        try {
            // Both flags are computed before the test, and the non-short-circuit & is used, so
            // dw0.a runs even when the first flag is false.
            boolean isPhone = !pf0.a(this);
            // 14 is the size that needs no change. For example, if dw0.a returns 16 on a device
            // where pf0.a is false, each view below gets setTextSize(16), which TextView reads as
            // scaled pixels.
            boolean differentSize = dw0.a(this) != 14.0F;
            if (isPhone & differentSize) {

                ((TextView)findViewById(R.id.filmix_api_subtitle)).setTextSize(dw0.a(this));
                ((TextView)findViewById(R.id.filmix_api_quality)).setTextSize(dw0.a(this));

                ((TextView)findViewById(R.id.filmix_api_serials_status)).setTextSize(dw0.a(this));
                ((TextView)findViewById(R.id.filmix_api_added_episodes)).setTextSize(dw0.a(this));

                ((TextView)findViewById(R.id.filmix_api_country_header)).setTextSize(dw0.a(this));
                ((TextView)findViewById(R.id.filmix_api_country)).setTextSize(dw0.a(this));

                ((TextView)findViewById(R.id.filmix_api_year_header)).setTextSize(dw0.a(this));
                ((TextView)findViewById(R.id.filmix_api_year)).setTextSize(dw0.a(this));

                ((TextView)findViewById(R.id.filmix_api_directors_header)).setTextSize(dw0.a(this));
                ((TextView)findViewById(R.id.filmix_api_directors)).setTextSize(dw0.a(this));

                ((TextView)findViewById(R.id.filmix_api_actors_headers)).setTextSize(dw0.a(this));
                ((TextView)findViewById(R.id.filmix_api_actors)).setTextSize(dw0.a(this));

                ((TextView)findViewById(R.id.filmix_api_genres_header)).setTextSize(dw0.a(this));
                ((TextView)findViewById(R.id.filmix_api_genres)).setTextSize(dw0.a(this));

                ((TextView)findViewById(R.id.filmix_api_duration_header)).setTextSize(dw0.a(this));
                ((TextView)findViewById(R.id.filmix_api_duration)).setTextSize(dw0.a(this));

                ((TextView)findViewById(R.id.filmix_api_translate_header)).setTextSize(dw0.a(this));
                ((TextView)findViewById(R.id.filmix_api_translate)).setTextSize(dw0.a(this));

                ((TextView)findViewById(R.id.filmix_api_added_header)).setTextSize(dw0.a(this));
                ((TextView)findViewById(R.id.filmix_api_added)).setTextSize(dw0.a(this));

                ((TextView)findViewById(R.id.filmix_api_description_header)).setTextSize(dw0.a(this));
                ((TextView)findViewById(R.id.filmix_api_description)).setTextSize(dw0.a(this));

                ((TextView)findViewById(R.id.filmix_api_quality)).setTextSize(dw0.a(this));
                ((TextView)findViewById(R.id.filmix_play_btn)).setTextSize(dw0.a(this));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Pins a home-screen shortcut that reopens this screen for the same post. The icon bitmap
     * comes from createShortcut, already scaled to 128×128.
     */
    private void addShortcut(Bitmap b) {

        // Pinned shortcut intents must carry an action, so ACTION_MAIN is set even though Profile
        // only reads its extras.
        Intent starterIntent = new Intent(this, Profile.class).setAction(Intent.ACTION_MAIN);
        // onCreate reads this "u" extra as postId. The already-shortened id is stored here, so the
        // reopened screen skips the link-trimming step.
        starterIntent.putExtra("u",postId);
        if (movieJson!=null) { starterIntent.putExtra("json", movieJson.toString()); }

        if (ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
            // The shortcut id is "id" plus storageKey, for example "idf_123" for post 123. Pinning
            // the same post again reuses that id.
            ShortcutInfoCompat.Builder shB = new ShortcutInfoCompat.Builder(this, "id" + storageKey);

            shB.setIntent(starterIntent);
            shB.setShortLabel(title);
            shB.setLongLabel(title);

            shB.setIcon(IconCompat.createWithBitmap(b));
            ShortcutManagerCompat.requestPinShortcut(this, shB.build(), null);
        } else {
            // When the launcher can't pin shortcuts, only this toast appears and no shortcut is made.
            Toast.makeText(this, R.string.shortcut_launcher_err, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs only when AutoSetCheckedPrefs.isAutoSetChecked(this) is true. The play, download and cast actions call it with the
     * same literal. Summary and genres may still be null if the page has not loaded.
     */
    private void addToCheckList(String name) {
        // Both branches end by writing the entry with the given name and setting the check icon.
        // When the key already exists, nx0.b runs first, so the old entry is replaced rather than
        // left in place.
        if (AutoSetCheckedPrefs.isAutoSetChecked(this)) {
            if (nx0.a(storageKey)) {
                nx0.b(storageKey);
                nx0.a(storageKey, category, posterUrl, genres, summary, title,"0","0",name);
                checkButton.setImageResource(R.drawable.check_all);
            } else {
                nx0.a(storageKey, category, posterUrl, genres, summary, title,"0","0",name);
                checkButton.setImageResource(R.drawable.check_all);
            }
        }
    }

    /**
     * true shows the dialog. false dismisses it only if it is showing, so calling it twice with
     * false, or before any show, does nothing.
     */
    private void showProgress(boolean state) {
        if (state) {
            dialog.show();
        } else {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Requests the title's page for postId from the host returned by rf0.a, with browser-like
     * headers and the cookie from mf0.a. The reply is parsed on the UI thread; any failure to
     * fetch or parse shows an error toast and closes the screen.
     */
    private void loadPage() {
        showProgress(true);
        Request.Builder builder=new Request.Builder();
        // For example, with post id 123 the URL ends in "/loader.php?newsid=123" after the host
        // string from rf0.a.
        builder.url(String.format("%s/loader.php?newsid=%s", rf0.a((Context) this),postId));
        builder.header("Accept","*/*");
        builder.header("User-Agent","Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
        builder.header("Cookie",mf0.a(this));
        builder.header("X-Requested-With","XMLHttpRequest");
        Request request=builder.build();
        // The callbacks run on an OkHttp worker thread, so every view change below is wrapped in
        // runOnUiThread.
        mg0.a()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Profile.this, R.string.error_get_page,Toast.LENGTH_SHORT).show();
                                showProgress(false);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) {
                        // Non-2xx statuses skip parsing and go to the else branch, which logs the
                        // response and closes the screen.
                        if (response.isSuccessful()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // x holds the whole page body. It is declared outside the try
                                    // so the steps after the catch (focus, serial status, trailer
                                    // link) can search it too.
                                    String x;
                                    try {
                                        // keep the session cookie the server sends back
                                        String FXNET= yg0.a(response.headers().toString(),"FILMIXNET(.*?);");
                                        tq0.a(App.getAppContext(), String.format("FILMIXNET%s;", FXNET));
                                        showProgress(false);
                                        // The body can be read only once. The cookie step above
                                        // reads only the headers, so reading the body here is the
                                        // first and only read.
                                        x = response.body().string();
                                        try{
                                            // The first link after the separator span is taken as
                                            // the category link. 9 is the length of the opening
                                            // text «<a href="», so the next substring starts at
                                            // the URL and ends at its closing quote.
                                            String c = x.substring(x.indexOf("<span class=\"separetor\">"));
                                            c = c.substring(c.indexOf("<a href=\"")+9);
                                            c = c.substring(0,c.indexOf("\""));
                                            // If the separator is missing, substring throws, the
                                            // empty catch absorbs it, and contentType keeps its
                                            // previous value.
                                            if(c.endsWith("serialy")){
                                                contentType="S";
                                            }
                                            else {
                                                contentType="M";
                                            }
                                        }
                                        catch (Exception e){}
                                        // title is read by setTitle, the share text, shortcut
                                        // labels, blacklist entries and the play, download and
                                        // cast actions.
                                        title = yg0.a(x,"<h1 class=\"name\" itemprop=\"name\">([^\"]+)</h1>");
                                        setTitle(title);
                                        ((TextView)findViewById(R.id.filmix_api_title)).setText(title);
                                        // The transliterated title is what the kinopoisk search,
                                        // the video search, the torrent screen and kf0.a receive.
                                        transliteratedTitle = io0.a.a(title);

                                        // An empty alternative title hides the subtitle view and
                                        // leaves the action bar subtitle unset. The cast, play and
                                        // download actions then fall back to title.
                                        originalTitle = yg0.a(x,"<div class=\"origin-name\" itemprop=\"alternativeHeadline\">([^\"]+)</div>").replace("</div>","").trim();
                                        TextView originalTitleTextView = (TextView) findViewById(R.id.filmix_api_subtitle);
                                        if (!originalTitle.isEmpty()) {
                                            getSupportActionBar().setSubtitle(originalTitle);
                                            originalTitleTextView.setText(originalTitle);
                                        } else {
                                            originalTitleTextView.setVisibility(View.GONE);
                                        }

                                        // The fancybox link is taken as the full-size poster. The
                                        // same string later feeds the stored entries and the
                                        // shortcut icon.
                                        posterUrl = yg0.a(x,"<a class=\"fancybox\" rel=\"group\" href=\"([^\"]+)\"");

                                        // When pf0.a is false, the "/orig/" path is switched to
                                        // the "/thumbs/w220/" one, so the stored posterUrl is the
                                        // thumbnail too.
                                        if (!pf0.a(Profile.this)) {
                                            posterUrl = posterUrl.replace("/orig/","/thumbs/w220/");
                                        }

                                        ((RequestBuilder) Glide.with(Profile.this).load(posterUrl).placeholder(R.drawable.null_poster)).into((ImageView) findViewById(R.id.filmix_api_poster));
                                        // Only the poster is ever added, so the image viewer
                                        // receives a list of at most one item per successful load.
                                        imageUrls.add(posterUrl);

                                        // All digits are removed first and the leftover " K UHD"
                                        // form is mapped back. For example, "4K UHD" becomes "K
                                        // UHD" and then "4K".
                                        String quality = yg0.a(x,"<div class=\"quality\">([^\"]+)</div>").replaceAll("[0-9]","").replace("K UHD","4K");
                                        ((TextView)findViewById(R.id.filmix_api_quality)).setText(quality);

                                        String ratingPositive = yg0.a(x,"<span class=\"rateinf ratePos\">([^\"]+)</span>").replace("</span>","").trim();
                                        String ratingNegative = yg0.a(x,"<span class=\"rateinf rateNeg\">([^\"]+)</span>").replace("</span>","").trim();
                                        // For example, positive "12" and negative "3" give "+12 /
                                        // -3".
                                        String rating="+"+ratingPositive+" / -"+ratingNegative;
                                        ((TextView)findViewById(R.id.filmix_api_rating)).setText(rating);

                                        try{
                                            // 34 is the length of the whole label span: 20 for
                                            // «<span class="label">», 7 for the label text and 7
                                            // for «</span>». The text starts right after it and
                                            // runs to the next closing div.
                                            String f = x.substring(x.indexOf("<span class=\"label\">Страна:</span>")+34);
                                            f = f.substring(0,f.indexOf("</div>"));
                                            // Tags and &nbsp; are removed entirely here. The
                                            // actors, genres and translation blocks turn &nbsp;
                                            // into a space instead.
                                            f = f.replaceAll("<[^>]*>","").replace("&nbsp;","");
                                            ((TextView)findViewById(R.id.filmix_api_country)).setText(f.trim());
                                        }
                                        catch (Exception e){}

                                        // The year is kept in the year field and used for the
                                        // share and blacklist labels, kf0.a, the torrent screen
                                        // and the trailer call.
                                        String f = yg0.a(x,"<a itemprop=\"copyrightYear\".*?\">([^\"]+)</a>");
                                        ((TextView)findViewById(R.id.filmix_api_year)).setText(f);
                                        year = f;
                                        // summary starts as the year line and gets the actors text
                                        // appended below. A page without an actors block leaves it
                                        // as just the year line.
                                        summary="Год: "+year+"<br/>";

                                        try{
                                            // 36 is the label span length for this shorter header
                                            // (20 + 9 + 7). Its text is cut at the next closing
                                            // div, the same way as the country.
                                            String e = x.substring(x.indexOf("<span class=\"label\">Режиссер:</span>")+36);
                                            e = e.substring(0,e.indexOf("</div>"));
                                            e = e.replaceAll("<[^>]*>","").replace("&nbsp;","");
                                            // Each pass deletes a pair of spaces outright instead
                                            // of collapsing it. For example, a run of three spaces
                                            // ends as one, and a run of two disappears.
                                            while (e.contains("  ")) { e = e.replace("  ",""); }
                                            ((TextView)findViewById(R.id.filmix_api_directors)).setText(e.trim());
                                        }
                                        catch (Exception e){}

                                        try{
                                            // 35 skips the 8-character actors label span (20 + 8 +
                                            // 7). The cleaned list is what on_person_click later
                                            // splits into names.
                                            String e = x.substring(x.indexOf("<span class=\"label\">В ролях:</span>")+35);
                                            e = e.substring(0,e.indexOf("</div>"));
                                            e = e.replaceAll("<[^>]*>","").replace("&nbsp;"," ");
                                            while (e.contains("  ")) { e = e.replace("  ",""); }
                                            ((TextView)findViewById(R.id.filmix_api_actors)).setText(e.trim());
                                            // The text is read back from the view, so summary gets
                                            // the trimmed actors string after the cleanup above.
                                            summary=summary+((TextView)findViewById(R.id.filmix_api_actors)).getText();
                                        }
                                        catch (Exception e){}

                                        try{
                                            // 32 skips the 5-character genre label span (20 + 5 +
                                            // 7). Line breaks and tabs are also removed, and the
                                            // result is stored in genres without trimming.
                                            String e = x.substring(x.indexOf("<span class=\"label\">Жанр:</span>")+32);
                                            e = e.substring(0,e.indexOf("</div>"));
                                            e = e.replaceAll("<[^>]*>","").replace("&nbsp;"," ").replace("\n","").replace("\r","").replace("\t","");
                                            while (e.contains("  ")) { e = e.replace("  ",""); }
                                            ((TextView)findViewById(R.id.filmix_api_genres)).setText(e);
                                            // genres stays null when this block throws. The check,
                                            // heart and eye stores then receive null for it.
                                            genres = e;
                                        }
                                        catch (Exception e){}

                                        // The content attribute is shown as-is followed by the
                                        // minutes word. For example, "120" displays as "120
                                        // минут".
                                        f = yg0.a(x,"<div class=\"item durarion\" itemprop=\"duration\" content=\"([^\"]+)\"");
                                        ((TextView)findViewById(R.id.filmix_api_duration)).setText(String.format("%s минут", f));

                                        // Takes the text of the time element that follows the
                                        // dateCreated meta tag.
                                        f = yg0.a(x,"<meta itemprop=\"dateCreated\" content=\".*?\">([^\"]+)</time>");
                                        ((TextView)findViewById(R.id.filmix_api_added)).setText(f);

                                        f = yg0.a(x,"<div class=\"full-story\">([^\"]+)</div>");
                                        // The three site-word replacements run in order, and each
                                        // later one sees the output of the earlier ones. "онлайн"
                                        // is removed last, from everything still left.
                                        f = f.replace("Смотрите на сайте онлайн фильм","Смотрите на Кино HD фильм").replace("на сайте","на \"Кино HD\"").replace("сайте","Кино HD").replace("онлайн","");
                                        ((TextView)findViewById(R.id.filmix_api_description)).setText(Html.fromHtml(f));

                                        try{
                                            String e = x.substring(x.indexOf("<span class=\"label\">Перевод:</span>")+35);
                                            e = e.substring(0,e.indexOf("</div>"));
                                            e = e.replaceAll("<[^>]*>","").replace("&nbsp;"," ").replace("\n","").replace("\r","").replace("\t","");
                                            while (e.contains("  ")) { e = e.replace("  ",""); }
                                            ((TextView)findViewById(R.id.filmix_api_translate)).setText(e.trim());
                                        }
                                        catch (Exception e){}

                                        // up to five related titles fill the n_/t_/p_ slots
                                        String[] l = x.split("<li class=\"slider-item\">");
                                        // Index 0 is the text before the first slider item, so the
                                        // loop starts at 1. The switch has cases for 1 to 5 only,
                                        // so a sixth or later item is skipped.
                                        for (int i = 1; i < l.length; i++) {
                                            String tx = l[i];

                                            // Each slot shows its n_ row, sets the name, and
                                            // stores the item's link as the row's content
                                            // description. on_item_click later reads that
                                            // description to open the linked title.
                                            switch (i){
                                                case 1:
                                                    ((LinearLayout)findViewById(R.id.n_1)).setVisibility(View.VISIBLE);
                                                    ((TextView)findViewById(R.id.t_1)).setText(yg0.a(tx,"<div class=\"film-name\">([^\"]+)</div>"));
                                                    ((LinearLayout)findViewById(R.id.n_1)).setContentDescription(yg0.a(tx,"<a href=\"([^\"]+)\">"));
                                                    // p is declared in case 1 but assigned in every
                                                    // case. Java scopes it to the whole switch block, so
                                                    // cases 2 to 5 can reuse it.
                                                    String p = yg0.a(tx,"<img src=\"([^\"]+)\"");
                                                    ((RequestBuilder) Glide.with(Profile.this).load(p).placeholder(R.drawable.null_poster)).into((ImageView) findViewById(R.id.p_1));
                                                    break;
                                                case 2:
                                                    ((LinearLayout)findViewById(R.id.n_2)).setVisibility(View.VISIBLE);
                                                    ((TextView)findViewById(R.id.t_2)).setText(yg0.a(tx,"<div class=\"film-name\">([^\"]+)</div>"));
                                                    ((LinearLayout)findViewById(R.id.n_2)).setContentDescription(yg0.a(tx,"<a href=\"([^\"]+)\">"));
                                                    p = yg0.a(tx,"<img src=\"([^\"]+)\"");
                                                    ((RequestBuilder) Glide.with(Profile.this).load(p).placeholder(R.drawable.null_poster)).into((ImageView) findViewById(R.id.p_2));
                                                    break;
                                                case 3:
                                                    ((LinearLayout)findViewById(R.id.n_3)).setVisibility(View.VISIBLE);
                                                    ((TextView)findViewById(R.id.t_3)).setText(yg0.a(tx,"<div class=\"film-name\">([^\"]+)</div>"));
                                                    ((LinearLayout)findViewById(R.id.n_3)).setContentDescription(yg0.a(tx,"<a href=\"([^\"]+)\">"));
                                                    p = yg0.a(tx,"<img src=\"([^\"]+)\"");
                                                    ((RequestBuilder) Glide.with(Profile.this).load(p).placeholder(R.drawable.null_poster)).into((ImageView) findViewById(R.id.p_3));
                                                    break;
                                                case 4:
                                                    ((LinearLayout)findViewById(R.id.n_4)).setVisibility(View.VISIBLE);
                                                    ((TextView)findViewById(R.id.t_4)).setText(yg0.a(tx,"<div class=\"film-name\">([^\"]+)</div>"));
                                                    ((LinearLayout)findViewById(R.id.n_4)).setContentDescription(yg0.a(tx,"<a href=\"([^\"]+)\">"));
                                                    p = yg0.a(tx,"<img src=\"([^\"]+)\"");
                                                    ((RequestBuilder) Glide.with(Profile.this).load(p).placeholder(R.drawable.null_poster)).into((ImageView) findViewById(R.id.p_4));
                                                    break;
                                                case 5:
                                                    ((LinearLayout)findViewById(R.id.n_5)).setVisibility(View.VISIBLE);
                                                    ((TextView)findViewById(R.id.t_5)).setText(yg0.a(tx,"<div class=\"film-name\">([^\"]+)</div>"));
                                                    ((LinearLayout)findViewById(R.id.n_5)).setContentDescription(yg0.a(tx,"<a href=\"([^\"]+)\">"));
                                                    p = yg0.a(tx,"<img src=\"([^\"]+)\"");
                                                    ((RequestBuilder) Glide.with(Profile.this).load(p).placeholder(R.drawable.null_poster)).into((ImageView) findViewById(R.id.p_5));
                                                    break;
                                            }

                                        }

                                        try{
                                            // The rating block's first <p> holds the score and the
                                            // next <p> the second value. They are shown as "score
                                            // (second)", for example "7.5 (1200)".
                                            String kp = x.substring(x.indexOf("<span class=\"kinopoisk btn-tooltip"));
                                            kp = kp.substring(kp.indexOf("<p>")+3);
                                            f = kp.substring(kp.indexOf("</"));
                                            kp = kp.substring(0,kp.indexOf("</"));
                                            // f was cut at the first "</", so its next "<p>" is
                                            // the second value's paragraph. The +3 skips that tag.
                                            f = f.substring(f.indexOf("<p>")+3);
                                            f = f.substring(0,f.indexOf("</"));
                                            f = String.format("%s (%s)",kp,f);
                                            ((TextView)findViewById(R.id.filmix_api_kp)).setText(f);
                                        }
                                        catch (Exception e){}

                                        try{
                                            String kp = x.substring(x.indexOf("<span class=\"imdb btn-tooltip"));
                                            kp = kp.substring(kp.indexOf("<p>")+3);
                                            f = kp.substring(kp.indexOf("</"));
                                            kp = kp.substring(0,kp.indexOf("</"));
                                            f = f.substring(f.indexOf("<p>")+3);
                                            f = f.substring(0,f.indexOf("</"));
                                            f = String.format("%s (%s)",kp,f);
                                            ((TextView)findViewById(R.id.filmix_api_imdb)).setText(f);
                                        }
                                        catch (Exception e){}

                                        // heartState and eyeState are set only under mf0.b.
                                        // on_heart_clicked and on_eye_clicked test the same
                                        // condition before reading them.
                                        if (mf0.b(Profile.this)) {
                                            if (x.contains("class=\"favorite active\">")){
                                                heartState = "minus";
                                                heartButton.setImageResource(R.drawable.a_heart);
                                            } else {
                                                heartState = "plus";
                                                heartButton.setImageResource(R.drawable.a_heart_outline);
                                            }
                                            if (x.contains("class=\"future active\">")) {
                                                eyeState = "rm";
                                                eyeButton.setImageResource(R.drawable.eye_light);
                                            } else {
                                                eyeState = "add";
                                                eyeButton.setImageResource(R.drawable.eye_outline);
                                            }
                                        }

                                    }
                                    catch (Exception e){
                                        // Any exception above, including a missing pattern or the
                                        // body read failing, closes the screen. The return skips
                                        // the later focus, serial-status and trailer steps.
                                        Log.e("ex",e.getMessage()+"/");
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showProgress(false);
                                                Toast.makeText(Profile.this,R.string.error_get_page,Toast.LENGTH_SHORT).show();
                                                finish();
                                            }
                                        });
                                        return;
                                    }
                                    // Requested only after a successful parse. A layout without
                                    // this view throws, and the throw is ignored.
                                    try {
                                        ((LinearLayout) findViewById(R.id.filmix_profile_play_btn_tv)).requestFocus();
                                    } catch (Exception ignore){}
                                    try{
                                        // The status panel appears only for pages with the
                                        // added-info span. If neither status label is present, the
                                        // panel stays visible with its default text.
                                        if (x.contains("<span class=\"added-info\">")){
                                            ((LinearLayout)findViewById(R.id.filmix_api_serials_status_panel)).setVisibility(View.VISIBLE);
                                            // 25 is the length of «<span class="added-info">», so
                                            // ep starts at that span's text and ends before the
                                            // next tag.
                                            if (x.contains("<span class=\"ico\">Закрыт</span>")){
                                                TextView tt = ((TextView)findViewById(R.id.filmix_api_serials_status));
                                                tt.setText("ЗАКРЫТ");
                                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                    tt.setBackgroundResource(R.drawable.filmix_profile_serial_status_red);
                                                }

                                                String ep = x.substring(x.indexOf("<span class=\"added-info\">")+25);
                                                ep = ep.substring(0,ep.indexOf("<"));
                                                ((TextView)findViewById(R.id.filmix_api_added_episodes)).setText(ep.trim());
                                            } else if (x.contains("<span class=\"ico\">В эфире</span>")){
                                                TextView tt = ((TextView)findViewById(R.id.filmix_api_serials_status));
                                                tt.setText("В ЭФИРЕ");
                                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                    tt.setBackgroundResource(R.drawable.filmix_profile_serial_status_green);
                                                }

                                                String ep = x.substring(x.indexOf("<span class=\"added-info\">")+25);
                                                ep = ep.substring(0,ep.indexOf("<"));
                                                ((TextView)findViewById(R.id.filmix_api_added_episodes)).setText(ep.trim());
                                            }
                                        }
                                    }
                                    catch (Exception e){}
                                    try{
                                        // 20 is the length of «trailerVideoLink = '». The link is
                                        // the text up to the next single quote.
                                        if (x.contains("trailerVideoLink = '")) {
                                            String tl = x.substring(x.indexOf("trailerVideoLink = '")+20);
                                            tl = tl.substring(0,tl.indexOf("'"));
                                            trailerLink=tl;
                                        }
                                    } catch (Exception e){}
                                }
                            });
                        } else {
                            // The status line is logged before the error toast, and the screen is
                            // then finished.
                            Log.e("notsuc",response.toString()+"/");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showProgress(false);
                                    Toast.makeText(Profile.this,R.string.error_get_page,Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            });
                        }
                    }
                });
    }

    private void loadTrailerInfo() {
        // Uses the client from mg0.b() rather than mg0.a(). No cookie is sent, and a failed
        // request is ignored, so trailerUrl stays "".
        OkHttpClient client = mg0.b();
        Request.Builder builder=new Request.Builder();
        // Keyed by postId, so the request returns data for the same post as the page loaded by
        // loadPage. The two requests run concurrently and can finish in either order.
        builder.url("https://db.hdvbapp.info/info/ref/6/" + postId);
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The response body is read inside runOnUiThread, on the main thread.
                            // onCreate's permitAll thread policy keeps StrictMode from rejecting
                            // that read.
                            String FXNET = yg0.a(response.headers().toString(), "FILMIXNET(.*?);");
                            tq0.a(App.getAppContext(), String.format("FILMIXNET%s;", FXNET));
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // getString throws when "kp" is missing. The catch then swallows it,
                            // so the trailer step below is also skipped for that response.
                            kinopoiskId = jsonObject.getString("kp");

                            if (jsonObject.has("kinokong")) {
                                String x = jsonObject.getString("kinokong");
                            }

                            // dg0.a converts the "trailer" value before it is stored. An absent
                            // key leaves trailerUrl as "".
                            if (jsonObject.has("trailer")) {
                                String trailerY = jsonObject.getString("trailer");
                                // Goes through the setter, so on_trailer_click sees the
                                // value even when it is an empty string.
                                setTrailerUrl(dg0.a(trailerY));
                                if (trailerUrl.length() > 0) {

                                }
                            }

                        } catch (Exception e) {

                        }
                    }
                });
            }
        });
    }

    private void createShortcut() {
        // A poster path starting with "/" is made absolute by prefixing the host from rf0.a. For
        // example, "/p/a.jpg" becomes that host followed by "/p/a.jpg".
        String u = posterUrl;
        if (u.startsWith("/")) {
            u = String.format("%s%s",rf0.a((Context) this),u);
        }
        RequestBuilder<Bitmap> rb = Glide.with(this).asBitmap();
        rb.load(u);
        // Both callbacks return true and call addShortcut with a 128×128 bitmap. A failed load
        // falls back to the round launcher icon, so the shortcut is still requested.
        rb.listener(new dl<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> requestCoordinator, boolean b) {

                Bitmap e2f = BitmapFactory.decodeResource(getResources(),R.mipmap.ic_launcher_round);

                Bitmap resource = Bitmap.createScaledBitmap(e2f, 128, 128, true);
                addShortcut(resource);

                return true;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> requestCoordinator, DataSource dataSource, boolean onResourceReady) {

                Bitmap d = Bitmap.createScaledBitmap(resource, 128, 128, true);

                addShortcut(d);

                return true;
            }
        });
        // submit() starts the load with no view target, so the bitmap reaches this screen only
        // through the listener above.
        rb.submit();
    }

    private void shareTitle() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Both static links are rebuilt from postId on each call, so the shared text always
        // matches this screen's post.
        shareUrl = "http://sharelink.example/app?" + postId;
        shareNote = "https://filmix.co/film/" + postId;
        // The share_body format receives its arguments in this order: the title, then shareUrl,
        // then shareNote.
        String body = String.format(getString(R.string.share_body), title, shareUrl, shareNote);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        startActivity(Intent.createChooser(intent, getString(R.string.share_title)));
    }

    private void loadSubscriptions() {
        rg0.a(this, true);
        // Sends the cookie and the device user agent. rg0.a(this, true) above is paired with
        // rg0.a(..., false) on both the failure and the response paths.
        OkHttpClient httpClient = mg0.a();
        Request.Builder builder=new Request.Builder();
        // The reply describes the current subscriptions for postId. Its keys ("vo", "quality",
        // "episode_vo") set which dialog items start checked.
        builder.url(rf0.a((Context) this) + "/api/v2/subscriptions/post?post_id=" + postId);
        builder.header("Cookie", mf0.a(this));
        builder.header("user-agent", DeviceInfo.getUserAgent());
        builder.header("x-requested-with", "XMLHttpRequest");
        httpClient.newCall(builder.build()).enqueue(new Callback() {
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
            public void onResponse(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(Profile.this, false);
                        try {
                            String FXNET= yg0.a(response.headers().toString(),"FILMIXNET(.*?);");
                            tq0.a(App.getAppContext(), String.format("FILMIXNET%s;", FXNET));

                            String reminder = response.body().string();

                            // An empty array reply is turned into an empty object. new
                            // JSONObject("[]") throws, so without this step a post with no
                            // subscriptions would hit the catch and show no dialog.
                            if (reminder.equals("[]")) { reminder = "{}"; }

                            JSONObject jsonObject = new JSONObject(reminder);

                            // contentType must already be set by loadPage. Any value other than
                            // "M" takes the serial path.
                            if (contentType.equals("M")) { // movie
                                List<Boolean> reminderChecked = new ArrayList<>();
                                // The order must match R.array.movie_notifications_types: index 0
                                // is the "vo" subscription and index 1 the quality one.
                                reminderChecked.add(jsonObject.has("vo"));
                                reminderChecked.add(jsonObject.has("quality"));

                                AlertDialog.Builder buildReminder = new AlertDialog.Builder(Profile.this);
                                buildReminder.setTitle(getString(R.string.notify_dialog_title));
                                // Each tap sends its own subscribe request at once. Unchecking
                                // adds "remove"="true", so the dialog has nothing to save on
                                // close.
                                buildReminder.setMultiChoiceItems(R.array.movie_notifications_types, toBooleanArray(reminderChecked), new DialogInterface.OnMultiChoiceClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                                        if (i == 0) {
                                            FormBody.Builder formBody=new FormBody.Builder();
                                            formBody.addEncoded("post_id", postId);
                                            if (!b) { formBody.addEncoded("remove", "true"); }
                                            new SubscriptionRequests().subscribeVo(formBody.build());
                                        } else if (i == 1) {
                                            FormBody.Builder formBody=new FormBody.Builder();
                                            formBody.addEncoded("post_id", postId);
                                            if (!b) { formBody.addEncoded("remove", "true"); }
                                            new SubscriptionRequests().subscribeQuality(formBody.build());
                                        }
                                    }
                                });
                                buildReminder.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                });

                                buildReminder.show();
                            } else { // serials
                                List<String> episodesList = new ArrayList<>();

                                // Collects the names of the translations already subscribed per
                                // episode. showVoiceDialog pre-checks those names.
                                if (jsonObject.has("episode_vo")) {
                                    for (int i = 0; i < jsonObject.getJSONArray("episode_vo").length(); i++) {
                                        episodesList.add(jsonObject.getJSONArray("episode_vo").getString(i));
                                    }
                                }

                                // For serials, the "vo" key becomes the initial check state of the
                                // extra new-voices item that showVoiceDialog appends.
                                showVoiceDialog(jsonObject.has("vo"), episodesList);
                            }
                        } catch (Exception e) { Log.e("EX",e.getMessage()+" / "); }
                    }
                });
            }
        });
    }

    /**
     * Copies the list into a primitive array for setMultiChoiceItems. A null element would throw
     * while unboxing.
     */
    private boolean[] toBooleanArray(List<Boolean> list) {
        boolean[] ret = new boolean[list.size()];
        int i = 0;
        // i advances once per element, so the array keeps the list's order and length.
        for (Boolean e : list)  { ret[i++] = e; }
        return ret;
    }

    /**
     * Fetches the post's translation list and shows it as a multi-choice list. Names in
     * selectedList start checked, and a final new-voices item starts as newVoiceCheck.
     */
    private void showVoiceDialog(final boolean newVoiceCheck, final List<String> selectedList) {
        rg0.a(this, true);
        OkHttpClient httpClient = mg0.a();
        Request.Builder builder=new Request.Builder();
        // No cookie is sent with this translations request, unlike the subscription requests.
        builder.url(rf0.a((Context) this) + "/api/v2/movie/translations/" + postId);
        builder.header("user-agent", DeviceInfo.getUserAgent());
        httpClient.newCall(builder.build()).enqueue(new Callback() {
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
            public void onResponse(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(Profile.this, false);
                        try {
                            String FXNET= yg0.a(response.headers().toString(),"FILMIXNET(.*?);");
                            tq0.a(App.getAppContext(), String.format("FILMIXNET%s;", FXNET));

                            String json = response.body().string();
                            JSONArray jsonArray=new JSONArray(json);
                            List<String> voices = new ArrayList<>();
                            final List<Boolean> checks = new ArrayList<>();

                            // voices and checks are filled in step, so item i in the dialog gets
                            // check i. Example: translations A and B with selected [B] and
                            // newVoiceCheck true give items [A, B, new] and checks [false, true,
                            // true].
                            for (int i = 0; i < jsonArray.length(); i++) {
                                voices.add(jsonArray.getJSONObject(i).getString("name"));

                                if (selectedList.contains(jsonArray.getJSONObject(i).getString("name"))) {
                                    checks.add(true);
                                } else {
                                    checks.add(false);
                                }
                            }

                            // The new-voices entry is always last, after every translation.
                            voices.add(getString(R.string.new_voices));
                            checks.add(newVoiceCheck);

                            final CharSequence[] items = voices.toArray(new CharSequence[voices.size()]);
                            AlertDialog.Builder build = new AlertDialog.Builder(Profile.this);
                            build.setTitle(R.string.notify_dialog_title);
                            build.setMultiChoiceItems(items, toBooleanArray(checks), new DialogInterface.OnMultiChoiceClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                                    // The tapped item is matched by its label, not its index.
                                    // Equal to the new_voices string sends subscribeVo; any other
                                    // label sends subscribeVoEpisode with that label as "vo".
                                    if (items[i].toString().equals(getString(R.string.new_voices))) {
                                        FormBody.Builder formBody=new FormBody.Builder();
                                        formBody.addEncoded("post_id", postId);
                                        if (!b) { formBody.addEncoded("remove", "true"); }
                                        new SubscriptionRequests().subscribeVo(formBody.build());
                                    } else {
                                        FormBody.Builder formBody=new FormBody.Builder();
                                        formBody.addEncoded("post_id", postId);
                                        // The translation name is sent as-is through addEncoded,
                                        // so it is not percent-encoded before the POST.
                                        formBody.addEncoded("vo", items[i].toString());
                                        if (!b) { formBody.addEncoded("remove", "true"); }
                                        new SubscriptionRequests().subscribeVoEpisode(formBody.build());
                                    }
                                }
                            });
                            build.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });

                            build.show();
                        } catch (Exception e) {

                        }
                    }
                });
            }
        });
    }

    /**
     * Each method POSTs the given form body with the XMLHttpRequest header and the cookie from
     * mf0.a. Only the endpoint path differs between them, and failures are ignored.
     */
    private class SubscriptionRequests {
        /**
         * Also stores the returned FILMIXNET cookie. Its callback runs on OkHttp's worker thread
         * and touches no views.
         */
        private void subscribeVoEpisode(FormBody reminder) {
            OkHttpClient httpClient = mg0.a();
            Request.Builder builder=new Request.Builder();
            builder.header("x-requested-with", "XMLHttpRequest");
            builder.header("Cookie", mf0.a(Profile.this));
            builder.url(rf0.a((Context) Profile.this) + "/api/v2/subscribe/vo-episode");
            builder.post(reminder);
            httpClient.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) { }

                @Override
                public void onResponse(Call call, final Response response) {
                    String FXNET= yg0.a(response.headers().toString(),"FILMIXNET(.*?);");
                    tq0.a(App.getAppContext(), String.format("FILMIXNET%s;", FXNET));
                }
            });
        }

        private void subscribeQuality(FormBody reminder) {
            OkHttpClient httpClient = mg0.a();
            Request.Builder builder=new Request.Builder();
            builder.header("x-requested-with", "XMLHttpRequest");
            builder.header("Cookie", mf0.a(Profile.this));
            builder.url(rf0.a((Context) Profile.this) + "/api/v2/subscribe/quality");
            builder.post(reminder);
            httpClient.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) { }

                @Override
                public void onResponse(Call call, final Response response) {
                    String FXNET= yg0.a(response.headers().toString(),"FILMIXNET(.*?);");
                    tq0.a(App.getAppContext(), String.format("FILMIXNET%s;", FXNET));
                }
            });
        }

        /**
         * Its response callback is empty, so this request does not store a returned cookie.
         */
        private void subscribeVo(FormBody reminder) {
            OkHttpClient httpClient = mg0.a();
            Request.Builder builder=new Request.Builder();
            builder.header("x-requested-with", "XMLHttpRequest");
            builder.header("Cookie", mf0.a(Profile.this));
            builder.url(rf0.a((Context) Profile.this) + "/api/v2/subscribe/vo");
            builder.post(reminder);
            httpClient.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) { }

                @Override
                public void onResponse(Call call, final Response response) {

                }
            });
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView to apply to this screen's
        // views. A value matching none of the three keeps the theme from the manifest.
        if (sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme);
        } else if (sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_actionBar);
        } else if (sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_actionBar);
        }
        // The layout must be set before any findViewById below. The action bar calls and the
        // button lookups rely on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_api_profile);
        // Allows network reads on the main thread. The response bodies here are read inside
        // runOnUiThread, and Android's default policy would otherwise throw there.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Replaces the field's default client with one limited to HTTP/1.1. That client is used
        // only by on_episodes_info_click.
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.protocols(Arrays.asList(Protocol.HTTP_1_1));
        httpClient = httpClientBuilder.build();
        // mg0.a(this) runs before loadPage and the other requests that call mg0.a() with no
        // arguments.
        mg0.a(this);
        try {
            // The dots are removed from versionName and the rest is read as a number. For example,
            // "1.2.3" becomes 123; if cx0.a returns 123 or more, a non-cancelable dialog leads to
            // UpdaterView.
            int requiredVersion = cx0.a(this);
            // A versionName with non-digit characters makes parseInt throw, and the empty catch
            // then skips the whole check.
            int currentCode = Integer.parseInt(getPackageManager().getPackageInfo(getPackageName(),0).versionName.replace(".",""));
            if (currentCode <= requiredVersion) {
                AlertDialog.Builder builder=new AlertDialog.Builder(this);
                builder.setTitle("Необходимо обновить");
                builder.setMessage("Приложения нужно обновить чтобы дальше работал.");
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.update_word, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(new Intent(Profile.this, UpdaterView.class));
                        finish();
                    }
                });
                builder.show();
            }
        } catch (Exception ignore) {}
        // Also sets trailerUrl again here, after any earlier steps, before the trailer request can
        // write it.
        trailerUrl = "";
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A missing extras bundle or a missing "u" key makes this line throw, so every launcher of
        // Profile must pass "u".
        postId = getIntent().getExtras().getString("u");
        // A trailing "-" lets the link trim below find one. For example, a share link ending
        // "app?123" becomes "...app?123-", its last segment "app?123-" is cut to "app?123", and
        // the replace leaves "123".
        if (postId.contains("share-site.example")|postId.contains("share-mirror.example")) { postId = postId+"-"; }
        if (pf0.a(this)) {
            getSupportActionBar().hide();
        }
        vx0.b(this);
        // The dialog object is built here, before loadPage runs, because showProgress calls it
        // without a null check.
        qc.e builder = new qc.e(this);
        builder.a(true, 0);

        builder.b(true);
        builder.a(true);
        dialog = builder.c();
        imageUrls=new ArrayList<String>();

        // a full link is cut down to the numeric id before the first '-' of its last segment
        try {
            // A full link keeps the text before the first "-" of its last path segment. For
            // example, ".../film/123-some-name" becomes "123". A last segment without "-" makes
            // substring throw, and the catch leaves postId unchanged.
            if (postId.startsWith("http")) {
                int nx = postId.lastIndexOf("/");
                String lastSegment = postId.substring(nx+1);
                postId=lastSegment.substring(0,lastSegment.indexOf("-")).trim();
            }
            // Runs for plain ids too. A value such as "app?123" becomes "123".
            postId = postId.replace("app?","");

        } catch (Exception e) { }

        // The subscriptions button appears only when mf0.b is true, the same condition under which
        // the page sets heartState and eyeState.
        if (mf0.b(this)) {
            ((RelativeLayout)findViewById(R.id.filmix_subscriptions_btn)).setVisibility(View.VISIBLE);
        } else {
            ((RelativeLayout)findViewById(R.id.filmix_subscriptions_btn)).setVisibility(View.GONE);
        }

        // Saved after the id is normalized, so the stored value is the short id, not the incoming
        // link.
        LastItemDatabase.saveLastItem(postId);

        // Every local store call and the shortcut id use this key. The blacklist entry in
        // on_block_clicked builds the same "f_" string separately.
        storageKey = "f_"+postId;
        checkButton = (ImageView) findViewById(R.id.filmix_check_btn);
        eyeButton = (ImageView) findViewById(R.id.filmix_eye_btn);
        heartButton = (ImageView) findViewById(R.id.filmix_heart_btn);

        // When mf0.b is false, the heart and eye icons come from the mx0 and qx0 stores. Otherwise
        // loadPage sets them from the page markup.
        if (!mf0.b(this)) {
            if (mx0.a(storageKey)) {
                heartButton.setImageResource(R.drawable.a_heart);
            }

            if (qx0.a(storageKey)) {
                eyeButton.setImageResource(R.drawable.eye_light);
            }
        }
        // The check icon always reflects nx0, whatever mf0.b returns.
        if (nx0.a(storageKey)) {
            checkButton.setImageResource(R.drawable.check_all);
        }
        // Both requests start only after postId, storageKey, the dialog and imageUrls are ready,
        // because their callbacks use them.
        loadPage();
        loadTrailerInfo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.filmix_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every case ends in break, so super.onOptionsItemSelected is called after each handled
        // item too.
        switch (item.getItemId()) {
            case R.id.filmix_menu_cast_to_tv:
            {
                // The original title is preferred when non-empty. A null originalTitle is first
                // turned into "", so the null check also changes the field.
                String actualTitle = title;
                if (originalTitle == null) originalTitle = "";
                if (originalTitle.length() > 0) { actualTitle = originalTitle; }
                final String searchName = actualTitle;

                // When mo0.b returns an empty list, only a message dialog is built and nothing is
                // started.
                if (mo0.b(Profile.this).size() < 1) {
                    qc.e builder = new qc.e(Profile.this);
                    builder.a(R.string.cast_to_tv_not_found_message_text);
                    builder.g(R.string.ok_button);
                    builder.h(R.string.cast_app_not_found);
                    builder.e();
                } else {
                    // When mo0.c is true the chooser is skipped; otherwise the picked name is
                    // passed to CastPlayerPrefs.getDefaultCastPlayer before starting.
                    if (mo0.c(Profile.this)) {
                        // Both cast paths do the same three steps, hq0.a(..., 1), kf0.a and
                        // addToCheckList, after any player choice is made.
                        hq0.a(Profile.this, 1);
                        kf0.a(this, searchName, year, transliteratedTitle, contentType, voice, kinopoiskId, null);
                        addToCheckList("Filmix");
                    } else {
                        qc.e build = new qc.e(this);
                        build.a(mo0.b(this));
                        build.h(R.string.choose_cast_player);
                        build.a(new qc.i() {
                            @Override
                            public void a(qc dialogHelper, View view, int i, CharSequence charSequence) {
                                CastPlayerPrefs.setDefaultCastPlayer(Profile.this, charSequence.toString());
                                hq0.a(Profile.this, 1);
                                kf0.a(Profile.this, searchName, year, transliteratedTitle, contentType, voice, kinopoiskId, null);
                                addToCheckList("Filmix");
                            }
                        });
                        build.e();
                    }
                }
                break;
            }
            case R.id.filmix_menu_comments:
            {
                Intent i = new Intent(this, CommentsFilmix.class);
                i.putExtra("u", String.format("%s/loader.php?do=post_info&cat=&post_id=%s&type=comments", rf0.a((Context) this),postId));
                i.putExtra("id",postId);
                i.putExtra("t",title);
                startActivity(i);
                break;
            }
            case R.id.filmix_menu_reviews:
            {
                Intent i = new Intent(this, ReviewsFilmix.class);
                i.putExtra("u", postId);
                i.putExtra("t",title);
                startActivity(i);
                break;
            }
            case R.id.menu_create_shortcut:
            {
                createShortcut();
                break;
            }
            case R.id.menu_open_kp:
            {
                // With an id from loadTrailerInfo, the app link is tried first and the web film
                // page is the fallback when no activity handles it. Without an id, the
                // transliterated title is searched instead.
                if(kinopoiskId!=null) {
                    Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("kp://filmDetail/" + kinopoiskId));
                    try {
                        startActivity(it);
                    } catch (Exception e) {
                        UrlOpener.openUrl(this, String.format("https://www.kinopoisk.ru/film/%s", kinopoiskId));
                    }
                } else {
                    // Uri.encode keeps spaces and reserved characters in the transliterated title
                    // from breaking the query string.
                    UrlOpener.openUrl(this, String.format("https://www.kinopoisk.ru/index.php?kp_query=%s", Uri.encode(transliteratedTitle)));
                }
                break;
            }
            case R.id.menu_open_site:
            {
                UrlOpener.openUrl(this, "https://filmix.co/film/"+postId);
                break;
            }
            case R.id.menu_open_yt:
            {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://www.youtube.com/results?search_query="+Uri.encode(transliteratedTitle)));
                startActivity(i);
                break;
            }
            case R.id.menu_share:
            {
                shareTitle();
                break;
            }
        }
        // The parent call also handles items that match no case here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        // lm.a(this) runs before the text sizes are applied. Both run on every start, including
        // after returning from another screen.
        super.onStart();
        lm.a(this);
        applyTextSizes();
    }

    public void on_block_clicked(View view) {
        // When lp0.a is true the title is blacklisted at once with a toast. Otherwise a dialog
        // asks first, and its checkbox value is saved through lp0.a(…, checked) when the user
        // confirms.
        if (lp0.a(this)) {
            BlacklistDatabase.addToBlacklist("f_"+postId,String.format("%s (%s)",title,year));
            Toast.makeText(this, getString(R.string.added_to_bl), Toast.LENGTH_SHORT).show();
        } else {
            // The dialog view is inflated here so its checkbox can be read inside the positive
            // button handler.
            final View checkBoxView = getLayoutInflater().inflate(R.layout.dialog_black_list, null, false);
            final MaterialCheckBox checkBox = (MaterialCheckBox) checkBoxView.findViewById(R.id.bl_dialog_checkbox);

            AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setView(checkBoxView);
            b.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The checkbox state is saved before the entry is added. The blacklist label
                    // is "title (year)", for example "Name (2020)".
                    lp0.a(App.getAppContext(), checkBox.isChecked());
                    BlacklistDatabase.addToBlacklist("f_"+postId,String.format("%s (%s)",title,year));
                }
            });
            b.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            b.show();
        }
    }

    /**
     * Toggles the nx0 entry for storageKey and swaps the icon. Adding always uses the "Filmix"
     * name, like the play actions.
     */
    public void on_check_clicked(View view) {
        // The fields passed on add are whatever loadPage has scraped so far and may still be null.
        if (nx0.a(storageKey)) {
            nx0.b(storageKey);
            checkButton.setImageResource(R.drawable.a_check);
        } else {
            nx0.a(storageKey, category, posterUrl, genres, summary, title,"0","0","Filmix");
            checkButton.setImageResource(R.drawable.check_all);
        }
    }

    public void on_comments_clicked(View view) {
        Intent i = new Intent(this, CommentsFilmix.class);
        i.putExtra("u", String.format("%s/loader.php?do=post_info&cat=&post_id=%s&type=comments", rf0.a((Context) this),postId));
        i.putExtra("id",postId);
        i.putExtra("t",title);
        startActivity(i);
    }

    public void on_directors_click(View view) {
        // ", " is normalized to "," before splitting. For example, "A, B,C" gives ["A", "B", "C"].
        // An empty text splits into one empty string, so the length test passes.
        String[] persons = ((TextView)findViewById(R.id.filmix_api_directors)).getText().toString().replace(", ", ",").split(",");
        // Picking a name opens Persons with the trimmed name as the "person" extra.
        if (persons.length > 0) {
            qc.e builder = new qc.e(this);
            builder.e(getString(R.string.directors));
            builder.a(persons);
            builder.a(new qc.i() {
                @Override
                public void a(qc dialogHelper, View view, int i, CharSequence charSequence) {
                    String selectedItem = charSequence.toString().trim();
                    Intent startActor = new Intent(Profile.this, Persons.class);
                    startActor.putExtra("person", selectedItem);
                    startActivity(startActor);
                }
            });
            builder.a(true);
            builder.e();
        }
    }

    /**
     * Same title choice and kf0.a call as play, but hq0.a receives 2 instead of 0 and no logEvent
     * is sent.
     */
    public void on_download_clicked(View view) {
        String actualTitle = title;
        if (originalTitle == null) originalTitle = "";
        if (originalTitle.length() > 0) { actualTitle = originalTitle; }
        final String searchName = actualTitle;
        hq0.a(this, 2);
        kf0.a(this, searchName, year, transliteratedTitle, contentType, voice, kinopoiskId, null);
        addToCheckList("Filmix");
    }

    /**
     * Posts postId to the episodes endpoint and shows the reply as an HTML list for the first
     * season key.
     */
    public void on_episodes_info_click(View view) {
        final FormBody.Builder builder=new FormBody.Builder();
        builder.add("post_id", postId);
        FormBody request=builder.build();

        Request.Builder requestBuilder=new Request.Builder();
        requestBuilder.url(rf0.a((Context) this) + "/api/episodes/get");
        requestBuilder.header("Cookie",mf0.a(this));
        requestBuilder.header("X-Requested-With","XMLHttpRequest");
        // The empty body set here is replaced by the form body on the next line, so the sent
        // request carries post_id.
        requestBuilder.method("POST", RequestBody.create(null, new byte[0]));
        requestBuilder.post(request);
        Request req=requestBuilder.build();

        // Uses the HTTP/1.1-only client built in onCreate. Failures and non-2xx replies show
        // nothing.
        httpClient.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) {
                if(response.isSuccessful()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try{

                                String FXNET= yg0.a(response.headers().toString(),"FILMIXNET(.*?);");
                                tq0.a(App.getAppContext(), String.format("FILMIXNET%s;", FXNET));

                                JSONObject obj=new JSONObject(response.body().string())
                                        .getJSONObject("message")
                                        .getJSONObject("episodes");

                                // Only the first key of the "episodes" object is shown, and that
                                // key is also used as the season number in the title.
                                String sea = obj.names().get(0).toString();
                                JSONArray arr=obj.getJSONArray(sea);
                                String r = "";


                                for(int i=0;i<arr.length();i++){
                                    // A non-empty "sd" value bolds the episode line and adds the
                                    // remaining text. For example, e "5" and sd "X" give "<b>5
                                    // серия, осталось X</b>".
                                    if(arr.getJSONObject(i).getString("sd").length()>0){
                                        r = r+"<b>"+arr.getJSONObject(i).getString("e") + " серия, осталось "+arr.getJSONObject(i).getString("sd")+"</b>";
                                    } else {
                                        r = r+arr.getJSONObject(i).getString("e") + " серия";
                                    }
                                    // Each episode adds its name and its "d" value on separate
                                    // lines, followed by a blank line.
                                    r = r + "<br/>"+ arr.getJSONObject(i).getString("n")+"<br/>";

                                    r = r + arr.getJSONObject(i).getString("d")+"<br/> <br/>";

                                }

                                qc.e build = new qc.e(Profile.this);
                                build.a(Html.fromHtml(r));
                                build.e(sea + " сезон");
                                build.g(R.string.ok_button);
                                build.e();

                            }catch (Exception e){
                                Log.e("ex",e.getMessage()+"/");
                            }

                        }
                    });
                }
            }
        });
    }

    /**
     * With mf0.b true, eyeState is sent to jf0.b before it flips, so "add" is sent and then
     * becomes "rm". Otherwise the qx0 entry for storageKey is toggled.
     */
    public void on_eye_clicked(View view) {
        if (mf0.b(this)) {
            // eyeState is set only by loadPage. A value other than "add" or "rm" matches no case
            // and does nothing.
            switch (eyeState) {
                case "add":
                    jf0.b(this, eyeState, postId);
                    eyeState = "rm";
                    eyeButton.setImageResource(R.drawable.eye_light);
                    break;
                case "rm":
                    jf0.b(this, eyeState, postId);
                    eyeState = "add";
                    eyeButton.setImageResource(R.drawable.eye_outline);
                    break;
            }
        } else {
            if (qx0.a(storageKey)) {
                qx0.b(storageKey);
                eyeButton.setImageResource(R.drawable.eye_outline);
            } else {
                qx0.a(storageKey, category, posterUrl, genres, summary, title);
                eyeButton.setImageResource(R.drawable.eye_light);
            }
        }
    }

    /**
     * Mirrors on_eye_clicked. With mf0.b true, heartState ("plus" or "minus") is sent to jf0.a
     * before it flips; otherwise the mx0 entry for storageKey is toggled.
     */
    public void on_heart_clicked(View view) {
        if (mf0.b(this)) {
            switch (heartState) {
                case "plus":
                    jf0.a(this, heartState, postId);
                    heartState = "minus";
                    heartButton.setImageResource(R.drawable.a_heart);
                    break;
                case "minus":
                    jf0.a(this, heartState, postId);
                    heartState = "plus";
                    heartButton.setImageResource(R.drawable.a_heart_outline);
                    break;
            }
        } else {
            if (mx0.a(storageKey)) {
                mx0.b(storageKey);
                heartButton.setImageResource(R.drawable.a_heart_outline);
            } else {
                mx0.a(storageKey, category, posterUrl, genres, summary, title);
                heartButton.setImageResource(R.drawable.a_heart);
            }
        }
    }

    /**
     * The viewer gets the live list, which holds the poster only after loadPage has parsed it.
     */
    public void on_image_clicked(View view) {
        ImageViewer.show(this, imageUrls);
    }

    /**
     * The content description holds a related title's link, set by loadPage. The new Profile's
     * onCreate trims that link to a post id.
     */
    public void on_item_click(View view) {
        String link = view.getContentDescription().toString();
        Intent i = new Intent(this, Profile.class);
        i.putExtra("u",link);
        startActivity(i);
    }

    /**
     * Same flow as on_directors_click, but it splits the actors text filled by loadPage.
     */
    public void on_person_click(View view) {
        String[] persons = ((TextView)findViewById(R.id.filmix_api_actors)).getText().toString().replace(", ", ",").split(",");
        if (persons.length > 0) {
            qc.e builder = new qc.e(this);
            builder.h(R.string.actors);
            builder.a(persons);
            builder.a(new qc.i() {
                @Override
                public void a(qc dialogHelper, View view, int i, CharSequence charSequence) {
                    String selectedPerson = charSequence.toString().trim();
                    Intent startActor = new Intent(Profile.this, Persons.class);
                    startActor.putExtra("person", selectedPerson);
                    startActivity(startActor);
                }
            });
            builder.a(true);
            builder.e();
        }
    }

    /**
     * Like on_download_clicked with hq0.a(this, 0). It also logs the event with "f" plus postId,
     * the title and the poster.
     */
    public void on_play_clicked(View view) {
        String actualTitle = title;
        if (originalTitle == null) originalTitle = "";
        if (originalTitle.length() > 0) { actualTitle = originalTitle; }
        final String searchName = actualTitle;
        hq0.a(this, 0);
        // The key here is "f" plus postId, without the underscore used in storageKey.
        SuggestLoader.logEvent("f"+postId, title, "", posterUrl);
        kf0.a(this, searchName, year, transliteratedTitle, contentType, voice, kinopoiskId, null);
        addToCheckList("Filmix");
    }

    public void on_rating_click(View view) {
        final String[] actions = new String[]{"Поднять [+]","Снизить [-]"};
        qc.e builder=new qc.e(this);
        builder.h(R.string.rating_api_profile);
        builder.a(actions);
        builder.a(new qc.i() {
            @Override
            public void a(qc dialog,View view,int postion,CharSequence text) {
                // Position 0 is "raise" and position 1 is "lower", matching the order of the
                // actions array.
                switch (postion) {
                    case 0:
                        rateUp();
                        break;
                    case 1:
                        rateDown();
                        break;
                }
            }
        });
        builder.e();
    }

    /**
     * Opens nothing itself. loadSubscriptions chooses the movie or serial dialog once its reply
     * arrives.
     */
    public void on_subscription_clicked(View view) {
        loadSubscriptions();
    }

    /**
     * Passes the transliterated and original titles, the year and postId. All may still be null if
     * the page has not loaded.
     */
    public void on_torrent_finder_click(View view) {
        Intent torrentIntent = new Intent(this, TorrentsApi.class);
        torrentIntent.putExtra("q",transliteratedTitle);
        torrentIntent.putExtra("o",originalTitle);
        torrentIntent.putExtra("y",year);
        torrentIntent.putExtra("fx",postId);
        startActivity(torrentIntent);
    }

    public void on_trailer_click(View view) {
        hq0.a(this, 0);
        // Both trailer values are passed: trailerLink from the page script and trailerUrl from
        // loadTrailerInfo. Either may be empty.
        dg0.a(this, title, kinopoiskId, trailerLink, year, trailerUrl);
    }

    /**
     * Finishing closes this screen and returns to whatever started it.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Sends go_rate=-1 for postId. This request, unlike rateUp's, also sets the Host header from
     * rf0.c, and both send empty Accept and User-Agent values.
     */
    public void rateDown() {

        Request.Builder requestBuilder=new Request.Builder();
        requestBuilder.url(rf0.a((Context)this)+"/engine/ajax/rating.php?go_rate=-1&news_id="+postId+"&skin=Filmix&module=showfull");
        requestBuilder.header("Accept", "");
        requestBuilder.header("Host",rf0.c(this));
        requestBuilder.header("Cookie",mf0.a(this));
        requestBuilder.header("User-Agent", "");
        requestBuilder.header("X-Requested-With","XMLHttpRequest");
        Request request=requestBuilder.build();
        mg0.a()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, final Response response) {
                        // Only 2xx replies update the view. Failures and other statuses are
                        // ignored silently.
                        if(response.isSuccessful()) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try{

                                        String FXNET= yg0.a(response.headers().toString(),"FILMIXNET(.*?);");
                                        tq0.a(App.getAppContext(), String.format("FILMIXNET%s;", FXNET));

                                        JSONObject obj=new JSONObject(response.body().string());
                                        // The new rating is read from error.rate, and every "+" is
                                        // removed before it replaces the rating text set by
                                        // loadPage.
                                        String rt=obj.getJSONObject("error").getString("rate");

                                        ((TextView)findViewById(R.id.filmix_api_rating)).setText(rt.replace("+",""));
                                    }catch (Exception e){
                                        Log.e("ex",e.getMessage()+"/");
                                    }

                                }
                            });
                        }
                    }
                });
    }

    /**
     * The same flow as rateDown with go_rate=1 and no Host header. The reply's error.rate replaces
     * the shown rating.
     */
    public void rateUp() {
        Request.Builder requestBuilder=new Request.Builder();
        requestBuilder.url(rf0.a((Context)this)+"/engine/ajax/rating.php?go_rate=1&news_id="+postId+"&skin=Filmix&module=showfull");
        requestBuilder.header("Accept", "");
        requestBuilder.header("Cookie",mf0.a(this));
        requestBuilder.header("User-Agent", "");
        requestBuilder.header("X-Requested-With","XMLHttpRequest");
        Request request=requestBuilder.build();
        mg0.a()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, final Response response) {
                        if(response.isSuccessful()) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try{
                                        String FXNET= yg0.a(response.headers().toString(),"FILMIXNET(.*?);");
                                        tq0.a(App.getAppContext(), String.format("FILMIXNET%s;", FXNET));

                                        JSONObject obj=new JSONObject(response.body().string());
                                        // A reply without the "error" object or "rate" key throws,
                                        // and the rating view keeps its old text.
                                        String rt=obj.getJSONObject("error").getString("rate");

                                        ((TextView)findViewById(R.id.filmix_api_rating)).setText(rt.replace("+",""));
                                    }catch (Exception e){
                                        Log.e("ex",e.getMessage()+"/");
                                    }

                                }
                            });
                        }
                    }
                });
    }
}
