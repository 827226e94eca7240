/*
 * Keeps the "update_min_version" int in the private "Global" preferences: a(Context) reads it, 0
 * when unset, and a(Context, int) commits a replacement synchronously.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class aw0 {
    public static int a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getInt("update_min_version", 0);
    }

    public static void a(Context context, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putInt("update_min_version", value);
        editor.commit();
    }
}
