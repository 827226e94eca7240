package okhttp3.internal;

import android.content.Context;

/**
 * The screen's current orientation (Configuration.ORIENTATION_PORTRAIT = 1, LANDSCAPE = 2): the
 * grid screens use nr0's column count for 1 and or0's ("grid_columns_landscape") for 2.
 */
public class qf0 {
    public static Integer a(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
