package okhttp3.internal;

import android.content.Context;
import android.content.IntentSender;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

/**
 * Thin class: stands for androidx.core.content.pm.ShortcutManagerCompat (core 1.3.2) under its
 * short name. Each method hands on to the real one.
 */
public final class g3 {

    private g3() {
    }

    /** isRequestPinShortcutSupported(Context) */
    public static boolean a(Context context) {
        return ShortcutManagerCompat.isRequestPinShortcutSupported(context);
    }

    /** requestPinShortcut(Context, ShortcutInfoCompat, IntentSender) */
    public static boolean a(Context context, ShortcutInfoCompat shortcut, IntentSender callback) {
        return ShortcutManagerCompat.requestPinShortcut(context, shortcut, callback);
    }
}
