/*
 * Unlike the sites it stands in for, this serves its data from local JSON files: get() builds a
 * fresh Store whenever a fingerprint of the data directory changes (each file's modification time
 * plus length, folded as m*31), and the handlers read its public fields. Lookups such as title,
 * login and byToken scan the lists in order and return the first match. The app's changes are held
 * only in the static userLists, which outlive reloads until reset() clears them and drops current,
 * so the next get() reads the files again.
 */
package standin.server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in server (not app code): the data files of stubs/server/data, read again whenever one of
 * them changes, so editing a file changes the next answer.
 *
 * hosts.json (sites and their host names), catalogue.json (titles, genres, countries),
 * accounts.json, comments.json, persons.json, notifications.json, torrents.json, update.json.
 */
public final class Store {
    private static File dir;
    private static volatile Store current;
    private static long stamp = -1;

    public Map<String, Object> hosts = new LinkedHashMap<>();
    public List<Map<String, Object>> titles = new ArrayList<>();
    public Map<String, Object> genres = new LinkedHashMap<>();
    public Map<String, Object> countries = new LinkedHashMap<>();
    public Map<String, Object> sections = new LinkedHashMap<>();
    public List<Map<String, Object>> accounts = new ArrayList<>();
    public List<Map<String, Object>> comments = new ArrayList<>();
    public List<Map<String, Object>> persons = new ArrayList<>();
    public List<Map<String, Object>> notifications = new ArrayList<>();
    public List<Map<String, Object>> torrents = new ArrayList<>();
    public Map<String, Object> update = new LinkedHashMap<>();
    public Map<String, Object> settings = new LinkedHashMap<>();
    /** Per-account lists changed by the app during the run (favourites, later, seen, read). */
    public static final Map<String, Set<String>> userLists = Collections.synchronizedMap(new LinkedHashMap<String, Set<String>>());

    static void init(File d) {
        dir = d;
        get();
    }

    /** Forgets what the app changed: the next request sees the data files as they are. */
    static synchronized void reset() {
        userLists.clear();
        current = null;
    }

    public static synchronized Store get() {
        long m = 0;
        File[] fs = dir.listFiles();
        if (fs != null) for (File f : fs) m = m * 31 + f.lastModified() + f.length();
        if (current == null || m != stamp) {
            Store s = new Store();
            s.load();
            current = s;
            stamp = m;
            Main.log("data loaded from " + dir + ": " + s.titles.size() + " titles");
        }
        return current;
    }

    private static Object read(String name) {
        File f = new File(dir, name);
        if (!f.exists()) return null;
        try {
            return Json.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("bad data file " + f + ": " + e.getMessage(), e);
        }
    }

