/*
 * Stores a zombie-alert boolean in the private "Global" preferences. It reads as false until set,
 * and the setter writes synchronously with commit.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class ZombieAlertPrefs {

    public static void setZombieAlert(Context c, boolean b) {
        SharedPreferences sp = c.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("zombie_alert", b);
        editor.commit();
    }

    public static boolean isZombieAlert(Context c) {
        SharedPreferences sp = c.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return sp.getBoolean("zombie_alert", false);
    }
}
