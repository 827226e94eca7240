package com.pellato.global.services;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.if0;
import okhttp3.internal.lm;
import okhttp3.internal.mg0;
import okhttp3.internal.ot0;
import okhttp3.internal.qc;
import okhttp3.internal.rg0;
import okhttp3.internal.sw0;
import okhttp3.internal.sx0;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Extensions.PlayerLauncher;

/**
 * Common frame of the source screens that the source dialog (kf0) starts with the extras u, t,
 * fxid, o, y (some also kp / kpid): it reads them, lets the subclass ask its site, and walks the
 * playlist the site gives back, level by level (translations, seasons, episodes), in one list, as
 * Tortuga does. A file is played through PlayerLauncher after the quality choice of ot0, as in
 * Animevost: "0" asks, "1" takes the first quality, anything else the last (best) one.
 * <p>
 * Playlist shape (the Playerjs style Tortuga parses): a JSON array of nodes, each
 * {"title": "...", "folder": [nodes]} for a level, or {"title": "...", "file": "..."} for a
 * playable item, where file is one URL or a list "[360p]url1,[720p]url2" (label, then URL, lowest
 * quality first).
 */
public abstract class SourceScreen extends AppCompatActivity {

    /** Turns a site response body into the playlist nodes. */
    protected interface Reader {
        JSONArray read(String body) throws Exception;
    }

    /** Extras: page address or id (u), title (t), Filmix id (fxid), original title (o), year (y), Kinopoisk id (kp). */
    protected String url, title, fxId, originalTitle, year, kinopoiskId;
    /** Key for watched marks and saved positions: key prefix plus the title's id. */
    protected String itemKey;
    private String playKey;
    private ListView listView;
    // One entry per level shown, with the position picked on each level above the current one.
    private final ArrayList<JSONArray> levels = new ArrayList<>();
    private final ArrayList<Integer> picks = new ArrayList<>();
    private int adCounter;

    /** String resource used as the screen title. */
    protected abstract int sourceTitle();

    /** Prefix of itemKey, e.g. "cdn" gives "cdn_<id>". */
    protected abstract String keyPrefix();

    /** Starts the site request(s); ends in showPlaylist or fail. */
    protected abstract void load();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate, as in every source screen.
        if (sw0.a(this).contains("White"))
            setTheme(R.style.AppTheme);
        else if (sw0.a(this).contains("Dark"))
            setTheme(R.style.AppDarkTheme_actionBar);
        else if (sw0.a(this).equalsIgnoreCase("Black"))
            setTheme(R.style.AppBlackTheme_actionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_source);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(sourceTitle());

        url = getIntent().getStringExtra("u");
        title = getIntent().getStringExtra("t");
        fxId = getIntent().getStringExtra("fxid");
        originalTitle = getIntent().getStringExtra("o");
        year = getIntent().getStringExtra("y");
        kinopoiskId = getIntent().hasExtra("kp") ? getIntent().getStringExtra("kp") : getIntent().getStringExtra("kpid");
        if (title == null) title = originalTitle != null ? originalTitle : "";
        getSupportActionBar().setSubtitle(title);
        // The id part of the key: the Filmix id when the caller has one, else the Kinopoisk id,
        // else the hash of u.
        String id = fxId != null ? fxId : kinopoiskId != null ? kinopoiskId : String.valueOf(url == null ? 0 : url.hashCode());
        itemKey = keyPrefix() + "_" + id;
        playKey = itemKey;

