package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in server (not app code): the video sources the source dialog (kf0) asks and the source
 * screens read, answering from the catalogue's translations, seasons and episodes. A title is
 * found by its Kinopoisk id ("kp_id") or by title / original title and year. Streams point at
 * /_standin/media/... on this server. Players that are web pages get a page with a video tag.
 */
final class Sources {
    static Resp handle(Req r) {
        Store st = Store.get();
        String h = r.host;
        String p = r.path;
        if (p.startsWith("/_player/")) return player(r, st);
        Resp more = Sources2.handle(r); if (more != null) return more;
        if (h.equals("apps.alloha.tv")) {
            Map<String, Object> t = find(r, st, "name");
            if (t == null) return Resp.json(Json.map("status", "error", "error_info", "not movie"));
            return Resp.json(Json.map("status", "success", "file", Media.master(t, 0, Store.isSerial(t) ? 1 : 0, Store.isSerial(t) ? 1 : 0),
                    "name", Json.str(t, "title")));
        }
        if (h.contains("apicollaps")) return collaps(r, st);
        if (h.equals("kodik.info") && p.equals("/video-info")) return kodikInfo(r, st);
        if (h.contains("alloha") || p.equals("/") && r.params.containsKey("token") && (r.params.containsKey("kp") || r.params.containsKey("name"))) {
            return alloha(r, st);
        }
        if (h.contains("imovies") || p.startsWith("/api/v1/movies") || p.startsWith("/api/v1/search-advanced")) return imovies(r, st);
        if (h.contains("videocdn") || p.startsWith("/api/short")) return videocdn(r, st);
        if (h.contains("kodik")) return kodik(r, st);
        if (h.contains("kinopub") || h.contains("service-kp") || p.startsWith("/v1/items") || p.startsWith("/v1.1/autocomplete")
                || p.startsWith("/oauth2/") || p.startsWith("/v1/device")) {
            return kinopub(r, st);
        }
        if (h.contains("videoframe") || p.equals("/frameindex.php")) return videoframe(r, st);
        if (h.contains("nm1.world")) return namba(r, st);
        if (h.contains("apivideo")) return apivideo(r, st);
        if (h.contains("zona") || p.startsWith("/ajax/suggest/") || p.startsWith("/tvseries/") || p.startsWith("/movies/")) {
            if (p.startsWith("/ajax/suggest/")) {
                List<Object> items = new ArrayList<>();
                for (Map<String, Object> t : st.search(p.substring("/ajax/suggest/".length()))) {
                    items.add(Json.map("name", Json.str(t, "title"), "name_original", Json.str(t, "original_title"), "year", Json.str(t, "year"),
                            "name_id", Json.str(t, "alt_name"), "serial", Store.isSerial(t), "kp_id", Json.str(t, "kp_id")));
                }
                return Resp.json(Json.map("items", items));
            }
            Map<String, Object> t = st.titleBy("alt_name", Filmix.last(p));
            if (t == null) return Resp.notFound("zona " + p);
            return Resp.json(playlist(t));
        }
        if (h.contains("kinoukr") || h.contains("tortuga")) return tortuga(r, st);
        if (h.contains("lookbase")) {
            Map<String, Object> t = find(r, st, "title");
            if (t == null) return Resp.json(Json.map("status", false, "data", null));
            return Resp.json(Json.map("status", true, "data", Json.map("id_kp", Json.num(t, "kp_id"), "link", playlistUrl(t))));
        }
        if (h.contains("cdnmovies") && (p.equals("/api/movies") || p.equals("/api/serials"))) {
            boolean serials = p.endsWith("serials");
            List<Object> data = new ArrayList<>();
            String q = r.p("search").trim().toLowerCase(Locale.ROOT);
            for (Map<String, Object> t : st.titles) {
                if (Store.isSerial(t) != serials) continue;
                boolean hit = !r.p("kinopoisk_id").isEmpty() ? Json.str(t, "kp_id").equals(r.p("kinopoisk_id"))
                        : !q.isEmpty() && (Json.str(t, "original_title").toLowerCase(Locale.ROOT).contains(q)
                        || Json.str(t, "title").toLowerCase(Locale.ROOT).contains(q));
                if (hit) {
                    data.add(Json.map("id", Json.num(t, "id"), "ru_title", Json.str(t, "title"), "orig_title", Json.str(t, "original_title"),
                            "year", Json.str(t, "year"), "kinopoisk_id", Json.str(t, "kp_id"),
                            "iframe_src", "//" + r.host + "/_playlist/" + Json.str(t, "id")));
                }
            }
            return Resp.json(Json.map("result", true, "data", data));
        }
        return Resp.notFound("source " + h + p);
    }

