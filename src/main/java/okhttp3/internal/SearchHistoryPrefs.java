/*
 * Stores and reads the search_history_state flag in the private "Global" preferences file.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class SearchHistoryPrefs {

    public static void setSearchHistoryState(Context context, boolean z) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putBoolean("search_history_state", z);
        // commit writes synchronously before it returns.
        editor.commit();
    }

    public static boolean isSearchHistoryState(Context context) {
        // Returns true when the flag has never been written.
        return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("search_history_state", true);
    }
}
