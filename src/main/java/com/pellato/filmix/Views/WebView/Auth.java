/*
 * Shows the authentication layout, then passes the activity to vf0.a once the content view is set.
 */
package com.pellato.filmix.Views.WebView;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import okhttp3.internal.vf0;

import ru.dalsanix.khd.apk.R;

public class Auth extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        vf0.a(this);
    }
}
