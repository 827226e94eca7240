package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server (not app code): the smaller sites: update info and APK, support form, licence
 * server (always refuses), donation/billing (always unpaid), source-domain list, Kinopoisk
 * unofficial API, TMDb, MyShows, and plain web pages (Kinopoisk, YouTube, registration pages).
 */
final class Misc {
    static Resp updates(Req r) {
        Map<String, Object> u = Store.get().update;
        if (r.path.endsWith("/update.json")) {
            return Resp.json(Json.map("version", Json.str(u, "version"), "whats_new", Json.str(u, "whats_new"),
                    "size", Json.str(u, "size"), "required", Boolean.TRUE.equals(u.get("required")),
                    "url", Main.self() + "/_standin/apk/app-release.apk"));
        }
        if (r.path.endsWith(".apk")) {
            r.path = "/_standin/apk/app-release.apk";
            return Media.handle(r);
        }
        return Resp.notFound("updates " + r.path);
    }

    static Resp support(Req r) {
        if (!r.p("action").equals("add")) return Resp.notFound("support " + r.path);
        boolean ok = !r.p("name").trim().isEmpty() && !r.p("email").trim().isEmpty() && !r.p("msg").trim().isEmpty()
                && r.p("email").contains("@");
        Main.log("support message from " + r.p("name") + " <" + r.p("email") + ">: " + r.p("msg"));
        return Resp.json(Json.map("status", ok, "message", ok ? "Сообщение отправлено" : "Заполните все поля"));
    }

    /** The licence server: every check and activation is refused. */
    static Resp licence(Req r) {
        return Resp.json(Json.map("status", false, "success", false, "active", false, "activated", false,
                "premium", false, "error", "licence refused", "message", "licence refused"));
    }

    /** Donation and billing: no payment is ever recorded. */
    static Resp donate(Req r) {
        if (r.path.contains("status") || r.path.contains("check") || r.path.startsWith("/api")) {
            return Resp.json(Json.map("paid", false, "status", "unpaid", "premium", false));
        }
        return Resp.html("<html><body><h1>Donate</h1><p class=\"status\">unpaid</p><p>Payments are not taken by the stand-in.</p></body></html>");
    }

    static Resp domains(Req r) {
        if (!r.path.endsWith("domains.json")) return Resp.notFound("domains " + r.path);
        Map<String, Object> d = Json.obj(Store.get().hosts.get("domains"));
        return Resp.json(d);
    }

    static Resp web(Req r) {
        return Resp.html("<html><head><title>" + Sites.esc(r.host) + "</title></head><body><p>Stand-in page for "
                + Sites.esc(r.host + r.path) + "</p></body></html>");
    }

    // ---- Kinopoisk unofficial API ----

    static Map<String, Object> kpFilm(Map<String, Object> t, Store st) {
        List<Object> countries = new ArrayList<>();
        for (Object c : Sites.names(Json.arr(t.get("country_ids")), st.countries)) countries.add(Json.map("country", c));
        List<Object> genres = new ArrayList<>();
        for (Object g : Sites.names(Json.arr(t.get("genre_ids")), st.genres)) genres.add(Json.map("genre", g));
        long dur = Json.num(t, "duration");
        return Json.map("filmId", Json.num(t, "kp_id"), "kinopoiskId", Json.num(t, "kp_id"),
                "nameRu", Json.str(t, "title"), "nameEn", Json.str(t, "original_title"),
                "nameOriginal", Json.str(t, "original_title"),
                "year", Json.str(t, "year"), "filmLength", String.format("%d:%02d", dur / 60, dur % 60),
                "slogan", "", "description", Json.str(t, "short_story"), "shortDescription", Json.str(t, "short_story"),
                "type", Store.isSerial(t) ? "TV_SERIES" : "FILM", "ratingAgeLimits", Json.str(t, "age").replace("+", ""),
                "ratingMpaa", "", "countries", countries, "genres", genres,
                "posterUrl", Media.poster(t), "posterUrlPreview", Media.poster(t),
                "rating", Json.str(t, "kp_rating"), "ratingKinopoisk", Json.str(t, "kp_rating"),
                "ratingVoteCount", Json.num(t, "kp_votes"), "ratingImdb", Json.str(t, "imdb_rating"),
                "imdbId", Json.str(t, "imdb_id"), "webUrl", "https://www.kinopoisk.ru/film/" + Json.str(t, "kp_id") + "/");
    }

