/*
 * Answers the app's Filmix API and site requests by branching on the request path in handle,
 * reading titles, accounts, comments, persons and notifications from Store, and building JSON or
 * HTML replies on each request. The caller is found from the dle_hash cookie, then the
 * user_dev_token parameter, then a Bearer header. Per-user state such as favourites, watch-later,
 * seen, votes, read notifications and subscriptions lives in sets from Store.list, which the
 * handlers change in place.
 */
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in server (not app code): the Filmix API and site (both rf0 bases, the fixed person-search
 * address and the site's names), computed from catalogue.json, accounts.json (service "filmix"),
 * comments.json, persons.json, notifications.json and torrents.json.
 */
final class Filmix {
    static final String SERVICE = "filmix";
    /** The listings the native library's stand-in names, as filter parts (sections, genres, 4K). */
    static final Map<String, String> LISTS = Map.of("films", "s0", "serials", "s7", "cartoons", "s14",
            "cartoon_series", "s93", "anime", "g21", "tv", "g16", "uhd", "q4");

    static Resp handle(Req r) {
        Store st = Store.get();
        Map<String, Object> user = user(r, st);
        String p = r.path;
        // ---- JSON API (rf0.b, "v2") ----
        if (p.startsWith("/api/v2/catalog") || p.startsWith("/api/v2/top_views") || p.startsWith("/api/v2/popular")) {
            String order = r.p("orderby");
            // top_views and popular keep a caller's orderby only when it is present and not
            // "date". For example, orderby=date on top_views still sorts by views.
            if (p.startsWith("/api/v2/top_views")) order = r.params.containsKey("orderby") && !order.equals("date") ? order : "views";
            if (p.startsWith("/api/v2/popular")) order = r.params.containsKey("orderby") && !order.equals("date") ? order : "rating";
            List<Map<String, Object>> l = Store.sorted(filter(st.titles, r.p("filter"), st), order, r.p("orderdir").equals("asc"));
            return Resp.json(items(Store.page(l, r.pInt("page", 1), st.pageSize()), user));
        }
        if (p.startsWith("/api/v2/post/")) {
            Map<String, Object> t = st.title(last(p));
            if (t == null) return Resp.json(Json.map("error", Json.map("message", "not found")));
            return Resp.json(post(t, user, st));
        }
        if (p.startsWith("/api/v2/comments/")) return Resp.json(comments(st, last(p)));
        if (p.startsWith("/api/v2/search")) {
            return Resp.json(items(Store.page(st.search(r.p("story")), r.pInt("page", 1), st.pageSize()), user));
        }
        if (p.startsWith("/api/v2/suggestions")) {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : st.search(r.p("search_word"))) {
                out.add(Json.map("id", t.get("id"), "title", t.get("title"), "original_name", t.get("original_title"),
                        "year", Json.str(t, "year"), "poster", Media.poster(t),
                        "categories", Sites.join(Sites.names(Json.arr(t.get("genre_ids")), st.genres), ", "),
                        "link", Sites.base(r) + page(t)));
            }
            return Resp.json(out);
        }
        if (p.startsWith("/api/v2/user_profile")) {
            if (user == null) return Resp.json(Json.map("error", "not authorized"));
            return Resp.json(Json.map("user_data", profile(user)));
        }
        if (p.startsWith("/api/v2/favourites") || p.startsWith("/api/v2/deferred")) {
            if (user == null) return Resp.json(new ArrayList<Object>());
            String list = p.startsWith("/api/v2/favourites") ? "favourites" : "later";
            return Resp.json(items(Store.page(Store.sorted(of(st, Store.list(user, list)), r.p("orderby"),
                    r.p("orderdir").equals("asc")), r.pInt("page", 1), st.pageSize()), user));
        }
        if (p.startsWith("/api/v2/torrent/")) return Resp.json(torrents(st, last(p)));
        if (p.startsWith("/api/v2/movie/translations/")) {
            Map<String, Object> t = st.title(last(p));
            List<Object> out = new ArrayList<>();
            if (t != null) for (Object o : Json.arr(t.get("translations"))) out.add(Json.map("name", Json.str(Json.obj(o), "name")));
            return Resp.json(out);
        }
        if (p.startsWith("/api/v2/subscriptions/post")) {
            if (user == null) return Resp.json(new ArrayList<Object>());
            Set<String> subs = Store.list(user, "subscriptions");
            String id = r.p("post_id");
            Map<String, Object> out = new LinkedHashMap<>();
            if (subs.contains(id + ":vo")) out.put("vo", true);
            if (subs.contains(id + ":quality")) out.put("quality", true);
            List<Object> ev = new ArrayList<>();
            for (String s : subs) if (s.startsWith(id + ":vo-episode:")) ev.add(s.substring((id + ":vo-episode:").length()));
            if (!ev.isEmpty()) out.put("episode_vo", ev);
            if (out.isEmpty()) return Resp.json(new ArrayList<Object>());
            return Resp.json(out);
        }
        if (p.startsWith("/api/v2/subscribe/")) {
            if (user == null) return Resp.json(Json.map("type", "error", "message", "not authorized"));
            String kind = last(p);
            String id = r.p("post_id").isEmpty() ? r.p("id") : r.p("post_id");
            String key = id + ":" + kind + (kind.equals("vo-episode") ? ":" + r.p("vo") : "");
            Set<String> subs = Store.list(user, "subscriptions");
            // Toggles the subscription: a repeated identical request removes the key again. For
            // example, post 123, kind vo-episode, vo 5 gives the key "123:vo-episode:5".
            if (!subs.remove(key)) subs.add(key);
            return Resp.json(Json.map("type", "success", "message", subs.contains(key) ? "subscribed" : "unsubscribed"));
        }
        // ---- v1 API (android.php) ----
        if (p.equals("/android.php")) return android(r, st, user);
        if (p.equals("/loader.php")) return loader(r, st, user);
        // ---- site (rf0.a) ----
        if (p.equals("/engine/ajax/user_auth.php")) return login(r, st);
        if (p.equals("/api/notifications/get")) return notifications(r, st, user);
        if (p.equals("/api/notifications/set_read")) {
            if (user == null) return Resp.json(Json.map("type", "error"));
            Store.list(user, "read").add(r.p("id"));
            return Resp.json(Json.map("type", "success", "message", ""));
        }
        if (p.equals("/engine/ajax/rating.php")) {
            Map<String, Object> t = st.title(r.p("news_id"));
            if (t == null) return Resp.status(404, "no such news");
            long rating = Json.num(t, "rating");
            if (user != null) {
                Set<String> votes = Store.list(user, "votes");
                votes.remove(Json.str(t, "id") + ":1");
                votes.remove(Json.str(t, "id") + ":-1");
                votes.add(Json.str(t, "id") + ":" + r.p("go_rate"));
                // The title's stored rating is never changed here, so each reply is the catalogue
                // rating plus this request's go_rate. Two +1 votes therefore both report rating+1.
                // The votes set keeps only the latest vote per title.
                rating += r.pInt("go_rate", 0);
            }
            return Resp.json(Json.map("success", user != null, "rating", String.valueOf(rating), "error", Json.map("rate", (rating > 0 ? "+" : "") + rating)));
        }
        if (p.equals("/engine/ajax/comments_handler.php")) return postComment(r, st, user);
        if (p.equals("/engine/ajax/favorites.php") || p.equals("/api/movies/watch_later")) {
            // Favourite (action plus|minus, fav_id) and watch-later (action add|rm, post_id).
            if (user == null) return Resp.json(Json.map("type", "error", "message", "not authorized"));
            String id = !r.p("fav_id").isEmpty() ? r.p("fav_id") : !r.p("post_id").isEmpty() ? r.p("post_id") : r.p("id");
            if (st.title(id) == null) return Resp.json(Json.map("type", "error", "message", "not found"));
            Set<String> list = Store.list(user, p.endsWith("favorites.php") ? "favourites" : "later");
            String a = r.p("action");
            if (a.equals("plus") || a.equals("add")) list.add(id);
            else if (a.equals("minus") || a.equals("rm")) list.remove(id);
            else return Resp.json(Json.map("type", "error", "message", "bad action"));
            return Resp.json(Json.map("type", "success", "message", list.contains(id) ? "added" : "removed"));
        }
        if (p.equals("/engine/ajax/random_movie.php")) {
            List<Map<String, Object>> l = filter(st.titles, r.p("filter"), st);
            if (l.isEmpty()) return Resp.html("<div class=\"empty\"></div>");
            // The title is picked by System.nanoTime modulo the list size, not by a seeded random
            // generator.
            Map<String, Object> t = l.get((int) (System.nanoTime() % l.size()));
            return Resp.html(article(t, st, Sites.base(r)));
        }
        if (p.equals("/engine/ajax/sphinx_search.php")) {
            List<Map<String, Object>> l = st.search(r.p("story"));
            int pg = Math.max(1, r.pInt("search_start", 1));
            StringBuilder b = new StringBuilder("<div class=\"search-results\">");
            for (Map<String, Object> t : Store.page(l, pg, st.pageSize())) b.append(article(t, st, Sites.base(r)));
            return Resp.html(b.append("</div>").toString());
        }
        if (p.equals("/engine/ajax/persones_search.php")) {
            String q = r.p("searchStr").trim().toLowerCase(Locale.ROOT);
            StringBuilder b = new StringBuilder();
            if (!q.isEmpty()) {
                for (Map<String, Object> pr : st.persons) {
                    if (Json.str(pr, "name").toLowerCase(Locale.ROOT).contains(q)) {
                        b.append("<a href=\"").append(Sites.base(r)).append("/persons/").append(Json.str(pr, "id")).append("-")
                                .append(Json.str(pr, "slug")).append("\"><div class=\"title\">").append(Sites.esc(Json.str(pr, "name")))
                                .append("</div></a>");
                    }
                }
            }
            return Resp.json(Json.map("error", b.toString()));
        }
        if (p.startsWith("/persons/")) return personPage(r, st);
        if (p.equals("/api/episodes/get")) {
            Map<String, Object> t = st.title(r.p("post_id"));
            if (t == null || !Store.isSerial(t)) return Resp.json(Json.map("type", "error", "message", "no episodes"));
            Map<String, Object> eps = new LinkedHashMap<>();
            for (Object so : Json.arr(t.get("seasons"))) {
                Map<String, Object> s = Json.obj(so);
                List<Object> l = new ArrayList<>();
                for (Object eo : Json.arr(s.get("episodes"))) {
                    Map<String, Object> e = Json.obj(eo);
                    l.add(Json.map("e", Json.str(e, "episode"), "n", Json.str(e, "name"), "d", Json.str(e, "date"), "sd", Json.str(e, "until")));
                }
                eps.put(Json.str(s, "season"), l);
            }
            return Resp.json(Json.map("type", "success", "message", Json.map("episodes", eps)));
        }
        if (p.equals("/api/movies/list_watched")) {
            if (user == null) return Resp.json(Json.map("type", "error", "message", "not authorized"));
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> t : of(st, Store.list(user, "seen"))) {
                Map<String, Object> le = lastEpisode(t);
                l.add(Json.map("id", t.get("id"), "title", t.get("title"), "poster", Media.poster(t),
                        "link", Sites.base(r) + page(t), "translation", le == null ? "" : Json.str(le, "translation"),
                        "season", le == null ? 0L : Json.num(le, "season"), "episode", le == null ? 0L : Json.num(le, "episode"),
                        "display_date", Json.str(t, "date"), "time", "12:00:00", "year", Json.num(t, "year"),
                        "w_date", Json.str(t, "date") + " 12:00:00"));
            }
            return Resp.json(Json.map("type", "success", "message", Json.map("today", l)));
        }
        if (p.equals("/api/movies/rm_watched") || p.equals("/api/user/rm_history")) {
            if (user == null) return Resp.json(Json.map("type", "error"));
            if (p.equals("/api/user/rm_history")) Store.list(user, "seen").clear();
            else Store.list(user, "seen").remove(r.p("id").isEmpty() ? r.p("post_id") : r.p("id"));
            return Resp.json(Json.map("type", "success", "message", ""));
        }
        if (p.equals("/api/movies/subscribe") || p.equals("/api/movies/unsubscribe")) {
            if (user == null) return Resp.json(Json.map("type", "error"));
            String id = r.p("post_id").isEmpty() ? r.p("id") : r.p("post_id");
            if (p.endsWith("/subscribe")) Store.list(user, "subscriptions").add(id + ":vo");
            else Store.list(user, "subscriptions").remove(id + ":vo");
            return Resp.json(Json.map("type", "success", "message", ""));
        }
        if (p.equals("/api/movies/player_data")) {
            Map<String, Object> t = st.title(r.p("post_id"));
            if (t == null) return Resp.json(Json.map("type", "error", "message", "not found"));
            Map<String, Object> flash = new LinkedHashMap<>();
            List<Object> trs = Json.arr(t.get("translations"));
            for (int k = 0; k < trs.size(); k++) {
                Map<String, Object> x = Json.obj(trs.get(k));
                flash.put(Json.str(x, "name"), Store.isSerial(t) ? Media.media(t, k, 1, 1, "720", "m3u8") : Media.media(t, k, 0, 0, "720", "mp4"));
            }
            List<Object> subscribed = new ArrayList<>();
            if (user != null && Store.list(user, "subscriptions").contains(Json.str(t, "id") + ":vo")) {
                for (Object o : trs) subscribed.add(Json.str(Json.obj(o), "name"));
            }
            // "video": per translation, an 8-character prefix and Base64 of the UTF-8 text, the
            // text being "[480p]url_480.mp4,[720p]url_720.mp4" for a film or a JSON array of
            // {"title", "folder"} seasons holding {"title", "file"} episodes for a series.
            Map<String, Object> video = new LinkedHashMap<>();
            for (int k = 0; k < trs.size(); k++) {
                Map<String, Object> x = Json.obj(trs.get(k));
                String text;
                if (!Store.isSerial(t)) {
                    text = links(t, x, k, 0, 0);
                } else {
                    List<Object> seasons = new ArrayList<>();
                    for (Object so : Json.arr(t.get("seasons"))) {
                        Map<String, Object> sx = Json.obj(so);
                        List<Object> eps = new ArrayList<>();
                        for (Object eo : Json.arr(sx.get("episodes"))) {
                            Map<String, Object> e = Json.obj(eo);
                            eps.add(Json.map("title", "Серия " + Json.str(e, "episode"),
                                    "file", links(t, x, k, (int) Json.num(sx, "season"), (int) Json.num(e, "episode"))));
                        }
                        seasons.add(Json.map("title", "Сезон " + Json.str(sx, "season"), "folder", eps));
                    }
                    text = Json.write(seasons);
                }
                video.put(Json.str(x, "name"), "#standin" + java.util.Base64.getEncoder().encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            }
            return Resp.json(Json.map("type", "ok", "message", Json.map("translations",
                    Json.map("flash", flash, "html5", flash, "video", video, "subscriptions", subscribed))));
        }
        if (p.startsWith("/adgvn/device/list")) {
            if (user == null) return Resp.json(Json.map("message", "not authorized", "items", new ArrayList<Object>()));
            List<Object> l = new ArrayList<>();
            Set<String> removed = Store.list(user, "removed_devices");
            for (Object o : Json.arr(user.get("devices"))) {
                Map<String, Object> d = Json.obj(o);
                if (!removed.contains(Json.str(d, "id"))) l.add(Json.map("id", Json.str(d, "id"), "model", Json.str(d, "name"), "date", Json.str(d, "date")));
            }
            return Resp.json(Json.map("items", l));
        }
        if (p.startsWith("/adgvn/device/remove")) {
            if (user == null) return Resp.json(Json.map("message", "not authorized"));
            boolean known = false;
            for (Object o : Json.arr(user.get("devices"))) known |= Json.str(Json.obj(o), "id").equals(r.p("id"));
            // The device stays in the account data and is only added to removed_devices. Set.add
            // returns false for an id removed before, so a second removal of the same id reports
            // it as not found.
            if (!known || !Store.list(user, "removed_devices").add(r.p("id"))) return Resp.json(Json.map("message", "Устройство не найдено"));
            return Resp.json(Json.map("message", "Устройство удалено!"));
        }
        if (p.equals("/profile")) {
            if (user == null) return Resp.html("<html><body><div class=\"login\">login</div></body></html>");
            return Resp.html("<html><body><div class=\"user-profile\"><span class=\"login\">" + Sites.esc(Json.str(user, "login"))
                    + "</span><span class=\"name\">" + Sites.esc(Json.str(user, "display_name")) + "</span></div></body></html>");
        }
        if (p.startsWith("/film/") && p.endsWith("/reviews")) return FilmixPages.reviews(r, st);
        if (p.matches("/[0-9]+-.*\\.html") || p.matches("/[a-z]+/.*/[0-9]+-.*\\.html")) {
            String name = p.substring(p.lastIndexOf('/') + 1);
            Map<String, Object> t = st.title(name.substring(0, name.indexOf('-')));
            if (t == null) return Resp.notFound(p);
            return Resp.html("<html><head><title>" + Sites.esc(Json.str(t, "title")) + "</title><meta property=\"og:image\" content=\""
                    + Media.poster(t) + "\"></head><body>" + article(t, st, Sites.base(r)) + "</body></html>");
        }
        if (p.equals("/") || p.startsWith("/films") || p.startsWith("/serialy") || p.startsWith("/multfilmy") || p.startsWith("/search")) {
            return listingHtml(r, st);
        }
        return Resp.notFound("filmix " + p);
    }

    // ---------------------------------------------------------------- helpers

    static String last(String p) {
        String s = p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
        return s.substring(s.lastIndexOf('/') + 1);
    }

    static String page(Map<String, Object> t) {
        return "/" + Json.str(t, "id") + "-" + Json.str(t, "alt_name") + ".html";
    }

    static Map<String, Object> user(Req r, Store st) {
        Map<String, Object> a = st.byToken(SERVICE, r.cookies.get("dle_hash"));
        if (a == null) a = st.byToken(SERVICE, r.p("user_dev_token"));
        if (a == null) {
            String auth = r.header("authorization");
            if (auth.startsWith("Bearer ")) a = st.byToken(SERVICE, auth.substring(7).trim());
        }
        return a;
    }

    static List<Map<String, Object>> of(Store st, Set<String> ids) {
        List<Map<String, Object>> l = new ArrayList<>();
        synchronized (ids) {
            for (String id : ids) {
                Map<String, Object> t = st.title(id);
                if (t != null) l.add(t);
            }
        }
        return l;
    }

    /** Applies a filter such as "s0-g21-c5-y2020" or the randomizer's "y1990;2020-c5-g3-m7". */
    static List<Map<String, Object>> filter(List<Map<String, Object>> in, String filter, Store st) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<String> sections = new ArrayList<>();
        List<String> genres = new ArrayList<>();
        List<String> countries = new ArrayList<>();
        int yFrom = 0, yTo = 9999;
        boolean uhd = false;
        // For example, "s0-g21-c5-y2020" gives section s0, genre 21, country 5 and years 2020 to
        // 2020, and "y1990;2020" sets a range. An "m" token is filed as a section too, so m7 means
        // s7. Tokens shorter than two characters are skipped, so an empty filter constrains
        // nothing, and an unparsable year keeps the 0 to 9999 defaults.
        for (String tok : filter.split("-")) {
            if (tok.length() < 2) continue;
            String v = tok.substring(1);
            switch (tok.charAt(0)) {
                case 's': sections.add("s" + v); break;
                case 'm': sections.add("s" + v); break;
                case 'g': genres.add(v); break;
                case 'c': countries.add(v); break;
                case 'q': uhd = true; break;
                case 'y':
                    if (v.contains(";")) {
                        String[] ys = v.split(";");
                        try { yFrom = Integer.parseInt(ys[0]); yTo = Integer.parseInt(ys[1]); } catch (Exception ignored) { }
                    } else {
                        try { yFrom = yTo = Integer.parseInt(v); } catch (Exception ignored) { }
                    }
                    break;
                default: break;
            }
        }
        for (Map<String, Object> t : in) {
            if (!sections.isEmpty() && !sections.contains(Json.str(t, "section"))) continue;
            if (!genres.isEmpty() && !containsAny(Json.arr(t.get("genre_ids")), genres)) continue;
            if (!countries.isEmpty() && !containsAny(Json.arr(t.get("country_ids")), countries)) continue;
            long y = Json.num(t, "year");
            if (y < yFrom || y > yTo) continue;
            if (uhd && !Json.str(t, "quality").toLowerCase(Locale.ROOT).contains("4k")) continue;
            out.add(t);
        }
        return out;
    }

    private static boolean containsAny(List<Object> have, List<String> want) {
        for (Object o : have) {
            // Numeric ids are compared as whole-number text, so a stored 21.0 matches the filter
            // value "21".
            String s = o instanceof Number ? String.valueOf(((Number) o).longValue()) : String.valueOf(o);
            if (want.contains(s)) return true;
        }
        return false;
    }

    static Map<String, Object> lastEpisode(Map<String, Object> t) {
        List<Object> seasons = Json.arr(t.get("seasons"));
        if (seasons.isEmpty()) return null;
        Map<String, Object> s = Json.obj(seasons.get(seasons.size() - 1));
        List<Object> eps = Json.arr(s.get("episodes"));
        if (eps.isEmpty()) return null;
        Map<String, Object> e = Json.obj(eps.get(eps.size() - 1));
        List<Object> tr = Json.arr(t.get("translations"));
        // The last episode is simply the final episode of the final season in the data. It is
        // paired with the first translation's name.
        return Json.map("season", Json.str(s, "season"), "episode", Json.str(e, "episode"),
                "translation", tr.isEmpty() ? "" : Json.str(Json.obj(tr.get(0)), "name"),
                "date", Json.str(e, "date"));
    }

    static Map<String, Object> item(Map<String, Object> t, Map<String, Object> user) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Json.num(t, "id"));
        m.put("section", Json.str(t, "section"));
        m.put("alt_name", Json.str(t, "alt_name"));
        m.put("title", Json.str(t, "title"));
        m.put("original_title", Json.str(t, "original_title"));
        m.put("year", Json.num(t, "year"));
        m.put("date", Json.str(t, "date"));
        m.put("poster", Media.poster(t));
        m.put("quality", Json.str(t, "quality"));
        m.put("actors", Json.arr(t.get("actors")));
        m.put("rating", String.valueOf(Json.num(t, "rating")));
        m.put("votesPos", Json.num(t, "votes_pos"));
        m.put("votesNeg", Json.num(t, "votes_neg"));
        m.put("favorited", user != null && Store.list(user, "favourites").contains(Json.str(t, "id")));
        m.put("watch_later", user != null && Store.list(user, "later").contains(Json.str(t, "id")));
        m.put("last_episode", Store.isSerial(t) ? lastEpisode(t) : new LinkedHashMap<String, Object>());
        m.put("serial_stats", Store.isSerial(t)
                ? Json.map("status", Json.str(t, "status").isEmpty() ? "1" : Json.str(t, "status"), "comment", Json.str(t, "status_comment"))
                : null);
        return m;
    }

    static List<Object> items(List<Map<String, Object>> l, Map<String, Object> user) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : l) out.add(item(t, user));
        return out;
    }

    /** "[480p]URL_480.mp4,[720p]URL_720.mp4" for one translation of a title's episode. */
    static String links(Map<String, Object> t, Map<String, Object> x, int k, int s, int e) {
        StringBuilder b = new StringBuilder();
        for (Object q : Json.arr(x.get("qualities"))) {
            if (b.length() > 0) b.append(",");
            b.append("[").append(q).append("p]").append(Media.media(t, k, s, e, "standin_" + q, "mp4"));
        }
        return b.toString();
    }

    /** player_links: movie [{translation, link}] or playlist {season: {translation: {episode: {link, qualities}}}}. */
    static Map<String, Object> playerLinks(Map<String, Object> t) {
        List<Object> movie = new ArrayList<>();
        Map<String, Object> playlist = new LinkedHashMap<>();
        List<Object> tr = Json.arr(t.get("translations"));
        for (int k = 0; k < tr.size(); k++) {
            Map<String, Object> x = Json.obj(tr.get(k));
            List<Object> qs = Json.arr(x.get("qualities"));
            // For example, qualities 480 and 720 give links carrying "[480,720]", and an empty
            // quality list falls back to "[480]".
            String ql = qs.isEmpty() ? "480" : Sites.join(qs, ",");
            if (!Store.isSerial(t)) {
                movie.add(Json.map("translation", Json.str(x, "name"),
                        "link", Media.media(t, k, 0, 0, "[" + ql + "]", "mp4")));
            } else {
                for (Object so : Json.arr(t.get("seasons"))) {
                    Map<String, Object> s = Json.obj(so);
                    String sn = Json.str(s, "season");
                    Map<String, Object> season = Json.obj(playlist.get(sn));
                    playlist.put(sn, season);
                    Map<String, Object> eps = new LinkedHashMap<>();
                    for (Object eo : Json.arr(s.get("episodes"))) {
                        Map<String, Object> e = Json.obj(eo);
                        int en = (int) Json.num(e, "episode");
                        eps.put(String.valueOf(en), Json.map("link", Media.media(t, k, (int) Json.num(s, "season"), en, "[" + ql + "]", "mp4"),
                                "qualities", qs));
                    }
                    // One season map collects every translation, keyed by translation name, so a
                    // serial with two translations has two episode maps under each season.
                    season.put(Json.str(x, "name"), eps);
                }
            }
        }
        List<Object> trailer = new ArrayList<>();
        if (Boolean.TRUE.equals(t.get("trailer"))) {
            trailer.add(Json.map("translation", "Трейлер", "link", Media.media(t, 0, 0, 0, "[480,720]", "mp4")));
        }
        return Json.map("movie", movie, "playlist", playlist, "trailer", trailer);
    }

    static Map<String, Object> post(Map<String, Object> t, Map<String, Object> user, Store st) {
        Map<String, Object> m = item(t, user);
        m.put("kp_rating", Json.str(t, "kp_rating"));
        m.put("kp_votes", Json.str(t, "kp_votes"));
        m.put("imdb_rating", Json.str(t, "imdb_rating"));
        m.put("imdb_votes", Json.str(t, "imdb_votes"));
        m.put("kp_id", Json.str(t, "kp_id"));
        m.put("rip", Json.str(t, "quality"));
        m.put("countries", Sites.names(Json.arr(t.get("country_ids")), st.countries));
        m.put("categories", Sites.names(Json.arr(t.get("genre_ids")), st.genres));
        m.put("directors", Json.arr(t.get("directors")));
        m.put("actors", Json.arr(t.get("actors")));
        m.put("duration", Json.num(t, "duration"));
        m.put("short_story", Json.str(t, "short_story"));
        m.put("ageLimits", Json.str(t, "age"));
        m.put("views", Json.num(t, "views"));
        List<Object> rel = new ArrayList<>();
        for (Object o : Json.arr(t.get("relates"))) {
            Map<String, Object> x = st.title(String.valueOf(o instanceof Number ? ((Number) o).longValue() : o));
            if (x != null) rel.add(Json.map("id", Json.num(x, "id"), "title", Json.str(x, "title"), "poster", Media.poster(x),
                    "year", Json.num(x, "year")));
        }
        m.put("relates", rel);
        m.put("player_links", playerLinks(t));
        return m;
    }

    static List<Object> comments(Store st, String id) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : st.commentsFor(id)) {
            out.add(Json.map("id", c.get("id"), "author", Json.str(c, "author"), "name", Json.str(c, "author"),
                    "date", Json.str(c, "date"), "text", Json.str(c, "text"), "comment", Json.str(c, "text"),
                    "rating", Json.num(c, "rating"), "foto", Main.self() + "/_standin/person/" + Json.str(c, "id") + ".png",
                    "is_positive", Json.num(c, "rating") >= 0));
        }
        return out;
    }

    static Resp postComment(Req r, Store st, Map<String, Object> user) {
        if (user == null) return Resp.json(Json.map("type", "error", "message", "not authorized"));
        String text = r.p("comments").trim();
        Map<String, Object> t = st.title(r.p("post_id"));
        if (text.isEmpty() || t == null) return Resp.json(Json.map("type", "error", "message", "empty"));
        // Added to the running copy only; the data file stays as it is.
        st.comments.add(Json.map("id", "c" + System.currentTimeMillis(), "title_id", Json.str(t, "id"),
                "author", Json.str(user, "login"), "date", "now", "text", text, "rating", 0L));
        return Resp.json(Json.map("type", "success", "message", "ok"));
    }

    static List<Object> torrents(Store st, String id) {
        return Torrents.filmix(st, id);
    }

    static Map<String, Object> profile(Map<String, Object> a) {
        return Json.map("login", Json.str(a, "login"), "display_name", Json.str(a, "display_name"),
                "email", Json.str(a, "email"), "foto", Main.self() + "/_standin/person/u" + Json.str(a, "id") + ".png",
                "is_pro", Boolean.TRUE.equals(a.get("is_pro")), "is_pro_plus", Boolean.TRUE.equals(a.get("is_pro_plus")),
                "pro_date", Json.str(a, "pro_date"), "user_id", Json.str(a, "id"));
    }

    static Resp login(Req r, Store st) {
        String login = r.p("login_name");
        String pass = r.p("login_password");
        Map<String, Object> a = st.login(SERVICE, login, pass);
        Resp resp = Resp.html(a == null ? "<div class=\"error\">Неверный логин или пароль</div>" : "AUTHORIZED");
        // The FILMIXNET cookie is set on failed logins too. dle_password is just the first 16
        // characters of the account token.
        resp.cookie("FILMIXNET", "s" + Long.toHexString(System.nanoTime()));
        if (a != null) {
            resp.cookie("dle_user_id", Json.str(a, "id"));
            resp.cookie("dle_password", Store.token(a).substring(0, 16));
            resp.cookie("dle_hash", Store.token(a));
        }
        return resp;
    }

    static Resp notifications(Req r, Store st, Map<String, Object> user) {
        if (user == null) return Resp.json(Json.map("type", "error", "message", "not authorized"));
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> n : st.notifications) {
            if (Json.str(n, "user").equalsIgnoreCase(Json.str(user, "login"))) mine.add(n);
        }
        // Notifications are sorted newest first by numeric id. The unread count covers all of the
        // user's notifications, not just the page returned.
        mine.sort((a, b) -> Long.compare(Json.num(b, "id"), Json.num(a, "id")));
        Set<String> read = Store.list(user, "read");
        int unread = 0;
        for (Map<String, Object> n : mine) if (!read.contains(Json.str(n, "id"))) unread++;
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> n : Store.page(mine, r.pInt("page", 1), st.pageSize())) {
            Map<String, Object> t = st.title(Json.str(n, "title_id"));
            Map<String, Object> d = new LinkedHashMap<>(Json.obj(n.get("data")));
            if (t != null) {
                d.put("movie_name", Json.str(t, "title"));
                d.put("movie_link", Sites.base(r) + page(t));
            }
            for (String k : new String[]{"episode", "season", "vo", "translation", "quality", "user_name", "comm_text"}) {
                if (!d.containsKey(k)) d.put(k, "");
            }
            items.add(Json.map("id", Json.str(n, "id"), "type", Json.str(n, "type"), "date_string", Json.str(n, "date"),
                    "is_read", read.contains(Json.str(n, "id")) ? "1" : "0", "data", d));
        }
        return Resp.json(Json.map("type", "success", "message", Json.map("unreaded", unread, "items", items)));
    }

    /** android.php / loader.php (v1 API): post by newsid, search, comments, profile, lists, torrents, listings. */
    static Resp android(Req r, Store st, Map<String, Object> user) {
        if (r.params.containsKey("newsid")) {
            Map<String, Object> t = st.title(r.p("newsid"));
            if (t == null) return Resp.json(Json.map("error", Json.map("message", "not found")));
            return Resp.json(post(t, user, st));
        }
        if (r.params.containsKey("get_profile") || r.params.containsKey("user_profile")) {
            if (user == null || r.params.containsKey("login_name") || r.params.containsKey("login")) {
                Map<String, Object> a = st.login(SERVICE, r.p("login_name").isEmpty() ? r.p("login") : r.p("login_name"),
                        r.p("login_password").isEmpty() ? r.p("password") : r.p("login_password"));
                if (a == null) return Resp.json(Json.map("error", "Неверный логин или пароль"));
                Resp resp = Resp.json(Json.map("user_data", profile(a)));
                resp.cookie("dle_user_id", Json.str(a, "id"));
                resp.cookie("dle_password", Store.token(a).substring(0, 16));
                resp.cookie("dle_hash", Store.token(a));
                return resp;
            }
            return Resp.json(Json.map("user_data", profile(user)));
        }
        String d = r.p("do");
        int page = r.params.containsKey("cstart") ? r.pInt("cstart", 1) : r.pInt("page", 1);
        switch (d) {
            case "search":
                return Resp.json(items(Store.page(st.search(r.p("story")), page, st.pageSize()), user));
            case "comments":
                return Resp.json(comments(st, r.p("post_id")));
            case "favorites":
            case "watch_later":
            case "subscriptions": {
                if (user == null) return Resp.json(new ArrayList<Object>());
                // "subscriptions" reads the subscribed_titles set, not the subscriptions set that
                // the subscribe endpoints write. Subscribing through the API therefore does not
                // add a title to this listing.
                String list = d.equals("favorites") ? "favourites" : d.equals("watch_later") ? "later" : "subscribed_titles";
                return Resp.json(items(Store.page(Store.sorted(of(st, Store.list(user, list)), r.p("orderby"),
                        r.p("orderdir").equals("asc")), page, st.pageSize()), user));
            }
            case "torrent":
                return Resp.json(torrents(st, r.p("news_id")));
            case "post_info":
                // post_info returns the same comment list as "comments".
                return Resp.json(comments(st, r.p("post_id")));
            case "top_views": {
                List<Map<String, Object>> l = Store.sorted(st.titles, "views", false);
                return Resp.json(items(Store.page(l, page, st.pageSize()), user));
            }
            default: {
                // Listings whose paths the app keeps hidden: any other request lists the catalogue,
                // filtered and sorted by whatever filter/orderby it names. The native library's
                // stand-in names the listing ("list") and ends with "section=", after which the
                // main screens append their filter parts ("-c2-g5-y2020"): both join the filter.
                String f = r.p("filter") + "-" + LISTS.getOrDefault(r.p("list"), "") + r.p("section");
                List<Map<String, Object>> l = Store.sorted(filter(st.titles, f, st), r.p("orderby"),
                        r.p("orderdir").equals("asc"));
                return Resp.json(items(Store.page(l, page, st.pageSize()), user));
            }
        }
    }

    /** loader.php (the "fx" catalogue): the same lists and posts as HTML pages and articles. */
    static Resp loader(Req r, Store st, Map<String, Object> user) {
        String base = Sites.base(r);
        if (r.params.containsKey("newsid")) {
            Map<String, Object> t = st.title(r.p("newsid"));
            if (t == null) return Resp.status(404, "<div class=\"error\">not found</div>");
            return Resp.html(fullPage(t, st, user, base));
        }
        String d = r.p("do");
        int page = r.params.containsKey("cstart") ? r.pInt("cstart", 1) : r.pInt("page", 1);
        List<Map<String, Object>> l;
        if (d.equals("favorites") || d.equals("watch_later")) {
            if (user == null) return Resp.html("<div class=\"error\">not authorized</div>");
            l = of(st, Store.list(user, d.equals("favorites") ? "favourites" : "later"));
        } else if (d.equals("subscriptions")) {
            if (user == null) return Resp.html("<div class=\"error\">not authorized</div>");
            l = of(st, Store.list(user, "subscribed_titles"));
        } else if (d.equals("post_info")) {
            return FilmixPages.comments(st, r.p("post_id"), base);
        } else if (d.equals("top_views")) {
            l = Store.sorted(st.titles, "views", false);
        } else {
            // Listings whose paths the app keeps hidden: any other request lists the catalogue,
            // filtered and sorted by the filter it names and the sort it posts.
            String by = r.p("dlenewssortby").isEmpty() ? r.p("orderby") : r.p("dlenewssortby");
            // This branch takes the sort key from dlenewssortby, falling back to orderby, and the
            // direction from dledirection instead of orderdir.
            l = Store.sorted(filter(st.titles, r.p("filter"), st), by, r.p("dledirection").equals("asc"));
        }
        StringBuilder b = new StringBuilder("<div class=\"clr\" id=\"dle-content\">\n");
        for (Map<String, Object> t : Store.page(l, page, st.pageSize())) b.append(article(t, st, base));
        return Resp.html(b.append("</div>").toString());
    }

    /** The title's full page as the fx profile reads it. */
    static String fullPage(Map<String, Object> t, Store st, Map<String, Object> user, String base) {
        StringBuilder b = new StringBuilder("<html><body><div class=\"breadcrumbs\"><a href=\"").append(base).append("/\">Главная</a>")
                .append("<span class=\"separetor\"> / </span><a href=\"").append(base)
                .append(Store.isSerial(t) ? "/serialy" : "/films").append("\">").append(Store.isSerial(t) ? "Сериалы" : "Фильмы").append("</a></div>");
        b.append("<article class=\"fullstory\" data-id=\"").append(Json.str(t, "id")).append("\">");
        b.append("<h1 class=\"name\" itemprop=\"name\">").append(Sites.esc(Json.str(t, "title"))).append("</h1>");
        b.append("<div class=\"origin-name\" itemprop=\"alternativeHeadline\">").append(Sites.esc(Json.str(t, "original_title"))).append("</div>");
        b.append("<a class=\"fancybox\" rel=\"group\" href=\"").append(Media.poster(t)).append("\"><img src=\"").append(Media.poster(t)).append("\"></a>");
        b.append("<div class=\"quality\">").append(Sites.esc(Json.str(t, "quality"))).append("</div>");
        b.append("<span class=\"rateinf ratePos\">").append(Json.num(t, "votes_pos")).append("</span><span class=\"rateinf rateNeg\">")
                .append(Json.num(t, "votes_neg")).append("</span>");
        b.append("<div class=\"item\"><span class=\"label\">Страна:</span><span class=\"item-content\">")
                .append(Sites.esc(Sites.join(Sites.names(Json.arr(t.get("country_ids")), st.countries), ", "))).append("</span></div>");
        b.append("<div class=\"item year\"><span class=\"label\">Год:</span><a itemprop=\"copyrightYear\" href=\"").append(base).append("/year/")
                .append(Json.str(t, "year")).append("\">").append(Json.str(t, "year")).append("</a></div>");
        b.append("<div class=\"item\"><span class=\"label\">Режиссер:</span><span>").append(Sites.esc(Sites.join(Json.arr(t.get("directors")), ", "))).append("</span></div>");
        b.append("<div class=\"item\"><span class=\"label\">В ролях:</span><span>").append(Sites.esc(Sites.join(Json.arr(t.get("actors")), ", "))).append("</span></div>");
        b.append("<div class=\"item\"><span class=\"label\">Жанр:</span><span>")
                .append(Sites.esc(Sites.join(Sites.names(Json.arr(t.get("genre_ids")), st.genres), ", "))).append("</span></div>");
        List<Object> trNames = new ArrayList<>();
        for (Object o : Json.arr(t.get("translations"))) trNames.add(Json.str(Json.obj(o), "name"));
        b.append("<div class=\"item\"><span class=\"label\">Перевод:</span><span>").append(Sites.esc(Sites.join(trNames, ", "))).append("</span></div>");
        b.append("<div class=\"item durarion\" itemprop=\"duration\" content=\"").append(Json.num(t, "duration")).append("\">")
                .append(Json.num(t, "duration")).append(" мин.</div>");
        b.append("<time><meta itemprop=\"dateCreated\" content=\"").append(Json.str(t, "date")).append("\">").append(Json.str(t, "date")).append("</time>");
        b.append("<span class=\"kinopoisk btn-tooltip\"><p>").append(Json.str(t, "kp_rating")).append("</p><p>").append(Json.str(t, "kp_votes")).append("</p></span>");
        b.append("<span class=\"imdb btn-tooltip\"><p>").append(Json.str(t, "imdb_rating")).append("</p><p>").append(Json.str(t, "imdb_votes")).append("</p></span>");
        b.append("<div class=\"full-story\">").append(Sites.esc(Json.str(t, "short_story"))).append("</div>");
        if (user != null) {
            if (Store.list(user, "favourites").contains(Json.str(t, "id"))) b.append("<span class=\"favorite active\"></span>");
            if (Store.list(user, "later").contains(Json.str(t, "id"))) b.append("<span class=\"future active\"></span>");
        }
        b.append("<ul class=\"slider-wrap\">");
        for (Object o : Json.arr(t.get("relates"))) {
            Map<String, Object> x = st.title(String.valueOf(o instanceof Number ? ((Number) o).longValue() : o));
            if (x == null) continue;
            b.append("<li class=\"slider-item\"><a href=\"").append(base).append(page(x)).append("\"><img src=\"").append(Media.poster(x))
                    .append("\"><div class=\"film-name\">").append(Sites.esc(Json.str(x, "title"))).append("</div></a></li>");
        }
        b.append("</ul></article></body></html>");
        return b.toString();
    }

    /**
     * One title as the site's HTML article (search results, random movie, fx listings). The fx
     * item adapter reads its parts in this order: poster, quality, title, genres, year,
     * translations, actors.
     */
    static String article(Map<String, Object> t, Store st, String base) {
        String id = Json.str(t, "id");
        List<String> translations = new ArrayList<>();
        for (Object tr : Json.arr(t.get("translations"))) translations.add(Json.str(Json.obj(tr), "name"));
        List<String> actors = new ArrayList<>();
        for (Object a : Json.arr(t.get("actors"))) actors.add(String.valueOf(a));
        return "<article class=\"shortstory line\" data-id=\"" + id + "\"><span class=\"like\" data-id=\"" + id + "\"></span>"
                + "<a itemprop=\"url\" href=\"" + base + page(t) + "\"></a>"
                + "<a class=\"fancybox\" href=\"" + Media.poster(t) + "\"><img src=\"" + Media.poster(t) + "\" class=\"poster poster-tooltip\" alt=\""
                + Sites.esc(Json.str(t, "title")) + "\"></a>"
                + "<div class=\"quality\">" + Sites.esc(Json.str(t, "quality")) + "</div>"
                + "<h2 class=\"name\" itemprop=\"name\" content=\"" + Sites.esc(Json.str(t, "title")) + "\"><a href=\"" + base + page(t) + "\" class=\"btn-tooltip\">"
                + Sites.esc(Json.str(t, "title")) + "</a></h2>"
                + "<div class=\"origin-name\" itemprop=\"alternativeHeadline\" content=\"" + Sites.esc(Json.str(t, "original_title")) + "\">"
                + Sites.esc(Json.str(t, "original_title")) + "</div>"
                + "<div class=\"item\"><span class=\"label\">Жанр:</span><span class=\"item-content\">"
                + Sites.esc(Sites.join(Sites.names(Json.arr(t.get("genre_ids")), st.genres), ", ")) + "</span></div>"
                + "<div class=\"year\"><a itemprop=\"copyrightYear\" href=\"" + base + "/year/" + Json.str(t, "year") + "\">" + Json.str(t, "year") + "</a></div>"
                + (translations.isEmpty() ? "" : "<div class=\"item\"><span class=\"label\">Перевод:</span><span class=\"item-content\">"
                        + Sites.esc(String.join(", ", translations)) + "</span></div>")
                + (actors.isEmpty() ? "" : "<div class=\"item\"><span class=\"label\">В ролях:</span><span class=\"item-content\">"
                        + Sites.esc(String.join(", ", actors)) + "</span></div>")
                + "<span class=\"rateinf ratePos\">" + Json.num(t, "votes_pos") + "</span><span class=\"rateinf rateNeg\">" + Json.num(t, "votes_neg") + "</span>"
                + (Store.isSerial(t) && lastEpisode(t) != null ? "<span class=\"added-info\">" + Json.str(lastEpisode(t), "season") + " сезон "
                        + Json.str(lastEpisode(t), "episode") + " серия</span>" : "")
                + "<span class=\"rating\">" + Json.num(t, "rating") + "</span>"
                + "<p itemprop=\"description\">" + Sites.esc(Json.str(t, "short_story")) + "</p></article>\n";
    }

    static Resp listingHtml(Req r, Store st) {
        List<Map<String, Object>> l = Store.sorted(filter(st.titles, r.p("filter"), st), r.p("orderby"), r.p("orderdir").equals("asc"));
        int pg = r.pInt("page", 1);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/page/([0-9]+)").matcher(r.path);
        // A "/page/N" part of the path overrides the page parameter, so "/films/page/3" shows the
        // third page.
        if (m.find()) pg = Integer.parseInt(m.group(1));
        StringBuilder b = new StringBuilder("<html><body><div class=\"clr\" id=\"dle-content\">\n");
        for (Map<String, Object> t : Store.page(l, pg, st.pageSize())) b.append(article(t, st, Sites.base(r)));
        return Resp.html(b.append("</div></body></html>").toString());
    }

    static Resp personPage(Req r, Store st) {
        String key = last(r.path);
        // For example, "/persons/42-some-name" gives the id "42", while a key without a hyphen is
        // used whole.
        String id = key.contains("-") ? key.substring(0, key.indexOf('-')) : key;
        Map<String, Object> pr = st.person(id);
        if (pr == null) return Resp.notFound("person " + id);
        List<Map<String, Object>> films = new ArrayList<>();
        for (Map<String, Object> t : st.titles) {
            // Titles are matched only by exact equality between the person's name and an entry in
            // the actors or directors list.
            if (Json.arr(t.get("actors")).contains(Json.str(pr, "name")) || Json.arr(t.get("directors")).contains(Json.str(pr, "name"))) films.add(t);
        }
        StringBuilder b = new StringBuilder("<html><head><meta property=\"og:image\" content=\"" + Media.personPhoto(pr) + "\"></head><body>");
        b.append("<div class=\"name\" itemprop=\"name\">").append(Sites.esc(Json.str(pr, "name"))).append("</div>");
        if (!Json.str(pr, "birth").isEmpty()) {
            b.append("<time class=\"personebirth\" itemprop=\"birthDate\" datetime=\"").append(Json.str(pr, "birth")).append("\">")
                    .append(Json.str(pr, "birth")).append("</time>");
        }
        if (!Json.str(pr, "birth_place").isEmpty()) {
            b.append("<span class=\"text-item\" itemprop=\"address\">").append(Sites.esc(Json.str(pr, "birth_place"))).append("</span>");
        }
        b.append("<span class=\"mark\">").append(films.size()).append("</span>");
        b.append("<ul class=\"slider-wrap overview\" id=\"news-wrap\">");
        for (Map<String, Object> t : films) {
            b.append("<li><a href=\"").append(Sites.base(r)).append(page(t)).append("\"><img src=\"").append(Media.poster(t))
                    .append("\"><div class=\"film-name\">").append(Sites.esc(Json.str(t, "title"))).append("</div></a></li>");
        }
        b.append("</ul></body></html>");
        return Resp.html(b.toString());
    }
}
