package com.pellato.global.services;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import okhttp3.internal.qc;
import okhttp3.internal.sw0;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

/**
 * Animevost search hits from the source dialog ("animevost"): "u" is the JSON array
 * [{"title", "id"}] the search on api.animetop.info returned. No request here: the user picks a
 * hit (a single hit is taken at once) and Animevost, the tree's screen for that site, opens it
 * with "u" = {"u": "&lt;id&gt;"}, the form Animevost reads, plus "t" and "fxid".
 */
public class Animetop extends AppCompatActivity {

    private void open(JSONObject hit) throws Exception {
        Intent intent = new Intent(this, Animevost.class);
        intent.putExtra("u", new JSONObject().put("u", hit.getString("id")).toString());
        intent.putExtra("t", getIntent().getStringExtra("t"));
        if (getIntent().hasExtra("fxid")) intent.putExtra("fxid", getIntent().getStringExtra("fxid"));
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (sw0.a(this).contains("White"))
            setTheme(R.style.AppTheme);
        else if (sw0.a(this).contains("Dark"))
            setTheme(R.style.AppDarkTheme_actionBar);
        else if (sw0.a(this).equalsIgnoreCase("Black"))
            setTheme(R.style.AppBlackTheme_actionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_source);
        setTitle(R.string.video_from_animevost);
        try {
            final JSONArray hits = new JSONArray(getIntent().getStringExtra("u"));
            if (hits.length() == 1) {
                open(hits.getJSONObject(0));
                return;
            }
            ArrayList<String> names = new ArrayList<>();
            for (int i = 0; i < hits.length(); i++) {
                names.add(hits.getJSONObject(i).getString("title"));
            }
            qc.e dialog = new qc.e(this);
            dialog.h(R.string.source_choose_title);
            dialog.a(names);
            dialog.a(new qc.i() {
                @Override
                public void a(qc d, View itemView, int which, CharSequence text) {
                    try {
                        open(hits.getJSONObject(which));
                    } catch (Exception e) {
                        finish();
                    }
                }
            });
            dialog.a(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    finish();
                }
            });
            dialog.e();
        } catch (Exception e) {
            finish();
        }
    }
}
