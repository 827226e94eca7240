/*
 * Activity that only shows the activity_kids_control layout and adds no behavior of its own beyond
 * the inherited AppCompatActivity lifecycle.
 */
package com.pellato.global;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ru.dalsanix.khd.apk.R;

public class KidsControl extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kids_control);
    }
}
