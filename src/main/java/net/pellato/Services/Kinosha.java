/*
 * Runs a two-level list screen: in one mode rows are seasons, in the other they are episodes of
 * the chosen season. Tapping a season reads that season's "playlist" JSON array into episode rows
 * and a parallel list of URLs. Tapping an episode hands it and every later episode to
 * PlayerLauncher.play under a key built from media id, season index and episode index, and
 * onActivityResult passes that same key back. All navigation state lives in static fields:
 * browsingSeasons decides what a tap means, and showingEpisodes and hasSeasons decide what back
 * and up do.
 */
package net.pellato.Services;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.internal.lm;
import okhttp3.internal.sw0;
import okhttp3.internal.sx0;

import org.json.JSONArray;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Extensions.PlayerLauncher;

public class Kinosha extends AppCompatActivity {
    /**
     * These fields are static, so every instance shares them; onCreate resets them so a new screen
     * does not inherit a previous one's mode.
     */
    private static String mediaId;
    private static String playKey;
    /**
     * When true, a tapped position is a season index into seasonsJson; when false, it is an
     * episode index into episodeUrls.
     */
    private static boolean browsingSeasons;
    private static ArrayList<String> seasonNames;
    /**
     * Kept in step with the episode rows, so row i plays episodeUrls.get(i).
     */
    private static ArrayList<String> episodeUrls;
    private static boolean showingEpisodes;
    private static boolean hasSeasons;
    /**
     * Index of the chosen season as a decimal string, used in the play key and in the sx0 calls.
     */
    private static String currentSeason;
    ListView listView;
    JSONArray seasonsJson;

    static String setPlayKey(String key) { playKey = key; return key; }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Uses the key from the last episode tap, or "" if none happened since onCreate.
        PlayerLauncher.handleResult(requestCode, resultCode, data, playKey);
    }
    @Override
    public void onBackPressed() {
        // Back from the episode list returns to the season list only when hasSeasons is true;
        // otherwise the activity closes normally.
        if (!showingEpisodes) {
            super.onBackPressed();
        } else if (hasSeasons) {
            setTitle(getString(R.string.mw_choos_season));
            ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, seasonNames);
            listView.setAdapter(adapter);
            showingEpisodes = false;
            browsingSeasons = true;
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (sw0.a(this).contains("White")) { setTheme(R.style.AppTheme); } else if (sw0.a(this).contains("Dark")) { setTheme(R.style.AppDarkTheme_actionBar); }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kinosha);
        // The launching intent must carry extras "id" and "title"; getExtras() returns null
        // without extras, and the dereference then throws.
        mediaId = getIntent().getExtras().getString("id");
        playKey = "";
        currentSeason = "";
        getSupportActionBar().setTitle(getIntent().getExtras().getString("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        browsingSeasons = false;
        showingEpisodes = false;
        hasSeasons = false;
        listView = findViewById(R.id.ksh_list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, final int i, long l) {
                if (!browsingSeasons) {
                    // Builds the queue from the tapped episode to the end, e.g. 5 URLs and i = 2
                    // gives URLs 2, 3 and 4.
                    String startFrom = episodeUrls.get(i);
                    ArrayList<Uri> episodeList = new ArrayList<>();
                    for (int q=0;i+q<episodeUrls.size();q++) {
                        episodeList.add(Uri.parse(episodeUrls.get(i+q)));
                    }
                    Uri[] uriList = episodeList.toArray(new Uri[episodeList.size()]);
                    sx0.a.b(mediaId, currentSeason, Integer.toString(i));
                    // For example mediaId "123", season "0" and i = 4 give "123s0e4".
                    setPlayKey(mediaId+"s"+currentSeason+"e"+i);
                    PlayerLauncher.play(Kinosha.this, startFrom, null, uriList, playKey, null, null, null);
                } else {
                    try {
                        currentSeason = Integer.toString(i);
                        JSONArray seasonDataJson = (seasonsJson.getJSONObject(i).getJSONArray("playlist"));
                        episodeUrls = new ArrayList<>();
                        List<Map<String, String>> rs = new ArrayList<>();
                        Map<String, String> m;
                        for (int q=0;q<seasonDataJson.length();q++) {
                            m = new HashMap<>(2);
                            // A comment such as "<b>Ep 1</b><br>Pilot<br>Part" becomes episode "Ep
                            // 1" and title "Pilot Part".
                            String captions = seasonDataJson.getJSONObject(q).getString("comment");
                            String episodeTitle = "";
                            if (captions.contains("<br>")) {
                                episodeTitle = captions.substring(captions.indexOf("<br>") + 4).replace("<br>", " ");
                                captions = captions.substring(0, captions.indexOf("<br>"));
                            }
                            // When sx0.a.a returns true for this media, season and episode, the
                            // row is prefixed with the eye string.
                            if (sx0.a.a(mediaId, currentSeason, Integer.toString(q))) {
                                captions = getResources().getString(R.string.eye)+" "+captions;
                            }
                            m.put("episode", captions.replace("<b>","").replace("</b>","").trim());
                            m.put("title", episodeTitle.trim());
                            rs.add(m);
                            String episodeFile = seasonDataJson.getJSONObject(q).getString("file");
                            // A value ending in a comma keeps the text before its first comma
                            // ("a,b," gives "a"); otherwise the text after the first comma is kept
                            // ("x,url" gives "url"), and with no comma indexOf is -1, so the whole
                            // string is kept.
                            if (episodeFile.endsWith(",")) {
                                String extractUrl = episodeFile.substring(0, episodeFile.indexOf(","));
                                episodeUrls.add(extractUrl);
                            } else {
                                String extractUrl = episodeFile.substring(episodeFile.indexOf(",")+1, episodeFile.length());
                                episodeUrls.add(extractUrl);
                            }
                        }
                        setTitle(getString(R.string.mw_choose_episode));
                        SimpleAdapter simpleAdapter = new SimpleAdapter(Kinosha.this, rs, android.R.layout.simple_list_item_2, new String[] { "episode", "title"}, new int[] { android.R.id.text1, android.R.id.text2 });
                        listView.setAdapter(simpleAdapter);
                        // The mode flags change only after the new adapter is set, so a failure
                        // above leaves the season list and flags as they were.
                        browsingSeasons = false;
                        showingEpisodes = true;
                    } catch (Exception ex) {
                        Log.e("as", ex.getMessage());
                    }
                }
            }
        });
    }
    @Override public void onStart() {
        super.onStart();
        lm.a(this);
    }
    /**
     * Same logic as onBackPressed; returning true marks up navigation as handled in every case.
     */
    @Override public boolean onSupportNavigateUp() {
        if (!showingEpisodes) {
            super.onBackPressed();
        } else if (hasSeasons) {
            setTitle(getString(R.string.mw_choos_season));
            ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, seasonNames);
            listView.setAdapter(adapter);
            showingEpisodes = false;
            browsingSeasons = true;
        } else {
            super.onBackPressed();
        }
        return true;
    }
}
