package org.pellato.api.views;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import okhttp3.internal.MovieInfo;

import org.json.JSONException;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

public class ShortcutLoader extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortcut_loader);
        // The extra must be a JSON string that MovieInfo accepts. Invalid JSON skips the profile screen,
        // but the activity still finishes. Without the extra it stays open.
        if(getIntent().hasExtra("shortcut")) {
            Intent i = new Intent(ShortcutLoader.this, Profile.class);
            try {
                i.putExtra("movie", new MovieInfo(new JSONObject(getIntent().getExtras().getString("shortcut"))));
                startActivity(i);
            } catch (JSONException e) {
            }
            finish();
        }
    }
}
