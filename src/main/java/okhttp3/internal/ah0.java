package okhttp3.internal;

/**
 * Turns the parsed HDRezka page (dh0's text) into the "u" extra the Rezka screen is started with.
 * dh0.toString() is the page HTML, which the Rezka screen parses again, so it is passed on as it is.
 */
public class ah0 {
    public static String a(String page) {
        return page;
    }
}
