/*
 * Lists the devices tied to the account and lets the user remove one or clear the stored sign-in
 * data. onCreate requests /adgvn/device/list with the stored cookie and fills the list with each
 * item's model, recording its id in deviceIds at the same index. Tapping a row asks for
 * confirmation and, on yes, calls /adgvn/device/remove with that row's id. A removal that the
 * server confirms by message triggers mf0.d and closes the screen. on_fx_c_d writes the literal
 * "deleted" and empty or false values into stored settings and closes.
 */
package com.pellato.filmix.Views.v2;

import android.content.Context;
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

    private ListView deviceList;
    private ProgressBar progressBar;
    /**
     * Ids in the same order as the list rows, so a row position indexes its device id. Only the
     * list response fills it.
     */
    private List<String> deviceIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_advanced);
        setTitle("Аккаунт Filmix");
        deviceIds = new ArrayList<>();
        deviceList = findViewById(R.id.fx_console_list);
        deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                AppCompatTextView v = (AppCompatTextView) view;
                // The row's text is the device model, inserted into the confirmation message.
                String t = v.getText().toString();

                AlertDialog.Builder builder = new AlertDialog.Builder(AuthAdvanced.this);
                builder.setMessage(String.format(getString(R.string.fx_c_mess), t));
                builder.setPositiveButton("Да", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // A new client is made for each removal. Cookie and host come from
                        // App.getAppContext rather than from the activity.
                        OkHttpClient k = new OkHttpClient();
                        Request.Builder request = new Request.Builder();
                        request.header("Cookie", mf0.a(App.getAppContext()));
                        // With host H and id 7 the request goes to H/adgvn/device/remove?id=7.
                        request.url(String.format("%s/adgvn/device/remove?id=%s", rf0.a(App.getAppContext()), deviceIds.get(position)));
                        k.newCall(request.build()).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, final IOException e) {
                                AuthAdvanced.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(AuthAdvanced.this, String.format("Не удалось удалить: %s", e.getMessage()), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, final Response response) {
                                AuthAdvanced.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            String res = response.body().string();
                                            JSONObject o = new JSONObject(res);

                                            // Success is recognised only by this exact message,
                                            // ignoring case; any other message is shown in the
                                            // failure toast. A response without "message" or with
                                            // a body that is not JSON lands in the catch.
                                            if(o.getString("message").equalsIgnoreCase("Устройство удалено!")){
                                                mf0.d(AuthAdvanced.this);
                                                finish();
                                            } else Toast.makeText(AuthAdvanced.this, String.format("Не удалось удалить: %s", o.getString("message")), Toast.LENGTH_SHORT).show();
                                        } catch (Exception e) {
                                            Toast.makeText(AuthAdvanced.this, String.format("Не удалось удалить: %s", e.getMessage()), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
                // "No" has no action; the dialog just closes.
                builder.setNegativeButton("Нет", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.show();
            }
        });
        progressBar = findViewById(R.id.fx_c_progress);

        // The device list loads asynchronously on creation; rows become tappable only after the
        // response fills deviceIds.
        OkHttpClient k = new OkHttpClient();
        Request.Builder request = new Request.Builder();
        request.header("Cookie", mf0.a(this));
        request.url(rf0.a((Context) this) + "/adgvn/device/list");
        k.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                AuthAdvanced.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(AuthAdvanced.this, "Ошибка: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                AuthAdvanced.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The progress bar is hidden before parsing, so it clears on errors too.
                        progressBar.setVisibility(View.GONE);
                        try{
                            String res = response.body().string();
                            JSONObject o = new JSONObject(res);
                            // A missing "items" array or a missing "model" or "id" field throws,
                            // and the catch shows the error. Ids read before the failure stay in
                            // deviceIds, but the adapter is not set.
                            JSONArray jsonArray = o.getJSONArray("items");
                            List<String> strings = new ArrayList<>();
                            for(int i = 0 ; i < jsonArray.length(); i++){
                                // model and id come from the same element, keeping the row text
                                // and deviceIds aligned by index.
                                strings.add(jsonArray.getJSONObject(i).getString("model"));
                                deviceIds.add(jsonArray.getJSONObject(i).getString("id"));
                            }
                            ArrayAdapter<String> k = new ArrayAdapter<>(AuthAdvanced.this, android.R.layout.simple_list_item_1, strings);
                            deviceList.setAdapter(k);
                        } catch (Exception e) {
                            Toast.makeText(AuthAdvanced.this, "Ошибка: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Writes "deleted" into four stored values and clears the user flag. It sets two more values
     * to empty strings and one to false, then closes. No request is sent to the server here.
     */
    public void on_fx_c_d(View v){
        ww0.a(this, "deleted");
        tw0.a(this, "deleted");
        FilmixUserPassPrefs.setFilmixUserPass(this, "deleted");
        uw0.a(this, "deleted");
        FilmixPrefs.setFilmixUserPresent(this, false);
        sq0.a(this, "");
        yq0.a(this, false);
        ex0.a(this, "");
        finish();
    }
}
