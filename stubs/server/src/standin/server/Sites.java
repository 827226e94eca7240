package standin.server;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in server (not app code): hands a request to the site that hosts.json names for it. */
final class Sites {
    static Resp handle(String site, Req r) {
        Resp s3 = Sources3.handle(r); if (s3 != null) return s3;
        switch (site) {
            case "filmix": return Filmix.handle(r);
            case "rezka": return Rezka.handle(r);
            case "updates": return Misc.updates(r);
            case "support": return Misc.support(r);
            case "licence": return Misc.licence(r);
            case "donate": return Misc.donate(r);
            case "kinopoisk_api": return Misc.kinopoiskApi(r);
            case "tmdb": return Misc.tmdb(r);
            case "myshows": return Misc.myshows(r);
            case "domains": return Misc.domains(r);
            case "images": return Media.handle(rewrite(r));
            case "trackers": return Torrents.handle(r);
            case "rutracker": return Torrents.rutracker(r);
            case "sources": return Sources.handle(r);
            case "web": return Misc.web(r);
            case "apicatalog": return Misc.apiCatalog(r);
            case "kpvideos": return Misc.kpVideos(r);
            case "kptrailers": return Kp.trailers(r);
            default: return Resp.notFound("site " + site);
        }
    }

    /** Image hosts of the real sites: any path answers the placeholder of its last number. */
    private static Req rewrite(Req r) {
        String id = r.path.replaceAll(".*?([0-9]+)[^0-9]*$", "$1");
        if (!id.matches("[0-9]+")) id = "0";
        r.path = "/_standin/poster/" + id + ".png";
        return r;
    }

    /** The base URL the client used for this request (scheme, host and port). */
    static String base(Req r) {
        String h = r.header("host");
        if (h.isEmpty()) h = r.host;
        return (r.tls ? "https://" : "http://") + h;
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static List<Object> names(List<Object> ids, Map<String, Object> table) {
        List<Object> out = new ArrayList<>();
        for (Object o : ids) {
            String k = o instanceof Number ? String.valueOf(((Number) o).longValue()) : String.valueOf(o);
            Object v = table.get(k);
            if (v != null) out.add(v);
        }
        return out;
    }

    static String join(List<Object> l, String sep) {
        StringBuilder b = new StringBuilder();
        for (Object o : l) {
            if (b.length() > 0) b.append(sep);
            b.append(o);
        }
        return b.toString();
    }
}
