/*
 * Reacts to every content change notification, whatever its self-change flag, by calling
 * ProtoConstants.invalidate.
 */
package okhttp3.internal;

import android.database.ContentObserver;
import android.os.Handler;

final class ContentChangeObserver extends ContentObserver {

    ContentChangeObserver(ContentConfigLoader loader, Handler handler) {
        super(null);
    }

    @Override
    public final void onChange(boolean z) {
        ProtoConstants.invalidate();
    }
}
