package com.pellato.global.services;

import ru.dalsanix.khd.apk.R;

/**
 * Zombie source screen. "u" is the embed address, "https://apikhd.kinogram.best/embed/kp/&lt;kp&gt;" or the iframe_url of the name search.
 * <p>
 * Request: GET of the address in "u".
 * Response: JSON {"playlist": [nodes]}, nodes as described in SourceScreen (title + folder, or
 * title + file "[480p]url,[720p]url").
 */
public class Zombie extends SourceScreen {

    @Override
    protected int sourceTitle() {
        return R.string.video_from_zombie;
    }

    @Override
    protected String keyPrefix() {
        return "zombie";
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
