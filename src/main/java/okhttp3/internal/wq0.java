/*
 * Stores and reads the "filmix_sync" flag in the private "Global" SharedPreferences file. The
 * reader returns true when the key has never been written.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class wq0 {
    public static void a(Context context, boolean o){
        SharedPreferences settings = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("filmix_sync",o);
        // commit() writes to disk synchronously on the calling thread, and its boolean result is
        // ignored.
        editor.commit();
    }

    public static boolean a(Context context){
        SharedPreferences settings = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return settings.getBoolean("filmix_sync",true);
    }
}
