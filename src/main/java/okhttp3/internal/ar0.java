/*
 * Holds "filter_params" in the private "Global" preferences: a(Context) reads it, giving "{}", the
 * text of an empty JSON object, when unset, and a(Context, String) commits a replacement.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class ar0 {
    public static String a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getString("filter_params", "{}");
    }

    public static void a(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putString("filter_params", value);
        editor.commit();
    }
}
