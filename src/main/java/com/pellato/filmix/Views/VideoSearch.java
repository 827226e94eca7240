/*
 * Activity for collecting video sources for a title and showing them in a list. onCreate sets up a
 * row-click handler, resets sources and calls loadSource for "kp", "kodik" and "kinokiwi" in that
 * order. loadSource dispatches each string key to one handler. Of these handlers,
 * appendTitleAndYear rebuilds searchUrl and validateKpId logs when kpId is null. Every field
 * except sourcesList is static, so all instances share them.
 */
package com.pellato.filmix.Views;

import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

public class VideoSearch extends AppCompatActivity {
    ListView sourcesList;
    private static String title = "Revolution";
    private static String year = "2012";
    private static String searchUrl = "http://www.kinokiwi.com/services/films/search_slr.php?term=";
    private static String kpId;
    private static ArrayList<String> sources;

    private void loadSource(String source) {
        // An unknown key matches no case and does nothing. "hdgo" is the last case, so it needs no
        // return.
        switch (source) {
            case "kp":
                loadKp();
                return;
            case "moonwalk":
                loadMoonwalk();
                return;
            case "kodik":
                loadKodik();
                return;
            case "kinokiwi":
                appendTitleAndYear();
                return;
            case "hdgo":
                validateKpId();
        }
    }

    private void validateKpId() {
        if (kpId == null) {
            Log.e("hdgo_search_err", "KPID is empty, skipping;");
        }
    }

    private void loadKp() {

    }

    private void loadKodik() {

    }

    /**
     * Sets the static searchUrl to the base search URL plus "title year", for example "Revolution 2012", then swaps the
     * host prefix for the proxy form. The result is stored in the static field shared by all
     * instances.
     */
    private void appendTitleAndYear() {
        String query = String.format("%s %s", title, year);
        searchUrl = "http://www.kinokiwi.com/services/films/search_slr.php?term=" + query;
        searchUrl = searchUrl.replace("http://www.kinokiwi.com/", "http://proxy.example/proxy.php?http://www.kinokiwi.com/");
    }

    private void loadMoonwalk() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_search);
        // Replaces the UI thread's StrictMode policy with one that permits every operation for the
        // rest of the process.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        sourcesList = (ListView) findViewById(R.id.video_sources_list);
        sourcesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each entry in sources must be JSON text with "service" and "url" string fields.
                // A missing field or non-JSON text shows the error toast instead of logging.
                String source = sources.get(position);
                try {
                    JSONObject obj = new JSONObject(source);
                    String key = obj.getString("service");
                    String val = obj.getString("url");
                    Log.e(key, val);
                } catch (Exception e) {
                    Toast.makeText(VideoSearch.this, R.string.video_sources_url_get_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
        new ArrayList<>();
        // sources is recreated on every onCreate, which clears entries left by an earlier instance
        // because the field is static.
        sources = new ArrayList<>();
        loadSource("kp");
        loadSource("kodik");
        loadSource("kinokiwi");
    }
}
