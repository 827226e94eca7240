/*
 * Stores and reads whether show data positions are saved, in the private "Global" preferences; an
 * unset value reads as false.
 */
package okhttp3.internal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class ShowDataPrefs {

    public static void setSaveShowDataPositions(Context activity, boolean v) {
        SharedPreferences.Editor sp = activity.getSharedPreferences("Global",Activity.MODE_PRIVATE).edit();
        // The key is spelled save_show_data_postions; it must stay exactly so in both methods, or
        // values stored earlier can no longer be found.
        sp.putBoolean("save_show_data_postions",v);
        sp.commit();
    }

    public static boolean isSaveShowDataPositions(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences("Global",Activity.MODE_PRIVATE);
        return sp.getBoolean("save_show_data_postions",false);
    }

}
