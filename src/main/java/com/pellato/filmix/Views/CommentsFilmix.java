/*
 * Shows the comments of one post. The intent supplies the subtitle "t", the post id "id" and the
 * page URL "u", and onCreate shows a loading dialog while that page is fetched. The HTML is cut
 * down to the comment list and scraped with plain string searches into parallel lists of avatar,
 * name, date and body, which feed an ho0 adapter. When a login is stored, a menu action opens a
 * text box, posts the text as a form with the session cookie, and reloads the page.
 */
package com.pellato.filmix.Views;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.ho0;
import okhttp3.internal.lm;
import okhttp3.internal.mf0;
import okhttp3.internal.mg0;
import okhttp3.internal.FilmixPrefs;
import okhttp3.internal.qc;
import okhttp3.internal.rf0;
import okhttp3.internal.sw0;
import okhttp3.internal.ww0;

import ru.dalsanix.khd.apk.R;

public class CommentsFilmix extends AppCompatActivity {
    /**
     * Created once in onCreate and dismissed by every loadComments response, including reloads
     * after sending a comment.
     */
    qc loadingDialog;
    private String postId;
    /**
     * Static, so every instance shares it and the most recently created screen's "u" is the URL
     * all instances reload.
     */
    protected static String pageUrl = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (sw0.a(this).contains("White"))
            setTheme(R.style.AppTheme);
        else if (sw0.a(this).contains("Dark"))
            setTheme(R.style.AppDarkTheme_actionBar);
        else if (sw0.a(this).equalsIgnoreCase("Black"))
            setTheme(R.style.AppBlackTheme_actionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments_filmix);
        setTitle(getString(R.string.filmix_comments_for));
        // getExtras() must be non-null here; a launch without extras throws before any view is set
        // up.
        getSupportActionBar().setSubtitle(getIntent().getExtras().getString("t"));
        qc.e builder = new qc.e(this);
        builder.a(true, 0);
        builder.b(true);
        builder.a(R.string.comments_is_loading);
        loadingDialog = builder.e();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        postId  = getIntent().getStringExtra("id");
        pageUrl = getIntent().getExtras().getString("u");
        loadComments();
    }
    /**
     * Without the list marker, only the empty label changes and any adapter already set stays in
     * place. The cut ends at the first "<script>" after the marker. If there is none, indexOf
     * gives -1 and substring throws, which loadComments turns into a toast and finish.
     */
    private void parseComments(String content){
        List<String> userNames = new ArrayList<>();
        List<String> postBody = new ArrayList<>();
        List<String> averages = new ArrayList<>();
        List<String> dates = new ArrayList<>();
        TextView ifEmpty = (TextView)findViewById(R.id.filmix_comment_empty);
        if(!content.contains("<div id=\"dle-comments-list\"")){
            ifEmpty.setVisibility(View.VISIBLE);
            return;
        }else{
            ifEmpty.setVisibility(View.GONE);
        }
        String fix = content.substring(content.indexOf("<div id=\"dle-comments-list\""));
        fix = fix.substring(0, fix.indexOf("<script>"));
        // each part only advances the remaining markup once it was parsed completely
        while (fix.contains("<img src=\"")){
            try{
                // The avatar is the text between `<img src="` and the next quote, and fix resumes
                // at that quote. A path starting with "/" gets the rf0.b base, so "/a.jpg" becomes
                // base + "/a.jpg".
                String rest = fix.substring(fix.indexOf("<img src=\"") + "<img src=\"".length());
                int to = rest.indexOf("\"");
                String ava = rest.substring(0, to);
                fix = rest.substring(to);
                if(ava.startsWith("/")){
                    ava = rf0.b(this) + ava;
                }
                averages.add(ava);
            }catch (Exception ignored){
            }
            try{
                // The name is read after the comment-name div. For `<a href="/u">nick</a>` the
                // leading "<" is dropped, the cut stops at "</a>", the "<a ...>" tag is removed
                // and "nick" remains. A failure here adds nothing, while date and body add "" on
                // failure, so the name list can end up shorter than the others.
                String rest = fix.substring(fix.indexOf("<div class=\"comment-name \">") + "<div class=\"comment-name \">".length());
                if(rest.startsWith("<")){
                    rest = rest.trim().substring(1);
                }
                int to = rest.indexOf("<");
                String nick = rest.substring(0, to).trim();
                nick = ("<" + nick).replaceAll("<a.*?>", "");
                nick = nick.replace("<", "");
                fix = rest.substring(to);
                userNames.add(nick);
            }catch (Exception e){
                Log.e("user_err", e.getMessage() + "/");
            }
            try{
                // The date is the trimmed text up to the next tag after the comment-date div; fix
                // resumes at that tag.
                String rest = fix.substring(fix.indexOf("<div class=\"comment-date\">") + "<div class=\"comment-date\">".length());
                int to = rest.indexOf("<");
                String date = rest.substring(0, to).trim();
                fix = rest.substring(to);
                dates.add(date);
            }catch (Exception ignored){
                dates.add("");
            }
            try{
                // The body is the text up to the first "</div>". Line breaks become newlines,
                // other tags are stripped and &quot; is unescaped.
                String rest = fix.substring(fix.indexOf("<div id='comm-id-"));
                // Skips past the end of the `<div id='comm-id-...'>` opening tag. For example,
                // "a<br />b<b>c</b>&quot;" becomes "a", newline, "bc" and a double quote.
                rest = rest.substring(rest.indexOf(">") + 1);
                int to = rest.indexOf("</div>");
                String post = rest.substring(0, to).replace("<br />", "\n");
                post = post.replaceAll("<[^>]*>", "").replace("&quot;", "\"");
                fix = rest.substring(to);
                postBody.add(post);
            }catch (Exception ignored){
                postBody.add("");
            }
            // The adapter is rebuilt and set after each comment is parsed, so the final pass shows
            // every comment. The arrays go in as avatars, names, dates, then bodies.
            String[] cn = new String[averages.size()];
            cn = averages.toArray(cn);
            String[] cd = new String[userNames.size()];
            cd = userNames.toArray(cd);
            String[] cs = new String[postBody.size()];
            cs = postBody.toArray(cs);
            String[] cb = new String[dates.size()];
            cb = dates.toArray(cb);
            ho0 commentBoxAdapter = new ho0(this, cn, cd, cb, cs);
            ListView commentListView = (ListView) findViewById(R.id.filmix_comment_list);
            commentListView.setAdapter(commentBoxAdapter);
        }
    }
    /**
     * The form carries action commentAdd, the name from ww0.a, the post id and the raw text,
     * including empty text. It is sent to comments_handler.php on the rf0.a base with the mf0
     * cookie and AJAX-style headers.
     */
    private void sendComment(String text){
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("action", "commentAdd");
        builder.add("name", ww0.a(CommentsFilmix.this));
        builder.add("post_id", postId);
        builder.add("comments", text);
        FormBody form = builder.build();
        Request.Builder req_builder = new Request.Builder();
        req_builder.url(rf0.a((Context) this) + "/engine/ajax/comments_handler.php");
        req_builder.header("Cookie", mf0.a(this));
        req_builder.header("Accept", "application/json, text/javascript, */*; q=0.01");
        req_builder.header("x-requested-with", "XMLHttpRequest");
        req_builder.header("content-type", "application/x-www-form-urlencoded; charset=UTF-8");
        req_builder.method("POST", RequestBody.create(null, new byte[0]));
        // post(form) replaces the empty POST body set on the line before, so the form is what is
        // sent.
        req_builder.post(form);

        OkHttpClient client = mg0.a();
        Request req = req_builder.build();
        client.newCall(req).enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        CommentsFilmix.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(CommentsFilmix.this, R.string.error_comment_send, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try{
                            // Reading the body fully also closes it. Its content is not used.
                            response.body().string();
                        }catch (Exception ignored){
                        }

                        // Both outcomes reload the list. A toast appears on a network failure,
                        // an error status, or when the reload throws.
                        if(response.isSuccessful()){
                            CommentsFilmix.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try{
                                       loadComments();
                                    }catch (Exception e){
                                        Toast.makeText(CommentsFilmix.this, R.string.error_comment_send, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                        else{
                            CommentsFilmix.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CommentsFilmix.this, R.string.error_comment_send, Toast.LENGTH_SHORT).show();
                                    try{
                                        loadComments();
                                    }catch (Exception e){
                                        Toast.makeText(CommentsFilmix.this, R.string.error_comment_send, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }
                });
    }
    /**
     * A GET of pageUrl with the x-requested-with header. A network failure logs, dismisses the
     * dialog, shows a toast and finishes. Any response, whatever its status, is dismissed and
     * parsed on the UI thread, and an exception there also gives a toast and finish.
     */
    private void loadComments(){
        OkHttpClient client = mg0.a();
        Request.Builder req_builder = new Request.Builder();
        req_builder.url(pageUrl);
        req_builder.header("x-requested-with", "XMLHttpRequest");
        Request request = req_builder.build();
        client.newCall(request).enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        CommentsFilmix.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("ERROR", e.getMessage() + " / ");
                                loadingDialog.dismiss();
                                Toast.makeText(CommentsFilmix.this, "Не удалось получить данные", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
                    }
                    @Override
                    public void onResponse(Call call, final Response response) {
                        CommentsFilmix.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    loadingDialog.dismiss();
                                    parseComments(response.body().string());
                                }
                                catch (Exception e) {
                                    Log.e("ASASC", e.getMessage() + " / ");
                                    Toast.makeText(CommentsFilmix.this, "Не удалось получить данные", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }
                        });
                    }
                });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.comments, menu);
        // The write action is visible only when FilmixPrefs.isFilmixUserPresent reports a stored login, checked when the
        // menu is built.
        if (FilmixPrefs.isFilmixUserPresent(CommentsFilmix.this)) {
            menu.findItem(R.id.action_comment_write).setVisible(true);
        }else {
            menu.findItem(R.id.action_comment_write).setVisible(false);
        }
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The box comes from dialog_commentbox. The callback passed to b sends the text exactly as
        // typed. The method returns super's result whichever item was chosen.
        if (item.getItemId() == R.id.action_comment_write) {
            LayoutInflater inflater = getLayoutInflater();
            View add_commentbox = inflater.inflate(R.layout.dialog_commentbox, null);

            final EditText comment_text = (EditText) add_commentbox.findViewById(R.id.commentbox_text);

            qc.e dialog = new qc.e(this);
            dialog.h(R.string.send_comment);
            dialog.e(R.string.send);
            dialog.b(new qc.n() {
                @Override
                public void a(qc dialogInterface, DialogAction which) {
                    String comment = comment_text.getText().toString();
                    sendComment(comment);
                }
            });
            dialog.a(add_commentbox, true);
            dialog.e();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onStart() {
        super.onStart();
        // lm.a receives the activity on every onStart, including returns from the background.
        lm.a(this);
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Returns true directly, while the other screens return super.onSupportNavigateUp's result
        // after finishing.
        finish();
        return true;
    }
}
