package com.pellato.global.views;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.mg0;
import okhttp3.internal.rg0;
import okhttp3.internal.sw0;

import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

/**
 * "Ads off" screen of the main menus: takes an activation code and sends it to the licence
 * server, then shows the server's answer. The code names no licence server, so its address is the
 * constant below. Nothing here unlocks anything or stores any flag: the premium check elsewhere
 * stays as it is, whatever the answer.
 * <p>
 * Request: POST LICENCE_URL, form code=&lt;code&gt;.
 * Response: JSON {"status": "...", "message": "..."}; the message (or, without one, the refusal
 * text) is shown. The stand-in server always refuses.
 */
public class Activation extends AppCompatActivity {

    private static final String LICENCE_URL = "https://licence.example/activate";

    private TextView statusView;

    private void showStatus(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rg0.a(Activation.this, false);
                statusView.setText(text);
            }
        });
    }

    private void sendCode(String code) {
        rg0.a(this, true);
        Request.Builder builder = new Request.Builder();
        builder.url(LICENCE_URL);
        FormBody.Builder form = new FormBody.Builder();
        form.addEncoded("code", code);
        builder.post(form.build());
        mg0.b().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showStatus(getString(R.string.activation_network_error));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String message = getString(R.string.activation_refused);
                try {
                    message = new JSONObject(response.body().string()).optString("message", message);
                } catch (Exception ignored) {
                }
                showStatus(message);
            }
        });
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
        setContentView(R.layout.activity_activation);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.ads_off);

        final EditText codeView = (EditText) findViewById(R.id.activation_code);
        statusView = (TextView) findViewById(R.id.activation_status);
        Button sendButton = (Button) findViewById(R.id.activation_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeView.getText().toString().trim();
                if (code.length() == 0) {
                    statusView.setText(R.string.activation_empty_code);
                } else {
                    sendCode(code);
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
