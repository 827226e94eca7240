package okhttp3.internal;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Stand-in: Glide 4.11's resource.bitmap.DrawableToBitmapConverter (package-private in the served
 * jar); this one converts BitmapDrawables only, not served here; only the members the tree's
 * copies call.
 */
final class DrawableToBitmapConverter {
    static Resource<Bitmap> convert(BitmapPool bitmapPool, Drawable drawable, int width, int height) {
        if (drawable instanceof BitmapDrawable) {
            return BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool);
        }
        return null;
    }
}
