/*
 * Holds the string under "rezka_cartoons_path" in the shared private "Global" preferences file;
 * the one-argument a reads it and the two-argument a replaces it.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class tt0 {
    public static String a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        // Falls back to "/cartoons/" until another value is written.
        return prefs.getString("rezka_cartoons_path", "/cartoons/");
    }

    public static void a(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putString("rezka_cartoons_path", value);
        editor.commit();
    }
}
