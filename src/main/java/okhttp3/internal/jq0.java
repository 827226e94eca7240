/*
 * Keeps the main category index as an Integer in the "Global" preferences file, defaulting to 0.
 * The setter unboxes its argument, so passing null throws NullPointerException.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class jq0 {
    public static Integer a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getInt("main_app_category", 0);
    }

    public static void a(Context context, Integer value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putInt("main_app_category", value);
        editor.commit();
    }
}
