/*
 * Reads and saves the integer moonwalk_source in the private "Global" shared preferences file; a
 * read returns 0 until a value has been saved.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class MoonwalkSourcePrefs {

    public static int getMoonwalkSource(Context context) {
        SharedPreferences cPref;
        cPref = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return cPref.getInt("moonwalk_source", 0);
    }

    public static void setMoonwalkSource(Context context, int src) {
        SharedPreferences sPref;
        sPref = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putInt("moonwalk_source", src);
        // commit() finishes the disk write before returning.
        ed.commit();
    }
}
