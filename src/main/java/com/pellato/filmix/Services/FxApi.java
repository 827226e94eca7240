package com.pellato.filmix.Services;

import android.content.Context;
import android.content.Intent;

import com.pellato.global.services.Rezka;
import com.pellato.global.services.SourceScreen;

import okhttp3.Request;
import okhttp3.internal.dh0;
import okhttp3.internal.ex0;
import okhttp3.internal.rf0;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

/**
 * Filmix (app API) source screen. "u" is the post JSON the caller already has (the season JSON of
 * the title screen, or the post the source dialog loaded). When "u" is empty and "fxid" is set the
 * post is loaded; in the HDRezka catalogue the source dialog's fallback passes the HDRezka page
 * model (dh0) instead, which goes on to the Rezka screen.
 * <p>
 * Request (only without a post in "u"): GET rf0.b + "/android.php?newsid=&lt;fxid&gt;" with
 * X-FX-Token (ex0), as the source dialog asks.
 * Post shape: {"id", "player_links": {"movie": [{"translation", "link"}], "playlist":
 * {"&lt;season&gt;": {"&lt;translation&gt;": {"&lt;episode&gt;": {"link"}}}}}}, where a link names its qualities
 * in brackets, "http://h/name_[360,720].mp4" for http://h/name_360.mp4 and http://h/name_720.mp4
 * (the form VidApi reads).
 */
public class FxApi extends SourceScreen {

    /**
     * Opens the episode list of one season and translation of a post, e.g. from a new-episode
     * notification: id is the post id, then season, episode, translation and title.
     */
    public static void openEpisode(Context context, String id, String season, String episode, String translation, String title) {
        Intent intent = new Intent(context, FxApi.class);
        intent.putExtra("fxid", id);
        intent.putExtra("t", title);
        intent.putExtra("s", season);
        intent.putExtra("e", episode);
        intent.putExtra("tr", translation);
        context.startActivity(intent);
    }

    @Override
    protected int sourceTitle() {
        return R.string.video_from_filmix;
    }

    @Override
    protected String keyPrefix() {
        return "f";
    }

    @Override
    protected void load() {
        Object raw = getIntent().getExtras() == null ? null : getIntent().getExtras().get("u");
        if (raw instanceof dh0) {
            Intent intent = new Intent(this, Rezka.class);
            intent.putExtra("u", raw.toString());
            intent.putExtra("t", title);
            intent.putExtra("fxid", fxId);
            startActivity(intent);
            finish();
            return;
        }
        Reader reader = new Reader() {
            @Override
            public JSONArray read(String body) throws Exception {
                return nodes(new JSONObject(body).getJSONObject("player_links"));
            }
        };
        if (url != null && url.startsWith("{")) {
            try {
                showPlaylist(reader.read(url));
            } catch (Exception e) {
                fail();
            }
        } else if (fxId != null) {
            Request.Builder builder = new Request.Builder();
            builder.url(rf0.b(this) + "/android.php?newsid=" + fxId);
            builder.header("X-FX-Token", ex0.a(this));
            request(builder.build(), reader);
        } else {
            fail();
        }
    }

    /** "http://h/a_[360,720].mp4" gives "[360p]http://h/a_360.mp4,[720p]http://h/a_720.mp4". */
    private static String files(String link) {
        int open = link.lastIndexOf("[");
        if (open < 0 || link.indexOf("]", open) < 0) return link;
        String base = link.substring(0, open);
        StringBuilder file = new StringBuilder();
        for (String q : link.substring(open + 1, link.indexOf("]", open)).split(",")) {
            if (q.trim().length() == 0) continue;
            if (file.length() > 0) file.append(",");
            file.append("[").append(q.trim()).append("p]").append(base).append(q.trim()).append(".mp4");
        }
        return file.toString();
    }

    private JSONArray nodes(JSONObject links) throws Exception {
        JSONArray nodes = new JSONArray();
        JSONArray movie = links.optJSONArray("movie");
        if (movie != null && movie.length() > 0) {
            for (int i = 0; i < movie.length(); i++) {
                nodes.put(new JSONObject()
                        .put("title", movie.getJSONObject(i).getString("translation"))
                        .put("file", files(movie.getJSONObject(i).getString("link"))));
            }
            return nodes;
        }
        // Series: translation first, then season, then episode, as the list is walked.
        JSONObject playlist = links.getJSONObject("playlist");
        JSONObject byTranslation = new JSONObject();
        JSONArray seasons = playlist.names();
        for (int i = 0; seasons != null && i < seasons.length(); i++) {
            String season = seasons.getString(i);
            JSONObject translations = playlist.getJSONObject(season);
            JSONArray names = translations.names();
            for (int j = 0; names != null && j < names.length(); j++) {
                String translation = names.getString(j);
                JSONObject episodes = translations.getJSONObject(translation);
                JSONArray episodeNames = episodes.names();
                JSONArray folder = new JSONArray();
                for (int k = 0; episodeNames != null && k < episodeNames.length(); k++) {
                    String episode = episodeNames.getString(k);
                    folder.put(new JSONObject()
                            .put("title", episode + " серия")
                            .put("file", files(episodes.getJSONObject(episode).getString("link"))));
                }
                if (!byTranslation.has(translation)) byTranslation.put(translation, new JSONArray());
                byTranslation.getJSONArray(translation).put(new JSONObject()
                        .put("title", "Сезон " + season).put("season", season).put("folder", folder));
            }
        }
        // openEpisode: only the episodes of the given translation and season.
        String onlyTranslation = getIntent().getStringExtra("tr");
        String onlySeason = getIntent().getStringExtra("s");
        if (onlyTranslation != null && onlySeason != null && byTranslation.has(onlyTranslation)) {
            JSONArray list = byTranslation.getJSONArray(onlyTranslation);
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).getString("season").equals(onlySeason)) {
                    return list.getJSONObject(i).getJSONArray("folder");
                }
            }
        }
        JSONArray translationNames = byTranslation.names();
        for (int i = 0; translationNames != null && i < translationNames.length(); i++) {
            String translation = translationNames.getString(i);
            nodes.put(new JSONObject().put("title", translation).put("folder", byTranslation.getJSONArray(translation)));
        }
        return nodes;
    }
}
