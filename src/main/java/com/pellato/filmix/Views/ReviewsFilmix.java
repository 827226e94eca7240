/*
 * Fetches the reviews page for one film, scrapes each review out of the HTML and lists them.
 * onCreate reads the film id and title from the intent, builds the loading dialog and the page
 * address, then calls loadReviews. The request runs asynchronously with a cookie header, and the
 * reply is handed to parseReviews on the UI thread. parseReviews walks forward through the HTML,
 * turns each review into a JSON string and gives the array to a df0 adapter for the ListView.
 * Network or read failures show a toast and close the activity.
 */
package com.pellato.filmix.Views;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;


import androidx.appcompat.app.AppCompatActivity;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.df0;
import okhttp3.internal.lm;
import okhttp3.internal.mf0;
import okhttp3.internal.qc;
import okhttp3.internal.rf0;
import okhttp3.internal.sw0;

import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

public class ReviewsFilmix extends AppCompatActivity {

    private static String reviewsUrl;
    /**
     * Built in onCreate before loadReviews, so the callbacks can dismiss it without a null check.
     */
    qc loadingDialog;
    private OkHttpClient httpClient = new OkHttpClient();

    /**
     * Moves a cursor through the HTML. For each field it finds a marker, skips the marker's length
     * (10, 20, 18 and 46 are the lengths of the marker strings) and reads up to a delimiter. html
     * is then advanced to that delimiter, so the next search starts after the field just read. The
     * loop repeats while an image tag remains.
     */
    private void parseReviews(String html) {
        try {
            int idxRev = html.indexOf("<div class=\"avatar-block\">");
            // A missing marker (-1), or one at index 0, is treated as a page with no reviews.
            if (idxRev <= 0) {
                ((TextView)findViewById(R.id.filmix_review_empty)).setVisibility(View.VISIBLE);
            } else {
                html = html.substring(idxRev);
                // Cuts the text before the script block that follows the reviews, so the loop
                // cannot read past them; if that block is absent, indexOf returns -1 and substring
                // throws into the catch.
                html = html.substring(0, html.indexOf("script> var filter_data={};"));
                ArrayList<String> out = new ArrayList<>();
                while (html.contains("<img src=\"")) {
                    JSONObject object = new JSONObject();
                    // Avatar
                    html = html.substring(html.indexOf("<img src=\"") + 10);
                    String tmp = html.substring(html.indexOf("\""));
                    String ava = html.substring(0, html.indexOf("\""));
                    // Example: src "/u/a.png" becomes the rf0.b base followed by "/u/a.png";
                    // absolute addresses are kept as they are.
                    if (ava.startsWith("/")) {
                        ava = rf0.b(this) + ava;
                    }
                    object.put("ava", ava);
                    html = tmp;

                    // Author
                    html = html.substring(html.indexOf("<div class=\"author\">") + 20);
                    tmp = html.substring(html.indexOf("</div>"));
                    // The lazy regex removes any tags inside the author block, such as a profile
                    // link, leaving only the name text.
                    String user = html.substring(0, html.indexOf("</div>")).trim().replaceAll("<.*?>", "");
                    object.put("user", user);
                    html = tmp;

                    // Author count
                    html = html.substring(html.indexOf("<em class=\"count\">") + 18);
                    tmp = html.substring(html.indexOf("<"));
                    String userCount = html.substring(0, html.indexOf("<")).trim();
                    object.put("count", userCount);
                    html = tmp;

                    // Date
                    html = html.substring(html.indexOf("itemprop=\"datePublished\" content=\""));
                    // The date is not taken from the content attribute but from the element text,
                    // which starts after the end of that tag.
                    html = html.substring(html.indexOf(">") + 1);
                    tmp = html.substring(html.indexOf("<"));
                    String date = html.substring(0, html.indexOf("<")).trim();
                    object.put("date", date);
                    html = tmp;

                    // Title
                    html = html.substring(html.indexOf("<div itemprop=\"headline\" class=\"review-title\">") + 46);
                    tmp = html.substring(html.indexOf("<"));
                    String title = html.substring(0, html.indexOf("<")).trim().toUpperCase();
                    object.put("title", title);
                    html = tmp;

                    // Text
                    html = html.substring(html.indexOf("<div class=\"text-full\">") + 23);
                    tmp = html.substring(html.indexOf("</div>"));
                    // The review text keeps its inner HTML up to the first closing div.
                    String text = html.substring(0, html.indexOf("</div>"));
                    object.put("text", text);
                    html = tmp;

                    // Each review becomes one JSON string with the keys ava, user, count, date,
                    // title and text, which is the form passed to df0.
                    out.add(object.toString());
                }
                String[] outs = new String[out.size()];
                out.toArray(outs);
                df0 adapter = new df0(ReviewsFilmix.this, outs);
                ListView listView = findViewById(R.id.filmix_review_list);
                listView.setAdapter(adapter);
                // The list can be empty if the cut region holds no image tag; the empty message is
                // shown then too.
                if (outs.length == 0) ((TextView)findViewById(R.id.filmix_review_empty)).setVisibility(View.VISIBLE);
            }
        } catch (Exception exx) {
            ((TextView)findViewById(R.id.filmix_review_empty)).setVisibility(View.GONE);
        }
    }

