package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class RatingPosterPrefs {
    public static void setShowRatingInPoster(Context context, boolean z) {
        final SharedPreferences.Editor edit = context.getSharedPreferences("Global", 0).edit();
        edit.putBoolean("show_rating_in_poster", z);
        edit.commit();
    }

    public static boolean isShowRatingInPoster(Context context) {
        return context.getSharedPreferences("Global", 0).getBoolean("show_rating_in_poster", true);
    }
}
