/*
 * Plays video from an embedded remote player inside a full-screen landscape WebView and drives it
 * from remote-control keys. loadPlayer wraps the player URL in a page-filling iframe. Key presses
 * and menu choices load javascript: URLs that either post commands to that frame or raise an alert
 * whose JSON text names an action. The WebChromeClient's onJsAlert parses that JSON and replies
 * with further commands, such as a 30-second seek or a quality, audio or subtitle choice from a
 * dialog. All of these share the webView field, which is destroyed on back or in onDestroy.
 */
package com.pellato.global.widgets;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import okhttp3.internal.cp0;
import okhttp3.internal.qc;
import okhttp3.internal.qo0;

import org.json.JSONObject;

import java.util.Locale;

import ru.dalsanix.khd.apk.R;

public class AllohaWeb extends AppCompatActivity {

    /**
     * Assigned in onCreate and set to null once destroyed, either by the back key or by onDestroy.
     */
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Replaced in onCreate by the "u" extra before loadPlayer reads it.
     */
    private String playerUrl = "https://bayas.allohalive.com/?kp=666&token=YOUR_API_TOKEN";
    /**
     * Replaced by the "t" extra, which may be null; onPageFinished sends it to the player as the
     * title.
     */
    private String title = "Форсаж";

    /**
     * GONE rather than INVISIBLE, so the hidden bar takes no layout space.
     */
    private void setProgressVisible(boolean visible) {
        if (visible) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    private static String jsStringLiteral(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char c : value.toCharArray()) {
            if (Character.isLetterOrDigit(c) || c == ' ') {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            }
        }
        return sb.append('"').toString();
    }

    private void loadPlayer() {

        String playerSkeleton = String.format(
                "%s&%s",
                playerUrl,
                "hidden=season,translation,episode"
        );

        // htmlEncode turns & into &amp; and ' into &#39;, so the URL stays inside the
        // single-quoted src attribute.
        String iframe = "<iframe id='player' src='" + TextUtils.htmlEncode(playerSkeleton) + "' " +
                "style=\"position:fixed; top:0; left:0; bottom:0; right:0; width:100%; height:100%; " +
                "border:none; margin:0; padding:0; overflow:hidden; z-index:999999;\"/>";

        // With a null base URL the page's base is about:blank; the iframe then loads the player
        // itself, and onPageFinished runs once this page is done.
        webView.loadDataWithBaseURL(null, iframe, "text/html", "UTF-8", null);
    }


    // Player state is requested via a JS alert that is handled in onJsAlert
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                {
                    // Only DPAD_CENTER downs are consumed here; an ENTER down falls through to
                    // default handling, while the release of either key sends the play action.
                    if(action==KeyEvent.ACTION_DOWN && keyCode==KeyEvent.KEYCODE_DPAD_CENTER){
                        // isLongPress is true for the repeated down event sent while the key is
                        // held, so the menu opens during the hold and the later release still
                        // sends play.
                        if(event.isLongPress()){
                            final qc.e builder = new qc.e(AllohaWeb.this);
                            builder.e("Меню");
                            builder.a(new String[]{
                               "Выбрать качество",
                               "Выбрать аудиодорожку",
                               "Выбрать субтитр"
                            });
                            builder.a(new qc.i() {
                                @Override
                                public void a(qc alertDialog, View view, int pos, CharSequence text) {
                                    // Positions follow the order of the three items above; each
                                    // choice loads a javascript: URL tagged with getQualities,
                                    // getAudio or getSubs, the action onJsAlert dispatches on to
                                    // build the matching dialog.
                                    if(pos==0){
                                        webView.loadUrl("javascript:alert('{\"action\":\"getQualities\",\"val\":\"' + document.getElementById(\"player\").contentWindow.postMessage({\"api\":\"qualities\"}, \"*\"); + '\"}');");

                                    } else if(pos==1){
                                        webView.loadUrl("javascript:alert('{\"action\":\"getAudio\",\"val\":\"' + document.getElementById(\"player\").contentWindow.postMessage({\"api\":\"audiotracks\"}, \"*\"); + '\"}');");


                                    } else if(pos==2){
                                        webView.loadUrl("javascript:alert('{\"action\":\"getSubs\",\"val\":\"' + document.getElementById(\"player\").contentWindow.postMessage({\"api\":\"subtitles\"}, \"*\"); + '\"}');");


                                    }
                                }
                            });
                            builder.e();
                        }
                        // Every DPAD_CENTER down is consumed, long press or not, so default click
                        // handling never sees it.
                        return true;
                    } else if(action==KeyEvent.ACTION_UP){
                        // Releases of both ENTER and DPAD_CENTER land here; onJsAlert answers the
                        // play action with a play message to the player frame.
                        webView.loadUrl("javascript:alert('{\"action\":\"play\",\"val\":\"true\"}');");
                         return true;
                    }
                }
                break;

