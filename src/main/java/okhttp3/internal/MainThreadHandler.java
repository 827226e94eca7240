/*
 * Constructing this class creates a Handler bound to the main thread's Looper; the class has no
 * other members.
 */
package okhttp3.internal;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import android.os.Handler;
import android.os.Looper;

public final class MainThreadHandler {
    
    public MainThreadHandler(MemoryCache memoryCache, BitmapPool bitmapPool, DecodeFormat format) {
        new Handler(Looper.getMainLooper());
    }
}
