/*
 * Tracks a per-message "shown" flag in the private "Global" preferences, reached through the
 * application context from App.getAppContext(). Unknown ids read as false.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellato.global.frameworks.App;

public class MessagePrefs {

    public static void setMessageShown(boolean bool, String message_id) {
        SharedPreferences sp = App.getAppContext().getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The key is "msg_" plus the id; for example, id 42 is stored under msg_42.
        editor.putBoolean("msg_" + message_id, bool);
        editor.commit();
    }

    public static boolean isMessageShown(String message_id) {
        SharedPreferences sp = App.getAppContext().getSharedPreferences("Global", Context.MODE_PRIVATE);
        return sp.getBoolean("msg_" + message_id, false);
    }
}
