/*
 * Reads the fx_old_searcher flag from the private "Global" preferences, returning false when it is
 * unset.
 */
package okhttp3.internal;

import android.content.Context;

public class SearcherPrefs {
    public static boolean isOldSearcherEnabled(Context context) {
        return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("fx_old_searcher", false);
    }
}
