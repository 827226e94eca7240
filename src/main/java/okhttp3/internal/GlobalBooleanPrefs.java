/*
 * Reads and writes one boolean in the "Global" shared preferences file, using the app-wide context
 * from App. The write uses commit, so it is finished before setFlag returns. A flag that was never
 * written reads as true.
 */
package okhttp3.internal;

import android.content.SharedPreferences;

import com.pellato.global.frameworks.App;

public class GlobalBooleanPrefs {

    public static void setFlag(boolean Flag) {
        SharedPreferences sharedPreferences = App.getAppContext().getSharedPreferences("Global", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("", Flag);
        editor.commit();
    }
    public static boolean getFlag() {
        SharedPreferences sharedPreferences = App.getAppContext().getSharedPreferences("Global", 0);
        return sharedPreferences.getBoolean("", true);
    }
}
