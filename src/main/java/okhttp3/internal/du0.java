/*
 * Reads and writes the "rezka_filter" text in the private "Global" preferences.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class du0 {
    public static String a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        // The default is "&filter=last"; a saved value replaces it word for word, including any
        // leading "&".
        return prefs.getString("rezka_filter", "&filter=last");
    }

    public static void a(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putString("rezka_filter", value);
        editor.commit();
    }
}
