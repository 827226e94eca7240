/*
 * Holds the "rutracker_catalog_o" string in the private "Global" preferences;
 * getRutrackerCatalogOrder returns "1" until setRutrackerCatalogOrder has stored a value, and that
 * setter's commit blocks until the write completes.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class RutrackerCatalogOrderPrefs {
    public static String getRutrackerCatalogOrder(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return sharedPreferences.getString("rutracker_catalog_o", "1");
    }

    public static void setRutrackerCatalogOrder(Context context, String str) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("rutracker_catalog_o", str);
        editor.commit();
    }
}
