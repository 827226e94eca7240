/*
 * Edits the domain strings for six services. onCreate fills six text fields from stored values,
 * and leaving by back or up writes all six fields back, so manual edits are saved only on exit.
 * update_all_domains fetches a JSON object over HTTP. For each known key present, it saves the
 * value and shows it in the matching field, while keys that are absent keep their current value.
 * OkHttp callbacks run off the main thread, so dismissing the dialog and updating views are posted
 * through runOnUiThread.
 */
package net.pellato.Views.Settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.pellato.global.frameworks.App;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.aq0;
import okhttp3.internal.cq0;
import okhttp3.internal.ju0;
import okhttp3.internal.mg0;
import okhttp3.internal.nq0;
import okhttp3.internal.qc;
import okhttp3.internal.sw0;
import okhttp3.internal.wp0;
import okhttp3.internal.RezkaDomainPrefs;

import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

public class settings_4 extends AppCompatActivity {

    TextInputEditText zonaDomain;
    TextInputEditText kinovhdDomain;
    TextInputEditText kinopubDomain;
    TextInputEditText fanserialsDomain;
    TextInputEditText rezkaDomain;
    TextInputEditText rutrackerDomain;

    /**
     * Saves every field whether or not it changed; an empty field saves an empty string.
     */
    @Override
    public void onBackPressed()
    {
        nq0.a(this, zonaDomain.getText().toString());
        cq0.a(this, kinovhdDomain.getText().toString());
        wp0.a(this, fanserialsDomain.getText().toString());
        aq0.a(this, kinopubDomain.getText().toString());
        RezkaDomainPrefs.setRezkaDomain(this, rezkaDomain.getText().toString());
        ju0.a(this, rutrackerDomain.getText().toString());
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if(sw0.a(this).contains("White"))
        {
            setTheme(R.style.AppTheme);
        }
        else if (sw0.a(this).contains("Dark"))
        {
            setTheme(R.style.AppDarkTheme_actionBar);
        }
        else if (sw0.a(this).equalsIgnoreCase("Black"))
        {
            setTheme(R.style.AppBlackTheme_actionBar);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_4);
        getSupportActionBar().setTitle(R.string.settings);
        getSupportActionBar().setSubtitle(getString(R.string.settings_domain));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        zonaDomain = findViewById(R.id.zona_domain);
        kinovhdDomain = findViewById(R.id.kinovhd_domain);
        fanserialsDomain = findViewById(R.id.fanserials_domain);
        kinopubDomain = findViewById(R.id.kinopub_domain);
        rezkaDomain = findViewById(R.id.rezka_domain);
        rutrackerDomain = findViewById(R.id.rutracker_domain);

        zonaDomain.setText(nq0.a(this));
        kinovhdDomain.setText(cq0.a(this));
        fanserialsDomain.setText(wp0.a(this));
        kinopubDomain.setText(aq0.a(this));
        rezkaDomain.setText(RezkaDomainPrefs.getRezkaDomain(this));
        rutrackerDomain.setText(ju0.a(this));
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Saves the same way as onBackPressed, then leaves through super.onBackPressed and returns
        // true to mark navigation as handled.
        nq0.a(this, zonaDomain.getText().toString());
        cq0.a(this, kinovhdDomain.getText().toString());
        wp0.a(this, fanserialsDomain.getText().toString());
        aq0.a(this, kinopubDomain.getText().toString());
        RezkaDomainPrefs.setRezkaDomain(this, rezkaDomain.getText().toString());
        ju0.a(this, rutrackerDomain.getText().toString());
        super.onBackPressed();
        return true;
    }

    public void update_all_domains(View view)
    {
        // Seconds since the epoch, appended as a query parameter so that each request URL differs
        // and a response cached by URL is not reused.
        long timestamp = (System.currentTimeMillis()/1000);

        qc.e b = new qc.e(this);
        b.a(R.string.getting_info_about_domains);
        b.b(true);
        b.a(true, 0);

        // Kept final so that both callbacks can dismiss this same dialog.
        final qc dialog = b.e();

        OkHttpClient client = mg0.b();
        Request.Builder url = new Request.Builder();
        url.url("https://raw.githubusercontent.com/example-user/example-repo/main/api/domains.json?timestamp="+timestamp);

        // enqueue returns at once; the callbacks run later on an OkHttp worker thread.
        client.newCall(url.build()).enqueue(new Callback()
        {

            @Override
            public void onFailure(Call call, IOException e)
            {
                // On a network failure the dialog is only dismissed, and no message is shown.
                settings_4.this.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response)
            {
                // If reading the body fails, body stays null. The JSONObject constructor then
                // throws, and the catch below turns that into the error toast. A non-JSON body,
                // such as an error page, ends the same way.
                String read = null;
                try
                {
                    read = response.body().string();
                }
                catch (Exception e)
                {
                }
                final String body = read;
                settings_4.this.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        dialog.dismiss();

                        try
                        {
                             JSONObject object = new JSONObject(body);

                             // Each key is saved and shown independently. If parsing throws
                             // partway through, the keys already handled stay saved while the
                             // toast still appears.
                             if(object.has("kinopub"))
                             {
                                 aq0.a(settings_4.this, object.getString("kinopub"));
                                 kinopubDomain.setText(object.getString("kinopub"));
                             }

                             if(object.has("zona"))
                             {
                                 nq0.a(settings_4.this, object.getString("zona"));
                                 zonaDomain.setText(object.getString("zona"));
                             }

                             if(object.has("kinovhd"))
                             {
                                 cq0.a(settings_4.this, object.getString("kinovhd"));
                                 kinovhdDomain.setText(object.getString("kinovhd"));
                             }

                             if(object.has("fanserials"))
                             {
                                 wp0.a(settings_4.this, object.getString("fanserials"));
                                 fanserialsDomain.setText(object.getString("fanserials"));
                             }

                            if(object.has("rezka"))
                            {
                                RezkaDomainPrefs.setRezkaDomain(settings_4.this, object.getString("rezka"));
                                rezkaDomain.setText(object.getString("rezka"));
                            }

                            if(object.has("rutracker"))
                            {
                                // This one key is saved through the application context rather
                                // than this activity.
                                ju0.a(App.getAppContext(), object.getString("rutracker"));
                                rutrackerDomain.setText(object.getString("rutracker"));
                            }
                        }
                        catch (Exception e)
                        {
                            Toast.makeText(settings_4.this, R.string.domains_not_downloaded_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
