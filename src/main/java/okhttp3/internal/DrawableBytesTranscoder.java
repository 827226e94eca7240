/*
 * Turns a Glide Drawable resource into bytes by checking the drawable's runtime type and handing
 * it to one of two injected transcoders. Bitmap drawables go to the bitmap transcoder, wrapped in
 * a BitmapResource tied to the pool. GIF drawables go to the GIF transcoder, with the original
 * resource retyped. Any other drawable yields null.
 */
package okhttp3.internal;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    private final BitmapPool bitmapPool;
    private final ResourceTranscoder<Bitmap, byte[]> bitmapBytesTranscoder;
    private final ResourceTranscoder<GifDrawable, byte[]> gifBytesTranscoder;

    public DrawableBytesTranscoder(
            BitmapPool bitmapPool,
            ResourceTranscoder<Bitmap, byte[]> bitmapBytesTranscoder,
            ResourceTranscoder<GifDrawable, byte[]> gifBytesTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapBytesTranscoder = bitmapBytesTranscoder;
        this.gifBytesTranscoder = gifBytesTranscoder;
    }

    /**
     * Retypes the resource through a wildcard, because Resource<Drawable> cannot be cast straight
     * to Resource<GifDrawable>. It is only called after get() returned a GifDrawable, so the held
     * object matches the new type.
     */
    @SuppressWarnings("unchecked")
    private static Resource<GifDrawable> castToGifResource(Resource<Drawable> resource) {
        return (Resource<GifDrawable>) (Resource<?>) resource;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Drawable> toTranscode, Options options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // The bitmap is taken out of the drawable and wrapped with the pool, so the bitmap
            // transcoder receives a Resource<Bitmap> whose recycling returns the bitmap to that
            // pool.
            return bitmapBytesTranscoder.transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
        } else if (drawable instanceof GifDrawable) {
            return gifBytesTranscoder.transcode(castToGifResource(toTranscode), options);
        } else {
            // A ColorDrawable or VectorDrawable, for example, falls through to here and produces
            // null rather than bytes.
            return null;
        }
    }
}
