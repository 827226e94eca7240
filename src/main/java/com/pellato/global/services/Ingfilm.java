package com.pellato.global.services;


import okhttp3.Request;
import org.json.JSONArray;

import ru.dalsanix.khd.apk.R;

/**
 * Videobd (ingfilm.ru) source screen. "u" is the news id the source dialog read from the
 * doFavorites('...') call of the search result.
 * <p>
 * Request: GET "http://ingfilm.ru/index.php?newsid=&lt;u&gt;" with the same Referer as the search.
 * Response: JSON {"playlist": [nodes]} (see SourceScreen).
 */
public class Ingfilm extends SourceScreen {

    @Override
    protected int sourceTitle() {
        return R.string.video_from_videobd;
    }

    @Override
    protected String keyPrefix() {
        return "vbd";
    }

    @Override
    protected void load() {
        if (url == null) {
            finish();
            return;
        }
        Request.Builder builder = new Request.Builder();
        builder.url("http://ingfilm.ru/index.php?newsid=" + url);
        builder.header("Referer", "http://ingfilm.ru/");
        request(builder.build(), new Reader() {
            @Override
            public JSONArray read(String body) throws Exception {
                return playlistOf(body);
            }
        });
    }
}
