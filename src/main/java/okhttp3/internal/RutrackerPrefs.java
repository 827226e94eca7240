/*
 * Stores and reads a catalog flag under its fixed key in the private "Global" preferences; reads
 * give true until a value is saved.
 */
package okhttp3.internal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class RutrackerPrefs {

    public static void setRutrackerCatalogRf(Context activity, boolean v) {
        SharedPreferences.Editor sp = activity.getSharedPreferences("Global",Activity.MODE_PRIVATE).edit();
        sp.putBoolean("rutracker_catalog_rf",v);
        // commit blocks until the value is written, and the returned boolean is dropped.
        sp.commit();
    }

    public static boolean isRutrackerCatalogRf(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences("Global",Activity.MODE_PRIVATE);
        return sp.getBoolean("rutracker_catalog_rf",true);
    }

}
