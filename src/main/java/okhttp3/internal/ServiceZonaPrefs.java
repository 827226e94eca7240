/*
 * Reads and writes the service_zona flag in the private Global preferences, with writes committed
 * synchronously.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class ServiceZonaPrefs {

    public static void setServiceZona(Context ctx, boolean enabled) {
        SharedPreferences prefs = ctx.getSharedPreferences("Global", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("service_zona", enabled);
        editor.commit();
    }

    public static boolean isServiceZona(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("Global", Context.MODE_PRIVATE);
        // Returns true when the flag has never been saved.
        return prefs.getBoolean("service_zona", true);
    }
}
