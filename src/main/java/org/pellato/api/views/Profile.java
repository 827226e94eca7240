/*
 * Activity that binds a MovieInfo's fields into a detail layout and sends menu and button clicks
 * to outside viewers, sharing, pinned shortcuts, cast players and other screens. onCreate reads
 * the extra into the movie field and calls bindMovieDetails, which also fills the actors array
 * that on_person_click later lists. Every handler reads movie, so each relies on onCreate having
 * set it. Each optional panel is hidden when its source value is null or zero. The play, download
 * and cast paths pass the same argument list to kf0.a and differ only in the number they pass to
 * hq0.a first (0, 2 and 1).
 */
package org.pellato.api.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.pellato.filmix.Views.API.Comments;
import com.pellato.filmix.Views.ReviewsFilmix;
import com.pellato.global.views.ImageViewer;
import com.pellato.global.views.TorrentsApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.internal.dl;
import okhttp3.internal.UrlOpener;
import okhttp3.internal.MovieInfo;
import okhttp3.internal.hq0;
import com.bumptech.glide.load.engine.GlideException;
import okhttp3.internal.kf0;
import okhttp3.internal.mo0;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import okhttp3.internal.qc;
import okhttp3.internal.CastPlayerPrefs;

import org.pellato.api.helpers.Api;

import ru.dalsanix.khd.apk.R;

/**
 * Shows details of the MovieInfo passed as the serializable "movie" extra. Finishes when the extra is
 * absent or binding throws.
 */
public class Profile extends AppCompatActivity {

    /**
     * Set once in onCreate; the handlers below dereference it with no null check.
     */
    private MovieInfo movie;
    /**
     * Stays empty unless bindMovieDetails reaches the actors section, where it becomes the
     * comma-split a() value.
     */
    private String[] actors;


