package com.pellato.filmix.Services;

import com.pellato.global.services.SourceScreen;

import org.json.JSONArray;

import ru.dalsanix.khd.apk.R;

/**
 * Kinovhd source screen. "u" is the title page, the Kinovhd domain (rf0.d) plus the link the site search returned.
 * <p>
 * Request: GET of the address in "u".
 * Response: JSON {"playlist": [nodes]}, nodes as described in SourceScreen (title + folder, or
 * title + file "[480p]url,[720p]url").
 */
public class Kinovhd extends SourceScreen {

    @Override
    protected int sourceTitle() {
        return R.string.video_from_kinovhd;
    }

    @Override
    protected String keyPrefix() {
        return "kinovhd";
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
