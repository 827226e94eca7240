/*
 * Fetches TV season or episode details from the TMDB web API and shows them in an AlertDialog over
 * the calling Activity. Each public method chains two asynchronous OkHttp requests: a search by
 * title and first-air year, whose first hit supplies the show id, then a details request for that
 * season or episode. Each response body is read on the OkHttp callback thread, while parsing and
 * view work are posted to the Activity's UI thread. rg0.a is called with true before the first
 * request and with false on every path that ends the flow, and any failure ends in the same short
 * toast.
 */
package com.pellato.global.frameworks;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.mg0;
import okhttp3.internal.rg0;

import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

public class TmdbDialogs {

    /**
     * Shows the name, poster, episode count, air date and overview of one season; season goes into
     * the details URL exactly as given, e.g. "2".
     */
    public static void showSeason(final Context context, String name, String year, final String season){
        // Keeps only the first four characters, so a full date such as "2019-04-07" becomes "2019"
        // for the first_air_date_year filter; year must not be null.
        if (year.length() > 4) {
            year = year.substring(0, 4);
        }
        // The context must be an Activity, or this cast throws before any request starts; the
        // Activity is needed for runOnUiThread and for inflating the dialog.
        final Activity activity = (Activity) context;
        rg0.a(context, true);
        OkHttpClient client = mg0.b();
        Request.Builder builder = new Request.Builder();
        // Searches in ru-RU, page 1 only; Uri.encode escapes the query, e.g. "Attack on Titan"
        // becomes "Attack%20on%20Titan".
        builder.url("https://api.themoviedb.org/3/search/tv?api_key=YOUR_TMDB_API_KEY&language=ru-RU&query=" + Uri.encode(name) + "&page=1&first_air_date_year=" + Uri.encode(year));
        // enqueue returns at once and both callbacks run on an OkHttp worker thread, which is why
        // each one posts its view and toast work to the UI thread.
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("EFIALE", e.getMessage() + " / " );
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(context, false);
                        Toast.makeText(context, "Не удалось получить инфо", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) {
                // The body is read here, off the UI thread, and only the resulting string is
                // handed to the Runnable; a failed read yields null, so parsing below fails into
                // the catch.
                final String searchBody = readBody(response);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String res = searchBody;
                            JSONObject mainobj = new JSONObject(res);
                            // Only the first search hit is used; an empty results array throws and
                            // is caught below. getString returns the numeric id as text, e.g. 1429
                            // becomes "1429".
                            String animeid = mainobj.getJSONArray("results").getJSONObject(0).getString("id");
                            OkHttpClient client = mg0.b();
                            Request.Builder builder = new Request.Builder();
                            // Second request, for season details: id "1429" and season "2" give
                            // /3/tv/1429/season/2; unlike the search, it sends no language
                            // parameter.
                            builder.url(String.format("https://api.themoviedb.org/3/tv/%s/season/%s?api_key=YOUR_TMDB_API_KEY", Uri.encode(animeid), Uri.encode(season)));
                            client.newCall(builder.build()).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            rg0.a(context, false);
                                            Toast.makeText(context, "Не удалось получить инфо", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }

                                @Override
                                public void onResponse(final Call call, final Response response) {
                                    final String detailsBody = readBody(response);
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Called before the try so it runs whether or not
                                            // building the dialog succeeds.
                                            rg0.a(context, false);
                                            try {
                                                String res = detailsBody;
                                                JSONObject object = new JSONObject(res);

                                                View dialog = activity.getLayoutInflater().inflate(R.layout.dialog_tmdb_season, null);
                                                TextView title = dialog.findViewById(R.id.tmdb_season_title);
                                                title.setText(object.getString("name"));
                                                ImageView poster = dialog.findViewById(R.id.tmdb_season_image);
                                                Glide.with(activity).load(String.format("https://image.tmdb.org/t/p/w500%s", object.getString("poster_path"))).into(poster);
                                                TextView subtitle = dialog.findViewById(R.id.tmdb_season_subtitle);
                                                // The count is the length of the episodes array, not
                                                // a separate field; e.g. 12 episodes and air_date
                                                // "2019-04-29" give "12 - СЕРИЙ・29 Apr 2019" under
                                                // an English default locale.
                                                subtitle.setText(String.format("%d - СЕРИЙ%s%s", object.getJSONArray("episodes").length(), "・", formatDate(object.getString("air_date"))));
                                                TextView desc = dialog.findViewById(R.id.tmdb_season_desc);
                                                desc.setText(object.getString("overview"));

                                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                                builder.setView(dialog);
                                                // The listener does nothing; the AlertDialog
                                                // dismisses itself when its positive button is
                                                // pressed.
                                                builder.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                    }
                                                });
                                                builder.show();
                                            } catch (Exception e) {
                                                Log.e("EwXXX", e.getMessage() + " / ");
                                                Toast.makeText(activity, "Не удалось получить инфо", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            });
                        }catch (Exception e){
                            // Reached when the search body is null, is not JSON or has no results,
                            // or when the second request cannot be built; the second call is never
                            // made in these cases.
                            Log.e("EXXX", e.getMessage() + " / ");
                            rg0.a(context, false);
                            Toast.makeText(activity, "Не удалось получить инфо", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Same two-step flow as showSeason but against the episode endpoint; the dialog adds season
     * and episode numbers, the TMDB rating, and crew and guest-star lines that are hidden when
     * their lists are empty.
     */
    public static void showEpisode(final Context context, String name, String year, final String season, final String episode){
        if (year.length() > 4) {
            year = year.substring(0, 4);
        }
        final Activity activity = (Activity) context;
        rg0.a(context, true);
        OkHttpClient client = mg0.b();
        Request.Builder builder = new Request.Builder();
        builder.url("https://api.themoviedb.org/3/search/tv?api_key=YOUR_TMDB_API_KEY&language=ru-RU&query=" + Uri.encode(name) + "&page=1&first_air_date_year=" + Uri.encode(year));
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(context, false);
                        Toast.makeText(context, "Не удалось получить инфо", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) {
                final String searchBody = readBody(response);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String res = searchBody;
                            JSONObject mainobj = new JSONObject(res);
                            String animeid = mainobj.getJSONArray("results").getJSONObject(0).getString("id");
                            OkHttpClient client = mg0.b();
                            Request.Builder builder = new Request.Builder();
                            // E.g. id "1429", season "3" and episode "5" give
                            // /3/tv/1429/season/3/episode/5; the locale argument has no effect on
                            // plain %s placeholders.
                            builder.url(String.format(Locale.getDefault(), "https://api.themoviedb.org/3/tv/%s/season/%s/episode/%s?api_key=YOUR_TMDB_API_KEY", Uri.encode(animeid), Uri.encode(season), Uri.encode(episode)));
                            client.newCall(builder.build()).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            rg0.a(context, false);
                                            Toast.makeText(context, "Не удалось получить инфо", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }

                                @Override
                                public void onResponse(final Call call, final Response response) {
                                    final String detailsBody = readBody(response);
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            rg0.a(context, false);
                                            try {
                                                String res = detailsBody;
                                                JSONObject object = new JSONObject(res);

                                                View dialog = activity.getLayoutInflater().inflate(R.layout.dialog_tmdb_episode, null);
                                                TextView title = dialog.findViewById(R.id.tmdb_episode_title);
                                                title.setText(object.getString("name"));
                                                ImageView poster = dialog.findViewById(R.id.tmdb_episode_image);
                                                // Episodes carry a still_path image instead of a
                                                // poster_path; it is joined to the same w500 prefix.
                                                Glide.with(activity).load(String.format("https://image.tmdb.org/t/p/w500%s", object.getString("still_path"))).into(poster);
                                                TextView subtitle = dialog.findViewById(R.id.tmdb_episode_subtitle);
                                                // season_number and episode_number are numeric in
                                                // the JSON and come back as text, e.g. "3 - СЕЗОН, 5
                                                // - СЕРИЯ・" followed by the air date from
                                                // formatDate.
                                                subtitle.setText(String.format("%s - СЕЗОН, %s - СЕРИЯ%s%s", object.getString("season_number"), object.getString("episode_number"), "・", formatDate(object.getString("air_date"))));
                                                TextView desc = dialog.findViewById(R.id.tmdb_episode_desc);
                                                desc.setText(object.getString("overview"));
                                                TextView rating = dialog.findViewById(R.id.tmdb_episode_rating);
                                                // Values are HTML-escaped because the string goes
                                                // through Html.fromHtml, which would otherwise
                                                // interpret markup inside them; e.g. 8.4 and 120
                                                // show as the bold label followed by "8.4 (120)".
                                                rating.setText(Html.fromHtml(String.format("<b>Рейтинг TMDb:</b> %s (%s)", TextUtils.htmlEncode(object.getString("vote_average")), TextUtils.htmlEncode(object.getString("vote_count")))));
                                                String guests = "";
                                                String crew = "";
                                                // Each pass puts ", " before the next entry, so a
                                                // non-empty result starts with a separator: after
                                                // two entries it reads ", Ann (Director), Bob
                                                // (Writer)".
                                                for (int i = 0; i < object.getJSONArray("crew").length(); i++) {
                                                    crew = String.format("%s, %s (%s)", crew, TextUtils.htmlEncode(object.getJSONArray("crew").getJSONObject(i).getString("name")), TextUtils.htmlEncode(object.getJSONArray("crew").getJSONObject(i).getString("job")));
                                                }
                                                TextView tcrew = dialog.findViewById(R.id.tmdb_episode_crew);
                                                // An empty crew array leaves crew as "", so the line
                                                // is hidden; otherwise substring(2) drops the
                                                // leading ", ".
                                                if (crew.length() > 0) {
                                                    tcrew.setText(Html.fromHtml("<b>Съёмочная группа:</b> " + crew.substring(2)));
                                                } else {
                                                    tcrew.setVisibility(View.GONE);
                                                }
                                                // Built the same way as the crew list, pairing each
                                                // guest's name with the character field.
                                                for (int i = 0; i < object.getJSONArray("guest_stars").length(); i++) {
                                                    guests = String.format("%s, %s (%s)", guests, TextUtils.htmlEncode(object.getJSONArray("guest_stars").getJSONObject(i).getString("name")), TextUtils.htmlEncode(object.getJSONArray("guest_stars").getJSONObject(i).getString("character")));
                                                }
                                                TextView gtv = dialog.findViewById(R.id.tmdb_episode_guest);
                                                if (guests.length() > 0) {
                                                    gtv.setText(Html.fromHtml("<b>Приглашенные звезды:</b> " + guests.substring(2)));
                                                } else {
                                                    gtv.setVisibility(View.GONE);
                                                }

                                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                                builder.setView(dialog);
                                                builder.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                    }
                                                });
                                                builder.show();
                                            } catch (Exception e) {
                                                // No rg0.a call is needed here, unlike the outer
                                                // catch, because it already ran before the try.
                                                Toast.makeText(activity, "Не удалось получить инфо", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            });
                        }catch (Exception e){
                            rg0.a(context, false);
                            Toast.makeText(activity, "Не удалось получить инфо", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }


    // Reads the whole response body on the calling thread; returns null if reading fails.
    private static String readBody(Response response) {
        // The HTTP status is not examined, so an error response's body is passed on to the same
        // JSON parsing as a success body.
        try {
            // string() reads the whole body into memory and closes it; a body can be consumed only
            // once, so it is read only here.
            return response.body().string();
        } catch (Exception e) {
            return null;
        }
    }

    // Turns "yyyy-MM-dd" into "dd LLL yyyy"; unparsable input is returned unchanged.
    private static String formatDate(String date){
        // Both patterns use the default locale, so month names follow the device language; e.g.
        // "2019-04-29" becomes "29 Apr 2019" under English.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String tmp;
        try {
            Date input = format.parse(date);
            format = new SimpleDateFormat("dd LLL yyyy");
            tmp = format.format(input);
        } catch (ParseException e) {
            // This also covers an empty air_date: "" fails to parse and is returned as "".
            tmp = date;
        }
        return tmp;
    }
}
