/*
 * Shows the signed-in user's account. It applies the theme, binds two sync switches to stored
 * flags, then fetches profile JSON and fills the avatar, name, login, badge and pro date from its
 * "user_data" object. An error status or an unreadable body opens an error dialog; dismissing it
 * overwrites the stored login values and closes the screen, and logout does the same after
 * confirmation. OkHttp callbacks run off the main thread, so view updates are posted with
 * runOnUiThread. The static checkProStatus and updateProState set the yq0 flag through a passed or
 * application context, without an activity.
 */
package com.pellato.filmix.Views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.bumptech.glide.Glide;
import com.pellato.global.frameworks.App;

import java.io.IOException;

import com.bumptech.glide.request.RequestOptions;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.ex0;
import okhttp3.internal.ir0;
import okhttp3.internal.mf0;
import okhttp3.internal.mg0;
import okhttp3.internal.oq0;
import okhttp3.internal.FilmixPrefs;
import okhttp3.internal.qc;
import okhttp3.internal.rf0;
import okhttp3.internal.sq0;
import okhttp3.internal.sw0;
import okhttp3.internal.tw0;
import okhttp3.internal.uw0;
import okhttp3.internal.wq0;
import okhttp3.internal.ww0;
import okhttp3.internal.FilmixSyncPrefs;
import okhttp3.internal.FilmixUserPassPrefs;
import okhttp3.internal.yq0;

import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

