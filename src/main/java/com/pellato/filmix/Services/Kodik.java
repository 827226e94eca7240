package com.pellato.filmix.Services;

import com.pellato.global.services.SourceScreen;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

/**
 * Kodik source screen. The source dialog passes "u", the player link of a kodikapi search result
 * (e.g. "//kodik.info/serial/1/abc/720p"); ProfileFilmix passes only "t" and "kp".
 * <p>
 * Request: without "u", first GET
 * "https://kodikapi.com/search?token=YOUR_KODIK_TOKEN&amp;kinopoisk_id=&lt;kp&gt;", answer
 * {"results": [{"link", ...}]} as the source dialog reads it, and the first link is used. Then GET
 * of the link ("https:" in front of "//").
 * Response: JSON {"playlist": [nodes]} (see SourceScreen).
 */
public class Kodik extends SourceScreen {

    @Override
    protected int sourceTitle() {
        return R.string.video_from_kodik;
    }

    @Override
    protected String keyPrefix() {
        return "kodik";
    }

    private void loadLink(String link) {
        get(link.startsWith("//") ? "https:" + link : link, new Reader() {
            @Override
            public JSONArray read(String body) throws Exception {
                return playlistOf(body);
            }
        });
    }

    @Override
    protected void load() {
        if (url != null) {
            loadLink(url);
        } else if (kinopoiskId != null) {
            get("https://kodikapi.com/search?token=YOUR_KODIK_TOKEN&kinopoisk_id=" + kinopoiskId, new Reader() {
                @Override
                public JSONArray read(String body) throws Exception {
                    loadLink(new JSONObject(body).getJSONArray("results").getJSONObject(0).getString("link"));
                    return null;
                }
            });
        } else {
            finish();
        }
    }
}