    /**
     * Answers without reading any request header, whereas the public Kinopoisk unofficial API
     * requires an X-API-KEY header and refuses requests that lack it.
     */
    static Resp kinopoiskApi(Req r) {
        Store st = Store.get();
        String p = r.path;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/api/v2\\.[12]/films/([0-9]+)(/.*)?").matcher(p);
        if (p.toLowerCase(java.util.Locale.ROOT).contains("search")) {
            String kw = r.p("keyword").isEmpty() ? r.p("query") : r.p("keyword");
            List<Map<String, Object>> all = st.search(kw);
            List<Object> films = new ArrayList<>();
            List<Object> searchFilms = new ArrayList<>();
            for (Map<String, Object> t : Store.page(all, r.pInt("page", 1), st.pageSize())) {
                films.add(kpFilm(t, st));
                searchFilms.add(Json.map("id", Json.str(t, "kp_id"), "nameRU", Json.str(t, "title"), "nameEN", Json.str(t, "original_title"),
                        "year", Json.str(t, "year"), "rating", Json.str(t, "kp_rating"), "posterURL", Media.poster(t),
                        "description", Json.str(t, "short_story")));
            }
            int pages = Math.max(1, (all.size() + st.pageSize() - 1) / st.pageSize());
            return Resp.json(Json.map("keyword", kw, "pagesCount", pages, "searchFilmsCountResult", all.size(), "films", films,
                    "data", Json.map("keyword", kw, "pagesCount", pages, "searchFilms", searchFilms)));
        }
        if (m.matches()) {
            Map<String, Object> t = st.titleBy("kp_id", m.group(1));
            if (t == null) return Resp.status(404, "{\"message\":\"film not found\"}");
            String rest = m.group(2) == null ? "" : m.group(2);
            if (rest.startsWith("/videos")) {
                List<Object> items = new ArrayList<>();
                if (Boolean.TRUE.equals(t.get("trailer"))) {
                    items.add(Json.map("url", Media.media(t, 0, 0, 0, "720", "mp4"), "name", "Трейлер", "site", "UNKNOWN"));
                }
                return Resp.json(Json.map("total", items.size(), "items", items));
            }
            if (rest.startsWith("/frames") || rest.startsWith("/images")) {
                return Resp.json(Json.map("total", 1, "items", Json.list(Json.map("imageUrl", Media.poster(t), "previewUrl", Media.poster(t)))));
            }
            Map<String, Object> f = kpFilm(t, st);
            List<Object> directors = new ArrayList<>(), actors = new ArrayList<>();
            for (Object d : Json.arr(t.get("directors"))) directors.add(Json.map("nameRU", d, "professionKey", "director"));
            for (Object a : Json.arr(t.get("actors"))) actors.add(Json.map("nameRU", a, "professionKey", "actor"));
            return Resp.json(Json.map("data", f, "creators", Json.list(directors, actors), "rating", Json.map("rating", Json.str(t, "kp_rating"),
                    "ratingVoteCount", Json.num(t, "kp_votes"), "ratingImdb", Json.str(t, "imdb_rating"),
                    "ratingImdbVoteCount", Json.num(t, "imdb_votes")), "externalId", Json.map("imdbId", Json.str(t, "imdb_id"))));
        }
        if (p.startsWith("/api/v1/staff")) {
            List<Object> out = new ArrayList<>();
            Map<String, Object> t = st.titleBy("kp_id", r.p("filmId"));
            if (t != null) {
                for (Object d : Json.arr(t.get("directors"))) out.add(Json.map("nameRu", d, "professionKey", "DIRECTOR", "professionText", "Режиссеры"));
                for (Object a : Json.arr(t.get("actors"))) {
                    Map<String, Object> pr = st.person(String.valueOf(a));
                    out.add(Json.map("staffId", pr == null ? 0 : Json.num(pr, "id"), "nameRu", a, "professionKey", "ACTOR",
                            "professionText", "Актеры", "posterUrl", pr == null ? "" : Media.personPhoto(pr)));
                }
            }
            return Resp.json(out);
        }
        return Resp.notFound("kinopoisk api " + p);
    }

    // ---- TMDb ----

