package com.pellato.global.services;

import ru.dalsanix.khd.apk.R;

/**
 * Kinolive source screen. "u" is the title page on the Kinolive domain (bq0).
 * <p>
 * Request: GET of the address in "u".
 * Response: JSON {"playlist": [nodes]}, nodes as described in SourceScreen (title + folder, or
 * title + file "[480p]url,[720p]url").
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
                return playlistOf(body);
            }
        });
    }
}
