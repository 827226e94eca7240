/*
 * Shows one film or series page from the site: the page HTML is fetched by address, parsed into
 * filmInfo and rendered into the detail layout, and the buttons and menu items then act on the
 * parsed data. onCreate sets the theme and may block the screen with an update dialog. It then
 * resolves the address from the "u" extra or the intent data and starts loadFilmPage, whose
 * callback also decides whether the kids-control PIN dialog appears. Check, eye, blacklist and, in
 * one mode, heart entries are stored under the key "r_" plus filmInfo.n(), and the button icons
 * are set from those stores on load and on each toggle. Several handlers return early while
 * filmInfo is null. Play, download and cast call hq0.a with a different number, then pass the same
 * arguments to kf0.a and call addToWatched.
 */
package com.pellato.hdrezka.views;

import android.annotation.SuppressLint;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.pellato.global.frameworks.App;
import com.pellato.global.helpers.SuggestLoader;
import com.pellato.global.views.ImageViewer;
import com.pellato.global.views.TorrentsApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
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
import okhttp3.internal.au0;
import okhttp3.internal.ParsedItem;
import okhttp3.internal.cx0;
import okhttp3.internal.dg0;
import okhttp3.internal.dh0;
import okhttp3.internal.dl;
import okhttp3.internal.dw0;
import okhttp3.internal.ep0;
import okhttp3.internal.eu0;
import okhttp3.internal.UrlOpener;
import okhttp3.internal.KidsControlPrefs;
import okhttp3.internal.AutoSetCheckedPrefs;
import okhttp3.internal.KidsControlThrillerPrefs;
import okhttp3.internal.hq0;
import com.bumptech.glide.load.engine.GlideException;
import okhttp3.internal.kf0;
import okhttp3.internal.lm;
import okhttp3.internal.lp0;
import okhttp3.internal.BlacklistDatabase;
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
import okhttp3.internal.st0;
import okhttp3.internal.sw0;
import okhttp3.internal.vg0;
import okhttp3.internal.CastPlayerPrefs;
import okhttp3.internal.KidsControlAge12Prefs;
import okhttp3.internal.vx0;
import okhttp3.internal.FavoritesHelper;
import okhttp3.internal.KidsControlAge18Prefs;
import okhttp3.internal.yg0;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Extensions.PlayerLauncher;
import ru.dalsanix.khd.app.Views.UpdaterView;

/**
 * Opened in two ways. A "u" extra carries the page address: shortcuts, related items and franchise
 * entries in this class all use it. Otherwise the intent data's path is joined to the base from
 * rf0.e. A "from" extra equal to "splash" makes back and up start a main screen before this one
 * closes.
 */
public class Profile extends AppCompatActivity {
    /**
     * Parsed page. It is null until the first successful response in loadFilmPage and is replaced
     * only after the parse succeeds. Its numeric id from p() can be set later through
     * filmInfo.a(id) by the keyword search in loadFilmPage.
     */
    private dh0 filmInfo;

    /**
     * JSON objects read by title, "id", "fid" and "isChecked". The list starts empty in onCreate,
     * is replaced by filmInfo.j() after a load, and is changed in place by the heart dialog.
     */
    private List<JSONObject> categories;
    /**
     * Address fetched by loadFilmPage. It is also saved as the last item in onCreate, prefixed
     * with "r_".
     */
    private String url;
    private String posterUrl;
    private String pageUrl;
    /**
     * Handed to ImageViewer. Each load rebuilds it with exactly one entry, the main poster
     * address.
     */
    private ArrayList<String> posters;
    /**
     * These three icons mirror the heart, eye and check states. onCreate finds them before
     * loadFilmPage starts, because its callback sets their drawables.
     */
    private ImageView heartButton;
    private ImageView eyeButton;
    private ImageView checkButton;
    /**
     * Stays false unless the "from" extra equals "splash". When true, back and up start a main
     * screen chosen by ep0.a before closing.
     */
    private boolean fromSplash;
    /**
     * Read once in onCreate. Both PIN dialog listeners compare the typed text with it.
     */
    private String pinCode;

