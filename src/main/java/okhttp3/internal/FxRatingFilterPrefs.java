/*
 * Saves and reads the boolean filter_by_fx_rating in the private "Global" shared preferences file,
 * the same file the other settings here use; a read returns false until a value has been saved.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class FxRatingFilterPrefs {

    public static void setFilterByFxRating(Context context, boolean mode) {
        SharedPreferences sPref;
        sPref = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putBoolean("filter_by_fx_rating", mode);
        // The write is synchronous and done before returning.
        ed.commit();
    }

    public static boolean isFilterByFxRating(Context context) {
        SharedPreferences cPref;
        cPref = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return cPref.getBoolean("filter_by_fx_rating", false);
    }
}
