/*
 * Keeps the new camrip flag in "Global" preferences, defaulting to false. The setter takes a
 * Boolean and unboxes it, so passing null throws NullPointerException.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class op0 {
    public static boolean a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getBoolean("new_camrip", false);
    }

    public static void a(Context context, Boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putBoolean("new_camrip", value);
        editor.commit();
    }
}
