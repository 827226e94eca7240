/*
 * Lists torrents from a JSON array passed in the "json" extra and lets the user open or save one
 * of them. onCreate copies the extras into static fields, then parseTorrentList flattens seasons,
 * translations and episodes into two parallel lists with one row per episode: display JSON in
 * torrentInfos, shown through the zx0 adapter, and a link string in downloadLinks. A tap parses
 * the link string at that position as JSON with "torrent" and "magnet" keys. Depending on which of
 * the two is empty, it opens the magnet directly or shows a choice dialog. The lists and strings
 * are static, so all instances of the activity share them.
 */
package ru.veldetra.lib.torrents.gui;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Random;

import okhttp3.internal.cy0;
import okhttp3.internal.dy0;
import okhttp3.internal.ey0;
import okhttp3.internal.lm;
import okhttp3.internal.qc;
import okhttp3.internal.sw0;
import okhttp3.internal.zx0;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

public class FxTorrent extends AppCompatActivity
{
    /**
     * Both lists grow together, one entry per episode, so a list position indexes the same episode
     * in each; the click handler depends on this.
     */
    private static ArrayList<String> downloadLinks, torrentInfos;
    /**
     * Being static, these hold whatever the latest onCreate assigned, and onCreate sets them
     * before parseTorrentList reads them.
     */
    private static String torrentsJson, searchQuery, originalTitle;
    ListView torrentListView;