    static Map<String, Object> find(Req r, Store st, String... titleKeys) {
        for (String k : new String[]{"kp", "kp_id", "kinopoisk_id", "id_kp"}) {
            if (!r.p(k).isEmpty()) return st.titleBy("kp_id", r.p(k).trim());
        }
        String year = r.p("year").trim();
        for (String k : titleKeys) {
            String name = r.p(k).trim();
            if (name.isEmpty()) continue;
            for (Map<String, Object> t : st.titles) {
                boolean n = Json.str(t, "title").equalsIgnoreCase(name) || Json.str(t, "original_title").equalsIgnoreCase(name);
                if (n && (year.isEmpty() || Json.str(t, "year").equals(year))) return t;
            }
        }
        return null;
    }

    static String playerPage(Map<String, Object> t, int tr, int s, int e) {
        return Main.self() + "/_player/" + Json.str(t, "id") + "/" + tr + "/" + s + "/" + e;
    }

    static String playlistUrl(Map<String, Object> t) {
        return Main.self() + "/_playlist/" + Json.str(t, "id");
    }

    /**
     * The common playlist answer the source screens read: {"playlist": [nodes]}, a node being
     * {"title", "folder": [nodes]} or {"title", "file": "[480p]url,[720p]url"}; a film lists its
     * translations, a series translation, then season, then episode.
     */
    static Map<String, Object> playlist(Map<String, Object> t) {
        List<Object> nodes = new ArrayList<>();
        List<Object> trs = Json.arr(t.get("translations"));
        for (int k = 0; k < trs.size(); k++) {
            Map<String, Object> x = Json.obj(trs.get(k));
            if (!Store.isSerial(t)) {
                nodes.add(Json.map("title", Json.str(x, "name"), "file", Filmix.links(t, x, k, 0, 0)));
                continue;
            }
            List<Object> seasons = new ArrayList<>();
            for (Object so : Json.arr(t.get("seasons"))) {
                Map<String, Object> sx = Json.obj(so);
                List<Object> eps = new ArrayList<>();
                for (Object eo : Json.arr(sx.get("episodes"))) {
                    Map<String, Object> e = Json.obj(eo);
                    eps.add(Json.map("title", Json.str(e, "episode") + " серия",
                            "file", Filmix.links(t, x, k, (int) Json.num(sx, "season"), (int) Json.num(e, "episode"))));
                }
                seasons.add(Json.map("title", "Сезон " + Json.str(sx, "season"), "folder", eps));
            }
            nodes.add(Json.map("title", Json.str(x, "name"), "folder", seasons));
        }
        return Json.map("title", Json.str(t, "title"), "playlist", nodes);
    }

    /** A web player page: a video tag with the stand-in's stream, and its qualities. */
    static Resp player(Req r, Store st) {
        String[] seg = r.path.split("/");
        Map<String, Object> t = seg.length > 2 ? st.title(seg[2]) : null;
        if (t == null) return Resp.notFound("player " + r.path);
        int tr = seg.length > 3 ? Integer.parseInt(seg[3]) : 0;
        int s = seg.length > 4 ? Integer.parseInt(seg[4]) : 0;
        int e = seg.length > 5 ? Integer.parseInt(seg[5]) : 0;
        List<Object> trs = Json.arr(t.get("translations"));
        Map<String, Object> x = tr < trs.size() ? Json.obj(trs.get(tr)) : Json.map("name", "", "qualities", Json.list(480L));
        StringBuilder b = new StringBuilder("<html><head><title>").append(Sites.esc(Json.str(t, "title"))).append("</title></head><body>");
        b.append("<video id=\"player\" controls src=\"").append(Media.media(t, tr, s, e, "720", "mp4")).append("\"></video><ul class=\"qualities\">");
        for (Object q : Json.arr(x.get("qualities"))) {
            b.append("<li data-quality=\"").append(q).append("\">").append(q).append("p: ").append(Media.media(t, tr, s, e, String.valueOf(q), "m3u8")).append("</li>");
        }
        b.append("</ul><p class=\"translation\">").append(Sites.esc(Json.str(x, "name"))).append("</p></body></html>");
        return Resp.html(b.toString());
    }

    // ---- Alloha: {"status":"success","data":{iframe, translation_iframe, seasons}} ----

