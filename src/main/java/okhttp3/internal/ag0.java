package okhttp3.internal;

/**
 * The video-source entries of kf0 are "service]" followed by the source's JSON; a gives the JSON
 * part (for the launch record and for VideoSourceAdapter's label).
 */
public class ag0 {
    public static String a(String entry) {
        if (entry == null) {
            return null;
        }
        return entry.substring(entry.indexOf(']') + 1);
    }
}
