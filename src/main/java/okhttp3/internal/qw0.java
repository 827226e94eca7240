/*
 * Keeps the "torrents_sort_key" string in the "Global" prefs, which reads as "seeds" until one is
 * saved.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class qw0 {
    public static String a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getString("torrents_sort_key", "seeds");
    }

    public static void a(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        // The value is stored as given, with no check against known sort keys.
        editor.putString("torrents_sort_key", value);
        editor.commit();
    }
}
