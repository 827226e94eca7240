/*
 * Shows a contact form with name, email and message fields and sends it to a support endpoint from
 * the menu. Each field is checked when it loses focus so its error shows at once. sendMessage
 * checks all three again from the current text before sending. The form is POSTed asynchronously
 * with the app's version name. The reply's JSON status decides between a success toast and a
 * failure toast, and the activity closes after either.
 */
package com.pellato.filmix.Views;

import android.os.Bundle;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;


import androidx.appcompat.app.AppCompatActivity;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.mg0;
import okhttp3.internal.sw0;
import okhttp3.internal.vf0;

import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

public class Support extends AppCompatActivity {
    EditText emailEdit;
    EditText nameEdit;
    EditText messageEdit;

    /**
     * Set when a field loses focus (to show its error) and again from the current text when the
     * form is sent, so the field still being edited is checked too.
     */
    private boolean nameValid;
    /**
     * Same rule as nameValid, applied to the message field: at least three characters after
     * trimming.
     */
    private boolean messageValid;
    /**
     * True when the email field matches the platform email pattern.
     */
    private boolean emailValid;
    
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        if(sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme);
        } else if (sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_actionBar);
        } else if (sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_actionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_support );
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.send_message));
        nameEdit = findViewById(R.id.support_user_name);
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Length is counted after trimming, so "  ab " counts as 2 characters and gets
                    // the error.
                    if (nameEdit.getText().toString().trim().length() < 3) {
                        nameEdit.setError(getString(R.string.support_error_3_symbols));
                        nameValid = false;
                    } else {
                        nameEdit.setError(null);
                        nameValid = true;
                    }
                }
            }
        });

        messageEdit = findViewById(R.id.support_user_text);
        messageEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (messageEdit.getText().toString().trim().length() < 3) {
                        messageEdit.setError(getString(R.string.support_error_3_symbols));
                        messageValid = false;
                    } else {
                        messageEdit.setError(null);
                        messageValid = true;
                    }
                }
            }
        });

        emailEdit = (EditText) findViewById(R.id.support_user_email);

        emailEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (isValidEmail(emailEdit.getText())) {
                        emailEdit.setError(null);
                        emailValid = true;
                    } else {
                        emailEdit.setError(getString(R.string.support_email_Err));
                        emailValid = false;
                    }
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.support, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The send item triggers sendMessage; the superclass result is still returned for every
        // item.
        if (item.getItemId() == R.id.support_menu_send) {
            sendMessage();
        }
        return super.onOptionsItemSelected(item);
    }

    private static boolean isValidEmail(CharSequence target) {
        // Null is rejected before matching, because the pattern matcher needs a non-null input.
        return !(target == null) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    private void sendMessage() {
        // Recomputed from the current text because the focus listeners only run on focus loss, and
        // the field still being edited may never have lost focus.
        nameValid = nameEdit.getText().toString().trim().length() >= 3;
        messageValid = messageEdit.getText().toString().trim().length() >= 3;
        emailValid = isValidEmail(emailEdit.getText());
        if(nameValid && emailValid && messageValid) {
            vf0.a(this);
            try {
                OkHttpClient client = mg0.b();
                Request.Builder mRequest = new Request.Builder();
                mRequest.header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8");
                mRequest.header("Accept-Language", "ru-RU,ru;q=0.8,en-US;q=0.6,en;q=0.4,kk;q=0.2,tg;q=0.2");
                mRequest.header("Cache-Control", "max-age=0");
                mRequest.header("Upgrade-Insecure-Requests", "1");
                mRequest.header("User-Agent", "kino_hd_app_client");
                mRequest.url("https://support.example/api/khd/support/index.php?action=add");
                FormBody.Builder formBody = new FormBody.Builder();
                // addEncoded treats the values as already percent-encoded, so OkHttp does not
                // escape them.
                formBody.addEncoded("name", nameEdit.getText().toString());
                formBody.addEncoded("email", emailEdit.getText().toString());
                formBody.addEncoded("msg", messageEdit.getText().toString());
                // getPackageInfo can throw a NameNotFoundException; the outer catch only prints
                // it, so nothing is sent and no toast appears.
                formBody.addEncoded("v", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
                mRequest.post(formBody.build());

                Request request = mRequest.build();

                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException exception) {
                        Support.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Support.this, R.string.message_not_sended, Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                    @Override
                    public void onResponse(Call call, final Response response) {
                        String body = null;
                        try {
                            body = response.body().string();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        final String responseBody = body;
                        Support.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject object = new JSONObject(responseBody);
                                    // A reply with status false shows nothing and leaves the form
                                    // open; an unreadable or non-JSON body throws, so the failure
                                    // toast is shown and the activity closes.
                                    if (object.getBoolean("status")) {
                                        Toast.makeText(Support.this, R.string.message_sended_success, Toast.LENGTH_SHORT).show();
                                        Support.this.finish();
                                    }
                                } catch (Exception ex) {
                                    Toast.makeText(Support.this, R.string.message_not_sended, Toast.LENGTH_SHORT).show();
                                    Support.this.finish();
                                }
                            }
                        });
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Toast.makeText(this, R.string.support_toast_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        // The activity is finished first, and the superclass result is returned as the navigation
        // result.
        return super.onSupportNavigateUp();
    }
}
