package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class mt0 {
    public static String a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", 0);
        return prefs.getString("Player", "Встроенный плеер");
    }

    public static void a(Context context, String name) {
        SharedPreferences prefs = context.getSharedPreferences("Global", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Player", name);
        editor.commit();
    }
}