        listView = (ListView) findViewById(R.id.service_list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    JSONObject node = levels.get(levels.size() - 1).getJSONObject(position);
                    if (node.has("folder")) {
                        picks.add(position);
                        setTitle(node.optString("title"));
                        showLevel(node.getJSONArray("folder"));
                    } else {
                        playNode(node, position);
                    }
                } catch (Exception e) {
                    fail();
                }
            }
        });
        load();
    }

    /** GET of address through the app's client; the body goes through reader on the UI thread. */
    protected void get(String address, Reader reader) {
        Request.Builder builder = new Request.Builder();
        builder.url(address);
        request(builder.build(), reader);
    }

    protected void request(Request request, final Reader reader) {
        rg0.a(this, true);
        mg0.b().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(SourceScreen.this, false);
                        fail();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                String body = null;
                try {
                    body = response.body().string();
                } catch (Exception ignored) {
                }
                final String finalBody = body;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(SourceScreen.this, false);
                        try {
                            JSONArray nodes = reader.read(finalBody);
                            if (nodes != null) showPlaylist(nodes);
                        } catch (Exception e) {
                            fail();
                        }
                    }
                });
            }
        });
    }

    /** Reader for the common answer {"playlist": [nodes]}. */
    protected static JSONArray playlistOf(String body) throws Exception {
        return new JSONObject(body).getJSONArray("playlist");
    }

    /**
     * Shows the top level. A playlist of one playable item (a film) is played at once.
     */
    protected void showPlaylist(JSONArray nodes) throws Exception {
        levels.clear();
        picks.clear();
        if (nodes.length() == 0) {
            fail();
        } else if (nodes.length() == 1 && !nodes.getJSONObject(0).has("folder")) {
            levels.add(nodes);
            playNode(nodes.getJSONObject(0), 0);
        } else {
            showLevel(nodes);
        }
    }

    private void showLevel(JSONArray nodes) throws Exception {
        levels.add(nodes);
        ArrayList<String> rows = new ArrayList<>();
        // Watched marks are kept per parent position and item position, as the siblings do.
        String parent = picks.isEmpty() ? "0" : String.valueOf(picks.get(picks.size() - 1));
        for (int i = 0; i < nodes.length(); i++) {
            JSONObject node = nodes.getJSONObject(i);
            String row = node.optString("title");
            if (!node.has("folder") && sx0.a.a(itemKey, parent, String.valueOf(i))) {
                row = getString(R.string.eye) + " " + row;
            }
            rows.add(row);
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    private void playNode(JSONObject node, int position) throws Exception {
        final ArrayList<String> labels = new ArrayList<>();
        final ArrayList<String> links = new ArrayList<>();
        // "[720p]http://a/720.mp4,[1080p]http://a/1080.mp4" gives two labelled links; a bare URL
        // gives one link labelled with the node title.
        for (String part : node.getString("file").split(",")) {
            part = part.trim();
            if (part.length() == 0) continue;
            if (part.startsWith("[") && part.contains("]")) {
                labels.add(part.substring(1, part.indexOf("]")));
                links.add(part.substring(part.indexOf("]") + 1));
            } else {
                labels.add(node.optString("title"));
                links.add(part);
            }
        }
        if (links.isEmpty()) {
            fail();
            return;
        }
        // Season and episode are 1-based for the history, as in Tortuga; a top-level file has
        // none. The translation is the title picked on the first level when there are three.
        final boolean nested = !picks.isEmpty();
        final String season = nested ? String.valueOf(picks.get(picks.size() - 1) + 1) : null;
        final String episode = nested ? String.valueOf(position + 1) : null;
        final String translation = picks.size() > 1 ? levels.get(0).getJSONObject(picks.get(0)).optString("title") : null;
        final String playTitle = nested ? String.format("%s (%sx%s)", title, season, episode) : title;
        playKey = nested ? itemKey + "s" + picks.get(picks.size() - 1) + "e" + position : itemKey;
        if (nested) {
            sx0.a.b(itemKey, String.valueOf(picks.get(picks.size() - 1)), String.valueOf(position));
        }
        if (links.size() == 1) {
            play(links.get(0), playTitle, season, episode, translation);
            return;
        }
        switch (ot0.a(this)) {
            case "0":
                qc.e dialog = new qc.e(this);
                dialog.h(R.string.mw_choose_quality);
                dialog.a(labels);
                dialog.a(new qc.i() {
                    @Override
                    public void a(qc d, View itemView, int which, CharSequence text) {
                        play(links.get(which), playTitle, season, episode, translation);
                    }
                });
                dialog.a(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        // Without a list to go back to, cancelling closes the screen.
                        if (levels.size() <= 1 && listView.getAdapter() == null) finish();
                    }
                });
                dialog.e();
                break;
            case "1":
                play(links.get(0), playTitle, season, episode, translation);
                break;
            default:
                play(links.get(links.size() - 1), playTitle, season, episode, translation);
                break;
        }
    }

    private void play(String link, String playTitle, String season, String episode, String translation) {
        if0.a(this, fxId, season, episode, translation);
        PlayerLauncher.play(this, link, playTitle, null, playKey, null, null, null);
    }

    /** Shows the not-found toast and closes the screen. */
    protected void fail() {
        Toast.makeText(this, R.string.mw_file_is_not_found, Toast.LENGTH_SHORT).show();
        finish();
    }

    /** Steps back one level; returns false when there is none. */
    private boolean stepBack() {
        if (levels.size() <= 1) return false;
        levels.remove(levels.size() - 1);
        picks.remove(picks.size() - 1);
        JSONArray previous = levels.remove(levels.size() - 1);
        try {
            showLevel(previous);
            // The title is the node picked to reach this level, or the source name at the top.
            if (picks.isEmpty()) {
                setTitle(sourceTitle());
            } else {
                setTitle(levels.get(levels.size() - 2).getJSONObject(picks.get(picks.size() - 1)).optString("title"));
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (!stepBack()) finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        if (!stepBack()) finish();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PlayerLauncher.handleResult(requestCode, resultCode, data, playKey);
        // In an episode list lm.a(this, false) runs once every three returns; elsewhere
        // lm.a(this, true) runs on every return, as in Tortuga.
        if (!picks.isEmpty()) {
            if (adCounter == 0) {
                lm.a(this, false);
                adCounter++;
            } else if (adCounter == 2) {
                adCounter = 0;
            } else {
                adCounter++;
            }
        } else {
            lm.a(this, true);
        }
    }

    @Override
    protected void onStart() {
        lm.a(this);
        super.onStart();
    }
}
