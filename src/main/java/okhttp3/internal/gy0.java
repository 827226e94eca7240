/*
 * Reads and writes the "torrents_count" integer in the private "Global" preferences; the reader
 * gives 50 when nothing is saved.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class gy0 {
    /** The number of torrent results to load (the torrents_count_selector seek bar). */
    public static Integer a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getInt("torrents_count", 50);
    }

    /**
     * putInt unboxes the Integer, so passing null throws a NullPointerException.
     */
    public static void a(Context context, Integer value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putInt("torrents_count", value);
        editor.commit();
    }
}
