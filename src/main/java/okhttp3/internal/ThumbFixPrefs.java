package okhttp3.internal;

import android.content.SharedPreferences;

import com.pellato.global.frameworks.App;

public class ThumbFixPrefs {

    public static void setThumbFix(boolean z) {
        SharedPreferences.Editor editor = App.getAppContext().getSharedPreferences("Global", 0).edit();
        editor.putBoolean("thumb_fix", z);
        editor.commit();
    }

    public static boolean isThumbFix() {
        return App.getAppContext().getSharedPreferences("Global", 0).getBoolean("thumb_fix", false);
    }
}
