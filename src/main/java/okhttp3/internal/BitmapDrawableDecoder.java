package okhttp3.internal;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import java.io.IOException;

/**
 * Wraps a Bitmap decoder so that its results come out as BitmapDrawable tied to the given
 * Resources.
 */
public class BitmapDrawableDecoder<DataType> implements ResourceDecoder<DataType, BitmapDrawable> {
    private final ResourceDecoder<DataType, Bitmap> bitmapDecoder;
    private final Resources resources;

    public BitmapDrawableDecoder(Resources resources, ResourceDecoder<DataType, Bitmap> bitmapDecoder) {
        fm.a(resources);
        this.resources = resources;
        fm.a(bitmapDecoder);
        this.bitmapDecoder = bitmapDecoder;
    }

    @Override
    public of<BitmapDrawable> decode(DataType source, int width, int height, Options options) throws IOException {
        // Sizes and options are passed through unchanged.
        of<Bitmap> bitmapResource = this.bitmapDecoder.decode(source, width, height, options);
        return qi.a(this.resources, bitmapResource);
    }

    @Override
    public boolean handles(DataType source, Options options) throws IOException {
        // Accepts exactly the sources that the bitmap decoder accepts.
        return this.bitmapDecoder.handles(source, options);
    }
}
