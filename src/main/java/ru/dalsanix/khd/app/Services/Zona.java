package ru.dalsanix.khd.app.Services;

import android.net.Uri;

import com.pellato.global.services.SourceScreen;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Request;
import okhttp3.internal.rf0;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

/**
 * Zona source screen, on the Zona domain (rf0.g). The source dialog passes "u" = name_id of the
 * suggestion it matched, "type" = its serial flag, and "live"; ProfileFilmix passes "u" = the
 * title to look up, "y" = year and "s" = serial flag.
 * <p>
 * Request (ProfileFilmix only): GET rf0.g + "/ajax/suggest/&lt;title&gt;" with x-requested-with, answer
 * {"items": [{"name_id", "year", "serial"}]} as the source dialog reads it; the first item whose
 * year contains "y" and whose serial flag matches is taken.
 * Then: GET rf0.g + "/movies/&lt;name_id&gt;" (film) or "/tvseries/&lt;name_id&gt;" (series).
 * Response: JSON {"playlist": [nodes]} (see SourceScreen).
 */
public class Zona extends SourceScreen {

    /** True for null or "" (PlayerLauncher builds its user agent with it). */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /** The value URL-encoded as UTF-8, for the user agent PlayerLauncher builds. */
    public static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8");
    }

    @Override
    protected int sourceTitle() {
        return R.string.video_from_zona;
    }

    @Override
    protected String keyPrefix() {
        return "zona";
    }

    private void loadTitle(String nameId, boolean serial) {
        get(rf0.g(this) + (serial ? "/tvseries/" : "/movies/") + nameId, new Reader() {
            @Override
            public JSONArray read(String body) throws Exception {
                return playlistOf(body);
            }
        });
    }

    @Override
    protected void load() {
        if (url == null) {
            finish();
            return;
        }
        if (!getIntent().hasExtra("t")) {
            // ProfileFilmix sends the title only as "u".
            title = url;
            getSupportActionBar().setSubtitle(title);
        }
        if (getIntent().hasExtra("live")) {
            loadTitle(url, getIntent().getBooleanExtra("type", false));
        } else {
            final boolean serial = getIntent().getBooleanExtra("s", false);
            Request.Builder builder = new Request.Builder();
            builder.url(rf0.g(this) + "/ajax/suggest/" + Uri.encode(url));
            builder.header("x-requested-with", "XMLHttpRequest");
            request(builder.build(), new Reader() {
                @Override
                public JSONArray read(String body) throws Exception {
                    JSONArray items = new JSONObject(body).getJSONArray("items");
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        if (item.getString("year").contains(year == null ? "" : year) && item.getBoolean("serial") == serial) {
                            loadTitle(item.getString("name_id"), serial);
                            return null;
                        }
                    }
                    throw new Exception("not found");
                }
            });
        }
    }
}
