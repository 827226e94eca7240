/*
 * Writes one boolean service flag under its key in the private "Global" preferences, synchronously
 * via commit.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class KinostranaPrefs {

    public static void setServiceKinostrana(Context c, boolean b){
        SharedPreferences sp = c.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("service_kinostrana", b);
        editor.commit();
    }

}