    static Resp tmdb(Req r) {
        Store st = Store.get();
        // The trailing .* sends any other path under a show, such as /3/tv/{id}/credits, to the
        // show object, while TMDb serves such paths as resources of their own. No api_key is
        // checked either, though TMDb refuses requests without one.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/3/tv/([0-9]+)(/season/([0-9]+))?(/episode/([0-9]+))?.*").matcher(r.path);
        if (m.matches()) {
            Map<String, Object> t = st.titleBy("tmdb_id", m.group(1));
            // Sent as text/plain through Resp.status, whereas TMDb answers errors with a JSON body
            // carrying a status_code field.
            if (t == null) return Resp.status(404, "{\"status_message\":\"not found\"}");
            List<Object> seasons = new ArrayList<>();
            for (Object so : Json.arr(t.get("seasons"))) {
                Map<String, Object> s = Json.obj(so);
                List<Object> eps = new ArrayList<>();
                for (Object eo : Json.arr(s.get("episodes"))) {
                    Map<String, Object> e = Json.obj(eo);
                    List<Object> crew = new ArrayList<>();
                    for (Object d : Json.arr(t.get("directors"))) crew.add(Json.map("name", d, "job", "Director"));
                    List<Object> guests = new ArrayList<>();
                    for (Object a : Json.arr(t.get("actors"))) guests.add(Json.map("name", a, "character", "—"));
                    eps.add(Json.map("episode_number", Json.num(e, "episode"), "season_number", Json.num(s, "season"),
                            "name", Json.str(e, "name"), "air_date", Json.str(e, "date"), "overview", Json.str(e, "name"),
                            "still_path", "/" + Json.str(t, "id") + ".png", "vote_average", Json.str(t, "imdb_rating"),
                            "vote_count", Json.num(t, "imdb_votes"), "crew", crew, "guest_stars", guests));
                }
                if (m.group(3) != null && Json.num(s, "season") == Long.parseLong(m.group(3))) {
                    if (m.group(5) != null) {
                        for (Object e : eps) if (Json.num(Json.obj(e), "episode_number") == Long.parseLong(m.group(5))) return Resp.json(e);
                        return Resp.status(404, "{\"status_message\":\"not found\"}");
                    }
                    List<Object> epl = Json.arr(s.get("episodes"));
                    return Resp.json(Json.map("season_number", Json.num(s, "season"), "name", "Сезон " + Json.str(s, "season"),
                            "episodes", eps, "poster_path", "/" + Json.str(t, "id") + ".png", "overview", Json.str(t, "short_story"),
                            "air_date", epl.isEmpty() ? "" : Json.str(Json.obj(epl.get(0)), "date")));
                }
                seasons.add(Json.map("season_number", Json.num(s, "season"), "name", "Сезон " + Json.str(s, "season"),
                        "episode_count", eps.size(), "poster_path", "/" + Json.str(t, "id") + ".png"));
            }
            return Resp.json(Json.map("id", Json.num(t, "tmdb_id"), "name", Json.str(t, "title"), "original_name", Json.str(t, "original_title"),
                    "overview", Json.str(t, "short_story"), "poster_path", "/" + Json.str(t, "id") + ".png", "seasons", seasons));
        }
        // The same search answers /3/search/movie, /3/search/tv and any other kind. It filters
        // only on first_air_date_year, so the year and primary_release_year filters that TMDb
        // accepts for movies have no effect here.
        if (r.path.startsWith("/3/search/")) {
            List<Object> res = new ArrayList<>();
            for (Map<String, Object> t : st.search(r.p("query"))) {
                if (Json.num(t, "tmdb_id") == 0) continue;
                if (!r.p("first_air_date_year").isEmpty() && !Json.str(t, "year").equals(r.p("first_air_date_year"))) continue;
                res.add(Json.map("id", Json.num(t, "tmdb_id"), "name", Json.str(t, "title"), "title", Json.str(t, "title"),
                        "poster_path", "/" + Json.str(t, "id") + ".png", "overview", Json.str(t, "short_story")));
            }
            // Always one page holding every match, with the page parameter ignored, unlike TMDb,
            // which returns at most 20 results per page.
            return Resp.json(Json.map("page", 1, "total_results", res.size(), "total_pages", 1, "results", res));
        }
        return Resp.notFound("tmdb " + r.path);
    }

    // ---- MyShows JSON-RPC ----

