/*
 * Stores the service_vio flag in the given context's private "Global" preferences with a
 * synchronous commit; nothing here reads it.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class VioPrefs {
    public static void setVioService(Context context, boolean enabled) {
        SharedPreferences.Editor edit = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        edit.putBoolean("service_vio", enabled);
        edit.commit();
    }
}
