/*
 * Adapts a decoder that yields a Bitmap into one that yields a BitmapDrawable. The wrapped decoder
 * does the decoding, and its result is wrapped lazily into a drawable resource built with the
 * given Resources. Support checks go straight to the wrapped decoder.
 */
package okhttp3.internal;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.util.Preconditions;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import java.io.IOException;

public class BitmapDrawableDecoder<DataType> implements ResourceDecoder<DataType, BitmapDrawable> {
    private final ResourceDecoder<DataType, Bitmap> bitmapDecoder;
    private final Resources resources;

    public BitmapDrawableDecoder(Resources resources, ResourceDecoder<DataType, Bitmap> bitmapDecoder) {
        // Both arguments are checked for null before they are stored, so a null fails
        // construction.
        Preconditions.checkNotNull(resources);
        this.resources = resources;
        Preconditions.checkNotNull(bitmapDecoder);
        this.bitmapDecoder = bitmapDecoder;
    }

    @Override
    public Resource<BitmapDrawable> decode(DataType source, int width, int height, Options options) throws IOException {
        Resource<Bitmap> bitmapResource = this.bitmapDecoder.decode(source, width, height, options);
        // The bitmap resource is passed on as the wrapped decoder returned it, together with the
        // Resources given at construction.
        return LazyBitmapDrawableResource.obtain(this.resources, bitmapResource);
    }

    @Override
    public boolean handles(DataType source, Options options) throws IOException {
        return this.bitmapDecoder.handles(source, options);
    }
}
