package com.pellato.global.services;

import ru.dalsanix.khd.apk.R;

/**
 * Bazon source screen. "u" is the player address of the title.
 * <p>
 * Request: GET of the address in "u".
 * Response: JSON {"playlist": [nodes]}, nodes as described in SourceScreen (title + folder, or
 * title + file "[480p]url,[720p]url").
 */
public class Bazon extends SourceScreen {

    @Override
    protected int sourceTitle() {
        return R.string.video_from_bazon;
    }

    @Override
    protected String keyPrefix() {
        return "bazon";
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
