/*
 * Builds SourceScreen playlists from the HDRezka title page that dh0 parses. Without translations
 * no request is made: a film becomes one playable node from the first quality map, and a series
 * goes through seasons into season folders of episodes. With translations a voice chooser lists
 * the translator titles. The pick posts the newsid and translator id, and the answer's playlist is
 * shown through request. Any parse error ends in fail().
 */
package com.pellato.global.services;

import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.internal.dh0;
import okhttp3.internal.qc;
import okhttp3.internal.rf0;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

/**
 * HDRezka source screen. "u" is the title page HTML the source dialog already loaded (passed
 * through ah0.a); dh0 parses it into its playlist object {"newsid", "is_serial",
 * "has_translation", "playlist"}.
 * <p>
 * Without translations no request is made: a film's playlist is [{"&lt;quality&gt;": url}], a series'
 * is [{"title": "N - Сезон", "seasons": [{"episode", "season", "files": {"&lt;quality&gt;": url}}]}].
 * With translations the playlist lists the translators ({"id" or "tid", "title"}); after the
 * choice:
 * Request: POST rf0.e + "/ajax/get_cdn_series/", form id=&lt;newsid&gt;, translator_id=&lt;id&gt;,
 * action=get_movie (film) or get_episodes (series), with x-requested-with.
 * Response: JSON {"playlist": [nodes]} (see SourceScreen).
 */
public class Rezka extends SourceScreen {

    @Override
    protected int sourceTitle() {
        return R.string.video_from_rezka;
    }

    @Override
    protected String keyPrefix() {
        // Gives item keys such as "r_<id>", which are used for the watched marks and saved
        // positions.
        return "r";
    }

    @Override
    protected void load() {
        try {
            // Missing keys such as "playlist" or "has_translation" throw here and reach fail()
            // below.
            final JSONObject page = new dh0(url).d();
            final JSONArray playlist = page.getJSONArray("playlist");
            if (!page.getBoolean("has_translation")) {
                // For a film only playlist[0] is read: [{"720": a}] gives one node with file
                // "[720p]a", and showPlaylist plays a single non-folder node at once.
                showPlaylist(page.getBoolean("is_serial") ? seasons(playlist) : new JSONArray().put(
                        new JSONObject().put("title", title).put("file", files(playlist.getJSONObject(0)))));
                return;
            }
            // Names keep playlist order, so the chosen index "which" maps straight back to
            // playlist.getJSONObject(which).
            ArrayList<String> names = new ArrayList<>();
            for (int i = 0; i < playlist.length(); i++) {
                names.add(playlist.getJSONObject(i).getString("title"));
            }
            qc.e dialog = new qc.e(this);
            dialog.h(R.string.mw_choose_voice);
            dialog.a(names);
            dialog.a(new qc.i() {
                @Override
                public void a(qc d, View itemView, int which, CharSequence text) {
                    try {
                        JSONObject translator = playlist.getJSONObject(which);
                        Request.Builder builder = new Request.Builder();
                        builder.url(rf0.e(Rezka.this) + "/ajax/get_cdn_series/");
                        builder.header("x-requested-with", "XMLHttpRequest");
                        FormBody.Builder form = new FormBody.Builder();
                        form.addEncoded("id", page.getString("newsid"));
                        // Translator entries carry either "id" or "tid"; "id" wins when both
                        // exist.
                        form.addEncoded("translator_id", translator.has("id") ? translator.getString("id") : translator.getString("tid"));
                        form.addEncoded("action", page.getBoolean("is_serial") ? "get_episodes" : "get_movie");
                        builder.post(form.build());
                        // The answer replaces the chooser with the site's playlist; a body without
                        // "playlist" makes request call fail().
                        request(builder.build(), new Reader() {
                            @Override
                            public JSONArray read(String body) throws Exception {
                                return playlistOf(body);
                            }
                        });
                    } catch (Exception e) {
                        fail();
                    }
                }
            });
            // Nothing has been listed yet, so backing out of the voice choice closes the screen.
            dialog.a(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    finish();
                }
            });
            dialog.e();
        } catch (Exception e) {
            fail();
        }
    }

    /** {"360": a, "720": b} gives "[360p]a,[720p]b", lowest quality first. */
    private static String files(JSONObject qualities) throws Exception {
        ArrayList<Integer> keys = new ArrayList<>();
        JSONArray names = qualities.names();
        for (int i = 0; names != null && i < names.length(); i++) {
            // Keys must be integers: a key such as "hd" throws, and the caller then calls fail().
            keys.add(Integer.parseInt(names.getString(i)));
        }
        // Sorting is numeric, so {"1080": b, "360": a} gives "[360p]a,[1080p]b". A string sort
        // would put "1080" first, and SourceScreen's last-is-best choice would then pick 360p.
        Collections.sort(keys);
        StringBuilder file = new StringBuilder();
        for (Integer key : keys) {
            if (file.length() > 0) file.append(",");
            file.append("[").append(key).append("p]").append(qualities.getString(String.valueOf(key)));
        }
        return file.toString();
    }

    /**
     * Turns [{"title": "1 - Сезон", "seasons": [{"episode": "3", "files": {"720": u}}]}] into
     * [{"title": "1 - Сезон", "folder": [{"title": "3 серия", "file": "[720p]u"}]}]. Each season
     * becomes one folder node, in input order.
     */
    private JSONArray seasons(JSONArray playlist) throws Exception {
        JSONArray nodes = new JSONArray();
        for (int i = 0; i < playlist.length(); i++) {
            JSONArray episodes = playlist.getJSONObject(i).getJSONArray("seasons");
            JSONArray folder = new JSONArray();
            for (int j = 0; j < episodes.length(); j++) {
                JSONObject episode = episodes.getJSONObject(j);
                folder.put(new JSONObject()
                        .put("title", episode.getString("episode") + " серия")
                        .put("file", files(episode.getJSONObject("files"))));
            }
            // The season keeps the page's title, and its folder position later gives the 1-based
            // season number in SourceScreen.playNode.
            nodes.put(new JSONObject().put("title", playlist.getJSONObject(i).getString("title")).put("folder", folder));
        }
        return nodes;
    }
}