public class Account extends AppCompatActivity {
    /**
     * Replaced in onCreate by mg0.a(this). Only loadProfileLegacy uses it; loadProfile builds its
     * own plain OkHttpClient.
     */
    private OkHttpClient httpClient = new OkHttpClient();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (sw0.a(this).contains("White"))
            setTheme(R.style.AppTheme);
        else if (sw0.a(this).contains("Dark"))
            setTheme(R.style.AppDarkTheme_actionBar);
        else if (sw0.a(this).equalsIgnoreCase("Black"))
            setTheme(R.style.AppBlackTheme_actionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        httpClient = mg0.a(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.my_account));
        SwitchCompat filmixSyncHistory = (SwitchCompat)findViewById(R.id.filmix_sync_history);
        // The listener is attached before setChecked, so restoring the saved state calls FilmixSyncPrefs.getSyncHistory and
        // writes back the value just read.
        filmixSyncHistory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                FilmixSyncPrefs.setSyncHistory(Account.this, isChecked);
            }
        });
        filmixSyncHistory.setChecked(FilmixSyncPrefs.getSyncHistory(Account.this));
        SwitchCompat filmixSyncState = (SwitchCompat)findViewById(R.id.filmix_sync_state);
        filmixSyncState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                wq0.a(Account.this, isChecked);
            }
        });
        // Same order as the history switch: the listener is already attached, so restoring the
        // stored state calls wq0.a with the value just read.
        filmixSyncState.setChecked(wq0.a(Account.this));
        // ir0.a() picks the /api/v2 profile endpoint; otherwise the older android.php endpoint is
        // used.
        if(ir0.a()){
            loadProfile();
        }else{
            loadProfileLegacy();
        }
    }
    /**
     * Expects {"user_data":{...}}. is_pro sets the pro icon and colour, and is_pro_plus then
     * overrides both when it is also true; only is_pro_plus decides the yq0 value. For example,
     * is_pro true with is_pro_plus false shows the pro icon and passes false to yq0.a. A bad
     * document or missing key throws into the empty catch, so views set before that point stay set
     * and the rest keep their layout state.
     */
    private void applyProfile(String user_data){
        ImageView account_type = (ImageView)findViewById(R.id.account_type);
        TextView user_pro_date = (TextView)findViewById(R.id.user_pro_date);
        try{
            JSONObject jo = new JSONObject(user_data).getJSONObject("user_data");
            if(jo.getBoolean("is_pro")){
                account_type.setImageResource(R.drawable.pro_icon);
                user_pro_date.setTextColor(getResources().getColor(R.color.pro_color));
            }
            if(jo.getBoolean("is_pro_plus")){
                account_type.setImageResource(R.drawable.proplus_icon);
                user_pro_date.setTextColor(getResources().getColor(R.color.proplus_color));
                yq0.a(this, true);
            }else {
                yq0.a(this, false);
            }
            ImageView user_image = (ImageView)findViewById(R.id.user_image);
            // When oq0.a is true the "foto" URL is never loaded and null_poster is shown.
            // Otherwise Glide circle-crops the photo, with noavatar shown while it loads.
            if(oq0.a(Account.this)){
                user_image.setImageResource(R.drawable.null_poster);
            }else{
                Glide.with(Account.this)
                        .load(jo.getString("foto"))
                        .apply(RequestOptions.circleCropTransform())
                        .placeholder(R.drawable.noavatar)
                        .into(user_image);
            }
            // A null or missing pro_date hides the label. Otherwise the date shows only if either
            // flag is true, else a fixed inactive text. The non-short-circuit | reads both flags,
            // so a missing flag throws here too.
            if(!jo.isNull("pro_date")){
                if(jo.getBoolean("is_pro") | jo.getBoolean("is_pro_plus")) {
                    user_pro_date.setText(jo.getString("pro_date"));
                    user_pro_date.setVisibility(View.VISIBLE);
                }else{
                    user_pro_date.setText("PRO: неактивен");
                    user_pro_date.setVisibility(View.VISIBLE);
                }
            }else {
                user_pro_date.setVisibility(View.GONE);
            }
            // The subtitle is first the display name, then rewritten as "name (login)":
            // display_name X and login y give "X (y)".
            getSupportActionBar().setSubtitle(jo.getString("display_name"));
            ((TextView)findViewById(R.id.user_name)).setText(jo.getString("display_name"));
            ((TextView)findViewById(R.id.user_login)).setText(jo.getString("login"));
            getSupportActionBar().setSubtitle(String.format("%s (%s)", getSupportActionBar().getSubtitle(), jo.getString("login")));
        } catch (Exception ignored) {
        }
    }
    /**
     * Parses the same JSON shape as applyProfile but only updates the flag. Bad JSON or a missing
     * "is_pro_plus" passes false to yq0.a, as does an explicit false.
     */
    public static void updateProState(final String user_data, Context context){
        try{
            JSONObject jo = new JSONObject(user_data).getJSONObject("user_data");
            if(jo.getBoolean("is_pro_plus")){
                yq0.a(context, true);
            }else {
                yq0.a(context, false);
            }
        } catch (Exception ignored) {
            yq0.a(context, false);
        }
    }
    /**
     * The qc dialog built here is shown before the request is queued, and both callbacks close it.
     * The URL is the rf0.b base, "/android.php?user_profile" and the suffix from mf0.a(). The
     * User-Agent header is sent as an empty string.
     */
    private void loadProfileLegacy(){
        qc.e builder = new qc.e(this);
        builder.a(false);
        builder.a(true, 0);
        builder.b(true);
        final qc dialog = builder.e();
        Request.Builder req_builder = new Request.Builder();
        req_builder.url(rf0.b(Account.this) + "/android.php?user_profile" + mf0.a());
        req_builder.header("User-Agent", "");
        Request req = req_builder.build();
        httpClient.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Account.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // The body is read inside the posted runnable. applyProfile swallows its own
                // errors, so showAuthError here only follows a failure reading the body.
                if(response.isSuccessful()){
                    Account.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                String user_data = response.body().string();
                                applyProfile(user_data);
                            } catch (Exception e){
                                Account.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showAuthError();
                                    }
                                });
                            }
                        }
                    });
                }else{
                    // Closing the unread response releases its connection before the error dialog
                    // is posted.
                    response.close();
                    Account.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAuthError();
                        }
                    });
                }
                // This runs on the callback thread right after posting, so the dialog may close
                // before the posted runnable has applied the profile.
                dialog.dismiss();
            }
        });
    }
    /**
     * Same flow and response handling as loadProfileLegacy, but against "/api/v2/user_profile?x"
     * and with a new OkHttpClient rather than the httpClient field or mg0.
     */
    private void loadProfile(){
        qc.e builder = new qc.e(this);
        builder.a(false);
        builder.a(true, 0);
        builder.b(true);
        final qc dialog = builder.e();
        Request.Builder req_builder = new Request.Builder();
        req_builder.url(rf0.b(Account.this) + "/api/v2/user_profile?x" + mf0.a());
        req_builder.header("User-Agent", "");
        Request req = req_builder.build();
        new OkHttpClient().newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Account.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                if(response.isSuccessful()){
                    Account.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                String user_data = response.body().string();
                                applyProfile(user_data);
                            } catch (Exception e){
                                Account.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showAuthError();
                                    }
                                });
                            }
                        }
                    });
                }else{
                    response.close();
                    Account.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAuthError();
                        }
                    });
                }
                dialog.dismiss();
            }
        });
    }
    /**
     * The cleanup runs on any dismissal of this dialog, not only on its button. ww0, tw0, uw0 and
     * the user/pass entry get "deleted", sq0 and ex0 get "", and the user-present flag is cleared
     * before the screen finishes. Unlike logout, it does not call yq0.a.
     */
    private void showAuthError(){
        qc.e builder = new qc.e(this);
        builder.a(R.string.auth_err);
        builder.g(R.string.ok_button);
        builder.a(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ww0.a(Account.this, "deleted");
                tw0.a(Account.this, "deleted");
                FilmixUserPassPrefs.setFilmixUserPass(Account.this, "deleted");
                uw0.a(Account.this, "deleted");
                sq0.a(Account.this, "");
                FilmixPrefs.setFilmixUserPresent(Account.this, false);
                ex0.a(Account.this, "");
                finish();
            }
        });
        builder.e();
    }
    /**
     * Runs only while FilmixPrefs.isFilmixUserPresent reports a stored login. It reads the /profile page from the rf0.a base
     * with the session cookie and looks for the literal text "is_user_pro_plus: 1", spacing
     * included. Network errors and exceptions store false.
     */
    public static void checkProStatus() {
        if (FilmixPrefs.isFilmixUserPresent(App.getAppContext())) {
            OkHttpClient client = mg0.a();
            Request.Builder builder = new Request.Builder();
            builder.url(rf0.a(App.getAppContext()) + "/profile");
            // The request carries a fixed desktop-browser User-Agent and the cookie string mf0.a
            // builds, unlike the profile loads, which send an empty User-Agent.
            builder.header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
            builder.header("Cookie", mf0.a(App.getAppContext()));
            Request request = builder.build();
            // Both callbacks only call yq0.a with the application context, so they stay on the
            // OkHttp thread. string() reads the body fully and closes it.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    yq0.a(App.getAppContext(), false);
                }
                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (response.body().string().contains("is_user_pro_plus: 1")) {
                            yq0.a(App.getAppContext(), true);
                        } else {
                            yq0.a(App.getAppContext(), false);
                        }
                    } catch (Exception e){
                        yq0.a(App.getAppContext(), false);
                    }
                }
            });
        }
    }
    /**
     * Does nothing unless FilmixPrefs.isFilmixUserPresent reports a stored login.
     */
    public static void refreshSession(){
        if (FilmixPrefs.isFilmixUserPresent(App.getAppContext())) {
            mf0.e();
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * The callback passed to b clears the same stored values as showAuthError and also passes
     * false to yq0.a before finishing. Nothing runs unless that callback fires.
     */
    public void on_logout_click(View view) {
        qc.e builder = new qc.e(this);
        builder.a(R.string.logout_content);
        builder.e(R.string.logout);
        builder.f(R.string.no);
        builder.b(new qc.n() {
            @Override
            public void a(qc dialogInterface, DialogAction which) {
                ww0.a(Account.this, "deleted");
                tw0.a(Account.this, "deleted");
                FilmixUserPassPrefs.setFilmixUserPass(Account.this, "deleted");
                uw0.a(Account.this, "deleted");
                FilmixPrefs.setFilmixUserPresent(Account.this,false);
                sq0.a(Account.this, "");
                yq0.a(Account.this, false);
                ex0.a(Account.this, "");
                finish();
            }
        });
        builder.e();
    }
}
