/*
 * Reads and writes the "new_items_list_type" text in the private "Global" preferences; the reader
 * falls back to a fixed Russian label when nothing is saved.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class eq0 {
    public static String a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getString("new_items_list_type", "Сетка");
    }

    public static void a(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putString("new_items_list_type", value);
        // commit() stores the value synchronously.
        editor.commit();
    }
}
