/*
 * Saves and reads the torrent_skippers string in the private Global preferences; saving commits
 * synchronously, and reading gives an empty string when nothing has been saved.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class nw0
{
    public static String a(Context context)
    {
        return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getString("torrent_skippers", "");
    }

    public static void a(Context context, String skippers)
    {
        final SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE)
                .edit();
        editor.putString("torrent_skippers", skippers);
        editor.commit();
    }
}
