package okhttp3.internal;

import android.content.Context;
import okhttp3.Response;

/**
 * Keeps the Filmix session cookie a response sets: the "FILMIXNET" value of its headers is stored
 * through tq0 in the "FILMIXNET...;" form the other Filmix screens store after their calls. The
 * body is left for the caller to read.
 */
public class cg0 {
    public static void a(Response response, Context context) {
        try {
            String headers = response.headers().toString();
            if (headers.contains("FILMIXNET")) {
                tq0.a(context, String.format("FILMIXNET%s;", yg0.a(headers, "FILMIXNET(.*?);")));
            }
        } catch (Exception ignored) {
        }
    }
}
