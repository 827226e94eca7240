/*
 * Reads and saves one path string in the private "Global" preferences file. The getter returns a
 * built-in default path until one is saved, and a save commits synchronously.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class yt0 {
    public static String a(Context context) {
        SharedPreferences shared = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return shared.getString("rezka_films_path", "/films/");
    }

    public static void a(Context context, String path) {
        SharedPreferences shared = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString("rezka_films_path", path);
        editor.commit();
    }
}
