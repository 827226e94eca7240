/*
 * Stores and reads one boolean status in the private "Global" preferences file. The status reads
 * true when it was never written, so it is on by default, and a write commits synchronously.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class yu0 {
    public static void a(Context context, boolean STATUS) {
        SharedPreferences shared = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("service_imovies", STATUS);
        editor.commit();
    }

    public static boolean a(Context context) {
        SharedPreferences shared = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return shared.getBoolean("service_imovies", true);
    }
}
