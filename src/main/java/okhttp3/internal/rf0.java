package okhttp3.internal;

import android.content.Context;
import android.net.Uri;

/**
 * Site base URLs (no trailing slash; callers append the path), read from the domain prefs.
 */
public class rf0 {
    /** Filmix base URL (API and ajax calls). */
    public static String a(Context context) {
        return yp0.getFxDomain(context);
    }

    /** Filmix base URL (site pages and the android.php calls). */
    public static String b(Context context) {
        return yp0.getFxDomain(context);
    }

    /** Filmix host name, for the "Host" header. */
    public static String c(Context context) {
        String host = Uri.parse(a(context)).getHost();
        return host != null ? host : "";
    }

    /** Kinovhd base URL. */
    public static String d(Context context) {
        return cq0.a(context);
    }

    /** HDRezka base URL. */
    public static String e(Context context) {
        return RezkaDomainPrefs.getRezkaDomain(context);
    }

    /** VideoFrame base URL (the host VideoFrame itself calls). */
    public static String f(Context context) {
        return "http://videoframe.online";
    }

    /** Zona base URL. */
    public static String g(Context context) {
        return nq0.a(context);
    }
}
