/*
 * Holds the "rutracker_catalog_s" string in the private "Global" preferences; the getter falls
 * back to "2" when nothing is stored, and the setter commits the new value synchronously.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class RutrackerCatalogDirectionPrefs {
    public static String getRutrackerCatalogDirection(Context context) {
        return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getString("rutracker_catalog_s", "2");
    }

    public static void setRutrackerCatalogDirection(Context context, String str) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putString("rutracker_catalog_s", str);
        editor.commit();
    }
}
