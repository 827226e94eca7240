package com.pellato.global.services;

import okhttp3.internal.yg0;

import ru.dalsanix.khd.apk.R;

/**
 * Kinolive source screen. "u" is the title page on the Kinolive domain (bq0).
 * <p>
 * Request: GET of the address in "u", the title's page.
 * Response: the page, whose player address "playerjs.html?file=URL" names the stream (as VidApi
 * reads the same page); it is played at once.
 */
public class Kinolive extends SourceScreen {

    @Override
    protected int sourceTitle() {
        return R.string.video_from_kinolive;
    }

    @Override
    protected String keyPrefix() {
        return "kinolive";
    }

    @Override
    protected void load() {
        if (url == null) {
            finish();
            return;
        }
        get(url, new Reader() {
            @Override
            public org.json.JSONArray read(String body) throws Exception {
                String file = yg0.a(body, "playerjs\\.html\\?file=([^\"]+)\"");
                return new org.json.JSONArray().put(new org.json.JSONObject().put("title", title).put("file", file));
            }
        });
    }
}
