/*
 * Stores the "quality" string in the "Global" prefs file that many sibling classes share; until a
 * value is saved it reads as "0".
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class ot0 {
    public static String a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getString("quality", "0");
    }

    public static void a(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putString("quality", value);
        // commit writes to disk before returning, and its success flag is ignored.
        editor.commit();
    }
}
