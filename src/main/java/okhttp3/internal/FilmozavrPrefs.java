package okhttp3.internal;

import android.content.SharedPreferences;

import com.pellato.global.frameworks.App;

public class FilmozavrPrefs {
    public static void setFilmozavrService(boolean enabled) {
        SharedPreferences.Editor edit = App.getAppContext().getSharedPreferences("Global", 0).edit();
        edit.putBoolean("service_filmozavr", enabled);
        edit.commit();
    }

    public static boolean isFilmozavrService() {
        // Defaults to true, so the service counts as enabled until switched off.
        return App.getAppContext().getSharedPreferences("Global", 0).getBoolean("service_filmozavr", true);
    }
}
