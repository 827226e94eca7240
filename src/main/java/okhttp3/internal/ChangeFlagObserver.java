/*
 * Raises the shared SettingsCache.invalidated flag on every content change, including self-caused
 * ones; this class never clears it.
 */
package okhttp3.internal;

import android.database.ContentObserver;
import android.os.Handler;

final class ChangeFlagObserver extends ContentObserver {
    
     ChangeFlagObserver(Handler handler) {
        super(null);
    }

    @Override
    public final void onChange(boolean selfChange) {
        SettingsCache.invalidated.set(true);
    }
}
