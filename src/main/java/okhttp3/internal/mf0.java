package okhttp3.internal;

import android.content.Context;

/**
 * Filmix session helper: the Cookie header built from the session cookies the login screens
 * store (each stored as "name=value", or "deleted" when logged out).
 */
public class mf0 {
    /** The Cookie header value for the Filmix requests. */
    public static String a(Context context) {
        StringBuilder cookie = new StringBuilder();
        append(cookie, uw0.a(context));
        append(cookie, FilmixUserPassPrefs.getFilmixUserPass(context));
        append(cookie, tw0.a(context));
        // Stored as "FILMIXNET=...;" (with its ";").
        append(cookie, tq0.a(context));
        return cookie.toString();
    }

    private static void append(StringBuilder cookie, String value) {
        if (value == null || !value.contains("=")) {
            return;
        }
        value = value.trim();
        if (value.endsWith(";")) {
            value = value.substring(0, value.length() - 1);
        }
        if (cookie.length() > 0) {
            cookie.append(' ');
        }
        cookie.append(value).append(';');
    }

    /** Whether a Filmix user is logged in. */
    public static boolean b(Context context) {
        return FilmixPrefs.isFilmixUserPresent(context);
    }

    /**
     * Extra query parameters the callers append to the Filmix URLs. The code gives no parameter
     * set (its token getter ex0.a answers ""), so this adds nothing.
     */
    public static String a() {
        return "";
    }

    /**
     * Called after a login and after a device is removed. The header above is read from the prefs
     * on every call, so there is no cached session state to refresh.
     */
    public static void c(Context context) {
    }

    /** As c(Context). */
    public static void d(Context context) {
    }

    /** Session refresh (Account.refreshSession); as c(Context), nothing is cached to refresh. */
    public static void e() {
    }
}
