/*
 * Stores and reads one boolean switch in the private "Global" preferences file through an
 * overloaded pair. The read defaults to false, and the write commits synchronously.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class yv0 {

    public static void a(Context context, boolean STATUS) {
        SharedPreferences shared = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("disable_services", STATUS);
        editor.commit();
    }

    public static boolean a(Context context) {
        SharedPreferences shared = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return shared.getBoolean("disable_services", false);
    }
}