    static Resp alloha(Req r, Store st) {
        if (!r.path.equals("/") && !r.path.isEmpty()) {
            Map<String, Object> t = st.titleBy("kp_id", r.p("kp"));
            if (t == null) return Resp.notFound("alloha " + r.path);
            return player(rewrite(r, t), st);
        }
        Map<String, Object> t = find(r, st, "name");
        if (t == null) return Resp.json(Json.map("status", "error", "error_info", "not movie"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", Json.str(t, "title"));
        data.put("original_name", Json.str(t, "original_title"));
        data.put("year", Json.num(t, "year"));
        data.put("id_kp", Json.num(t, "kp_id"));
        data.put("iframe", playerPage(t, 0, 0, 0));
        Map<String, Object> trIframes = new LinkedHashMap<>();
        List<Object> trs = Json.arr(t.get("translations"));
        for (int k = 0; k < trs.size(); k++) {
            Map<String, Object> x = Json.obj(trs.get(k));
            trIframes.put(String.valueOf(k + 1), Json.map("name", Json.str(x, "name"), "quality", maxQ(x), "iframe", playerPage(t, k, 0, 0)));
        }
        data.put("translation_iframe", trIframes);
        if (Store.isSerial(t)) {
            Map<String, Object> seasons = new LinkedHashMap<>();
            for (Object so : Json.arr(t.get("seasons"))) {
                Map<String, Object> s = Json.obj(so);
                int sn = (int) Json.num(s, "season");
                Map<String, Object> eps = new LinkedHashMap<>();
                for (Object eo : Json.arr(s.get("episodes"))) {
                    int en = (int) Json.num(Json.obj(eo), "episode");
                    Map<String, Object> et = new LinkedHashMap<>();
                    for (int k = 0; k < trs.size(); k++) {
                        Map<String, Object> x = Json.obj(trs.get(k));
                        et.put(String.valueOf(k + 1), Json.map("translation", Json.str(x, "name"), "quality", maxQ(x),
                                "iframe", playerPage(t, k, sn, en)));
                    }
                    eps.put(String.valueOf(en), Json.map("episode", en, "iframe", playerPage(t, 0, sn, en), "translation", et));
                }
                seasons.put(String.valueOf(sn), Json.map("season", sn, "iframe", playerPage(t, 0, sn, 1), "episodes", eps));
            }
            data.put("seasons", seasons);
        }
        return Resp.json(Json.map("status", "success", "data", data));
    }

    private static Req rewrite(Req r, Map<String, Object> t) {
        r.path = "/_player/" + Json.str(t, "id") + "/0/0/0";
        return r;
    }

    static String maxQ(Map<String, Object> x) {
        long m = 0;
        for (Object q : Json.arr(x.get("qualities"))) m = Math.max(m, ((Number) q).longValue());
        return m + "p";
    }

    // ---- iMovies ----

    static Resp imovies(Req r, Store st) {
        String p = r.path;
        if (p.startsWith("/api/v1/search-advanced")) {
            String kw = r.p("keywords").trim();
            String years = r.p("movie_filters[year_range]");
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> t : st.titles) {
                boolean n = Json.str(t, "original_title").equalsIgnoreCase(kw) || Json.str(t, "title").equalsIgnoreCase(kw);
                boolean y = years.isEmpty() || years.startsWith(Json.str(t, "year"));
                if (n && y) data.add(imoviesItem(t));
            }
            return Resp.json(Json.map("data", data));
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/api/v1/movies/([0-9]+)(/season-files(/([0-9]+))?)?/?").matcher(p);
        if (!m.matches()) return Resp.notFound("imovies " + p);
        Map<String, Object> t = st.title(m.group(1));
        if (t == null) return Resp.status(404, "{\"data\":null}");
        if (m.group(2) == null) return Resp.json(Json.map("data", imoviesItem(t)));
        List<Object> trs = Json.arr(t.get("translations"));
        List<Object> data = new ArrayList<>();
        if (m.group(4) == null || !Store.isSerial(t)) {
            data.add(Json.map("title", Json.str(t, "title"), "episode", 0, "files", imoviesFiles(t, trs, 0, 0)));
        } else {
            int sn = Integer.parseInt(m.group(4));
            for (Object so : Json.arr(t.get("seasons"))) {
                Map<String, Object> s = Json.obj(so);
                if (Json.num(s, "season") != sn) continue;
                for (Object eo : Json.arr(s.get("episodes"))) {
                    Map<String, Object> e = Json.obj(eo);
                    int en = (int) Json.num(e, "episode");
                    data.add(Json.map("episode", en, "title", Json.str(e, "name"), "files", imoviesFiles(t, trs, sn, en)));
                }
            }
        }
        return Resp.json(Json.map("data", data));
    }

    static Map<String, Object> imoviesItem(Map<String, Object> t) {
        List<Object> langs = new ArrayList<>();
        for (Object o : Json.arr(t.get("translations"))) langs.add(Json.map("code", Json.str(Json.obj(o), "name"), "primaryName", Json.str(Json.obj(o), "name")));
        Map<String, Object> m = Json.map("id", Json.num(t, "id"), "originalName", Json.str(t, "original_title"),
                "primaryName", Json.str(t, "title"), "secondaryName", Json.str(t, "original_title"),
                "tertiaryName", Json.str(t, "title"), "year", Json.num(t, "year"), "languages", Json.map("data", langs),
                "isTvShow", Store.isSerial(t));
        if (Store.isSerial(t)) {
            List<Object> seasons = new ArrayList<>();
            for (Object so : Json.arr(t.get("seasons"))) {
                Map<String, Object> s = Json.obj(so);
                seasons.add(Json.map("number", Json.num(s, "season"), "episodesCount", Json.arr(s.get("episodes")).size()));
            }
            m.put("seasons", Json.map("data", seasons));
        }
        return m;
    }

    /** Per language a list of qualities; the screens read entry 1, so a single quality is listed twice. */
    static List<Object> imoviesFiles(Map<String, Object> t, List<Object> trs, int s, int e) {
        List<Object> files = new ArrayList<>();
        for (int k = 0; k < trs.size(); k++) {
            Map<String, Object> x = Json.obj(trs.get(k));
            List<Object> q = new ArrayList<>();
            for (Object o : Json.arr(x.get("qualities"))) {
                String label = ((Number) o).longValue() >= 720 ? "HIGH" : "MEDIUM";
                q.add(Json.map("quality", label, "src", Media.media(t, k, s, e, String.valueOf(o), "mp4")));
            }
            if (q.size() == 1) q.add(q.get(0));
            files.add(Json.map("lang", Json.str(x, "name"), "files", q));
        }
        return files;
    }

    // ---- Videocdn ----

    static Resp videocdn(Req r, Store st) {
        if (r.path.startsWith("/api/short")) {
            List<Object> data = new ArrayList<>();
            String title = r.p("title").trim();
            for (Map<String, Object> t : st.titles) {
                boolean n = Json.str(t, "title").equalsIgnoreCase(title) || Json.str(t, "original_title").equalsIgnoreCase(title);
                if (n && (r.p("year").isEmpty() || Json.str(t, "year").equals(r.p("year")))) {
                    data.add(Json.map("id", Json.num(t, "id"), "title", Json.str(t, "title"), "orig_title", Json.str(t, "original_title"),
                            "kp_id", Json.str(t, "kp_id"), "imdb_id", Json.str(t, "imdb_id"), "year", Json.str(t, "year"),
                            "iframe_src", playlistUrl(t), "iframe", playlistUrl(t)));
                }
            }
            return Resp.json(Json.map("result", true, "data", data));
        }
        Map<String, Object> t = find(r, st, "title");
        if (t == null) return Resp.status(404, "not found");
        return Resp.json(playlist(t));
    }

    // ---- Kodik ----

    static Resp kodik(Req r, Store st) {
        if (!r.path.startsWith("/search")) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("/(serial|video)/([0-9]+)/.*").matcher(r.path);
            if (m.matches()) {
                Map<String, Object> t = st.title(m.group(2));
                if (t != null) return Resp.json(playlist(t));
            }
            return Resp.notFound("kodik " + r.path);
        }
        Map<String, Object> t = find(r, st, "title");
        List<Object> results = new ArrayList<>();
        if (t != null) {
            List<Object> trs = Json.arr(t.get("translations"));
            for (int k = 0; k < trs.size(); k++) {
                Map<String, Object> x = Json.obj(trs.get(k));
                String kind = Store.isSerial(t) ? "serial" : "video";
                results.add(Json.map("id", kind + "-" + Json.str(t, "id") + "-" + k, "type", Store.isSerial(t) ? "foreign-serial" : "foreign-movie",
                        "link", "//kodik.info/" + kind + "/" + Json.str(t, "id") + "/" + k + "/720p",
                        "title", Json.str(t, "title"), "title_orig", Json.str(t, "original_title"), "year", Json.num(t, "year"),
                        "kinopoisk_id", Json.str(t, "kp_id"), "quality", maxQ(x),
                        "translation", Json.map("id", k + 1, "title", Json.str(x, "name"), "type", "voice")));
            }
        }
        return Resp.json(Json.map("time", "1ms", "total", results.size(), "results", results));
    }

    // ---- Kinopub ----

    static Resp kinopub(Req r, Store st) {
        String p = r.path;
        if (p.startsWith("/v1.1/autocomplete")) {
            String q = r.p("query").toLowerCase(Locale.ROOT);
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> t : st.titles) {
                String value = (Json.str(t, "title") + " / " + Json.str(t, "original_title") + " " + Json.str(t, "year")).toLowerCase(Locale.ROOT);
                String oq = Json.str(t, "original_title").toLowerCase(Locale.ROOT);
                if (!oq.isEmpty() && q.contains(oq) || q.contains(Json.str(t, "title").toLowerCase(Locale.ROOT))) {
                    items.add(Json.map("id", Json.str(t, "id"), "value", value));
                }
            }
            return Resp.json(items);
        }
        if (p.startsWith("/oauth2/device")) {
            for (Map<String, Object> a : st.accounts) {
                if (!Json.str(a, "service").equals("kinopub")) continue;
                if (r.p("grant_type").equals("device_token")) {
                    // The code the device shows is taken as confirmed when accounts.json holds it.
                    if (!r.p("code").equals(Json.str(a, "device_code"))) {
                        return Resp.status(400, "{\"error\":\"authorization_pending\"}");
                    }
                    return Resp.json(Json.map("access_token", Json.str(a, "access_token"), "refresh_token", "r-" + Json.str(a, "access_token"),
                            "expires_in", 86400));
                }
                return Resp.json(Json.map("code", Json.str(a, "device_code"), "user_code", Json.str(a, "device_code"),
                        "verification_uri", "https://kino.pub/device", "interval", 5, "expires_in", 600));
            }
            return Resp.status(400, "{\"error\":\"no kinopub account\"}");
        }
        if (p.startsWith("/v1/device")) return Resp.json(Json.map("status", 200));
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/v1/items/([0-9]+)/?").matcher(p);
        if (!m.matches()) return Resp.notFound("kinopub " + p);
        String auth = r.header("authorization");
        boolean ok = false;
        for (Map<String, Object> a : st.accounts) {
            if (Json.str(a, "service").equals("kinopub") && auth.equals("Bearer " + Json.str(a, "access_token"))) ok = true;
        }
        if (!ok) return Resp.status(401, "{\"status\":401,\"error\":\"unauthorized\"}");
        Map<String, Object> t = st.title(m.group(1));
        if (t == null) return Resp.status(404, "{\"status\":404}");
        Map<String, Object> item = Json.map("id", Json.num(t, "id"), "title", Json.str(t, "title") + " / " + Json.str(t, "original_title"),
                "year", Json.num(t, "year"));
        if (Store.isSerial(t)) {
            List<Object> seasons = new ArrayList<>();
            for (Object so : Json.arr(t.get("seasons"))) {
                Map<String, Object> s = Json.obj(so);
                int sn = (int) Json.num(s, "season");
                List<Object> eps = new ArrayList<>();
                for (Object eo : Json.arr(s.get("episodes"))) {
                    Map<String, Object> e = Json.obj(eo);
                    int en = (int) Json.num(e, "episode");
                    eps.add(Json.map("number", en, "title", Json.str(e, "name"), "files", Json.list(Json.map("quality", "720p",
                            "url", Json.map("hls4", Media.media(t, 0, sn, en, "720", "m3u8"), "http", Media.media(t, 0, sn, en, "720", "mp4"))))));
                }
                seasons.add(Json.map("number", sn, "episodes", eps));
            }
            item.put("seasons", seasons);
        } else {
            item.put("videos", Json.list(Json.map("number", 1, "files", Json.list(Json.map("quality", "720p",
                    "url", Json.map("hls4", Media.media(t, 0, 0, 0, "720", "m3u8"), "http", Media.media(t, 0, 0, 0, "720", "mp4")))))));
        }
        return Resp.json(Json.map("status", 200, "item", item));
    }

