package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server (not app code): the HDRezka site as its HTML pages and ajax answers, built from
 * catalogue.json ("rezka_section", "rezka_genre"), accounts.json (service "rezka") and
 * comments.json. Listings: /new/, /films/, /series/, /cartoons/, /animation/, /show/, each with
 * an optional genre segment, /country/NAME/, /year/YEAR/, then "page/N/" and "?filter=" (last,
 * popular, soon, watching) and "&genre=1|2|3|82".
 */
final class Rezka {
    /**
     * The service key passed to Store for logins and token lookups, so only accounts.json entries
     * of this service can sign in here.
     */
    static final String SERVICE = "rezka";

    /**
     * The path tests run in a fixed order, and some of that order matters. "/search/page/2/"
     * contains "/page/", so the search test must come before the catalogue test. Title pages under
     * /films/ end in ".html", so that test must also come before the catalogue test.
     */
    static Resp handle(Req r) {
        Store st = Store.get();
        Map<String, Object> user = user(r, st);
        String p = r.path;
        if (p.equals("/ajax/login/")) {
            // A failed login still answers with HTTP 200 and success false, with the reason in the
            // message text.
            Map<String, Object> a = st.login(SERVICE, r.p("login_name"), r.p("login_password"));
            if (a == null) return Resp.json(Json.map("success", false, "message", "Неверный логин или пароль"));
            Resp resp = Resp.json(Json.map("success", true, "message", "Вы вошли как <b>" + Sites.esc(Json.str(a, "login")) + "</b>"));
            // Two cookies are set, but user() reads only dle_password, the token Store.token gives
            // for the account, to find the account again.
            resp.cookie("dle_user_id", Json.str(a, "id"));
            resp.cookie("dle_password", Store.token(a));
            return resp;
        }
        if (p.equals("/engine/ajax/search.php")) {
            StringBuilder b = new StringBuilder("<div class=\"b-search__section\"><ul class=\"b-search__section_list\">");
            for (Map<String, Object> t : st.search(r.p("q"))) {
                // When the original title is empty, the bracket holds only the year, as in
                // "(2020)". Otherwise it reads "(Original, 2020)".
                b.append("<li><a href=\"").append(url(r, t)).append("\"><span class=\"enty\">").append(Sites.esc(Json.str(t, "title")))
                        .append("</span> (").append(Sites.esc(Json.str(t, "original_title").isEmpty() ? "" : Json.str(t, "original_title") + ", "))
                        .append(Json.str(t, "year")).append(")<span class=\"rating\"><i>").append(Json.str(t, "kp_rating"))
                        .append("</i></span></a></li>");
            }
            return Resp.html(b.append("</ul></div>").toString());
        }
        // Titles without trailer: true get a failure JSON. Other titles get an iframe whose src is
        // the 720 mp4 media URL, the same file Kp serves for the title.
        if (p.equals("/engine/ajax/gettrailervideo.php")) {
            Map<String, Object> t = st.title(r.p("id"));
            if (t == null || !Boolean.TRUE.equals(t.get("trailer"))) return Resp.json(Json.map("success", false, "message", "Трейлер не найден"));
            return Resp.json(Json.map("success", true, "code", "<iframe width=\"640\" height=\"360\" src=\""
                    + Media.media(t, 0, 0, 0, "720", "mp4") + "\" frameborder=\"0\" allowfullscreen></iframe>"));
        }
        if (p.equals("/ajax/get_cdn_series/")) {
            Map<String, Object> t = st.title(r.p("id"));
            if (t == null) return Resp.json(Json.map("success", false, "message", "not found"));
            Map<String, Object> pl = Sources.playlist(t);
            // translator_id is 1-based and defaults to 1. For example, translator_id=2 gives k=1,
            // the second playlist node. A node with a "folder" is replaced by its contents, and
            // any other node by a one-item list. If k is out of range, the whole playlist is sent
            // unchanged.
            int k = r.pInt("translator_id", 1) - 1;
            List<Object> nodes = Json.arr(pl.get("playlist"));
            if (k >= 0 && k < nodes.size()) {
                Map<String, Object> one = Json.obj(nodes.get(k));
                pl.put("playlist", one.containsKey("folder") ? Json.arr(one.get("folder")) : Json.list(one));
            }
            pl.put("success", true);
            return Resp.json(pl);
        }
        if (p.startsWith("/ajax/get_comments/")) {
            StringBuilder b = new StringBuilder("<ol class=\"comments-tree-list\">");
            // Each avatar points back at this server under /_standin/person/, which Main.dispatch
            // hands to Media.handle.
            for (Map<String, Object> c : st.commentsFor(r.p("news_id"))) {
                b.append("<li id=\"comments-tree-item-").append(Json.str(c, "id")).append("\" class=\"comments-tree-item\">")
                        .append("<div class=\"ava\"><img src=\"").append(Main.self()).append("/_standin/person/c").append(Json.str(c, "id"))
                        .append(".png\" height=\"60\" width=\"60\" alt=\"\"></div><div class=\"message\"><div class=\"info\"><span class=\"name\">")
                        .append(Sites.esc(Json.str(c, "author"))).append("</span><span class=\"date\">").append(Sites.esc(Json.str(c, "date")))
                        .append("</span></div><div class=\"text\">").append(Sites.esc(Json.str(c, "text"))).append("</div></div></li>");
            }
            b.append("</ol>");
            return Resp.json(Json.map("success", true, "comments", b.toString(), "navigation", ""));
        }
        if (p.startsWith("/ajax/favorites/")) {
            if (user == null) return Resp.json(Json.map("success", false, "message", "Необходимо войти"));
            String action = r.p("action");
            // New category ids start at 100 and count up with the number already added. For
            // example, with two added categories the next one gets "102". The id and the name are
            // stored together as one "id<TAB>name" string, which categories splits again.
            if (action.equals("add_cat")) {
                String name = r.p("name").trim();
                if (name.isEmpty()) return Resp.json(Json.map("success", false, "message", "Пустое название"));
                java.util.Set<String> cats = Store.list(user, "added_categories");
                String id = String.valueOf(100 + cats.size());
                cats.add(id + "\t" + name);
                return Resp.json(Json.map("success", true, "id", id, "message", "Категория добавлена"));
            }
            // post_id wins over id when both are sent. cat_id defaults to category "1".
            String id = r.p("post_id").isEmpty() ? r.p("id") : r.p("post_id");
            if (st.title(id) == null) return Resp.json(Json.map("success", false, "message", "Нет такой новости"));
            String cat = r.p("cat_id").isEmpty() ? "1" : r.p("cat_id");
            // For an unknown category id, the raw set is toggled unseeded. For a known one,
            // catItems replaces it with the same set after seeding it from accounts.json, so the
            // first toggle acts on the seeded contents.
            java.util.Set<String> fav = Store.list(user, "cat_" + cat);
            for (Map<String, Object> c : categories(user)) if (Json.str(c, "id").equals(cat)) fav = catItems(user, c);
            // The app sends add_post for a tick and for an untick alike: the site toggles.
            if (!fav.remove(id)) fav.add(id);
            return Resp.json(Json.map("success", true, "message", fav.contains(id) ? "Добавлено" : "Удалено"));
        }
        if (p.startsWith("/favorites/")) return favorites(r, st, user);
        if (p.startsWith("/search/")) {
            List<Map<String, Object>> l = st.search(r.p("q"));
            return listing(r, st, l, r.pInt("page", 1));
        }
        if (p.endsWith(".html")) return titlePage(r, st, p);
        if (p.equals("/") || p.contains("/page/") || p.matches("/(new|films|series|cartoons|animation|show|country|year)(/.*)?")) {
            return catalogue(r, st, p);
        }
        return Resp.notFound("rezka " + p);
    }

