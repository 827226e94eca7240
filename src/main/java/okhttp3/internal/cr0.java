package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class cr0 {
    /** The stored value is the space-separated index list the filter dialog writes, e.g. "3 7". */
    public static Integer[] a(Context context) {
        return ids(context, "filter_country_ids");
    }

    /** The index list stored under key (shared with the genre and year filters, dr0 and er0). */
    static Integer[] ids(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        String stored = prefs.getString(key, "").trim();
        if (stored.length() == 0) {
            return new Integer[0];
        }
        String[] parts = stored.split("\\s+");
        Integer[] values = new Integer[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Integer.valueOf(parts[i]);
        }
        return values;
    }

    public static void a(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putString("filter_country_ids", value);
        editor.commit();
    }
}
