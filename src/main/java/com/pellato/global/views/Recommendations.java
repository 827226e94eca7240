/*
 * Full-screen, screen-on activity that returns the extras it was started with. It reads "t", "u",
 * "id", "uris" and "titles" and hands them back in a RESULT_OK intent that also has "ads" set to
 * true. The result is set during onCreate, so it is already in place however the screen closes.
 * Both the back button and on_rec_click set it again before closing.
 */
package com.pellato.global.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import ru.dalsanix.khd.apk.R;

public class Recommendations extends AppCompatActivity {

    private String title;
    private String url;
    private String id;
    private String[] titles;
    private ArrayList<String> uris;
    /**
     * Back is blocked while this holds at least one whole second. At 1 ms, 1/1000 is 0, so back is
     * allowed; at 2500 ms the toast would show 2 seconds.
     */
    private long backPressWaitMillis = 1;

    @Override
    public void onBackPressed() {
        // Integer division drops the fraction, so any value under 1000 counts as zero seconds
        // left.
        if (backPressWaitMillis / 1000L > 0L) {
            Toast.makeText(this, String.format("Закрыть можно через: %d сек.", backPressWaitMillis/1000L), Toast.LENGTH_SHORT).show();
        } else {
            packResult();
            super.onBackPressed();
        }
    }

    private void packResult() {
        Intent intent = new Intent();
        intent.putExtra("ads", true);
        intent.putExtra("t", title);
        intent.putExtra("u", url);
        intent.putExtra("id", id);
        intent.putExtra("uris", uris);
        intent.putExtra("titles", titles);
        setResult(Activity.RESULT_OK, intent);
    }

    Button button;
    MaterialProgressBar progressBar;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommendations);
        backPressWaitMillis = 1;
        // getExtras() is dereferenced directly, so the starting intent must carry extras.
        title = getIntent().getExtras().getString("t");
        url = getIntent().getExtras().getString("u");
        id = getIntent().getExtras().getString("id");
        uris = getIntent().getExtras().getStringArrayList("uris");
        titles = getIntent().getExtras().getStringArray("titles");

        // Setting the result here means the caller receives the data even if the screen ends
        // without going through back or the button.
        packResult();

        // Hides the navigation bar, goes full screen and keeps the display on while this screen is
        // shown.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        getSupportActionBar().hide();

        button = (Button) findViewById(R.id.rec_btn);
        button.requestFocus();
        // The button starts disabled and hidden; the progress bar is the visible element.
        button.setEnabled(false);
        button.setVisibility(View.GONE);
        progressBar = (MaterialProgressBar) findViewById(R.id.rec_progress);

    }

    /**
     * Has the View-parameter signature of a click handler; it closes the screen without checking
     * backPressWaitMillis.
     */
    public void on_rec_click(View view) {
        packResult();
        finish();
    }


    static {
        // This runs once, when the class is first loaded. If the "pellato" library cannot be found,
        // loading fails there with UnsatisfiedLinkError.
        System.loadLibrary("pellato");
    }
}
