/*
 * Shows the comments screen with the theme chosen from the string sw0.a(this) returns, sets its
 * title and builds a qc object through the qc.e builder with the loading message; up navigation
 * closes it.
 */
package net.pellato.Views;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import okhttp3.internal.lm;
import okhttp3.internal.qc;
import okhttp3.internal.sw0;

import ru.dalsanix.khd.apk.R;

public class new_comments extends AppCompatActivity {
    qc commentsController;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // "White" and "Dark" match as substrings, but "Black" must equal the whole string,
        // ignoring case; with no match the manifest theme stays.
        if (sw0.a(this).contains("White")) { setTheme(R.style.AppTheme); } else if (sw0.a(this).contains("Dark")) { setTheme(R.style.AppDarkTheme_actionBar); } else if (sw0.a(this).equalsIgnoreCase("Black")) { setTheme(R.style.AppBlackTheme_actionBar); }
        super.onCreate(savedInstanceState);
        //===========Content view========//
        setContentView(R.layout.activity_new_comments);
        setTitle(R.string.comments_title);
        qc.e builder = new qc.e(this);
        builder.a(true, 0);
        builder.b(true);
        builder.a(R.string.comments_is_loading);
        commentsController = builder.c();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String commentsUrl = getIntent().getExtras().getString("uri");
    }

    @Override public void onStart() {
        super.onStart();
        lm.a(this);
    }

    @Override public boolean onSupportNavigateUp() {
        // Up closes this activity instead of opening a parent screen.
        finish();
        return true;
    }

}
