/*
 * Reads and writes the "player_auto_skip" value in the private "Global" preferences, where it is
 * kept as a string.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class hp0 {
    public static String a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        // Reads "0" until a value is saved; callers get the text, not a number.
        return prefs.getString("player_auto_skip", "0");
    }

    public static void a(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putString("player_auto_skip", value);
        editor.commit();
    }
}