    /**
     * Returns null without a matching token, which the favourite paths treat as not logged in.
     */
    static Map<String, Object> user(Req r, Store st) {
        return st.byToken(SERVICE, r.cookies.get("dle_password"));
    }

    /**
     * Titles with no rezka_section count as films in URLs, listings and badges.
     */
    static String section(Map<String, Object> t) {
        String s = Json.str(t, "rezka_section");
        return s.isEmpty() ? "films" : s;
    }

    /**
     * For example, section series, genre drama, id 12, alt_name foo and year 2019 give
     * BASE/series/drama/12-foo-2019.html. titlePage takes the id back from the text before the
     * first '-' of the last segment.
     */
    static String url(Req r, Map<String, Object> t) {
        return Sites.base(r) + "/" + section(t) + "/" + Json.str(t, "rezka_genre") + "/" + Json.str(t, "id") + "-"
                + Json.str(t, "alt_name") + "-" + Json.str(t, "year") + ".html";
    }

    /**
     * The badge text on a grid cover. Sections not named here, films included, show as a film.
     */
    static String entity(Map<String, Object> t) {
        switch (section(t)) {
            case "series": return "Сериал";
            case "cartoons": return "Мультфильм";
            case "animation": return "Аниме";
            case "show": return "ТВ шоу";
            default: return "Фильм";
        }
    }