    private static List<Map<String, Object>> objs(Object o) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Object x : Json.arr(o)) l.add(Json.obj(x));
        return l;
    }

    private void load() {
        hosts = Json.obj(read("hosts.json"));
        Map<String, Object> cat = Json.obj(read("catalogue.json"));
        titles = objs(cat.get("titles"));
        genres = Json.obj(cat.get("genres"));
        countries = Json.obj(cat.get("countries"));
        sections = Json.obj(cat.get("sections"));
        settings = Json.obj(cat.get("settings"));
        accounts = objs(read("accounts.json"));
        comments = objs(read("comments.json"));
        persons = objs(read("persons.json"));
        notifications = objs(read("notifications.json"));
        torrents = objs(read("torrents.json"));
        update = Json.obj(read("update.json"));
    }

    // ---- hosts ----

    public String siteFor(String host) {
        String h = host.toLowerCase(Locale.ROOT);
        if (h.equals("127.0.0.1") || h.equals("localhost")) return Json.str(hosts, "default_site");
        Map<String, Object> sites = Json.obj(hosts.get("sites"));
        String best = null;
        int bestLen = -1;
        for (Map.Entry<String, Object> e : sites.entrySet()) {
            for (Object o : Json.arr(e.getValue())) {
                String p = o.toString().toLowerCase(Locale.ROOT);
                boolean match = p.startsWith("*.") ? (h.endsWith(p.substring(1)) || h.equals(p.substring(2))) : h.equals(p);
                if (match && p.length() > bestLen) {
                    best = e.getKey();
                    bestLen = p.length();
                }
            }
        }
        return best;
    }

    public Set<String> tlsHosts() {
        Set<String> s = new LinkedHashSet<>();
        for (Object v : Json.obj(hosts.get("sites")).values()) {
            for (Object o : Json.arr(v)) s.add(o.toString().toLowerCase(Locale.ROOT));
        }
        return s;
    }

    // ---- titles ----

    public Map<String, Object> title(String id) {
        if (id == null) return null;
        String k = id.trim();
        for (Map<String, Object> t : titles) {
            if (Json.str(t, "id").equals(k)) return t;
        }
        return null;
    }

    public Map<String, Object> titleBy(String key, String value) {
        for (Map<String, Object> t : titles) {
            if (!value.isEmpty() && Json.str(t, key).equalsIgnoreCase(value)) return t;
        }
        return null;
    }

    public static boolean isSerial(Map<String, Object> t) {
        return !Json.arr(t.get("seasons")).isEmpty();
    }

    /** Titles whose title, original title or actors contain the words of q (case-insensitive). */
    public List<Map<String, Object>> search(String q) {
        List<Map<String, Object>> out = new ArrayList<>();
        String needle = q == null ? "" : q.trim().toLowerCase(Locale.ROOT);
        if (needle.isEmpty()) return out;
        for (Map<String, Object> t : titles) {
            String hay = (Json.str(t, "title") + " " + Json.str(t, "original_title") + " " + Json.str(t, "alt_name") + " "
                    + Json.str(t, "year")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : needle.split("\\s+")) {
                if (!hay.contains(w)) { all = false; break; }
            }
            if (all) out.add(t);
        }
        return out;
    }

    public static List<Map<String, Object>> sorted(List<Map<String, Object>> in, String orderBy, boolean asc) {
        List<Map<String, Object>> l = new ArrayList<>(in);
        final String key;
        switch (orderBy == null ? "" : orderBy) {
            case "title": key = "title"; break;
            case "year": key = "year"; break;
            case "rating": key = "rating"; break;
            case "view_count": case "views": key = "views"; break;
            case "kp_rating": key = "kp_rating"; break;
            default: key = "date"; break;
        }
        Comparator<Map<String, Object>> c;
        if (key.equals("title") || key.equals("date")) {
            c = Comparator.comparing(m -> Json.str(m, key));
        } else {
            c = Comparator.comparingDouble(m -> {
                try { return Double.parseDouble(Json.str(m, key)); } catch (NumberFormatException e) { return 0; }
            });
        }
        if (!asc) c = c.reversed();
        l.sort(c);
        return l;
    }

    public static <T> List<T> page(List<T> in, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (from >= in.size()) return new ArrayList<>();
        return new ArrayList<>(in.subList(from, Math.min(in.size(), from + size)));
    }

    public int pageSize() {
        long n = Json.num(settings, "page_size");
        return n > 0 ? (int) n : 4;
    }

    public List<Map<String, Object>> commentsFor(String titleId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : comments) {
            if (Json.str(c, "title_id").equals(titleId)) out.add(c);
        }
        return out;
    }

    public List<Map<String, Object>> torrentsFor(String titleId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : torrents) {
            if (Json.str(c, "title_id").equals(titleId)) out.add(c);
        }
        return out;
    }

    public Map<String, Object> person(String idOrName) {
        for (Map<String, Object> p : persons) {
            if (Json.str(p, "id").equals(idOrName) || Json.str(p, "name").equalsIgnoreCase(idOrName)) return p;
        }
        return null;
    }

    // ---- accounts ----

    /** The account of service whose login (or e-mail) and password match, else null. */
    public Map<String, Object> login(String service, String login, String password) {
        for (Map<String, Object> a : accounts) {
            if (!Json.str(a, "service").equals(service)) continue;
            boolean name = Json.str(a, "login").equalsIgnoreCase(login) || Json.str(a, "email").equalsIgnoreCase(login);
            if (name && Json.str(a, "password").equals(password)) return a;
        }
        return null;
    }

    /** A session token derived from the account's credentials (changes when the data does). */
    public static String token(Map<String, Object> a) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] d = md.digest((Json.str(a, "service") + ":" + Json.str(a, "login") + ":" + Json.str(a, "password"))
                    .getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (int k = 0; k < 16; k++) b.append(String.format("%02x", d[k]));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The account of service whose token equals tok, else null. */
    public Map<String, Object> byToken(String service, String tok) {
        if (tok == null || tok.isEmpty()) return null;
        for (Map<String, Object> a : accounts) {
            if (Json.str(a, "service").equals(service) && token(a).equals(tok)) return a;
        }
        return null;
    }

    public static Set<String> list(Map<String, Object> account, String name) {
        String k = Json.str(account, "service") + "/" + Json.str(account, "login") + "/" + name;
        synchronized (userLists) {
            Set<String> s = userLists.get(k);
            if (s == null) {
                s = Collections.synchronizedSet(new LinkedHashSet<String>());
                for (Object o : Json.arr(account.get(name))) s.add(String.valueOf(o instanceof Number ? ((Number) o).longValue() : o));
                userLists.put(k, s);
            }
            return s;
        }
    }
}
