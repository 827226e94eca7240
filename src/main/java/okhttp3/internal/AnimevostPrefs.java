/*
 * Persists the service_animevost boolean in the private Global preferences file;
 * setServiceAnimevost commits synchronously, and isServiceAnimevost returns false until a value
 * has been written.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class AnimevostPrefs {
    public static void setServiceAnimevost(Context context, boolean z) {
        final SharedPreferences.Editor edit = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        edit.putBoolean("service_animevost", z);
        edit.commit();
    }

    public static boolean isServiceAnimevost(Context context) {
        return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("service_animevost", false);
    }
}
