/*
 * Shows the comments for a post id taken from the starting intent and sends new comments as a form
 * POST. onCreate picks a theme from sw0.a, reads the "u" extra into postId and the optional "t"
 * extra as the subtitle, then calls loadComments. loadComments shows a progress dialog and fetches
 * a JSON array of comments. It uses the android.php URL, or the api/v2 URL when ir0.a() is true,
 * and hands one JSON string per comment to re0 for the list. postComment posts to
 * comments_handler.php and reloads the list after any HTTP reply. postId is static, so all
 * instances share the id set by the most recent onCreate.
 */
package com.pellato.filmix.Views.API;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.ir0;
import okhttp3.internal.lm;
import okhttp3.internal.mf0;
import okhttp3.internal.mg0;
import okhttp3.internal.FilmixPrefs;
import okhttp3.internal.qc;
import okhttp3.internal.re0;
import okhttp3.internal.rf0;
import okhttp3.internal.sw0;
import okhttp3.internal.ww0;

import org.json.JSONArray;

import ru.dalsanix.khd.apk.R;

/**
 * Shows the comments for postId. A user for whom FilmixPrefs.isFilmixUserPresent is true can also post one.
 */
public class Comments extends AppCompatActivity {
    /**
     * Static and therefore shared by every instance. It is set in onCreate before the first
     * loadComments, and postComment reads it again later.
     */
    private static String postId;
    /**
     * This default client is replaced in onCreate by mg0.a(this), and replaced again by a fresh
     * default client whenever ir0.a() is true in loadComments.
     */
    private OkHttpClient client = new OkHttpClient();

