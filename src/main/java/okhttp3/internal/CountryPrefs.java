/*
 * Stores and reads a country-list string under main_app_countries in the private "Global"
 * preferences file; reads return an empty string until something is saved.
 */
package okhttp3.internal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class CountryPrefs {

    public static void setMainAppCountries(Context activity, String v) {
        SharedPreferences.Editor sp = activity.getSharedPreferences("Global",Activity.MODE_PRIVATE).edit();
        sp.putString("main_app_countries",v);
        // commit writes synchronously, and its boolean result is ignored.
        sp.commit();
    }

    public static String getMainAppCountries(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences("Global",Activity.MODE_PRIVATE);
        return sp.getString("main_app_countries","");
    }

}
