/*
 * Reads and writes one domain string in the private "Global" preferences file. The getter returns
 * a built-in default URL until a value is saved, and saving commits synchronously.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class yp0 {
    public static String getFxDomain(Context context) {
        SharedPreferences shared = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return shared.getString("global_fx_domain", "https://filmix.beer");
    }

    public static void setFxDomain(Context context, String Domain) {
        SharedPreferences shared = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString("global_fx_domain", Domain);
        editor.commit();
    }
}
