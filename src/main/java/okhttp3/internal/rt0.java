/*
 * Keeps the "rezka_animation_title" string in the "Global" prefs, read as "Все аниме" until set.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class rt0 {
    public static String a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        // This key is stored separately from "rezka_animation_path" in qt0, so each must be
        // written on its own.
        return prefs.getString("rezka_animation_title", "Все аниме");
    }

    public static void a(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putString("rezka_animation_title", value);
        editor.commit();
    }
}