    /** One grid item as ParsedItem reads it. */
    static String item(Req r, Map<String, Object> t, Store st) {
        // A title that Filmix.lastEpisode gives a last episode for also gets a season/episode line
        // on its cover.
        String u = url(r, t);
        String info = "";
        Map<String, Object> le = Filmix.lastEpisode(t);
        if (le != null) info = "<span class=\"info\">" + Json.str(le, "season") + " сезон, " + Json.str(le, "episode") + " серия</span>";
        return "<div class=\"b-content__inline_item\" data-id=\"" + Json.str(t, "id") + "\" data-url=\"" + u + "\">"
                + "<div class=\"b-content__inline_item-cover\"><a href=\"" + u + "\"><img src=\"" + Media.poster(t)
                + "\" height=\"250\" width=\"166\" alt=\"" + Sites.esc(Json.str(t, "title")) + "\" /><span class=\"cat " + section(t)
                + "\"><i class=\"entity\">" + entity(t) + "</i><i class=\"icon\"></i></span>" + info + "</a></div>"
                + "<div class=\"b-content__inline_item-link\"><a href=\"" + u + "\">" + Sites.esc(Json.str(t, "title")) + "</a><div>"
                + Json.str(t, "year") + ", " + Sites.esc(Sites.join(Sites.names(Json.arr(t.get("country_ids")), st.countries), ", "))
                + ", " + Sites.esc(Sites.join(Sites.names(Json.arr(t.get("genre_ids")), st.genres), ", ")) + "</div></div></div>\n";
    }

    /**
     * Store.page cuts out the requested page. The next link appears only while more titles remain
     * after this page. For example, with a page size of 20 and 45 titles, pages 1 and 2 get a link
     * and page 3 does not.
     */
    static Resp listing(Req r, Store st, List<Map<String, Object>> l, int page) {
        StringBuilder b = new StringBuilder("<html><head><title>HDrezka</title></head><body><div class=\"b-content__inline_items\">\n");
        for (Map<String, Object> t : Store.page(l, page, st.pageSize())) b.append(item(r, t, st));
        b.append("</div>");
        if (page * st.pageSize() < l.size()) b.append("<div class=\"b-navigation\"><a href=\"page/").append(page + 1).append("/\">next</a></div>");
        return Resp.html(b.append("</body></html>").toString());
    }

    static Resp catalogue(Req r, Store st, String p) {
        int page = 1;
        String path = p;
        // Only a trailing page/N/ is split off. For example, "/films/page/3/" gives path "/films/"
        // and page 3. Without it the page is 1.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(.*?/)page/([0-9]+)/?$").matcher(p);
        if (m.matches()) {
            path = m.group(1);
            page = Integer.parseInt(m.group(2));
        }
        // Leading and trailing slashes are stripped before splitting. "/" therefore becomes [""],
        // which lists every title, and "/films/comedy/" becomes ["films", "comedy"].
        String[] seg = path.replaceAll("^/+|/+$", "").split("/");
        List<Map<String, Object>> l = new ArrayList<>();
        String genreParam = r.p("genre");
        // The genre query parameter narrows a listing to one section: 1 films, 2 series, 3
        // cartoons, 82 animation. Any other value leaves the listing as it is.
        String sectionByGenre = genreParam.equals("1") ? "films" : genreParam.equals("2") ? "series"
                : genreParam.equals("3") ? "cartoons" : genreParam.equals("82") ? "animation" : "";
        for (Map<String, Object> t : st.titles) {
            String first = seg.length > 0 ? seg[0] : "";
            boolean ok;
            switch (first) {
                case "":
                case "new":
                    ok = true;
                    break;
                case "country":
                    // Matches the country's name, not its id, because the page links and path
                    // segments use the names.
                    ok = seg.length > 1 && Sites.names(Json.arr(t.get("country_ids")), st.countries).contains(seg[1]);
                    break;
                case "year":
                    ok = seg.length > 1 && Json.str(t, "year").equals(seg[1]);
                    break;
                default:
                    // "/cartoons/multseries/" is the one second segment that is not a genre: it
                    // selects cartoon titles that Store.isSerial counts as serials.
                    if (first.equals("cartoons") && seg.length > 1 && seg[1].equals("multseries")) {
                        ok = section(t).equals("cartoons") && Store.isSerial(t);
                    } else {
                        ok = section(t).equals(first) && (seg.length < 2 || Json.str(t, "rezka_genre").equals(seg[1]));
                    }
            }
            if (ok && !sectionByGenre.isEmpty()) ok = section(t).equals(sectionByGenre);
            if (ok) l.add(t);
        }
        // An empty or unknown filter falls through to the date sort. "soon" keeps only titles
        // whose year is 2024 or later and sorts them by date with the opposite flag to the
        // default.
        String filter = r.p("filter");
        switch (filter) {
            case "popular": l = Store.sorted(l, "rating", false); break;
            case "watching": l = Store.sorted(l, "views", false); break;
            case "soon": {
                List<Map<String, Object>> soon = new ArrayList<>();
                for (Map<String, Object> t : l) if (Json.num(t, "year") >= 2024) soon.add(t);
                l = Store.sorted(soon, "date", true);
                break;
            }
            default: l = Store.sorted(l, "date", false);
        }
        return listing(r, st, l, page);
    }

