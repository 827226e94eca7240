package com.pellato.filmix.Services;

import com.pellato.global.services.SourceScreen;

import org.json.JSONArray;

import ru.dalsanix.khd.apk.R;

/**
 * Seasonvar source screen (series only). "u" is "http://seasonhit-api.herokuapp.com/get/&lt;suggestion&gt;".
 * <p>
 * Request: GET of the address in "u".
 * Response: JSON {"playlist": [nodes]}, nodes as described in SourceScreen (title + folder, or
 * title + file "[480p]url,[720p]url").
 */
public class Seasonvar extends SourceScreen {

    @Override
    protected int sourceTitle() {
        return R.string.video_from_seasonvar;
    }

    @Override
    protected String keyPrefix() {
        return "seasonvar";
    }

    @Override
    protected void load() {
        if (url == null) {
            finish();
            return;
        }
        get(url, new Reader() {
            @Override
            public JSONArray read(String body) throws Exception {
                return playlistOf(body);
            }
        });
    }
}
