/*
 * Tells whether the device runs Android Nougat, API level 24, or newer.
 */
package okhttp3.internal;

import android.os.Build;

public final class AndroidVersion {
    static {
        isAtLeastNougat();
    }

    public static boolean isAtLeastNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