    static Resp titlePage(Req r, Store st, String p) {
        String name = p.substring(p.lastIndexOf('/') + 1);
        // The id is the text before the first '-', so "12-foo-2019.html" gives "12". A name
        // without '-' looks up the empty id.
        String id = name.contains("-") ? name.substring(0, name.indexOf('-')) : "";
        Map<String, Object> t = st.title(id);
        if (t == null) return Resp.notFound("rezka page " + p);
        Map<String, Object> user = user(r, st);
        String u = url(r, t);
        boolean serial = Store.isSerial(t);
        StringBuilder b = new StringBuilder();
        b.append("<html><head><meta itemprop=\"url\" content=\"").append(u).append("\">");
        // og:type tells a series from a movie on the page itself, and the player section below
        // follows the same Store.isSerial test.
        b.append("<meta property=\"og:type\" content=\"").append(serial ? "video.tv_series" : "video.movie").append("\" />");
        b.append("<title>").append(Sites.esc(Json.str(t, "title"))).append("</title></head><body>");
        b.append("<div class=\"b-post\"><div class=\"b-post__title\"><h1 itemprop=\"name\">").append(Sites.esc(Json.str(t, "title"))).append("</h1></div>");
        if (!Json.str(t, "original_title").isEmpty()) {
            b.append("<div class=\"b-post__origtitle\" itemprop=\"alternativeHeadline\">").append(Sites.esc(Json.str(t, "original_title"))).append("</div>");
        }
        Map<String, Object> le = Filmix.lastEpisode(t);
        if (le != null) {
            b.append("<div class=\"b-post__infolast\">").append(Json.str(le, "season")).append(" сезон ").append(Json.str(le, "episode"))
                    .append(" серия</div>");
        }
        if (Boolean.TRUE.equals(t.get("trailer"))) b.append("<a class=\"b-sidelinks__link show-trailer\" data-id=\"").append(Json.str(t, "id")).append("\" href=\"#\">Трейлер</a>");
        b.append("<div class=\"b-sidecover\"><a href=\"").append(Media.poster(t)).append("\"><img itemprop=\"image\" src=\"").append(Media.poster(t)).append("\" alt=\"\"></a></div>");
        String kpUrl = "https://www.kinopoisk.ru/film/" + Json.str(t, "kp_id") + "/";
        // The Kinopoisk link goes into the /help/ path as Base64 of the Sites.enc form of the URL.
        // The IMDb link keeps a fixed /help/x/.
        String kp64 = Base64.getEncoder().encodeToString(Sites.enc(kpUrl).getBytes(StandardCharsets.UTF_8));
        b.append("<table class=\"b-post__info\"><tr><td colspan=\"2\"><div class=\"b-post__info_rates imdb\">");
        b.append("<span class=\"b-post__info_rates imdb\"><a href=\"/help/x/\" target=\"_blank\" rel=\"nofollow\">IMDb</a>: <span class=\"bold\">")
                .append(Json.str(t, "imdb_rating")).append("</span> <i>(").append(Json.str(t, "imdb_votes")).append(")</i></span> ");
        b.append("<span class=\"b-post__info_rates kp\"><a href=\"/help/").append(kp64).append("/\" target=\"_blank\" rel=\"nofollow\">Кинопоиск</a>: <span class=\"bold\">")
                .append(Json.str(t, "kp_rating")).append("</span> <i>(").append(Json.str(t, "kp_votes")).append(")</i></span>");
        b.append("</div></td></tr>\n");
        b.append("<tr><td class=\"l\"><h2>Дата выхода</h2>:</td><td><a href=\"/year/").append(Json.str(t, "year")).append("/\">")
                .append(Json.str(t, "year")).append(" года</a></td></tr>\n");
        b.append("<tr><td class=\"l\"><h2>Страна</h2>:</td><td>");
        for (Object c : Sites.names(Json.arr(t.get("country_ids")), st.countries)) b.append("<a href=\"/country/").append(c).append("/\">").append(c).append("</a> ");
        b.append("</td></tr>\n<tr><td class=\"l\"><h2>Режиссер</h2>:</td><td>").append(Sites.esc(Sites.join(Json.arr(t.get("directors")), ", "))).append("</td></tr>\n");
        b.append("<tr><td class=\"l\"><h2>Жанр</h2>:</td><td>");
        for (Object g : Sites.names(Json.arr(t.get("genre_ids")), st.genres)) b.append("<a href=\"/").append(section(t)).append("/\"><span itemprop=\"genre\">").append(g).append("</span></a> ");
        b.append("</td></tr>\n<tr><td class=\"l\"><h2>В качестве</h2>:</td><td>").append(Sites.esc(Json.str(t, "quality"))).append("</td></tr>\n");
        List<Object> trNames = new ArrayList<>();
        for (Object o : Json.arr(t.get("translations"))) trNames.add(Json.str(Json.obj(o), "name"));
        b.append("<tr><td class=\"l\"><h2>В переводе</h2>:</td><td>").append(Sites.esc(Sites.join(trNames, ", "))).append("</td></tr>\n");
        b.append("<tr><td class=\"l\"><h2>Возраст</h2>:</td><td><span class=\"bold\">").append(Sites.esc(Json.str(t, "age"))).append("</span> только для тех, кому можно</td></tr>\n");
        b.append("<tr><td class=\"l\"><h2>Время</h2>:</td><td itemprop=\"duration\">").append(Json.num(t, "duration")).append(" мин.</td></tr>\n");
        b.append("<tr><td colspan=\"2\"><div class=\"persons-list-holder\"><span class=\"l inline\"><h2>В ролях актеры</h2>:</span> ");
        for (Object a : Json.arr(t.get("actors"))) b.append("<span class=\"item\"><span class=\"person-name-item\" itemprop=\"actor\">").append(Sites.esc(String.valueOf(a))).append("</span></span>, ");
        b.append("</div></td></tr></table>\n");
        b.append("<div class=\"b-post__description\"><div class=\"b-post__description_title\"><h2>Про что</h2>:</div><div class=\"b-post__description_text\">")
                .append(Sites.esc(Json.str(t, "short_story"))).append("</div> </div>\n");
        // Favourite checkboxes appear only for a logged-in user. Each box is ticked when the
        // title's id is in that category's set.
        if (user != null) {
            b.append("<div class=\"b-userset__fav_holder\"><div class=\"hd-label-row\">");
            for (Map<String, Object> c : categories(user)) {
                boolean in = catItems(user, c).contains(Json.str(t, "id"));
                b.append("<div class=\"hd-label-row\"><input type=\"checkbox\" id=\"fav-cat-").append(Json.str(c, "id")).append("\" value=\"")
                        .append(Json.str(c, "id")).append("\"").append(in ? " checked=\"checked\"" : "").append("><label for=\"fav-cat-")
                        .append(Json.str(c, "id")).append("\">").append(Sites.esc(Json.str(c, "name"))).append("</label></div>");
            }
            b.append("</div></div>");
        }
        // The player: films as a cdnplayer object with streams, serials as episodes with data-cdn_url.
        List<Object> tr = Json.arr(t.get("translations"));
        // The first translation's qualities feed the player for films and episodes alike. A title
        // with no translations falls back to a single 480 quality.
        Map<String, Object> first = tr.isEmpty() ? Json.map("qualities", Json.list(480L)) : Json.obj(tr.get(0));
        if (!serial) {
            StringBuilder streams = new StringBuilder();
            for (Object q : Json.arr(first.get("qualities"))) {
                // Film qualities are labelled one step higher than their number, and unknown
                // qualities are dropped. For example, qualities [480, 720] give
                // "[720p]URL480,[1080p]URL720".
                String label = label(String.valueOf(q));
                if (label == null) continue;
                if (streams.length() > 0) streams.append(",");
                streams.append("[").append(label).append("]").append(Media.media(t, 0, 0, 0, String.valueOf(q), "mp4"));
            }
            // The player config is embedded as JSON in the initCDNMoviesEvents call. Its streams
            // field is the bracket-labelled list built above.
            b.append("<script>sof.tv.initCDNMoviesEvents(").append(Json.str(t, "id")).append(", 0, false, false, false, false, ")
                    .append(Json.write(Json.map("id", "cdnplayer", "cuid", "standin", "streams", streams.toString(),
                            "default_quality", "720p", "url", u))).append(");</script>\n");
        } else {
            b.append("<ul id=\"simple-episodes-tabs\">");
            for (Object so : Json.arr(t.get("seasons"))) {
                Map<String, Object> s = Json.obj(so);
                for (Object eo : Json.arr(s.get("episodes"))) {
                    Map<String, Object> e = Json.obj(eo);
                    StringBuilder cdn = new StringBuilder();
                    // Episode streams use the plain number plus "p" as their label, with no
                    // remapping, and each media URL carries the season and episode numbers.
                    for (Object q : Json.arr(first.get("qualities"))) {
                        if (cdn.length() > 0) cdn.append(",");
                        cdn.append("[").append(q).append("p]").append(Media.media(t, 0, (int) Json.num(s, "season"), (int) Json.num(e, "episode"),
                                String.valueOf(q), "mp4"));
                    }
                    // dh0 reads the ids that follow each data-cdn_url, so they come after it.
                    b.append("<li class=\"b-simple_episode__item\" data-cdn_url=\"").append(cdn).append("\" data-id=\"").append(Json.str(t, "id"))
                            .append("\" data-season_id=\"").append(Json.str(s, "season")).append("\" data-episode_id=\"").append(Json.str(e, "episode"))
                            .append("\">Серия ").append(Json.str(e, "episode")).append("</li>");
                }
            }
            b.append("</ul><script>sof.tv.initCDNSeriesEvents(").append(Json.str(t, "id")).append(", 0, 1, 1, false, false);</script>\n");
        }
        // Franchise parts and related titles.
        List<Object> rel = Json.arr(t.get("relates"));
        if (!rel.isEmpty()) {
            b.append("<div class=\"b-post__partcontent\">");
            // Parts are numbered downward from one more than the number of related ids, so two
            // relates show 3 and then 2. An id with no title is skipped without using up a number.
            int n = rel.size() + 1;
            for (Object o : rel) {
                // Numeric ids go through longValue so that a number read as 5.0 becomes "5" before
                // the lookup. The same conversion appears in catItems.
                Map<String, Object> x = st.title(String.valueOf(o instanceof Number ? ((Number) o).longValue() : o));
                if (x == null) continue;
                b.append("<div class=\"b-post__partcontent_item\" data-url=\"").append(url(r, x)).append("\"><div class=\"td num\">").append(n--)
                        .append("</div><div class=\"td title\"><a href=\"").append(url(r, x)).append("\">").append(Sites.esc(Json.str(x, "title")))
                        .append("</a></div><div class=\"td year\">").append(Json.str(x, "year")).append(" год</div><div class=\"td rating\"><i class=\"b-rating\" title=\"kp\">")
                        .append(Json.str(x, "kp_rating")).append("</i></div></div>");
            }
            b.append("</div><div class=\"b-sidelist\">");
            // The same related titles are repeated as grid cards in the side list, again skipping
            // ids with no title.
            for (Object o : rel) {
                Map<String, Object> x = st.title(String.valueOf(o instanceof Number ? ((Number) o).longValue() : o));
                if (x != null) b.append(item(r, x, st));
            }
            b.append("</div>");
        }
        b.append("</div></body></html>");
        return Resp.html(b.toString());
    }

