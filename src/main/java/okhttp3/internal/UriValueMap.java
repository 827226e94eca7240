/*
 * Two-level lookup: a URI's string form picks an inner map, and a key built from str3 picks the
 * value in that map.
 */
package okhttp3.internal;

import android.net.Uri;

import java.util.Map;

import javax.annotation.Nullable;

public final class UriValueMap {

    private final Map<String, Map<String, String>> values;

    UriValueMap(Map<String, Map<String, String>> map) {
        this.values = map;
    }

    @Nullable
    public final String lookupValue(@Nullable Uri uri, @Nullable String str, @Nullable String str2, String str3) {
        // A null uri, a URI with no inner map or a missing inner key all give null.
        if (uri != null) {
            String uri2 = uri.toString();
            Map map = (Map) this.values.get(uri2);
            if (map == null) {
                return null;
            }
            // String.valueOf turns a null str3 into the text null.
            String valueOf = String.valueOf(str3);
            return (String) map.get(valueOf.length() != 0 ? "".concat(valueOf) : new String(""));
        }
        return null;
    }
}
