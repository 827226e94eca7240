/*
 * Saves and reads the boolean service_kvhd in the private "Global" shared preferences file; a read
 * returns true until a value has been saved.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class ServiceKvhdPrefs {
    public static void setServiceKvhd(Context context, boolean mode) {
        SharedPreferences sPref;
        sPref = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putBoolean("service_kvhd", mode);
        // commit() writes synchronously before returning.
        ed.commit();
    }

    public static boolean isServiceKvhd(Context context) {
        SharedPreferences cPref;
        cPref = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return cPref.getBoolean("service_kvhd", true);
    }
}