    /**
     * Asks the launcher to pin a shortcut that reopens this activity with the page address in the
     * "u" extra. The shortcut id is "idr_" plus filmInfo.n(), so pinning the same film again uses
     * the same id, and both labels are the title. Where pinning isn't supported, only a toast is
     * shown. It is called from requestShortcutIcon's Glide listener with a 128 by 128 bitmap.
     */
    private void createShortcut(Bitmap shortcutIcon) {
        Intent shortcutIntent = new Intent(this, Profile.class)
                .setAction(Intent.ACTION_MAIN);
        shortcutIntent.putExtra("u", filmInfo.q());

        if (ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
            ShortcutInfoCompat.Builder pinShortcutInfo =
                    new ShortcutInfoCompat.Builder(this, "idr_" + filmInfo.n());
            pinShortcutInfo.setIntent(shortcutIntent);
            pinShortcutInfo.setShortLabel(filmInfo.y());
            pinShortcutInfo.setLongLabel(filmInfo.y());
            pinShortcutInfo.setIcon(IconCompat.createWithBitmap(shortcutIcon));

            ShortcutManagerCompat.requestPinShortcut(this, pinShortcutInfo.build(), null);
        } else {
            Toast.makeText(this, R.string.shortcut_launcher_err, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only runs when AutoSetCheckedPrefs.isAutoSetChecked is on. An existing entry is removed and written again, so its fields
     * and source are refreshed; a new entry is simply added. The two "0" arguments are passed
     * unchanged.
     */
    private void addToWatched(String source) {
        if (AutoSetCheckedPrefs.isAutoSetChecked(this)) {
            if (nx0.a("r_" + filmInfo.n())) {

                nx0.b("r_" + filmInfo.n());
                nx0.a("r_" + filmInfo.n(), filmInfo.q(),
                        filmInfo.c(), filmInfo.l(), filmInfo.f(), filmInfo.y(),
                        "0", "0", source);

                // Both branches end with the same check icon that on_check_clicked sets when it
                // adds an entry. The button therefore shows the marked state after any play,
                // download or cast launch that wrote the entry.
                checkButton.setImageResource(R.drawable.check_all);
            } else {
                nx0.a("r_" + filmInfo.n(), filmInfo.q(),
                        filmInfo.c(), filmInfo.l(), filmInfo.f(), filmInfo.y(),
                        "0", "0", source);

                checkButton.setImageResource(R.drawable.check_all);
            }
        }
    }

    /**
     * Unboxes each element in order for AlertDialog.setMultiChoiceItems. The list must hold no
     * null values, because unboxing a null throws NullPointerException. An empty list gives an
     * empty array.
     */
    private boolean[] toBooleanArray(List<Boolean> list) {
        boolean[] ret = new boolean[list.size()];
        int i = 0;
        for (Boolean e : list)  { ret[i++] = e; }
        return ret;
    }

    /**
     * Decides whether the stored cookie may be sent. The result is true only when both addresses
     * parse to a host and those hosts are equal ignoring case. For example, a target on the same
     * host as rf0.e(this) with any path matches, but a subdomain of it does not, because the
     * comparison is exact. A null target, or an address with no host, gives false.
     */
    private boolean isSiteUrl(String target) {
        if (target == null) {
            return false;
        }
        String host = Uri.parse(target).getHost();
        String siteHost = Uri.parse(String.valueOf(rf0.e(Profile.this))).getHost();
        return host != null && siteHost != null && host.equalsIgnoreCase(siteHost);
    }

    /**
     * Fetches url asynchronously and builds the screen from the result. rg0.a is called with true
     * before the request and with false on the UI thread for each outcome. A network failure only
     * shows a toast. An unreadable body becomes null and is then turned into an exception, so it
     * reaches the same catch as parse and view errors.
     */
    private void loadFilmPage(){
        rg0.a(Profile.this, true);

        OkHttpClient client = mg0.b();
        Request.Builder request = new Request.Builder();
        request.url(url);
        // The cookie from st0.a is attached only when the address is on the site's own host. A "u"
        // extra that points elsewhere is therefore fetched without it.
        if (isSiteUrl(url)) {
            request.header("Cookie", st0.a(Profile.this));
        }

        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Profile.this.runOnUiThread(new Runnable() {
                    public void run() {
                        rg0.a(Profile.this, false);
                        Toast.makeText(Profile.this, "Не удалось загрузить страницу фильма", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is read here, on OkHttp's callback thread, rather than on the UI
                // thread. An OkHttp response body can be consumed only once, so the captured
                // string is what the UI runnable parses.
                String body = null;
                try {
                    body = response.body().string();
                } catch (Exception ignored) {
                }
                final String pageHtml = body;
                Profile.this.runOnUiThread(new Runnable() {
                    public void run() {
                        rg0.a(Profile.this, false);

                        try {
                            String html = pageHtml;
                            if (html == null) {
                                throw new IOException("empty body");
                            }

                            // If the dh0 constructor throws, the assignment below never runs.
                            // filmInfo then keeps its previous value, which is null on the first
                            // load.
                            dh0 data = new dh0(html);
                            filmInfo = data;

                            setTitle(filmInfo.y());

                            // When p() is zero, a keyword search is sent built from the original
                            // title (or the title when z() is null), a space and the year. For
                            // example, z() "Heat" and C() "1995" give the keyword "Heat 1995". The
                            // first result's filmId goes to filmInfo.a. This runs in the
                            // background and touches no views. Any failure or empty result is
                            // ignored, and menu_open_kp takes its text-search branch while p() is
                            // still zero.
                            if (filmInfo.p() == 0) {
                                String title = filmInfo.z() != null ? filmInfo.z() : filmInfo.y();
                                String q = title + " " + filmInfo.C();

                                OkHttpClient client = mg0.b();
                                Request.Builder requestBuilder = new Request.Builder();
                                requestBuilder.header("X-API-KEY", "YOUR_KINOPOISK_API_KEY");
                                requestBuilder.url("https://kinopoiskapiunofficial.tech/api/v2.1/films/search-by-keyword?keyword=" + Uri.encode(q));

                                client.newCall(requestBuilder.build()).enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {

                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) {
                                        try {
                                            String html = response.body().string();
                                            JSONObject j = new JSONObject(html);
                                            JSONArray items = j.getJSONArray("films");
                                            // Index 0 is read with no size check. An empty "films"
                                            // array throws JSONException, which the catch below
                                            // swallows.
                                            int id = items.getJSONObject(0).getInt("filmId");
                                            filmInfo.a(id);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                });
                            }

                            // Kids control: ask for the PIN when a blocked genre or age rating matches
                            boolean p1 = KidsControlEroticPrefs.isEroticLock() & (filmInfo.l().toLowerCase().contains("для взрослых") | filmInfo.l().toLowerCase().contains("эротика"));
                            boolean p2 = KidsControlThrillerPrefs.isThrillerLock() & filmInfo.l().toLowerCase().contains("триллеры");
                            boolean p3 = KidsControlActionPrefs.isActionLock() & (filmInfo.l().toLowerCase().contains("боевик") | filmInfo.l().toLowerCase().contains("криминал"));
                            boolean p4 = KidsControlFantasyPrefs.isFantasyLock() & (filmInfo.l().toLowerCase().contains("фантастика") | filmInfo.l().toLowerCase().contains("фэнтези"));
                            boolean p5 = KidsControlHorrorPrefs.isHorrorLock() & filmInfo.l().toLowerCase().contains("ужасы");
                            boolean p6 = KidsControlAnimePrefs.isAnimeLock() & filmInfo.l().toLowerCase().contains("аниме");

                            // The age flags compare the whole rating string ignoring case. A
                            // rating of "16+" sets p9, but "16" would set no age flag.
                            boolean p7 = KidsControlAge6Prefs.isKidsControlAge6() & filmInfo.b().equalsIgnoreCase("6+");
                            boolean p8 = KidsControlAge12Prefs.isKidsControlAge12() & filmInfo.b().equalsIgnoreCase("12+");
                            boolean p9 = KidsControlAge16Prefs.isKidsControlAge16() & filmInfo.b().equalsIgnoreCase("16+");
                            boolean p0 = KidsControlAge18Prefs.isAge18() & filmInfo.b().equalsIgnoreCase("18+");

                            // Single & and | evaluate every operand. Each flag pairs one setting
                            // with a lowercase substring test on the genre line or an exact,
                            // case-insensitive match on the age rating (such as "16+"). The PIN is
                            // asked only when KidsControlPrefs.getKidsControlState is on and at least one flag matches.
                            if(KidsControlPrefs.getKidsControlState(Profile.this) && (p1 | p2 | p3 | p4 | p5 | p6 | p7 | p8 | p9 | p0)) {
                                // The dialog doesn't block this method. The rest of the page is
                                // still filled behind it, and cancelling the dialog finishes the
                                // activity.
                                showPinDialog();
                            }

                            // When both au0.a and eu0.a hold, the heart shows the page's own state
                            // from filmInfo.i(). Otherwise it shows whether an mx0 entry exists
                            // for this film. on_heart_clicked branches on the same two checks, so
                            // the icon and the toggle follow one mode.
                            if(au0.a(App.getAppContext()) & eu0.a(App.getAppContext())){
                                if(filmInfo.i()){
                                    heartButton.setImageResource(R.drawable.a_heart);
                                }
                                else{
                                    heartButton.setImageResource(R.drawable.a_heart_outline);
                                }
                            }else {
                                if (mx0.a("r_" + filmInfo.n())) {
                                    heartButton.setImageResource(R.drawable.a_heart);
                                } else {
                                    heartButton.setImageResource(R.drawable.a_heart_outline);
                                }
                            }


                            // Set here so the heart dialog in on_heart_clicked works with the
                            // categories of the page loaded last.
                            categories = filmInfo.j();
                            // Only the lit eye and check states are set here. When no entry
                            // exists, the icons keep the drawables they already show.
                            if (qx0.a("r_" + filmInfo.n())) {
                                eyeButton.setImageResource(R.drawable.eye_light);
                            }
                            if (nx0.a("r_" + filmInfo.n())) {
                                checkButton.setImageResource(R.drawable.check_all);
                            }

                            // When oq0.a holds, poster images are hidden instead of loaded. The
                            // same check guards each of the five related-item posters below.
                            if(oq0.a(App.getAppContext())){
                                findViewById(R.id.filmix_api_poster).setVisibility(View.GONE);
                            }
                            else {
                                Glide
                                        .with(Profile.this)
                                        .load(data.c())
                                        .into((ImageView) findViewById(R.id.filmix_api_poster));
                            }

                            posters = new ArrayList<>();
                            posters.add(data.c());

                            ((TextView) findViewById(R.id.filmix_api_title)).setText(data.y());

                            // A non-empty original title is shown both in the layout and as the
                            // action bar subtitle. Otherwise the subtitle view is hidden and the
                            // action bar subtitle is left unchanged.
                            if(data.z().length() > 0){
                                ((TextView) findViewById(R.id.filmix_api_subtitle)).setText(data.z());
                                getSupportActionBar().setSubtitle(filmInfo.z());
                            }else{
                                ((TextView) findViewById(R.id.filmix_api_subtitle)).setVisibility(View.GONE);
                            }

                            ((TextView) findViewById(R.id.filmix_api_quality)).setText(data.r());
                            // The rating panel appears only for a non-empty b(). The pf0.a check
                            // below then hides it whatever its value, the same flag that hides the
                            // action bar in onCreate.
                            if(data.b().length() > 0){
                                ((TextView) findViewById(R.id.filmix_api_mpaa)).setText(data.b());
                                findViewById(R.id.filmix_api_mpaa_panel).setVisibility(View.VISIBLE);
                            }else{
                                findViewById(R.id.filmix_api_mpaa_panel).setVisibility(View.GONE);
                            }

                            if (pf0.a(Profile.this)) {
                                findViewById(R.id.filmix_api_mpaa_panel).setVisibility(View.GONE);
                            }

                            ((TextView) findViewById(R.id.filmix_api_kp)).setText(String.format("%s %s", data.u(), data.v()));
                            ((TextView) findViewById(R.id.filmix_api_imdb)).setText(String.format("%s %s", data.s(), data.t()));

                            // The series status panel appears only when x() is non-empty.
                            if(data.x().length() > 0){
                                ((TextView) findViewById(R.id.filmix_api_added_episodes)).setText(data.x());
                                findViewById(R.id.filmix_api_serials_status_panel).setVisibility(View.VISIBLE);
                            }else{
                                findViewById(R.id.filmix_api_serials_status_panel).setVisibility(View.GONE);
                            }

                            ((TextView) findViewById(R.id.filmix_api_country)).setText(data.e());
                            ((TextView) findViewById(R.id.filmix_api_year)).setText(data.C());
                            ((TextView) findViewById(R.id.filmix_api_directors)).setText(data.g());
                            ((TextView) findViewById(R.id.filmix_api_actors)).setText(data.a());
                            ((TextView) findViewById(R.id.filmix_api_genres)).setText(data.l());
                            ((TextView) findViewById(R.id.filmix_api_duration)).setText(data.h());
                            ((TextView) findViewById(R.id.filmix_api_translate)).setText(data.B());
                            // The added-date panel and both user-vote views are hidden on every
                            // load.
                            findViewById(R.id.filmix_added_panel).setVisibility(View.GONE);
                            ((TextView) findViewById(R.id.filmix_api_description)).setText(Html.fromHtml(data.f().trim()));

                            findViewById(R.id.filmix_api_user_votes_panel).setVisibility(View.GONE);
                            findViewById(R.id.filmix_api_user_votes_header).setVisibility(View.GONE);

                            // Up to five related items are shown in fixed slots
                            for (int i = 0; i < data.w().size(); i++) {
                                // Slot k uses the views n_k, t_k and p_k, where k is i plus one.
                                // Items from index 5 onward fall to default and are not shown. The
                                // item's d() value is stored as the slot's content description,
                                // and on_item_click later reads it as the address to open.
                                switch (i) {
                                    case 0:
                                        LinearLayout l1 = findViewById(R.id.n_1);
                                        l1.setVisibility(View.VISIBLE);

                                        TextView t1 = findViewById(R.id.t_1);
                                        l1.setContentDescription(data.w().get(i).d());
                                        t1.setText(data.w().get(i).f());

                                        String poster1 = data.w().get(i).a();


                                        if(oq0.a(App.getAppContext())){
                                            findViewById(R.id.p_1).setVisibility(View.GONE);
                                        }
                                        else {
                                            ((RequestBuilder) Glide
                                                    .with(Profile.this)
                                                    .load(poster1)
                                                    .placeholder(R.drawable.null_poster))
                                                    .into((ImageView) findViewById(R.id.p_1));
                                        }
                                        break;
                                    // The second slot repeats the steps of the first with n_2, t_2
                                    // and p_2. If the list has one item, this slot and the later
                                    // ones are never made visible by this loop.
                                    case 1:
                                        LinearLayout l2 = findViewById(R.id.n_2);
                                        l2.setVisibility(View.VISIBLE);

                                        TextView t2 = findViewById(R.id.t_2);
                                        l2.setContentDescription(data.w().get(i).d());
                                        t2.setText(data.w().get(i).f());

                                        String poster2 = data.w().get(i).a();


                                        if(oq0.a(App.getAppContext())){
                                            findViewById(R.id.p_2).setVisibility(View.GONE);
                                        }
                                        else {
                                            ((RequestBuilder) Glide
                                                    .with(Profile.this)
                                                    .load(poster2)
                                                    .placeholder(R.drawable.null_poster))
                                                    .into((ImageView) findViewById(R.id.p_2));
                                        }

                                        break;
                                    // Third slot, same steps, with the views numbered 3.
                                    case 2:
                                        LinearLayout l3 = findViewById(R.id.n_3);
                                        l3.setVisibility(View.VISIBLE);

                                        TextView t3 = findViewById(R.id.t_3);
                                        l3.setContentDescription(data.w().get(i).d());
                                        t3.setText(data.w().get(i).f());

                                        String poster3 = data.w().get(i).a();


                                        if(oq0.a(App.getAppContext())){
                                            findViewById(R.id.p_3).setVisibility(View.GONE);
                                        }
                                        else {
                                            ((RequestBuilder) Glide
                                                    .with(Profile.this)
                                                    .load(poster3)
                                                    .placeholder(R.drawable.null_poster))
                                                    .into((ImageView) findViewById(R.id.p_3));
                                        }

                                        break;
                                    // Fourth slot, same steps, with the views numbered 4.
                                    case 3:
                                        LinearLayout l4 = findViewById(R.id.n_4);
                                        l4.setVisibility(View.VISIBLE);

                                        TextView t4 = findViewById(R.id.t_4);
                                        l4.setContentDescription(data.w().get(i).d());
                                        t4.setText(data.w().get(i).f());

                                        String poster4 = data.w().get(i).a();

                                        if(oq0.a(App.getAppContext())){
                                            findViewById(R.id.p_4).setVisibility(View.GONE);
                                        }
                                        else {
                                            ((RequestBuilder) Glide
                                                    .with(Profile.this)
                                                    .load(poster4)
                                                    .placeholder(R.drawable.null_poster))
                                                    .into((ImageView) findViewById(R.id.p_4));
                                        }

                                        break;
                                    // Fifth and last slot. It is filled only when w() has at least
                                    // five entries.
                                    case 4:
                                        LinearLayout l5 = findViewById(R.id.n_5);
                                        l5.setVisibility(View.VISIBLE);

                                        TextView t5 = findViewById(R.id.t_5);
                                        l5.setContentDescription(data.w().get(i).d());
                                        t5.setText(data.w().get(i).f());

                                        String poster5 = data.w().get(i).a();

                                        if(oq0.a(App.getAppContext())){
                                            findViewById(R.id.p_5).setVisibility(View.GONE);
                                        }
                                        else {
                                            ((RequestBuilder) Glide
                                                    .with(Profile.this)
                                                    .load(poster5)
                                                    .placeholder(R.drawable.null_poster))
                                                    .into((ImageView) findViewById(R.id.p_5));
                                        }

                                        break;
                                    default:
                                        break;
                                }
                            }

                            // The franchise button is made visible only for a non-null, non-empty
                            // k() list. on_franchise_clicked lists the same entries.
                            if(filmInfo.k() != null) {
                                if (filmInfo.k().size() > 0) {
                                    findViewById(R.id.rezka_franchise_btn).setVisibility(View.VISIBLE);
                                }
                            }

                        } catch (Exception e) {
                            // Every failure in the block above gets this one toast, including an
                            // unreadable body or a missing view. Views already filled before the
                            // failure keep their new values.
                            Log.e("ex", e.getMessage() + " / ");
                            Toast.makeText(Profile.this, "Не удалось получить данные", Toast.LENGTH_SHORT).show();
                        }

                        try{
                            // Runs after every load attempt, successful or not. Any exception from
                            // the lookup or the focus request is ignored.
                            findViewById(R.id.filmix_profile_play_btn_tv).requestFocus();
                        }catch (Exception ignored){ }
                    }
                });
            }

        });
    }

    /**
     * Shows the kids-control PIN prompt. Cancelling it, for example with back, finishes the
     * activity. The dialog closes only when the typed text equals pinCode ignoring case. The match
     * is checked on every keystroke and on the Done action, so the last correct character is
     * enough. A wrong value gives a toast only when Done is pressed.
     */
    private void showPinDialog() {
        final AlertDialog dialog;
        @SuppressLint("InflateParams") View layout = getLayoutInflater().inflate(R.layout.activity_kids_control, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });

        dialog = builder.show();
        // Keeps the soft keyboard open while the dialog shows, so the PIN can be typed at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        EditText pinView = (TextInputEditText) layout.findViewById(R.id.kids_control_pinview);
        pinView.requestFocus();
        pinView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The PIN is compared as text, ignoring case, against the value KidsControlPinPrefs.getPin returned
                    // in onCreate.
                    if (v.getText().toString().equalsIgnoreCase(pinCode)) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } else {
                        Toast.makeText(Profile.this, getString(R.string.wrong_pin_code), Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false leaves the default handling of the editor action in place,
                // whether or not the PIN matched.
                return false;
            }
        });
        pinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // For example, with pinCode "1234", typing 1, 2, 3 and 4 dismisses the dialog on
                // the fourth character without Done. If pinCode is null, equalsIgnoreCase returns
                // false, so no input dismisses it.
                if (charSequence.toString().equalsIgnoreCase(pinCode)) {
                    // Both listeners can match the same text, so the isShowing check skips a
                    // second dismiss.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Loads the main poster as a bitmap through Glide and creates the shortcut from the listener.
     * The bitmap is scaled to a square 128 by 128 with filtering, so a 300 by 450 poster is
     * stretched. If loading fails, the round launcher icon is scaled the same way and used
     * instead. Both callbacks return true, which tells Glide the event was handled. submit()
     * starts the load without a target view.
     */
    private void requestShortcutIcon() {
        String poster = filmInfo.c();

        RequestBuilder<Bitmap> i = Glide.with(this).asBitmap();
        i.load(poster);

        i.listener(new dl<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                Bitmap shortcutIcon = Bitmap.createScaledBitmap(
                        BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round),
                        128,
                        128,
                        true
                );
                createShortcut(shortcutIcon);
                return true;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                Bitmap bmp = Bitmap.createScaledBitmap(
                        resource,
                        128,
                        128,
                        true
                );

                createShortcut(bmp);
                return true;
            }
        });
        i.submit();
    }