    /** The film player's quality labels, as the parser maps them back to its keys. */
    private static String label(String q) {
        // Cases such as 1440 and 2160 keep their bare numbers, while the lower qualities shift up
        // one label.
        switch (q) {
            case "240": return "360p";
            case "360": return "480p";
            case "480": return "720p";
            case "720": return "1080p";
            case "1080": return "1080p Ultra";
            case "1440": return "1440";
            case "2160": return "2160";
            default: return null;
        }
    }

    static Resp favorites(Req r, Store st, Map<String, Object> user) {
        if (user == null) return Resp.html("<html><body><div class=\"b-info__message\">Необходимо войти</div></body></html>");
        // Matches "/favorites/ID/" with an optional "page/N/". The bare "/favorites/" has no ID
        // segment, so it falls through to the category overview below.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/favorites/([^/]+)/(page/([0-9]+)/?)?").matcher(r.path);
        if (m.matches()) {
            String cat = m.group(1);
            int page = m.group(3) == null ? 1 : Integer.parseInt(m.group(3));
            for (Map<String, Object> c : categories(user)) {
                // Filmix.of turns the category's id set into titles, which are then paged like any
                // other listing.
                if (Json.str(c, "id").equals(cat)) return listing(r, st, Filmix.of(st, catItems(user, c)), page);
            }
            return Resp.notFound("favourites category " + cat);
        }
        StringBuilder b = new StringBuilder("<html><body><div class=\"b-favorites_content__cats\">");
        for (Map<String, Object> c : categories(user)) {
            // "items" is overwritten with the current set so the count reflects toggles. c is the
            // copy made in categories, so the account's own map keeps its seed list.
            c.put("items", new ArrayList<Object>(catItems(user, c)));
            b.append("<div id=\"favorite-cat-").append(Json.str(c, "id")).append("\" class=\"b-favorites_content__cats_list_item\" data-cat_id=\"")
                    .append(Json.str(c, "id")).append("\"><a href=\"/favorites/").append(Json.str(c, "id")).append("/\"><span class=\"name\">")
                    .append(Sites.esc(Json.str(c, "name"))).append("</span><b class=\"fb-1\">").append(Json.str(c, "section").isEmpty() ? "Все" : Sites.esc(Json.str(c, "section")))
                    .append("</b><span class=\"num-holder\"><b>").append(Json.arr(c.get("items")).size()).append("</b></span></a></div>\n");
        }
        return Resp.html(b.append("</div></body></html>").toString());
    }

