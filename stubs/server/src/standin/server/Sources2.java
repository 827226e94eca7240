package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server (not app code): more video sources the source dialog (kf0) asks and their
 * screens read, from the catalogue's translations, seasons and episodes.
 * <ul>
 * <li>Kinovhd (the "kinovhd" source domain of hosts.json): POST /poisk.php, form field "form"
 * holding "do=search&subaction=search&story=TITLE", answers links {@code <a href="/film/ID-ALT">TITLE (YEAR)</a>};
 * GET /film/ID-ALT answers the common playlist JSON (Sources.playlist).</li>
 * <li>Kinolive (the "kinolive" source domain of hosts.json): POST /engine/ajax/search.php, form field
 * "query", answers one link a title found, its name 29 characters after the link's closing quote
 * (where kf0 and VidApi read it); GET /ID-ALT.html is the title's page with its id and its player
 * address playerjs.html?file=/hls/ID/master.m3u8, the HLS master of a variant per quality of the
 * first translation (as Videoframe's, with its codecs after the resolution).</li>
 * <li>Makrohd (service-site.example): /api/videos.json?id_kp= (or title=) lists one voice per
 * translation {translator, quality, block, iframe_url}; /video/TOKEN[?s=&e=] is the player page
 * with data-config='{token, type, hls}'; /api/serial.json?video_token= lists serial_episodes;
 * /hls/ID/T/S/E/master.m3u8 names a /Q/index.m3u8 playlist per quality.</li>
 * </ul>
 */
final class Sources2 {
    /** The answer for a request of these sources, or null for any other. */
    static Resp handle(Req r) {
        Store st = Store.get();
        String kinovhd = Json.str(Json.obj(st.hosts.get("domains")), "kinovhd").replaceFirst("^https?://", "");
        if (r.host.equals(kinovhd) && (r.path.equals("/poisk.php") || r.path.startsWith("/film/"))) return kinovhd(r, st);
        if (r.host.equals(Json.str(Json.obj(st.hosts.get("domains")), "kinolive").replaceFirst("^https?://", ""))) return kinolive(r, st);
        if (r.host.equals("service-site.example")) return makrohd(r, st);
        return null;
    }

    private static Resp kinovhd(Req r, Store st) {
        if (r.path.startsWith("/film/")) {
            Map<String, Object> t = st.title(r.path.substring("/film/".length()).split("-", 2)[0]);
            return t == null ? Resp.notFound(r.path) : Resp.json(Sources.playlist(t));
        }
        Map<String, String> form = new java.util.LinkedHashMap<>();
        Req.parseForm(r.p("form"), form);
        StringBuilder b = new StringBuilder("<div class=\"search\">");
        for (Map<String, Object> t : st.search(form.getOrDefault("story", ""))) {
            b.append("<a href=\"/film/").append(Json.str(t, "id")).append("-").append(Json.str(t, "alt_name")).append("\">")
                    .append(Json.str(t, "title")).append(" (").append(Json.str(t, "year")).append(")</a>");
        }
        return Resp.html(b.append("</div>").toString());
    }

    private static Resp kinolive(Req r, Store st) {
        String base = "https://" + r.host;
        if (r.path.equals("/engine/ajax/search.php")) {
            StringBuilder b = new StringBuilder();
            for (Map<String, Object> t : st.search(r.p("query"))) {
                b.append("<a href=\"").append(base).append("/").append(Json.str(t, "id")).append("-").append(Json.str(t, "alt_name"))
                        .append(".html\"><span class=\"searchheading\">").append(Sites.esc(Json.str(t, "title"))).append("</span></a>");
            }
            return Resp.html(b.toString());
        }
        String[] seg = r.path.substring(1).split("/");
        Map<String, Object> t = st.title(seg[seg.length == 3 ? 1 : 0].split("-", 2)[0]);
        if (t == null) return Resp.notFound("kinolive " + r.path);
        String id = Json.str(t, "id");
        if (seg.length == 1) {
            return Resp.html("<html><body><div id=\"news-id-" + id + "\"><iframe src=\"" + base + "/playerjs.html?file=" + base + "/hls/" + id
                    + "/master.m3u8\"></iframe></div></body></html>");
        }
        if (seg.length == 3 && seg[0].equals("hls") && seg[2].equals("master.m3u8")) return Sources3.master(t, 0, ",CODECS=\"avc1.4d401f,mp4a.40.2\"");
        if (seg.length == 3 && seg[0].equals("hls")) {
            r.path = "/_standin/media/" + id + "/0/0/0/" + seg[2];
            return Media.handle(r);
        }
        return Resp.notFound("kinolive " + r.path);
    }

    private static Resp makrohd(Req r, Store st) {
        String p = r.path;
        if (p.equals("/api/videos.json")) {
            Map<String, Object> t = Sources.find(r, st, "title");
            if (t == null && !r.p("title").isEmpty()) {
                List<Map<String, Object>> hits = st.search(r.p("title"));
                t = hits.isEmpty() ? null : hits.get(0);
            }
            List<Object> voices = new ArrayList<>();
            List<Object> trs = t == null ? new ArrayList<>() : Json.arr(t.get("translations"));
            for (int k = 0; k < trs.size(); k++) {
                voices.add(Json.map("translator", Json.str(Json.obj(trs.get(k)), "name"), "quality", Json.str(t, "quality"), "block", false,
                        "iframe_url", "https://" + r.host + "/video/" + token(t, k)));
            }
            return Resp.json(voices);
        }
        if (p.startsWith("/video/") || p.equals("/api/serial.json")) {
            String tok = p.startsWith("/video/") ? p.substring("/video/".length()) : r.p("video_token");
            String[] idk = tok.replace("mk", "").split("t");
            Map<String, Object> t = idk.length == 2 ? st.title(idk[0]) : null;
            if (t == null) return Resp.notFound("makrohd " + tok);
            if (p.equals("/api/serial.json")) {
                List<Object> seasons = new ArrayList<>();
                for (Object so : Json.arr(t.get("seasons"))) {
                    Map<String, Object> s = Json.obj(so);
                    List<Object> eps = new ArrayList<>();
                    for (Object eo : Json.arr(s.get("episodes"))) eps.add(Json.num(Json.obj(eo), "episode"));
                    seasons.add(Json.map("season_number", Json.num(s, "season"), "episodes_count", (long) eps.size(), "episodes", eps));
                }
                return Resp.json(Json.map("serial_episodes", seasons));
            }
            boolean serial = Store.isSerial(t);
            String hls = "//" + r.host + "/hls/" + Json.str(t, "id") + "/" + idk[1] + "/" + r.pInt("s", serial ? 1 : 0) + "/" + r.pInt("e", serial ? 1 : 0)
                    + "/master.m3u8";
            String cfg = Json.write(Json.map("token", tok, "type", serial ? "serial" : "movie", "hls", hls));
            return Resp.html("<html><body><div id=\"player\" data-config='" + cfg + "'></div></body></html>");
        }
        if (p.startsWith("/hls/") && p.endsWith("/master.m3u8")) {
            String[] seg = p.substring("/hls/".length()).split("/");
            Map<String, Object> t = st.title(seg[0]);
            List<Object> trs = t == null ? new ArrayList<>() : Json.arr(t.get("translations"));
            int k = Integer.parseInt(seg[1]);
            if (k >= trs.size()) return Resp.notFound(p);
            StringBuilder b = new StringBuilder("#EXTM3U\n");
            for (Object q : Json.arr(Json.obj(trs.get(k)).get("qualities"))) {
                long qq = ((Number) q).longValue();
                b.append("#EXT-X-STREAM-INF:RESOLUTION=").append(qq * 16 / 9).append("x").append(qq).append(",BANDWIDTH=").append(qq * 2000)
                        .append("\n").append(p, 0, p.lastIndexOf('/')).append("/").append(qq).append("/index.m3u8\n");
            }
            return Resp.text("application/vnd.apple.mpegurl", b.toString());
        }
        if (p.startsWith("/hls/") && p.endsWith("/index.m3u8")) {
            String[] seg = p.substring("/hls/".length()).split("/");
            Map<String, Object> t = seg.length == 6 ? st.title(seg[0]) : null;
            if (t == null) return Resp.notFound(p);
            return Resp.redirect(Media.media(t, Integer.parseInt(seg[1]), Integer.parseInt(seg[2]), Integer.parseInt(seg[3]), seg[4], "m3u8"));
        }
        return Resp.notFound("makrohd " + p);
    }

    /** The page token of a title's translation: "mk" + id + "t" + translation index. */
    private static String token(Map<String, Object> t, int k) {
        return "mk" + Json.str(t, "id") + "t" + k;
    }
}
