package okhttp3.internal;

import android.content.Context;

import java.util.Arrays;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's shared HTTP client factory. Every screen takes its client from here and builds its
 * requests with OkHttp's Request and Call.
 * The clients keep OkHttp's defaults otherwise, so they follow the JVM's proxy settings
 * (ProxySelector.getDefault()).
 */
public class mg0 {
    private static OkHttpClient common;
    private static OkHttpClient http11;

    /** The shared client for the Filmix API screens: HTTP/1.1 only, like the clients those screens build themselves. */
    public static synchronized OkHttpClient a() {
        if (http11 == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.protocols(Arrays.asList(Protocol.HTTP_1_1));
            http11 = builder.build();
        }
        return http11;
    }

    /** The common shared client. */
    public static synchronized OkHttpClient b() {
        if (common == null) {
            common = new OkHttpClient();
        }
        return common;
    }

    /** The shared client for the site searches (the common one). */
    public static OkHttpClient c() {
        return b();
    }

    /** The shared client for the player pages (the common one). */
    public static OkHttpClient d() {
        return b();
    }

    /** The client for a screen; screens also call it once in onCreate to have it ready. */
    public static OkHttpClient a(Context context) {
        return a();
    }

    /** The common client for a screen. */
    public static OkHttpClient b(Context context) {
        return b();
    }

    /**
     * Fetches url with a plain GET on the calling thread and returns the body, or null when the
     * request fails or the answer is not successful.
     */
    public static String a(String url) {
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            Response response = b().newCall(builder.build()).execute();
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }
            return response.body().string();
        } catch (Exception e) {
            return null;
        }
    }

    /** Clients with other settings. */
    public static class a {
        private static OkHttpClient noRedirects;

        /** A client that does not follow redirects, so the caller can read the Location header. */
        public static synchronized OkHttpClient a() {
            if (noRedirects == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.followRedirects(false);
                noRedirects = builder.build();
            }
            return noRedirects;
        }

        /** The common shared client. */
        public static OkHttpClient b() {
            return mg0.b();
        }

        /** The common shared client. */
        public static OkHttpClient c() {
            return mg0.b();
        }
    }
}
