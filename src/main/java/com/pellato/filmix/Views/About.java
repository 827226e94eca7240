/*
 * Shows an about screen. It picks a theme from the string sw0.a returns, then shows an ads or
 * premium label and the installed version name. Layout click handlers open a terms dialog, a share
 * chooser, a VIEW intent for a URI decoded from a Base64 constant, or the Donate screen. Several
 * handlers have empty bodies. The only state kept is appVersion, which onCreate sets.
 */
package com.pellato.filmix.Views;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import okhttp3.OkHttpClient;
import okhttp3.internal.cw0;
import okhttp3.internal.no0;
import okhttp3.internal.qc;
import okhttp3.internal.sw0;
import okhttp3.internal.wx0;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Views.Donate;

public class About extends AppCompatActivity {
    /**
     * Stays null when the package lookup in onCreate fails; nothing else in this class reads it.
     */
    private String appVersion;
    private OkHttpClient httpClient = new OkHttpClient();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so inflated views pick
        // it up. "White" and "Dark" match anywhere in the string, "Black" only as the whole string
        // ignoring case, and no match keeps the theme the manifest declares.
        if (sw0.a(this).contains("White"))
            setTheme(R.style.AppTheme);
        else if (sw0.a(this).contains("Dark"))
            setTheme(R.style.AppDarkTheme_actionBar);
        else if (sw0.a(this).equalsIgnoreCase("Black"))
            setTheme(R.style.AppBlackTheme_actionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView ads_version = (TextView) findViewById(R.id.ads_version);
        // A true no0.a gives the premium text in green (70, 255, 70); false gives the ads text in
        // pure red.
        if(no0.a(About.this)){
            ads_version.setText(getString(R.string.premium));
            ads_version.setTextColor(Color.rgb(70, 255, 70));
        }else{
            ads_version.setText(getString(R.string.ads_versions));
            ads_version.setTextColor(Color.rgb(255, 0, 0));
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            PackageManager pm = getPackageManager();
            // Flag 0 asks for no extra package data. On NameNotFoundException the stack trace is
            // only printed, so the version view keeps its layout text.
            PackageInfo getVersion = pm.getPackageInfo(getPackageName(), 0);
            appVersion       = getVersion.versionName;
            TextView version = (TextView)findViewById(R.id.app_version);
            // The version resource is a format string whose placeholder takes the versionName.
            version.setText(String.format(getString(R.string.version), appVersion));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        setTitle(R.string.about);
    }

    public void on_update_click(View view) {
        wx0.a(this);
    }

    public void on_term_of_use_click(View view) {
        // The callback passed to c calls cw0.a with true. The one passed to b calls System.exit,
        // which ends the whole process and not just this screen.
        qc.e dialog = new qc.e(this);
        dialog.a(getString(R.string.main_app_start_text));
        dialog.e(getString(R.string.main_app_start_title));
        dialog.g(R.string.ok_button);
        dialog.e(R.string.btn_exit);
        dialog.c(new qc.n() {
            @Override
            public void a(qc dialogInterface, DialogAction which) {
                cw0.a(About.this, true);
            }
        });
        dialog.b(new qc.n() {
            @Override
            public void a(qc dialogInterface, DialogAction which) {
                System.exit(0);
            }
        });
        dialog.e();
    }


    public void on_4pda_click(View view) {
    }

    public void on_web_click(View view) {
    }

    public void on_email_click(View view) {
        // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task. The URI text is rebuilt from
        // Base64 on every click.
        Intent other = new Intent("android.intent.action.VIEW");
        other.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        byte[] encode2 = Base64.decode("aHR0cHM6Ly90Lm1lL2FsZXhzdHJhbm5pa2xpdGU=", Base64.DEFAULT);
        startActivity(other.setData(Uri.parse(new String(encode2))));
    }

    public void on_donate_click(View view) {
        Intent intent = new Intent(About.this, Donate.class);
        startActivity(intent);
    }

    public void on_faq_click(View view){
    }

    public void on_share_click(View view) {

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        String share_text = getString(R.string.share_app_text);
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_app_subject));
        share.putExtra(Intent.EXTRA_TEXT, share_text);

        // createChooser shows the system picker every time instead of a remembered default app.
        startActivity(Intent.createChooser(share, getString(R.string.share_with)));
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The screen is finished before the super call, and super's result is returned.
        finish();
        return super.onSupportNavigateUp();
    }

    public void on_history_click(View view) {
    }
    private void showPlans(){
    }
    /**
     * showPlans has an empty body, so this click has no effect.
     */
    public void on_plans_click(View view) {
        showPlans();
    }

}
