/*
 * Reads and writes the "rezka_series_title" text in the private "Global" preferences; the reader
 * falls back to a fixed Russian label when nothing is saved.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class cu0 {
    public static String a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getString("rezka_series_title", "Все сериалы");
    }

    public static void a(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putString("rezka_series_title", value);
        // commit() stores the value synchronously before returning.
        editor.commit();
    }
}
