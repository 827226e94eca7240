/*
 * Keeps the "kinolive_domain" string in the private "Global" preferences: a(Context) reads it, an
 * empty string when unset, and a(Context, String) commits a replacement synchronously.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class bq0 {
    public static String a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getString("kinolive_domain", "");
    }

    public static void a(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putString("kinolive_domain", value);
        editor.commit();
    }
}
