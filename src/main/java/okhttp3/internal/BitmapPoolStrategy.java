package okhttp3.internal;

import android.graphics.Bitmap;

interface BitmapPoolStrategy {

    int sizeOf(Bitmap bitmap);

    void offer(Bitmap bitmap);

    String keyOf(Bitmap bitmap);

    Bitmap takeBitmap(int width, int height, Bitmap.Config config);

    Bitmap takeAny();

    String keyFor(int size, int bytesPerPixel, Bitmap.Config config);

}
