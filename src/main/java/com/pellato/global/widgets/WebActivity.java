/*
 * Shows the web page named by the "u" intent extra in a WebView under the selected theme, and
 * finishes at once when that extra is absent. The title changes when the URL contains "upstream".
 * The progress bar is shown after the load starts and hidden in onPageFinished. Only links
 * containing one payment host leave the WebView for an external app, and the up arrow finishes the
 * activity.
 */
package com.pellato.global.widgets;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import okhttp3.internal.sw0;

import ru.dalsanix.khd.apk.R;

public class WebActivity extends AppCompatActivity {

    private ProgressBar progressBar;

    private void setProgressVisible(boolean visible) {
        if (visible) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must precede super.onCreate; here Black maps to its own black style, unlike
        // the settings screen, which reuses the dark one.
        if(sw0.a(this).contains("White")) {
            this.setTheme(R.style.AppTheme);
        } else if(sw0.a(this).contains("Dark")){
            this.setTheme(R.style.AppDarkTheme_actionBar);
        } else if(sw0.a(this).equalsIgnoreCase("Black")){
            this.setTheme(R.style.AppBlackTheme_actionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(R.string.ads_off);

        getSupportActionBar().setSubtitle(R.string.project_support);

        progressBar = (ProgressBar) findViewById(R.id.web_progress);

        if(getIntent().hasExtra("u")){
            // Overrides the default title set just above; the subtitle stays the same.
            if(getIntent().getStringExtra("u").contains("upstream")){
                setTitle("Donation");
                getSupportActionBar().setSubtitle(R.string.project_support);
            }
            WebView myWebView = (WebView) findViewById(R.id.webview_client);
            myWebView.getSettings().setJavaScriptEnabled(true);
            myWebView.setWebChromeClient(new WebChromeClient());
            myWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    setProgressVisible(false);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Only URLs containing this host go to an external app via ACTION_VIEW; every
                    // other link loads inside the WebView.
                    if (url != null && url.contains("pay.freekassa.ru")) {
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            myWebView.loadUrl(getIntent().getStringExtra("u"));
            // loadUrl returns before the page loads, so the bar shown here stays up until
            // onPageFinished hides it.
            setProgressVisible(true);
        } else {
            finish();
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish closes this screen instead of navigating to a parent activity.
        finish();
        return super.onSupportNavigateUp();
    }
}
