/*
 * Keeps a static registry of wy entries, each pairing a SharedPreferences with a change listener.
 * getInstance and clearInstances both lock on wy.class.
 */
package okhttp3.internal;

import androidx.collection.ArrayMap;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import java.util.Map;

public final class wy implements gy {
    /**
     * ArrayMap keeps this small map compact. getInstance's synchronized block and the static
     * synchronized clearInstances share the wy.class monitor, so map access is serialised.
     */
    private static final Map<String, wy> instances = new ArrayMap<>();
    private SharedPreferences prefs;
    private SharedPreferences.OnSharedPreferenceChangeListener listener;

    @Override
    public final Object c(String key) {
        throw null;
    }

    static wy getInstance(Context context, String name) {
        if (xx.a()) {
            throw null;
        }
        synchronized (wy.class) {
            wy sharedPrefsWrapper = instances.get(null);
            if (sharedPrefsWrapper != null) {
                return sharedPrefsWrapper;
            }
            // allowThreadDiskReads relaxes the current thread's StrictMode policy and returns the
            // old policy, which the finally block restores however the try exits.
            StrictMode.ThreadPolicy allowThreadDiskReads = StrictMode.allowThreadDiskReads();
            try {
                throw null;
            } finally {
                StrictMode.setThreadPolicy(allowThreadDiskReads);
            }
        }
    }

    static synchronized void clearInstances() {
        for (wy sharedPrefsWrapper : instances.values()) {
            SharedPreferences prefs = sharedPrefsWrapper.prefs;
            SharedPreferences.OnSharedPreferenceChangeListener listener = sharedPrefsWrapper.listener;
            throw null;
        }
        instances.clear();
    }
}
