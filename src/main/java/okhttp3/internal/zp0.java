/*
 * Holds the string "kinomonster_domain" in the shared private "Global" preferences file; the
 * one-argument a reads it and the two-argument a replaces it.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class zp0 {
    public static String a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        // Falls back to a built-in address until another one is written.
        return prefs.getString("kinomonster_domain", "https://4.kinobum.cc");
    }

    public static void a(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putString("kinomonster_domain", value);
        editor.commit();
    }
}
