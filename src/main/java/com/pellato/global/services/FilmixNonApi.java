package com.pellato.global.services;

import android.util.Base64;

import java.nio.charset.Charset;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.internal.mf0;
import okhttp3.internal.rf0;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

/**
 * FilmixEx source screen: the Filmix site (not its app API). "u" is the post id (the id of the
 * first site suggestion, or the Filmix id itself).
 * <p>
 * Request: POST rf0.a + "/api/movies/player_data", form post_id=&lt;u&gt;, showfull=true, with
 * x-requested-with and the site cookie (mf0), as VidApi asks the same site.
 * Response: JSON {"message": {"translations": {"video": {"&lt;translation&gt;": "&lt;encoded&gt;"}}}}. Each
 * value goes through decodeString(value, 8) and then is either a link list
 * "[480p]url,[720p]url" (a film) or a JSON array of playlist nodes (a series, see SourceScreen).
 */
public class FilmixNonApi extends SourceScreen {

    /**
     * The site's encoding of a translation value: a prefix of prefixLength characters, then
     * Base64 of the UTF-8 text. A value that does not decode is returned as it is.
     */
    public static String decodeString(String value, int prefixLength) {
        try {
            return new String(Base64.decode(value.substring(prefixLength), Base64.DEFAULT), Charset.forName("UTF-8"));
        } catch (Exception e) {
            return value;
        }
    }

    @Override
    protected int sourceTitle() {
        return R.string.video_from_filmixex;
    }

    @Override
    protected String keyPrefix() {
        // Same "f_" ids as the Filmix API screens, as VidApi builds them.
        return "f";
    }

    @Override
    protected void load() {
        if (url == null) {
            finish();
            return;
        }
        Request.Builder builder = new Request.Builder();
        builder.url(rf0.a(this) + "/api/movies/player_data");
        builder.header("x-requested-with", "XMLHttpRequest");
        builder.header("Cookie", mf0.a(this));
        FormBody.Builder form = new FormBody.Builder();
        form.addEncoded("post_id", url);
        form.addEncoded("showfull", "true");
        builder.post(form.build());
        request(builder.build(), new Reader() {
            @Override
            public JSONArray read(String body) throws Exception {
                JSONObject video = new JSONObject(body).getJSONObject("message")
                        .getJSONObject("translations").getJSONObject("video");
                JSONArray nodes = new JSONArray();
                JSONArray names = video.names();
                for (int i = 0; names != null && i < names.length(); i++) {
                    String translation = names.getString(i);
                    String content = decodeString(video.getString(translation), 8).trim();
                    if (content.startsWith("[{")) {
                        nodes.put(new JSONObject().put("title", translation).put("folder", new JSONArray(content)));
                    } else {
                        nodes.put(new JSONObject().put("title", translation).put("file", content));
                    }
                }
                return nodes;
            }
        });
    }
}
