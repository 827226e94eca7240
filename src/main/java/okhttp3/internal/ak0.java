package okhttp3.internal;

/**
 * Base URL of the catalogue site new_main lists (its paths are "/bestmovies/", "/serials/"...).
 * The code names no host or pref for it, so it is empty and the lists find nothing.
 */
public class ak0 {
    public static String a() {
        return "";
    }
}
