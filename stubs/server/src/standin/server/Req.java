package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** Stand-in server (not app code): one parsed HTTP/1.1 request. */
public final class Req {
    public String method;
    /** Request target as sent (origin form "/p?q" or absolute form "http://h/p?q"). */
    public String target;
    public String host = "";
    public int localPort;
    public boolean tls;
    public String path = "/";
    public String query = "";
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, String> cookies = new LinkedHashMap<>();
    public byte[] body = new byte[0];

    public String header(String name) {
        String v = headers.get(name.toLowerCase(Locale.ROOT));
        return v == null ? "" : v;
    }

    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public int pInt(String name, int def) {
        try { return Integer.parseInt(p(name).trim()); } catch (NumberFormatException e) { return def; }
    }

    public String bodyText() { return new String(body, StandardCharsets.UTF_8); }

    /** Reads one request; null at a clean end of stream. */
    static Req read(InputStream in) throws IOException {
        String line = line(in);
        while (line != null && line.isEmpty()) line = line(in);
        if (line == null) return null;
        String[] parts = line.split(" ");
        if (parts.length < 2) throw new IOException("bad request line: " + line);
        Req r = new Req();
        r.method = parts[0].toUpperCase(Locale.ROOT);
        // Raw (unescaped) non-ASCII bytes in the target are taken as UTF-8.
        r.target = new String(parts[1].getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        String h;
        while ((h = line(in)) != null && !h.isEmpty()) {
            int c = h.indexOf(':');
            if (c > 0) {
                String k = h.substring(0, c).trim().toLowerCase(Locale.ROOT);
                String v = h.substring(c + 1).trim();
                String old = r.headers.get(k);
                r.headers.put(k, old == null ? v : old + (k.equals("cookie") ? "; " : ", ") + v);
            }
        }
        String te = r.header("transfer-encoding");
        if (te.toLowerCase(Locale.ROOT).contains("chunked")) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            while (true) {
                String sz = line(in);
                if (sz == null) break;
                int semi = sz.indexOf(';');
                int n = Integer.parseInt((semi >= 0 ? sz.substring(0, semi) : sz).trim(), 16);
                if (n == 0) {
                    String t;
                    while ((t = line(in)) != null && !t.isEmpty()) { /* trailers */ }
                    break;
                }
                b.write(readN(in, n));
                line(in);
            }
            r.body = b.toByteArray();
        } else if (!r.header("content-length").isEmpty()) {
            int n = Integer.parseInt(r.header("content-length"));
            // Bodies over 8 MiB are refused, a limit that HTTP itself does not set.
            if (n > 8 * 1024 * 1024) throw new IOException("body too large");
            r.body = readN(in, n);
        }
        return r;
    }

    /** Fills host, path, query and params from the target, the Host header and the body. */
    void resolve(String defaultHost) {
        String t = target;
        String lower = t.toLowerCase(Locale.ROOT);
        String hostPart = null;
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            int start = t.indexOf("//") + 2;
            int slash = t.indexOf('/', start);
            hostPart = slash < 0 ? t.substring(start) : t.substring(start, slash);
            t = slash < 0 ? "/" : t.substring(slash);
        }
        if (hostPart == null) hostPart = header("host");
        if (hostPart.isEmpty()) hostPart = defaultHost;
        if (hostPart.startsWith("[")) {
            int e = hostPart.indexOf(']');
            host = hostPart.substring(1, e);
        } else {
            int c = hostPart.lastIndexOf(':');
            host = c >= 0 ? hostPart.substring(0, c) : hostPart;
        }
        host = host.toLowerCase(Locale.ROOT);
        int q = t.indexOf('?');
        path = q >= 0 ? t.substring(0, q) : t;
        query = q >= 0 ? t.substring(q + 1) : "";
        try { path = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8"); } catch (Exception ignored) { }
        parseForm(query, params);
        String ct = header("content-type").toLowerCase(Locale.ROOT);
        if (body.length > 0 && (ct.isEmpty() || ct.contains("x-www-form-urlencoded"))) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        for (String c : header("cookie").split(";")) {
            int e = c.indexOf('=');
            if (e > 0) cookies.put(c.substring(0, e).trim(), c.substring(e + 1).trim());
        }
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            String k = e >= 0 ? kv.substring(0, e) : kv;
            String v = e >= 0 ? kv.substring(e + 1) : "";
            try {
                k = URLDecoder.decode(k, "UTF-8");
                v = URLDecoder.decode(v, "UTF-8");
            } catch (Exception ignored) { }
            if (!into.containsKey(k)) into.put(k, v);
        }
    }

    private static byte[] readN(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int off = 0;
        while (off < n) {
            int k = in.read(b, off, n - off);
            if (k < 0) throw new IOException("short body");
            off += k;
        }
        return b;
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') break;
            // Request and header lines longer than 64 KiB fail the whole request, a cap that
            // HTTP/1.1 leaves to each server.
            if (b.size() > 65536) throw new IOException("line too long");
            b.write(c);
        }
        if (c < 0 && b.size() == 0) return null;
        String s = new String(b.toByteArray(), StandardCharsets.ISO_8859_1);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }
}
