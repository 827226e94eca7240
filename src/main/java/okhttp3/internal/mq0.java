/*
 * Keeps the base domain for one video source as a string in "Global" preferences. The built-in
 * address is used until a value is saved, and each save commits synchronously.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class mq0 {
    public static String a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getString("collaps_domain", "https://apikhd.apicollaps.cc");
    }

    public static void a(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putString("collaps_domain", value);
        editor.commit();
    }
}
