/*
 * Keeps the "video_format" string in the private "Global" preferences: a(Context) reads it, "mp4"
 * when unset, and a(Context, String) commits a replacement synchronously.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class ax0 {
    public static String a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getString("video_format", "mp4");
    }

    public static void a(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putString("video_format", value);
        editor.commit();
    }
}
