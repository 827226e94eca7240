/*
 * Runs a search on a torrent tracker and shows the results in a list, then fetches a chosen
 * torrent file. onCreate reads the query and title from the intent extras, wires the click
 * handlers and calls asyncTorrentTracker, which requests the tracker's search page in the
 * background. On success the HTML goes to parseList on the UI thread; on failure the activity
 * shows a toast and closes. parseList fills the static topicIds in row order, and both click
 * handlers rely on that order to map a row position to a topic id. A tap downloads the file with
 * the temp-file mode of getTorrentFile; a long press offers saving, opening, sharing and one more
 * action.
 */
package com.pellato.global.views;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pellato.global.frameworks.App;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.ey0;
import okhttp3.internal.UrlOpener;
import okhttp3.internal.TorrentPaths;
import okhttp3.internal.mg0;
import okhttp3.internal.qc;
import okhttp3.internal.rg0;
import okhttp3.internal.sw0;
import okhttp3.internal.ig0;
import okhttp3.internal.ju0;
import okio.BufferedSink;
import okhttp3.internal.lm;
import okhttp3.internal.qg0;
import okio.Okio;
import okhttp3.internal.wo0;
import okhttp3.internal.ux0;

import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;
import ru.veldetra.lib.torrents.gui.Search;

public class TRutracker extends AppCompatActivity {
    /**
     * Topic ids in the same order as the rows parseList builds, so row i maps to topicIds.get(i).
     * It is static and is replaced by a new list in both onCreate and parseList.
     */
    private static ArrayList<String> topicIds;
    /**
     * Set from the "0x1" extra and appended as is after "tracker.php?", so it must already be in
     * query-string form.
     */
    private static String searchQuery = "";
    private static String torrentTitle = "";
    private ListView listView;
    /**
     * Alternates between 0 and 1 on each onActivityResult call, so only every other result is
     * checked for the request codes.
     */
    private int activityToggler;

    /**
     * Walks the raw HTML by cutting s forward past each marker and reading the text up to the next
     * delimiter, one result per loop pass. Any exception, such as a missing marker making
     * substring fail or a size that is not a number, jumps to the catch before the adapter is set,
     * so no rows are shown at all.
     */
    private void parseList(String s) {
        try {
            ArrayList<String> torrents = new ArrayList<>();
            topicIds = new ArrayList<>();
            String title;
            String author;
            String size;
            String seeds;
            String leechs;
            String date;
            // Each pass starts at one topic link, so the loop stops once no further result rows
            // remain.
            while (s.contains("<a data-topic_id=\"")) {
                // 18 is the length of the marker, so s now begins at the id's first character.
                s = s.substring(s.indexOf("<a data-topic_id=\"") + 18);
                String id = s.substring(0, s.indexOf("\""));
                topicIds.add(id);
                s = s.substring(s.indexOf("\""));
                s = s.substring(s.indexOf("\">") + 2);
                title = s.substring(0, s.indexOf("</"));
                s = s.substring(s.indexOf("</"));
                s = s.substring(s.indexOf("<a class=\"med ts-text\""));
                s = s.substring(s.indexOf("\">") + 2);
                author = s.substring(0, s.indexOf("</"));
                s = s.substring(s.indexOf("</"));
                if (author.startsWith("@")) {
                    author = "";
                }
                // 24 is the marker length; the cell holds a raw byte count that Search.formatSize
                // turns into readable text.
                s = s.substring(s.indexOf("tor-size\" data-ts_text=\"") + 24);
                size = Search.formatSize(Long.parseLong(s.substring(0, s.indexOf("\">"))));
                s = s.substring(s.indexOf("\">"));
                s = s.substring(s.indexOf("nowrap\" data-ts_text=\"") + 22);
                seeds = s.substring(0, s.indexOf("\">")).trim();
                s = s.substring(s.indexOf("\">"));
                // A seed count beginning with "-" is shown as "0".
                if (seeds.startsWith("-")) {
                    seeds = "0";
                }
                // 19 skips the whole bold leech-cell marker, and the count runs up to the next
                // tag.
                s = s.substring(s.indexOf("bold\" title=\"Личи\">") + 19);
                leechs = s.substring(0, s.indexOf("<"));
                s = s.substring(s.indexOf("<"));
                s = s.substring(s.indexOf("2px;\" data-ts_text=\"") + 20);
                date = qg0.a(s.substring(0, s.indexOf("\">")));
                s = s.substring(s.indexOf("\">"));
                // Each row is stored as a JSON string with fixed keys, and the ig0 adapter
                // receives that string array.
                JSONObject object = new JSONObject();
                object.put("title", title);
                object.put("author", author);
                object.put("size", size);
                object.put("seeds", seeds);
                object.put("leechs", leechs);
                object.put("date", date);
                object.put("id", id);
                torrents.add(object.toString());
            }
            String[] array = torrents.toArray(new String[torrents.size()]);
            ig0 adapter = new ig0(this, array);
            listView.setAdapter(adapter);
        } catch (Exception ignored) {
        }
    }

