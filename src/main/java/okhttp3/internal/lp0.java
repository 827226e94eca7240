/*
 * Keeps the "don't ask again" choice for the blacklist prompt in "Global" preferences. It defaults
 * to false, so the prompt is asked until true is committed.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class lp0 {
    public static boolean a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getBoolean("blacklist_dont_ask", false);
    }

    public static void a(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putBoolean("blacklist_dont_ask", value);
        editor.commit();
    }
}
