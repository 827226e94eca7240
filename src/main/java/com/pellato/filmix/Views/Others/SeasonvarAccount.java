/*
 * Shows the activity_seasonvar_account layout and nothing else; it sets no theme, title or
 * listeners.
 */
package com.pellato.filmix.Views.Others;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ru.dalsanix.khd.apk.R;

public class SeasonvarAccount extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seasonvar_account);
    }
}
