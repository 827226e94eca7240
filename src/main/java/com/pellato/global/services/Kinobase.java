package com.pellato.global.services;

import org.json.JSONArray;

import ru.dalsanix.khd.apk.R;

/**
 * Kinobase source screen. "u" is the "url" of the first suggestion of the site's ajax search,
 * a path such as "/film/123-name" or a full address.
 * <p>
 * Request: GET of "u" (a path gets "https://kinobase.org" in front).
 * Response: JSON {"playlist": [nodes]} (see SourceScreen).
 */
public class Kinobase extends SourceScreen {

    @Override
    protected int sourceTitle() {
        return R.string.video_from_kinobase;
    }

    @Override
    protected String keyPrefix() {
        return "kinobase";
    }

    @Override
    protected void load() {
        if (url == null) {
            finish();
            return;
        }
        String page = url.startsWith("/") ? "https://kinobase.org" + url : url;
        get(page, new Reader() {
            @Override
            public JSONArray read(String body) throws Exception {
                return playlistOf(body);
            }
        });
    }
}