    /** The account's favourite categories: those in accounts.json and those added during the run. */
    static List<Map<String, Object>> categories(Map<String, Object> user) {
        // Each seeded category is copied into a new map, so callers can put keys into it without
        // touching the account data.
        List<Map<String, Object>> out = new ArrayList<>();
        // Added categories are parsed back from "id<TAB>name" and start with an empty item list,
        // so catItems has nothing to seed them with. A string without a tab uses the whole string
        // as both id and name.
        for (Object o : Json.arr(user.get("favourite_categories"))) out.add(new java.util.LinkedHashMap<>(Json.obj(o)));
        synchronized (Store.userLists) {
            for (String x : Store.list(user, "added_categories")) {
                String[] kv = x.split("\t", 2);
                out.add(Json.map("id", kv[0], "name", kv.length > 1 ? kv[1] : kv[0], "items", new ArrayList<Object>()));
            }
        }
        return out;
    }

    /** A category's titles: seeded from accounts.json, then changed by add_post calls. */
    static java.util.Set<String> catItems(Map<String, Object> user, Map<String, Object> c) {
        java.util.Set<String> set = Store.list(user, "cat_" + Json.str(c, "id"));
        synchronized (set) {
            // Seeding happens only once per category, marked by "y" in a seeded_ set. Without the
            // marker, a category whose titles were all unticked would refill from accounts.json on
            // the next call.
            if (set.isEmpty() && !Store.list(user, "seeded_" + Json.str(c, "id")).contains("y")) {
                for (Object o : Json.arr(c.get("items"))) set.add(String.valueOf(o instanceof Number ? ((Number) o).longValue() : o));
            }
            // The marker is added even when the set was already non-empty, so later calls never
            // seed over the set's current contents.
            Store.list(user, "seeded_" + Json.str(c, "id")).add("y");
        }
        return set;
    }
}
