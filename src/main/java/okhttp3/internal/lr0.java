/*
 * Keeps one saved voice index per post in "Global" preferences, under the fixed prefix plus the
 * post id. hx0 checks whether that same key exists and removes it.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class lr0 {
    /** The voice index saved for this Filmix post (0 when none was saved). */
    public static int a(Context context, String postId) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getInt("filmix_voice_" + postId, 0);
    }

    /**
     * The Integer is unboxed by putInt, so a null index throws NullPointerException instead of
     * clearing the entry.
     */
    public static void a(Context context, Integer index, String postId) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putInt("filmix_voice_" + postId, index);
        editor.commit();
    }
}
