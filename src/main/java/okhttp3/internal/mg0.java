package okhttp3.internal;

import android.content.Context;

import java.util.Arrays;

/**
 * The app's shared HTTP client factory. Every screen takes its client from here and builds its
 * requests with the short OkHttp names (xk0 = OkHttpClient, al0 = Request, fk0 = Call...).
 * The clients keep OkHttp's defaults otherwise, so they follow the JVM's proxy settings
 * (ProxySelector.getDefault()).
 */
public class mg0 {
    private static xk0 common;
    private static xk0 http11;

    /** The shared client for the Filmix API screens: HTTP/1.1 only, like the clients those screens build themselves. */
    public static synchronized xk0 a() {
        if (http11 == null) {
            xk0.b builder = new xk0.b();
            builder.b(Arrays.asList(yk0.HTTP_1_1));
            http11 = builder.a();
        }
        return http11;
    }

    /** The common shared client. */
    public static synchronized xk0 b() {
        if (common == null) {
            common = new xk0();
        }
        return common;
    }

    /** The shared client for the site searches (the common one). */
    public static xk0 c() {
        return b();
    }

    /** The shared client for the player pages (the common one). */
    public static xk0 d() {
        return b();
    }

    /** The client for a screen; screens also call it once in onCreate to have it ready. */
    public static xk0 a(Context context) {
        return a();
    }

    /** The common client for a screen. */
    public static xk0 b(Context context) {
        return b();
    }

    /**
     * Fetches url with a plain GET on the calling thread and returns the body, or null when the
     * request fails or the answer is not successful.
     */
    public static String a(String url) {
        try {
            al0.a builder = new al0.a();
            builder.b(url);
            cl0 response = b().a(builder.a()).l();
            if (!response.f()) {
                response.close();
                return null;
            }
            return response.a().d();
        } catch (Exception e) {
            return null;
        }
    }

    /** Clients with other settings. */
    public static class a {
        private static xk0 noRedirects;

        /** A client that does not follow redirects, so the caller can read the Location header. */
        public static synchronized xk0 a() {
            if (noRedirects == null) {
                xk0.b builder = new xk0.b();
                builder.a(false);
                noRedirects = builder.a();
            }
            return noRedirects;
        }

        /** The common shared client. */
        public static xk0 b() {
            return mg0.b();
        }

        /** The common shared client. */
        public static xk0 c() {
            return mg0.b();
        }
    }
}
