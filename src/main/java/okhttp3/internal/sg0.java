package okhttp3.internal;

/**
 * API token kf0 appends to one video API path. Its value is hidden from the reader, so it is
 * left empty.
 */
public class sg0 {
    public static String a() {
        return "";
    }
}
