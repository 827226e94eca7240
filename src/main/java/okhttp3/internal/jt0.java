/*
 * Keeps the startup action as a string label in "Global" preferences. Until one is saved, the
 * getter returns the fixed Russian label written in the code, and writes commit synchronously.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class jt0 {
    public static String a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getString("on_start_action", "Главную страницу");
    }

    public static void a(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putString("on_start_action", value);
        editor.commit();
    }
}
