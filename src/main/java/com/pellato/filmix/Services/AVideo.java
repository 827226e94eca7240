/*
 * Lets the user pick a translator, season and episode of a series and then plays the chosen
 * stream. loadData posts the selection to a JSON endpoint and is called again after every pick.
 * Static flags (voiceSelected, showingEpisodes, awaitingStream) decide how the next response is
 * read: as a translator list, a season list, an episode list, or a manifest whose m3u8 address
 * goes to loadPlaylist. loadPlaylist reads the HLS master playlist, collects its variant links and
 * passes one to PlayerLauncher. onCreate resets the shared static state and restores a saved
 * season index and translator; Back and Up return from the episode list to the season list without
 * a new request.
 */
package com.pellato.filmix.Services;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;


import androidx.appcompat.app.AppCompatActivity;
import com.afollestad.materialdialogs.DialogAction;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.hg0;
import okhttp3.internal.if0;
import okhttp3.internal.ku0;
import okhttp3.internal.lm;
import okhttp3.internal.mg0;
import okhttp3.internal.ot0;
import okhttp3.internal.qc;
import okhttp3.internal.rx0;
import okhttp3.internal.sw0;
import okhttp3.internal.sx0;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Extensions.PlayerLauncher;

/**
 * The selection state is held in static fields, which every instance of the activity shares, so
 * onCreate has to reset them before the first request or one opening would inherit another's
 * choices.
 */
public class AVideo extends AppCompatActivity {

    /**
     * Comes from the "kp" extra. It is sent as the form field kpid, placed in the referer header,
     * and prefixed with "avi_" to build videoKey, cacheKey and the keys passed to sx0.a.
     */
    private static String kinopoiskId = "";
    ListView itemList;
    /**
     * Season number sent in the request. It is 0 until a season row is clicked, so the first
     * request asks for season 0 and episode 0.
     */
    private static Integer selectedSeason;
    private static Integer selectedEpisode;
    /**
     * List position of the chosen season, not its number. null means no season is saved or chosen.
     * A non-null value makes the season list reopen that row, and the episode subtitle shows it
     * plus one.
     */
    private static Integer selectedSeasonIndex;
    /**
     * Starts as "avi_" plus the id and becomes a per-episode key once an episode is clicked. It is
     * handed to PlayerLauncher.play and PlayerLauncher.handleResult.
     */
    private static String videoKey;
    private static String videoTitle = "";
    /**
     * Title passed to the player, built from videoTitle with the season and episode numbers, for
     * example "Show (2x5)".
     */
    private static String episodeLabel;
    /**
     * Numbers kept as text only for the if0.a call that comes before each play.
     */
    private static String episodeNumberText;
    private static String seasonNumberText;
    /**
     * voiceName is passed to if0.a. translatorName is the value saved with the season index,
     * restored in onCreate and shown in episode subtitles.
     */
    private static String voiceName;
    private static String translatorName;
    /**
     * From the "fxid" extra, or null when the intent lacks it.
     */
    private static String filmixId;
    /**
     * Equals videoKey's first value but is never changed per episode, so saving, restoring and
     * clearing always use the series-level key.
     */
    private static String cacheKey;
    /**
     * Set only by an episode click. The next loadData response is then read as a manifest, and the
     * flag is cleared once loadPlaylist has been started.
     */
    private static Boolean awaitingStream;
    /**
     * false: the list shows seasons and a click picks a season. true: the list shows episodes and
     * a click picks an episode.
     */
    private static Boolean showingEpisodes = false;
    /**
     * seasonTitles/seasonNumbers and episodeTitles/episodeNumbers are parallel lists: the row at
     * position i is labelled by the title and requested by the number at the same index.
     */
    private static ArrayList<String> seasonTitles;
    private static ArrayList<Integer> seasonNumbers;
    private static ArrayList<String> episodeTitles;
    private static ArrayList<Integer> episodeNumbers;
    /**
     * Built once in onCreate and shared by both requests; each request sets its own message before
     * showing it.
     */
    qc loadingDialog;
    /**
     * Once true, a response that offers translators is read for seasons or episodes instead of
     * offering the translator choice again.
     */
    private static Boolean voiceSelected = false;
    /**
     * Sent as the "identifier" form field. It stays empty until a translator is picked and is
     * taken from the identifier query parameter of that translator's url.
     */
    private static String voiceIdentifier = "";
    /**
     * true while a season's episodes are listed. It makes Back and Up return to the season list,
     * and it keeps loadPlaylist's dialogs and failure path from finishing the activity.
     */
    private static boolean seasonSelected;
    /**
     * Counts player results while a season is selected; onActivityResult cycles it through 0, 1
     * and 2.
     */
    private int backPressCount = 0;