    /**
     * Sends a plain-text share through the system chooser. The subject is the title, and the
     * share_body format receives three arguments: the title, then the page address twice.
     */
    private void shareFilm() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String shareBody = String.format(
                getString(R.string.share_body),
                filmInfo.y(),
                filmInfo.q(),
                filmInfo.q()
        );
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, filmInfo.y());
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_title)));
    }

    /**
     * Applies the text size from dw0.a to the detail labels, values and play button text. This is
     * skipped when pf0.a holds or when the size is exactly 14f. Single & evaluates both sides, so
     * dw0.a runs even when pf0.a is true. If any view is missing or isn't a TextView, the
     * exception is swallowed, and the views after it keep their size. It runs in onCreate and in
     * each onStart.
     */
    private void applyTextSizes(){
        try{
            if(!pf0.a(this) & dw0.a(this) != 14f) {
                ((TextView) findViewById(R.id.filmix_api_subtitle)).setTextSize(dw0.a(this)) ;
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
        }catch (Exception ignored){ }
    }

    @Override
    public void onBackPressed() {
        // When opened from the splash, ep0.a chooses what to start before the default back
        // handling closes this screen. A value of 0 starts FilmixMain with "use_proxy" false, 2
        // starts RezkaMain, and any other value starts nothing.
        if (fromSplash) {
            if (ep0.a(this) == 0) {
                Intent intent = new Intent(this, FilmixMain.class);
                intent.putExtra("use_proxy", false);
                startActivity(intent);
            } else if (ep0.a(this) == 2) {
                startActivity(new Intent(this, RezkaMain .class));
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme has to be set before super.onCreate and setContentView so the inflated views
        // use it. White and Dark are matched as substrings and case-sensitively, while Black needs
        // an exact match ignoring case. A value containing both "Dark" and "Black" therefore takes
        // the Dark branch. A value matching none keeps the manifest theme.
        if(sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme);
        }else if(sw0.a(this).contains("Dark")){
            setTheme(R.style.AppDarkTheme_actionBar);
        }else if(sw0.a(this).equalsIgnoreCase("Black")){
            setTheme(R.style.AppBlackTheme_actionBar);
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_api_profile);

        if(getIntent().hasExtra("from")) {
            fromSplash = getIntent().getStringExtra("from").equals("splash");
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // With permitAll, this thread's policy no longer flags disk or network calls on the main
        // thread. on_trailer_click relies on this when it reads a response body inside a UI
        // runnable.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        pinCode = KidsControlPinPrefs.getPin(this);

        // The installed version name, with dots removed, is parsed as a number and compared with
        // cx0.a. For example, "2.3.1" becomes 231. If cx0.a returns 231 or more, a dialog that
        // can't be cancelled offers only the update button, which opens UpdaterView and closes
        // this screen. A version name that isn't numeric after removing dots throws, and the check
        // is skipped.
        try {
            int lUpdate = cx0.a(Profile.this);
            String currentVersion = (getPackageManager().getPackageInfo(getPackageName(), 0).versionName).replace(".", "");
            if(Integer.parseInt(currentVersion) <= lUpdate){
                AlertDialog.Builder updateDialog = new AlertDialog.Builder(Profile.this);
                updateDialog.setTitle("Необходимо обновить");
                updateDialog.setMessage("Приложения нужно обновить чтобы дальше работал.");
                updateDialog.setCancelable(false);
                updateDialog.setPositiveButton(R.string.update_word,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(Profile.this, UpdaterView.class));
                                finish();
                            }
                        });
                updateDialog.show();
            }
        } catch (Exception ignored){ }

        // Starting with an empty list means on_heart_clicked never sees null, even when the page
        // fails to load.
        categories = new ArrayList<>();

        if(pf0.a(this)) {
            getSupportActionBar().hide();
        }

        vx0.b(this);

        checkButton = findViewById(R.id.filmix_check_btn);
        eyeButton = findViewById(R.id.filmix_eye_btn);
        heartButton = findViewById(R.id.filmix_heart_btn);

        // A "u" extra is used as given. Otherwise only the path of the intent data is kept and
        // joined to the current base from rf0.e. A link such as another host's "/films/x.html" is
        // therefore loaded from the configured host, and any query string is dropped.
        if(getIntent().hasExtra("u")){
            url = getIntent().getStringExtra("u");
            // The last item is stored under "r_" plus the page address, not under the numeric id
            // the other stores use.
            LastItemDatabase.saveLastItem("r_" + url);

            loadFilmPage();
        }else if(getIntent() == null){
            Toast.makeText(this, R.string.filmix_profile_uri_error_404, Toast.LENGTH_SHORT).show();
            finish();
        }else {
            url = getIntent().getDataString();
            url = rf0.e(this) + Uri.parse(url).getPath();
            LastItemDatabase.saveLastItem("r_" + url);

            loadFilmPage();
        }

        applyTextSizes();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filmix_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Before a page has loaded, every item falls through to the default handling without
        // acting.
        if (filmInfo == null) {
            return super.onOptionsItemSelected(item);
        }
        switch(item.getItemId()) {
            case R.id.filmix_menu_cast_to_tv:
                String queryTitle = filmInfo.y();
                // "S" is passed when o() is true and "M" otherwise. kQuery prefers the original
                // title when it is non-empty and falls back to the title.
                String queryType = filmInfo.o() ? "S" : "M";

                String kQuery = filmInfo.z().length() > 0 ? filmInfo.z() : queryTitle;

                // When mo0.b lists no players, an error dialog is shown and nothing is launched.
                if (mo0.b(this).size() < 1) { // no players, show error
                    qc.e errorDialog = new qc.e(this);
                    errorDialog.a(R.string.cast_to_tv_not_found_message_text);
                    errorDialog.g(R.string.ok_button);
                    errorDialog.h(R.string.cast_app_not_found);
                    errorDialog.e();
                } else {
                    // When mo0.c is on, the remembered player is used directly. Otherwise the user
                    // picks one, and CastPlayerPrefs stores the name before launching.
                    if (mo0.c(this)) {
                        // hq0.a receives 1 here. The play and trailer handlers pass 0 and the
                        // download handler passes 2, before the same kf0.a call.
                        hq0.a(this, 1);
                        kf0.a(
                                this,
                                kQuery,
                                filmInfo.C(),
                                filmInfo.y(),
                                queryType,
                                "",
                                String.valueOf(filmInfo.p()),
                                filmInfo
                        );
                        // Added after the launch call. addToWatched writes the check entry only
                        // when AutoSetCheckedPrefs allows it.
                        addToWatched("Rezka");
                    } else {
                        qc.e playersDialog = new qc.e(this);
                        playersDialog.a(mo0.b(this));
                        playersDialog.h(R.string.choose_cast_player);
                        playersDialog.a(new qc.i() {
                            @Override
                            public void a(qc dialog, View itemView, int position, CharSequence text) {
                                // The tapped player's name is stored first. The launch arguments
                                // below match the direct branch above.
                                CastPlayerPrefs.setDefaultCastPlayer(Profile.this, text.toString());
                                hq0.a(Profile.this, 1);
                                kf0.a(
                                        Profile.this,
                                        kQuery,
                                        filmInfo.C(),
                                        filmInfo.y(),
                                        queryType,
                                        "",
                                        String.valueOf(filmInfo.p()),
                                        filmInfo);
                                addToWatched("Rezka");
                            }
                        });
                        playersDialog.e();
                    }
                }
                break;
            case R.id.filmix_menu_comments:
                // Like on_comments_clicked, this passes the numeric id in "u" and the title in "t"
                // to Comments.
                Intent i4 = new Intent(this, Comments.class);
                i4.putExtra("u", filmInfo.n());
                i4.putExtra("t", filmInfo.y());
                startActivity(i4);
                break;
            case R.id.menu_share:
                shareFilm();
                break;
            case R.id.menu_create_shortcut:
                requestShortcutIcon();
                break;
            case R.id.menu_open_site:
                UrlOpener.openUrl(this, filmInfo.q());
                break;
            case R.id.menu_open_yt:
                Intent i2 = new Intent(Intent.ACTION_VIEW);
                // The title is URL-encoded into a YouTube search query and opened with
                // ACTION_VIEW.
                i2.setData(Uri.parse("https://www.youtube.com/results?search_query=" + Uri.encode(filmInfo.y())));
                startActivity(i2);
                break;
            case R.id.menu_open_kp:
                if (filmInfo.p() != 0) {
                    Intent intent = new Intent (
                            Intent.ACTION_VIEW,
                            Uri.parse("kp://filmDetail/" + filmInfo.p())
                    );
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        UrlOpener.openUrl(this,
                                String.format("https://www.kinopoisk.ru/film/%s",
                                        filmInfo.p()
                                )
                        );
                    }
                } else {
                    UrlOpener.openUrl(this,
                            String.format("https://www.kinopoisk.ru/index.php?kp_query=%s",
                                    Uri.encode(filmInfo.y())
                            )
                    );
                }
                break;
        }
        // The default handler runs for every item, including those handled above, so its result is
        // what gets returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Uses the same splash handling as onBackPressed, but closes with finish() and reports the
        // event as handled.
        if (fromSplash) {
            if (ep0.a(this) == 0) {
                Intent intent = new Intent(this, FilmixMain.class);
                intent.putExtra("use_proxy", false);
                startActivity(intent);
            } else if (ep0.a(this) == 2) {
                startActivity(new Intent(this, RezkaMain .class));
            }
        }
        finish();
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        lm.a(this);
        // Applied again on every start, so a changed value from dw0.a takes effect when the user
        // returns to this screen.
        applyTextSizes();
    }

    /**
     * When lp0.a holds, the film is blacklisted at once and a toast confirms it. Otherwise a
     * confirmation dialog opens. Yes passes the checkbox state to lp0.a and then blacklists
     * without a toast, and No does nothing. The label stored with the entry is the title and year,
     * for example "Heat (1995)".
     */
    public void on_block_clicked(View view) {
        if (filmInfo == null) {
            return;
        }
        if(lp0.a(this)) {
            BlacklistDatabase.addToBlacklist("r_" + filmInfo.n(), String.format("%s (%s)", filmInfo.y(), filmInfo.C()));
            Toast.makeText(this, getString(R.string.added_to_bl), Toast.LENGTH_SHORT).show();
        } else {
            @SuppressLint("InflateParams") final View v = getLayoutInflater().inflate(R.layout.dialog_black_list, null, false);
            final MaterialCheckBox checkBox = v.findViewById(R.id.bl_dialog_checkbox);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(v);

            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    lp0.a(App.getAppContext(), checkBox.isChecked());
                    BlacklistDatabase.addToBlacklist("r_" + filmInfo.n(), String.format("%s (%s)", filmInfo.y(), filmInfo.C()));
                }
            });

            builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            builder.show();
        }
    }

    /**
     * Toggles the check entry by hand. Removing it shows the a_check icon. Adding it stores the
     * same fields, zeros and "Rezka" source that addToWatched writes, so both paths create the
     * same entry shape.
     */
    public void on_check_clicked(View view) {
        if (filmInfo == null) {
            return;
        }
        if(nx0.a("r_" + filmInfo.n())){
            nx0.b("r_" + filmInfo.n());
            checkButton.setImageResource(R.drawable.a_check);
        }else{
            nx0.a(
                    "r_" + filmInfo.n(),
                    filmInfo.q(),
                    filmInfo.c(),
                    filmInfo.l(),
                    filmInfo.f(),
                    filmInfo.y(),
                    "0",
                    "0",
                    "Rezka"
            );
            checkButton.setImageResource(R.drawable.check_all);
        }
    }

    public void on_comments_clicked(View view) {
        if (filmInfo == null) {
            return;
        }
        Intent i2 = new Intent(this, Comments.class);
        i2.putExtra("u", filmInfo.n());
        i2.putExtra("t", filmInfo.y());
        startActivity(i2);
    }

    public void on_directors_click(View view) {
        // Turns ", " into "," and then splits on commas, so "A, B,C" gives A, B and C. split
        // always returns at least one element, so empty text yields a single empty name and the
        // dialog still opens.
        String[] names = ((TextView) findViewById(R.id.filmix_api_directors)).getText().toString().replace(", ", ",").split(",");
        if(names.length > 0) {
            qc.e builder = new qc.e(this);
            builder.e(getString(R.string.directors));
            builder.a(names);
            builder.a(new qc.i() {
                @Override
                public void a(qc dialog, View itemView, int position, CharSequence text) {
                    // The tapped name is trimmed before being handed to Persons as the "person"
                    // extra.
                    String q = text.toString().trim();
                    Intent iauth = new Intent(Profile.this, Persons.class);
                    iauth.putExtra("person", q);
                    startActivity(iauth);
                }
            });
            builder.a(true);
            builder.e();
        }
    }

    /**
     * Launches with mode 2 and marks the film watched as play does. If filmInfo is null, the first
     * line throws and the catch ends the handler without any message.
     */
    public void on_download_clicked(View view) {
        try {
            String queryTitle = filmInfo.y();
            String kQuery = filmInfo.z().length() > 0 ? filmInfo.z() : queryTitle;


            hq0.a(this, 2);
            String queryType = filmInfo.o() ? "S" : "M";

            kf0.a(
                    this,
                    kQuery,
                    filmInfo.C(),
                    filmInfo.y(),
                    queryType,
                    "",
                    String.valueOf(filmInfo.p()),
                    filmInfo
            );
            addToWatched("Rezka");
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows filmInfo.m() as the content of a dialog with a fixed caption.
     */
    public void on_episodes_info_click(View view) {
        if (filmInfo == null) {
            return;
        }
        qc.e builder = new qc.e(this);
        builder.e("Дата выхода");
        builder.a(filmInfo.m());
        builder.e();
    }

    /**
     * Toggles the eye entry in qx0. Unlike the check entry, it stores only six fields, with no
     * zeros and no source.
     */
    public void on_eye_clicked(View view) {
        if (filmInfo == null) {
            return;
        }
        if(qx0.a("r_" + filmInfo.n())){
            qx0.b("r_" + filmInfo.n());
            eyeButton.setImageResource(R.drawable.eye_outline);
        }else{
            qx0.a(
                    "r_" + filmInfo.n(),
                    filmInfo.q(),
                    filmInfo.c(),
                    filmInfo.l(),
                    filmInfo.f(),
                    filmInfo.y()
            );
            eyeButton.setImageResource(R.drawable.eye_light);
        }
    }

    /**
     * Lists filmInfo.k() through vg0 and opens the tapped entry's "url" in a new instance of this
     * activity. Entries with an empty url, and any JSON errors, are ignored. The listener reads
     * k() at tap time by adapter position, so the adapter and the list must keep the same order.
     */
    public void on_franchise_clicked(View view) {

        @SuppressLint("InflateParams") View iv = getLayoutInflater().inflate(R.layout.dialog_rezka_franchise_list, null);
        ListView fr_list = iv.findViewById(R.id.fr_listview);
            fr_list.setOnItemClickListener((adapterView, view1, i, l) -> {
                try {
                    JSONObject item = filmInfo.k().get(i);
                    if (item.getString("url").length() > 0) {
                        Intent p1 = new Intent(Profile.this, Profile.class);
                        p1.putExtra("u", item.getString("url"));
                        startActivity(p1);
                    }
                } catch (Exception ignored) {
                }
            });
            fr_list.setAdapter(new vg0(this, filmInfo.k()));

            AlertDialog.Builder diag = new AlertDialog.Builder(this);
            diag.setTitle(R.string.all_franchises);
            diag.setPositiveButton(R.string.close, (dialog, which) -> {

            });
            diag.setView(iv);
            diag.show();
    }

    public void on_heart_clicked(View view) {
        if (filmInfo == null) {
            return;
        }
        // Uses the same check as loadFilmPage, with its operands swapped. When it holds, the heart
        // works on the page's categories. Otherwise it toggles a local mx0 entry.
        if(eu0.a(this) & au0.a(this)){
            if(!categories.isEmpty()) {
                try {

                    List<String> cat = new ArrayList<>();
                    List<Boolean> states = new ArrayList<>();

                    // Titles come from categories, but the initial ticks come from filmInfo.j() at
                    // the same index. Both lists therefore need the same length and order, or
                    // get() throws and the outer catch drops the dialog.
                    for (int c = 0; c < categories.size(); c++) {
                        cat.add(categories.get(c).getString("title"));
                        states.add(filmInfo.j().get(c).getBoolean("isChecked"));
                    }

                    CharSequence[] catsnml = cat.toArray(new CharSequence[cat.size()]);

                    boolean[] catsnmlst = toBooleanArray(states);

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Выберите раздел");
                    builder.setMultiChoiceItems(catsnml, catsnmlst, new DialogInterface.OnMultiChoiceClickListener() {
                        public void onClick(DialogInterface dialog, final int which, final boolean isChecked) {

                            try {
                                // Each tick is sent through FavoritesHelper right away, and isChecked is
                                // updated locally so the dialog shows the new state when reopened.
                                FavoritesHelper.addPostToCategory(
                                        categories.get(which).getString("id"),
                                        categories.get(which).getString("fid")
                                );

                                categories.get(which).put("isChecked", isChecked);

                                // The heart is filled while at least one category is ticked. For
                                // example, unticking the only ticked category switches it to the
                                // outline.
                                boolean anyChecked = false;
                                for (JSONObject c : categories) {
                                    if (c.optBoolean("isChecked")) {
                                        anyChecked = true;
                                    }
                                }

                                if (!anyChecked) {
                                    heartButton.setImageResource(R.drawable.a_heart_outline);
                                } else {
                                    heartButton.setImageResource(R.drawable.a_heart);
                                }

                            } catch (Exception ignored) {
                            }
                        }
                    });
                    // OK only closes the dialog, because each tick was already sent when it was
                    // made.
                    builder.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });

                    builder.show();
                } catch (Exception ignored) {
                }
            }else{
                // With no categories yet, the user is asked for a name for a new one instead of a
                // list.
                qc.e builder = new qc.e(this);
                builder.a(getString(R.string.rezka_create_fav_cat_msg));
                builder.e(getString(R.string.rezka_create_fav_cat));
                builder.a(getString(R.string.rekza_fav_cat_name), "", false, new qc.h() {
                    @Override
                    public void a(qc dialog, CharSequence input) {

                        // With no categories yet, the name typed here is passed to FavoritesHelper together
                        // with the film id and the categories list.
                        FavoritesHelper.addCategory(
                                String.valueOf(filmInfo.n()),
                                input.toString(),
                                categories);
                        // The filled heart is set as soon as a name is entered.
                        heartButton.setImageResource(R.drawable.a_heart);
                    }
                });
                builder.e();
            }
        }
        else {
            // Local mode: the heart entry is removed if present, otherwise it is stored with the
            // same six fields the eye entry uses.
            if (mx0.a("r_" + filmInfo.n())) {
                mx0.b("r_" + filmInfo.n());
                heartButton.setImageResource(R.drawable.a_heart_outline);
            } else {
                mx0.a(
                        "r_" + filmInfo.n(),
                        filmInfo.q(),
                        filmInfo.c(),
                        filmInfo.l(),
                        filmInfo.f(),
                        filmInfo.y()
                );
                heartButton.setImageResource(R.drawable.a_heart);
            }
        }
    }


    public void on_image_clicked(View view) {
        // Shows the list built by the last load, which holds only the main poster.
        ImageViewer.show(this, posters);
    }

    public void on_item_click(View view) {
        // Reads the address that loadFilmPage stored as the slot's content description and opens
        // it in a new instance of this activity.
        String u = view.getContentDescription().toString();
        Intent i = new Intent(this, Profile.class);
        i.putExtra("u", u);
        startActivity(i);
    }

    public void on_person_click(View view) {
        // Same splitting as on_directors_click, applied to the actors text. Here the dialog title
        // comes from the actors string resource.
        String[] names = ((TextView)findViewById(R.id.filmix_api_actors)).getText().toString().replace(", ", ",").split(",");
        if(names.length > 0) {
            qc.e builder = new qc.e(this);
            builder.h(R.string.actors);
            builder.a(names);
            builder.a(new qc.i() {
                @Override
                public void a(qc dialog, View itemView, int position, CharSequence text) {
                    String q = text.toString().trim();
                    Intent iauth = new Intent(Profile.this, Persons.class);
                    iauth.putExtra("person", q);
                    startActivity(iauth);
                }
            });
            builder.a(true);
            builder.e();
        }
    }

    public void on_play_clicked(View view) {
        try {
            String queryTitle = filmInfo.y();
            String kQuery = filmInfo.z().length() > 0 ? filmInfo.z() : queryTitle;

            // Play uses mode 0. SuggestLoader is keyed by "r" plus the id with no underscore,
            // unlike the "r_" keys of the other stores. After the launch the film is marked
            // watched, and any exception, including a null filmInfo, is swallowed.
            hq0.a(this, 0);
            String queryType = filmInfo.o() ? "S" : "M";
            SuggestLoader.logEvent("r" + filmInfo.n(),
                    filmInfo.y(), filmInfo.q(), filmInfo.c());
            kf0.a(
                    this,
                    kQuery,
                    filmInfo.C(),
                    filmInfo.y(),
                    queryType,
                    "",
                    String.valueOf(filmInfo.p()),
                    filmInfo
            );
            addToWatched("Rezka");
        }catch (Exception ignored){
        }
    }

    public void on_torrent_finder_click(View view) {
        if (filmInfo == null) {
            return;
        }
        // Passes the title as "q", the original title as "o", the year as "y", and an empty "fx".
        Intent i = new Intent(Profile.this, TorrentsApi.class);
        i.putExtra("q", filmInfo.y());
        i.putExtra("o", filmInfo.z());
        i.putExtra("y", filmInfo.C());
        i.putExtra("fx", "");
        startActivity(i);
    }

    public void on_trailer_click(View view) {
        if (filmInfo == null) {
            return;
        }
        hq0.a(this, 0);

        // When A() holds, the trailer is requested from the site's own endpoint. Otherwise dg0.a
        // gets the title, the numeric id, the year and the two address fields.
        if(filmInfo.A()) {
            rg0.a(Profile.this, true);
            OkHttpClient client = mg0.b();
            Request.Builder requestBuilder;
            requestBuilder = new Request.Builder();
            // Referer and X-Requested-With are sent with the POST so the endpoint receives the
            // page address and an XMLHttpRequest marker, as an AJAX call from the page would send.
            requestBuilder.header("Referer", filmInfo.q());
            requestBuilder.header("Content-Type","application/x-www-form-urlencoded; charset=UTF-8");
            requestBuilder.header("X-Requested-With","XMLHttpRequest");

            requestBuilder.url(String.format("%s/engine/ajax/gettrailervideo.php", rf0.e(Profile.this)));

            FormBody.Builder formBody = new FormBody.Builder();
            // addEncoded adds the id exactly as given, without form-encoding it.
            formBody.addEncoded("id", String.valueOf(filmInfo.n()));

            requestBuilder.post(formBody.build());

            client.newCall(requestBuilder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Profile.this.runOnUiThread(new Runnable() {
                        public void run() {
                            rg0.a(Profile.this, false);
                            Toast.makeText(Profile.this, "Не удалось загрузить трейлер с rezka", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    Profile.this.runOnUiThread(new Runnable() {
                        public void run() {
                            rg0.a(Profile.this, false);
                            try {
                                // The body is read inside the UI runnable. The permitAll thread
                                // policy set in onCreate lets this network read run on the main
                                // thread.
                                String rs = response.body().string();
                                JSONObject j = new JSONObject(rs);
                                // Every non-success path shows the same toast: success false, no
                                // "code" field, or a JSON or read error.
                                if(j.getBoolean("success")){
                                    if(j.has("code")){
                                        // The player URL is the first src="..." attribute in the
                                        // returned HTML fragment. Hosts other than trailers.guru
                                        // are opened directly through UrlOpener rather than fetched
                                        // here.
                                        String url = yg0.a(j.getString("code"), "src=\"([^\"]+)\"");

                                        // An address containing "trailers.guru" is fetched here so
                                        // a direct video link can be cut from its page. Every
                                        // other address is handed to UrlOpener.
                                        if(url.contains("trailers.guru")) {
                                            rg0.a(Profile.this, true);
                                            OkHttpClient client = mg0.b();
                                            Request.Builder requestBuilder = new Request.Builder();
                                            requestBuilder.url(url);

                                            client.newCall(requestBuilder.build()).enqueue(new Callback() {
                                                @Override
                                                public void onFailure(Call call, IOException e) {
                                                    Profile.this.runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            rg0.a(Profile.this, false);
                                                            Toast.makeText(Profile.this, "Не удалось загрузить трейлер с rezka", Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onResponse(Call call, Response response) {
                                                    Profile.this.runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            rg0.a(Profile.this, false);
                                                            try {
                                                                String gd = response.body().string();
                                                                gd = gd.substring(gd.lastIndexOf("https://stream"));

                                                                String tr = gd.substring(0, gd.indexOf(".mp4") + 4);
                                                                // The trimmed link plays under the title followed by
                                                                // a fixed suffix. Start position "0" is passed, and
                                                                // the other arguments are null.
                                                                PlayerLauncher.play(
                                                                        Profile.this,
                                                                        tr,
                                                                        filmInfo.y() + " - трейлер",
                                                                        null,
                                                                        "0",
                                                                        null,
                                                                        null,
                                                                        null
                                                                );
                                                            } catch (Exception e) {
                                                                Toast.makeText(Profile.this, "Не удалось загрузить трейлер с rezka", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                        else {
                                            UrlOpener.openUrl(Profile.this, url);
                                        }

                                    }else{
                                        Toast.makeText(Profile.this, "Не удалось загрузить трейлер с rezka", Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    Toast.makeText(Profile.this, "Не удалось загрузить трейлер с rezka", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(Profile.this, "Не удалось загрузить трейлер с rezka", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        } else {
            dg0.a(
                    this,
                    filmInfo.y(),
                    String.valueOf(filmInfo.p()),
                    posterUrl,
                    filmInfo.C(),
                    pageUrl
            );
        }
    }
}
