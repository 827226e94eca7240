/*
 * Reads and writes the "alloha_web_alert" flag in the private "Global" preferences; it reads false
 * until a value is saved.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class cp0 {
    public static boolean a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getBoolean("alloha_web_alert", false);
    }

    public static void a(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putBoolean("alloha_web_alert", value);
        // commit() stores the value synchronously on the calling thread.
        editor.commit();
    }
}
