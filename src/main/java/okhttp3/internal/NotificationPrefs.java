/*
 * Stores and loads the notifications time as an int in the private "Global" preferences file,
 * defaulting to 15 when unset. Writes commit synchronously, so a read right after
 * setNotificationsTime sees the new value.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class NotificationPrefs {
    public static int getNotificationsTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("notifications_time", 15);
    }

    public static void setNotificationsTime(Context context, int i) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("notifications_time", i);
        editor.commit();
    }
}