    static Resp myshows(Req r) {
        Store st = Store.get();
        Map<String, Object> call;
        try {
            call = Json.obj(Json.parse(r.bodyText()));
        } catch (Exception e) {
            return Resp.json(Json.map("jsonrpc", "2.0", "error", Json.map("code", -32700, "message", "parse error"), "id", null));
        }
        // The call's method member is never read: every request is answered as a show lookup by
        // params.showId. JSON-RPC 2.0 instead dispatches on method and answers an unknown one with
        // error -32601.
        Map<String, Object> params = Json.obj(call.get("params"));
        String id = Json.str(params, "showId");
        Map<String, Object> t = st.titleBy("myshows_id", id);
        if (t == null) return Resp.json(Json.map("jsonrpc", "2.0", "error", Json.map("code", 404, "message", "show not found"), "id", call.get("id")));
        List<Object> eps = new ArrayList<>();
        for (Object so : Json.arr(t.get("seasons"))) {
            Map<String, Object> s = Json.obj(so);
            for (Object eo : Json.arr(s.get("episodes"))) {
                Map<String, Object> e = Json.obj(eo);
                eps.add(Json.map("seasonNumber", Json.num(s, "season"), "episodeNumber", Json.num(e, "episode"),
                        "title", Json.str(e, "name"), "airDate", Json.str(e, "date")));
            }
        }
        Map<String, Object> res = Json.map("id", Json.num(t, "myshows_id"), "title", Json.str(t, "title"),
                "titleOriginal", Json.str(t, "original_title"), "description", Json.str(t, "short_story"),
                "year", Json.num(t, "year"), "kinopoiskId", Json.num(t, "kp_id"), "imdbId", Json.str(t, "imdb_id"),
                "kinopoiskRating", Json.str(t, "kp_rating"), "imdbRating", Json.str(t, "imdb_rating"),
                "image", Media.poster(t), "genres", Sites.names(Json.arr(t.get("genre_ids")), st.genres),
                "countryTitle", Sites.join(Sites.names(Json.arr(t.get("country_ids")), st.countries), ", "),
                "status", Json.str(t, "status").equals("2") ? "Canceled/Ended" : "Returning Series",
                "runtime", Json.num(t, "duration"), "runtimeTotal", Json.num(t, "duration") * eps.size(), "episodes", eps,
                "country", Sites.join(Sites.names(Json.arr(t.get("country_ids")), st.countries), ", "),
                "genreIds", Json.arr(t.get("genre_ids")), "network", Json.map("id", 1, "title", "Stand-in TV", "country", ""),
                "imdbUrl", "https://www.imdb.com/title/" + Json.str(t, "imdb_id") + "/", "imdbVoted", Json.num(t, "imdb_votes"),
                "kinopoiskVoted", Json.num(t, "kp_votes"), "rating", Json.str(t, "kp_rating"), "voted", Json.num(t, "kp_votes"),
                "watching", Json.num(t, "views"), "watchingTotal", Json.num(t, "views"));
        return Resp.json(Json.map("jsonrpc", "2.0", "result", res, "id", call.get("id")));
    }

    // ---- API catalogue (mode 1): /hdkinoteatr/videos as a JSON array of MovieInfo objects ----

    static Map<String, Object> movieInfo(Map<String, Object> t, Store st) {
        List<Object> tr = Json.arr(t.get("translations"));
        return Json.map("id", Json.num(t, "id"), "kpid", Json.num(t, "kp_id"), "name", Json.str(t, "title"),
                "name_eng", Json.str(t, "original_title"), "year", Json.num(t, "year"), "isserial", Store.isSerial(t) ? 1 : 0,
                "image", Media.poster(t), "descr", Json.str(t, "short_story"),
                "genre", Sites.join(Sites.names(Json.arr(t.get("genre_ids")), st.genres), ", "),
                "country", Sites.join(Sites.names(Json.arr(t.get("country_ids")), st.countries), ", "),
                "actors", Sites.join(Json.arr(t.get("actors")), ", "), "director", Sites.join(Json.arr(t.get("directors")), ", "),
                "producer", "", "rating_kp", Double.parseDouble(Json.str(t, "kp_rating").isEmpty() ? "0" : Json.str(t, "kp_rating")),
                "rating_kp_votes", Json.num(t, "kp_votes"),
                "rating_imdb", Double.parseDouble(Json.str(t, "imdb_rating").isEmpty() ? "0" : Json.str(t, "imdb_rating")),
                "rating_imdb_votes", Json.num(t, "imdb_votes"), "time", Json.num(t, "duration") * 60,
                "translation", tr.isEmpty() ? "" : Json.str(Json.obj(tr.get(0)), "name"),
                "date", Json.str(t, "date") + " 12:00:00", "file", Media.media(t, 0, 0, 0, "720", "m3u8"),
                "link", Sources.playerPage(t, 0, 0, 0), "page", "https://www.kinopoisk.ru/film/" + Json.str(t, "kp_id") + "/",
                "trailer", Boolean.TRUE.equals(t.get("trailer")) ? Media.media(t, 0, 0, 0, "480", "mp4") : "");
    }

