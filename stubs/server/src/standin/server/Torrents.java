/*
 * handle picks a tracker handler by request host. Each handler's search page runs the query
 * through search over the shared torrent list and renders the hits as that tracker's HTML rows or
 * JSON. Download paths go through file, which serves the .torrent that Media.handle builds for a
 * torrent id.
 */
package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stand-in server (not app code): the torrent trackers, answering from torrents.json. Each torrent
 * names its "tracker" (rutracker, toloka, yts, rarbg, tparser, megapeer...); a search matches
 * when every word of the query is in the torrent's name or its title's names. Rutracker and
 * Toloka check the login against accounts.json and want their session cookie for searches.
 */
final class Torrents {
    static Resp handle(Req r) {
        Store st = Store.get();
        String h = r.host;
        if (h.contains("toloka")) return toloka(r, st);
        if (h.contains("yts")) return yts(r, st);
        if (h.contains("torrentapi")) return torrentapi(r, st);
        if (h.contains("tparser")) return tparser(r, st);
        if (h.contains("megapeer")) return megapeer(r, st);
        if (h.contains("searchtor")) return searchtor(r, st);
        return Resp.notFound("tracker " + h + r.path);
    }

    static List<Map<String, Object>> search(Store st, String tracker, String q) {
        List<Map<String, Object>> out = new ArrayList<>();
        String needle = q == null ? "" : q.toLowerCase(Locale.ROOT).trim();
        if (needle.isEmpty()) return out;
        for (Map<String, Object> t : st.torrents) {
            if (tracker != null && !Json.str(t, "tracker").equals(tracker)) continue;
            Map<String, Object> title = st.title(Json.str(t, "title_id"));
            String hay = (Json.str(t, "name") + " " + (title == null ? "" : Json.str(title, "title") + " "
                    + Json.str(title, "original_title"))).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : needle.split("[\\s+]+")) {
                if (!w.isEmpty() && !hay.contains(w)) { all = false; break; }
            }
            if (all) out.add(t);
        }
        return out;
    }

    static long unix(Map<String, Object> t) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return f.parse(Json.str(t, "date")).getTime() / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    static Map<String, Object> account(Store st, String service, Req r, String cookie) {
        return st.byToken(service, r.cookies.get(cookie));
    }

    // ---- Filmix (android.php?do=torrent, /api/v2/torrent/ID: the title's torrents in the app's form) ----

    /**
     * A film's torrents as a flat list; a serial's (any torrent naming a season) as seasons, each
     * with its translations and their files (files_count marks that form).
     */
    static List<Object> filmix(Store st, String id) {
        List<Object> films = new ArrayList<>();
        Map<String, Map<String, List<Object>>> seasons = new java.util.LinkedHashMap<>();
        for (Map<String, Object> t : st.torrentsFor(id)) {
            List<Object> files = Json.arr(t.get("files"));
            Map<String, Object> item = Json.map("title", Json.str(t, "name"), "quality", Json.str(t, "quality"),
                    "files", String.valueOf(Math.max(1, files.size())), "size", gb(t),
                    "magnet_link", Media.magnet(t), "dl_link", Media.torrent(t));
            films.add(item);
            if (!Json.str(t, "season").isEmpty()) {
                seasons.computeIfAbsent(Json.str(t, "season"), k -> new java.util.LinkedHashMap<>())
                        .computeIfAbsent(Json.str(t, "translation"), k -> new ArrayList<>()).add(item);
            }
        }
        if (seasons.isEmpty()) return films;
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, List<Object>>> s : seasons.entrySet()) {
            List<Object> translations = new ArrayList<>();
            int count = 0;
            for (Map.Entry<String, List<Object>> tr : s.getValue().entrySet()) {
                translations.add(Json.map("title", tr.getKey(), "episodes", tr.getValue()));
                count += tr.getValue().size();
            }
            out.add(Json.map("title", "Сезон " + s.getKey(), "files_count", count, "translations", translations));
        }
        return out;
    }

    // ---- Rutracker (forum/tracker.php, login.php, dl.php, viewtopic.php) ----

    static Resp rutracker(Req r) {
        Store st = Store.get();
        String p = r.path;
        if (p.equals("/forum/login.php")) {
            Map<String, Object> a = st.login("rutracker", r.p("login_username"), r.p("login_password"));
            if (a == null) {
                return Resp.html("<html><body><h4 class=\"warnColor1 tCenter mrg_16\">Вы ввели неверное/неактивное имя пользователя или неверный пароль</h4></body></html>");
            }
            Resp resp = Resp.html("<html><body>ok</body></html>");
            resp.cookie("bb_session", "0-" + Json.str(a, "id") + "-" + Store.token(a));
            return resp;
        }
        Map<String, Object> user = null;
        String sess = r.cookies.get("bb_session");
        if (sess != null && sess.lastIndexOf('-') > 0) user = st.byToken("rutracker", sess.substring(sess.lastIndexOf('-') + 1));
        if (p.equals("/forum/tracker.php")) {
            if (user == null) {
                return Resp.html("<html><body><form action=\"login.php\" method=\"post\"><input name=\"login_username\">"
                        + "<input name=\"login_password\" type=\"password\"></form></body></html>");
            }
            List<Map<String, Object>> l = search(st, "rutracker", r.p("nm"));
            String f = r.p("f");
            if (!f.isEmpty() && !f.equals("-1")) {
                List<String> forums = java.util.Arrays.asList(f.split(","));
                List<Map<String, Object>> keep = new ArrayList<>();
                for (Map<String, Object> t : l) if (forums.contains(Json.str(t, "forum_id"))) keep.add(t);
                l = keep;
            }
            String key;
            switch (r.p("o")) {
                case "7": key = "size"; break;
                case "10": key = "seeders"; break;
                case "11": key = "leechers"; break;
                default: key = "date";
            }
            Comparator<Map<String, Object>> c = key.equals("date")
                    ? Comparator.comparing((Map<String, Object> m) -> Json.str(m, "date"))
                    : Comparator.comparingLong((Map<String, Object> m) -> Json.num(m, key));
            if (!r.p("s").equals("1")) c = c.reversed();
            l.sort(c);
            StringBuilder b = new StringBuilder("<html><body><table class=\"forumline tablesorter\" id=\"tor-tbl\"><tbody>\n");
            for (Map<String, Object> t : l) {
                String id = Json.str(t, "id");
                long size = Json.num(t, "size");
                b.append("<tr class=\"tCenter hl-tr\" data-topic_id=\"").append(id).append("\">")
                        .append("<td class=\"row1 f-name-col\"><a class=\"gen f\" href=\"tracker.php?f=").append(Json.str(t, "forum_id")).append("\">")
                        .append(Sites.esc(Json.str(t, "category"))).append("</a></td>")
                        .append("<td class=\"row4 med tLeft t-title-col\"><a data-topic_id=\"").append(id).append("\" class=\"med tLink ts-text\" href=\"viewtopic.php?t=")
                        .append(id).append("\">").append(Sites.esc(Json.str(t, "name"))).append("</a></td>")
                        .append("<td class=\"row1 u-name-col\"><a class=\"med ts-text\" href=\"tracker.php?pid=1\">").append(Sites.esc(Json.str(t, "author").isEmpty() ? "uploader" : Json.str(t, "author")))
                        .append("</a></td>")
                        .append("<td class=\"row4 small nowrap tor-size\" data-ts_text=\"").append(size).append("\"><u>").append(size)
                        .append("</u><a class=\"small tr-dl dl-stub\" href=\"dl.php?t=").append(id).append("\">").append(size / 1048576).append(" MB</a></td>")
                        .append("<td class=\"row4 nowrap\" data-ts_text=\"").append(Json.num(t, "seeders")).append("\"><u>").append(Json.num(t, "seeders"))
                        .append("</u><b class=\"seedmed\">").append(Json.num(t, "seeders")).append("</b></td>")
                        .append("<td class=\"row4 leechmed bold\" title=\"Личи\">").append(Json.num(t, "leechers")).append("</td>")
                        .append("<td class=\"row4 small\"><span class=\"l\"><b>").append(Json.num(t, "leechers")).append("</b></span></td>")
                        .append("<td class=\"row4 small nowrap\" style=\"padding: 1px 3px 2px;\" data-ts_text=\"").append(unix(t)).append("\"><u>")
                        .append(unix(t)).append("</u><p>").append(Json.str(t, "date")).append("</p></td></tr>\n");
            }
            return Resp.html(b.append("</tbody></table></body></html>").toString());
        }
        if (p.equals("/forum/dl.php")) {
            if (user == null) return Resp.status(403, "login required");
            return file(st, r.p("t"));
        }
        if (p.equals("/forum/viewtopic.php")) {
            for (Map<String, Object> t : st.torrents) {
                if (Json.str(t, "id").equals(r.p("t"))) {
                    return Resp.html("<html><body><h1 class=\"maintitle\">" + Sites.esc(Json.str(t, "name")) + "</h1><a class=\"magnet-link\" href=\""
                            + Media.magnet(t) + "\">magnet</a><a href=\"dl.php?t=" + Json.str(t, "id") + "\" class=\"dl-link\">.torrent</a></body></html>");
                }
            }
            return Resp.notFound("topic " + r.p("t"));
        }
        return Resp.notFound("rutracker " + p);
    }

    static Resp file(Store st, String id) {
        for (Map<String, Object> t : st.torrents) {
            if (Json.str(t, "id").equals(id)) {
                Req fake = new Req();
                fake.path = "/_standin/torrent/" + id + ".torrent";
                Resp resp = Media.handle(fake);
                resp.header("Content-Disposition", "attachment; filename=\"[standin].t" + id + ".torrent\"");
                return resp;
            }
        }
        return Resp.notFound("torrent " + id);
    }

    // ---- Toloka ----

    static Resp toloka(Req r, Store st) {
        String p = r.path;
        if (p.equals("/login.php")) {
            Map<String, Object> a = st.login("toloka", r.p("username"), r.p("password"));
            if (a == null) return Resp.html("<html><body><span class=\"gen\">Ви ввели невірне/неактивне ім'я користувача або пароль</span></body></html>");
            // As the forum does: back to the index with the session id (the accounts screen reads it from Location).
            Resp resp = Resp.redirect("index.php?sid=" + Store.token(a));
            resp.cookie("toloka_sid", Store.token(a));
            resp.cookie("toloka_data", "u" + Json.str(a, "id"));
            return resp;
        }
        if (p.equals("/tracker.php")) {
            StringBuilder b = new StringBuilder("<html><body><table class=\"forumline\">\n");
            for (Map<String, Object> t : search(st, "toloka", r.p("nm"))) {
                String id = Json.str(t, "id");
                b.append("<tr class=\"prow1\"><td title=\"\" class=\"topictitle genmed\"><a class=\"genmed\" href=\"t").append(id).append("\">")
                        .append(Sites.esc(Json.str(t, "name"))).append("</a></td>")
                        .append("<td><span onclick=\"window.location.href='download.php?id=").append(id).append("'\">dl</span></td>")
                        .append("<td align=\"center\" title=\"\" nowrap=\"nowrap\" class=\"gensmall\">").append(String.format(Locale.ROOT, "%.1f GB", Json.num(t, "size") / 1073741824.0))
                        .append("</td><td align=\"center\" title=\"Роздають\" class=\"seedmed\"><b>").append(Json.num(t, "seeders")).append("</b></td>")
                        .append("<td align=\"center\" title=\"Завантажують\" class=\"leechmed\"><b>").append(Json.num(t, "leechers")).append("</b></td>")
                        .append("<td align=\"center\" nowrap=\"nowrap\" title=\"Написане\" class=\"gensmall\">").append(Json.str(t, "date")).append("</td></tr>\n");
            }
            return Resp.html(b.append("</table></body></html>").toString());
        }
        if (p.equals("/download.php")) {
            if (st.byToken("toloka", r.cookies.get("toloka_sid")) == null) return Resp.status(403, "login required");
            return file(st, r.p("id"));
        }
        if (p.matches("/t[0-9]+")) return file(st, p.substring(2));
        return Resp.notFound("toloka " + p);
    }

    // ---- YTS ----

    static Resp yts(Req r, Store st) {
        if (!r.path.startsWith("/api/v2/list_movies")) {
            if (r.path.startsWith("/torrent/download/")) return file(st, Filmix.last(r.path));
            return Resp.notFound("yts " + r.path);
        }
        List<Map<String, Object>> l = search(st, "yts", r.p("query_term"));
        List<Object> movies = new ArrayList<>();
        if (!l.isEmpty()) {
            Map<String, Object> title = st.title(Json.str(l.get(0), "title_id"));
            List<Object> tors = new ArrayList<>();
            for (Map<String, Object> t : l) {
                tors.add(Json.map("url", "https://yts.mx/torrent/download/" + Json.str(t, "id"), "hash", Media.infoHash(t),
                        "quality", Json.str(t, "quality") + "p", "type", "web", "seeds", Json.num(t, "seeders"), "peers", Json.num(t, "leechers"),
                        "size", String.format(Locale.ROOT, "%.2f GB", Json.num(t, "size") / 1073741824.0), "size_bytes", Json.num(t, "size"),
                        "date_uploaded_unix", unix(t)));
            }
            movies.add(Json.map("id", Json.num(l.get(0), "id"), "url", "https://yts.mx/movies/" + Json.str(l.get(0), "title_id"),
                    "title", title == null ? Json.str(l.get(0), "name") : Json.str(title, "original_title"),
                    "year", title == null ? 0 : Json.num(title, "year"), "language", "en", "torrents", tors));
        }
        return Resp.json(Json.map("status", "ok", "data", Json.map("movie_count", movies.size(), "limit", 1, "page_number", 1, "movies", movies)));
    }

    // ---- torrentapi ----

    static Resp torrentapi(Req r, Store st) {
        // Every token request gets the same fixed token, and any request carrying it is accepted,
        // unlike the public torrentapi, whose tokens expire.
        if (r.params.containsKey("get_token")) return Resp.json(Json.map("token", "standin-token"));
        if (!r.p("token").equals("standin-token")) return Resp.json(Json.map("error", "Invalid token", "error_code", 4));
        List<Object> res = new ArrayList<>();
        for (Map<String, Object> t : search(st, "rarbg", r.p("search_string"))) {
            res.add(Json.map("title", Json.str(t, "name"), "category", Json.str(t, "category"), "download", Media.magnet(t),
                    "info_page", "https://torrentapi.org/redirect_to_info.php?token=x&p=" + Json.str(t, "id"),
                    "seeders", Json.num(t, "seeders"), "leechers", Json.num(t, "leechers"), "size", Json.num(t, "size"),
                    "pubdate", Json.str(t, "date") + " 00:00:00 +0000"));
        }
        if (res.isEmpty()) return Resp.json(Json.map("error", "No results found", "error_code", 20));
        return Resp.json(Json.map("torrent_results", res));
    }

    // ---- tparser ----

    static Resp tparser(Req r, Store st) {
        if (!r.path.equals("/a")) return Resp.notFound("tparser " + r.path);
        List<Object> items = new ArrayList<>();
        int limit = r.pInt("l", 50);
        for (Map<String, Object> t : search(st, null, r.p("q"))) {
            if (items.size() >= limit) break;
            items.add(Json.map("title", Json.str(t, "name"), "category", Json.list(Json.str(t, "category")),
                    "tracker__slug", Json.str(t, "tracker"), "t_magnet_url", Media.magnet(t), "t_size", Json.num(t, "size"),
                    "t_seed", String.valueOf(Json.num(t, "seeders")), "t_leech", String.valueOf(Json.num(t, "leechers"))));
        }
        return Resp.json(Json.map("items", items, "count", items.size()));
    }

    static String gb(Map<String, Object> t) {
        return String.format(Locale.ROOT, "%.2f GB", Json.num(t, "size") / 1073741824.0);
    }

    // ---- Megapeer (browse.php rows, /download/ID) ----

    static Resp megapeer(Req r, Store st) {
        String p = r.path;
        if (p.equals("/browse.php")) {
            StringBuilder b = new StringBuilder("<html><body><table id=\"tor-tbl\">");
            for (Map<String, Object> t : search(st, "megapeer", r.p("search"))) {
                b.append("<tr class=\"table_fon\"><td><div class=\"f-name\">&#127916; Кино, Видео и TV ").append(Sites.esc(Json.str(t, "category")))
                        .append("</div></td><td><a class=\"med tLink hl-tags bold\" href=\"/torrent/").append(Json.str(t, "id")).append("/\"><b>")
                        .append(Sites.esc(Json.str(t, "name"))).append("</b></a></td><td><a class=\"gr-button tr-dl dl-stub\" href=\"/download/")
                        .append(Json.str(t, "id")).append("\">").append(gb(t)).append("</a></td></tr>");
            }
            return Resp.html(b.append("</table></body></html>").toString());
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/+(download|torrent)/([0-9]+)/?").matcher(p);
        if (m.matches()) return file(st, m.group(2));
        return Resp.notFound("megapeer " + p);
    }

    // ---- Searchtor (/r/QUERY rows) ----

    static Resp searchtor(Req r, Store st) {
        String p = r.path;
        if (p.startsWith("/r/")) {
            String q = p.substring(3).replace('-', ' ');
            StringBuilder b = new StringBuilder("<html><body><table>");
            for (Map<String, Object> t : search(st, "searchtor", q)) {
                b.append("<tr><td><a href=\"https://searchtor.to/view.php?t=").append(Json.str(t, "id")).append("\">").append(Sites.esc(Json.str(t, "name")))
                        .append("</a></td><td>").append(gb(t)).append("</td><td>").append(Json.num(t, "seeders")).append("</td><td>")
                        .append(Json.num(t, "leechers")).append("</td><td><a href=\"/magnet/").append(Json.str(t, "id")).append("\">magnet</a></td></tr>");
            }
            return Resp.html(b.append("</table></body></html>").toString());
        }
        if (p.startsWith("/magnet/")) {
            for (Map<String, Object> t : st.torrents) {
                if (Json.str(t, "id").equals(Filmix.last(p))) return Resp.redirect(Media.magnet(t));
            }
        }
        return Resp.notFound("searchtor " + p);
    }
}