    public AVideo() {
        new OkHttpClient();
    }

    /**
     * The OkHttp callbacks run off the main thread, so every dialog, toast and player call is
     * posted with runOnUiThread.
     */
    private void loadPlaylist(final String url)
    {
        // The dialog's text is set on each call because loadData reuses the same dialog with
        // another message.
        loadingDialog.a(R.string.avideo_playlist_load);
        loadingDialog.show();

        Request.Builder request_creator = new Request.Builder();
        request_creator.url(url);
        final Request loadPlaylistRequest = request_creator.build();

        OkHttpClient PlaylistReq = mg0.b();
        PlaylistReq.newCall(loadPlaylistRequest).enqueue(new Callback() {
            @Override public void onResponse(Call request, Response response) {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        // The check avoids dismissing a dialog that is already closed.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                // Only a successful response is read; otherwise it is closed unread.
                if (response.isSuccessful()) {
                    runOnUiThread(new Runnable() {
                        @Override public void run() {
                            try {
                                String raw = response.body().string();
                                // A body without any variant marker is left as is: nothing plays,
                                // no message is shown and the activity stays open.
                                if (raw.contains("#EXT-X-STREAM-INF:RESOLUTION=")) {
                                    final ArrayList<String> aq_list = new ArrayList<>();
                                    final ArrayList<String> rq_list = new ArrayList<>();
                                    // Each pass ends by cutting raw down to the text after the
                                    // link it found, so the next indexOf finds the next variant;
                                    // the loop stops when no marker is left.
                                    while (raw.contains("#EXT-X-STREAM-INF:RESOLUTION="))
                                    {
                                        String ep_block = raw.substring(raw.indexOf("#EXT-X-STREAM-INF:RESOLUTION="));
                                        // 29 is the length of "#EXT-X-STREAM-INF:RESOLUTION=", so
                                        // ep_block now starts at the resolution itself, for
                                        // example "1280x720,BANDWIDTH=...".
                                        ep_block = ep_block.substring(29);
                                        // quality is the text before the first comma, for example
                                        // "1280x720"; ep_data keeps the rest, starting at that
                                        // comma, to search for the link.
                                        int qual_end = ep_block.indexOf(",");
                                        String ep_data = ep_block.substring(qual_end);
                                        String quality = ep_block.substring(0, qual_end);

                                        // Labels come from the leading digits of the width, for
                                        // example 640x360 gives 360p, 854x480 gives 480p, 1280x720
                                        // gives 720p and 1920x1080 gives 1080p. A width matching
                                        // none of these is labelled with its resolution, so every
                                        // link gets one label and the chooser's position indexes
                                        // aq_list.
                                        if (quality.startsWith("64")) { rq_list.add("360p (Низкое)"); }
                                        if (quality.startsWith("85")) { rq_list.add("480p (Среднее)"); }
                                        if (quality.startsWith("128")) { rq_list.add("720p (Высокое)"); }
                                        if (quality.startsWith("192")) { rq_list.add("1080p (Высокое)"); }
                                        if (rq_list.size() == aq_list.size()) { rq_list.add(quality); }

                                        int link_start = ep_data.indexOf("http");
                                        ep_data = ep_data.substring(link_start);
                                        int link_e = ep_data.indexOf(".m3u8");
                                        raw = ep_data.substring(link_e);
                                        ep_data = ep_data.substring(0, link_e) + ".m3u8";
                                        aq_list.add(ep_data);
                                    }

                                    // "0" asks for a quality, "1" plays the second stream, "2" the last one
                                    int playerMode;
                                    // ot0.a yields the saved mode as text. Any value other than
                                    // "0", "1" or "2" leaves the runnable without playing
                                    // anything.
                                    switch(ot0.a(AVideo.this)) {
                                        case "0":
                                            playerMode = 0;
                                            break;
                                        case "1":
                                            playerMode = 1;
                                            break;
                                        case "2":
                                            playerMode = 2;
                                            break;
                                        default:
                                            return;
                                    }
                                    // Mode 1 takes index 1, or the only variant when just one is
                                    // listed. Mode 2 takes the last one added.
                                    if (playerMode == 1) {
                                        // With three variants this picks index 1. With one
                                        // variant, Math.min(1, 0) picks index 0, so the lookup
                                        // stays in range.
                                        String video_link = aq_list.get(Math.min(1, aq_list.size() - 1));
                                        // Each of the three play paths calls if0.a with the ids,
                                        // the numbers and the voice just before
                                        // PlayerLauncher.play.
                                        if0.a(AVideo.this, filmixId, seasonNumberText, episodeNumberText, voiceName);
                                        PlayerLauncher.play(AVideo.this, video_link, episodeLabel, null, videoKey, null, null, null);
                                    } else if (playerMode == 2) {
                                        String video_link = aq_list.get(aq_list.size() - 1);
                                        if0.a(AVideo.this, filmixId, seasonNumberText, episodeNumberText, voiceName);
                                        PlayerLauncher.play(AVideo.this, video_link, episodeLabel, null, videoKey, null, null, null);
                                    } else {
                                        // The chooser shows rq_list. The clicked position indexes
                                        // aq_list, which is valid because both lists grow by one
                                        // entry per variant.
                                        qc.e BuildQualDialog = new qc.e(AVideo.this);
                                        BuildQualDialog.h(R.string.mw_choose_quality);
                                        BuildQualDialog.a(rq_list);
                                        BuildQualDialog.a(new qc.i() {
                                            @Override
                                            public void a(qc dialog, View itemView, int position, CharSequence text) {
                                                String video_link = aq_list.get(position);
                                                if0.a(AVideo.this, filmixId, seasonNumberText, episodeNumberText, voiceName);
                                                PlayerLauncher.play(AVideo.this, video_link, episodeLabel, null, videoKey, null, null, null);
                                                // After a pick or a cancel, the activity closes only
                                                // when no season is selected. A title that had no
                                                // season list is finished, while a series stays on
                                                // its episode list.
                                                if (!seasonSelected) {
                                                    finish();
                                                }
                                            }
                                        });
                                        BuildQualDialog.a(new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface p1) {
                                                if (!seasonSelected) {
                                                    finish();
                                                }
                                            }
                                        });
                                        BuildQualDialog.e();
                                    }
                                }
                            } catch (IOException io_error) {
                                runOnUiThread(new Runnable() {
                                    @Override public void run() {
                                        Toast.makeText(AVideo.this, R.string.mw_file_is_not_found,
                                                Toast.LENGTH_SHORT).show();
                                        AVideo.super.onBackPressed();
                                    }
                                });
                            }
                        }
                    });
                } else {
                    // An unsuccessful status only closes the response; no message is shown, and
                    // the loading dialog was already dismissed above.
                    response.close();
                }
            }
            // A network failure closes the loading dialog and shows a message.
            @Override public void onFailure(Call req, IOException err) {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        if (loadingDialog.isShowing()) { loadingDialog.dismiss(); }
                        Toast.makeText(AVideo.this, R.string.mw_file_is_not_found,
                                Toast.LENGTH_SHORT).show();
                        // Unlike loadData's failure path, this one keeps the activity open while
                        // episodes are listed.
                        if (!seasonSelected) {
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Stores and returns its argument. Being static, it is called from the translator dialogs to
     * keep the pick for the episode subtitle and for saving.
     */
    static String setTranslatorName(String getTranslatorName) {
        translatorName = getTranslatorName;
        return getTranslatorName;
    }

    /**
     * Each response takes one branch. With awaitingStream set, the manifest is played. With no
     * translators, or once a translator is chosen, an empty season array means the manifest is
     * played directly; otherwise seasons or episodes are listed according to showingEpisodes. With
     * translators offered and none chosen, the saved translator is applied or a chooser is shown.
     * Every choice calls this method again with updated fields.
     */
    private void loadData()
    {
        loadingDialog.a(R.string.avideo_loading_data);
        loadingDialog.show();
        OkHttpClient getData = mg0.b();
        Request.Builder request = new Request.Builder();
        request.url("https://apivideo.ru/videos.json");
        // The request carries the XMLHttpRequest header and a referer built from the embed page
        // for kinopoiskId.
        request.header("x-requested-with","XMLHttpRequest");
        request.header("referer", "https://apivideo.ru/embed/" + kinopoiskId + "/");
        FormBody.Builder VideoLoadData = new FormBody.Builder();
        VideoLoadData.addEncoded("kpid", kinopoiskId);
        VideoLoadData.addEncoded("type","serial");
        // The Integer fields are unboxed here. They are always set in onCreate, so the first call
        // sends "0" for both.
        VideoLoadData.addEncoded("season", Integer.toString(selectedSeason));
        VideoLoadData.addEncoded("episode", Integer.toString(selectedEpisode));
        VideoLoadData.addEncoded("identifier", voiceIdentifier);
        request.post(VideoLoadData.build());
        getData.newCall(request.build()).enqueue(new Callback() {
            @Override public void onResponse(Call request, Response response) {
                runOnUiThread(new Runnable() {
                    @Override public void run()
                    {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        try {
                            // Any exception in this block, including bad JSON or a missing key,
                            // reaches the catch below, which shows a toast and finishes.
                            String load_data = response.body().string();
                            JSONObject loaded_data = new JSONObject(load_data);
                            // A response with an "error" key means the id was not found, so the
                            // activity closes.
                            if (loaded_data.has("error")) {
                                Log.e("avideo_search", "query_not_found");
                                Toast.makeText(AVideo.this, R.string.mw_file_is_not_found, Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                if (awaitingStream) {
                                    // The "subtitle" value is read below but not passed on; only
                                    // the m3u8 address goes to loadPlaylist.
                                    String m3u8 = loaded_data.getJSONObject("manifest").getString("m3u8");
                                    if (loaded_data.has("subtitle")) {
                                        String sbtl = loaded_data.getString("subtitle");
                                    }
                                    loadPlaylist(m3u8);
                                    // Cleared after loadPlaylist starts its own request, so a
                                    // later response from this method is read as a list again.
                                    awaitingStream = false;
                                } else {
                                    if (loaded_data.getJSONArray("translator").length() == 0) {
                                        // No translator and no seasons means a single video: the
                                        // manifest in this same response is played at once.
                                        if (loaded_data.getJSONObject("playlist").getJSONArray("seasons").length() == 0) {
                                            String m3u8 = loaded_data.getJSONObject("manifest").getString("m3u8");
                                            if (loaded_data.has("subtitle")) {
                                                String sbtl = loaded_data.getString("subtitle");
                                            }
                                            loadPlaylist(m3u8);
                                            awaitingStream = false;
                                        } else {
                                            if (!showingEpisodes) {
                                                JSONArray seasons = loaded_data.getJSONObject("playlist").getJSONArray("seasons");
                                                seasonTitles = new ArrayList<>();
                                                seasonNumbers = new ArrayList<>();
                                                for (int i = 0; i < seasons.length(); i++) {
                                                    // Each season's "name" is read as an int. For
                                                    // example a name of 3 gives the row "3 - Сезон" and
                                                    // keeps 3 in seasonNumbers for the request.
                                                    Integer season_n = seasons.getJSONObject(i).getInt("name");
                                                    seasonTitles.add(String.format("%d - Сезон", season_n));
                                                    seasonNumbers.add(season_n);
                                                }
                                                setTitle(R.string.mw_choos_season);
                                                hg0 adapter = new hg0(AVideo.this, seasonTitles);
                                                itemList.setAdapter(adapter);
                                                // reopen the saved season
                                                if (ku0.a(AVideo.this) & (selectedSeasonIndex != null)) {
                                                    // performItemClick runs the click listener with the
                                                    // saved position, which selects that season and
                                                    // starts the episode request. The season path of the
                                                    // listener ignores the view argument, so a null from
                                                    // findViewWithTag does no harm there.
                                                    itemList.performItemClick(
                                                            itemList.findViewWithTag(itemList.getAdapter().getItem(AVideo.selectedSeasonIndex)),
                                                            AVideo.selectedSeasonIndex,
                                                            itemList.getAdapter().getItemId(AVideo.selectedSeasonIndex));
                                                }
                                            } else {
                                                // The "episodes" array is read here, even though the
                                                // variable is named seasons.
                                                final JSONArray seasons = loaded_data.getJSONObject("playlist").getJSONArray("episodes");
                                                episodeTitles = new ArrayList<>();
                                                episodeNumbers = new ArrayList<>();
                                                for (int i = 0; i < seasons.length(); i++) {
                                                    Integer ep_num = seasons.getJSONObject(i).getInt("name");
                                                    String eye = String.format("%d - Серия", ep_num);
                                                    // An episode that the click handler has marked
                                                    // through sx0.a.b gets the R.string.eye text in
                                                    // front of its label.
                                                    if (sx0.a.a("avi_" + kinopoiskId, Integer.toString(selectedSeason), Integer.toString(ep_num))) {
                                                        eye = getResources().getString(R.string.eye) + " " + eye;
                                                    }
                                                    episodeTitles.add(eye);
                                                    episodeNumbers.add(ep_num);
                                                }
                                                // Each row is handed to hg0 as a JSON string with
                                                // title, subtitle and folder. The subtitle uses the
                                                // list position plus one, not the season's name; for
                                                // example index 0 with translator "X" gives "1 -
                                                // Сезон, X", and a null translatorName prints as
                                                // "null".
                                                ArrayList<String> s2 = new ArrayList<>();
                                                for (int i = 0; i < episodeTitles.size(); i++) {
                                                    s2.add(new JSONObject()
                                                            .put("title", episodeTitles.get(i))
                                                            .put("subtitle", String.format("%d - Сезон, %s", selectedSeasonIndex + 1, translatorName))
                                                            .put("folder", false)
                                                            .toString());
                                                }
                                                setTitle(R.string.mw_choose_episode);
                                                hg0 adapter = new hg0(AVideo.this, s2);
                                                itemList.setAdapter(adapter);
                                            }
                                        }
                                    } else {
                                        // After a translator is chosen, this branch reads the
                                        // response in the same way as the no-translator branch
                                        // above.
                                        if (voiceSelected) {
                                            if (loaded_data.getJSONObject("playlist").getJSONArray("seasons").length() == 0) {
                                                String m3u8 = loaded_data.getJSONObject("manifest").getString("m3u8");
                                                if (loaded_data.has("subtitle")) {
                                                    String sbtl = loaded_data.getString("subtitle");
                                                }
                                                loadPlaylist(m3u8);
                                                awaitingStream = false;
                                            } else {
                                                if (!showingEpisodes) {
                                                    JSONArray seasons = loaded_data.getJSONObject("playlist").getJSONArray("seasons");
                                                    seasonTitles = new ArrayList<>();
                                                    seasonNumbers = new ArrayList<>();
                                                    for (int i = 0; i < seasons.length(); i++) {
                                                        Integer season_n = seasons.getJSONObject(i).getInt("name");
                                                        seasonTitles.add(String.format("%d - Сезон", season_n));
                                                        seasonNumbers.add(season_n);
                                                    }
                                                    setTitle(R.string.mw_choos_season);
                                                    hg0 adapter = new hg0(AVideo.this, seasonTitles);
                                                    itemList.setAdapter(adapter);
                                                    // reopen the saved season
                                                    if (ku0.a(AVideo.this) & (selectedSeasonIndex != null)) {
                                                        itemList.performItemClick(
                                                                itemList.findViewWithTag(itemList.getAdapter().getItem(AVideo.selectedSeasonIndex)),
                                                                AVideo.selectedSeasonIndex,
                                                                itemList.getAdapter().getItemId(AVideo.selectedSeasonIndex));
                                                    }
                                                } else {
                                                    // Same episode listing as in the no-translator
                                                    // branch, with the same marked-episode prefix and
                                                    // row format.
                                                    JSONArray seasons = loaded_data.getJSONObject("playlist").getJSONArray("episodes");

                                                    episodeTitles = new ArrayList<>();
                                                    episodeNumbers = new ArrayList<>();
                                                    for (int i = 0; i < seasons.length(); i++) {
                                                        Integer ep_num = seasons.getJSONObject(i).getInt("name");
                                                        String eye = String.format("%d - Серия", ep_num);
                                                        if (sx0.a.a("avi_" + kinopoiskId, Integer.toString(selectedSeason), Integer.toString(ep_num))) {
                                                            eye = getResources().getString(R.string.eye) + " " + eye;
                                                        }
                                                        episodeTitles.add(eye);
                                                        episodeNumbers.add(ep_num);
                                                    }
                                                    ArrayList<String> s2 = new ArrayList<>();
                                                    for (int i = 0; i < episodeTitles.size(); i++) {
                                                        s2.add(new JSONObject()
                                                                .put("title", episodeTitles.get(i))
                                                                .put("subtitle", String.format("%d - Сезон, %s", selectedSeasonIndex + 1, translatorName))
                                                                .put("folder", false)
                                                                .toString());
                                                    }
                                                    setTitle(R.string.mw_choose_episode);
                                                    hg0 adapter = new hg0(AVideo.this, s2);
                                                    itemList.setAdapter(adapter);
                                                }
                                            }
                                        } else {
                                            // v_list and i_list are parallel: the name at index i
                                            // pairs with the identifier parsed from that
                                            // translator's url. The relative url is prefixed with
                                            // the host before parsing, so "/x?identifier=abc"
                                            // yields "abc".
                                            JSONArray tls = loaded_data.getJSONArray("translator");
                                            final ArrayList<String> v_list = new ArrayList<>();
                                            final ArrayList<String> i_list = new ArrayList<>();

                                            for (int i = 0; i < tls.length(); i++) {
                                                JSONObject translator_obj = tls.getJSONObject(i);
                                                v_list.add(translator_obj.getString("name"));
                                                i_list.add(Uri.parse("https://apivideo.ru" + translator_obj.getString("url")).getQueryParameter("identifier"));
                                            }

                                            // use the saved translator when it is still offered
                                            if (ku0.a(AVideo.this) & (translatorName != null)) {
                                                if (v_list.contains(translatorName)) {
                                                    voiceSelected = true;
                                                    // indexOf takes the first translator with the saved
                                                    // name, and its identifier is used in the next
                                                    // request.
                                                    voiceIdentifier = i_list.get(v_list.indexOf(translatorName));
                                                    voiceName = translatorName;
                                                    // With voiceSelected now true, the next response
                                                    // goes to the season branch instead of this one.
                                                    loadData();
                                                } else {
                                                    qc.e b = new qc.e(AVideo.this);
                                                    b.h(R.string.mw_choose_voice);
                                                    b.a(v_list);
                                                    b.a(new qc.i() {
                                                        @Override
                                                        public void a(qc dialog, View itemView, int position, CharSequence text) {
                                                            // A chooser pick sets the same fields as the
                                                            // saved-name path and also records the name through
                                                            // setTranslatorName, so it is saved with the season
                                                            // and shown in subtitles.
                                                            voiceSelected = true;
                                                            voiceIdentifier = i_list.get(position);
                                                            voiceName = text.toString();
                                                            setTranslatorName(text.toString());
                                                            loadData();
                                                        }
                                                    });
                                                    // Loading goes on only from the item callback; the
                                                    // chooser has no cancel handling here, so dismissing
                                                    // it leaves the list as it was.
                                                    b.e();
                                                }
                                            } else {
                                                qc.e b = new qc.e(AVideo.this);
                                                b.h(R.string.mw_choose_voice);
                                                b.a(v_list);
                                                b.a(new qc.i() {
                                                    @Override
                                                    public void a(qc dialog, View itemView, int position, CharSequence text) {
                                                        voiceSelected = true;
                                                        voiceIdentifier = i_list.get(position);
                                                        voiceName = text.toString();
                                                        setTranslatorName(text.toString());
                                                        loadData();
                                                    }
                                                });
                                                b.e();
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.e("avideo_search", "try_err: " + e.getMessage());
                            Toast.makeText(AVideo.this, R.string.mw_file_is_not_found,Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
            }
            // A network failure always closes the activity, even while episodes are listed.
            @Override public void onFailure(Call request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Log.e("avideo_search", "net_err: " + e.getMessage());
                        Toast.makeText(AVideo.this, R.string.mw_file_is_not_found, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        });
    }

    /**
     * The result is passed to PlayerLauncher.handleResult with the current videoKey, which is the
     * per-episode key once an episode has been chosen.
     */
    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        PlayerLauncher.handleResult(i, i2, intent, videoKey);
        if(seasonSelected) {
            // The counter goes 0, 1, 2 and back to 0, so while a season is selected lm.a(this,
            // false) runs on the first result and then on every third one. Outside a season,
            // lm.a(this, true) runs on every result.
            switch(backPressCount){
                case 0:
                    lm.a(AVideo.this, false);
                    backPressCount++;
                    break;
                case 2:
                    backPressCount = 0;
                    break;
                default:
                    backPressCount++;
            }
        } else {
            lm.a(this, true);
        }
    }

    @Override
    public void onBackPressed()
    {
        // From an episode list, Back rebuilds the season list from the kept seasonTitles without a
        // request. Clearing the flags makes the next click pick a season, and the next back press
        // leaves the activity.
        if (!seasonSelected){
            super.onBackPressed();
        } else {
            setTitle(getString(R.string.mw_choos_season));
            hg0 adapter = new hg0(this, seasonTitles);
            itemList.setAdapter(adapter);
            showingEpisodes = false;
            awaitingStream = false;
            seasonSelected = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The theme is chosen before super.onCreate so the views are built with it. Names
        // containing "White" or "Dark", or equal to "Black" in any case, pick a style; any other
        // value makes no setTheme call.
        if (sw0.a(this).contains("White")){
            setTheme(R.style.AppTheme);
        } else if(sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_actionBar);
        } else if(sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_actionBar);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avideo);

        // The static fields are reset here because they outlive any single instance of the
        // activity.
        selectedSeasonIndex = null;
        translatorName = null;

        if (getIntent().hasExtra("fxid")) {
            filmixId = getIntent().getExtras().getString("fxid");
        } else {
            filmixId = null;
        }

        seasonNumberText = null;
        episodeNumberText = null;
        voiceName = null;
        // The "kp" and "t" extras are read without a hasExtra check, unlike "fxid".
        kinopoiskId = getIntent().getExtras().getString("kp");
        videoTitle = getIntent().getExtras().getString("t");
        selectedEpisode = 0;
        selectedSeason = 0;
        voiceIdentifier = "";
        voiceSelected = false;
        showingEpisodes = false;
        awaitingStream = false;
        // Both keys start equal. Only videoKey changes later, when an episode is chosen.
        videoKey = "avi_" + kinopoiskId;
        cacheKey = "avi_" + kinopoiskId;
        backPressCount = 0;

        // When rx0.a reports a saved entry, its "s" value becomes the season index to reopen and
        // its "t" value the translator to apply.
        if (rx0.a(videoKey)) {
            selectedSeasonIndex = Integer.parseInt(rx0.b(cacheKey).get("s"));
            translatorName = rx0.b(cacheKey).get("t");
        }

        qc.e DialogBuilder = new qc.e(this);
        DialogBuilder.a(true, 0);
        DialogBuilder.b(true);
        loadingDialog = DialogBuilder.c();

        setTitle(getString(R.string.video_from_avideo));
        getSupportActionBar().setSubtitle(videoTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        itemList = (ListView) findViewById(R.id.avideo_list_view);
        // One listener serves both modes, switched by showingEpisodes: a season click leads to the
        // episode list, and an episode click leads to the stream.
        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                if (!showingEpisodes) {
                    selectedSeasonIndex = position;
                    seasonNumberText = Integer.toString(seasonNumbers.get(position));
                    selectedSeason = seasonNumbers.get(position);
                    showingEpisodes = true;
                    seasonSelected = true;
                    awaitingStream = false;
                    // The translator and season index are saved under the series key, so onCreate
                    // can restore them the next time this title is opened.
                    rx0.a(cacheKey, translatorName, Integer.toString(selectedSeasonIndex));
                    loadData();
                } else {
                    episodeNumberText = Integer.toString(episodeNumbers.get(position));
                    selectedEpisode = episodeNumbers.get(position);
                    awaitingStream = true;
                    // For title "Show", season 2 and episode 5 this gives "Show (2x5)" and a
                    // videoKey of "avi_<id>s2e5".
                    episodeLabel = String.format("%s (%dx%d)", videoTitle, selectedSeason, selectedEpisode);
                    videoKey = "avi_" + kinopoiskId + "s" + String.valueOf(selectedSeason) + "e" + selectedEpisode;
                    // The episode is marked only once, and that mark is what adds the eye prefix
                    // when the episode list is rebuilt.
                    if (!sx0.a.a("avi_" + kinopoiskId, Integer.toString(selectedSeason), Integer.toString(selectedEpisode))) {
                        sx0.a.b("avi_" + kinopoiskId, Integer.toString(selectedSeason), Integer.toString(selectedEpisode));
                    }
                    // The clicked row's icon is changed in place instead of reloading the list.
                    // The "White" theme uses one drawable and every other theme uses the white
                    // one.
                    ImageView mImageView = (ImageView) view.findViewById(R.id.seasons_pointer_icon);
                    if (sw0.a(getApplicationContext()).contains("White")){
                        mImageView.setImageResource(R.drawable.episode_played);
                    } else {
                        mImageView.setImageResource(R.drawable.episode_played_white);
                    }
                    // With awaitingStream set, this request's response is read as the manifest for
                    // the chosen episode.
                    loadData();
                }
            }
        });
        // The first request carries season 0, episode 0 and an empty identifier, and its response
        // decides whether translators, seasons or a direct video come next.
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.standart_sources_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // Removes the saved entry and also clears the copies in memory, so later listings in this
        // session stop reopening the season or applying the translator.
        if (id == R.id.clear_data) {
            rx0.c(cacheKey);
            translatorName = null;
            selectedSeasonIndex = null;
            Toast.makeText(this, getString(R.string.reset_saved_data_toast), Toast.LENGTH_SHORT).show();
        } else if (id == R.id.clear_checks) {
            // A confirmation dialog; the callback registered with c calls sx0.a.a with the series
            // key and then shows a toast.
            qc.e remove_checks = new qc.e(this);
            remove_checks.h(R.string.clear_checks);
            remove_checks.a(getString(R.string.checks_remove_text));
            remove_checks.g(R.string.yes);
            remove_checks.e(R.string.no);
            remove_checks.c(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction which) {
                    sx0.a.a("avi_" + kinopoiskId);
                    Toast.makeText(AVideo.this, AVideo.this.getString(R.string.checks_is_removed), Toast.LENGTH_SHORT).show();
                }
            });
            remove_checks.e();
        }

        // Both menu items fall through to the superclass, which also sees every other item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // lm.a(this) runs on every start, including returns from the player.
        lm.a(this);
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // Same as onBackPressed. It returns true so the Up press counts as handled in both cases.
        if (!seasonSelected){
            super.onBackPressed();
        } else {
            setTitle(getString(R.string.mw_choos_season));
            hg0 adapter = new hg0(this, seasonTitles);
            itemList.setAdapter(adapter);
            showingEpisodes = false;
            awaitingStream = false;
            seasonSelected = false;
        }
        return true;
    }
}
