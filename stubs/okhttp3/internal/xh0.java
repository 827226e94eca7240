package okhttp3.internal;

import android.widget.ImageView;

/**
 * Stand-in: stfalcon-imageviewer's ImageLoader<T> under its short name (the library is not served
 * here): loads one image into the view the viewer gives it.
 */
public interface xh0<T> {
    /** loadImage(ImageView, T) */
    void a(ImageView imageView, T image);
}
