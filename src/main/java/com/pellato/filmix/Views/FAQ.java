/*
 * Shows four help topic titles in a list: tapping one opens a dialog with the matching answer, the
 * floating button opens the Support screen, and the up arrow closes the screen. The theme is
 * chosen from the string returned by sw0.a before super.onCreate. The titles array is filled from
 * string resources before the list adapter is built from it.
 */
package com.pellato.filmix.Views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import okhttp3.internal.qc;
import okhttp3.internal.sw0;

import ru.dalsanix.khd.apk.R;

public class FAQ extends AppCompatActivity {
    ListView faqList;
    /**
     * Static, so every FAQ instance shares it, and each onCreate refills it; it must be assigned
     * before the adapter is built from it.
     */
    private static String[] titles;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView to take effect. The first
        // two checks match substrings and the third matches a whole value ignoring case; if none
        // match, the manifest theme stays.
        if (sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme_NoActionBar);
        } else if(sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_NoActionBar);
        } else if(sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_NoActionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        titles = new String[]{
                getString(R.string.faq_1_title),
                getString(R.string.faq_2_title),
                getString(R.string.faq_3_title),
                getString(R.string.faq_4_title)
        };
        setTitle(R.string.faq);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setSubtitle(getString(R.string.faq_ru));
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FAQ.this, Support.class);
                startActivity(intent);
            }
        });

        faqList = (ListView) findViewById(R.id.faq_lst);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles);
        faqList.setAdapter(adapter);
        faqList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A new dialog with the faq title and an ok button is built on every tap. Position
                // i picks the body text, so positions 0 to 3 map to faq_1 to faq_4, in the same
                // order as titles; any other position builds a dialog that is never shown.
                qc.e db = new qc.e(FAQ.this);
                db.h(R.string.faq);
                db.e(R.string.ok_button);
                qc dialog = db.c();
                switch (i) {
                    case 0:
                        dialog.a(R.string.faq_1);
                        dialog.show();
                        break;
                    case 1:
                        dialog.a(R.string.faq_2);
                        dialog.show();
                        break;
                    case 2:
                        dialog.a(R.string.faq_3);
                        dialog.show();
                        break;
                    case 3:
                        dialog.a(R.string.faq_4);
                        dialog.show();
                        break;

                }
            }
        });
    }

    /**
     * Returning true reports the up navigation as handled, so finishing is all that is needed to
     * go back.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
