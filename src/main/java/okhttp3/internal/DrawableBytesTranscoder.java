package okhttp3.internal;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import okhttp3.internal.Options;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    private final BitmapPool2 bitmapPool;
    private final ResourceTranscoder<Bitmap, byte[]> bitmapBytesTranscoder;
    private final ResourceTranscoder<GifDrawable, byte[]> gifBytesTranscoder;

    public DrawableBytesTranscoder(
            BitmapPool2 bitmapPool,
            ResourceTranscoder<Bitmap, byte[]> bitmapBytesTranscoder,
            ResourceTranscoder<GifDrawable, byte[]> gifBytesTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapBytesTranscoder = bitmapBytesTranscoder;
        this.gifBytesTranscoder = gifBytesTranscoder;
    }

    @SuppressWarnings("unchecked")
    private static Resource2<GifDrawable> castToGifResource(Resource2<Drawable> resource) {
        return (Resource2<GifDrawable>) (Resource2<?>) resource;
    }

    @Override
    public Resource2<byte[]> transcode(Resource2<Drawable> toTranscode, Options options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            return bitmapBytesTranscoder.transcode(BitmapResourceFactory.create(((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
        } else if (drawable instanceof GifDrawable) {
            return gifBytesTranscoder.transcode(castToGifResource(toTranscode), options);
        } else {
            return null;
        }
    }
}