    // ---- Videoframe: the availability check reads only the status ----

    static Resp videoframe(Req r, Store st) {
        Map<String, Object> t = find(r, st, "title");
        if (t == null) return Resp.status(404, "not found");
        return player(rewrite(r, t), st);
    }

    // ---- Namba: search pages, title pages with an embedded "file" list, HLS master playlists ----

    static Resp namba(Req r, Store st) {
        String p = r.path;
        if (p.equals("/movies") || p.equals("/series")) {
            boolean series = p.equals("/series");
            String q = (series ? r.p("series_search") : r.p("movie_search")).trim().toLowerCase(Locale.ROOT);
            StringBuilder b = new StringBuilder("<html><body><table class=\"table\">");
            for (Map<String, Object> t : st.titles) {
                if (Store.isSerial(t) != series || q.isEmpty()) continue;
                String names = (Json.str(t, "title") + " " + Json.str(t, "original_title")).toLowerCase(Locale.ROOT);
                if (!names.contains(q)) continue;
                b.append("<tr><td><a href=\"/").append(series ? "series" : "movies").append("/").append(Json.str(t, "id")).append("\">")
                        .append(Sites.esc(Json.str(t, "title"))).append(" / ").append(Sites.esc(Json.str(t, "original_title")))
                        .append("</a></td><td>").append(Json.str(t, "year")).append("</td><td>").append(Json.str(t, "kp_id")).append("</td></tr>");
            }
            return Resp.html(b.append("</table></body></html>").toString());
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/(movies|series)/([0-9]+)/?").matcher(p);
        if (m.matches()) {
            Map<String, Object> t = st.title(m.group(2));
            if (t == null) return Resp.notFound("namba " + p);
            List<Object> trs = Json.arr(t.get("translations"));
            StringBuilder js = new StringBuilder();
            if (m.group(1).equals("movies")) {
                for (int k = 0; k < trs.size(); k++) {
                    js.append("{\"title\":").append(Json.write(Json.str(Json.obj(trs.get(k)), "name")))
                            .append(",\"file\":\"../hls/").append(Json.str(t, "id")).append("/").append(k).append("/0/0/index.m3u8\"},\n");
                }
            } else {
                for (Object so : Json.arr(t.get("seasons"))) {
                    Map<String, Object> sx = Json.obj(so);
                    js.append("{\"title\":\"Сезон ").append(Json.str(sx, "season")).append("\",\"folder\":[");
                    boolean first = true;
                    for (Object eo : Json.arr(sx.get("episodes"))) {
                        Map<String, Object> e = Json.obj(eo);
                        if (!first) js.append(",");
                        first = false;
                        js.append("{\"title\":\"Серия ").append(Json.str(e, "episode")).append("\",\"file\":\"/hls/").append(Json.str(t, "id"))
                                .append("/0/").append(Json.str(sx, "season")).append("/").append(Json.str(e, "episode")).append("/index.m3u8\"}");
                    }
                    js.append("]},\n");
                }
            }
            return Resp.html("<html><body><script>var player = new Playerjs({\"id\":\"player\", \"file\": [" + js + "              ],\n"
                    + "\"title\":" + Json.write(Json.str(t, "title")) + "});</script></body></html>");
        }
        m = java.util.regex.Pattern.compile("/hls/([0-9]+)/([0-9]+)/([0-9]+)/([0-9]+)/index(-([0-9]+)-)?\\.m3u8").matcher(p);
        if (m.matches()) {
            Map<String, Object> t = st.title(m.group(1));
            if (t == null) return Resp.notFound("namba " + p);
            int k = Integer.parseInt(m.group(2));
            if (m.group(6) != null) {
                r.path = "/_standin/media/" + m.group(1) + "/" + k + "/" + m.group(3) + "/" + m.group(4) + "/" + m.group(6) + ".m3u8";
                return Media.handle(r);
            }
            List<Object> trs = Json.arr(t.get("translations"));
            Map<String, Object> x = k < trs.size() ? Json.obj(trs.get(k)) : Json.map("qualities", Json.list(480L));
            StringBuilder b = new StringBuilder("#EXTM3U\n");
            for (Object q : Json.arr(x.get("qualities"))) {
                long qq = ((Number) q).longValue();
                b.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(qq * 2000).append(",RESOLUTION=").append(qq * 16 / 9).append("x").append(qq)
                        .append("\nindex-").append(qq).append("-.m3u8\n");
            }
            return Resp.text("application/vnd.apple.mpegurl", b.toString());
        }
        return Resp.notFound("namba " + p);
    }

    // ---- Kinoukr search and Tortuga player pages ----

    static Resp tortuga(Req r, Store st) {
        String p = r.path;
        String base = Sites.base(r);
        if (p.equals("/engine/mod_punpun/dle_search/ajax/dle_search.php")) {
            String q = r.p("query").trim().toLowerCase(Locale.ROOT);
            StringBuilder b = new StringBuilder("<div class=\"search-results\">");
            for (Map<String, Object> t : st.titles) {
                String names = (Json.str(t, "title") + " " + Json.str(t, "original_title")).toLowerCase(Locale.ROOT);
                if (q.isEmpty() || !names.contains(q)) continue;
                b.append("<a href=\"").append(base).append("/film/").append(Json.str(t, "id")).append(".html\">")
                        .append(Sites.esc(Json.str(t, "title"))).append(" (").append(Json.str(t, "year")).append(")</a>");
            }
            return Resp.html(b.append("</div>").toString());
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/film/([0-9]+)\\.html").matcher(p);
        if (m.matches()) {
            Map<String, Object> t = st.title(m.group(1));
            if (t == null) return Resp.notFound("kinoukr " + p);
            return Resp.html("<html><head><meta property=\"og:video\" content=\"https://tortuga.wtf/vod/" + Json.str(t, "id")
                    + "\"><title>" + Sites.esc(Json.str(t, "title")) + "</title></head><body></body></html>");
        }
        m = java.util.regex.Pattern.compile("/vod/([0-9]+)").matcher(p);
        if (m.matches()) {
            Map<String, Object> t = st.title(m.group(1));
            if (t == null) return Resp.notFound("tortuga " + p);
            String hls = "https://tortuga.wtf/hls/" + Json.str(t, "id");
            if (!Store.isSerial(t)) {
                return Resp.html("<html><body><script>new Playerjs({id:\"player\", file:\"" + hls + "/0/0/0/master.m3u8\"});</script></body></html>");
            }
            List<Object> voices = new ArrayList<>();
            List<Object> trs = Json.arr(t.get("translations"));
            for (int k = 0; k < trs.size(); k++) {
                List<Object> seasons = new ArrayList<>();
                for (Object so : Json.arr(t.get("seasons"))) {
                    Map<String, Object> sx = Json.obj(so);
                    List<Object> eps = new ArrayList<>();
                    for (Object eo : Json.arr(sx.get("episodes"))) {
                        Map<String, Object> e = Json.obj(eo);
                        eps.add(Json.map("title", "Серия " + Json.str(e, "episode"), "file",
                                Media.media(t, k, (int) Json.num(sx, "season"), (int) Json.num(e, "episode"), "720", "m3u8")));
                    }
                    seasons.add(Json.map("title", "Сезон " + Json.str(sx, "season"), "folder", eps));
                }
                voices.add(Json.map("title", Json.str(Json.obj(trs.get(k)), "name"), "folder", seasons));
            }
            return Resp.html("<html><body><script>new Playerjs({id:\"player\", file:'" + Json.write(voices).replace("'", "&#39;") + "'});</script></body></html>");
        }
        m = java.util.regex.Pattern.compile("/hls/([0-9]+)/([0-9]+)/([0-9]+)/([0-9]+)/(master|([0-9]+)/index)\\.m3u8").matcher(p);
        if (m.matches()) {
            Map<String, Object> t = st.title(m.group(1));
            if (t == null) return Resp.notFound("tortuga " + p);
            if (m.group(6) != null) {
                r.path = "/_standin/media/" + m.group(1) + "/" + m.group(2) + "/" + m.group(3) + "/" + m.group(4) + "/" + m.group(6) + ".m3u8";
                return Media.handle(r);
            }
            List<Object> trs = Json.arr(t.get("translations"));
            int k = Integer.parseInt(m.group(2));
            Map<String, Object> x = k < trs.size() ? Json.obj(trs.get(k)) : Json.map("qualities", Json.list(480L));
            StringBuilder b = new StringBuilder("#EXTM3U\n");
            for (Object q : Json.arr(x.get("qualities"))) {
                long qq = ((Number) q).longValue();
                b.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(qq * 2000).append(",RESOLUTION=").append(qq * 16 / 9).append("x").append(qq)
                        .append("\n").append("https://tortuga.wtf/hls/").append(m.group(1)).append("/").append(k).append("/").append(m.group(3))
                        .append("/").append(m.group(4)).append("/").append(qq).append("/index.m3u8\n");
            }
            return Resp.text("application/vnd.apple.mpegurl", b.toString());
        }
        return Resp.notFound("tortuga " + p);
    }

    // ---- apivideo.ru: videos.json (kpid, season, episode, identifier) ----

    static Resp apivideo(Req r, Store st) {
        if (!r.path.equals("/videos.json")) return Resp.notFound("apivideo " + r.path);
        Map<String, Object> t = st.titleBy("kp_id", r.p("kpid"));
        if (t == null) return Resp.json(Json.map("error", "not found"));
        List<Object> trs = Json.arr(t.get("translations"));
        String ident = r.p("identifier");
        int k = 0;
        List<Object> translator = new ArrayList<>();
        if (ident.isEmpty() || ident.equals("null")) {
            if (trs.size() > 1) {
                for (int i = 0; i < trs.size(); i++) {
                    translator.add(Json.map("name", Json.str(Json.obj(trs.get(i)), "name"), "url", "/embed/" + Json.str(t, "kp_id") + "/?identifier=tr" + i));
                }
            }
        } else {
            try { k = Integer.parseInt(ident.replace("tr", "")); } catch (NumberFormatException e) { k = 0; }
        }
        int season = r.pInt("season", 0);
        int episode = r.pInt("episode", 0);
        List<Object> seasons = new ArrayList<>();
        List<Object> episodes = new ArrayList<>();
        if (Store.isSerial(t) && episode == 0) {
            for (Object so : Json.arr(t.get("seasons"))) {
                Map<String, Object> sx = Json.obj(so);
                seasons.add(Json.map("name", Json.num(sx, "season")));
                if (Json.num(sx, "season") == season) {
                    for (Object eo : Json.arr(sx.get("episodes"))) episodes.add(Json.map("name", Json.num(Json.obj(eo), "episode")));
                }
            }
        }
        return Resp.json(Json.map("translator", translator, "playlist", Json.map("seasons", seasons, "episodes", episodes),
                "manifest", Json.map("m3u8", Media.master(t, k, season, episode))));
    }

    // ---- Collaps: list -> embed page holding an hlsList ----

    static Resp collaps(Req r, Store st) {
        if (r.path.equals("/list")) {
            Map<String, Object> t = find(r, st, "name");
            List<Object> results = new ArrayList<>();
            if (t != null) {
                results.add(Json.map("id", Json.num(t, "id"), "name", Json.str(t, "title"), "year", Json.num(t, "year"),
                        "kinopoisk_id", Json.str(t, "kp_id"), "iframe_url", "https://apikhd.apicollaps.cc/embed/movie/" + Json.str(t, "id")));
            }
            return Resp.json(Json.map("results", results));
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/embed/(movie|serial)/([0-9]+)").matcher(r.path);
        if (!m.matches()) return Resp.notFound("collaps " + r.path);
        Map<String, Object> t = st.title(m.group(2));
        if (t == null) return Resp.notFound("collaps " + r.path);
        List<Object> trs = Json.arr(t.get("translations"));
        Map<String, Object> x = trs.isEmpty() ? Json.map("qualities", Json.list(480L)) : Json.obj(trs.get(0));
        Map<String, Object> hls = new java.util.LinkedHashMap<>();
        int s = Store.isSerial(t) ? 1 : 0;
        for (Object q : Json.arr(x.get("qualities"))) hls.put(String.valueOf(q), Media.media(t, 0, s, s, String.valueOf(q), "m3u8"));
        return Resp.html("<html><body><script>makePlayer({\n  title: " + Json.write(Json.str(t, "title")) + ",\n  hlsList: "
                + Json.write(hls) + ",\n  poster: \"" + Media.poster(t) + "\"\n});</script></body></html>");
    }

    // ---- Kodik video-info (id and hash from the link's path) ----

    static Resp kodikInfo(Req r, Store st) {
        Map<String, Object> t = st.title(r.p("id"));
        if (t == null) return Resp.json(Json.map("error", "not found"));
        int k;
        try { k = Integer.parseInt(r.p("hash")); } catch (NumberFormatException e) { k = 0; }
        List<Object> trs = Json.arr(t.get("translations"));
        Map<String, Object> x = k < trs.size() ? Json.obj(trs.get(k)) : Json.map("qualities", Json.list(480L));
        int s = Store.isSerial(t) ? 1 : 0;
        Map<String, Object> links = new java.util.LinkedHashMap<>();
        for (Object q : Json.arr(x.get("qualities"))) {
            links.put(String.valueOf(q), Json.list(Json.map("src", Media.media(t, k, s, s, String.valueOf(q), "mp4") + ":hls:manifest.m3u8",
                    "type", "application/x-mpegURL")));
        }
        return Resp.json(Json.map("advert_script", "", "domain", "kodik.info", "default", 720, "links", links));
    }
}
