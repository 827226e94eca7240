/*
 * Persists show_rating_in_poster in the private Global preferences; writes commit synchronously,
 * and reads default to true when the key is unset.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class RatingPosterPrefs {
    public static void setShowRatingInPoster(Context context, boolean z) {
        final SharedPreferences.Editor edit = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        edit.putBoolean("show_rating_in_poster", z);
        edit.commit();
    }

    public static boolean isShowRatingInPoster(Context context) {
        return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("show_rating_in_poster", true);
    }
}
