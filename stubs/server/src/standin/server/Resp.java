package standin.server;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Stand-in server (not app code): one HTTP answer. */
public final class Resp {
    public int status = 200;
    public String type = "text/plain; charset=utf-8";
    public byte[] body = new byte[0];
    public final List<String[]> headers = new ArrayList<>();

    public static Resp json(Object v) {
        return text("application/json; charset=utf-8", Json.write(v));
    }

    public static Resp html(String s) {
        return text("text/html; charset=utf-8", s);
    }

    public static Resp text(String type, String s) {
        Resp r = new Resp();
        r.type = type;
        r.body = s.getBytes(StandardCharsets.UTF_8);
        return r;
    }

    public static Resp bytes(String type, byte[] b) {
        Resp r = new Resp();
        r.type = type;
        r.body = b;
        return r;
    }

    public static Resp status(int code, String msg) {
        Resp r = text("text/plain; charset=utf-8", msg + "\n");
        r.status = code;
        return r;
    }

    public static Resp notFound(String what) { return status(404, "not found: " + what); }

    public static Resp redirect(String to) {
        Resp r = status(302, "see " + to);
        r.header("Location", to);
        return r;
    }

    public Resp header(String k, String v) {
        headers.add(new String[]{k, v});
        return this;
    }

    public Resp cookie(String name, String value) {
        return header("Set-Cookie", name + "=" + value + "; path=/");
    }

    void write(OutputStream out, boolean head) throws IOException {
        StringBuilder b = new StringBuilder();
        b.append("HTTP/1.1 ").append(status).append(' ').append(reason(status)).append("\r\n");
        b.append("Content-Type: ").append(type).append("\r\n");
        b.append("Content-Length: ").append(body.length).append("\r\n");
        for (String[] h : headers) b.append(h[0]).append(": ").append(h[1]).append("\r\n");
        b.append("\r\n");
        out.write(b.toString().getBytes(StandardCharsets.UTF_8));
        if (!head) out.write(body);
        out.flush();
    }

    private static String reason(int s) {
        switch (s) {
            case 200: return "OK";
            case 206: return "Partial Content";
            case 302: return "Found";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            // Codes not listed get the phrase "Status", so a 500 goes out as "500 Status" rather
            // than the standard "Internal Server Error". HTTP/1.1 clients ignore the phrase.
            default: return "Status";
        }
    }
}
