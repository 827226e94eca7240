/*
 * Saves and reads the show_quality_in_poster flag in the private Global preferences; saving
 * commits synchronously, and reading gives true until a value is saved, so the flag starts on.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class nt0
{
    public static void a(Context context, boolean showQuality)
    {
        final SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean("show_quality_in_poster", showQuality);
        editor.commit();
    }

    public static boolean a(Context context)
    {
        return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("show_quality_in_poster", true);
    }

}