    /**
     * Expects an array of {title, translations:[{title, episodes:[{dl_link, magnet_link, size,
     * title, quality, files}]}]}. A missing key or malformed JSON throws, only a log line follows,
     * and the rows parsed before the failure stay in the list.
     */
    private void parseTorrentList()
    {
        try
        {
            downloadLinks = new ArrayList<String>();
            torrentInfos = new ArrayList<String>();

            JSONArray jsonArray = new JSONArray(torrentsJson);

            for(int i=0; i < jsonArray.length(); i++)
            {
                JSONObject item = jsonArray.getJSONObject(i);

                String season = item.getString("title");

                JSONArray translations = item.getJSONArray("translations");

                for(int j=0; j < translations.length(); j++)
                {
                    JSONObject translation = translations.getJSONObject(j);

                    String translationLabel = translation.getString("title");

                    JSONArray episodes = translation.getJSONArray("episodes");

                    for(int k=0; k < episodes.length(); k++)
                    {
                        JSONObject episode = episodes.getJSONObject(k);

                        // searchQuery and originalTitle are joined with no separator: q "A", o
                        // "B", season "S1" and translation "T" give "AB / <b>S1</b> / <b>T</b>". A
                        // null extra prints as "null".
                        String torrentName = String.format("%s%s / <b>%s</b> / <b>%s</b>", searchQuery, originalTitle, season, translationLabel);
                        // The click handler later parses this string as a JSON object with
                        // "torrent" and "magnet" keys.
                        String downloadLink = dy0.a(episode.getString("dl_link"), episode.getString("magnet_link"));

                        JSONObject shortInfo = new JSONObject();

                        shortInfo.put("title", torrentName);
                        shortInfo.put("size", episode.getString("size"));
                        shortInfo.put("episodes", episode.getString("title"));
                        shortInfo.put("quality", episode.getString("quality"));
                        shortInfo.put("files", episode.getString("files"));

                        String torrentInfo = shortInfo.toString();

                        downloadLinks.add(downloadLink);
                        torrentInfos.add(torrentInfo);

                        // After each episode the adapter is rebuilt from a fresh array of every
                        // row so far, so the list on screen shows all rows parsed up to any
                        // failure.
                        String[] fl = new String[torrentInfos.size()];
                        System.arraycopy(torrentInfos.toArray(), 0, fl, 0, torrentInfos.size());

                        zx0 adapter = new zx0(this, fl);
                        torrentListView.setAdapter(adapter);
                    }
                }




            }
        }
        catch(Exception ex)
        {
            Log.e("Ex", ex.getMessage() + " / ");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // set app theme
        if(sw0.a(FxTorrent.this).contains("White"))
        {
            setTheme(R.style.AppTheme);
        }
        else if(sw0.a(FxTorrent.this).contains("Dark"))
        {
            setTheme(R.style.AppDarkTheme_actionBar);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fx_torrent);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Reset here so that the static lists never show rows from an earlier instance before
        // parsing, or when there is nothing to parse.
        downloadLinks = new ArrayList<String>();
        torrentInfos = new ArrayList<String>();

        torrentListView = (ListView)findViewById(R.id.fx_torrent_list);
        torrentListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position maps straight to downloadLinks because both lists were filled in step.
                String link = downloadLinks.get(position);

                // A parse error or a missing key ends the handler in the empty catch, and the tap
                // then does nothing.
                try
                {
                    JSONObject jsonObject = new JSONObject(link);
                    final String torrent = jsonObject.getString("torrent");
                    final String magnet = jsonObject.getString("magnet");

                    // With an empty magnet the dialog offers two torrent actions: option 0 passes
                    // the torrent to ey0.b, and option 1 saves it through cy0.a under a generated
                    // file name.
                    if(magnet.length() == 0)
                    {
                        qc.e materialDialog = new qc.e(FxTorrent.this);

                        // устанавливаем опции диалога
                        materialDialog.c(R.array.type_selection_1);
                        materialDialog.h(R.string.change_variant);
                        materialDialog.a(true);
                        materialDialog.a(new qc.i()
                        {
                            @Override
                            public void a(qc dialog, View clickedView, int position, CharSequence text)
                            {
                                switch(position)
                                {
                                    case 0: ey0.b(FxTorrent.this, torrent); break;

                                    case 1:

                                        Random rand = new Random();
                                        // originalTitle loses every "/", its spaces and "&" become
                                        // "_", and the torrent URL's host and a random int in
                                        // brackets are appended. For example, "Tom & Jerry" with
                                        // host "h" and 42 gives "Tom___Jerry_h_[42].torrent".
                                        // nextInt may be negative, and a URL with no host puts
                                        // "null" in the name.
                                        String torrentFileName = originalTitle.replace("/", "").replace(" ", "_").replace("&", "_") + "_" + Uri.parse(torrent).getHost() + "_[" + rand.nextInt() + "].torrent";
                                        cy0.a(torrent, FxTorrent.this, torrentFileName.trim());
                                        break;
                                }
                            }
                        });

                        materialDialog.e();
                    }
                    else
                    {
                        // With a magnet but no torrent there is nothing to choose, so the magnet
                        // opens at once through ey0.a.
                        if(torrent.length() == 0)
                        {
                            // если в ссылке только магнет
                            ey0.a(FxTorrent.this, magnet);
                        }
                        else
                        {
                            // показываем диалог выбора ссылки

                            qc.e materialDialog = new qc.e(FxTorrent.this);

                            // устанавливаем опции диалога
                            materialDialog.c(R.array.type_selection);
                            materialDialog.h(R.string.change_variant);
                            materialDialog.a(true);
                            // Three options: positions 0 and 1 act on the torrent as in the
                            // two-option dialog, and position 2 opens the magnet through ey0.a.
                            materialDialog.a(new qc.i()
                            {
                                @Override
                                public void a(qc dialog, View clickedView, int position, CharSequence text)
                                {
                                    switch(position)
                                    {
                                        case 0: ey0.b(FxTorrent.this, torrent); break;
                                        case 1:

                                            Random rand = new Random();
                                            String torrentFileName = originalTitle.replace("/", "").replace(" ", "_").replace("&", "_") + "_" + Uri.parse(torrent).getHost() + "_[" + rand.nextInt() + "].torrent";
                                            cy0.a(torrent, FxTorrent.this, torrentFileName.trim());
                                            break;

                                        case 2: ey0.a(FxTorrent.this, magnet); break;
                                    }
                                }
                            });

                            materialDialog.e();
                        }
                    }
                }
                catch (Exception ex)
                {

                }
            }
        });

        // Without a "json" extra the activity closes at once; the two title strings come from the
        // "o" and "q" extras.
        if(getIntent().hasExtra("json"))
        {
            originalTitle = getIntent().getExtras().getString("o");
            searchQuery = getIntent().getExtras().getString("q");

            setTitle(R.string.torrents_list);
            getSupportActionBar().setSubtitle(searchQuery);
            torrentsJson = getIntent().getExtras().getString("json");

            parseTorrentList();
        }
        else
        {
            finish();
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        lm.a(FxTorrent.this);
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // finish() ends the activity first, and the result of the super call is what gets
        // returned.
        finish();

        return super.onSupportNavigateUp();
    }
}
