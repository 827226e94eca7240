package com.pellato.global.services;

import org.json.JSONArray;

import ru.dalsanix.khd.apk.R;

/**
 * Videocdn source screen. The source dialog passes either "u" (an iframe address, with its last
 * path segment as "id") or only "kp" (the Kinopoisk id it checked).
 * <p>
 * Request: GET of "u", or without it GET "https://9043.videocdn.ca/YOUR_VIDEOCDN_PATH?kp_id=&lt;kp&gt;",
 * the address the search checked.
 * Response: JSON {"playlist": [nodes]} (see SourceScreen).
 */
public class Videocdn extends SourceScreen {

    @Override
    protected int sourceTitle() {
        return R.string.video_from_videocdn;
    }

    @Override
    protected String keyPrefix() {
        return "vcdn";
    }

    @Override
    protected void load() {
        String address = url;
        if (address == null && kinopoiskId != null) {
            address = "https://9043.videocdn.ca/YOUR_VIDEOCDN_PATH?kp_id=" + kinopoiskId;
        }
        if (address == null) {
            finish();
            return;
        }
        get(address, new Reader() {
            @Override
            public JSONArray read(String body) throws Exception {
                return playlistOf(body);
            }
        });
    }
}
