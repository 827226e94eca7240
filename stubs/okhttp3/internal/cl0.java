package okhttp3.internal;

import java.io.IOException;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * Thin class: stands for okhttp3.Response (OkHttp 3.12.13, a final class) under the short name the
 * app uses. It holds the real response and hands every call on to OkHttp; cl0.Body stands for the
 * okhttp3.ResponseBody that a() returns (the app only chains on it).
 */
public final class cl0 {
    private final Response response;

    cl0(Response response) {
        this.response = response;
    }

    /** body() */
    public Body a() {
        ResponseBody body = response.body();
        return body != null ? new Body(body) : null;
    }

    /** code() */
    public int c() {
        return response.code();
    }

    /** header(String) */
    public String c(String name) {
        return response.header(name);
    }

    /** headers(String) */
    public List<String> d(String name) {
        return response.headers(name);
    }

    /** headers() */
    public Headers e() {
        return response.headers();
    }

    /** isSuccessful() */
    public boolean f() {
        return response.isSuccessful();
    }

    /** message() */
    public String g() {
        return response.message();
    }

    /** close() */
    public void close() {
        response.close();
    }

    /** request() */
    public al0 l() {
        return new al0(response.request());
    }

    @Override
    public String toString() {
        return response.toString();
    }

    /** Thin class: stands for okhttp3.ResponseBody. */
    public static final class Body {
        private final ResponseBody body;

        Body(ResponseBody body) {
            this.body = body;
        }

        /** source() */
        public BufferedSource c() {
            return body.source();
        }

        /** string() */
        public String d() throws IOException {
            return body.string();
        }
    }
}
