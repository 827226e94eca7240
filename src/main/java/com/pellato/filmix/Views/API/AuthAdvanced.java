/*
 * Lists the devices linked to the signed-in account and lets the user remove one, and also
 * provides a handler that wipes the stored account values. onCreate sends a GET to the device list
 * path with the Cookie from mf0.a, shows each item's model in the ListView and records the
 * matching id in deviceIds at the same index. Tapping a row asks for confirmation and, on yes,
 * sends a remove request for the id at that row's position. A success reply calls mf0.c and closes
 * the activity. OkHttp callbacks arrive off the UI thread, so every callback posts its UI work
 * through runOnUiThread.
 */
package com.pellato.filmix.Views.API;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.pellato.global.frameworks.App;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.ex0;
import okhttp3.internal.mf0;
import okhttp3.internal.mg0;
import okhttp3.internal.FilmixPrefs;
import okhttp3.internal.rf0;
import okhttp3.internal.sq0;
import okhttp3.internal.tw0;
import okhttp3.internal.uw0;
import okhttp3.internal.ww0;
import okhttp3.internal.FilmixUserPassPrefs;
import okhttp3.internal.yq0;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

public class AuthAdvanced extends AppCompatActivity {
    private ProgressBar progressBar;
    private ListView deviceList;
    /**
     * Parallel to the adapter rows: index i holds the id for the model shown in row i. It is
     * filled only by the list response in onCreate, so row taps rely on that order being kept.
     */
    private List<String> deviceIds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_advanced);
        setTitle("Аккаунт Filmix");
        deviceIds = new ArrayList<>();
        deviceList = (ListView) findViewById(R.id.fx_console_list);
        deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Получаем нажатый элемент
                AppCompatTextView textView = (AppCompatTextView) view;
                AlertDialog.Builder ad = new AlertDialog.Builder(AuthAdvanced.this);
                ad.setMessage(String.format(getString(R.string.fx_c_mess), textView.getText().toString()));
                ad.setPositiveButton("Да", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Удаляем устройство
                        OkHttpClient client = mg0.a(AuthAdvanced.this);
                        Request.Builder req1 = new Request.Builder();
                        req1.header("Cookie", mf0.a(App.getAppContext()));
                        // The id is looked up by the tapped row's position, so tapping row 2
                        // removes deviceIds.get(2). This is only correct while rows and deviceIds
                        // were filled in the same loop.
                        req1.url(String.format("%s/adgvn/device/remove?id=%s", rf0.b(App.getAppContext()), deviceIds.get(position)));
                        // The call is asynchronous; the dialog has already closed by the time
                        // either callback runs.
                        client.newCall(req1.build()).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call req, final IOException e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(AuthAdvanced.this, String.format("Не удалось удалить: %s", e.getMessage()), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call req, final Response resp) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            String resp1 = resp.body().string();
                                            JSONObject deviceJs = new JSONObject(resp1);
                                            // Success is recognised only by an exact,
                                            // case-insensitive match on the reply's message text.
                                            // Any other message is shown in the toast. A reply
                                            // without "message", or one that is not JSON, throws
                                            // and is reported by the catch below.
                                            if (deviceJs.getString("message").equalsIgnoreCase("Устройство удалено!")) {
                                                // mf0.c runs before finish, so its effect is in
                                                // place before the user returns to the previous
                                                // screen.
                                                mf0.c(AuthAdvanced.this);
                                                finish();
                                            } else {
                                                Toast.makeText(AuthAdvanced.this, String.format("Не удалось удалить: %s", deviceJs.getString("message")), Toast.LENGTH_SHORT).show();
                                            }

                                        } catch (Exception e) {
                                            Toast.makeText(AuthAdvanced.this, String.format("Не удалось удалить: %s", e.getMessage()), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
                // The negative button has an empty handler; the dialog simply dismisses and no
                // request is sent.
                ad.setNegativeButton("Нет", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                        // Закрываем окно
                    }
                });
                ad.show();

            }
        });
        progressBar = (ProgressBar) findViewById(R.id.fx_c_progress);
        // Loads the device list as soon as the activity is created, using the same client, cookie
        // and base-URL helpers as the remove request.
        OkHttpClient client = mg0.a(this);
        Request.Builder req = new Request.Builder();
        req.header("Cookie", mf0.a(this));
        req.url(rf0.b(this) + "/adgvn/device/list");
        client.newCall(req.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call req, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Прячем инструмент
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(AuthAdvanced.this, "Ошибка: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call req, final Response resp) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Прячем инструмент
                        progressBar.setVisibility(View.GONE);
                        try {
                            String resp0 = resp.body().string();
                            JSONObject deviceList0 = new JSONObject(resp0);

                            // Формируем список
                            JSONArray itemArr = deviceList0.getJSONArray("items");

                            ArrayList<String> device = new ArrayList<>();
                            // Worked example: items
                            // [{"model":"A","id":"7"},{"model":"B","id":"9"}] produce rows A and B
                            // and deviceIds [7, 9]. An empty array leaves the list empty.
                            for (int i = 0; i < itemArr.length(); i++) {
                                // Добавляем
                                device.add(itemArr.getJSONObject(i).getString("model"));
                                deviceIds.add(itemArr.getJSONObject(i).getString("id"));
                            }
                            ArrayAdapter<String> dev = new ArrayAdapter<String>(AuthAdvanced.this, android.R.layout.simple_list_item_1, device);
                            deviceList.setAdapter(dev);
                        } catch (Exception e) {
                            Toast.makeText(AuthAdvanced.this, "Ошибка: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Takes a View so it can act as a click handler. The four string settings are overwritten with
     * the literal "deleted" rather than emptied. The presence flag is set to false, which also
     * hides the write action in Comments. The sq0 and ex0 values are set to empty and yq0 to
     * false, then the activity closes.
     */
    public void on_fx_c_d(View view) {
        // Удаляем имя
        ww0.a(this, "deleted");
        tw0.a(this, "deleted");
        FilmixUserPassPrefs.setFilmixUserPass(this, "deleted");
        uw0.a(this, "deleted");
        // Удаляем логическую переменную
        FilmixPrefs.setFilmixUserPresent(this, false);
        sq0.a(this, "");
        yq0.a(this, false);
        ex0.a(this, "");
        finish();
    }
}
