/*
 * Caches the content Uri of the phenotype provider for the measurement package in a static map,
 * building it only on the first call.
 */
package okhttp3.internal;

import androidx.collection.ArrayMap;
import android.net.Uri;

public final class my {
    private static final ArrayMap<String, Uri> a = new ArrayMap<>();

    /**
     * The packageName argument is not read; the lookup always uses the fixed measurement key, so
     * every call after the first returns the same cached Uri.
     */
    public static synchronized Uri a(String packageName) {
        Uri uri;
        synchronized (my.class) {
            uri = a.get("com.google.android.gms.measurement");
            if (uri == null) {
                String valueOf = String.valueOf(Uri.encode("com.google.android.gms.measurement"));
                // The encoded key is never empty, so the concat branch is always taken and the Uri
                // is the phenotype base path followed by the encoded package name.
                uri = Uri.parse(valueOf.length() != 0 ? "content://com.google.android.gms.phenotype/".concat(valueOf) : new String("content://com.google.android.gms.phenotype/"));
                a.put("com.google.android.gms.measurement", uri);
            }
        }
        return uri;
    }
}
