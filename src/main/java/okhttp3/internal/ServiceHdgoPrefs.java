/*
 * Saves the service_hdgo_old flag in the private Global preferences, and commit writes it
 * synchronously.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class ServiceHdgoPrefs {

    public static void setServiceHdgoOld(Context ctx, boolean enabled) {
        SharedPreferences prefs = ctx.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("service_hdgo_old", enabled);
        editor.commit();
    }
}