    private void loadReviews() {
        Request.Builder mRequest = new Request.Builder();
        mRequest.url(reviewsUrl);

        // The request sends only the cookie string from mf0.a; it goes through this activity's own
        // client.
        mRequest.header("Cookie", mf0.a(this));
        Request request = mRequest.build();
        Call call = httpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                ReviewsFilmix.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog.isShowing()) loadingDialog.dismiss();
                        Toast.makeText(ReviewsFilmix.this, R.string.error_get_page, Toast.LENGTH_SHORT).show();
                        // A network failure closes the activity after the toast, as every other
                        // failure path does.
                        ReviewsFilmix.this.finish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                if (response.isSuccessful()) {
                    String body = null;
                    try {
                        body = response.body().string();
                    } catch (Exception ex) {
                        Log.e("ex", ex.getMessage() + "/");
                    }
                    final String html = body;
                    ReviewsFilmix.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (loadingDialog.isShowing()) loadingDialog.dismiss();
                                // A body that could not be read becomes an exception, so it ends
                                // in the same toast and finish as a parse error.
                                if (html == null) throw new IOException("empty body");
                                parseReviews(html);
                            } catch (Exception ex) {
                                Log.e("ex", ex.getMessage() + "/");
                                Toast.makeText(ReviewsFilmix.this, R.string.error_get_page, Toast.LENGTH_SHORT).show();
                                ReviewsFilmix.this.finish();
                            }
                        }
                    });
                } else {
                    if (loadingDialog.isShowing()) loadingDialog.dismiss();
                    Log.e("notsuc", response.toString() + "/");
                    // The unread body is closed here to release the connection.
                    response.close();
                    ReviewsFilmix.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ReviewsFilmix.this, R.string.error_get_page, Toast.LENGTH_SHORT).show();
                            ReviewsFilmix.this.finish();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        if(sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme);
        } else if (sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_actionBar);
        } else if (sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_actionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_reviews_filmix );
        setTitle(getString(R.string.filmix_reviews_for));
        // The launching intent must carry extras with "t" (subtitle) and "u" (film id);
        // getExtras() would return null otherwise.
        getSupportActionBar().setSubtitle(getIntent().getExtras().getString("t"));
        final qc.e d = new qc.e(this);
        d.a(true, 0);
        d.b(true);
        d.a(R.string.recesiya_loading);
        loadingDialog = d.e();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        reviewsUrl = getIntent().getExtras().getString("u");
        // Example: a film id "123" gives base + "/film/123/reviews".
        reviewsUrl = String.format("%s/film/%s/reviews", rf0.a((Context) this), reviewsUrl);
        this.loadReviews();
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
}
