package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class RutrackerCatalogPrefs4 {
    public static String getRutrackerCatalog(Context context) {
        return context.getSharedPreferences("Global", 0).getString("rutracker_catalog_s", "2");
    }

    public static void setRutrackerCatalog(Context context, String str) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", 0).edit();
        editor.putString("rutracker_catalog_s", str);
        editor.commit();
    }
}