    /**
     * The shortcut id is "id" plus h(), so asking again for the same movie reuses one id; with h()
     * at 42 the id is "id42". The launch intent carries the movie's toString under "shortcut" for
     * ShortcutLoader. Launchers that cannot pin get a toast instead.
     */
    private void createShortcut(Bitmap bitmap) {
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(this)){
            ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(Profile.this, "id"+movie.h());
            builder.setIntent(new Intent(this, ShortcutLoader.class)
                    .setAction(Intent.ACTION_MAIN)
                    .putExtra("shortcut", movie.toString())
            );
            builder.setShortLabel(movie.p());
            builder.setLongLabel(movie.p());
            builder.setIcon(IconCompat.createWithBitmap(bitmap));
            ShortcutManagerCompat.requestPinShortcut(Profile.this, builder.build(), null);
        }
        else {
            Toast.makeText(this, R.string.shortcut_launcher_err,Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Loads the b() URL as a bitmap through Glide and hands it to createShortcut only on success.
     * A failed load returns false, so Glide's normal failure handling runs and no shortcut or
     * message appears.
     */
    private void loadShortcutIcon(){
        String url = movie.b();
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this)
                .asBitmap();
        requestBuilder.load(url);
        requestBuilder.listener(new dl<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // Scaling ignores the aspect ratio: a 300x450 image is stretched to 128x128, with
                // filtering on.
                Bitmap iconBitmap = Bitmap.createScaledBitmap(resource, 128, 128, true);

                createShortcut(iconBitmap);
                // Returning true marks the result as consumed by this listener.
                return true;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }
        });
        // submit has no view target, so this listener is the only consumer of the bitmap; the menu
        // handler returns before it arrives.
        requestBuilder.submit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getIntent().hasExtra("movie")) {
            try {

                // A value of another type throws ClassCastException here and reaches the catch,
                // which finishes the activity.
                movie = (MovieInfo) getIntent().getExtras().getSerializable("movie");
                // Setting it before binding keeps it non-null even if binding throws before the
                // actors section.
                actors = new String[0];
                bindMovieDetails();

            } catch (Exception ex) {
                finish();
            }

        } else {
            finish();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.api_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.api_menu_open_kp:
                if (movie.j() > 0) {
                    Intent kpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("kp://filmDetail/" + movie.j()));
                    try {
                        startActivity(kpIntent);
                    } catch (Exception ex) {
                        UrlOpener.openUrl(this, String.format("https://www.kinopoisk.ru/film/%s", movie.j()));
                    }
                } else {
                    UrlOpener.openUrl(this, String.format("https://www.kinopoisk.ru/index.php?kp_query=%s", Uri.encode(movie.p())));
                }
                break;
            case R.id.api_menu_open_site:
                // Only j() equal to 0 opens k(); a negative j() goes to the player URL here,
                // unlike the check above.
                if (movie.j() == 0) {
                    UrlOpener.openUrl(this, movie.k());
                } else {
                    UrlOpener.openUrl(this, "https://player.example/videos/?kp=" + movie.j());
                }
                break;
            case R.id.api_menu_open_yt:
                Intent youtubeIntent = new Intent(android.content.Intent.ACTION_VIEW);
                // Uri.encode keeps spaces and punctuation in p() from breaking the query string.
                youtubeIntent.setData(Uri.parse("https://www.youtube.com/results?search_query=" + Uri.encode(movie.p())));
                startActivity(youtubeIntent);
                break;
            case R.id.api_menu_share:
                shareMovie();
                break;
            case R.id.api_menu_create_shortcut:
                loadShortcutIcon();
            break;
            case R.id.api_menu_cast_to_tv: {
                final String title = movie.p();
                // title_o falls back to p() when q() is null, and type is "S" only when i() is 1,
                // the same derivation as on_play_clicked and on_download_clicked.
                final String title_o = movie.q() != null ? movie.q() : title;
                final String type = movie.i() == 1 ? "S" : "M";

                // Three outcomes: no entries from mo0.b gives a message dialog, mo0.c true
                // launches at once, and otherwise a dialog lists the mo0.b entries to choose from.
                if (mo0.b(this).size() < 1) {
                    qc.e dialog = new qc.e(this);
                    dialog.a(R.string.cast_to_tv_not_found_message_text);
                    dialog.g(R.string.ok_button);
                    dialog.h(R.string.cast_app_not_found);
                    dialog.e();
                    break;
                }
                if (mo0.c(this)) {
                    hq0.a(this, 1);
                    kf0.a(this, title_o, Integer.toString(movie.u()), movie.p(), type, "", Integer.toString(movie.j()), null);
                    break;
                }
                qc.e dialog = new qc.e(this);
                dialog.a(mo0.b(this));
                dialog.h(R.string.choose_cast_player);
                dialog.a(new qc.i() {
                    @Override
                    public void a(qc dialog, View itemView, int position, CharSequence charSequence) {
                        // The chosen entry's text goes to CastPlayerPrefs.getDefaultCastPlayer before the launch, the same order
                        // as the direct path.
                        CastPlayerPrefs.setDefaultCastPlayer(Profile.this, charSequence.toString());
                        hq0.a(Profile.this, 1);
                        kf0.a(Profile.this, title_o, Integer.toString(movie.u()), movie.p(), type, "", Integer.toString(movie.j()), null);
                    }
                });
                dialog.e();
            }
            break;
            case R.id.api_menu_comments:
                Intent commentsIntent = new Intent(Profile.this, Comments.class);
                // Comments reads its post from "u" and fails without extras; the same as reviews.
                commentsIntent.putExtra("u", movie.k());
                startActivity(commentsIntent);
                break;
            case R.id.api_menu_reviews: {
                Intent intent = new Intent(Profile.this, ReviewsFilmix.class);
                intent.putExtra("u", movie.k());
                startActivity(intent);
            }
            break;
        }
        // Each handled case breaks and falls through to here, so the result comes from super even
        // for items handled above.
        return super.onOptionsItemSelected(item);
    }


    private void shareMovie() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain");
        // share_body must hold three placeholders: the first gets p() and the next two both get
        // k().
        String shareBody = String.format(
                getString(R.string.share_body),
                movie.p(),
                movie.k(),
                movie.k());
        sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, movie.p());
        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        // The chooser shows a target picker each time rather than reusing a default handler.
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_title)));
    }

    /**
     * Fills each section from one MovieInfo getter, hiding the section's panel when that value is
     * null or 0. Any exception here reaches onCreate's catch and finishes the activity.
     */
    private void bindMovieDetails() {
        setTitle(movie.p());
        if (movie.q() != null) {
            // The action bar subtitle is left unset when q(), which also drives the subtitle view
            // below, is null.
            getSupportActionBar().setSubtitle(movie.q());
        }
        Glide.with(this)
                .load(movie.b())
                .into((ImageView) findViewById(R.id.api_profile_poster));

        ((TextView)findViewById(R.id.api_profile_title)).setText(movie.p());
        TextView subtitle = findViewById(R.id.api_profile_subtitle);
        if (movie.q() == null) {
            subtitle.setVisibility(View.GONE);
        } else {
            subtitle.setText(movie.q());
        }

        TextView kp = findViewById(R.id.api_profile_kp);
        // A zero n() shows the fixed text "0.0 (0)"; otherwise n() and o() are formatted, e.g. 7.5
        // and 1200 give "7.5 (1200)". The IMDb block below follows the same rule with l() and m().
        if (movie.n() == 0) {
            kp.setText("0.0 (0)");
        }else{
            kp.setText(String.format(Locale.getDefault(),"%s (%d)", movie.n(),movie.o()));
        }

        TextView imdb = findViewById(R.id.api_profile_imdb);
        if(movie.l() == 0){
            imdb.setText("0.0 (0)");
        }else{
            imdb.setText(String.format(Locale.getDefault(),"%s (%d)", movie.l(),movie.m()));
        }

        LinearLayout countryLayout = findViewById(R.id.api_profile_country_panel);
        TextView countryTv = findViewById(R.id.api_profile_country);
        if(movie.c() == null) {
            countryLayout.setVisibility(View.GONE);
        } else {
            countryTv.setText(movie.c());
        }

        LinearLayout yearLayout = findViewById(R.id.api_profile_year_panel);
        TextView yearTv = findViewById(R.id.api_profile_year);
        // u() of 0 hides the year; other handlers still pass it on as the string "0".
        if(movie.u() == 0) {
            yearLayout.setVisibility(View.GONE);
        } else {
            yearTv.setText(Integer.toString(movie.u()));
        }

        LinearLayout directorLayout= findViewById(R.id.api_profile_directors_panel);
        TextView directorTv = findViewById(R.id.api_profile_directors);
        if(movie.e() == null) {
            directorLayout.setVisibility(View.GONE);
        } else {
            directorTv.setText(movie.e());
        }

        LinearLayout actorsLayout = findViewById(R.id.api_profile_actors_panel);
        TextView actorsTv = findViewById(R.id.api_profile_actors);
        if(movie.a() == null) {
            actorsLayout.setVisibility(View.GONE);
            actors = new String[]{};
        } else {
            actorsTv.setText(movie.a());
            // Only a comma followed by one space is normalised: "A, B,C" gives [A, B, C], but "A,
            // B" keeps " B" with its leading space.
            actors = movie.a().replace(", ", ",").split(",");
        }

        LinearLayout genresLayout = findViewById(R.id.api_profile_genres_panel);
        TextView genresTv = findViewById(R.id.api_profile_genres);
        if(movie.g() == null) {
            genresLayout.setVisibility(View.GONE);
        } else {
            genresTv.setText(movie.g());
        }

        LinearLayout durationLayout = findViewById(R.id.api_profile_duration_panel);
        TextView durationTv = findViewById(R.id.api_profile_duration);
        if(movie.f() == 0) {
            durationLayout.setVisibility(View.GONE);
        } else {
            // The raw f() value is passed to Api.formatDuration; its unit and format come from
            // that helper.
            durationTv.setText(Api.formatDuration(movie.f()));
        }

        LinearLayout translateLayout = findViewById(R.id.api_profile_translate_panel);
        TextView translateTv = findViewById(R.id.api_profile_translate);
        if(movie.s() == null) {
            translateLayout.setVisibility(View.GONE);
        } else {
            translateTv.setText(movie.s());
        }

        LinearLayout releaseDateLayout = findViewById(R.id.api_profile_added_panel);
        TextView releaseDateTv = findViewById(R.id.api_profile_added);
        if (movie.t() == null) {
            releaseDateLayout.setVisibility(View.GONE);
        } else {
            // t() is shown through Api.formatRelativeDate rather than as stored.
            releaseDateTv.setText(Api.formatRelativeDate(movie.t()));
        }

        LinearLayout descriptionLayout = findViewById(R.id.api_profile_description_panel);
        TextView descriptionTv = findViewById(R.id.api_profile_description);
        if(movie.d() == null) {
            descriptionLayout.setVisibility(View.GONE);
        } else {
            descriptionTv.setText(movie.d());
        }

    }


    public void on_check_clicked(View v){}
    public void on_play_clicked(View v){
        // 0 here, 2 in on_download_clicked and 1 on the cast paths are the only differences
        // between these launches.
        hq0.a(this, 0);

        String title = movie.p();
        String title_o = title;

        if (movie.q() != null) {
            title_o = movie.q();
        }
        String type = movie.i() == 1 ? "S" : "M";
        // The empty string and the trailing null are passed the same way on every kf0.a call in
        // this class.
        kf0.a(this, title_o, Integer.toString(movie.u()), movie.p(), type, "", Integer.toString(movie.j()),null);
    }

    public void on_download_clicked(View v){
        hq0.a(this, 2);

        String title = movie.p();
        String title_o = title;

        if (movie.q() != null) {
            title_o = movie.q();
        }
        String type = movie.i() == 1 ? "S" : "M";

        kf0.a(this, title_o, Integer.toString(movie.u()), movie.p(), type, "", Integer.toString(movie.j()),null);
    }

    public void on_torrent_finder_click(View v){
        Intent showTorrentIntent = new Intent(Profile.this, TorrentsApi.class);
        // Send Search info
        showTorrentIntent.putExtra("q", movie.p());
        // "o" may be null when q() is null, and "y" is "0" when u() is 0; "fx" is always empty
        // here.
        showTorrentIntent.putExtra("o", movie.q());
        showTorrentIntent.putExtra("y", Integer.toString(movie.u()));
        showTorrentIntent.putExtra("fx", "");
        startActivity(showTorrentIntent);
    }

    public void on_heart_clicked(View v){

    }

    public void on_eye_clicked(View v){

    }

    public void on_trailer_click(View v){
        // A null r() shows a toast instead of calling Api.playTrailer.
        if (movie.r() != null) {
            Api.playTrailer(this, movie.r(), movie.p());
        } else {
            Toast.makeText(this, R.string.trailer_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    public void on_episodes_info_click(View v){

    }

    public void on_person_click(View v){
        // An empty array, from a null a() or a bind that failed early, shows nothing.
        if (actors.length > 0) {
            qc.e dialog = new qc.e(this);
            dialog.h(R.string.actors);
            dialog.a(actors);
            // The selection callback is empty, so choosing a name only closes the list.
            dialog.a(new qc.i() {
                @Override
                public void a(qc dialog, View itemView, int position, CharSequence charSequence) {
                }
            });
            dialog.e();
        }
    }

    @Override
    public boolean onSupportNavigateUp(){
        // Up navigation just finishes this activity instead of starting a parent.
        finish();
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void on_image_clicked(View view) {
        List<String> images = new ArrayList<>();
        // The viewer gets a one-item list holding the same b() URL loaded into the poster.
        images.add(movie.b());
        ImageViewer.show(this, images);
    }
}
