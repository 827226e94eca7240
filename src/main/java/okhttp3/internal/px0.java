package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellato.global.frameworks.App;

public class px0 {
    /** The source last chosen for the item with this key, or "" when none was saved. */
    public static String a(String key) {
        SharedPreferences prefs = App.getAppContext().getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getString("last_source_" + key, "");
    }

    public static void a(String key, String source) {
        SharedPreferences.Editor editor = App.getAppContext().getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putString("last_source_" + key, source);
        editor.commit();
    }
}
