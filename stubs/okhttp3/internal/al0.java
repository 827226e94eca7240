package okhttp3.internal;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Thin class: stands for okhttp3.Request (OkHttp 3.12.13, a final class) under the short name the
 * app uses. It holds the real request; al0.a stands for okhttp3.Request.Builder.
 */
public final class al0 {
    final Request real;

    al0(Request real) {
        this.real = real;
    }

    /** url() */
    public HttpUrl g() {
        return real.url();
    }

    /** Thin class: stands for okhttp3.Request.Builder. */
    public static class a {
        private final Request.Builder builder = new Request.Builder();

        /** url(String) */
        public a b(String url) {
            builder.url(url);
            return this;
        }

        /** header(String, String) */
        public a a(String name, String value) {
            builder.header(name, value);
            return this;
        }

        /** post(RequestBody) */
        public a a(bl0 body) {
            builder.post(body.real);
            return this;
        }

        /** method(String, RequestBody) */
        public a a(String method, bl0 body) {
            builder.method(method, body != null ? body.real : null);
            return this;
        }

        /** build() */
        public al0 a() {
            return new al0(builder.build());
        }
    }
}
