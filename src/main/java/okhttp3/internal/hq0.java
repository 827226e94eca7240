/*
 * Keeps an integer player mode in the shared "Global" preferences file. It reads 0 when nothing
 * was saved, and commit() writes synchronously, so the next read sees the new value.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class hq0 {
    public static int a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getInt("player_mode", 0);
    }

    public static void a(Context context, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putInt("player_mode", value);
        editor.commit();
    }
}
