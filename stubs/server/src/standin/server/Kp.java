package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server (not app code): Kinopoisk's trailer widget and the trailer file lists of its
 * video host, as Api.playTrailer reads them, for the titles of catalogue.json with a trailer.
 */
final class Kp {
    private Kp() {
    }

    static Resp trailers(Req r) {
        Store st = Store.get();
        if (r.path.startsWith("/discovery/api/trailers")) {
            // {"<kp id>": {"url": ".../<kp id>", "streamUrl": file}}: the last segment of url is the
            // video id of the file list (Api.playTrailer); dg0 plays streamUrl.
            Map<String, Object> t = st.titleBy("kp_id", r.p("params"));
            if (t == null || !Boolean.TRUE.equals(t.get("trailer"))) return Resp.json(Json.map());
            return Resp.json(Json.map(Json.str(t, "kp_id"), Json.map("url", "https://widgets.kinopoisk.ru/discovery/trailer/" + Json.str(t, "kp_id"),
                    "streamUrl", Media.media(t, 0, 0, 0, "720", "mp4"))));
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/get/kinopoisk-trailers/([0-9]+)/0h\\.xml").matcher(r.path);
        if (m.matches()) {
            Map<String, Object> t = st.titleBy("kp_id", m.group(1));
            if (t == null) return Resp.notFound("trailer " + m.group(1));
            List<Object> items = new ArrayList<>();
            for (String q : new String[] {"480", "720"}) {
                items.add(Json.map("get-with-redirect-url", Media.media(t, 0, 0, 0, q, "mp4"), "height", Integer.parseInt(q), "mime-type", "video/mp4"));
            }
            return Resp.json(Json.map("video-files", Json.map("items", items)));
        }
        return Misc.web(r);
    }
}
