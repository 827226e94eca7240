/*
 * Reads and writes the "service_kinolive" flag in the private "Global" preferences; unlike the
 * kinogo and kinopub flags, it reads false until it is set.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class cv0 {
    public static boolean a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getBoolean("service_kinolive", false);
    }

    public static void a(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putBoolean("service_kinolive", value);
        // commit() stores the value synchronously before returning.
        editor.commit();
    }
}
