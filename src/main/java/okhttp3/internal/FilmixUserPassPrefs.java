/*
 * Reads and writes the filmix_user_pass string in the private Global preferences, with writes
 * committed synchronously.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class FilmixUserPassPrefs {
    public static String getFilmixUserPass(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("Global", Context.MODE_PRIVATE);
        // Returns the text deleted when no value has been stored under the key.
        return prefs.getString("filmix_user_pass", "deleted");
    }

    public static void setFilmixUserPass(Context ctx, String userPass) {
        SharedPreferences prefs = ctx.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("filmix_user_pass", userPass);
        editor.commit();
    }
}
