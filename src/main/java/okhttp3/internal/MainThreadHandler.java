package okhttp3.internal;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHandler {
    
    public MainThreadHandler(MemoryCache memoryCache, BitmapPool bitmapPool, com.bumptech.glide.load.b format) {
        new Handler(Looper.getMainLooper());
    }
}
