/*
 * Base for Glide bitmap transformations. It checks the requested size and resolves
 * Target.SIZE_ORIGINAL (Integer.MIN_VALUE) to the bitmap's own size, then delegates to the
 * abstract transform with the shared BitmapPool. If the subclass returns the same bitmap, the
 * original resource is reused; otherwise the new bitmap is wrapped through the pool. Subclasses
 * must still provide the cache-key methods that Glide's Transformation requires.
 */
package okhttp3.internal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;
import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public abstract class di implements Transformation<Bitmap> {

    protected abstract Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);

    @Override
    public final Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: " + outHeight + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        } else {
            BitmapPool pool = Glide.get(context).getBitmapPool();
            Bitmap toTransform = resource.get();
            int targetWidth = outWidth == Integer.MIN_VALUE ? toTransform.getWidth() : outWidth;
            int targetHeight = outHeight == Integer.MIN_VALUE ? toTransform.getHeight() : outHeight;
            Bitmap transformed = this.transform(pool, toTransform, targetWidth, targetHeight);
            Resource<Bitmap> result;
            // Returning the input bitmap keeps the existing resource, so it is not wrapped or
            // handed to the pool a second time.
            if (toTransform.equals(transformed)) {
                result = resource;
            } else {
                result = BitmapResource.obtain(transformed, pool);
            }

            return result;
        }
    }
}
