/*
 * Writes the service_mw boolean into the private "Global" preferences, committing synchronously
 * before it returns.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class ServiceMwPrefs {

    public static void setServiceMw(Context context, boolean z) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putBoolean("service_mw", z);
        editor.commit();
    }
}
