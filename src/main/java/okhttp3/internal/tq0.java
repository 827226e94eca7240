/*
 * Keeps the string under "filmix_net_cookie" in the shared private "Global" preferences file; the
 * one-argument a reads it and the two-argument a replaces it.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class tq0 {
    public static String a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        // Yields an empty string until the first write.
        return prefs.getString("filmix_net_cookie", "");
    }

    public static void a(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putString("filmix_net_cookie", value);
        editor.commit();
    }
}
