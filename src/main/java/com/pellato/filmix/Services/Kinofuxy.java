/*
 * Plays a single video passed in the launching intent: the title, an ID and a URL are read from
 * extras and the URL goes straight to PlayerLauncher under the key "fan_" plus the ID. The player
 * result is returned under the same key, and up navigation simply finishes the activity.
 */
package com.pellato.filmix.Services;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import okhttp3.internal.lm;
import okhttp3.internal.rg0;
import okhttp3.internal.sw0;

import ru.dalsanix.khd.app.Extensions.PlayerLauncher;
import ru.dalsanix.khd.apk.R;

public class Kinofuxy extends AppCompatActivity {
    private String title;
    private static String sourceUrl;
    private String serialId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme);
        } else if (sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_actionBar);
        } else if (sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppDarkTheme_actionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kinofuxy);
        setTitle(R.string.video_from_fanserials);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            title = getIntent().getExtras().getString("t");
            getSupportActionBar().setSubtitle(title);
            // The same key is used for playback and for handling the result, so it must be set
            // before openPlayer runs.
            serialId = "fan_" + getIntent().getExtras().getString("id");
            sourceUrl = getIntent().getExtras().getString("u");

            openPlayer(sourceUrl);

        } catch (Exception ex) {
            rg0.a.a(this);
        }

    }

    private void openPlayer(String url) {
        rg0.a(this, true);
        PlayerLauncher.play(this, url, title, null, serialId, null, null, null);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // serialId ties this result to the video that was started in onCreate.
        PlayerLauncher.handleResult(requestCode,resultCode,intent,serialId);

        lm.a(this, true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        lm.a(this);
    }

}