    /**
     * When b is true the body is written to TorrentPaths.rutrackerTmpFile and handed to ey0.a. Otherwise it goes to a new
     * file under TorrentPaths.torrentsDir and the path is shown in a toast. Any failure only shows the download error
     * toast.
     */
    private void getTorrentFile(String url, boolean b) {
        // A new generator on each call; its nextInt can be negative, which only changes the number
        // inside the brackets.
        Random rand = new Random();
        // Spaces become underscores and a random int is added so repeated saves don't collide.
        // Title "Foo Bar" with rand -42 gives "Foo_Bar_[-42]_pellato.torrent" after the TorrentPaths.torrentsDir
        // prefix. The int may be negative.
        String path = String.format("%s%s_[%d]_kinohd.torrent", TorrentPaths.torrentsDir, torrentTitle.replace(" ", "_"), rand.nextInt());
        try {
            if (b) {
                // The same temp file is overwritten on every tap, so only the most recent download
                // is kept there.
                try (BufferedSink out = Okio.buffer(Okio.sink(TorrentPaths.rutrackerTmpFile))) {
                    OkHttpClient client = mg0.b();
                    Request.Builder builder = new Request.Builder();
                    builder.url(url);
                    builder.header("Cookie", wo0.a(this));
                    Request request = builder.build();
                    Response response = client.newCall(request).execute();
                    out.writeAll(response.body().source());
                    out.flush();
                }
                // Runs only after try-with-resources has closed the sink, so ey0.a gets the
                // complete file.
                ey0.a(this, TorrentPaths.rutrackerTmpFile);
            } else {
                try (BufferedSink out = Okio.buffer(Okio.sink(new File(path)))) {
                    OkHttpClient client = mg0.b();
                    Request.Builder builder = new Request.Builder();
                    builder.url(url);
                    builder.header("Cookie", wo0.a(this));
                    Request request = builder.build();
                    Response response = client.newCall(request).execute();
                    out.writeAll(response.body().source());
                    out.flush();
                }
                Toast.makeText(this, String.format("Торрент файл загружено по пути %s", path), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {
            Toast.makeText(this, getString(R.string.torrent_download_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Calls rg0.a with true before the request, and each callback path calls it with false on the
     * UI thread. OkHttp runs the callbacks on a worker thread, so every view or toast change goes
     * through runOnUiThread.
     */
    private void asyncTorrentTracker() {
        rg0.a(this, true);
        Request.Builder builder = new Request.Builder();
        builder.header("Cookie", wo0.a(this));
        // The base address comes from ju0.a, and the query from searchQuery, which onCreate sets
        // before calling this.
        builder.url(ju0.a(App.getAppContext()) + "/forum/tracker.php?" + searchQuery);
        Request request = builder.build();
        mg0.b().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rg0.a(TRutracker.this, false);
                        Toast.makeText(TRutracker.this, getString(R.string.truetracker_net_error), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                if (response.isSuccessful()) {
                    String body = null;
                    try {
                        // The body is read here on the worker thread. If reading fails, resp stays
                        // null, parseList is skipped and the activity stays open with an empty
                        // list.
                        body = response.body().string();
                    } catch (Exception ex) {
                        Log.e("ex ", ex.getMessage() + " / ");
                    }
                    final String resp = body;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rg0.a(TRutracker.this, false);
                            if (resp != null) {
                                parseList(resp);
                            }
                        }
                    });
                } else {
                    // Closed here because the body is never read on this path.
                    response.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rg0.a(TRutracker.this, false);
                            Toast.makeText(TRutracker.this, getString(R.string.truetracker_net_error), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With the toggler at 0, request codes 127, 128 or 129 call lm.a(this, false) and the
        // toggler flips to 1. The next result, whatever its code, only resets it to 0. For
        // example, two results with code 128 call lm.a once. The share chooser's code 130 also
        // flips the toggler without calling lm.a.
        if (activityToggler == 0) {
            boolean toDefaultState = false;
            toDefaultState |= requestCode == 128;
            toDefaultState |= requestCode == 127;
            toDefaultState |= requestCode == 129;
            if (toDefaultState) {
                lm.a(this, false);
            }
            activityToggler = 1;
        } else {
            activityToggler = 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme;
        // The checks run in order, so a value containing both "White" and "Dark" picks AppTheme. A
        // value matching none keeps the default theme. setTheme comes before super.onCreate and
        // setContentView, so the layout is inflated with it.
        if (sw0.a(this).contains("White")) {
            theme = R.style.AppTheme;
            setTheme(theme);
        } else if (sw0.a(this).contains("Dark")) {
            theme = R.style.AppDarkTheme_actionBar;
            setTheme(theme);
        } else if (sw0.a(this).equalsIgnoreCase("Black")) {
            theme = R.style.AppBlackTheme_actionBar;
            setTheme(theme);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trutracker);

        activityToggler = 0;
        // getExtras() must be non-null, so the activity has to be started with both "0x1" and
        // "0x2" extras.
        searchQuery = getIntent().getExtras().getString("0x1");
        torrentTitle = getIntent().getExtras().getString("0x2");
        setTitle("Поиск торрента");
        getSupportActionBar().setSubtitle(torrentTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView = findViewById(R.id.trutracker_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Calls ux0.c with the id and switches the row icon to the checked state before
                // downloading in temp-file mode.
                String id = topicIds.get(i);
                ux0.c(id);
                ImageView mImageView = view.findViewById(R.id.trutracker_icon);
                mImageView.setImageResource(R.drawable.ic_play_state_checked);
                getTorrentFile(String.format("%s/forum/dl.php?t=%s", ju0.a(App.getAppContext()), id), true);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                final String id = topicIds.get(i);
                final String mTitle = ((TextView) view.findViewById(R.id.trutracker_title)).getText().toString();
                final ImageView mImageView = view.findViewById(R.id.trutracker_icon);
                String[] items_context;
                // ux0.a(id) picks which of two context-menu string arrays is shown for this topic.
                if (ux0.a(id)) {
                    items_context = getResources().getStringArray(R.array.torrent_items_context);
                } else {
                    items_context = getResources().getStringArray(R.array.torrent_items_context_0);
                }
                qc.e alert = new qc.e(TRutracker.this);
                alert.e("Выберите действие");
                alert.a(items_context);
                alert.a(new qc.i() {
                    @Override
                    public void a(qc dialog, View view, int which, CharSequence text) {
                        // Indexes match the positions in the chosen array: 0 saves the file under
                        // torrentsDir, 1 opens the topic page, 2 shares its link, and 3 calls
                        // ux0.b and puts back the unchecked icon.
                        switch (which) {
                            case 0:
                                getTorrentFile(String.format("%s/forum/dl.php?t=%s", ju0.a(App.getAppContext()), id), false);
                                break;

                            case 1:
                                UrlOpener.openUrl(TRutracker.this, String.format("%s/forum/viewtopic.php?t=%s", ju0.a(App.getAppContext()), id));
                                break;

                            case 2:
                                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                sendIntent.setType("text/plain");
                                sendIntent.putExtra(Intent.EXTRA_SUBJECT, mTitle);
                                sendIntent.putExtra(Intent.EXTRA_TEXT, String.format("Ссылка на торрент: %s/forum/viewtopic.php?t=%s", ju0.a(App.getAppContext()), id));
                                // Started for a result, so the chooser's return also reaches
                                // onActivityResult and flips activityToggler.
                                startActivityForResult(Intent.createChooser(sendIntent, "Поделится торрентом"), 130);
                                break;

                            case 3:
                                ux0.b(id);
                                mImageView.setImageResource(R.drawable.ic_play_state);
                                break;
                        }
                    }
                });
                alert.e();
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });

        // Reset before the request so that ids from an earlier instance are not kept in the static
        // list.
        topicIds = new ArrayList<>();
        asyncTorrentTracker();
    }

    @Override
    protected void onStart() {
        // lm.a runs before super.onStart.
        lm.a(this);
        super.onStart();
    }

}
