/*
 * Holds the "rutracker_catalog_fs" string in the private "Global" preferences;
 * getRutrackerCatalogFs returns an empty string when unset, and setRutrackerCatalogFs stores
 * whatever it is given, committing synchronously before returning.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class RutrackerCatalogCategoriesPrefs {
    public static String getRutrackerCatalogFs(Context context) {
        SharedPreferences cPref;
        cPref = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return cPref.getString("rutracker_catalog_fs", "");
    }

    public static void setRutrackerCatalogFs(Context context, String uti) {
        SharedPreferences sPref;
        sPref = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putString("rutracker_catalog_fs", uti);
        ed.commit();
    }
}
