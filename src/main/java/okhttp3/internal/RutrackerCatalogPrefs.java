/*
 * Stores a catalog selection string in the private "Global" preferences. It reads as "-1" until
 * set, and the setter writes synchronously with commit.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class RutrackerCatalogPrefs {

    public static String getRutrackerCatalog(Context c) {
        SharedPreferences sp = c.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return sp.getString("rutracker_catalog_f", "-1");
    }

    public static void setRutrackerCatalog(Context c, String value) {
        SharedPreferences sp = c.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("rutracker_catalog_f", value);
        editor.commit();
    }
}
