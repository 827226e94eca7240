/*
 * Records the filmix_user_has boolean in the private Global preferences; the setter commits
 * synchronously, and reads return false when the key was never set.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class FilmixPrefs {
    public static void setFilmixUserPresent(Context context, boolean z) {
        final SharedPreferences.Editor edit = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        edit.putBoolean("filmix_user_has", z);
        edit.commit();
    }

    public static boolean isFilmixUserPresent(Context context) {
        return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("filmix_user_has", false);
    }
}
