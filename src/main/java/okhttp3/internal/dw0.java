/*
 * Reads and writes the "text_size" float in the private "Global" preferences; the reader gives 14
 * when nothing is saved.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class dw0 {
    public static float a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getFloat("text_size", 14f);
    }

    public static void a(Context context, float value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putFloat("text_size", value);
        // commit() stores the value synchronously on the calling thread.
        editor.commit();
    }
}
