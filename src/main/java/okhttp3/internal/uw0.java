/*
 * Holds the string "filmix_dle_user_id" in the shared private "Global" preferences file; the
 * one-argument a reads it and the two-argument a replaces it.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class uw0 {
    public static String a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        // An absent key reads as "deleted", the same as a stored "deleted".
        return prefs.getString("filmix_dle_user_id", "deleted");
    }

    public static void a(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putString("filmix_dle_user_id", value);
        editor.commit();
    }
}
