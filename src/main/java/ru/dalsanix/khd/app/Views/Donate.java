/*
 * Activity for a donation screen whose theme follows the string returned by sw0.a. A counter
 * stored through dt0.a goes up by one on each opening that keeps the switch hidden and on each tap
 * of the first two donation buttons. Once the counter exceeds 9 the switch is shown, and turning
 * it on calls rq0.a and restarts the app from its launch activity. The amount button opens a link
 * built from a decoded prefix plus the whole number the user typed.
 */
package ru.dalsanix.khd.app.Views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.textfield.TextInputEditText;

import okhttp3.internal.dt0;
import okhttp3.internal.UrlOpener;
import okhttp3.internal.rq0;
import okhttp3.internal.sw0;

import ru.dalsanix.khd.apk.R;

public class Donate extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme runs before super.onCreate and setContentView so the layout is inflated with
        // it; a string that matches none of the three checks leaves the activity's declared theme.
        if (sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme);
        } else if (sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_actionBar);
        } else if (sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_actionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.help_to_project));
        SwitchCompat switchCompat = (SwitchCompat) findViewById(R.id.switch1);
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only switching on acts; switching off does nothing.
                if (b) {
                    rq0.a(Donate.this);

                    // relaunch the app from its launch activity
                    Intent mStartActivity = Donate.this.getBaseContext().getPackageManager()
                            .getLaunchIntentForPackage(Donate.this.getBaseContext().getPackageName());
                    // CLEAR_TOP removes any activities above the launch activity when it is
                    // already in the task, so the app comes back at its start screen.
                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Donate.this.startActivity(mStartActivity);
                }
            }
        });

        // With the stored count at 9, the switch stays hidden and the count becomes 10, so the
        // next opening shows it; after that, openings no longer raise the count but donation taps
        // still do.
        if (dt0.a(this) > 9) {
            switchCompat.setVisibility(View.VISIBLE);
        } else {
            switchCompat.setVisibility(View.GONE);
            dt0.a(this, dt0.a(this) + 1);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public void on_yandex_click(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("http://project.example/donate"), "text/html");
        startActivity(intent);
        // Each tap counts toward the threshold that reveals the switch.
        dt0.a(this, dt0.a(this) + 1);
    }

    public void on_qiwi_click(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("http://project.example/donate"), "text/html");
        startActivity(intent);
        // Same page and same counter step as on_yandex_click.
        dt0.a(this, dt0.a(this) + 1);
    }

    public void on_pp_click(View v) {
    }

    /**
     * Empty or non-integer input, or a number too large for an int, shows the fill-in toast and
     * values below 10 show the minimum toast; for example "25" opens the link with 25 appended.
     */
    public void on_dn_click(View v) {
        String summ;
        try {
            summ = ((TextInputEditText) findViewById(R.id.donate_summ)).getText().toString().trim();
            if (summ.length() == 0) {
                Toast.makeText(this, "Заполните все поля", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    int i = Integer.parseInt(summ);
                    if (i >= 10) {
                        // substring(1) drops the first decoded character before the amount is
                        // appended.
                        UrlOpener.openUrl(this, new String(Base64.decode("LWh0dHA6Ly9hLWFwcHMuc3UvZG9uYXRlP2FwcD11cHN0cmVhbSZzPQ", Base64.DEFAULT)).substring(1) + i);
                    } else {
                        Toast.makeText(this, "Сумма не можеть быть меньше 10", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "Заполните все поля", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // The outer catch covers a missing field view or null text.
            Toast.makeText(this, "Заполните все поля", Toast.LENGTH_SHORT).show();
        }
    }

    public void on_ads_click(View v) {
        ru.dalsanix.khd.app.Extensions.AdsLauncher.launch(this);
    }

}
