/*
 * Stores and reads the service_monster flag in the private "Global" preferences; an unset flag
 * reads as true.
 */
package okhttp3.internal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class ServiceMonsterPrefs {

    public static void setServiceMonster(Context activity, boolean v) {
        SharedPreferences.Editor sp = activity.getSharedPreferences("Global", Activity.MODE_PRIVATE).edit();
        sp.putBoolean("service_monster",v);
        // commit writes synchronously, and its returned boolean is not checked.
        sp.commit();
    }

    public static boolean isServiceMonster(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences("Global",Activity.MODE_PRIVATE);
        return sp.getBoolean("service_monster",true);
    }

}