    static Resp apiCatalog(Req r) {
        Store st = Store.get();
        if (!r.path.startsWith("/hdkinoteatr/videos")) return Resp.notFound("api catalogue " + r.path);
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> t : Store.sorted(st.titles, "date", false)) {
            if (!r.p("id").isEmpty() && !Json.str(t, "id").equals(r.p("id"))) continue;
            if (!r.p("q").isEmpty() && !st.search(r.p("q")).contains(t)) continue;
            if (!r.p("actor").isEmpty() && !contains(Json.arr(t.get("actors")), r.p("actor"))) continue;
            if (!r.p("director").isEmpty() && !contains(Json.arr(t.get("directors")), r.p("director"))) continue;
            if (!r.p("genre").isEmpty() && !contains(Sites.names(Json.arr(t.get("genre_ids")), st.genres), r.p("genre"))) continue;
            if (!r.p("country").isEmpty() && !contains(Sites.names(Json.arr(t.get("country_ids")), st.countries), r.p("country"))) continue;
            if (!r.p("year").isEmpty() && !Json.str(t, "year").equals(r.p("year"))) continue;
            l.add(t);
        }
        int limit = Math.max(1, r.pInt("limit", 20));
        int start = Math.max(0, r.pInt("start", 0));
        List<Object> out = new ArrayList<>();
        for (int k = start; k < l.size() && k < start + limit; k++) out.add(movieInfo(l.get(k), st));
        return Resp.json(out);
    }

    private static boolean contains(List<Object> l, String needle) {
        String n = needle.toLowerCase(java.util.Locale.ROOT);
        for (Object o : l) if (String.valueOf(o).toLowerCase(java.util.Locale.ROOT).contains(n)) return true;
        return false;
    }

    // ---- Kinopoisk-id video lists (KPMain, KPList, KPSearch) ----

    static Map<String, Object> kpVideo(Map<String, Object> t, Store st) {
        return Json.map("id", Json.num(t, "id"), "kinopoisk_id", Json.str(t, "kp_id"), "title_ru", Json.str(t, "title"),
                "title_en", Json.str(t, "original_title"), "year", Json.str(t, "year"), "type", Store.isSerial(t) ? "serial" : "movie",
                "poster", Media.poster(t), "iframe_url", Sources.playerPage(t, 0, 0, 0),
                "translator", Json.arr(t.get("translations")).isEmpty() ? "" : Json.str(Json.obj(Json.arr(t.get("translations")).get(0)), "name"),
                "material_data", Json.map("actors", Json.arr(t.get("actors")), "directors", Json.arr(t.get("directors")),
                        "genres", Sites.names(Json.arr(t.get("genre_ids")), st.genres),
                        "countries", Sites.names(Json.arr(t.get("country_ids")), st.countries),
                        "description", Json.str(t, "short_story"), "poster", Media.poster(t),
                        "kinopoisk_rating", Json.str(t, "kp_rating"), "imdb_rating", Json.str(t, "imdb_rating")));
    }

    static Resp kpVideos(Req r) {
        Store st = Store.get();
        String p = r.path;
        if (p.startsWith("/api/movies_updates.json") || p.startsWith("/api/serials_updates.json")) {
            boolean serials = p.contains("serials");
            String cat = r.p("category");
            List<Object> updates = new ArrayList<>();
            for (Map<String, Object> t : Store.sorted(st.titles, "date", false)) {
                if (Store.isSerial(t) != serials) continue;
                if (cat.equals("Russian") && !Sites.names(Json.arr(t.get("country_ids")), st.countries).contains("Россия")) continue;
                if (cat.equals("Anime") && !Sites.names(Json.arr(t.get("genre_ids")), st.genres).contains("Аниме")) continue;
                Map<String, Object> v = kpVideo(t, st);
                updates.add(serials ? Json.map("serial", v, "season_num", 1, "episode_num", 1) : v);
            }
            int page = r.pInt("page", 1);
            return Resp.json(Json.map("total_count", updates.size(), "updates", Store.page(updates, page, st.pageSize() * 5)));
        }
        if (p.startsWith("/api/videos.json")) {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : st.search(r.p("title"))) {
                Map<String, Object> v = kpVideo(t, st);
                out.add(Store.isSerial(t) ? Json.map("serial", v) : v);
            }
            return Resp.json(out);
        }
        return Resp.notFound("video lists " + p);
    }
}
