/*
 * Keeps the "toloka_user_name" string in the "Global" prefs, read as an empty string when none is
 * stored.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class sr0 {
    public static String a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getString("toloka_user_name", "");
    }

    public static void a(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putString("toloka_user_name", value);
        // commit writes synchronously, and its success flag is ignored.
        editor.commit();
    }
}
