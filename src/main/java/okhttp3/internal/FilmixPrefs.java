package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class FilmixPrefs {
    public static void setFilmixUserPresent(Context context, boolean z) {
        final SharedPreferences.Editor edit = context.getSharedPreferences("Global", 0).edit();
        edit.putBoolean("filmix_user_has", z);
        edit.commit();
    }

    public static boolean isFilmixUserPresent(Context context) {
        return context.getSharedPreferences("Global", 0).getBoolean("filmix_user_has", false);
    }
}
