/*
 * Keeps the rutracker cookie string in the "Global" prefs file; the getter returns "" until a
 * value is saved.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class wo0 {
    public static String a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getString("rutracker_cookie", "");
    }

    public static void a(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putString("rutracker_cookie", value);
        // commit writes before returning, so a read right after sees the new cookie.
        editor.commit();
    }
}
