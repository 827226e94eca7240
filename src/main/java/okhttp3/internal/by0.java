/*
 * Reads and writes the "rutor_domain" address in the private "Global" preferences, falling back to
 * a fixed http address when none is saved.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class by0 {
    public static String a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getString("rutor_domain", "http://rutor.info");
    }

    public static void a(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putString("rutor_domain", value);
        // commit() stores the value synchronously on the calling thread.
        editor.commit();
    }
}
