package okhttp3.internal;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

/**
 * Thin class: stands for okhttp3.OkHttpClient (OkHttp 3.12.13) under the short name the app uses.
 * It holds the real client and hands every call on to OkHttp.
 */
public class xk0 {
    private final OkHttpClient client;

    /** new OkHttpClient() */
    public xk0() {
        this(new OkHttpClient());
    }

    /** Wraps a real client. */
    public xk0(OkHttpClient client) {
        this.client = client;
    }

    /** The real client, for code that hands it to OkHttp's own API. */
    public OkHttpClient real() {
        return client;
    }

    /** newCall(Request) */
    public fk0 a(al0 request) {
        return new fk0(client.newCall(request.real));
    }

    /** Thin class: stands for okhttp3.OkHttpClient.Builder. */
    public static class b {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        /** followRedirects(boolean) */
        public b a(boolean followRedirects) {
            builder.followRedirects(followRedirects);
            return this;
        }

        /** followSslRedirects(boolean) */
        public b b(boolean followProtocolRedirects) {
            builder.followSslRedirects(followProtocolRedirects);
            return this;
        }

        /** protocols(List) */
        public b b(List<Protocol> protocols) {
            builder.protocols(protocols);
            return this;
        }

        /** build() */
        public xk0 a() {
            return new xk0(builder.build());
        }
    }
}