            case KeyEvent.KEYCODE_BACK:
                // Back is handled on the down event: the WebView is destroyed and nulled before
                // finish, and the null check in onDestroy then skips it.
                if (action == KeyEvent.ACTION_DOWN) {
                    try {
                        if (webView != null) {
                            webView.destroy();
                            webView = null;
                        }
                    } catch (Exception ignored) {}
                    finish();
                    return  true;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (action == KeyEvent.ACTION_DOWN) {
                    // Left and right are tagged backward and forward; onJsAlert subtracts or adds
                    // 30 seconds to the returned time and seeks there.
                    webView.loadUrl("javascript:alert('{\"action\":\"backward\",\"val\":\"' + document.getElementById(\"player\").contentWindow.postMessage({\"api\":\"time\"}, \"*\"); + '\"}');");
                    return  true;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (action == KeyEvent.ACTION_DOWN) {
                    webView.loadUrl("javascript:alert('{\"action\":\"forward\",\"val\":\"' + document.getElementById(\"player\").contentWindow.postMessage({\"api\":\"time\"}, \"*\"); + '\"}');");
                    return  true;
                }
                break;
        }
        // Keys not consumed above, such as ENTER downs and other key releases, keep their default
        // handling.
        return super.dispatchKeyEvent(event);
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(Bundle savedInstanceState) {
        // The theme goes before super.onCreate so it applies to this activity; window flags and
        // orientation are set before setContentView.
        setTheme(R.style.AppDarkTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_alloha_web);
        // One-time remote control hint for devices without a touchscreen
        if (!cp0.a(this) & !(getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN))) {

            cp0.a(this, true);

            final qc.e builder = new qc.e(AllohaWeb.this);
            builder.e("Инфо");
            builder.a("1. Удерживание кнопки Enter (центральная кнопка) вызывает меню\n2. Обычное нажатие на Enter ПЛЕЙ/ПАУЗА\n3. Кнопки Влево/Вправо ПЕРЕМОТКА");

            builder.g(R.string.ok_button);
            builder.e();
        }

        progressBar = (ProgressBar) findViewById(R.id.alloha_web_loader);

        webView = (WebView) findViewById(R.id.allohawebview);

        // setMediaPlaybackRequiresUserGesture exists from API 17 on, hence the guard; turning it
        // off lets the play message start video without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // JavaScript must be on for every javascript: URL this class loads and for the alert round
        // trip.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        webView.setWebChromeClient(new WebChromeClient() {

            @SuppressLint("SetTextI18n")
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                try{
                    // Only alert text starting with { is parsed; any other alert is just
                    // confirmed. Invalid JSON, a missing key or a non-numeric val throws
                    // JSONException, which the catch below passes to qo0.a with its message.
                    if(message.startsWith("{")){
                        final JSONObject object = new JSONObject(message);
                        if(object.getString("action").equalsIgnoreCase("play")){
                            if(object.getBoolean("val")){
                                webView.loadUrl("javascript:document.getElementById(\"player\").contentWindow.postMessage({\"api\":\"play\"}, \"*\");");

                            }
                            else {
                                webView.loadUrl("javascript:document.getElementById(\"player\").contentWindow.postMessage({\"api\":\"play\"}, \"*\");");
                            }
                        } else if(object.getString("action").equalsIgnoreCase("forward")){
                            // getInt accepts a number or a numeric string; example: val 100 seeks
                            // to 130, with no upper bound applied here.
                            int current = object.getInt("val");
                            current += 30;
                            webView.loadUrl(String.format(
                                    "javascript:document.getElementById(\"player\").contentWindow.postMessage({\"api\":\"seek\",\"set\":%d}, \"*\");",
                                    current));
                        } else if(object.getString("action").equalsIgnoreCase("backward")){
                            // Example: val 20 gives -10, which is clamped to 0 so the seek never
                            // goes before the start.
                            int current = object.getInt("val");
                            current -= 30;
                            if(current<0){
                                current = 0;
                            }
                            webView.loadUrl(String.format(
                                    "javascript:document.getElementById(\"player\").contentWindow.postMessage({\"api\":\"seek\",\"set\":%d}, \"*\");",
                                    current));
                        } else if(object.getString("action").equalsIgnoreCase("getAudio")){
                            // The comma-separated val becomes the dialog items and the chosen
                            // position is sent as the track index, so the list must be in the
                            // player's order.
                            final String[] qualities = object.getString("val").split(",");
                            // A trimmed val of zero or one characters counts as empty and shows a
                            // toast instead of a dialog.
                            if(object.getString("val").trim().length()>1){
                                final qc.e builder = new qc.e(AllohaWeb.this);
                                builder.a(qualities);
                                builder.a(new qc.i() {
                                    @Override
                                    public void a(qc alertDialog, View view, int pos, CharSequence text) {
                                    // Sends the chosen index, then play, so playback resumes after
                                    // the choice.
                                    webView.loadUrl(String.format(
                                                    "javascript:document.getElementById(\"player\").contentWindow.postMessage({\"api\":\"audiotrack\",\"set\":%d}, \"*\");",
                                                    pos));
                                        webView.loadUrl("javascript:document.getElementById(\"player\").contentWindow.postMessage({\"api\":\"play\"}, \"*\");");
                                    }
                                });
                                builder.h(R.string.mw_choose_voice);
                                // Cancelling also sends play, so playback resumes whether or not a
                                // track was picked.
                                builder.a(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        webView.loadUrl("javascript:document.getElementById(\"player\").contentWindow.postMessage({\"api\":\"play\"}, \"*\");");
                                    }
                                });
                                builder.e();
                            } else {
                                Toast.makeText(AllohaWeb.this, R.string.audiotrack_empty_msg, Toast.LENGTH_SHORT).show();
                            }
                        }else if(object.getString("action").equalsIgnoreCase("getQualities")){
                            // Known labels are swapped for display text and Auto for a fixed
                            // label; the position sent back is still the index in the original
                            // list.
                            final String[] qualities = object.getString("val")
                                    .replace("360p", getString(R.string._360p))
                                    .replace("480p", getString(R.string._480p))
                                    .replace("720p", getString(R.string._720p))
                                    .replace("1080p", getString(R.string._1080p))
                                    .replace("Auto", "АВТО")
                                    .split(",");

                            if(object.getString("val").trim().length()>1){
                                final qc.e builder = new qc.e(AllohaWeb.this);
                                builder.a(qualities);
                                builder.a(new qc.i() {
                                    @Override
                                    public void a(qc alertDialog, View view, int pos, CharSequence text) {
                                        webView.loadUrl(String.format(
                                                "javascript:document.getElementById(\"player\").contentWindow.postMessage({\"api\":\"quality\",\"set\":%d}, \"*\");",
                                                pos));
                                        webView.loadUrl("javascript:document.getElementById(\"player\").contentWindow.postMessage({\"api\":\"play\"}, \"*\");");
                                    }
                                });
                                builder.h(R.string.mw_choose_quality);
                                builder.a(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        webView.loadUrl("javascript:document.getElementById(\"player\").contentWindow.postMessage({\"api\":\"play\"}, \"*\");");
                                    }
                                });
                                builder.e();
                            } else {
                                Toast.makeText(AllohaWeb.this, R.string.quality_empty_msg, Toast.LENGTH_SHORT).show();
                            }
                        } else if(object.getString("action").equalsIgnoreCase("getSubs")){
                            final String[] translations = object.getString("val").split(",");

                            if(object.getString("val").trim().length()>1){
                                final qc.e builder = new qc.e(AllohaWeb.this);
                                builder.a(translations);
                                builder.a(new qc.i() {
                                    @Override
                                    public void a(qc alertDialog, View view, int pos, CharSequence text) {

                                        // An item whose text is off, in any case, sends -1 in
                                        // place of its position.
                                        if(text.toString().equalsIgnoreCase("off")){
                                            pos = -1;
                                        }
                                        webView.loadUrl(String.format(
                                                "javascript:document.getElementById(\"player\").contentWindow.postMessage({\"api\":\"subtitle\",\"set\":%d}, \"*\");",
                                                pos));
                                        webView.loadUrl("javascript:document.getElementById(\"player\").contentWindow.postMessage({\"api\":\"play\"}, \"*\");");
                                    }
                                });
                                builder.h(R.string.choose_subtitle);
                                builder.a(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        webView.loadUrl("javascript:document.getElementById(\"player\").contentWindow.postMessage({\"api\":\"play\"}, \"*\");");
                                    }
                                });
                                builder.e();
                            } else {
                                Toast.makeText(AllohaWeb.this, R.string.subs_empty_msg, Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                } catch (Exception ee){
                    qo0.a("EXXX",ee.getMessage() + " / ");
                }
                // confirm must run so the page's alert call returns; returning true stops the
                // WebView from showing its own dialog.
                result.confirm();
                return true;
            }

        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Once the page finishes, the player frame is told to play, given the title,
                // unmuted and set to volume 1, in that order.
                setProgressVisible(false);
                webView.loadUrl("javascript:document.getElementById(\"player\").contentWindow.postMessage({\"api\":\"play\"}, \"*\");");
                // The title is inserted with %s through jsStringLiteral, so quotes and other
                // symbols cannot break the message object; a null title arrives as null.
                webView.loadUrl(String.format(
                        "javascript:document.getElementById(\"player\").contentWindow.postMessage({\"api\":\"title\",\"set\":%s}, \"*\");",
                        jsStringLiteral(title)));
                webView.loadUrl("javascript:document.getElementById(\"player\").contentWindow.postMessage({\"api\":\"unmute\"}, \"*\");");

                webView.loadUrl(String.format(
                        "javascript:document.getElementById(\"player\").contentWindow.postMessage({\"api\":\"volume\",\"set\":%d}, \"*\");",
                        1));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any http or https navigation is handed to an external app via ACTION_VIEW and
                // cancelled here; other schemes keep loading in the WebView.
                if (url != null &&
                        (url.startsWith("http://")
                                || url.startsWith("https://"))
                        ) {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    return false;
                }
            }
        });

        // The extras are read before loadPlayer, which builds the iframe from playerUrl.
        if (getIntent().hasExtra("u")){
            playerUrl = getIntent().getStringExtra("u");
            title = getIntent().getStringExtra("t");
        } else {
            finish();
        }

        // getSupportActionBar can return null under a theme without an action bar, hence the
        // check.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        loadPlayer();
    }
    @Override
    protected void onDestroy() {
        try {
            // The null check matters because the back key may already have destroyed the WebView.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
        } catch (Exception ignored) {}
        super.onDestroy();
    }

    /**
     * Takes the clicked View and sends the same subtitle request as the third menu item, which
     * onJsAlert handles in its getSubs branch.
     */
    public void on_web_alloha(View view){
        webView.loadUrl("javascript:alert('{\"action\":\"getSubs\",\"val\":\"' + document.getElementById(\"player\").contentWindow.postMessage({\"api\":\"subtitles\"}, \"*\"); + '\"}');");
    }

}
