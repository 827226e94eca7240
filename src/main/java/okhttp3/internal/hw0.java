package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

import ru.dalsanix.khd.apk.R;

public class hw0 {
    /** The saved filter header; until one is saved, the "all categories" label that goes with catalog "-1". */
    public static String a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getString("rutracker_filters_header", context.getString(R.string.rutracker_catalog_all_cats));
    }

    public static void a(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putString("rutracker_filters_header", value);
        editor.commit();
    }
}
