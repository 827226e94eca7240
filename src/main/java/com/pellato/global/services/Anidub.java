package com.pellato.global.services;

import okhttp3.internal.yg0;

import org.json.JSONArray;

import ru.dalsanix.khd.apk.R;

/**
 * Anidub source screen. "u" is not an address: the source dialog passes the HTML of the site's
 * search answer, and its first link is the title page.
 * <p>
 * Request: GET of the first href="..." in "u".
 * Response: JSON {"playlist": [nodes]} (see SourceScreen).
 */
public class Anidub extends SourceScreen {

    @Override
    protected int sourceTitle() {
        return R.string.video_from_anidub;
    }

    @Override
    protected String keyPrefix() {
        return "anidub";
    }

    @Override
    protected void load() {
        String page = url == null ? "" : yg0.a(url, "href=\"([^\"]+)\"");
        if (page == null || page.length() == 0) {
            fail();
            return;
        }
        get(page, new Reader() {
            @Override
            public JSONArray read(String body) throws Exception {
                return playlistOf(body);
            }
        });
    }
}
