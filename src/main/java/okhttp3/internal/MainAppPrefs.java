/*
 * Keeps an integer under main_app_imdb_id in the private Global preferences; reads return 0 when
 * the key was never written, and writes are committed synchronously.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class MainAppPrefs {
    public static int getMainAppImdbId(Context context) {
        return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getInt("main_app_imdb_id", 0);
    }

    public static void setMainAppImdbId(Context context, int imdbId) {
        final SharedPreferences.Editor edit = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        edit.putInt("main_app_imdb_id", imdbId);
        edit.commit();
    }
}
