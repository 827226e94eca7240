/*
 * Stores and reads the name of the chosen player under the "Player" key of the private "Global"
 * preferences file; reads fall back to a fixed default string when nothing has been saved.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class mt0 {
    public static String a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getString("Player", "Встроенный плеер");
    }

    public static void a(Context context, String name) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Player", name);
        // commit() writes synchronously, so a read of the same key right after this call already
        // sees the new name.
        editor.commit();
    }
}
