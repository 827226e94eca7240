/*
 * Glide decoder that turns android.resource URIs into Bitmaps in two steps.
 * ResourceDrawableDecoder first loads the Drawable, then DrawableToBitmapConverter renders it
 * using the bitmap pool and the requested size. The handles method limits the decoder to that URI
 * scheme alone.
 */
package okhttp3.internal;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

public class ResourceUriDecoder implements ResourceDecoder<Uri, Bitmap> {
    private final ResourceDrawableDecoder drawableDecoder;
    private final BitmapPool bitmapPool;

    public ResourceUriDecoder(ResourceDrawableDecoder drawableDecoder, BitmapPool bitmapPool) {
        this.drawableDecoder = drawableDecoder;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<Bitmap> decode(Uri model, int width, int height, Options options) {
        Resource<Drawable> drawableResource = drawableDecoder.decode(model, width, height, options);
        // A null from the drawable decoder means nothing was decoded, and this method passes it on
        // as null without calling the converter.
        if (drawableResource == null) {
            return null;
        }

        Drawable drawable = drawableResource.get();
        return DrawableToBitmapConverter.convert(bitmapPool, drawable, width, height);
    }

    @Override
    public boolean handles(Uri source, Options options) {
        // Calling equals on the constant means a URI with no scheme, whose getScheme returns null,
        // gives false rather than throwing.
        return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(source.getScheme());
    }
}
