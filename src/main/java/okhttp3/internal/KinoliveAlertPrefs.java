/*
 * Records the kinolive alert flag in the private "Global" preferences of the given context; it
 * reads as false until setKinoliveAlert stores true.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class KinoliveAlertPrefs {
    public static void setKinoliveAlert(Context context, boolean shown) {
        SharedPreferences.Editor edit = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        edit.putBoolean("kinolive_alert", shown);
        edit.commit();
    }

    public static boolean isKinoliveAlert(Context context) {
        return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("kinolive_alert", false);
    }
}
