package com.pellato.global.services;

import ru.dalsanix.khd.apk.R;

/**
 * Animedia source screen. "u" is the title page the source dialog found, e.g. "https://m40.animedia.pro/anime/&lt;slug&gt;?id=&lt;entry_id&gt;".
 * <p>
 * Request: GET of the address in "u".
 * Response: JSON {"playlist": [nodes]}, nodes as described in SourceScreen (title + folder, or
 * title + file "[480p]url,[720p]url").
 */
public class Animedia extends SourceScreen {

    @Override
    protected int sourceTitle() {
        return R.string.video_from_animedia;
    }

    @Override
    protected String keyPrefix() {
        return "animedia";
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
