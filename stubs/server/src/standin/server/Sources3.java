package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in server (not app code): the video sources of the source dialog not served in Sources:
 * Kinogo (the ajax search on kinogo.la, whose result link is the common playlist the Kinogos
 * screen reads); Animevost (search on api.animetop.info: one hit a season of a series, one for a
 * film; GetInfo on api.animevost.org: the hit's episodes as the single-quoted "series" map; the
 * episode page on play.aniland.org: download links, filehd = 720p and filestd = 480p of the first
 * translation, played as hd/std); Videoframe (by kp id: a series' page with its seasons, a season's
 * page with its episodes and the stats link's parts, stats.php: the episode's HLS master with
 * variants relative to it; a film's page with a token for loadvideo, which answers the validation,
 * then the film's HLS master); the title metadata Filmix's title page asks (d.metadata.example
 * /ref/6/ID: the kp id and age rating). Answers from the catalogue; returns null for what it does not play.
 */
final class Sources3 {
    static Resp handle(Req r) {
        Store st = Store.get();
        if (r.host.equals("kinogo.la") && r.path.equals("/engine/ajax/search.php")) return kinogoSearch(r, st);
        if (r.host.equals("api.animetop.info") && r.path.equals("/v1/search")) return animetopSearch(r, st);
        if (r.host.equals("api.animevost.org") && r.path.startsWith("/animevost/api/v0.2/GetInfo/")) return animevostInfo(r, st);
        if (r.host.equals("play.aniland.org")) return aniland(r, st);
        if (r.host.equals("d.metadata.example") && r.path.startsWith("/ref/6/")) {
            Map<String, Object> t = st.title(Filmix.last(r.path));
            return t == null ? Resp.notFound(r.path) : Resp.json(Json.map("kp", Json.str(t, "kp_id"), "ageLimits", Json.str(t, "age")));
        }
        if (r.host.equals("videoframe.online") && !r.path.equals("/frameindex.php")) return videoframe(r, st);
        return null;
    }

    static Resp videoframe(Req r, Store st) {
        String[] seg = r.path.substring(1).split("/");
        if (seg[0].equals("hls") && seg.length == 6) {
            Map<String, Object> t = st.title(seg[1]);
            if (t == null) return Resp.notFound(r.path);
            if (seg[5].equals("master.m3u8")) return master(t, Integer.parseInt(seg[2]), "");
            r.path = "/_standin/media/" + seg[1] + "/" + seg[2] + "/" + seg[3] + "/" + seg[4] + "/" + seg[5];
            return Media.handle(r);
        }
        if (r.path.equals("/loadvideo")) {
            // First the page's token is checked (its answer validates the later request), then,
            // with that as X-CSRF-TOKEN, the film's stream.
            String token = r.header("x-csrf-token");
            if (token.isEmpty()) return Resp.json(Json.map("show", Json.map("youtube", Json.map("validate", r.p("token")))));
            if (st.title(token) == null) return Resp.notFound("loadvideo " + token);
            return Resp.json(Json.map("url", "https://videoframe.online/hls/" + token + "/0/0/0/master.m3u8"));
        }
        if (r.path.equals("/stats.php")) {
            String[] id = r.p("id").split("_");
            Map<String, Object> t = id.length == 3 ? st.title(id[0]) : null;
            if (t == null) return Resp.notFound("stats " + r.p("id"));
            return Resp.json(Json.map("url", "https://videoframe.online/hls/" + id[0] + "/" + r.p("t") + "/" + id[1] + "/" + id[2] + "/master.m3u8"));
        }
        Map<String, Object> t = seg[0].equals("kp") && seg.length > 1 ? st.titleBy("kp_id", seg[1]) : seg[0].equals("tv") && seg.length > 1 ? st.title(seg[1]) : null;
        if (t == null) return Resp.text("text/html", "Sorry, not found");
        String id = Json.str(t, "id");
        StringBuilder b = new StringBuilder("<html><body>");
        if (!Store.isSerial(t)) {
            // A film's page: the token step that precedes its loadvideo request.
            return Resp.html(b.append("<div id='player' data-token='").append(id).append("' data-type='movie'></div></body></html>").toString());
        }
        b.append("<div class='seasons'>");
        for (Object so : Json.arr(t.get("seasons"))) {
            String s = Json.str(Json.obj(so), "season");
            b.append("<a href='/tv/").append(id).append("/").append(s).append("/'>Сезон ").append(s).append("</a>");
        }
        b.append("</div>");
        if (seg[0].equals("tv") && seg.length > 2) {
            b.append("<div class='items'>");
            for (Object so : Json.arr(t.get("seasons"))) {
                Map<String, Object> sx = Json.obj(so);
                if (!Json.str(sx, "season").equals(seg[2])) continue;
                for (Object eo : Json.arr(sx.get("episodes"))) {
                    Map<String, Object> e = Json.obj(eo);
                    b.append("<div class='item' data-id='").append(seg[2]).append("_").append(Json.str(e, "episode")).append("' data-num='")
                            .append(Json.str(e, "episode")).append("' title='").append(Sites.esc(Json.str(e, "name"))).append("'>")
                            .append(Sites.esc(Json.str(e, "name"))).append("</div>");
                }
            }
            b.append("</div><script>var player = {videoId:\"").append(id).append("\"};</script>")
                    .append("<div id='stats' data-cost='0' data-translate='0' data-st='").append(id).append("' data-valid='").append(id).append("'></div>");
        }
        return Resp.html(b.append("</body></html>").toString());
    }

    /** An HLS master with a variant ./Q.m3u8 per quality of translation k (480 when it has none), attributes after its RESOLUTION. */
    static Resp master(Map<String, Object> t, int k, String after) {
        List<Object> trs = Json.arr(t.get("translations"));
        StringBuilder b = new StringBuilder("#EXTM3U\n");
        for (Object q : k < trs.size() ? Json.arr(Json.obj(trs.get(k)).get("qualities")) : Json.list(480L)) {
            long qq = ((Number) q).longValue();
            b.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(qq * 2000).append(",RESOLUTION=").append(qq * 16 / 9).append("x").append(qq).append(after)
                    .append("\n./").append(qq).append(".m3u8\n");
        }
        return Resp.text("application/vnd.apple.mpegurl", b.toString());
    }

    static Resp animetopSearch(Req r, Store st) {
        String q = r.p("name").trim();
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> t : st.titles) {
            if (q.isEmpty() || !(Json.str(t, "title").equalsIgnoreCase(q) || Json.str(t, "original_title").equalsIgnoreCase(q))) continue;
            if (!Store.isSerial(t)) data.add(Json.map("id", Json.str(t, "id"), "title", Json.str(t, "title")));
            for (Object so : Json.arr(t.get("seasons"))) {
                String s = Json.str(Json.obj(so), "season");
                data.add(Json.map("id", Json.str(t, "id") + "s" + s, "title", Json.str(t, "title") + " [" + s + " сезон]"));
            }
        }
        return Resp.json(Json.map("state", Json.map("status", "ok"), "data", data));
    }

    /** GetInfo/ID or GetInfo/IDsS: {"data": [{"series": "{'1 серия':'ID/S/E', ...}"}]}. */
    static Resp animevostInfo(Req r, Store st) {
        String[] id = Filmix.last(r.path).split("s");
        Map<String, Object> t = st.title(id[0]);
        if (t == null) return Resp.json(Json.map("state", Json.map("status", "error"), "data", new ArrayList<>()));
        StringBuilder series = new StringBuilder("{");
        if (id.length == 1) series.append("'1 серия':'").append(Json.str(t, "id")).append("/0/0'");
        for (Object so : Json.arr(t.get("seasons"))) {
            Map<String, Object> sx = Json.obj(so);
            if (id.length < 2 || !Json.str(sx, "season").equals(id[1])) continue;
            for (Object eo : Json.arr(sx.get("episodes"))) {
                String e = Json.str(Json.obj(eo), "episode");
                if (series.length() > 1) series.append(",");
                series.append("'").append(e).append(" серия':'").append(Json.str(t, "id")).append("/").append(id[1]).append("/").append(e).append("'");
            }
        }
        series.append("}");
        return Resp.json(Json.map("state", Json.map("status", "ok"), "data", Json.list(Json.map("id", Json.str(t, "id"), "title", Json.str(t, "title"),
                "series", series.toString()))));
    }

    /** ID/S/E: the episode page with its download links; /hd/... and /std/...: the media file. */
    static Resp aniland(Req r, Store st) {
        if (r.path.startsWith("/hd/") || r.path.startsWith("/std/")) return Resp.bytes("video/mp4", Media.mp4());
        String[] seg = r.path.substring(1).split("/");
        Map<String, Object> t = seg.length == 3 ? st.title(seg[0]) : null;
        if (t == null) return Resp.notFound("aniland " + r.path);
        List<Object> trs = Json.arr(t.get("translations"));
        List<Object> qs = trs.isEmpty() ? Json.list(480L) : Json.arr(Json.obj(trs.get(0)).get("qualities"));
        StringBuilder b = new StringBuilder("<html><body><div class=\"downloads\">");
        for (Object q : qs) {
            long qq = ((Number) q).longValue();
            if (qq != 480 && qq != 720) continue;
            String dir = qq == 720 ? "filehd" : "filestd";
            b.append("<a download=\"invoice\" target=\"_blank\" href=\"https://play.aniland.org/").append(dir).append("/").append(seg[0]).append("/0/")
                    .append(seg[1]).append("/").append(seg[2]).append("/").append(qq).append(".mp4\">").append(qq).append("p</a>");
        }
        return Resp.html(b.append("</div></body></html>").toString());
    }

    /** Search "Title (year)": one result link per title named in the query, as the site's result list. */
    static Resp kinogoSearch(Req r, Store st) {
        String q = r.p("query").toLowerCase(Locale.ROOT);
        // The link to the full search, first as on the site, names the query too.
        StringBuilder b = new StringBuilder("<div class=\"search-results\"><a href=\"/index.php?do=search&story=").append(Sites.enc(r.p("query")))
                .append("\">").append(Sites.esc(r.p("query"))).append("</a>");
        for (Map<String, Object> t : st.titles) {
            String name = Json.str(t, "title");
            if (name.isEmpty() || !q.contains(name.toLowerCase(Locale.ROOT)) || !q.contains("(" + Json.str(t, "year") + ")")) continue;
            b.append("<a href=\"").append(Sources.playlistUrl(t)).append("\">").append(Sites.esc(name)).append(" (")
                    .append(Json.str(t, "year")).append(")</a>");
        }
        return Resp.html(b.append("</div>").toString());
    }
}
