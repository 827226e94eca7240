package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class er0 {
    /** The stored value is the space-separated index list the filter dialog writes, e.g. "3 7". */
    public static Integer[] a(Context context) {
        return cr0.ids(context, "filter_year_ids");
    }

    public static void a(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putString("filter_year_ids", value);
        editor.commit();
    }
}
