/*
 * Stores a boolean under a fixed key in the Global preferences (mode 0 is MODE_PRIVATE); the
 * getter returns true until the setter commits a value.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class GlobalFlagPrefs {
    public static void setGlobalFlag(Context context, boolean z) {
        final SharedPreferences.Editor edit = context.getSharedPreferences("Global", 0).edit();
        edit.putBoolean("", z);
        edit.commit();
    }

    public static boolean isGlobalFlag(Context context) {
        return context.getSharedPreferences("Global", 0).getBoolean("", true);
    }
}
