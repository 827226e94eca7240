/*
 * Reads and writes the "makrohd_domain" address in the private "Global" preferences; the reader
 * gives a fixed https address when none is saved.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class dq0 {
    public static String a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getString("makrohd_domain", "https://service-site.example");
    }

    public static void a(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putString("makrohd_domain", value);
        // commit() stores the value synchronously on the calling thread.
        editor.commit();
    }
}
