/*
 * Plays a single video whose address comes in the "u" intent extra, and closes when back or up is
 * pressed. onCreate sets a theme from the string sw0.a returns and reads the "fxid", "t" and "u"
 * extras. It builds a cache key from the URL's "id" query parameter and passes the URL, title and
 * key to PlayerLauncher.play. When the player's result returns, onActivityResult hands the same
 * key to PlayerLauncher.handleResult. Without a "u" extra the activity finishes at once.
 */
package com.pellato.global.services;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import okhttp3.internal.if0;
import okhttp3.internal.lm;
import okhttp3.internal.sw0;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Extensions.PlayerLauncher;

public class Movie64FPS extends AppCompatActivity {

    private String url;
    private String title;
    private String fxId;
    /**
     * Set in onCreate before playback starts and read again in onActivityResult, so both
     * PlayerLauncher calls see the same key.
     */
    private String cacheKey;

    @Override
    protected void onActivityResult(int rc, int rs, Intent i) {
        super.onActivityResult(rc, rs, i);
        PlayerLauncher.handleResult(rc, rs, i, cacheKey);
        lm.a(this, true);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate for the window to use it; the "contains"
        // checks run first, so a value holding both "White" and "Dark" gets AppTheme, and a value
        // matching none keeps the manifest theme.
        if(sw0.a(this).contains("White"))
            setTheme(R.style.AppTheme);
        else if(sw0.a(this).contains("Dark"))
            setTheme(R.style.AppDarkTheme_actionBar);
        else if(sw0.a(this).equalsIgnoreCase("Black"))
            setTheme(R.style.AppBlackTheme_actionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie64_fps);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(R.string.from_movie64fps);
        if(getIntent().hasExtra("fxid")) {
            Bundle extras = getIntent().getExtras();
            fxId = extras.getString("fxid");
        } else {
            fxId = null;
        }
        if (getIntent().hasExtra("u")) {
            title = getIntent().getStringExtra("t");
            getSupportActionBar().setSubtitle(title);
            url = getIntent().getStringExtra("u");
            // A URL ending "?id=42" gives "m60fps_42"; without an "id" parameter getQueryParameter
            // returns null and the key becomes "m60fps_null".
            cacheKey = "m60fps_" + Uri.parse(url).getQueryParameter("id");

            if0.a(this, fxId, null, null, null);
            PlayerLauncher.play(this, url, title, null, cacheKey, null, null, null);
        } else {
            finish();
        }
    }

    @Override
    protected void onStart() {
        lm.a(this);
        super.onStart();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