    /**
     * Builds the form fields action, name (from ww0.a), post_id and comments. Empty text is still
     * sent as-is.
     */
    private void postComment(String string) {
        FormBody.Builder postParam = new FormBody.Builder();
        postParam.add("action", "commentAdd");
        postParam.add("name", ww0.a(this));
        postParam.add("post_id", postId);
        postParam.add("comments", string);
        FormBody param_data = postParam.build();
        Request.Builder commentreq = new Request.Builder();
        commentreq.url(rf0.a((Context) this) + "/engine/ajax/comments_handler.php");
        commentreq.header("Cookie", mf0.a(this));
        commentreq.header("Accept", "application/json, text/javascript, */*; q=0.01");
        commentreq.header("x-requested-with", "XMLHttpRequest");
        commentreq.header("content-type", "application/x-www-form-urlencoded; charset=UTF-8");
        // The empty-body POST set here is replaced by post(param_data) on the next line, so the
        // request that is built carries the form body.
        commentreq.method("POST", RequestBody.create(null, new byte[0]));
        commentreq.post(param_data);
        Request commentPost = commentreq.build();
        // Sent with the client from mg0.a() rather than the client field, so the ir0.a()
        // replacement in loadComments does not affect posting.
        mg0.a().newCall(commentPost).enqueue(new Callback() {
            @Override
            public void onFailure(Call req, IOException e) {
                Comments.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Comments.this, R.string.error_comment_send, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call req, Response resp) {
                // Both branches reload the list, even after a non-2xx reply. The toast appears
                // only if loadComments throws while starting; failures of the reload request
                // itself are handled inside loadComments by closing the activity.
                if (resp.isSuccessful()) {
                    Comments.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Comments.this.loadComments();
                            } catch (Exception e) {
                                Toast.makeText(Comments.this, R.string.error_comment_send, Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                } else {
                    Comments.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Comments.this.loadComments();
                            } catch (Exception e) {
                                Toast.makeText(Comments.this, R.string.error_comment_send, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
    }

    private void loadComments() {
        // The dialog built here is dismissed on every outcome of the request below: failure,
        // non-2xx reply, parse error and success.
        qc.e dialogBuilder = new qc.e(this);
        dialogBuilder.a("Загрузка...");
        dialogBuilder.a(true, 0);
        dialogBuilder.b(true);
        qc brd = dialogBuilder.e();

        Request.Builder request = new Request.Builder();
        request.url(String.format("%s/android.php?do=comments&post_id=%s", rf0.b(this), postId));
        // Both headers are sent with empty values on either endpoint.
        request.header("Accept", "");
        request.header("User-Agent", "");
        Request req = request.build();
        // Worked example: with base B and postId 123, the default URL is
        // B/android.php?do=comments&post_id=123. When ir0.a() is true, the URL becomes
        // B/api/v2/comments/123 and a fresh default OkHttpClient is used instead of the one from
        // mg0.a.
        if (ir0.a()) {
            this.client = new OkHttpClient();
            Request.Builder request1 = new Request.Builder();
            request1.url(String.format("%s/api/v2/comments/%s", rf0.b(this), postId));
            request1.header("Accept", "");
            request1.header("User-Agent", "");
            req = request1.build();
        }
        client.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call req, IOException e) {
                if (brd.isShowing()) {
                    brd.dismiss();
                }
                // Closes the activity when the request fails, with no message shown.
                finish();
            }

            @Override
            public void onResponse(Call req, Response resp) {

                if (resp.isSuccessful()) {
                    Comments.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ArrayList<String> comments0 = new ArrayList<>();
                                String comments = resp.body().string();
                                // The body must be a JSON array of objects; anything else throws
                                // and closes the activity. Each object is re-serialised, so re0
                                // receives JSON text for every row.
                                JSONArray comments2 = new JSONArray(comments);
                                for (int i = 0; comments2.length() > i; i++) {
                                    comments0.add(comments2.getJSONObject(i).toString());
                                }

                                String[] cml = comments0.toArray(new String[comments0.size()]);
                                re0 adapter = new re0(Comments.this, cml);
                                ListView comment_list = (ListView) findViewById(R.id.filmix_api_comment_list);
                                comment_list.setAdapter(adapter);
                                if (brd.isShowing()) {
                                    brd.dismiss();
                                }
                            } catch (Exception e) {
                                if (brd.isShowing()) {
                                    brd.dismiss();
                                }
                                finish();
                            }
                        }
                    });
                } else {
                    if (brd.isShowing()) {
                        brd.dismiss();
                    }
                    finish();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate for it to apply. The checks run in order: a
        // value containing "White", then one containing "Dark", then one exactly equal to "Black"
        // ignoring case. For example, "DarkBlue" takes the second branch, and a value matching
        // none keeps the default theme.
        if (sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme);
        } else if (sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_actionBar);
        } else if (sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_actionBar);

        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        client = mg0.a(this);
        Bundle b = getIntent().getExtras();
        // Assumes the intent carries extras with "u". If there are no extras, b is null and this
        // line throws.
        postId = b.getString("u");
        setTitle(getString(R.string.filmix_comments_for));
        // The subtitle is set only when "t" was passed.
        if (getIntent().hasExtra("t")) {
            getSupportActionBar().setSubtitle(getIntent().getExtras().getString("t"));
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loadComments();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.comments, menu);
        // The write action is visible only when FilmixPrefs.isFilmixUserPresent(this) is true.
        if (FilmixPrefs.isFilmixUserPresent(this)) {
            menu.findItem(R.id.action_comment_write).setVisible(true);
        } else {
            menu.findItem(R.id.action_comment_write).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Inflates the comment box and shows a dialog titled send_comment with a send button. The
        // callback given to b reads the box text when it fires and passes it to postComment.
        if (id == R.id.action_comment_write) {
            View view = getLayoutInflater().inflate(R.layout.dialog_commentbox, null);
            final EditText commentbox = (EditText) view.findViewById(R.id.commentbox_text);
            qc.e dialogBuilder = new qc.e(this);
            dialogBuilder.h(R.string.send_comment);
            dialogBuilder.e(R.string.send);
            dialogBuilder.b(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction which) {
                    // Отправляем
                    String text = commentbox.getText().toString();
                    postComment(text);
                }
            });
            dialogBuilder.a(view, true);
            dialogBuilder.e();
        }

        // Falls through to super for every item, including after handling the write action.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // lm.a(this) is called on every start, including when returning to this activity.
        lm.a(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation just closes this activity and returns true to mark it as handled.
        finish();
        return true;
    }
}
