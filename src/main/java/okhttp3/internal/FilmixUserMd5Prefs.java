/*
 * Stores the given string under "filmix_user_md5" in the private "Global" preferences with a
 * synchronous commit; nothing here reads it back.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class FilmixUserMd5Prefs {
    public static void setFilmixUserMd5(Context context, String md5) {
        SharedPreferences.Editor edit = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        edit.putString("filmix_user_md5", md5);
        edit.commit();
    }
}
