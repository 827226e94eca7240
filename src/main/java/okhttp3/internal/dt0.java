/*
 * Reads and writes the "donate_counter" integer in the private "Global" preferences; it reads 0
 * until a value is saved.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class dt0 {
    public static int a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getInt("donate_counter", 0);
    }

    public static void a(Context context, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putInt("donate_counter", value);
        // commit() stores the value synchronously before returning.
        editor.commit();
    }
}
