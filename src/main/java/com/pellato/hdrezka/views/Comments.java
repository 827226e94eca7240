/*
 * Shows the comments for one item, given as an int extra "u", in a list. onCreate applies a theme,
 * checks for the extra and calls loadComments, which enqueues a GET to the get_comments endpoint
 * under the base address from rf0.e. The JSON reply's "comments" field holds HTML. That HTML is
 * cut into one piece per comment, and regexes reduce each piece to a small JSON string for the re0
 * adapter. OkHttp calls back on a background thread, so all view and toast work is posted through
 * runOnUiThread. Every failure shows a toast and finishes the activity.
 */
package com.pellato.hdrezka.views;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.lm;
import okhttp3.internal.mg0;
import okhttp3.internal.re0;
import okhttp3.internal.rf0;
import okhttp3.internal.rg0;
import okhttp3.internal.sw0;
import okhttp3.internal.yg0;

import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

public class Comments extends AppCompatActivity {

    /**
     * Set once in onCreate from the "u" extra, falling back to 0 when that extra is not an int. It
     * is read only when the request URL is built.
     */
    private int newsId;

    private void loadComments() {
        // Paired with rg0.a(Comments.this, false), which is the first step of both result paths,
        // so every exit from the request undoes this call.
        rg0.a(this,true);
        OkHttpClient httpClient = mg0.b();

        Request.Builder httpRequestBuilder = new Request.Builder();
        // %d writes the id in decimal, so id 12345 gives
        // "<base>/ajax/get_comments/?news_id=12345&skin=hdrezka".
        httpRequestBuilder.url(String.format("%s/ajax/get_comments/?news_id=%d&skin=hdrezka", rf0.e(this), newsId));
        Request modRequest = httpRequestBuilder.build();

        httpClient.newCall(modRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(Comments.this,false);
                        Toast.makeText(Comments.this, "Не удалось загрузить комментарии", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                final String responseBody;
                try {
                    // The whole body is read here on the OkHttp thread, so the UI thread only
                    // parses an already-loaded string.
                    responseBody = response.body().string();
                } catch (Exception e) {
                    // Routing a read error into onFailure gives it the same toast-and-finish
                    // handling as a network error.
                    onFailure(call, new IOException(e));
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(Comments.this,false);
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);
                            // A reply without a "comments" key counts as "no comments": a toast is
                            // shown and the activity closes.
                            if(jsonObject.has("comments")){
                                String split = "<li id=\"comments-tree-item-";
                                String comments = jsonObject.getString("comments");
                                // Splitting on the opening of each comment's list item leaves the
                                // HTML before the first comment at index 0, so the loop starts at
                                // 1. For "<ul><li id=\"comments-tree-item-5\">A<li
                                // id=\"comments-tree-item-6\">B" the parts are "<ul>", "5\">A" and
                                // "6\">B", which gives two comments.
                                String[] parts = comments.split(split);


                                List<String> commentsList = new ArrayList<>();
                                for (int i = 1; i < parts.length; i++) {
                                    String part = parts[i];
                                    JSONObject commentJsonObject = new JSONObject();
                                    // Each field is the first capture group that yg0.a finds
                                    // within this comment's piece of HTML.
                                    commentJsonObject.put("avatar", yg0.a(part,"<img src=\"([^\"]+)\" height=\"60\""));
                                    commentJsonObject.put("name", yg0.a(part,"<span class=\"name\">([^\"]+)<\\/span>"));
                                    commentJsonObject.put("date", yg0.a(part,"<span class=\"date\">([^\"]+)<\\/span>"));
                                    // Any tags left inside the text are removed, so "Hi<br>there"
                                    // becomes "Hithere".
                                    commentJsonObject.put("text", yg0.a(part,"<div class=\"text\">([^\"]+)<\\/div>").replaceAll("<[^>]*>", ""));
                                    // The adapter gets each comment as a JSON string with the keys
                                    // avatar, name, date and text.
                                    commentsList.add(commentJsonObject.toString());
                                }

                                String[] commentsArray = commentsList.toArray(new String[commentsList.size()]);
                                re0 commentAdapter = new re0(Comments.this, commentsArray);
                                ListView commentList = findViewById(R.id.filmix_api_comment_list);
                                commentList.setAdapter(commentAdapter);
                            } else {
                                Toast.makeText(Comments.this, "Комментарий отсутсвует к выбранному фильмы", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } catch (Exception e) {
                            // Any JSON or regex error during parsing also ends the activity
                            // instead of showing a partial list.
                            Toast.makeText(Comments.this, "Не удалось получить комментарии", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that the views inflated by setContentView
        // use it. "White" and "Dark" match as substrings, "Black" matches only the whole value
        // ignoring case, and any other value keeps the manifest theme.
        if (sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme);
        } else if (sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_actionBar);
        } else if (sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_actionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        // Without the "u" extra the activity closes at once. The optional "t" extra becomes the
        // action bar subtitle.
        if (getIntent().hasExtra("u")) {
            setTitle(getString(R.string.filmix_comments_for));
            getSupportActionBar().setSubtitle(getIntent().getExtras().getString("t"));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            newsId = getIntent().getIntExtra("u", 0);

            loadComments();

        } else {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including a return from the background, not only on first creation.
        lm.a(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen instead of navigating to a declared parent.
        finish();
        return true;
    }

}
