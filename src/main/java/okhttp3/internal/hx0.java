package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class hx0 {
    /** Whether a voice index is saved for this Filmix post (the value lr0 stores). */
    public static boolean a(Context context, String postId) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.contains("filmix_voice_" + postId);
    }

    /** false drops the saved voice index of the post; true keeps it. */
    public static void a(Context context, boolean hasDefault, String postId) {
        if (!hasDefault) {
            SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
            editor.remove("filmix_voice_" + postId);
            editor.commit();
        }
    }
}
