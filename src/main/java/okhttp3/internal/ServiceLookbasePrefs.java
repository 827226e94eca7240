/*
 * Keeps the service_lookbase boolean in the private "Global" preferences file, where it reads
 * false until first set. setServiceLookbase commits synchronously. The file is shared with the
 * other preference helpers here, so this key must stay distinct from theirs.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class ServiceLookbasePrefs {
    public static void setServiceLookbase(Context context, boolean flag) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("service_lookbase", flag);
        editor.commit();
    }

    public static boolean isServiceLookbase(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("service_lookbase", false);
    }
}
