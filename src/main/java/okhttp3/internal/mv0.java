/*
 * Persists an on/off flag under the "service_m60fps" key of the private "Global" preferences file,
 * defaulting to enabled when nothing has been saved.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class mv0 {
    public static void a(Context context, boolean enabled) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("service_m60fps", enabled);
        editor.commit();
    }

    public static boolean a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        // As with the other Global flags, a missing key reads as true, not false.
        return prefs.getBoolean("service_m60fps", true);
    }
}
