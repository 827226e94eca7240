package com.pellato.global.services;

import ru.dalsanix.khd.apk.R;

/**
 * Kinogo source screen for the page address the source dialog found on kinogo.la (the tree class Kinogo works from a fixed news id on another host and reads no extras, so it is not reused).
 * <p>
 * Request: GET of the address in "u".
 * Response: JSON {"playlist": [nodes]}, nodes as described in SourceScreen (title + folder, or
 * title + file "[480p]url,[720p]url").
 */
public class Kinogos extends SourceScreen {

    @Override
    protected int sourceTitle() {
        return R.string.video_from_kinogo;
    }

    @Override
    protected String keyPrefix() {
        return "kinogo";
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
