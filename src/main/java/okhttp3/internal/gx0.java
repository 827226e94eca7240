package okhttp3.internal;

/**
 * Value of the "RCPC" cookie kf0 sends with one search. Its value is hidden from the reader, so
 * it is left empty.
 */
public class gx0 {
    public static String a() {
        return "";
    }
}
