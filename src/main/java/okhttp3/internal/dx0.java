package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class dx0 {
    /**
     * True when the stored version differs from the installed one, i.e. the app was updated
     * (or started for the first time) since the version was last saved. The version is stored
     * without its dots, as the callers write it.
     */
    public static boolean a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        String current;
        try {
            current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName.replace(".", "");
        } catch (Exception e) {
            return false;
        }
        return !current.equals(prefs.getString("app_version", ""));
    }

    public static void a(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putString("app_version", value);
        editor.commit();
    }
}
